/*
 * A LinearLayout that forwards focus, selection, sizing, bitmap and circle or round-corner calls
 * to a BeanViewAttribute, as the other view bases do, and also records the deepest focused
 * descendant. When a child takes focus, requestChildFocus stores that view as endFocus. It then
 * walks up the parent chain to the nearest InterfaceFocusManager, and each LinearLayoutBase
 * reached this way stores the same view and keeps walking upward. As a result, nested containers
 * of this type above the focused view report the same view from getEndFocus.
 */
package com.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.beans.BeanImageBase;
import com.beans.BeanViewAttribute;
import com.interfaces.InterfaceFocusManager;
import com.interfaces.InterfaceViewCommon;
import com.interfaces.InterfaceWindow;

public class LinearLayoutBase extends LinearLayout implements
		InterfaceViewCommon, InterfaceFocusManager {

	/**
	 * Assigned in each constructor after super returns; the null checks guard calls that reach it
	 * while it is still unset.
	 */
	protected BeanViewAttribute mBeanViewSuit = null;
	/**
	 * Last focused view, set either by requestChildFocus or by a nested manager calling
	 * updateParentEndFocus. It is only overwritten, never cleared, when focus leaves.
	 */
	private View endFocus = null;

	public LinearLayoutBase(Context context) {
		super(context);
		mBeanViewSuit = new BeanViewAttribute(this);
	}

	public LinearLayoutBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		mBeanViewSuit = new BeanViewAttribute(this, attrs, 0);

	}

	public LinearLayoutBase(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mBeanViewSuit = new BeanViewAttribute(this, attrs, defStyle);
	}

	public void setInterfaceImageView(InterfaceViewCommon mImageView) {
		if (mBeanViewSuit != null)
			mBeanViewSuit.setInterfaceImageView(mImageView);
	}

	@Override
	public BeanViewAttribute getViewAttibute() {
		return mBeanViewSuit;
	}

	/**
	 * The bean is notified before super, even if the platform then declines focus.
	 */
	@Override
	public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
		if (mBeanViewSuit != null) {
			mBeanViewSuit.onRequestFocus();
		}
		return super.requestFocus(direction, previouslyFocusedRect);
	}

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
	 * The bean's onFocus or unFocus runs before super, whether the view gains or loses focus.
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
	 * Re-applies the focus state after the drawables change, so the new images match whether this
	 * layout currently has focus.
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

	public synchronized void CancleSelected() {
		if (mBeanViewSuit != null) {
			mBeanViewSuit.CancleSelected();
		}
	}

	/**
	 * Only updates the bean; this class has no selection listener to notify.
	 */
	public synchronized void setSelected() {
		if (mBeanViewSuit != null) {
			mBeanViewSuit.setSelected();
		}
	}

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

	@Override
	public void setRoundRadius(float rect_radius) {
		if (rect_radius != 0) {
			if (mBeanViewSuit != null)
				mBeanViewSuit.setRoundRadius(rect_radius);
		}
	}

	/**
	 * The bean's onLayout runs after the children have been placed by super.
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

	/**
	 * Falls back to the platform width whenever the bean reports 0 or less, for example a bean
	 * width of -1 and a real width of 200 gives 200.
	 */
	public int getViewWidth() {
		return (mBeanViewSuit != null && mBeanViewSuit.getWidth() > 0 ? mBeanViewSuit
				.getWidth() : super.getWidth());
	}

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
		if (mBeanViewSuit != null){
			mBeanViewSuit.setCirclePosition(position);
		}
	}

	/**
	 * Example: a layout A of this type holds a FrameLayout F, which holds a layout B of this type,
	 * which holds button X. When X gains focus, B stores X and findFocusManager skips F to reach
	 * A, and A stores X. The super call then passes the request up through the platform, which
	 * also reaches A's requestChildFocus.
	 */
	@Override
	public void requestChildFocus(View child, View focused) {
		endFocus = focused;
		updateParentEndFocus(endFocus);
		super.requestChildFocus(child, focused);
	}

	@Override
	public View getEndFocus() {
		return endFocus;
	}

	/**
	 * Climbs parent by parent, skipping views that are not focus managers, and stops at the first
	 * manager or when a parent is not a View (such as the window root). Recursion depth equals the
	 * number of skipped ancestors.
	 */
	private void findFocusManager(View mEndFoucsView, View focusView) {
		if (mEndFoucsView.getParent() != null
				&& mEndFoucsView.getParent() instanceof View) {
			View mParentView = (View) mEndFoucsView.getParent();
			if (mParentView instanceof InterfaceFocusManager) {
				((InterfaceFocusManager) mParentView)
						.updateParentEndFocus(focusView);
			} else {
				findFocusManager(mParentView, focusView);
			}
		}
	}

	/**
	 * Stores the descendant and keeps propagating it upward, so each enclosing manager of this
	 * type is updated in one pass.
	 */
	@Override
	public void updateParentEndFocus(View child) {
		endFocus = child;
		findFocusManager(this, endFocus);
	}
}
