package com.letv.tvos.paysdk;

import com.letv.tvos.paysdk.appmodule.pay.model.LetvOrder;

/**
 * Stand-in for a class of the Letv TV pay SDK (billing, outside code; the SDK files in the tree name it):
 * the app's pay listener.
 */
public interface LetvOnPayListener {
	void onPayFailed(LetvOrder order, int errorCode);
}
