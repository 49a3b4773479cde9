/*
 * A RelativeLayout that hands the same focus, selection, image and shape settings to a
 * BeanViewAttribute helper, and adds Scroller-driven smooth scrolling and tracking of the deepest
 * focused descendant. Drawing is wrapped so the helper can change the canvas before the children
 * draw, and the canvas is restored afterwards. smoothScrollBy starts the Scroller and invalidates.
 * Each computeScroll pass then moves the content with scrollTo and schedules the next frame until
 * the Scroller stops, and from then on it calls the optional InterfaceAnimation listener. Whenever
 * a descendant gains focus, the view is stored and passed up to the nearest ancestor that
 * implements InterfaceFocusManager.
 */
package com.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import com.beans.BeanImageBase;
import com.beans.BeanViewAttribute;
import com.interfaces.InterfaceAnimation;
import com.interfaces.InterfaceFocusManager;
import com.interfaces.InterfaceViewCommon;
import com.interfaces.InterfaceWindow;

public class RelativeLayoutBase extends RelativeLayout implements
		InterfaceViewCommon ,InterfaceFocusManager{

	protected BeanViewAttribute mBeanViewSuit = null;
	/**
	 * Optional listener whose onCancle is called on every computeScroll pass in which the Scroller
	 * reports no motion, so it can run many times, even when no scroll was started.
	 */
	InterfaceAnimation mInterfaceAnimation = null;
	public void setInterfaceAnimation(InterfaceAnimation mInterfaceAnimation){
		this.mInterfaceAnimation = mInterfaceAnimation;
	}
	public RelativeLayoutBase(Context mContext) {
		super(mContext);
		// The Scroller must exist before any smoothScrollTo, smoothScrollBy or computeScroll call,
		// and each constructor creates it first.
		mScroller = new Scroller(mContext);
		mBeanViewSuit = new BeanViewAttribute(this);
	}

	public RelativeLayoutBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		mScroller = new Scroller(context);
		mBeanViewSuit = new BeanViewAttribute(this, attrs, 0);
	}

	public RelativeLayoutBase(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mScroller = new Scroller(context);
		mBeanViewSuit = new BeanViewAttribute(this, attrs, defStyle);
	}

	public void setInterfaceImageView(
			InterfaceViewCommon mInterfaceImageView) {
		if (mBeanViewSuit != null) {
			mBeanViewSuit.setInterfaceImageView(mInterfaceImageView);
		}
	}

	@Override
	public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
		if (mBeanViewSuit != null) {
			mBeanViewSuit.onRequestFocus();
		}
		return super.requestFocus(direction, previouslyFocusedRect);
	}

	@Override
	public void draw(Canvas canvas) {
		try {
			// isDrawRound is asked before super.draw, and a true result is matched by
			// canvas.restore() after the children are drawn, so the canvas change it stands for
			// ends with this view.
			boolean isRound = mBeanViewSuit.isDrawRound(canvas);
			super.draw(canvas);
			if (isRound) {
				canvas.restore();
			}
		} catch (Exception e) {
			// Any exception from rounding, drawing or restoring is printed and the rest of this
			// frame is skipped.
			e.printStackTrace();
		}
	}

	@Override
	public void setLargeSize(int width_large_size, int height_large_size) {
		if (mBeanViewSuit != null) {
			mBeanViewSuit.setLargeSize(width_large_size, height_large_size);
		}
	}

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

	@Override
	public void setDrawableLocal(InterfaceWindow mInterfaceWindow,
			BeanImageBase[] id) {
		if (mBeanViewSuit != null) {
			mBeanViewSuit.setDrawableLocal(mInterfaceWindow, id);
			if (isFocused()) {
				mBeanViewSuit.onFocus();
			}else{				
				mBeanViewSuit.unFocus();
			}
		}
	}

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

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		mBeanViewSuit.suit();
	}

	@Override
	public boolean isGetData() {
		return mBeanViewSuit != null ? mBeanViewSuit.isGetData() : false;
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
		if( mBeanViewSuit != null )
		{
			mBeanViewSuit.setBitmapFail(mView);
		}
	}

	@Override
	public boolean isSetBitmap() {
		return mBeanViewSuit != null ? mBeanViewSuit.isSetBitmap() : false;
	}


	@Override
	public void setShowCircle() {
		if( mBeanViewSuit != null ){
			mBeanViewSuit.setShowCircle();
		}
	}

	@Override
	public void setRoundRadius(float rect_radius) {
		// A zero radius is ignored and the helper keeps its current radius.
		if(	rect_radius !=0.0f)
		if( mBeanViewSuit != null ){
			mBeanViewSuit.setRoundRadius(rect_radius);
		}
	}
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

	public int getViewWidth(){
		return mBeanViewSuit != null && mBeanViewSuit.getWidth() > 0 ? mBeanViewSuit.getWidth() : super.getWidth(); 
	}

	public int getViewHeight(){
		return mBeanViewSuit != null  && mBeanViewSuit.getHeight() > 0 ? mBeanViewSuit.getHeight() : super.getHeight();
	}

	@Override
	public void setFocusCircleSize(int focusCircleSize) {
		if( mBeanViewSuit != null ){
			mBeanViewSuit.setFocusCircleSize(focusCircleSize);
		}
	}

	@Override
	public void setCircleView(boolean isCircleView) {
		if( mBeanViewSuit != null ){
			mBeanViewSuit.setCircleView(isCircleView);
		}
	}

	@Override
	public void setDismissCircle() {
		if( mBeanViewSuit != null ){
			mBeanViewSuit.setDismissCircle();
		}
	}

	@Override
	public void setCirclePosition(int[] circlePosition) {
		if( mBeanViewSuit != null ){
			mBeanViewSuit.setCirclePosition(circlePosition);
		}
	}
	
	/**
	 * 滑动支持
	 */
	private Scroller mScroller;

	public void smoothScrollTo(int fx, int fy,int duration) {
		// The distance is measured from the Scroller's final position, not the current scroll, so
		// a call made during a running scroll aims from where that scroll would end; with final X
		// 100 and fx 300, dx is 200.
		int dx = fx - mScroller.getFinalX();
		int dy = fy - mScroller.getFinalY();
		smoothScrollBy(dx, dy,duration);
	}

	public void smoothScrollBy(int dx, int dy,int duration) {
		// Starting from the final position chains scrolls smoothly, and invalidate starts the
		// redraw that leads to computeScroll.
		mScroller.startScroll(mScroller.getFinalX(), mScroller.getFinalY(), dx,
				dy, duration);
		invalidate();
	}

	@Override
	public void computeScroll() {
		// On each frame the Scroller advances, the content moves to the new offset, and
		// postInvalidate asks for the next frame until the Scroller reports it is done.
		if (mScroller.computeScrollOffset()) {
			scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
			postInvalidate();
		} else {
			if (mInterfaceAnimation != null) {
				mInterfaceAnimation.onCancle();
			}
		}
		// The base computeScroll runs in both branches.
		super.computeScroll();
	}
	
	@Override
	public BeanViewAttribute getViewAttibute() {
		return mBeanViewSuit;
	}
	/**
	 * Last focused descendant reported to this layout, set by requestChildFocus for its own
	 * subtree or by a nested manager through updateParentEndFocus.
	 */
	private View endFocus = null;

	@Override
	public void requestChildFocus(View child, View focused) {
		// Stores the deepest focused view, not the direct child that contains it, and passes it to
		// the ancestors before the framework's own handling.
		endFocus = focused;
		updateParentEndFocus(endFocus);
		super.requestChildFocus(child, focused);
	}
	@Override
	public View getEndFocus() {
		return endFocus;
	}
	
	/**
	 * Climbs parents until it finds the first one that implements InterfaceFocusManager and stops
	 * at a parent that is not a View; under A (a manager) holding a FrameLayout holding this
	 * layout, the FrameLayout is skipped and A is updated, and A then continues upward itself.
	 */
	private void findFocusManager(View mView,View focusView) {
		if (mView.getParent() != null && mView.getParent() instanceof View) {
			View parent = (View) mView.getParent();
			if (parent instanceof InterfaceFocusManager) {
				((InterfaceFocusManager) parent).updateParentEndFocus(focusView);
			} else {
				findFocusManager(parent, focusView);
			}
		}
	}
	@Override
	public void updateParentEndFocus(View focusView) {
		endFocus = focusView; 
		// This layout stores the view first and then passes it up, so each manager above it ends
		// up holding the same focused view.
		findFocusManager(this, focusView);
	}

}
