/*
 * Stand-in for the ExoPlayer 1.x SDK (com.google.android.exoplayer), which is not served: the playback
 * failure thrown by renderers (RederAudioCustom.processOutputBuffer) and reported by
 * com.alsavio.custom.SurfaceViewExo to its InterfacePlayerListener.onError.
 */
package com.google.android.exoplayer;

public class ExoPlaybackException extends Exception {

	private static final long serialVersionUID = 1L;

	public ExoPlaybackException(String message) {
		super(message);
	}

	public ExoPlaybackException(Throwable cause) {
		super(cause);
	}

	public ExoPlaybackException(String message, Throwable cause) {
		super(message, cause);
	}
}
