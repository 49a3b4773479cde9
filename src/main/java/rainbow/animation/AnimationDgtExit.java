package rainbow.animation;

import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Reverse of AnimationDgtShow: the panel slides out to the right by its own width and fades out.
 * The AnimationListenePlayerOut set on it hides the panel when it ends.
 */
public class AnimationDgtExit extends Animation {

	int width = 0;

	public AnimationDgtExit() {
		setInterpolator(new AccelerateInterpolator());
	}

	@Override
	public void initialize(int width, int height, int parentWidth, int parentHeight) {
		super.initialize(width, height, parentWidth, parentHeight);
		this.width = width;
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		t.getMatrix().setTranslate(width * interpolatedTime, 0);
		t.setAlpha(1f - interpolatedTime);
	}

	@Override
	public boolean willChangeBounds() {
		return false;
	}
}
