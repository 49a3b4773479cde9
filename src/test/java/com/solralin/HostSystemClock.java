package com.solralin;

import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowPausedSystemClock;

/**
 * The host's clock as a device has it: SystemClock.sleep on a worker thread waits (Robolectric's clock instead
 * jumps ahead, so the app's polling threads - ThreadLogSender every 5 s, ThreadGetCacheVersion every 60 s - ran
 * its clock hours ahead within seconds and every delayed task and media end fell due at once). On the main
 * thread the sleep still advances Robolectric's clock.
 */
@Implements(value = SystemClock.class, isInAndroidSdk = false)
public class HostSystemClock extends ShadowPausedSystemClock {

	@Implementation
	protected static void sleep(long millis) {
		if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
			ShadowPausedSystemClock.sleep(millis);
			return;
		}
		long end = System.currentTimeMillis() + millis;
		for (long left = millis; left > 0; left = end - System.currentTimeMillis()) {
			try {
				Thread.sleep(left);
			} catch (InterruptedException e) {
				// like SystemClock.sleep: keeps sleeping
			}
		}
	}

	@Resetter
	public static synchronized void reset() {
		ShadowPausedSystemClock.reset();
	}
}
