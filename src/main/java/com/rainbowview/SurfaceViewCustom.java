package com.rainbowview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.SurfaceHolder;

import com.utils.UtilLog;
import com.view.SurfaceViewBase;

import java.util.HashMap;
import java.util.Map;

import io.vov.vitamio.MediaPlayer;

/**
 * Video surface of FragmentPlayerVitamio, playing through the Vitamio MediaPlayer. It owns at most
 * one player at a time; each setVideoPath releases the previous one and prepares a new one, and
 * playback starts from onPrepared. The host's Vitamio listeners get the player's prepared,
 * completion, error and info events.
 * <p>
 * (com.view.SurfaceViewCustom is another player view, on android.media.MediaPlayer with a
 * different API; this one is the Vitamio host.)
 */
public class SurfaceViewCustom extends SurfaceViewBase implements SurfaceHolder.Callback,
		MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
		MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener {

	SurfaceHolder.Callback mCallback = null;
	SurfaceHolder holder = null;
	MediaPlayer mpPlayer = null;
	/** Path to play; kept across a lost surface so a new surface plays it again. */
	String playUrl = null;
	boolean isPrepared = false;
	boolean isLoop = false;
	boolean isBz = false;

	MediaPlayer.OnCompletionListener mOnCompletionListener = null;
	MediaPlayer.OnErrorListener mOnErrorListener = null;
	MediaPlayer.OnInfoListener mOnInfoListener = null;
	MediaPlayer.OnPreparedListener mOnPreparedListener = null;

	public SurfaceViewCustom(Context context) {
		super(context);
		initView();
	}

	public SurfaceViewCustom(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public SurfaceViewCustom(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	private void initView() {
		getHolder().addCallback(this);
	}

	public void setCallBack(SurfaceHolder.Callback mCallback) {
		this.mCallback = mCallback;
	}

	public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
		mOnCompletionListener = listener;
	}

	public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
		mOnErrorListener = listener;
	}

	public void setOnInfoListener(MediaPlayer.OnInfoListener listener) {
		mOnInfoListener = listener;
	}

	public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
		mOnPreparedListener = listener;
	}

	/**
	 * Plays path from the start, looping when isLoop. Without a surface the path waits and is
	 * opened by surfaceCreated.
	 */
	public void setVideoPath(String path, boolean isLoop) {
		if (path == null) {
			return;
		}
		playUrl = path;
		this.isLoop = isLoop;
		openVideo();
	}

	private void openVideo() {
		if (playUrl == null || holder == null) {
			UtilLog.LogPlayerInfo("SurfaceViewCustom openVideo waiting, holder=" + holder);
			return;
		}
		release();
		// Asks the stock music player to pause so its audio does not play over this video.
		Intent i = new Intent("com.android.music.musicservicecommand");
		i.putExtra("command", "pause");
		getContext().sendBroadcast(i);
		try {
			UtilLog.LogPlayerInfo("SurfaceViewCustom open " + playUrl);
			mpPlayer = new MediaPlayer(getContext());
			mpPlayer.setOnPreparedListener(this);
			mpPlayer.setOnCompletionListener(this);
			mpPlayer.setOnErrorListener(this);
			mpPlayer.setOnInfoListener(this);
			Map<String, String> mapHead = new HashMap<String, String>();
			mapHead.put("Connection", "close");
			mapHead.put("Range", "bytes=0-");
			mpPlayer.setDataSource(getContext(), Uri.parse(playUrl), mapHead);
			mpPlayer.setDisplay(holder);
			mpPlayer.setScreenOnWhilePlaying(true);
			mpPlayer.setLooping(isLoop);
			applyBz();
			mpPlayer.prepareAsync();
		} catch (Exception e) {
			e.printStackTrace();
			release();
			postError(MediaPlayer.MEDIA_ERROR_UNKNOWN);
		}
	}

	/** Reports an open failure to the error listener on the main thread, as the player would. */
	private void postError(final int what) {
		post(new Runnable() {
			@Override
			public void run() {
				if (mOnErrorListener != null) {
					mOnErrorListener.onError(mpPlayer, what, 0);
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

	public void start() {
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
		UtilLog.LogPlayerInfo("SurfaceViewCustom stopPlayback");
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

	/** Number of tracks (video and audio) of the prepared media; 0 before it is prepared. */
	public int getTrackCount() {
		if (mpPlayer != null && isPrepared) {
			return mpPlayer.getTrackInfo().length;
		}
		return 0;
	}

	/** Switches to track index (counted as in getTrackCount) when it is an audio track. */
	public void setAudioTrack(int index) {
		if (mpPlayer != null && isPrepared) {
			MediaPlayer.TrackInfo[] tracks = mpPlayer.getTrackInfo();
			if (index >= 0 && index < tracks.length
					&& tracks[index].getTrackType() == MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_AUDIO) {
				mpPlayer.selectTrack(index);
			} else {
				UtilLog.LogPlayerInfo("SurfaceViewCustom setAudioTrack: no audio track " + index);
			}
		}
	}

	/**
	 * Paints the surface black so no old frame shows. Only possible while no player is attached
	 * to the surface; otherwise the player owns it and nothing is done.
	 */
	public void clearScreen() {
		if (holder == null || mpPlayer != null) {
			return;
		}
		Canvas canvas = null;
		try {
			canvas = holder.lockCanvas();
			if (canvas != null) {
				canvas.drawColor(Color.BLACK);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (canvas != null) {
				try {
					holder.unlockCanvasAndPost(canvas);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int videoWidth = 0;
		int videoHeight = 0;
		if (mpPlayer != null && isPrepared) {
			videoWidth = mpPlayer.getVideoWidth();
			videoHeight = mpPlayer.getVideoHeight();
		}
		int width = getDefaultSize(videoWidth, widthMeasureSpec);
		int height = getDefaultSize(videoHeight, heightMeasureSpec);
		setMeasuredDimension(width, height);
	}

	@Override
	public void surfaceCreated(SurfaceHolder mholder) {
		UtilLog.LogPlayerInfo("SurfaceViewCustom surfaceCreated");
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
		UtilLog.LogPlayerInfo("SurfaceViewCustom surfaceDestroyed");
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
		requestLayout();
		if (mOnPreparedListener != null) {
			mOnPreparedListener.onPrepared(mp);
		}
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		if (mp == mpPlayer && mOnCompletionListener != null) {
			mOnCompletionListener.onCompletion(mp);
		}
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		UtilLog.LogPlayerInfo("SurfaceViewCustom onError what=" + what + ",extra:" + extra);
		if (mp != mpPlayer) {
			return true;
		}
		return mOnErrorListener != null && mOnErrorListener.onError(mp, what, extra);
	}

	@Override
	public boolean onInfo(MediaPlayer mp, int what, int extra) {
		return mOnInfoListener != null && mOnInfoListener.onInfo(mp, what, extra);
	}
}
