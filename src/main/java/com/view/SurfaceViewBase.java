/*
 * A SurfaceView that passes its focus, selection, drawable, bitmap-result and circle settings to a
 * BeanViewAttribute created in each constructor. Every InterfaceViewCommon call goes to that
 * object, usually behind a null check. The view's focus, attach and layout events also go to it,
 * the last two after super has run. getViewWidth and getViewHeight return the attribute object's
 * size when it is positive.
 */
package com.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.View;

import com.beans.BeanImageBase;
import com.beans.BeanViewAttribute;
import com.interfaces.InterfaceViewCommon;
import com.interfaces.InterfaceWindow;

/**
 * surfaceview基类
 *
 */
public class SurfaceViewBase extends SurfaceView implements InterfaceViewCommon{
	
	/**
	 * Assigned by all three constructors. onAttachedToWindow, onLayout and setWindow use it
	 * without a null check, so they rely on that.
	 */
	protected BeanViewAttribute mBeanViewSuit=null;
	
	public SurfaceViewBase(Context context) {
		super(context);
		mBeanViewSuit=new BeanViewAttribute(this);
	}
	
	public SurfaceViewBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		mBeanViewSuit=new BeanViewAttribute(this,attrs,0);
	}
	
	public SurfaceViewBase(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mBeanViewSuit=new BeanViewAttribute(this,attrs,defStyle);
	}
	public void setInterfaceImageView(InterfaceViewCommon mInterfaceImageView) {
		if(mBeanViewSuit!=null)
		{	
			mBeanViewSuit.setInterfaceImageView(mInterfaceImageView);
		}
	}
	
	/**
	 * Reported before super runs, so the attribute object hears of the request even if super
	 * returns false and focus does not move.
	 */
	@Override
	public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
		if(mBeanViewSuit!=null)
		{	
			mBeanViewSuit.onRequestFocus();
		}
		return super.requestFocus(direction, previouslyFocusedRect);
	}
	
	/**
	 * An exception raised by the superclass drawing is printed to the stack trace and swallowed
	 * instead of leaving onDraw.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		try
		{
			super.onDraw(canvas);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	public void setLargeSize(int widthLargeSize,int heightLargeSize) {
		if(mBeanViewSuit!=null)
		{	
			mBeanViewSuit.setLargeSize(widthLargeSize, heightLargeSize);
		}
	}
	
	/**
	 * The attribute object is updated before super.onFocusChanged, which is the call that notifies
	 * any registered OnFocusChangeListener.
	 */
	@Override
	protected void onFocusChanged(boolean gainFocus, int direction,
			Rect previouslyFocusedRect) {
		if(mBeanViewSuit!=null)
		{	
			if(gainFocus)
				mBeanViewSuit.onFocus();
			else
				mBeanViewSuit.unFocus();
		}
		super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
	}
	
	/**
	 * The focus state is reapplied right after the drawables change, so the visible image matches
	 * current focus at once.
	 */
	public void setDrawableLocal(InterfaceWindow mInterfaceWindow,BeanImageBase[] drawId) {
		if(mBeanViewSuit!=null)
		{	
			mBeanViewSuit.setDrawableLocal(mInterfaceWindow, drawId);
			if(isFocused())
				mBeanViewSuit.onFocus();
			else
				mBeanViewSuit.unFocus();
		}
	}
	
	/**
	 * CancleSelected and setSelected share this instance's monitor, so calls from different
	 * threads run one at a time.
	 */
	public synchronized void CancleSelected() {
		if(mBeanViewSuit!=null)
		{	
			mBeanViewSuit.CancleSelected();
		}
	}

	public synchronized void setSelected() {
		if(mBeanViewSuit!=null)
		{	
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
		if(mBeanViewSuit!=null)
		{	
			return mBeanViewSuit.isGetData();
		}
		return false;
	}
	@Override
	public void getData() {
		if(mBeanViewSuit!=null)
		{	
			mBeanViewSuit.getData();
		}
	}
	@Override
	public void setBitmapSucc(View mView) {
		if(mBeanViewSuit!=null)
		{	
			mBeanViewSuit.setBitmapSucc(mView);
		}
	}
	@Override
	public void setBitmapFail(View mView) {
		if(mBeanViewSuit!=null)
		{	
			mBeanViewSuit.setBitmapFail(mView);
		}
	}
	@Override
	public boolean isSetBitmap() {
		if(mBeanViewSuit!=null)
		{	
			return mBeanViewSuit.isSetBitmap();
		}
		return false;
	}
	@Override
	public void setShowCircle() {
		if(mBeanViewSuit!=null)
		{	
			mBeanViewSuit.setShowCircle();
		}
	}
	/**
	 * Zero is not forwarded, so a radius set earlier stays in place when 0 is passed.
	 */
	@Override
	public void setRoundRadius(float rect_radius) {
		if(rect_radius!=0&&mBeanViewSuit!=null)
			mBeanViewSuit.setRoundRadius(rect_radius);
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
	/**
	 * A positive attribute width is returned; otherwise the laid-out width is used. For example,
	 * an attribute width of -1 with a laid-out width of 120 returns 120. getViewHeight applies the
	 * same test to height.
	 */
	public int getViewWidth(){
		if(mBeanViewSuit!=null&&mBeanViewSuit.getWidth()>0)
		{
			return mBeanViewSuit.getWidth();
		}
		else 
		{
			return super.getWidth();
		}
	}
	
	public int getViewHeight(){
		if(mBeanViewSuit!=null&&mBeanViewSuit.getHeight()>0)
		{
			return mBeanViewSuit.getHeight();
		}
		else 
		{
			return super.getHeight();
		}
	}

	@Override
	public void setFocusCircleSize(int focusCircleSize) {
		if(mBeanViewSuit!=null)
		{	
			mBeanViewSuit.setFocusCircleSize(focusCircleSize);
		}
	}

	@Override
	public void setCircleView(boolean isCircleView) {
		if(mBeanViewSuit!=null)
		{	
			mBeanViewSuit.setCircleView(isCircleView);
		}
	}
	@Override
	public void setDismissCircle() {
		if(mBeanViewSuit!=null)
		{	
			mBeanViewSuit.setDismissCircle();
		}
	}

	@Override
	public void setCirclePosition(int[] circlePosition) {
		if(mBeanViewSuit!=null)
		{	
			mBeanViewSuit.setCirclePosition(circlePosition);
		}
	}

	/**
	 * Returns the attribute object itself, so a caller's changes act directly on this view's
	 * state.
	 */
	@Override
	public BeanViewAttribute getViewAttibute() {
		return mBeanViewSuit;
	}
	
}
