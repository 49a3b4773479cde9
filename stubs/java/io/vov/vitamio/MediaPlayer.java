/*
 * Stand-in for the Vitamio media SDK (io.vov.vitamio), which is not served: its MediaPlayer, with
 * the constants and listener interfaces rainbow.fragment.FragmentPlayerVitamio uses and the player
 * calls com.rainbowview.SurfaceViewCustom makes. All playback is handed on to one
 * android.media.MediaPlayer; its callbacks come back through the Vitamio listener types, with
 * this object as the player argument. Constant values are those of the real SDK (they match
 * android.media.MediaPlayer's).
 */
package io.vov.vitamio;

import android.content.Context;
import android.net.Uri;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.Map;

public class MediaPlayer {

	public static final int MEDIA_ERROR_UNKNOWN = 1;
	public static final int MEDIA_INFO_BUFFERING_START = 701;
	public static final int MEDIA_INFO_BUFFERING_END = 702;

	public interface OnPreparedListener {
		void onPrepared(MediaPlayer mp);
	}

	public interface OnCompletionListener {
		void onCompletion(MediaPlayer mp);
	}

	public interface OnErrorListener {
		boolean onError(MediaPlayer mp, int what, int extra);
	}

	public interface OnInfoListener {
		boolean onInfo(MediaPlayer mp, int what, int extra);
	}

	/** One track of the loaded media. */
	public static class TrackInfo {
		public static final int MEDIA_TRACK_TYPE_UNKNOWN = 0;
		public static final int MEDIA_TRACK_TYPE_VIDEO = 1;
		public static final int MEDIA_TRACK_TYPE_AUDIO = 2;

		private final int trackType;

		TrackInfo(int trackType) {
			this.trackType = trackType;
		}

		public int getTrackType() {
			return trackType;
		}
	}

	private final android.media.MediaPlayer player;

	private OnPreparedListener mOnPreparedListener;
	private OnCompletionListener mOnCompletionListener;
	private OnErrorListener mOnErrorListener;
	private OnInfoListener mOnInfoListener;

	public MediaPlayer(Context ctx) {
		player = new android.media.MediaPlayer();
		player.setOnPreparedListener(new android.media.MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(android.media.MediaPlayer mp) {
				if (mOnPreparedListener != null) {
					mOnPreparedListener.onPrepared(MediaPlayer.this);
				}
			}
		});
		player.setOnCompletionListener(new android.media.MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(android.media.MediaPlayer mp) {
				if (mOnCompletionListener != null) {
					mOnCompletionListener.onCompletion(MediaPlayer.this);
				}
			}
		});
		player.setOnErrorListener(new android.media.MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(android.media.MediaPlayer mp, int what, int extra) {
				return mOnErrorListener != null
						&& mOnErrorListener.onError(MediaPlayer.this, what, extra);
			}
		});
		player.setOnInfoListener(new android.media.MediaPlayer.OnInfoListener() {
			@Override
			public boolean onInfo(android.media.MediaPlayer mp, int what, int extra) {
				return mOnInfoListener != null
						&& mOnInfoListener.onInfo(MediaPlayer.this, what, extra);
			}
		});
	}

	public void setOnPreparedListener(OnPreparedListener listener) {
		mOnPreparedListener = listener;
	}

	public void setOnCompletionListener(OnCompletionListener listener) {
		mOnCompletionListener = listener;
	}

	public void setOnErrorListener(OnErrorListener listener) {
		mOnErrorListener = listener;
	}

	public void setOnInfoListener(OnInfoListener listener) {
		mOnInfoListener = listener;
	}

	public void setDataSource(String path) throws IOException, IllegalArgumentException,
			SecurityException, IllegalStateException {
		player.setDataSource(path);
	}

	public void setDataSource(Context context, Uri uri, Map<String, String> headers)
			throws IOException, IllegalArgumentException, SecurityException,
			IllegalStateException {
		player.setDataSource(context, uri, headers);
	}

	public void setDisplay(SurfaceHolder sh) {
		player.setDisplay(sh);
	}

	public void setScreenOnWhilePlaying(boolean screenOn) {
		player.setScreenOnWhilePlaying(screenOn);
	}

	public void prepareAsync() throws IllegalStateException {
		player.prepareAsync();
	}

	public void start() throws IllegalStateException {
		player.start();
	}

	public void pause() throws IllegalStateException {
		player.pause();
	}

	public void stop() throws IllegalStateException {
		player.stop();
	}

	public void reset() {
		player.reset();
	}

	public void release() {
		player.release();
	}

	public boolean isPlaying() {
		return player.isPlaying();
	}

	/**
	 * Vitamio's seekTo takes a long, but the platform player takes an int. Here any position past
	 * Integer.MAX_VALUE milliseconds (about 24.8 days) is therefore cut to that value before the
	 * seek.
	 */
	public void seekTo(long msec) throws IllegalStateException {
		player.seekTo((int) Math.min(msec, Integer.MAX_VALUE));
	}

	public long getCurrentPosition() {
		return player.getCurrentPosition();
	}

	public long getDuration() {
		return player.getDuration();
	}

	public int getVideoWidth() {
		return player.getVideoWidth();
	}

	public int getVideoHeight() {
		return player.getVideoHeight();
	}

	public void setVolume(float leftVolume, float rightVolume) {
		player.setVolume(leftVolume, rightVolume);
	}

	public void setLooping(boolean looping) {
		player.setLooping(looping);
	}

	/** The tracks of the prepared media, in the order selectTrack indexes them. */
	public TrackInfo[] getTrackInfo() {
		android.media.MediaPlayer.TrackInfo[] tracks = player.getTrackInfo();
		TrackInfo[] result = new TrackInfo[tracks == null ? 0 : tracks.length];
		for (int i = 0; i < result.length; i++) {
			// Vitamio's TrackInfo also names timed-text and subtitle tracks. This stub maps every
			// platform track that is neither video nor audio, and any null entry, to
			// MEDIA_TRACK_TYPE_UNKNOWN.
			int type = tracks[i] == null ? TrackInfo.MEDIA_TRACK_TYPE_UNKNOWN
					: tracks[i].getTrackType();
			result[i] = new TrackInfo(type == android.media.MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_VIDEO
					? TrackInfo.MEDIA_TRACK_TYPE_VIDEO
					: type == android.media.MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_AUDIO
							? TrackInfo.MEDIA_TRACK_TYPE_AUDIO : TrackInfo.MEDIA_TRACK_TYPE_UNKNOWN);
		}
		return result;
	}

	/** Selects track index (an index into getTrackInfo()). */
	public void selectTrack(int index) throws IllegalStateException {
		player.selectTrack(index);
	}
}
