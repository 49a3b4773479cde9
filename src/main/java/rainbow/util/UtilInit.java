/*
 * Stops the thread pool, clears start state and fragments, then ends the process with status 1.
 */
package rainbow.util;

import com.thread.MainThread;

import rainbow.core.AppData;

public class UtilInit {

	public static void onExit() {
		AppData.isAppStart = false;
		MainThread.closeThreadPool();
		AppData.mapFragment.clear();
		AppData.modeSize = 0;
		System.exit(1);
	}

}
