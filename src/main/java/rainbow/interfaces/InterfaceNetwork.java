/*
 * Declares two callbacks: one for network becoming available and one for network errors.
 */
package rainbow.interfaces;

public interface InterfaceNetwork {
    void onNetAvaliable();
    void onNetError();
}
