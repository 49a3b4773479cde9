/*
 * Stand-in for the ExoPlayer 1.x SDK (com.google.android.exoplayer), which is not served: the sample
 * source type that com.alsavio.custom.RederAudioCustom passes to its renderer's constructors. No
 * project code calls a member of it, so it declares none.
 */
package com.google.android.exoplayer;

public interface SampleSource {
}
