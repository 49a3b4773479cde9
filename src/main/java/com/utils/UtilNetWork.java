/*
 * Reports whether the device has a connected active network, answering false rather than throwing
 * for a null context, a missing service or any exception.
 */
package com.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 文件名：UtilNetWork<br/>
 * 功能：网络状态<br/>
 */
public class UtilNetWork {

	/**
	 * true when the active network is connected.
	 */
	public static boolean isConnectNetWork(Context context) {
		if (context == null) {
			return false;
		}
		try {
			ConnectivityManager mConnectivityManager = (ConnectivityManager) context
					.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
			if (mConnectivityManager == null) {
				return false;
			}
			NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
			// With no active network the info is null, which counts as disconnected.
			return mNetworkInfo != null && mNetworkInfo.isConnected();
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
}
