/*
 * Wraps a platform FrameLayout so that a BeanViewAttribute object receives this container's
 * lifecycle, focus, size and layout events. The container also remembers which descendant last
 * took focus. When a child requests focus, the focused view is stored in endFocus and pushed up to
 * the nearest ancestor that is an InterfaceFocusManager. That ancestor stores it and pushes it
 * further, so every focus-manager ancestor ends up holding the same view. Drawing asks the
 * attribute object whether to draw rounded, and restores the canvas afterwards when it says yes.
 */
package com.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.beans.BeanImageBase;
import com.beans.BeanViewAttribute;
import com.interfaces.InterfaceFocusManager;
import com.interfaces.InterfaceViewBitmap;
import com.interfaces.InterfaceViewCommon;
import com.interfaces.InterfaceWindow;

public class FrameLayoutBase extends FrameLayout implements InterfaceViewCommon,InterfaceFocusManager{
	/**
	 * Set by every constructor. The null checks below make each forward a no-op if it is reached
	 * while the field is still unset.
	 */
	protected BeanViewAttribute mBeanViewSuit = null;
	/**
	 * The descendant that most recently took focus inside this container. It is null until a child
	 * first requests focus.
	 */
	private View endFocus = null;
	public FrameLayoutBase(Context context) {
		super(context);
		mBeanViewSuit = new BeanViewAttribute(this);
	}

