/*
 * Stand-in for the Dangbei ad SDK, which is not served: the ad callback interface, with the
 * methods MainActivity's anonymous listeners implement.
 */
package com.dangbei.ad.listener;

public interface AdListener {

	/** The ad was shown (true) or could not be shown (false). */
	void onAdOpened(boolean isSuccess);

	/** The ad failed; errorCode and msg say why. */
	void onAdError(int errorCode, String msg);

	/** The ad closed (the SDK's own spelling). */
	void onAdCloseed();

	/** The user pressed BACK on the ad. */
	void onAdBackPressed();

	/** The user pressed OK on the ad; params describe the ad's target. */
	void onAdOkPressed(String params);
}
