/*
 * Wraps a platform CheckBox so that a BeanViewAttribute object receives this view's lifecycle,
 * focus, size and layout events. Every constructor creates that object from this view and its XML
 * attributes. Framework callbacks call the superclass and also forward to the object, and the
 * InterfaceViewCommon setters pass straight through to it. Most forwards do nothing when the field
 * is null, and the boolean queries then answer false.
 */
package com.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;

import com.beans.BeanImageBase;
import com.beans.BeanViewAttribute;
import com.interfaces.InterfaceViewBitmap;
import com.interfaces.InterfaceViewCommon;
import com.interfaces.InterfaceWindow;

public class CheckBoxBase extends CheckBox implements InterfaceViewCommon{
	/**
	 * Set by every constructor. The null checks below make each forward a no-op if it is reached
	 * while the field is still unset.
	 */
	protected BeanViewAttribute mBeanViewSuit = null;
	public CheckBoxBase(Context context) {
		super(context);
		mBeanViewSuit = new BeanViewAttribute(this);
	}

	public CheckBoxBase(Context context, AttributeSet attrs,int defStyle) {
		super(context, attrs, defStyle);
		mBeanViewSuit = new BeanViewAttribute(this, attrs,defStyle);
	}
	
	/**
	 * Passes 0 where the three-argument constructor passes its own defStyle.
	 */
	public CheckBoxBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		mBeanViewSuit = new BeanViewAttribute(this,attrs,0);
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
	 * The attribute object is told about the request before the platform decides whether focus
	 * moves, so it is notified even when the request is refused.
	 */
	@Override
	public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
		if (mBeanViewSuit != null) {
			mBeanViewSuit.onRequestFocus();
		}
		return super.requestFocus(direction, previouslyFocusedRect);
	}
	
	/**
	 * Any exception from platform drawing is printed and swallowed, so a failure while drawing
	 * does not propagate out of the draw pass.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		try {
			super.onDraw(canvas);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Runs after the superclass has applied the new size, so getWidth() and getHeight() already
	 * report it when the attribute object is notified.
	 */
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (mBeanViewSuit != null) {
			mBeanViewSuit.onSizeChanged();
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

	/**
	 * Synchronized on this view, so this method and setSelected() cannot interleave across
	 * threads.
	 */
	public synchronized void CancleSelected(){
		if (mBeanViewSuit != null) {
			mBeanViewSuit.CancleSelected();
		}
	}
	/**
	 * This no-argument method overloads View.setSelected(boolean) and does not override it.
	 */
	public synchronized void setSelected(){
		if (mBeanViewSuit != null) {
			mBeanViewSuit.setSelected();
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
	
	
	
}
