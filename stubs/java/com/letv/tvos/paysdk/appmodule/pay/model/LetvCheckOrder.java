package com.letv.tvos.paysdk.appmodule.pay.model;

import java.util.List;

/**
 * Stand-in for a class of the Letv TV pay SDK (billing, outside code; the SDK files in the tree name it):
 * reply of the unfinished-order check (read by Gson).
 */
public class LetvCheckOrder {
	public List<LetvHistoryOrder> orders;
	public String username;
}
