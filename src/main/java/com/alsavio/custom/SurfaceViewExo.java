package com.alsavio.custom;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.SurfaceHolder;

import com.google.android.exoplayer.ExoPlaybackException;
import com.utils.UtilLog;
import com.view.SurfaceViewBase;

import java.util.HashMap;
import java.util.Map;

/**
 * Video surface of FragmentPlayerExo. It owns at most one player at a time; each setVideoPath
 * releases the previous one and prepares a new one, and playback starts from onPrepared. State
 * changes go to the InterfacePlayerListener: onPrepared, onBuffering (buffering started),
 * onPlayComplete, and onError with an ExoPlaybackException describing the failure.
 * <p>
 * The player is android.media.MediaPlayer (the ExoPlayer 1.x engine is not available).
 * setYbz(true) keeps only the left channel, as FragmentPlayerBasic does on the system player.
 */
public class SurfaceViewExo extends SurfaceViewBase implements SurfaceHolder.Callback,
		MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
		MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener,
		MediaPlayer.OnVideoSizeChangedListener {

	InterfacePlayerListener mInterfacePlayerListener = null;
	SurfaceHolder.Callback mCallback = null;
	SurfaceHolder holder = null;
	MediaPlayer mpPlayer = null;
	/** Path to play; kept across a lost surface so a new surface plays it again. */
	String playUrl = null;
	boolean isPrepared = false;
	boolean isBz = false;
	int mVideoWidth = 0;
	int mVideoHeight = 0;

	public SurfaceViewExo(Context context) {
		super(context);
		initView();
	}

	public SurfaceViewExo(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public SurfaceViewExo(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	private void initView() {
		getHolder().addCallback(this);
	}

	public void setPlayerListener(InterfacePlayerListener mInterfacePlayerListener) {
		this.mInterfacePlayerListener = mInterfacePlayerListener;
	}

	public void setCallBack(SurfaceHolder.Callback mCallback) {
		this.mCallback = mCallback;
	}

	/**
	 * Plays path from the start. Without a surface the path waits and is opened by
	 * surfaceCreated.
	 */
	public void setVideoPath(String path) {
		if (path == null) {
			return;
		}
		playUrl = path;
		openVideo();
	}

	private void openVideo() {
		if (playUrl == null || holder == null) {
			UtilLog.LogPlayerInfo("SurfaceViewExo openVideo waiting, holder=" + holder);
			return;
		}
		release();
		// Asks the stock music player to pause so its audio does not play over this video.
		Intent i = new Intent("com.android.music.musicservicecommand");
		i.putExtra("command", "pause");
		getContext().sendBroadcast(i);
		try {
			UtilLog.LogPlayerInfo("SurfaceViewExo open " + playUrl);
			mpPlayer = new MediaPlayer();
			mpPlayer.setOnPreparedListener(this);
			mpPlayer.setOnCompletionListener(this);
			mpPlayer.setOnErrorListener(this);
			mpPlayer.setOnInfoListener(this);
			mpPlayer.setOnVideoSizeChangedListener(this);
			Map<String, String> mapHead = new HashMap<String, String>();
			mapHead.put("Connection", "close");
			mapHead.put("Range", "bytes=0-");
			mpPlayer.setDataSource(getContext(), Uri.parse(playUrl), mapHead);
			mpPlayer.setDisplay(holder);
			mpPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mpPlayer.setScreenOnWhilePlaying(true);
			applyBz();
			mpPlayer.prepareAsync();
		} catch (Exception e) {
			e.printStackTrace();
			release();
			postError(new ExoPlaybackException("cannot open " + playUrl, e));
		}
	}

	/** Reports the error on the main thread, after the caller has returned. */
	private void postError(final ExoPlaybackException e) {
		post(new Runnable() {
			@Override
			public void run() {
				if (mInterfacePlayerListener != null) {
					mInterfacePlayerListener.onError(e);
				}
			}
		});
	}

	private void release() {
		if (mpPlayer != null) {
			try {
				if (isPrepared) {
					mpPlayer.stop();
				}
			} catch (IllegalStateException e) {
				e.printStackTrace();
			}
			mpPlayer.reset();
			mpPlayer.release();
			mpPlayer = null;
		}
		isPrepared = false;
	}

	public void startPlay() {
		if (mpPlayer != null && isPrepared) {
			mpPlayer.start();
		}
	}

	public void pause() {
		if (mpPlayer != null && isPrepared && mpPlayer.isPlaying()) {
			mpPlayer.pause();
		}
	}

	public void seekTo(int msec) {
		try {
			if (mpPlayer != null && isPrepared) {
				mpPlayer.seekTo(msec);
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
	}

	/** Stops and frees the player and forgets the path. */
	public synchronized void stopPlayback() {
		UtilLog.LogPlayerInfo("SurfaceViewExo stopPlayback");
		release();
		playUrl = null;
	}

	public long getCurrentPosition() {
		return mpPlayer != null && isPrepared ? mpPlayer.getCurrentPosition() : 0;
	}

	public long getDuration() {
		return mpPlayer != null && isPrepared ? mpPlayer.getDuration() : 0;
	}

	public boolean isPlaying() {
		return mpPlayer != null && isPrepared && mpPlayer.isPlaying();
	}

	public boolean isPrepared() {
		return mpPlayer != null && isPrepared;
	}

	/**
	 * true keeps only the left channel (left volume 1, right 0), false plays both. The choice is
	 * kept for later players.
	 */
	public void setYbz(boolean isBz) {
		this.isBz = isBz;
		applyBz();
	}

	private void applyBz() {
		if (mpPlayer != null) {
			mpPlayer.setVolume(1.0f, isBz ? 0 : 1.0f);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = getDefaultSize(mVideoWidth, widthMeasureSpec);
		int height = getDefaultSize(mVideoHeight, heightMeasureSpec);
		setMeasuredDimension(width, height);
	}

	@Override
	public void surfaceCreated(SurfaceHolder mholder) {
		UtilLog.LogPlayerInfo("SurfaceViewExo surfaceCreated");
		holder = mholder;
		if (mCallback != null) {
			mCallback.surfaceCreated(mholder);
		}
		// The host may have set a path from its callback; otherwise a waiting path is opened now.
		if (mpPlayer == null && playUrl != null) {
			openVideo();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder mholder, int format, int width, int height) {
		if (mCallback != null) {
			mCallback.surfaceChanged(mholder, format, width, height);
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder mholder) {
		UtilLog.LogPlayerInfo("SurfaceViewExo surfaceDestroyed");
		// The host is told first, while the position can still be read.
		if (mCallback != null) {
			mCallback.surfaceDestroyed(mholder);
		}
		holder = null;
		release();
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		if (mp != mpPlayer) {
			return;
		}
		isPrepared = true;
		if (holder == null) {
			// The surface went away while preparing: nothing to draw on.
			release();
			return;
		}
		mpPlayer.start();
		if (mInterfacePlayerListener != null) {
			mInterfacePlayerListener.onPrepared();
		}
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		if (mp == mpPlayer && mInterfacePlayerListener != null) {
			mInterfacePlayerListener.onPlayComplete();
		}
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		UtilLog.LogPlayerInfo("SurfaceViewExo onError what=" + what + ",extra:" + extra);
		if (mp != mpPlayer) {
			return true;
		}
		if (mInterfacePlayerListener != null) {
			mInterfacePlayerListener.onError(new ExoPlaybackException(
					"MediaPlayer error what=" + what + " extra=" + extra));
		}
		// Handled here, so MediaPlayer does not follow with onCompletion.
		return true;
	}

	@Override
	public boolean onInfo(MediaPlayer mp, int what, int extra) {
		if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START && mInterfacePlayerListener != null) {
			mInterfacePlayerListener.onBuffering();
		}
		return false;
	}

	@Override
	public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
		mVideoWidth = width;
		mVideoHeight = height;
		requestLayout();
	}
}
