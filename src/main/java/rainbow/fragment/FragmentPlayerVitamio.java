/*
 * Plays video through a Vitamio surface view inside a fragment and exposes it to host activities
 * through InterfacePlayer. onCreateView wires buffering, prepared, error and completion listeners
 * onto the surface. A pending seek (isSeek, seekPosition) is filled by savePosition or
 * setSeekToPosition and consumed on the next prepare. A progress task is posted on the main
 * handler after prepare and re-posted one second later from each updateProgress call. Lifecycle
 * callbacks record whether playback was running in onPause, resume it in onResume and stop
 * playback in onStop.
 */
package rainbow.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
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
import com.rainbowview.SurfaceViewCustom;
import com.utils.UtilNetWork;

import io.vov.vitamio.MediaPlayer;

import rainbow.beans.BeanPlayer;
import rainbow.core.AppData;
import rainbow.core.AppSkin;
import rainbow.interfaces.InterfaceActivityPlayer;
import rainbow.interfaces.InterfacePlayer;
import rainbow.interfaces.InterfacePlayerAction;
import rainbow.interfaces.InterfacePlayerProgress;
import rainbow.thread.ThreadPlayer;
import rainbow.util.UtilLog;

/**
 * Also acts as the surface callback registered on the custom surface view, so surface creation and
 * destruction drive URL loading and position saving.
 */
public class FragmentPlayerVitamio extends FragmentRainbowBase implements InterfacePlayer, SurfaceHolder.Callback {

    /**
     * 播放器
     */
    SurfaceViewCustom mSurfaceViewBasic = null;

    /**
     * 加载动画
     */
    View viewLoading = null;
    /**
     * Holds the frame animation shown while loading, started once from mThread.
     */
    View imgLoading = null;

    /**
     * 加载文字
     */
    TextView tvLoading;

    /**
     * 暂停时的状态
     */
    boolean statePlaying = true;

    /**
     * 当前播放的路径
     */
    String videoPath = null;
    /**
     * 播放进度回调接口
     */
    InterfacePlayerProgress mInterfacePlayerProgress = null;

    /**
     * 主线程handler
     */
    Handler mHandler = new Handler();

    /**
     * 进度更新线程
     */
    ThreadPlayer mThreadPlayer = null;

    /**
     * 上次的进度bean
     */
    BeanPlayer lastBeanPlayer = null;


    /**
     * Set by savePosition and setSeekToPosition, then cleared in onPrepared after any seek is
     * applied.
     */
    boolean isSeek = false;

    /**
     * Target position for the next prepare, cast down to int from the long position values.
     */
    int seekPosition = 0;

    /**
     * Cached host activity from onCreateView, used by the error listener and the network checks.
     */
    Context context = null;

    /**
     * 是否是播放页
     */
    boolean isPlayerPage = false;

    /**
     * Read from the arguments bundle in onAttach.
     */
    boolean isLoop = false;

    /**
     * Only assigned when the host is an ActivityPlayer, so it stays null elsewhere and every use
     * is null-checked.
     */
    InterfacePlayerAction mInterfaceMyPlayer = null;

    /**
     * 暂停的图片
     */
    View imgPause = null;

    /**
     * 动画是否开始
     */
    boolean isAnimationStart = false;

    /**
     * 加载动画
     */
    AnimationDrawable animation = null;


    /**
     * Built in the constructor so onPlayComplete can call it directly when completion happens
     * while offline.
     */
    MediaPlayer.OnErrorListener mOnErrorListener = null;
    String duration = "";//当前播放视频的总时长
    String instanceID = "";//当前播放视频的instanceID

