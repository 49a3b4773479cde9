/*
 * Playback contract that also inherits initSeek and updateProgress from InterfacePlayerProgress,
 * so every implementer handles both commands and progress updates. It covers start, stop, pause,
 * seeking, track selection, duration and position queries, and setting the video path with an
 * optional local-path flag.
 */
package rainbow.interfaces;

import android.os.RemoteException;

public interface InterfacePlayer extends InterfacePlayerProgress {
    void start();
    void stopPlayback();
    void savePosition();
    void setSeekToPosition(long position);
    void seekTo(int position) ;
    void setSelectTrack(int selectTrack);
    long getDuration();
    /**
     * Declares the checked RemoteException, so every caller must catch it or declare it.
     */
    long getCurrentPosition() throws NullPointerException, RemoteException;
    boolean isPlaying() ;
    boolean isPrepared();
    void setPaused(boolean value) ;
    void pause(boolean isOnlyLocal);
    void setVideoPath(String path, boolean isLocalPath);
    void setVideoPath(String path);
    void setInterfacePlayerProgress( InterfacePlayerProgress mInterfacePlayerProgress);

    void setDuration(String currentDuration, String totalDuration);
    void setYbz(boolean b);

    String getVideoPath();

    void showLoading();

    void clearScreen();
}
