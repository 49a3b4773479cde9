/*
 * Container whose setImgData refreshes each direct child that is a ViewType1 by calling its
 * updateData; recycleImgData does nothing.
 */
package rainbow.ui;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class FrameLayoutImageData extends FrameLayout {

	public FrameLayoutImageData(Context context) {
		super(context);
		// Only this constructor sets FOCUS_AFTER_DESCENDANTS, so the container takes focus only
		// when no child wants it; instances inflated from XML keep their attribute-driven setting.
		setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
	}

	public FrameLayoutImageData(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FrameLayoutImageData(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void recycleImgData() {
		
	}

	public void setImgData() {
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View v = getChildAt(i);
			if (v instanceof ViewType1) {
				((ViewType1) v).updateData();
			}
		}
	}

	@Override
	public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
		return super.requestFocus(direction, previouslyFocusedRect);
	}
}
