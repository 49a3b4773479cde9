package com.ralsadex.usercenter.sdk;

import android.content.Context;
import android.os.Handler;

/**
 * Stand-in for the user-centre SDK's payment poller (used by the in-tree Pay). The vendor's pay
 * service is not part of the app, so no order is ever reported paid.
 */
public class CheckPayStatus {
	public CheckPayStatus(Context context, OrderData data, Handler handler, boolean isDirectPay) {
	}
}
