/*
 * Declares a single back handler, onBack, that returns a boolean to its caller.
 */
package rainbow.interfaces;

public interface InterfaceKey {
    boolean onBack();
}
