package com.alsavio.custom;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.os.Handler;

import com.google.android.exoplayer.ExoPlaybackException;
import com.google.android.exoplayer.MediaCodecAudioTrackRenderer;
import com.google.android.exoplayer.SampleSource;
import com.google.android.exoplayer.drm.DrmSessionManager;

import java.nio.ByteBuffer;

/**
 * Renders media read from a {@link SampleSource} using a {@link MediaCodec}.
 * <p>
 * When enabled through {@link #setYbz(boolean)}, each decoded 4-byte frame has
 * its first two bytes copied over its last two before output.
 */
@TargetApi(16)
public class RederAudioCustom extends MediaCodecAudioTrackRenderer {
    /**
     * Off by default. While true, each decoded output buffer is rewritten before the superclass
     * renders it.
     */
    boolean isBz = false;
    /**
     * @param source
     *            The upstream source from which the renderer obtains samples.
     * @param drmSessionManager
     *            For use with encrypted content. May be null if support for
     *            encrypted content is not required.
     * @param playClearSamplesWithoutKeys
     *            Encrypted media may contain clear (un-encrypted) regions.
     *            For example a media file may start with a short clear region
     *            so as to allow playback to begin in parallel with key
     *            acquisision. This parameter specifies whether the renderer is
     *            permitted to play clear regions of encrypted media files before
     *            {@code drmSessionManager} has obtained the keys necessary to
     *            decrypt encrypted regions of the media.
     * @param eventHandler
     *            A handler to use when delivering events to the application.
     * @param eventListener
     *            A listener of events. May be null if delivery of events is
     *            not required.
     */

    public RederAudioCustom(SampleSource source,
            DrmSessionManager drmSessionManager,
            boolean playClearSamplesWithoutKeys, Handler eventHandler,
            EventListener eventListener) {
        super(source, drmSessionManager, playClearSamplesWithoutKeys,
                eventHandler, eventListener);
    }

    /**
     * @param source
     *            The upstream source from which the renderer obtains samples.
     */

    public RederAudioCustom(SampleSource source) {
        super(source);
    }

    /**
     * Takes effect from the next output buffer processed; buffers already handed on are not
     * changed.
     */
    public void setYbz(boolean value) {
        isBz = value;
    }

    @SuppressLint("NewApi")
    @Override
    protected boolean processOutputBuffer(long positionUs,
            long elapsedRealtimeUs, MediaCodec codec, ByteBuffer buffer,
            MediaCodec.BufferInfo bufferInfo, int bufferIndex, boolean shouldSkip)
            throws ExoPlaybackException {
        // The rewrite works in place on the codec's buffer, between bufferInfo.offset and offset
        // plus size. It must run before super consumes the buffer. A null buffer or info skips it
        // and passes through unchanged.
        if (isBz && buffer != null && bufferInfo != null) {
            buffer = UtilBuffer.change(buffer, bufferInfo.offset,
                    bufferInfo.size);
        }
        return super.processOutputBuffer(positionUs, elapsedRealtimeUs, codec,
                buffer, bufferInfo, bufferIndex, shouldSkip);
    }
}
