/*
 * Counts app launches as a decimal string under enterAppTimes in the soft_info preferences.
 */
package com.utils;

import android.content.Context;

/**
 * 记录软件进入次数
 * 
 */
public class UtilSoftInfo {

	public static boolean isFirstEnterApp(Context context) {
		String strTimes = UtilShare.getInfo(context, "soft_info",
				"enterAppTimes");
		if (!UtilString.isEmpty(strTimes)) {
			try {
				int times = Integer.parseInt(strTimes);
				// True until the count exceeds 1: after the first enterApp it is 1 (still first),
				// and after the second it is 2 (false); a missing or unparsable value also counts
				// as first.
				if (times > 1) {
					return false;
				}
			} catch (Exception e) {
			}
		}
		return true;
	}

	public static void enterApp(Context context) {
		String strTimes = UtilShare.getInfo(context, "soft_info",
				"enterAppTimes");

		if (!UtilString.isEmpty(strTimes)) {
			try {
				int times = Integer.parseInt(strTimes);
				times++;
				UtilShare.setInfo(context, "soft_info", "enterAppTimes",
						times + "");
				return;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		UtilShare.setInfo(context, "soft_info", "enterAppTimes", "1");

	}

}
