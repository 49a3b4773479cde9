/*
 * A ProgressBar whose focus, selection, image-loading, circle and rounded-corner settings are
 * handled by a BeanViewAttribute helper built in each constructor from the view and its XML
 * attributes. Framework hooks forward to the helper in a fixed order: requestFocus notifies it
 * before the framework acts, onFocusChanged switches it to the focused or unfocused state before
 * super, and onAttachedToWindow and onLayout call suit and onLayout after super has run. Most
 * public setters check the helper for null and forward to it, and drawing errors are printed
 * rather than thrown.
 */
package com.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;

import com.beans.BeanImageBase;
import com.beans.BeanViewAttribute;
import com.interfaces.InterfaceViewCommon;
import com.interfaces.InterfaceWindow;

public class ProgressBarBase extends ProgressBar implements
		InterfaceViewCommon {

	/**
	 * Helper that holds this view's extra attributes and state; protected, so subclasses can read
	 * or replace it.
	 */
	protected BeanViewAttribute mBeanViewSuit = null;

	public ProgressBarBase(Context mContext) {
		super(mContext);
		mBeanViewSuit = new BeanViewAttribute(this);
	}

	public ProgressBarBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		// A defStyle of 0 is passed, so the helper reads only the XML attributes and no default
		// style.
		mBeanViewSuit = new BeanViewAttribute(this, attrs, 0);
	}

	public ProgressBarBase(Context context, AttributeSet attrs, int defStyle) {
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
		// The helper is told about the request before the framework decides whether focus moves,
		// so it runs even when the request is refused.
		return super.requestFocus(direction, previouslyFocusedRect);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// An exception from the base drawing is printed and swallowed, so one failed frame does
		// not end the app; that frame just stops drawing.
		try {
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
		// The helper switches to its focused or unfocused state before the framework's own focus
		// handling runs.
		super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
	}

	@Override
	public void setDrawableLocal(InterfaceWindow mInterfaceWindow,
			BeanImageBase[] id) {
		if (mBeanViewSuit != null) {
			mBeanViewSuit.setDrawableLocal(mInterfaceWindow, id);
			// Once new drawables are set, the current focus state is applied again so they match
			// it; a view that is focused while its images load gets onFocus, not unFocus.
			if (isFocused()) {
				mBeanViewSuit.onFocus();
			}else{				
				mBeanViewSuit.unFocus();
			}
		}
	}

	/**
	 * Synchronized on this view, so this call and setSelected cannot overlap between threads.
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
		// suit runs only after the base class has attached the view to its window.
		mBeanViewSuit.suit();
	}

	@Override
	public boolean isGetData() {
		// Reports false when there is no helper.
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
		// A zero radius is ignored, so setRoundRadius(0) leaves whatever radius the helper already
		// holds.
		if(	rect_radius !=0.0f )
		if( mBeanViewSuit != null ){
			mBeanViewSuit.setRoundRadius(rect_radius);
		}
	}
	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// The helper's layout step runs after super has positioned the view.
		mBeanViewSuit.onLayout();
	}

	@Override
	public void setWindow(InterfaceWindow mInterfaceWindow) {
		mBeanViewSuit.setWindow(mInterfaceWindow);
	}

	public int getViewWidth(){
		// Uses the helper's width when it is positive and the laid-out width otherwise; with a
		// helper width of 0 and a laid-out width of 120, the result is 120.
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
}
