package com.xiaomi.mistatistic.sdk.a;

import android.content.Context;

/**
 * Stand-in for a class of the Xiaomi statistics SDK (analytics, outside code; its in-tree task classes in sdk.a name it):
 * the SDK's preferences ("mistat"); without a context nothing is read or kept.
 */
public class t {
	public static String a(Context context, String key, String defValue) {
		return context == null ? defValue : context.getSharedPreferences("mistat", Context.MODE_PRIVATE).getString(key, defValue);
	}

	public static void b(Context context, String key, String value) {
		if (context != null)
			context.getSharedPreferences("mistat", Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}

	public static void b(Context context, String key, int value) {
		if (context != null)
			context.getSharedPreferences("mistat", Context.MODE_PRIVATE).edit().putInt(key, value).commit();
	}

	public static void b(Context context, String key, long value) {
		if (context != null)
			context.getSharedPreferences("mistat", Context.MODE_PRIVATE).edit().putLong(key, value).commit();
	}
}
