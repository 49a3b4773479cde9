/*
 * Receives the result of the payment-type request that PayWayFragment starts. On success it stores
 * the list on the fragment, caches it in the activity's provider and builds the grid. On a network
 * exception or HTTP 500 it shows a NetworkErrorDialog; retrying there goes to RetryListener, and
 * cancelling reports the failure through CancelPayListener.
 */
package com.letv.tvos.paysdk.appmodule.payway;

import com.letv.tvos.paysdk.application.network.IRequest;
import com.letv.tvos.paysdk.application.network.OnNetworkCompleteListener;
import com.letv.tvos.paysdk.appmodule.payway.model.PaymentTypeModel;
import com.letv.tvos.paysdk.appmodule.NetworkErrorDialog;

import java.util.List;

final class PaymentTypeRequestListener implements
		OnNetworkCompleteListener<List<PaymentTypeModel>> {

	private final IRequest request;
	NetworkErrorDialog errorDialog;
	final PayWayFragment owner;

	PaymentTypeRequestListener(PayWayFragment fragment, IRequest request) {
		this.owner = fragment;
		this.request = request;
	}
	@Override
	public final void onNetworkCompleteFailed(IRequest<List<PaymentTypeModel>> request,
			String error, int errorCode) {
		this.owner.hideLoading();
		// The check uses the request passed to the constructor. Any other kind of failure only
		// hides the loading indicator.
		if ((this.request.getNetException())
				|| (this.request.getHttpCode() == 500)) {
			// The dialog needs a live activity, so nothing is shown once the fragment is detached.
			// If show throws an exception, it is printed and dropped.
			if (this.owner.getActivity() != null) {
				this.errorDialog = new NetworkErrorDialog(
						this.owner.getActivity(), new RetryListener(this));
				this.errorDialog.setOnCancelListener(new CancelPayListener(this, errorCode));
				try {
					this.errorDialog.show();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}


	@Override
	public void onNetworkCompleteSuccess(IRequest<List<PaymentTypeModel>> request,
			String result) {
		this.owner.paymentTypes = request.getResponseObject();
		this.owner.hideLoading();

		// If the list is empty or the fragment is detached, the list is still stored on the
		// fragment but no rows are built.
		if (this.owner.getActivity() != null && this.owner.paymentCount() > 0) {
			this.owner.paymentProvider.setPaymentTypes(this.owner.paymentTypes);
			this.owner.buildRows();
		} 
	}
}
