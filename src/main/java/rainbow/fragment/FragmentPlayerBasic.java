/*
 * Hosts a SurfaceViewBasic video player inside a fragment and connects its prepare, error and
 * completion callbacks to the host activity and the listener interfaces. A clip is loaded with
 * setVideoPath, which shows the loading view. When the clip is prepared, any pending seek is
 * applied, the saved play/pause state is restored, and a ThreadPlayer progress loop starts on
 * mHandler. updateProgress then reposts that loop every second and uses the position samples to
 * show or hide the loading view. The lifecycle methods, savePosition and setSeekToPosition share
 * statePlaying, isSeek and seekPosition, so playback resumes at the same point and in the same
 * state after a pause, a surface rebuild or a source switch.
 */
package rainbow.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beans.BeanImageBase;
import com.interfaces.InterfaceWindow;
import com.solralin.ActivityPlayer;
import com.solralin.MainActivity;
import com.solralin.R;
import com.utils.UtilNetWork;
import com.view.SurfaceViewBasic;

import rainbow.beans.BeanPlayer;
import rainbow.core.AppData;
import rainbow.core.AppSkin;
import rainbow.interfaces.InterfaceActivityPlayer;
import rainbow.interfaces.InterfacePlayer;
import rainbow.interfaces.InterfacePlayerAction;
import rainbow.interfaces.InterfacePlayerProgress;
import rainbow.thread.ThreadAnimation;
import rainbow.thread.ThreadPlayer;
import rainbow.util.UtilFoward;
import rainbow.util.UtilLog;

/**
 * 视频播放组件
 */
@SuppressLint("NewApi")
public class FragmentPlayerBasic extends FragmentRainbowBase implements InterfacePlayer, SurfaceHolder.Callback {

    /**
     * Set in onCreateView; most methods check it for null, so calls made before the view exists do
     * nothing.
     */
    SurfaceViewBasic mSurfaceViewBasic = null;
    // 加载对话框框
    View viewLoading = null;
    View imgLoading = null;
    /**
     * Remembered play state: onPause records it, while onResume and onPrepared read it, so a clip
     * paused by the user stays paused after returning or reloading.
     */
    boolean statePlaying = true;
    String videoPath = null;
    InterfacePlayerProgress mInterfacePlayerProgress = null;
    Handler mHandler = new Handler();
    /**
     * Runnable posted on mHandler; every post is preceded by removeCallbacks, so at most one copy
     * is pending.
     */
    ThreadPlayer mThreadPlayer = null;
    /**
     * Previous progress sample, compared with the next one in updateProgress to detect a stalled
     * stream.
     */
    BeanPlayer lastBeanPlayer = null;
    /**
     * Pending seek, set by savePosition or setSeekToPosition and used once at the next onPrepared.
     */
    boolean isSeek = false;
    int seekPosition = 0;
    /**
     * 所在的Activity
     */
    Context context = null;
    /***
     * 用于判断当前是否是播放器页面
     */
    boolean isPlayerPage = false;
    TextView tvLoading;
    boolean isLoop = false;
    InterfacePlayerAction mInterfaceMyPlayer = null;
    View imgPause = null;
    boolean isAnimationStart = false;
    AnimationDrawable animation = null;
    String duration = "";
    String instanceID = "";
    private boolean isFirst = true;

    /**
     * The progress runnable is bound to this fragment from construction, before any view exists.
     */
    public FragmentPlayerBasic() {
        mThreadPlayer = new ThreadPlayer(this);
    }

