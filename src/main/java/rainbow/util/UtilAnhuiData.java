/*
 * Returns fixed user-info and box-type strings; the context is unused.
 */
package rainbow.util;

import android.content.Context;

public class UtilAnhuiData {

	public static String getUserInfo(Context context) {
		return "1234568toytgi";
	}

	public static String getStbType(Context context) {
		return "skyworth";
	}
}
