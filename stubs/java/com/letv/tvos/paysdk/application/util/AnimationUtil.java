package com.letv.tvos.paysdk.application.util;

import android.widget.ImageView;

/**
 * Stand-in for a class of the Letv TV pay SDK (billing, outside code; the SDK files in the tree name it):
 * animation helper.
 */
public class AnimationUtil {
	public static void clearAnimation(ImageView view) {
		if (view != null) {
			view.clearAnimation();
		}
	}
}