    /**
     * Stores the loop flag in the fragment arguments, so onAttach can read it back when the
     * fragment is recreated.
     */
    public static FragmentPlayerBasic getInstance(boolean isLoop) {
        FragmentPlayerBasic mFragmentPlayerBasic = new FragmentPlayerBasic();
        Bundle args = new Bundle();
        args.putBoolean("isLoop", isLoop);
        mFragmentPlayerBasic.setArguments(args);
        return mFragmentPlayerBasic;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        isLoop = getArguments().getBoolean("isLoop");
        // The action listener is only taken from an ActivityPlayer host, so a non-null
        // mInterfaceMyPlayer implies the context is an ActivityPlayer; the error handler relies on
        // this when it casts.
        if (getActivity() instanceof ActivityPlayer) {
            mInterfaceMyPlayer = ((ActivityPlayer) getActivity()).getInterfacePlayerAction();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        context = getActivity();

        if (context instanceof ActivityPlayer) {
            isPlayerPage = true;
        }


        // Player
        mView = inflater
                .inflate(R.layout.fragment_player_basic, null);
        // 加载提示框
        imgLoading = mView.findViewById(R.id.gif_loading);
        // 获取drawable对象
        animation = (AnimationDrawable) imgLoading.getBackground();
        imgPause = mView.findViewById(R.id.img_pause);
        ((InterfaceWindow) context).setBitmap(imgPause,
                new BeanImageBase(AppSkin.mainPath[6]));
        viewLoading = mView.findViewById(R.id.video_loading);
        tvLoading = (TextView) mView.findViewById(R.id.tv_load_promt);
        mSurfaceViewBasic = (SurfaceViewBasic) mView
                .findViewById(R.id.player);
        // Routes surfaceCreated and surfaceDestroyed to this fragment, which ties position saving
        // to the surface lifecycle.
        mSurfaceViewBasic.setCallBack(this);
        mSurfaceViewBasic.setLoop(isLoop);
        mSurfaceViewBasic
                .setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @SuppressLint("NewApi")
                    public void onPrepared(MediaPlayer mp) {
                        initSeek();      //进度条
                        // 加载对话框消失
                        viewLoading.setVisibility(View.GONE);
                        // Stops any progress loop still pending from the previous clip; it is
                        // restarted at the end of this callback.
                        mHandler.removeCallbacks(mThreadPlayer);

                        // A position of 0 is skipped because a freshly prepared clip already
                        // starts there; for example, a position of 42000 saved before a reload
                        // resumes at 42000 ms.
                        if (isSeek && seekPosition != 0) {
                            seekTo(seekPosition);
                        }

                        // The pending seek is cleared so that a later prepare of another clip does
                        // not jump.
                        isSeek = false;
                        seekPosition = 0;
                        // 如果是切换声道后，当前是暂停状态仍要把状态置为暂停状态
                        if (!statePlaying) {
                            pause(true);
                        }
                        if (mInterfaceMyPlayer != null) {
                            mInterfaceMyPlayer.onPrepared();
                        }
                        // On MainActivity, playback is stopped unless it is the welcome video or
                        // an index video exists, and it is paused with the pause image shown when
                        // the logged-in index video is not focused.
                        if (getActivity() instanceof MainActivity) {

                            if (!((MainActivity) getActivity()).isWelcomeVideo() && AppData.videoIndex == null) {
                                stopPlayback();
                            }

                            if (AppData.isLogin && AppData.indexHaveVideo && AppData.videoIndex != null) {
                                if (!AppData.videoIndex.isFocused()) {
                                    pause(true);
                                }
                            }


                        }

                        // 加载进度
                        mHandler.post(mThreadPlayer);
                    }
                });
        // 设置播放发生错误的回调接口
        mSurfaceViewBasic
                .setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {

                        // 如果网络未连接
                        if (!UtilNetWork.isConnectNetWork(context)) {
                            if (isPlayerPage) {
                                ((ActivityPlayer) context).showNetError();
                                return true;
                            }
                        } else {//网络已连接但视频播放失败

                            //播放失败后如果有本地地址，切换本地地址到url
                            if (getActivity() instanceof InterfaceActivityPlayer) {

                                // Online failure while playing a local file: local use is switched
                                // off, the position is saved, and the host replays from the remote
                                // address; the onPrepared seek then resumes at the saved point.
                                if (((InterfaceActivityPlayer) getActivity()).isPlayLocalUrl()) {
                                    ((InterfaceActivityPlayer) getActivity()).setUseLocalUrl(false);
                                    savePosition();
                                    stopPlayback();
                                    if (context instanceof ActivityPlayer) {
                                        ((ActivityPlayer) context).rePlaySong();
                                    } else if (getActivity() instanceof MainActivity) {
                                        ((MainActivity) getActivity()).onComplete();
                                    }
                                    return true;
                                }

                            }

                            // Any other failure on an ActivityPlayer is marked as an error and
                            // reported as a completion, so the host moves on.
                            if (mInterfaceMyPlayer != null) {
                                ((ActivityPlayer) context).setIsPlayError(true);
                                mInterfaceMyPlayer.onCompletion();
                                return true;
                            }
                        }
                        // Reports the error as unhandled, for example when offline outside the
                        // player page or when there is no action listener.
                        return false;

                    }
                });

        // 设置播放完成的回调方法，完成时我们主要是传值给接口调用接口方法
        mSurfaceViewBasic
                .setOnCompleteListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        onPlayComplete();

                    }
                });


        return mView;
    }


    /**
     * The host activity is notified first, then the action listener if one is set.
     */
    private void onPlayComplete() {
        ((InterfaceActivityPlayer) getActivity()).onComplete();
        if (mInterfaceMyPlayer != null) {
            mInterfaceMyPlayer.onCompletion();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        UtilLog.printLog("FragmentPlayerBasic onResume====");
        UtilLog.printLog("FragmentPlayerBasic onResume==isPrepared()==" + isPrepared());
        UtilLog.printLog("FragmentPlayerBasic onResume==statePlaying==" + statePlaying);
        // While the pay-order screen is shown, resume neither restarts playback nor starts the
        // animation.
        if (!UtilFoward.isShowPayOrder) {
            if (isPrepared() && statePlaying) {
                start();
            }
            // isAnimationStart is never reset in this class, so the loading animation is started
            // at most once per fragment, 100 ms after resume.
            if (isAnimationStart == false) {
                if (animation != null) {
                    isAnimationStart = true;
                    mHandler.postDelayed(new ThreadAnimation(animation), 100);
                }
            }
        }
    }

    @Override
    public void onPause() {
        // 调用窗口的onPause方法
        super.onPause();
        // 如果播放器已准备好，保存播放状态并暂停
        if (isPrepared() && !UtilFoward.isShowPayOrder) {
            // Records whether playback was running before pausing; pause(false) hides the pause
            // image because this pause comes from the lifecycle and not from the user.
            statePlaying = isPlaying();
            if (statePlaying) {
                pause(false);
            }
        }
    }

    @Override
    public void onStop() {
        UtilLog.printLog("FragmentPlayerBasic onStop====");
        super.onStop();
    }

    @Override
    public void onDestroy() {
        UtilLog.printLog("FragmentPlayerBasic onDestroy====");
        // The progress loop is removed before playback stops, so it cannot run against a released
        // player.
        mHandler.removeCallbacks(mThreadPlayer);
        if (mSurfaceViewBasic != null) {
            mSurfaceViewBasic.stopPlayback();
        }
        super.onDestroy();
    }

    /**
     * 保存位置
     */
    public void savePosition() {
        // Only records a position when prepared; the value feeds the pending seek in onPrepared.
        // The cast to int keeps values up to Integer.MAX_VALUE ms, about 24.8 days.
        if (mSurfaceViewBasic != null && mSurfaceViewBasic.isPrepared()) {
            isSeek = true;
            try {
                seekPosition = (int) getCurrentPosition();
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 开始播放
     */
    public void start() {
        // The pause image is hidden even when the surface view is absent.
        imgPause.setVisibility(View.GONE);
        if (mSurfaceViewBasic != null) {
            mSurfaceViewBasic.startPlay();
        }

    }

    /**
     * 暂停播放
     */
    public void pause(boolean isShowPauseImg) {
        if (mSurfaceViewBasic != null) {
            mSurfaceViewBasic.pause();
        }
        // The caller chooses whether the pause is shown to the user: true for user or focus
        // pauses, false for lifecycle pauses.
        if (isShowPauseImg) {
            imgPause.setVisibility(View.VISIBLE);
        } else {
            imgPause.setVisibility(View.GONE);
        }
    }

    @Override
    public void setVideoPath(String path, boolean isLoop) {
        // The path is stored even before the view exists, but loading starts only when the surface
        // view is present.
        videoPath = path;
        if (mSurfaceViewBasic != null) {
            viewLoading.setVisibility(View.VISIBLE);
            setPaused(false);
            mSurfaceViewBasic.setVideoPath(path, isLoop);
        }

    }

    @Override
    public long getCurrentPosition() throws NullPointerException,
            RemoteException {
        // Returns 0 until the clip is prepared, so callers get a valid number during loading.
        return isPrepared() ? mSurfaceViewBasic.getCurrentPosition() : 0;
    }

    @Override
    public long getDuration() {
        return isPrepared() ? mSurfaceViewBasic.getDuration() : 0;
    }

    @Override
    public void stopPlayback() {
        System.out.println("FragmentPlayerBasic   stopPlayback");
        mHandler.removeCallbacks(mThreadPlayer);
        if (mSurfaceViewBasic != null) {
            mSurfaceViewBasic.stopPlayback();
        }
    }

    public boolean isPrepared() {
        return mSurfaceViewBasic != null ? mSurfaceViewBasic.isPrepared()
                : false;
    }

    public boolean isPlaying() {
        return mSurfaceViewBasic != null ? mSurfaceViewBasic.isPlaying()
                : false;
    }

    public void seekTo(int position) {
        if (mSurfaceViewBasic != null) {
            mSurfaceViewBasic.seekTo(position);
        }
    }

    /**
     * 设置声道：true时只保留左声道，false时使用双声道
     *
     * @param isBz
     */
    @Override
    public void setYbz(boolean isBz) {
        if (mSurfaceViewBasic != null) {
            if (isBz) {
                mSurfaceViewBasic.setVolume(1.0f, 0);
            } else {
                mSurfaceViewBasic.setVolume(1.0f, 1.0f);
            }
        }
    }

    @Override
    public void setSelectTrack(int trackIndex) {
        // Switches tracks only if the index is below the track count and the API level is at least
        // 16. Otherwise index 2 falls back to the left channel; for example, with 1 track and
        // index 2, setYbz(true) is called. Any exception, including a missing surface view, is
        // caught and printed.
        try {
            // 获取音轨信息
            int trackCount = mSurfaceViewBasic.getMediaPlayer()
                    .getTrackInfo().length;

            // 视频存在所选音轨且系统版本支持时切换音轨
            if (trackCount > trackIndex
                    && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                // 切换到trackIndex所指定的音轨
                mSurfaceViewBasic.selectTrack(trackIndex);
            } else {
                UtilLog.logPlayerError("trackCount:" + trackCount);
                // 无法切换音轨时，音轨2只使用左声道
                if (trackIndex == 2) {
                    this.setYbz(true);
                }
                // 其余情况使用双声道
                else {
                    this.setYbz(false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getVideoPath() {
        return videoPath;
    }

    @Override
    public void setVideoPath(String path) {
        setVideoPath(path, false);
    }

    @Override
    public void setInterfacePlayerProgress(
            InterfacePlayerProgress mInterfacePlayerProgress) {
        this.mInterfacePlayerProgress = mInterfacePlayerProgress;
    }

    @Override
    public void updateProgress(BeanPlayer mBeanPlayer) {
        // Two samples at the same position while playing mean a stall and show loading, for
        // example 5000 then 5000 ms; a changed position, or a paused player, hides it. The first
        // sample is never compared.
        if (lastBeanPlayer != null && mBeanPlayer != null) {
            if (lastBeanPlayer.getCurrentPosition() == mBeanPlayer
                    .getCurrentPosition()) {
                if (isPlaying()) {
                    viewLoading.setVisibility(View.VISIBLE);
                    if (getActivity() instanceof ActivityPlayer) {
                        // A stall on the player page while offline also shows the network error
                        // screen.
                        if (!UtilNetWork.isConnectNetWork(context)) {
                            ((ActivityPlayer) context).showNetError();
                        }
                    }
                } else {
                    viewLoading.setVisibility(View.GONE);
                }

            } else {
                viewLoading.setVisibility(View.GONE);
            }

        }

        if (mInterfacePlayerProgress != null) {
            mInterfacePlayerProgress.updateProgress(mBeanPlayer);
        }
        // Stored even when null, which turns off the comparison for the next sample.
        lastBeanPlayer = mBeanPlayer;

        // Reschedules the loop one second later, replacing any copy still pending.
        mHandler.removeCallbacks(mThreadPlayer);
        mHandler.postDelayed(mThreadPlayer, 1000);
    }

    @Override
    public void showLoading() {
        viewLoading.setVisibility(View.VISIBLE);

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // A new surface on MainActivity asks the focused index video to fetch its address again.
        if (getActivity() instanceof MainActivity) {
            if (AppData.videoIndex != null && AppData.videoIndex.isFocused()) {
                AppData.videoIndex.onGetSongUrl();
            }
        }
        if (isFirst) {
            if (getActivity() instanceof InterfaceActivityPlayer) {
                ((InterfaceActivityPlayer) getActivity()).onPlayerLoadFinish();
            }
        }

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The surface is about to go away, so the position is saved and the next prepare seeks
        // back to it.
        savePosition();
    }

    @Override
    public void initSeek() {
        if (mInterfacePlayerProgress != null) {
            mInterfacePlayerProgress.initSeek();
        }
    }

    @Override
    public void setPaused(boolean isPause) {
        // Only toggles the pause image; playback itself is not changed.
        if (isPause) {
            imgPause.setVisibility(View.VISIBLE);
        } else {
            imgPause.setVisibility(View.GONE);
        }

    }

    public void clearScreen() {
        // Assumes onCreateView has run, because the surface view is used without a null check.
        mSurfaceViewBasic.clearScreen();
    }

    @Override
    public void setSeekToPosition(long seekPosition) {
        // Queues a seek that is applied at the next onPrepared; the long value is truncated to
        // int.
        this.seekPosition = (int) seekPosition;
        this.isSeek = true;
    }

    @Override
    public void setDuration(String instanceID, String duration) {
        // Only stores the two values in fields.
        this.duration = duration;
        this.instanceID = instanceID;
    }
}
