package rainbow.animation;

import android.view.View;

/**
 * Target of an ObjectAnimator on "position" (0..1) that scrolls a list's content: at position p
 * the view is scrolled to p * distance. A list scrolled from 0 to its data height shows the page
 * leaving upwards; animating 1 to 0 brings the content back down into view.
 */
public class AnimationHistoryMusic1 {

	View mView = null;
	int distance = 0;
	float position = 0f;

	/**
	 * @param view
	 *            the list (its content is scrolled, the view itself stays in place)
	 * @param distance
	 *            pixels the content moves between position 0 and 1
	 */
	public void update(View view, int distance) {
		this.mView = view;
		this.distance = distance;
	}

	public float getPosition() {
		return position;
	}

	public void setPosition(float position) {
		this.position = position;
		if (mView != null) {
			mView.scrollTo(mView.getScrollX(), (int) (distance * position));
		}
	}
}
