package com.xiaomi.mistatistic.sdk.a;

import android.content.Context;

/**
 * Stand-in for a class of the Xiaomi statistics SDK (analytics, outside code; its in-tree task classes in sdk.a name it):
 * holds the application context; the SDK is never initialised in the app, so there is none.
 */
public class a_2 {
	public static Context a() {
		return null;
	}
}
