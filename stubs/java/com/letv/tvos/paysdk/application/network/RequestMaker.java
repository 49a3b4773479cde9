package com.letv.tvos.paysdk.application.network;

import com.letv.tvos.paysdk.appmodule.payway.model.PaymentTypeModel;

import java.util.List;

/**
 * Stand-in for a class of the Letv TV pay SDK (billing, outside code; the SDK files in the tree name it):
 * makes the pay service's requests.
 */
public class RequestMaker {
	private static final RequestMaker instance = new RequestMaker();

	public static RequestMaker getInstance() {
		return instance;
	}

	public IRequest<List<PaymentTypeModel>> getPaymentType() {
		return new IRequest<List<PaymentTypeModel>>();
	}
}
