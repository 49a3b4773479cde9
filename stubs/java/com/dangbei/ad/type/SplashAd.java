/*
 * Stand-in for the Dangbei ad SDK, which is not served: the splash ad with the members MainActivity
 * calls. There is no ad service, so open() reports at once to the listener that no ad could be
 * shown, and the app goes on as it does whenever the SDK has no ad.
 */
package com.dangbei.ad.type;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.dangbei.ad.listener.AdListener;

public class SplashAd {

	/** Error code given to onAdError when there is no ad to show. */
	private static final int ERROR_NO_AD = -1;

	private final Activity activity;
	private final String kind;
	private AdListener mListener;

	public SplashAd(Activity activity) {
		this(activity, "splash");
	}

	/** For the other ad types, which behave alike. */
	protected SplashAd(Activity activity, String kind) {
		this.activity = activity;
		this.kind = kind;
	}

	public void setmListener(AdListener listener) {
		this.mListener = listener;
	}

	/**
	 * Reports "no ad" on the main thread: onAdOpened(false), then onAdError. Nothing is shown, so
	 * no close, back or OK callback follows.
	 */
	public void open() {
		final AdListener listener = mListener;
		if (listener == null) {
			return;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (activity != null && activity.isFinishing()) {
					return;
				}
				listener.onAdOpened(false);
				listener.onAdError(ERROR_NO_AD, "no " + kind + " ad: ad service not available");
			}
		});
	}
}
