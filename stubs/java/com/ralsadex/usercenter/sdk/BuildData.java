package com.ralsadex.usercenter.sdk;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the user-centre SDK's request builder (used by the in-tree Pay): the request
 * fields are the order's own.
 */
public class BuildData {
	public static void getRealDeviceInfo(Context context) {
	}

	public static Map<String, String> buildWechatOrderDataMap(OrderData data) {
		return new HashMap<String, String>(data.getOrderData());
	}

	public static Map<String, String> buildAlipayOrderDataMap(OrderData data) {
		return new HashMap<String, String>(data.getOrderData());
	}

	public static Map<String, String> buildCreditPayMap(OrderData data) {
		return new HashMap<String, String>(data.getOrderData());
	}
}
