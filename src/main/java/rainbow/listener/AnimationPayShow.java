package rainbow.listener;

import android.animation.Animator;
import android.widget.RelativeLayout;

/**
 * Pay dialogs (DialogPay, DialogPay2): the panel that slides in is made visible when its slide
 * starts.
 */
public class AnimationPayShow implements Animator.AnimatorListener {
	RelativeLayout mRelativeLayout;

	public AnimationPayShow(RelativeLayout mRelativeLayout) {
		this.mRelativeLayout = mRelativeLayout;
	}

	@Override
	public void onAnimationStart(Animator animation) {
		mRelativeLayout.setVisibility(RelativeLayout.VISIBLE);
	}

	@Override
	public void onAnimationEnd(Animator animation) {

	}

	@Override
	public void onAnimationCancel(Animator animation) {

	}

	@Override
	public void onAnimationRepeat(Animator animation) {

	}
}
