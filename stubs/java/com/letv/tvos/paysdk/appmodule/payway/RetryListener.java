package com.letv.tvos.paysdk.appmodule.payway;

import android.view.View;

/**
 * Stand-in for a class of the Letv TV pay SDK (billing, outside code; the SDK files in the tree name it):
 * retry of the payment-type request from its network error dialog.
 */
final class RetryListener implements View.OnClickListener {
	private final PaymentTypeRequestListener owner;

	RetryListener(PaymentTypeRequestListener requestListener) {
		this.owner = requestListener;
	}

	@Override
	public void onClick(View v) {
		owner.errorDialog.dismiss();
		owner.owner.loadPaymentTypes();
	}
}
