package com.ralsadex.usercenter.sdk;

/**
 * Stand-in for the user-centre SDK's keys of its one-key pay service (used by the in-tree Pay).
 */
public class TCloudParamKeys {
	public static final String MERCHANT_SIGN = "merchant_sign";
	public static final String MERCHANT_CERT = "merchant_cert";
}
