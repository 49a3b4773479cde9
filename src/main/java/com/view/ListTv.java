/*
 * A RelativeLayoutBase whose children come from a BaseAdapterList; it notifies its bean on focus
 * requests and hands itself to the adapter for building.
 */
package com.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.adapter.BaseAdapterList;

public class ListTv extends RelativeLayoutBase {
	BaseAdapterList mBaseAdapterList = null;

	public ListTv(Context context) {
		super(context);
	}

	public ListTv(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ListTv(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * The bean hears about the request before super runs, so it is notified even if focus is
	 * refused.
	 */
	@Override
	public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
		if (mBeanViewSuit != null) {
			mBeanViewSuit.onRequestFocus();
		}
		return super.requestFocus(direction, previouslyFocusedRect);
	}

	/**
	 * Removes any views the new adapter finds under tags 0 to getPageSize()-1, for example tags 0
	 * to 5 for a page size of 6, then calls initGroup(this).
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
