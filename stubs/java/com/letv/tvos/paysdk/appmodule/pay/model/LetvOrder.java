package com.letv.tvos.paysdk.appmodule.pay.model;

import java.io.Serializable;

/**
 * Stand-in for a class of the Letv TV pay SDK (billing, outside code; the SDK files in the tree name it):
 * an order handed to the pay screen.
 */
public class LetvOrder implements Serializable {
	private static final long serialVersionUID = 1L;
	private String master;
	private String callback;
	private boolean callbackIsNull;

	public String getMaster() {
		return master;
	}

	public void setMaster(String master) {
		this.master = master;
	}

	public void setCallback(String callback) {
		this.callback = callback;
	}

	public void setCallbackIsNull(boolean callbackIsNull) {
		this.callbackIsNull = callbackIsNull;
	}
}
