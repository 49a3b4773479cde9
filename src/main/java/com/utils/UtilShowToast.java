/*
 * Shows error text through one shared static Toast, so a new message cancels the one still showing
 * instead of queuing behind it.
 */
package com.utils;

import android.content.Context;
import android.widget.Toast;

public class UtilShowToast {
	private static Toast toast;
	
	public static synchronized void showError(Context mActivity, String errorTv) {
		
		if (toast == null) {
			toast = Toast.makeText(mActivity, errorTv, 1000);
		} else {
			toast.cancel();
			toast = Toast.makeText(mActivity, errorTv, 1000);
		}
		
		toast.getView().bringToFront();
		toast.show();
		
	}

	public static void showError(Context mActivity, int resId) {
		showError(mActivity, mActivity.getString(resId));
	}
}
