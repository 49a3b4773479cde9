package com.xiaomi.mistatistic.sdk.a;

import android.content.Context;
import android.provider.Settings;

/**
 * Stand-in for a class of the Xiaomi statistics SDK (analytics, outside code; its in-tree task classes in sdk.a name it):
 * the device id (kept in a), made from the platform's ANDROID_ID.
 */
public class g {
	public static String a = "";

	public static String a(Context context) {
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		return id == null ? "" : id;
	}
}
