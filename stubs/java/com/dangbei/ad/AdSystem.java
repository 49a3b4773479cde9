/*
 * Stand-in for the Dangbei ad SDK, which is not served: only the member the app calls
 * (MainActivity's splash-ad listener). The stand-in serves no ads, so no ad is ever confirmed and
 * there is no advertised app to launch.
 */
package com.dangbei.ad;

import android.app.Activity;
import android.util.Log;

public class AdSystem {

	private static final String TAG = "AdSystem";

	/**
	 * Would start the app an ad advertises, from the ad's params. The stand-in has no ads, so
	 * there is never an app to start; the request is only logged.
	 */
	public static void launchApp(Activity activity, String params) {
		Log.i(TAG, "launchApp: no ad service, nothing to launch for " + params);
	}
}
