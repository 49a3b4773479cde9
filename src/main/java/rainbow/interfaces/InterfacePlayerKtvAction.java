/*
 * Extends InterfacePlayerAction with showYd, showXg, a hardware display and a setYbz flag.
 */
package rainbow.interfaces;

public interface InterfacePlayerKtvAction extends InterfacePlayerAction {
    void showYd();
    void showXg();
    void showHardWare();
    void setYbz(boolean value);
}
