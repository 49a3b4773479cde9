/*
 * Stand-in for the Dangbei ad SDK, which is not served: the video ad with the members MainActivity
 * calls. There is no ad service, so open() reports at once to the listener that no ad could be
 * shown, as the splash ad does.
 */
package com.dangbei.ad.type;

import android.app.Activity;

public class VideoAd extends SplashAd {

	public VideoAd(Activity activity) {
		super(activity, "video");
	}
}
