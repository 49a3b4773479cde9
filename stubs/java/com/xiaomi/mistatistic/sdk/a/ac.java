package com.xiaomi.mistatistic.sdk.a;

/**
 * Stand-in for a class of the Xiaomi statistics SDK (analytics, outside code; its in-tree task classes in sdk.a name it):
 * the upload configuration (policy b_3, interval c).
 */
public class ac {
	public int b_3;
	public long c = -1L;
}
