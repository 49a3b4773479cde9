package rainbow.animation;

import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Transformation;

/**
 * Slides a player side panel (station, MV list, song lists) in over the playback: the panel
 * enters from its own width to the right and fades in. ActivityPlayer sets the duration and an
 * AnimationListenePlayerEnter, which makes the panel visible and loads it.
 */
public class AnimationDgtShow extends Animation {

	int width = 0;

	public AnimationDgtShow() {
		setInterpolator(new DecelerateInterpolator());
	}

	@Override
	public void initialize(int width, int height, int parentWidth, int parentHeight) {
		super.initialize(width, height, parentWidth, parentHeight);
		this.width = width;
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		t.getMatrix().setTranslate(width * (1f - interpolatedTime), 0);
		t.setAlpha(interpolatedTime);
	}

	@Override
	public boolean willChangeBounds() {
		return false;
	}
}
