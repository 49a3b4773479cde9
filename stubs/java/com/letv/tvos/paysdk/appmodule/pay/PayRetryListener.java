package com.letv.tvos.paysdk.appmodule.pay;

/**
 * Stand-in for a class of the Letv TV pay SDK (billing, outside code; the SDK files in the tree name it):
 * the choice of RetryOrPollDialog.
 */
public interface PayRetryListener {
	void onRetry();

	void onPoll();
}
