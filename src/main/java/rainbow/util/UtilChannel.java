package rainbow.util;

import android.text.TextUtils;

/**
 * The box's channel.
 */
public class UtilChannel {

	/**
	 * TCL boxes carry /data/devinfo.txt with their devmodel (UtilTCL).
	 */
	public static boolean isTCL() {
		return !TextUtils.isEmpty(UtilTCL.getClientTpye());
	}
}
