package com.letv.tvos.paysdk.appmodule.payway;

import android.os.Handler;
import android.os.Message;

/**
 * Stand-in for a class of the Letv TV pay SDK (billing, outside code; the SDK files in the tree name it):
 * PayWayFragment's focus handler, posted when the fragment is shown: focus goes to the first
 * payment type.
 */
final class FocusHandler extends Handler {
	private final PayWayFragment owner;

	FocusHandler(PayWayFragment fragment) {
		this.owner = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		if (owner.paymentScroll != null && owner.paymentScroll.getChildCount() > 0) {
			owner.paymentScroll.getChildAt(0).requestFocus();
		}
	}
}
