package com.letv.tvos.paysdk.appmodule.payway;

import android.view.View;

import com.letv.tvos.paysdk.LetvPay;

/**
 * Stand-in for a class of the Letv TV pay SDK (billing, outside code; the SDK files in the tree name it):
 * a payment type picked on the pay screen. The pay service is not part of the app, so the payment
 * is reported failed and the session ends.
 */
final class ItemClickListener implements View.OnClickListener {
	private final PayWayFragment owner;

	ItemClickListener(PayWayFragment fragment) {
		this.owner = fragment;
	}

	@Override
	public void onClick(View v) {
		if (owner.order != null && LetvPay.getOnPayListener() != null) {
			LetvPay.getOnPayListener().onPayFailed(owner.order, -1);
		}
		LetvPay.quit();
	}
}