	public FrameLayoutBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		mBeanViewSuit = new BeanViewAttribute(this,attrs,0);
	}
	public FrameLayoutBase(Context context, AttributeSet attrs,int defStyle) {
		super(context, attrs,defStyle);
		mBeanViewSuit = new BeanViewAttribute(this,attrs,defStyle);
	}
	public void setInterfaceImageView(InterfaceViewBitmap mInterfaceImageView){
		if(mBeanViewSuit != null){
			mBeanViewSuit.setInterfaceImageView(mInterfaceImageView);
		}
	}
	
	@Override
	public BeanViewAttribute getViewAttibute(){
		return mBeanViewSuit;
	}
	
	/**
	 * The focused view is recorded and passed up the chain before the platform performs its own
	 * focus bookkeeping. The superclass call also reaches ancestors' requestChildFocus, which
	 * store the same view.
	 */
	@Override
	public void requestChildFocus(View child, View focused) {
		endFocus = focused;
		updateParentEndFocus(endFocus);
		  super.requestChildFocus(child, focused);
	}
	/**
	 * Also reached from the no-argument requestFocus(), so setFocus triggers onRequestFocus as
	 * well.
	 */
	@Override
	public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
		if (mBeanViewSuit != null) {
			mBeanViewSuit.onRequestFocus();
		}
		return super.requestFocus(direction, previouslyFocusedRect);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		try {
			super.onDraw(canvas);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * A true result from isDrawRound means the canvas must be restored after children are drawn.
	 * The restore is paired with that call. If super.draw throws, the exception is printed and the
	 * restore is skipped.
	 */
	@Override
	public void draw(Canvas canvas) {
		try {
			boolean isRound = mBeanViewSuit.isDrawRound(canvas);
			super.draw(canvas);
			if (isRound) {
				canvas.restore();
			}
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
	 * The attribute object gets onFocus or unFocus before the superclass dispatches the change to
	 * focus listeners.
	 */
	@Override
	protected void onFocusChanged(boolean gainFocus, int direction,
			Rect previouslyFocusedRect) {
		if (mBeanViewSuit != null) {
			if (gainFocus) {
				mBeanViewSuit.onFocus();
			}else {
				mBeanViewSuit.unFocus();
			}
		}
		super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
	}

	/**
	 * After new images are installed, the current focus state is applied again, so the attribute
	 * object matches isFocused() at once instead of after the next focus change.
	 */
	@Override
	public void setDrawableLocal(InterfaceWindow mInterfaceWindow,BeanImageBase[] drawId){
		if (mBeanViewSuit != null) {
			mBeanViewSuit.setDrawableLocal(mInterfaceWindow, drawId);
			if (isFocused()) {
				mBeanViewSuit.onFocus();
			}else {
				mBeanViewSuit.unFocus();
			}
		}
	}

	public void CancleSelected(){
		if (mBeanViewSuit != null) {
			mBeanViewSuit.CancleSelected();
		}
	}
	public void setSelected(){
		if (mBeanViewSuit != null) {
			mBeanViewSuit.setSelected();
		}
	}

	/**
	 * Calls onFocus whether or not requestFocus succeeded. When focus does move, onFocusChanged
	 * also calls onFocus, so it can run twice.
	 */
	public void setFocus() {
		requestFocus();
		if (mBeanViewSuit != null) {
			mBeanViewSuit.onFocus();
		}
	}

	/**
	 * This method, onLayout and setWindow call the attribute object without a null check; they
	 * rely on a constructor having set it.
	 */
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		mBeanViewSuit.suit();
	}
	@Override
	public boolean isGetData() {
		return mBeanViewSuit != null?mBeanViewSuit.isGetData():false;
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
		return mBeanViewSuit != null?mBeanViewSuit.isSetBitmap():false;
	}
	@Override
	public void setShowCircle() {
		if (mBeanViewSuit != null) {
			mBeanViewSuit.setShowCircle();
		}
	}
	/**
	 * A radius of 0 is ignored: 8f is passed on, while 0f leaves whatever radius was set before.
	 */
	@Override
	public void setRoundRadius(float rect_radius) {
		if(rect_radius != 0 && mBeanViewSuit != null)
		{
			mBeanViewSuit.setRoundRadius(rect_radius);
		}
	}
	@Override
	protected void onLayout(boolean changed, int left, int top, int right,int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		mBeanViewSuit.onLayout();
	}
	@Override
	public void setWindow(InterfaceWindow mInterfaceWindow) {
		mBeanViewSuit.setWindow(mInterfaceWindow);
	}
	/**
	 * Uses the attribute object's width when it is positive, else the laid-out width. For example,
	 * a reported 300 is returned, while 0 falls back to getWidth().
	 */
	public int getViewWidth() {
		return mBeanViewSuit != null && mBeanViewSuit.getWidth() > 0?mBeanViewSuit.getWidth():super.getWidth();
	}
	/**
	 * Same rule as getViewWidth, applied to height.
	 */
	public int getViewHeight() {
		return mBeanViewSuit != null && mBeanViewSuit.getHeight() > 0?mBeanViewSuit.getHeight():super.getHeight();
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
	public void setCirclePosition(int[] circlePosition) {
		if (mBeanViewSuit != null) {
			mBeanViewSuit.setCirclePosition(circlePosition);
		}
		
	}

	/**
	 * Returns the last focused descendant recorded here or by a nested focus manager below, or
	 * null before any child has taken focus.
	 */
	@Override
	public View getEndFocus() {
		return endFocus;
	}
	// Walks up the parent chain and hands the focused view to the nearest focus manager.
	private void findFocusManager(View mView,View focusView){
		// The walk stops when the parent is null or not a View, as at the top of the view
		// hierarchy. Intermediate ordinary views are skipped by recursing upward.
		if (mView.getParent() != null && mView.getParent() instanceof View) {
			View mFocus = (View) mView.getParent();
			if (mFocus  instanceof InterfaceFocusManager) {
				((InterfaceFocusManager)mFocus).updateParentEndFocus(focusView);
			}else {
				findFocusManager(mFocus,focusView);
			}
		}
	}
	/**
	 * Stores the view, then continues the walk from this container. A chain of three nested
	 * managers therefore updates the middle one and then the outer one, each exactly once per
	 * call.
	 */
	@Override
	public void updateParentEndFocus(View focusView) {
		endFocus = focusView;
		findFocusManager(FrameLayoutBase.this,focusView);
	}
	
}
