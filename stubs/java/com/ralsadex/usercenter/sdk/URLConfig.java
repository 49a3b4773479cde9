package com.ralsadex.usercenter.sdk;

/**
 * Stand-in for the user-centre SDK's service addresses (used by the in-tree Pay). The vendor's pay
 * services are not part of the app: no address is set, and the clients of this stand-in reach
 * nothing.
 */
public class URLConfig {
	public static final String HYT_SERVICE_URL = "";
	public static final String TCLOUD_PAY = "";
	public static final String TCLOUD_PAY_TEST = "";

	public static boolean checkIsTest() {
		return false;
	}
}
