package rainbow.listener;

import android.animation.Animator;
import android.widget.RelativeLayout;

/**
 * Pay dialogs (DialogPay, DialogPay2): the panel that slides out is hidden when its slide ends.
 */
public class AnimationPayDismiss implements Animator.AnimatorListener {
	RelativeLayout mRelativeLayout;

	public AnimationPayDismiss(RelativeLayout mRelativeLayout) {
		this.mRelativeLayout = mRelativeLayout;
	}

	@Override
	public void onAnimationStart(Animator animation) {

	}

	@Override
	public void onAnimationEnd(Animator animation) {
		mRelativeLayout.setVisibility(RelativeLayout.GONE);
	}

	@Override
	public void onAnimationCancel(Animator animation) {

	}

	@Override
	public void onAnimationRepeat(Animator animation) {

	}
}
