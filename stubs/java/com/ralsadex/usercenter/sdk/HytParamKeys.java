package com.ralsadex.usercenter.sdk;

/**
 * Stand-in for the user-centre SDK's request and reply keys of its pay service (used by the
 * in-tree Pay).
 */
public class HytParamKeys {
	public static final String PRODUCT_NAME = "product_name";
	public static final String PRODUCT_DESC = "product_desc";
	public static final String MERCHANT_SIGN = "merchant_sign";
	public static final String MERCHANT_CERT = "merchant_cert";
	public static final String RETURN_CODE = "return_code";
	public static final String RETURN_MESSAGE = "return_message";
	public static final String PAY_TIME = "pay_time";
	public static final String QR_CODE_URL = "qr_code_url";
}
