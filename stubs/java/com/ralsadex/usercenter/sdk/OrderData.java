package com.ralsadex.usercenter.sdk;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the user-centre SDK's order data (used by the in-tree Pay): its fields by key.
 */
public class OrderData {
	private Map<String, String> orderData = new HashMap<String, String>();

	public Map<String, String> getOrderData() {
		return orderData;
	}
}
