/*
 * Playback commands and state queries; next and pause each take an isOnlyLocal flag.
 * OnClickOffLineMusic calls onCompletion on a click.
 */
package rainbow.interfaces;

public interface InterfacePlayerAction {
    void start();
    void seek(int progress);
    void onPrepared();
    void onCompletion();
    void setPaused(boolean value);
    boolean isPlaying();
    boolean isPrepared();
    void next(boolean isOnlyLocal);
    void pause(boolean isOnlyLocal);
    void rePlay();
}
