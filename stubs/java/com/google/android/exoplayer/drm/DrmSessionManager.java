/*
 * Stand-in for the ExoPlayer 1.x SDK (com.google.android.exoplayer), which is not served: the DRM session
 * manager type of the renderer constructor RederAudioCustom uses (pre-r1.5 form, not generic). No
 * project code calls a member of it, so it declares none; the stand-in plays clear content only.
 */
package com.google.android.exoplayer.drm;

public interface DrmSessionManager {
}
