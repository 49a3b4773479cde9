package com.letv.tvos.paysdk;

import com.letv.tvos.paysdk.application.network.HttpRequestManager;
import com.letv.tvos.paysdk.application.network.IRequest;
import com.letv.tvos.paysdk.appmodule.pay.model.LetvHistoryOrder;

import java.util.List;

/**
 * Stand-in for a class of the Letv TV pay SDK (billing, outside code; the SDK files in the tree name it):
 * checks each order with the pay service (through CountdownListener); doneCallback runs when all
 * are answered.
 */
public class OrderCheckTask {
	public int pendingCount;
	public DoneCallback doneCallback;
	private List<LetvHistoryOrder> orders;

	public OrderCheckTask(List<LetvHistoryOrder> orders, DoneCallback doneCallback) {
		this.orders = orders;
		this.doneCallback = doneCallback;
	}

	public void start() {
		pendingCount = orders.size();
		for (int i = 0; i < orders.size(); i++) {
			HttpRequestManager.getInstance().start(new IRequest<String>(), new CountdownListener(this));
		}
	}
}
