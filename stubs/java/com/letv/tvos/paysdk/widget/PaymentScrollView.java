package com.letv.tvos.paysdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Stand-in for a class of the Letv TV pay SDK (billing, outside code; the SDK files in the tree name it):
 * the column of payment rows; tells its listener where a newly focused item is.
 */
public class PaymentScrollView extends LinearLayout {
	private OnFocusMoveListener listener;

	public PaymentScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public void setOnFocusMoveListener(OnFocusMoveListener listener) {
		this.listener = listener;
	}

	@Override
	public void requestChildFocus(View child, View focused) {
		super.requestChildFocus(child, focused);
		if (listener != null) {
			int[] location = new int[2];
			focused.getLocationInWindow(location);
			listener.moveFocus(true, location);
		}
	}
}
