/*
 * Passes BaseThread tasks on to MainThread: runThread uses its general runner and runMediaThread
 * uses its player runner.
 */
package rainbow.util;

import android.content.Context;

import com.interfaces.InterfaceData;
import com.thread.BaseThread;
import com.thread.MainThread;

public class UtilThread {

	public static void runThread(BaseThread mThread) {
		MainThread.runThread(mThread);
	}

	public static synchronized void startGetUserID(Context context,InterfaceData mInterfaceData) {
	}

	public static void runMediaThread(BaseThread mThread) {
		MainThread.runPlayerThread(mThread);
	}
}
