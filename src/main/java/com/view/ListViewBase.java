/*
 * Wraps a ListView so that focus, selection, sizing, bitmap and circle or round-corner calls go to
 * a BeanViewAttribute built in each constructor, while list behaviour stays with the platform.
 * Most forwarding methods act only when that object is non-null. Attach, layout and focus
 * callbacks call into it around the matching super call. An optional InterfaceCircleView is
 * refreshed on each window focus change, and drawing exceptions from the list are caught and
 * printed instead of propagating.
 */
package com.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

import com.beans.BeanImageBase;
import com.beans.BeanViewAttribute;
import com.interfaces.InterfaceCircleView;
import com.interfaces.InterfaceViewCommon;
import com.interfaces.InterfaceWindow;

public class ListViewBase extends ListView implements InterfaceViewCommon {
	/**
	 * Set in each constructor after super returns; overridden methods that run during super
	 * construction would see null.
	 */
	protected BeanViewAttribute mBeanViewSuit = null;

	public ListViewBase(Context context) {
		super(context);
		mBeanViewSuit = new BeanViewAttribute(this);
	}

	public ListViewBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		mBeanViewSuit = new BeanViewAttribute(this, attrs, 0);

	}

	public ListViewBase(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mBeanViewSuit = new BeanViewAttribute(this, attrs, defStyle);

	}

	public void setInterfaceImageView(InterfaceViewCommon mImageView) {
		if (mBeanViewSuit != null)
			mBeanViewSuit.setInterfaceImageView(mImageView);
	}

	/**
	 * Optional; when non-null, its update() runs before the platform handles each window focus
	 * change.
	 */
	InterfaceCircleView mInterfaceCircleView = null;

	public void setInterfaceCircleView(InterfaceCircleView InterfaceCircleView) {
		this.mInterfaceCircleView = InterfaceCircleView;
	}

	public void onWindowFocusChanged(boolean hasWindowFocus) {
		if (mInterfaceCircleView != null) {
			mInterfaceCircleView.update();
		}
		super.onWindowFocusChanged(hasWindowFocus);
	}

	/**
	 * Notifies the bean first, so it hears about the request even when super returns false.
	 */
	@Override
	public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
		if (mBeanViewSuit != null) {
			mBeanViewSuit.onRequestFocus();
		}
		return super.requestFocus(direction, previouslyFocusedRect);
	}

	/**
	 * An exception thrown by the list's own drawing is printed and swallowed, so the draw pass
	 * continues instead of failing.
	 */
	protected void onDraw(Canvas canvas) {
		try {
			super.onDraw(canvas);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void setLargeSize(int widthLargeSize, int heightLargeSize) {
		if (mBeanViewSuit != null) {
			mBeanViewSuit.setLargeSize(widthLargeSize, heightLargeSize);
		}
	}

	/**
	 * The bean's focus or unfocus handling runs before the platform dispatches the change.
	 */
	@Override
	protected void onFocusChanged(boolean gainFocus, int direction,
			Rect previouslyFocusedRect) {
		if (mBeanViewSuit != null) {
			if (gainFocus) {
				mBeanViewSuit.onFocus();
			} else {
				mBeanViewSuit.unFocus();
			}
		}
		super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
	}

	/**
	 * Re-syncs the focus visuals after new drawables are set, using isFocused() to choose between
	 * onFocus and unFocus.
	 */
	@Override
	public void setDrawableLocal(InterfaceWindow mInterfaceWindow,
			BeanImageBase[] drawId) {
		if (mBeanViewSuit != null) {
			mBeanViewSuit.setDrawableLocal(mInterfaceWindow, drawId);
			if (this.isFocused()) {
				mBeanViewSuit.onFocus();
			} else {
				mBeanViewSuit.unFocus();
			}
		}
	}

	/**
	 * Synchronized on this list together with setSelected(), so selection changes to the bean do
	 * not interleave across threads.
	 */
	public synchronized void CancleSelected() {
		if (mBeanViewSuit != null) {
			mBeanViewSuit.CancleSelected();
		}
	}

	public synchronized void setSelected() {
		if (mBeanViewSuit != null) {
			mBeanViewSuit.setSelected();
		}
	}

	/**
	 * The bean's suit() runs after the platform's attach work.
	 */
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		mBeanViewSuit.suit();
	}

	@Override
	public boolean isGetData() {
		return (mBeanViewSuit != null ? mBeanViewSuit.isGetData() : false);
	}

	@Override
	public void getData() {
		if (mBeanViewSuit != null) {
			mBeanViewSuit.getData();
		}
	}

	@Override
	public void setBitmapSucc(View mView) {
		if (mBeanViewSuit != null) {
			mBeanViewSuit.setBitmapSucc(mView);
		}
	}

	@Override
	public void setBitmapFail(View mView) {
		if (mBeanViewSuit != null) {
			mBeanViewSuit.setBitmapFail(mView);
		}
	}

	@Override
	public boolean isSetBitmap() {
		return (mBeanViewSuit != null ? mBeanViewSuit.isSetBitmap() : false);
	}

	@Override
	public void setShowCircle() {
		if (mBeanViewSuit != null) {
			mBeanViewSuit.setShowCircle();
		}
	}

	/**
	 * Zero leaves the current radius unchanged; any other value, negative included, is forwarded.
	 */
	@Override
	public void setRoundRadius(float rect_radius) {
		if (rect_radius != 0) {
			if (mBeanViewSuit != null)
				mBeanViewSuit.setRoundRadius(rect_radius);
		}
	}

	/**
	 * The bean's onLayout runs after super has laid out the list and its rows.
	 */
	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		mBeanViewSuit.onLayout();
	}

	@Override
	public void setWindow(InterfaceWindow mInterfaceWindow) {
		mBeanViewSuit.setWindow(mInterfaceWindow);
	}

	public int getViewWidth() {
		return (mBeanViewSuit != null && mBeanViewSuit.getWidth() > 0 ? mBeanViewSuit
				.getWidth() : super.getWidth());
	}

	/**
	 * Uses the bean's height when it is positive, otherwise the measured view height; for example,
	 * a bean height of 0 and a view height of 480 gives 480.
	 */
	public int getViewHeight() {
		return (mBeanViewSuit != null && mBeanViewSuit.getHeight() > 0 ? mBeanViewSuit
				.getHeight() : super.getHeight());
	}

	@Override
	public void setFocusCircleSize(int focusCircleSize) {
		if (mBeanViewSuit != null) {
			mBeanViewSuit.setFocusCircleSize(focusCircleSize);
		}
	}

	@Override
	public void setCircleView(boolean isCircleView) {
		if (mBeanViewSuit != null) {
			mBeanViewSuit.setCircleView(isCircleView);
		}
	}

	@Override
	public void setDismissCircle() {
		if (mBeanViewSuit != null) {
			mBeanViewSuit.setDismissCircle();
		}
	}

	@Override
	public void setCirclePosition(int[] position) {
		if (mBeanViewSuit != null) {
			mBeanViewSuit.setCirclePosition(position);
		}
	}

	@Override
	public BeanViewAttribute getViewAttibute() {
		return mBeanViewSuit;
	}

}
