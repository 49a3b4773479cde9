/*
 * Stand-in for the Vitamio media SDK (io.vov.vitamio), which is not served: the init entry points
 * rainbow.thread.ThreadVitamioInit calls. The real SDK unpacks its native player libraries from a
 * raw resource before first use; this stand-in plays through android.media.MediaPlayer (see
 * io.vov.vitamio.MediaPlayer here), so there is nothing to unpack and initialization always
 * succeeds.
 */
package io.vov.vitamio;

import android.content.Context;
import android.util.Log;

public class Vitamio {

	private static final String TAG = "Vitamio";

	private static volatile boolean initialized = false;

	/** True once initialize has run in this process. */
	public static boolean isInitialized(Context ctx) {
		return initialized;
	}

	/**
	 * Marks the engine ready. rawId names the packed native libraries of the real SDK; the
	 * stand-in needs none, so it is only logged.
	 */
	public static boolean initialize(Context ctx, int rawId) {
		if (ctx == null) {
			return false;
		}
		Log.i(TAG, "initialize: native libraries not needed (raw id " + rawId
				+ "), playing through android.media.MediaPlayer");
		initialized = true;
		return true;
	}
}
