/*
 * Builds a 200 ms animation once and keeps it in AppData.mAnimationSet: the view grows vertically
 * from zero height while sliding up into place from an offset of 45 times ValueStatic.bsHeight.
 */
package rainbow.util;

import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import com.priletec.ValueStatic;

import rainbow.core.AppData;

public class UtilAnimation {

	public static void initIndexTextAnimation() {
		// Later calls reuse the cached set instead of rebuilding it.
		if (AppData.mAnimationSet == null) {
			AppData.mAnimationSet = new AnimationSet(true);
			ScaleAnimation mScaleAnimation = new ScaleAnimation(1, 1, 0, 1);//定义Y轴上的动画信息
			TranslateAnimation mTranslateAnimation = new TranslateAnimation(0,
					0, 45 * ValueStatic.bsHeight, 0);

			// Fill-after keeps the view in its final scaled and moved state once the animation
			// ends.
			AppData.mAnimationSet.setFillAfter(true);
			AppData.mAnimationSet.setDuration(200);

			AppData.mAnimationSet.addAnimation(mScaleAnimation);
			AppData.mAnimationSet.addAnimation(mTranslateAnimation);

		}
	}

}
