/*
 * Fits a WebView to InterfaceViewCommon by passing most calls on to a BeanViewAttribute, which
 * every constructor builds from this view and its attributes. Focus changes, focus requests,
 * drawable updates, attach and layout are passed to that helper alongside the normal WebView
 * handling. Most forwarders skip the call when the helper is null, but onAttachedToWindow,
 * onLayout and setWindow call it without a check. Size getters use the helper's size when it is
 * positive and fall back to the view's own size otherwise.
 */
package com.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;

import com.beans.BeanImageBase;
import com.beans.BeanViewAttribute;
import com.interfaces.InterfaceViewCommon;
import com.interfaces.InterfaceWindow;

public class WebViewBase extends WebView implements InterfaceViewCommon{
	/**
	 * Protected and assigned in each constructor, yet most methods still check it for null before
	 * use.
	 */
	protected BeanViewAttribute mBeanViewSuit = null;
	/**
	 * privateBrowsing goes only to WebView; the helper gets just the attributes and defStyle.
	 */
	public WebViewBase(Context context, AttributeSet attrs, int defStyle,
			boolean privateBrowsing) {
		super(context, attrs, defStyle, privateBrowsing);
		mBeanViewSuit = new BeanViewAttribute(this, attrs, defStyle);
	}

	public WebViewBase(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mBeanViewSuit = new BeanViewAttribute(this, attrs, defStyle);
	}

	public WebViewBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		// With no style given, 0 is passed as defStyle to the helper.
		mBeanViewSuit = new BeanViewAttribute(this, attrs,0);
	}

	public WebViewBase(Context context) {
		super(context);
		// Without an AttributeSet, the helper is built from the view alone.
		mBeanViewSuit = new BeanViewAttribute(this);
	}


	public void setInterfaceImageView(InterfaceViewCommon mInterfaceImageView){
		if (mBeanViewSuit != null) {
			mBeanViewSuit.setInterfaceImageView(mInterfaceImageView);
		}
	}
	
	@Override
	public boolean requestFocus(int direction, Rect previouslyFocusedRect){
		if (mBeanViewSuit != null) {
			// The helper is told before super.requestFocus runs, so it hears of the request even
			// when focus is not granted.
			mBeanViewSuit.onRequestFocus();
		}
		return super.requestFocus(direction,previouslyFocusedRect);
	}

	@Override
	protected void onDraw (Canvas canvas){
		// Any exception from WebView drawing is printed and dropped, so it does not leave the draw
		// pass.
		try {
			super.onDraw(canvas);
		} catch (Exception e) {
			e.printStackTrace();
		}	
	}

	//设置大图大小
	@Override
	public void setLargeSize(int largeSizeWidth, int largeSizeHeigth){
		if (mBeanViewSuit != null) {
			mBeanViewSuit.setLargeSize(largeSizeWidth, largeSizeHeigth);
		}		
	}

	@Override
	protected void onFocusChanged (boolean focused, int direction,
			Rect previouslyFocusedRect){
		if (mBeanViewSuit != null) {
			// The helper gets onFocus or unFocus before the superclass handles the change.
			if (focused){
				mBeanViewSuit.onFocus();
			} else {
				mBeanViewSuit.unFocus();
			}
		}
		super.onFocusChanged(focused, direction, previouslyFocusedRect);
	}

	//设置本地资源图片
	@Override
	public void setDrawableLocal(InterfaceWindow mInterfaceWindow,
			BeanImageBase[] drawId){
		if (mBeanViewSuit != null) {
			mBeanViewSuit.setDrawableLocal(mInterfaceWindow, drawId);
			// After new drawables are set, the helper is given the current focus state, with the
			// same calls onFocusChanged makes.
			if (this.isFocused()){
				mBeanViewSuit.onFocus();
			} else {
				mBeanViewSuit.unFocus();
			}
		}
	}

	//去除选择效果
	public synchronized void CancleSelected(){
		if (mBeanViewSuit != null) {
			mBeanViewSuit.CancleSelected();
		}
	}

	//设置选择效果
	public synchronized void setSelected(){
		if (mBeanViewSuit != null) {
			mBeanViewSuit.setSelected();
		}
	}

	//控件添加到窗口时
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// No null check, unlike most forwarders, so this needs the helper set by a constructor.
		mBeanViewSuit.suit();
	}

	//是否获取过关键数据
	@Override
	public boolean isGetData(){
		if (mBeanViewSuit != null) {
			return mBeanViewSuit.isGetData();
		}				
		return false;
	}

	//获取数据
	@Override
	public void getData(){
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
	//是否设置过图片
	@Override
	public boolean isSetBitmap(){
		if (mBeanViewSuit != null) {
			return mBeanViewSuit.isSetBitmap();
		}	
		return false;
	}
	@Override
	public void setShowCircle(){
		if (mBeanViewSuit != null) {
			mBeanViewSuit.setShowCircle();
		}	
	}
	@Override
	public void setRoundRadius(float rect_radius){
		// A radius of 0 is not forwarded, so the helper keeps whatever radius it had.
		if (rect_radius != 0){
			if (mBeanViewSuit != null) {
				mBeanViewSuit.setRoundRadius(rect_radius);
			}
		}		
	}

	//控件位置重设
	@Override
	protected void onLayout (boolean changed, int left, int top, int right,
			int bottom){
		super.onLayout(changed, left, top, right, bottom);
		// Runs after the superclass layout, so the helper sees the new bounds; no null check.
		mBeanViewSuit.onLayout();		
	}

	//窗口设置
	@Override
	public void setWindow(InterfaceWindow mInterfaceWindow) {
		mBeanViewSuit.setWindow(mInterfaceWindow);
	}

	public int getViewWidth() {
		// A helper width of 0 falls back to the view: helper 0 and view 300 gives 300, while
		// helper 200 gives 200.
		return mBeanViewSuit != null && mBeanViewSuit.getWidth() > 0 ? mBeanViewSuit.getWidth():super.getWidth();
	}

	public int getViewHeight() {
		return mBeanViewSuit != null && mBeanViewSuit.getHeight() > 0 ? mBeanViewSuit.getHeight():super.getHeight();
	}
	@Override
	public void setFocusCircleSize(
			int focusCircleSize) {
		if (mBeanViewSuit != null){
			mBeanViewSuit.setFocusCircleSize(focusCircleSize);
		}	
	}

	@Override
	public void setCircleView(boolean isCircleView) {
		if (mBeanViewSuit != null){
			mBeanViewSuit.setCircleView(isCircleView);
		}
	}

	@Override
	public void setDismissCircle() {
		if (mBeanViewSuit != null){
			mBeanViewSuit.setDismissCircle();
		}
	}

	@Override
	public void setCirclePosition(int[] left_top_width_height) {
		if (mBeanViewSuit != null){
			mBeanViewSuit.setCirclePosition(left_top_width_height);
		}
	}

	@Override
	public BeanViewAttribute getViewAttibute() {
		// Returns the helper itself, which can be null.
		return mBeanViewSuit;
	}

}
