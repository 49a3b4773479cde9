/*
 * Reads and writes single string values in a named private SharedPreferences file. getInfo returns
 * an empty string for a missing key, and setInfo writes with commit, blocking until the value is
 * stored.
 */
package com.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class UtilShare {

	public static String getInfo(Context mContext, String sharkName, String key) {
		SharedPreferences preference = mContext.getSharedPreferences(sharkName,
				Context.MODE_PRIVATE);

		return preference.getString(key, "");
	}

	public static void setInfo(Context mContext, String sharkName,
			String key, String value) {
		SharedPreferences preference = mContext.getSharedPreferences(sharkName,
				Context.MODE_PRIVATE);

		SharedPreferences.Editor editor = preference.edit();

		editor.putString(key, value);

		editor.commit();
	}

}
