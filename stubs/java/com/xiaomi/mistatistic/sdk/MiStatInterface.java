package com.xiaomi.mistatistic.sdk;

/**
 * Stand-in for the Xiaomi statistics SDK's entry (analytics, outside code; used by the in-tree
 * sdk.a tasks): exception catching is off.
 */
public class MiStatInterface {
	public static boolean isExceptionCatcherEnabled() {
		return false;
	}

	public static boolean shouldExceptionUploadImmediately() {
		return false;
	}
}
