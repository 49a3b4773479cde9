/*
 * An image view whose only added behaviour is on losing focus: if its mBeanViewSuit reports
 * isSelected, it calls setSelected, then runs the normal focus handling.
 */
package com.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

public class ImageViewNavigation extends ImageViewBase {

	public ImageViewNavigation(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ImageViewNavigation(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ImageViewNavigation(Context context) {
		super(context);
	}

	@Override
	protected void onFocusChanged(boolean gainFocus, int direction,
			Rect previouslyFocusedRect) {
		// Gaining focus adds nothing here; only the base class reacts.
		if(!gainFocus){ //误焦
			if(mBeanViewSuit != null && mBeanViewSuit.isSelected())
				mBeanViewSuit.setSelected();
		}
		super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
	}
}
