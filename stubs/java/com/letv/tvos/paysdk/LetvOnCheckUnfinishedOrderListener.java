package com.letv.tvos.paysdk;

import com.letv.tvos.paysdk.appmodule.pay.model.LetvHistoryOrder;

import java.util.List;

/**
 * Stand-in for a class of the Letv TV pay SDK (billing, outside code; the SDK files in the tree name it):
 * the app's listener of the unfinished-order check.
 */
public interface LetvOnCheckUnfinishedOrderListener {
	void onCheckFailed(int errorCode);

	boolean onCheckSuccess(List<LetvHistoryOrder> orders, String username);
}
