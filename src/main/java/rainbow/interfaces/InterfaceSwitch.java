/*
 * Switches the selection to an integer position; InterfaceSearch extends this interface.
 */
package rainbow.interfaces;

public interface InterfaceSwitch {
    void switchSelect(int position);
}
