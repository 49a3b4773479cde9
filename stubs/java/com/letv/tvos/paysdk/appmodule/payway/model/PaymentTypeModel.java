package com.letv.tvos.paysdk.appmodule.payway.model;

/**
 * Stand-in for a class of the Letv TV pay SDK (billing, outside code; the SDK files in the tree name it):
 * one payment type of the pay screen.
 */
public class PaymentTypeModel {
	public String name;
	public String logoUrl;
}
