/*
 * Handles cancelling the payment-type network error dialog: it reports the stored error code as a
 * failed payment for the fragment's order, then quits the pay flow.
 */
package com.letv.tvos.paysdk.appmodule.payway;

import android.content.DialogInterface;

import com.letv.tvos.paysdk.LetvPay;

 final class CancelPayListener implements DialogInterface.OnCancelListener {
	 
	 final PaymentTypeRequestListener owner;
	 private final int errorCode;
	 
	 CancelPayListener(PaymentTypeRequestListener requestListener, int errorCode) {
		 this.owner = requestListener;
		 this.errorCode = errorCode;
	 }

	@Override
	public final void onCancel(DialogInterface dialog) {
		// The failure callback fires only when both an order and a pay listener exist.
		// LetvPay.quit runs in every case.
		if ((this.owner.owner.order != null)
				&& (LetvPay.getOnPayListener() != null)) {
			LetvPay.getOnPayListener().onPayFailed(this.owner.owner.order,
					this.errorCode);
		}
		LetvPay.quit();
	}
}
