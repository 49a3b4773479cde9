package com.letv.tvos.paysdk.appmodule;

import com.letv.tvos.paysdk.appmodule.payway.model.PaymentTypeModel;

import java.util.List;

/**
 * Stand-in for a class of the Letv TV pay SDK (billing, outside code; the SDK files in the tree name it):
 * keeps the payment types the pay screen has loaded.
 */
public interface PaymentTypeProvider {
	List<PaymentTypeModel> getPaymentTypes();

	void setPaymentTypes(List<PaymentTypeModel> paymentTypes);
}
