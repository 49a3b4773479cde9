package com.letv.tvos.paysdk.appmodule.pay.model;

import java.util.Map;

/**
 * Stand-in for a class of the Letv TV pay SDK (billing, outside code; the SDK files in the tree name it):
 * one earlier order (read by Gson); param1 holds the app's own JSON.
 */
public class LetvHistoryOrder {
	public String param1;
	public Map<String, Object> customMap;
}
