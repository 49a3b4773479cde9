package com.xiaomi.mistatistic.sdk.a;

/**
 * Stand-in for a class of the Xiaomi statistics SDK (analytics, outside code; its in-tree task classes in sdk.a name it):
 * the timed upload task. Nothing is uploaded.
 */
public class af implements e {
	public af(ae task) {
	}

	@Override
	public void a() {
	}
}
