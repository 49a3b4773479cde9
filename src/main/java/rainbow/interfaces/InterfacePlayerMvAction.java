/*
 * Extends InterfacePlayerAction with showBflb and a boolean collect-state setter.
 */
package rainbow.interfaces;

public interface InterfacePlayerMvAction extends InterfacePlayerAction{
    void showBflb();
    void setCollect(boolean flag);
}
