package rainbow.animation;

import android.view.View;

/**
 * Target of an ObjectAnimator on "position" (0..1) for a list that starts scrolled out by
 * distance (its content above the visible area) and slides back in: at position p the content is
 * scrolled to (1 - p) * distance, so position 1 leaves it at the top.
 */
public class AnimationHistoryMusic3 {

	View mView = null;
	int distance = 0;
	float position = 0f;

	/**
	 * @param view
	 *            the list to scroll
	 * @param distance
	 *            scroll offset at position 0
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
			mView.scrollTo(mView.getScrollX(), (int) (distance * (1f - position)));
		}
	}
}
