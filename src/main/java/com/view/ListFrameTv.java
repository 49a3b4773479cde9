/*
 * A FrameLayoutBase whose children come from a BaseAdapterList; it notifies its bean before each
 * focus request and lets the adapter build the group.
 */
package com.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.adapter.BaseAdapterList;

public class ListFrameTv extends FrameLayoutBase {
	BaseAdapterList mBaseAdapterList = null;

	public ListFrameTv(Context context) {
		super(context);
	}

	public ListFrameTv(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ListFrameTv(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected boolean dispatchGenericFocusedEvent(MotionEvent event) {
		return super.dispatchGenericFocusedEvent(event);
	}

	/**
	 * The bean is told of the request before the platform decides, so a refused request still
	 * reaches it.
	 */
	@Override
	public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
		if (mBeanViewSuit != null) {
			mBeanViewSuit.onRequestFocus();
		}
		return super.requestFocus(direction, previouslyFocusedRect);
	}

	/**
	 * Uses the incoming adapter's page size to find and remove views already attached under tags 0
	 * to size-1 before initGroup(this) builds the group. For example, a page size of 4 checks tags
	 * 0, 1, 2 and 3.
	 */
	public void setAdapter(BaseAdapterList adapter) {
		if (adapter != null) {
			int size = adapter.getPageSize();
			for (int i = 0; i < size; i++) {
				View mView = adapter.findViewByTag(i);
				if (mView != null) {
					removeView(mView);
				}
			}
		}
		mBaseAdapterList = adapter;
		mBaseAdapterList.initGroup(this);
	}

	public BaseAdapterList getAdapter() {
		return mBaseAdapterList;
	}
}
