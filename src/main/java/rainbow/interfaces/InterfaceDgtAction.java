/*
 * Declares six show actions with no results; showYc and showYd take an int type argument.
 */
package rainbow.interfaces;

public interface InterfaceDgtAction {
    void showFlxg();
    void showYc(int type);
    void showYd(int type);
    void showMxxg();
    void showRmtj();
    void showPyxg();
}
