package com.xiaomi.mistatistic.sdk;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Xiaomi statistics SDK's exception catcher (analytics, outside code; used by
 * the in-tree sdk.a.ah): no exception is kept or sent.
 */
public class a_2 {
	public static List<Throwable> b() {
		return new ArrayList<Throwable>();
	}

	public static void a(Throwable throwable) {
	}

	public static void c() {
	}
}
