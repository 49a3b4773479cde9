/*
 * Computes how long a circle's move animation should run, and starts or stops an AnimationDrawable
 * set as an ImageView background.
 */
package com.utils;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.beans.BeanCircleAnimation;
import com.priletec.ValueStatic;

public class UtilAnimation {
	public static int getDuration(BeanCircleAnimation mBeanCircleAnimation) {
		int duration = -1;
		int fx = mBeanCircleAnimation.getFromX(), fy = mBeanCircleAnimation
				.getFromY(), tx = mBeanCircleAnimation.getToX(), ty = mBeanCircleAnimation
				.getToY();
		// Both branches use the longer axis distance; for example, mx=30 and my=50 uses 50, and
		// mx=0 with my=0 gives 0. The duration grows linearly with that distance relative to
		// ValueStatic.bsWidth and is then capped at circleMaxDuration.
		int mx = Math.abs(fx - tx), my = Math.abs(fy - ty);
		if (my > 0 && mx > 0) {
			int diff = mx > my ? mx : my;
			duration = (int) (ValueStatic.circleMoveDuration * diff / ValueStatic.bsWidth);
		} else {

			duration = (int) (ValueStatic.circleMoveDuration * (mx == 0 ? my
					: mx) / ValueStatic.bsWidth);
		}
		if (duration > ValueStatic.circleMaxDuration) {
			duration = ValueStatic.circleMaxDuration;
		}
		return duration;
	}

	public static void stopAnima(ImageView imgSound) {
		if (imgSound != null) {
			Drawable ob = imgSound.getBackground();
			if (ob != null) {
				// The cast assumes the background is an AnimationDrawable; any other drawable
				// throws ClassCastException.
				AnimationDrawable anim = (AnimationDrawable) ob;
				if (anim != null && anim.isRunning()) {
					anim.stop();
					// Rewinding to frame 0 makes the view show the first frame at rest.
					anim.selectDrawable(0);
				}

			}
		}
	}

	public static void startAnima(ImageView imgSound) {
		Drawable ob = imgSound.getBackground();
		if (ob != null) {
			AnimationDrawable anim = (AnimationDrawable) ob;
			if (anim != null) {
				anim.start();
			}

		}
	}
}
