/*
 * Declares one callback, invoked when the left title loses focus.
 */
package rainbow.interfaces;

public interface InterfaceLeftTitle {
    void onLeftTitleLossFocus();
}
