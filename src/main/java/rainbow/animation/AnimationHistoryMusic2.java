package rainbow.animation;

import android.view.View;
import android.view.ViewGroup;

/**
 * Target of an ObjectAnimator on "position" (0..1) that moves a view by changing its top margin:
 * update records the current top margin, and at position p the margin is that start plus
 * p * distance. The view keeps its new place after the animation (the callers park lists and the
 * focus circle by top margin, see BaseAdapterList.refreshGroupLocation).
 */
public class AnimationHistoryMusic2 {

	View mView = null;
	int distance = 0;
	int startTopMargin = 0;
	float position = 0f;

	/**
	 * @param view
	 *            a view with margin layout params
	 * @param distance
	 *            pixels added to the top margin at position 1 (negative moves up)
	 */
	public void update(View view, int distance) {
		this.mView = view;
		this.distance = distance;
		startTopMargin = 0;
		if (view != null && view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
			startTopMargin = ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).topMargin;
		}
	}

	public float getPosition() {
		return position;
	}

	public void setPosition(float position) {
		this.position = position;
		if (mView != null && mView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
			ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mView.getLayoutParams();
			params.topMargin = startTopMargin + (int) (distance * position);
			mView.setLayoutParams(params);
		}
	}
}