    public FragmentPlayerVitamio() {
        super();
        mThreadPlayer = new ThreadPlayer(this);
        mOnErrorListener = new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // A true return reports the error as handled.
                boolean isPlayNext = false;
                // An unknown error while playing a local URL switches the host to the network URL,
                // saves the position and replays, so playback resumes where it failed.
                if (what == MediaPlayer.MEDIA_ERROR_UNKNOWN && getActivity() instanceof InterfaceActivityPlayer && ((InterfaceActivityPlayer) getActivity()).isPlayLocalUrl()) {//如果是本地地址播放时 播放联网地址
                    isPlayNext = true;
                    ((InterfaceActivityPlayer) getActivity()).setUseLocalUrl(false);
                    savePosition();
                    if (context instanceof ActivityPlayer) {
                        ((ActivityPlayer) context).rePlaySong();
                    } else if (getActivity() instanceof MainActivity) {
                        ((MainActivity) getActivity()).onComplete();
                    }
                } else {
                    // Offline: only the player page shows a network error; the cast is safe
                    // because isPlayerPage is set only when the context is an ActivityPlayer.
                    if (!UtilNetWork.isConnectNetWork(context)) {
                        if (isPlayerPage) {
                            isPlayNext = true;
                            ((ActivityPlayer) context).showNetError();
                        }
                    } else {
                        // Online with an action interface: mark the error on the player page and
                        // treat it as completion so the host can move on.
                        if (mInterfaceMyPlayer != null) {
                            if (context instanceof ActivityPlayer) {
                                ((ActivityPlayer) context).setIsPlayError(true);
                            }
                            isPlayNext = true;
                            mInterfaceMyPlayer.onCompletion();
                        } else {
                            isPlayNext = false;
                        }
                    }
                }
                return isPlayNext;
            }
        };
    }


    /**
     * 初始化fragment
     */
    public static FragmentPlayerVitamio getInstance(boolean isLoop) {
        // isLoop goes into the arguments bundle, which Android keeps when it recreates the
        // fragment.
        FragmentPlayerVitamio mFragmentPlayerBasic = new FragmentPlayerVitamio();
        Bundle args = new Bundle();
        args.putBoolean("isLoop", isLoop);
        mFragmentPlayerBasic.setArguments(args);
        return mFragmentPlayerBasic;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Requires creation through getInstance; otherwise getArguments() returns null here.
        isLoop = getArguments().getBoolean("isLoop");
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
        mView = inflater.inflate(R.layout.fragment_player_vitamio, null);
        imgLoading = mView.findViewById(R.id.gif_loading);
        animation = (AnimationDrawable) imgLoading.getBackground();
        imgPause = mView.findViewById(R.id.img_pause);
        ((InterfaceWindow) context).setBitmap(imgPause, new BeanImageBase(AppSkin.mainPath[6]));
        viewLoading = mView.findViewById(R.id.video_loading);
        tvLoading = (TextView) mView.findViewById(R.id.tv_load_promt);
        mSurfaceViewBasic = (SurfaceViewCustom) mView.findViewById(R.id.player);
        mSurfaceViewBasic.setCallBack(this);
        // Buffering start shows the loading overlay and buffering end hides it; returning false
        // leaves the info unconsumed.
        mSurfaceViewBasic.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                switch (what) {
                    case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                        showLoading();
                        break;
                    case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                        viewLoading.setVisibility(View.GONE);
                        break;
                }
                return false;
            }
        });
        mSurfaceViewBasic.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Cancel the pending progress task before seeking, seek only when flagged and
                // nonzero, then clear the flag so a later prepare won't re-seek. For example,
                // savePosition at 45000 followed by a replay seeks to 45000 and resets
                // seekPosition to 0.
                initSeek();
                viewLoading.setVisibility(View.GONE);
                mHandler.removeCallbacks(mThreadPlayer);
                //开始播放前如果要定位进度则定位进度
                if (isSeek && seekPosition != 0) {
                    seekTo(seekPosition);
                }
                isSeek = false;
                seekPosition = 0;
                // statePlaying is false when the fragment was paused while playing, so a prepare
                // during that time re-pauses and shows the pause image.
                if (!statePlaying) {
                    pause(true);
                }
                if (mInterfaceMyPlayer != null) {
                    mInterfaceMyPlayer.onPrepared();
                }
                // Restarts the progress loop only after prepare handling is done.
                mHandler.post(mThreadPlayer);
            }
        });
        mSurfaceViewBasic.setOnErrorListener(mOnErrorListener);
        mSurfaceViewBasic.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {
                onPlayComplete();
            }
        });

        return mView;
    }


    private void onPlayComplete() {
        if (UtilNetWork.isConnectNetWork(getActivity())) {
            if (mInterfaceMyPlayer != null) {
                mInterfaceMyPlayer.onCompletion();
            }
        } else {
            // Passes a null player and zero codes so offline completion goes through the same
            // error branches.
            mOnErrorListener.onError(null, 0, 0);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes only when the player is prepared and was playing when onPause ran.
        if (isPrepared()) {
            if (statePlaying) {
                start();
            }
        }
        // The handler runs mThread's run() on the main thread after 100 ms; it is never started as
        // a separate thread.
        mHandler.postDelayed(mThread, 100);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (isPrepared()) {
            // Captures the playing state before pausing so onResume and onPrepared know whether to
            // continue.
            statePlaying = isPlaying();
            if (statePlaying) {
                // false hides the pause image, since this pause comes from the lifecycle rather
                // than the user.
                pause(false);
            }
        }
    }

    @Override
    public void savePosition() {
        if (mSurfaceViewBasic != null) {
            isSeek = true;
            // The next onPrepared seeks to this position.
            seekPosition = (int) getCurrentPosition();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mSurfaceViewBasic != null) {
            mSurfaceViewBasic.stopPlayback();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void start() {
        // Besides start, onPause is the only place that writes statePlaying; pause() leaves it
        // unchanged.
        statePlaying = true;
        imgPause.setVisibility(View.GONE);
        if (mSurfaceViewBasic != null) {
            mSurfaceViewBasic.start();
        }
    }


    @Override
    public void pause(boolean isShowPauseImg) {
        if (mSurfaceViewBasic != null) {
            mSurfaceViewBasic.pause();
        }
        if (isShowPauseImg) {
            imgPause.setVisibility(View.VISIBLE);
        } else {
            imgPause.setVisibility(View.GONE);
        }
    }

    @Override
    public void setVideoPath(String path, boolean isLoop) {
        videoPath = path;
        // Before onCreateView the surface is null, so only the path is stored and nothing is
        // loaded.
        if (mSurfaceViewBasic != null) {
            viewLoading.setVisibility(View.VISIBLE);
            setPaused(false);
            mSurfaceViewBasic.setVideoPath(path, isLoop);
        }
    }

    @Override
    public long getCurrentPosition() {
        // Unlike its neighbours this has no null check and needs the view to exist.
        return mSurfaceViewBasic.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        // Returns 0 until prepared.
        return isPrepared() ? mSurfaceViewBasic.getDuration() : 0;
    }

    @Override
    public void stopPlayback() {
        // Also cancels the progress task so no update runs after playback stops.
        mHandler.removeCallbacks(mThreadPlayer);
        if (mSurfaceViewBasic != null) {
            mSurfaceViewBasic.stopPlayback();
        }
    }

    @Override
    public boolean isPrepared() {
        return mSurfaceViewBasic != null ? mSurfaceViewBasic.isPrepared() : false;
    }

    @Override
    public boolean isPlaying() {
        return mSurfaceViewBasic != null ? mSurfaceViewBasic.isPlaying() : false;
    }

    @Override
    public void seekTo(int position) {
        if (mSurfaceViewBasic != null) {
            mSurfaceViewBasic.seekTo(position);
        }
    }

    @Override
    public void setYbz(boolean isBz) {
        if (mSurfaceViewBasic != null) {
            mSurfaceViewBasic.setYbz(isBz);
        }
    }

    @Override
    public void setSelectTrack(int trackIndex) {
        try {
            int trackCount = mSurfaceViewBasic.getTrackCount();
            // A valid index selects that audio track; otherwise the code logs and falls back to
            // setYbz, passing true only for index 2. For example, with 2 tracks and index 2, 2 > 2
            // fails and setYbz(true) is called; exceptions are printed and swallowed.
            if (trackCount > trackIndex) {
                mSurfaceViewBasic.setAudioTrack(trackIndex);
            } else {
                UtilLog.logPlayerError("trackCount:" + trackCount);
                if (trackIndex == 2) {
                    setYbz(true);
                } else {
                    setYbz(false);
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
        // Convenience overload that never loops.
        setVideoPath(path, false);
    }

    @Override
    public void setInterfacePlayerProgress(InterfacePlayerProgress mInterfacePlayerProgress) {
        this.mInterfacePlayerProgress = mInterfacePlayerProgress;
    }

    @Override
    public void updateProgress(BeanPlayer mBeanPlayer) {
        //播放时进度一直不变 显示加载中
        if (lastBeanPlayer != null && mBeanPlayer != null) {
            // Stall detection: two equal positions while playing show the loading overlay (12000
            // then 12000), while a change (12000 then 13000) or a stopped player hides it. The
            // first call skips this because lastBeanPlayer is null.
            if (lastBeanPlayer.getCurrentPosition() == mBeanPlayer.getCurrentPosition()) {
                if (isPlaying()) {
                    viewLoading.setVisibility(View.VISIBLE);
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
        lastBeanPlayer = mBeanPlayer;
        // Removing before re-posting keeps a single progress task queued, one second apart.
        mHandler.removeCallbacks(mThreadPlayer);
        mHandler.postDelayed(mThreadPlayer, 1000);
    }

    @Override
    public void showLoading() {
        viewLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // On MainActivity, asks the focused index view to fetch the song URL once the surface
        // exists.
        if (getActivity() instanceof MainActivity) {
            if (AppData.videoIndex != null && AppData.videoIndex.isFocused()) {
                AppData.videoIndex.onGetSongUrl();
            }
        } else if (getActivity() instanceof ActivityPlayer) {
            // On the player page, notifies the host once, guarded by isFirst, that the player
            // surface is ready.
            if (isFirst && (getActivity() instanceof InterfaceActivityPlayer)) {
                isFirst = false;
                ((InterfaceActivityPlayer) getActivity()).onPlayerLoadFinish();
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Saves the position so the next prepare resumes from it when the surface is recreated.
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
        if (isPause) {
            imgPause.setVisibility(View.VISIBLE);
        } else {
            imgPause.setVisibility(View.GONE);
        }
    }

    @Override
    public void clearScreen() {
        mSurfaceViewBasic.clearScreen();
    }

    @Override
    public void setSeekToPosition(long seekPosition) {
        // The long is cast to int, and it takes effect at the next prepare.
        this.seekPosition = (int) seekPosition;
        isSeek = true;
    }

    @Override
    public void setDuration(String instanceID, String duration) {
        this.duration = duration;
        this.instanceID = instanceID;
    }

    Thread mThread = new Thread() {
        @Override
        public void run() {
            // isAnimationStart ensures the loading animation is started at most once across
            // resumes.
            if (!isAnimationStart) {
                if (animation != null) {
                    isAnimationStart = true;
                    animation.start();
                }
            }
        }
    };
    /**
     * Cleared on the first surfaceCreated so onPlayerLoadFinish fires only once.
     */
    private boolean isFirst = true;

}
