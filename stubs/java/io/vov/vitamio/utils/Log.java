/*
 * Stand-in for the Vitamio media SDK (io.vov.vitamio), which is not served: its logging helper,
 * with the one member the app calls (rainbow.fragment.FragmentList). Writes to android.util.Log.
 * (io/vov/vitamio/utils/UtilByteCopy.java in src/main/java is the project's own file.)
 */
package io.vov.vitamio.utils;

public class Log {

	public static void e(String tag, String msg) {
		android.util.Log.e(tag, msg);
	}
}
