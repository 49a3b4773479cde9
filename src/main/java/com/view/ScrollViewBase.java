/*
 * A ScrollView that hands focus, selection, image-loading and circle or rounded-shape settings to
 * a BeanViewAttribute helper made in each constructor from the view and its attributes.
 * requestFocus notifies the helper before the framework acts. onFocusChanged switches the helper's
 * focus state before super, while onAttachedToWindow and onLayout call suit and onLayout only
 * after super. Other setters check the helper for null and forward to it, and exceptions during
 * drawing are printed and swallowed.
 */
package com.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import com.beans.BeanImageBase;
import com.beans.BeanViewAttribute;
import com.interfaces.InterfaceViewCommon;
import com.interfaces.InterfaceWindow;

public class ScrollViewBase extends ScrollView implements
		InterfaceViewCommon {

	/**
	 * Helper that keeps this view's extra attributes and state; protected, so subclasses can use
	 * or replace it.
	 */
	protected BeanViewAttribute mBeanViewSuit = null;

	public ScrollViewBase(Context mContext) {
		super(mContext);
		mBeanViewSuit = new BeanViewAttribute(this);
	}

	public ScrollViewBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		// A defStyle of 0 means the helper reads only the XML attributes.
		mBeanViewSuit = new BeanViewAttribute(this, attrs, 0);
	}

	public ScrollViewBase(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mBeanViewSuit = new BeanViewAttribute(this, attrs, defStyle);
	}

	public void setInterfaceImageView(
			InterfaceViewCommon mInterfaceImageView) {
		if (mBeanViewSuit != null) {
			mBeanViewSuit.setInterfaceImageView(mInterfaceImageView);
		}
	}

	@Override
	public BeanViewAttribute getViewAttibute() {
		return mBeanViewSuit;
	}

	@Override
	public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
		if (mBeanViewSuit != null) {
			mBeanViewSuit.onRequestFocus();
		}
		// The helper hears about every request, including ones the framework then refuses.
		return super.requestFocus(direction, previouslyFocusedRect);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		try {
			// Drawing errors are printed so one bad frame does not throw out of the draw pass.
			super.onDraw(canvas);
		} catch (Exception e) {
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
		// The helper's focused or unfocused state is set before the base class handles the focus
		// change.
		super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
	}

	@Override
	public void setDrawableLocal(InterfaceWindow mInterfaceWindow,
			BeanImageBase[] id) {
		if (mBeanViewSuit != null) {
			mBeanViewSuit.setDrawableLocal(mInterfaceWindow, id);
			// The current focus state is applied again to the newly set drawables, so images
			// loaded while focused get onFocus.
			if (isFocused()) {
				mBeanViewSuit.onFocus();
			}else{				
				mBeanViewSuit.unFocus();
			}
		}
	}

	/**
	 * Synchronized on the view, so this and setSelected run one at a time across threads.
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

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// The helper is suited only after the base class finishes attaching.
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
		// A zero radius does not reach the helper, so any earlier radius stays.
		if(	rect_radius !=0.0f )
		if( mBeanViewSuit != null ){
			mBeanViewSuit.setRoundRadius(rect_radius);
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// The helper lays itself out after the scroll view has placed its child.
		mBeanViewSuit.onLayout();
	}

	@Override
	public void setWindow(InterfaceWindow mInterfaceWindow) {
		mBeanViewSuit.setWindow(mInterfaceWindow);
	}

	public int getViewWidth(){
		// The helper's width is used only when it is positive, otherwise the view's own width is
		// used; a helper width of 0 and a view width of 300 gives 300.
		return mBeanViewSuit != null && mBeanViewSuit.getWidth() > 0 ? mBeanViewSuit.getWidth() : super.getWidth(); 
	}

	public int getViewHeight(){
		// The same rule applies to height: the helper's value if positive, otherwise the view's
		// own.
		return mBeanViewSuit != null  && mBeanViewSuit.getHeight() > 0  ? mBeanViewSuit.getHeight() : super.getHeight();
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
}
