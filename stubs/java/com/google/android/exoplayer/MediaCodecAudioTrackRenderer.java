/*
 * Stand-in for the ExoPlayer 1.x SDK (com.google.android.exoplayer), which is not served: the audio
 * renderer com.alsavio.custom.RederAudioCustom extends, with the two constructors it calls
 * (r1.2-r1.4 form, before MediaCodecSelector) and the protected processOutputBuffer it overrides.
 * As in the library, processOutputBuffer hands one decoded PCM output buffer of the codec on to an
 * android.media.AudioTrack and releases it back to the codec. There is no ExoPlayer driving loop
 * here: video and whole-file playback in this project go through android.media.MediaPlayer
 * (com.alsavio.custom.SurfaceViewExo).
 */
package com.google.android.exoplayer;

import android.annotation.TargetApi;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Handler;

import com.google.android.exoplayer.drm.DrmSessionManager;

import java.nio.ByteBuffer;

@TargetApi(16)
public class MediaCodecAudioTrackRenderer {

	/** Receives the renderer's events on eventHandler's thread. Declares no events here. */
	public interface EventListener {
	}

	protected final SampleSource source;
	protected final DrmSessionManager drmSessionManager;
	protected final boolean playClearSamplesWithoutKeys;
	protected final Handler eventHandler;
	protected final EventListener eventListener;

	private AudioTrack audioTrack;
	private int trackSampleRate;
	private int trackChannelCount;

	public MediaCodecAudioTrackRenderer(SampleSource source) {
		this(source, null, true, null, null);
	}

	public MediaCodecAudioTrackRenderer(SampleSource source,
			DrmSessionManager drmSessionManager, boolean playClearSamplesWithoutKeys,
			Handler eventHandler, EventListener eventListener) {
		this.source = source;
		this.drmSessionManager = drmSessionManager;
		this.playClearSamplesWithoutKeys = playClearSamplesWithoutKeys;
		this.eventHandler = eventHandler;
		this.eventListener = eventListener;
	}

	/**
	 * Plays the 16-bit PCM between bufferInfo.offset and offset + size, then releases output
	 * buffer bufferIndex to the codec. A buffer marked shouldSkip is released unplayed.
	 *
	 * @return true when the buffer was fully consumed (always, since the write blocks)
	 */
	protected boolean processOutputBuffer(long positionUs, long elapsedRealtimeUs,
			MediaCodec codec, ByteBuffer buffer, MediaCodec.BufferInfo bufferInfo,
			int bufferIndex, boolean shouldSkip) throws ExoPlaybackException {
		if (shouldSkip) {
			codec.releaseOutputBuffer(bufferIndex, false);
			return true;
		}
		try {
			if (buffer != null && bufferInfo != null && bufferInfo.size > 0) {
				AudioTrack track = getAudioTrack(codec.getOutputFormat());
				ByteBuffer pcm = buffer.duplicate();
				pcm.limit(bufferInfo.offset + bufferInfo.size);
				pcm.position(bufferInfo.offset);
				byte[] data = new byte[bufferInfo.size];
				pcm.get(data);
				int written = 0;
				while (written < data.length) {
					int n = track.write(data, written, data.length - written);
					if (n < 0) {
						throw new ExoPlaybackException("AudioTrack.write failed: " + n);
					}
					written += n;
				}
			}
			codec.releaseOutputBuffer(bufferIndex, false);
			return true;
		} catch (IllegalStateException e) {
			throw new ExoPlaybackException(e);
		} catch (IllegalArgumentException e) {
			throw new ExoPlaybackException(e);
		}
	}

	/** Stops and frees the audio output before it is rebuilt for a new format. */
	private void releaseAudioTrack() {
		if (audioTrack != null) {
			try {
				audioTrack.stop();
			} catch (IllegalStateException e) {
				// never started
			}
			audioTrack.release();
			audioTrack = null;
		}
	}

	private AudioTrack getAudioTrack(MediaFormat format) {
		int sampleRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
		int channelCount = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
		if (audioTrack != null && sampleRate == trackSampleRate
				&& channelCount == trackChannelCount) {
			return audioTrack;
		}
		releaseAudioTrack();
		int channelConfig = channelCount == 1 ? AudioFormat.CHANNEL_OUT_MONO
				: AudioFormat.CHANNEL_OUT_STEREO;
		int bufferSize = AudioTrack.getMinBufferSize(sampleRate, channelConfig,
				AudioFormat.ENCODING_PCM_16BIT);
		audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, channelConfig,
				AudioFormat.ENCODING_PCM_16BIT, Math.max(bufferSize, 4096), AudioTrack.MODE_STREAM);
		audioTrack.play();
		trackSampleRate = sampleRate;
		trackChannelCount = channelCount;
		return audioTrack;
	}
}
