package com.xiaomi.mistatistic.sdk.a;

/**
 * Stand-in for a class of the Xiaomi statistics SDK (analytics, outside code; its in-tree task classes in sdk.a name it):
 * the SDK's worker. Nothing is scheduled: statistics are not sent anywhere.
 */
public class b {
	private static final b instance = new b();

	public static b a() {
		return instance;
	}

	public void a(e task, long delay) {
	}
}
