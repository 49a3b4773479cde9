/*
 * Declares two argument-less hardware callbacks, onInsert and onOut, with no results.
 */
package rainbow.interfaces;

public interface InterfaceHardware {
    void onInsert();
    void onOut();
}
