/*
 * Declares a local-URL flag with a getter and setter, plus completion and player-load-finished
 * callbacks.
 */
package rainbow.interfaces;

public interface InterfaceActivityPlayer {
    boolean isPlayLocalUrl();
    void setUseLocalUrl(boolean value);
    void onComplete();
    void onPlayerLoadFinish();
}
