/*
 * Logs at info level under fixed player tags, and forwards general messages to com.utils.UtilLog.
 */
package rainbow.util;

import android.util.Log;

public class UtilLog {

	private static String tagPlayerInfo = "PlayerInfo";
	private static String tagPlayerError = "PlayerError";

	public static void logPlayerInfo(String msg) {
		Log.i(tagPlayerInfo, msg);
	}
	
	public static void logPlayerError(String msg) {
		Log.i(tagPlayerError, msg);
	}
	
	public static void printLog(String msg) {
		com.utils.UtilLog.printLog(msg);
	}
}
