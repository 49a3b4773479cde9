package com.ralsadex.usercenter.sdk;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

/**
 * Stand-in for the user-centre SDK's pay-result notifier (used by the in-tree Pay): only logs.
 */
public class NotifyPayStatus {
	public static void notifyPayStatus(Context context, Handler handler, int status, int payType,
			boolean isFail, String message) {
		Log.i("NotifyPayStatus", "status:" + status + " type:" + payType + " message:" + message);
	}
}
