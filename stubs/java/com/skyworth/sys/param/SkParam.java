package com.skyworth.sys.param;

/**
 * Stand-in for the set-top box's system parameter store (box firmware, not part of the app; used
 * by DevInfoManagerService): no parameter is known and none can be set.
 */
public class SkParam {
	public static String getParam(String name) {
		return "";
	}

	public static boolean setParam(String name, String value) {
		return false;
	}
}
