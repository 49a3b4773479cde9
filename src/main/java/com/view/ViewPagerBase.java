/*
 * A ViewPager subclass that passes focus, selection, image-load results, sizing and focus-frame
 * settings to a BeanViewAttribute built in each of its two constructors. As in the other base
 * views, the bean hears focus requests and changes before ViewPager does. It is told to suit on
 * attach and to lay out after each ViewPager layout. onDraw prints and swallows any exception from
 * the pager's drawing. The null checks on most forwarding methods keep them harmless without a
 * bean, while attach, layout and setWindow assume it exists.
 */
package com.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.beans.BeanImageBase;
import com.beans.BeanViewAttribute;
import com.interfaces.InterfaceViewCommon;
import com.interfaces.InterfaceWindow;

/**
 * 类功能:ViewPager基类
 */
public class ViewPagerBase extends  ViewPager implements InterfaceViewCommon {
	/**套装属性的对象*/
	protected BeanViewAttribute mBeanViewSuit=null;

	public ViewPagerBase(Context context) {
		super(context);
		mBeanViewSuit =new BeanViewAttribute(this);
	}

	public ViewPagerBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Only two constructors exist here, so the bean always gets a defStyle of 0 when attrs are
		// given.
		mBeanViewSuit =new BeanViewAttribute(this,attrs,0);
	}
	
	/**
	 * 用于保留的给父view控制自己的接口方法
	 */
	public void setInterfaceImageView(InterfaceViewCommon mInterfaceImageView) {
		if(mBeanViewSuit!=null){
			mBeanViewSuit.setInterfaceImageView(mInterfaceImageView);
		}
	}
	

	@Override
	public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
		if(mBeanViewSuit!=null){
			// The bean is notified before ViewPager decides whether focus lands here, whatever the
			// result.
			mBeanViewSuit.onRequestFocus();
		}
		return super.requestFocus(direction, previouslyFocusedRect);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		try {
			// The exception is printed and swallowed, so a drawing failure does not escape onDraw.
			super.onDraw(canvas);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 设置控件的大尺寸宽高
	 * 
	 * @param widthLargeSize
	 * @param heightLargeSize
	 */
	public void setLargeSize(int widthLargeSize, int heightLargeSize) {
		if (mBeanViewSuit != null) {
			mBeanViewSuit.setLargeSize(widthLargeSize, heightLargeSize);
		}
	}
	

	@Override
	protected void onFocusChanged(boolean gainFocus, int direction,
			Rect previouslyFocusedRect) {
		if(mBeanViewSuit!=null){
			if (gainFocus) {
				// The bean updates its look first; ViewPager's own focus handling and any
				// OnFocusChangeListener then run through super.
				mBeanViewSuit.onFocus();
			} else {
				mBeanViewSuit.unFocus();
			}
		}
		super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
	}

	/**
	 * 设置聚焦的背景
	 * @param drawId
	 */
	public void setDrawableLocal(InterfaceWindow mInterfaceWindow,BeanImageBase[] drawId){
		if(mBeanViewSuit!=null){
			mBeanViewSuit.setDrawableLocal(mInterfaceWindow,drawId);
			// isFocused is not overridden here, so the pager's real focus state picks the bean's
			// look.
			if(isFocused()){
				mBeanViewSuit.onFocus();
			}else{
				mBeanViewSuit.unFocus();
			}
		}
	}
	
	

	
	/**
	 * 取消选中状态
	 */
	public synchronized void CancleSelected() {
		if(mBeanViewSuit!=null){
			mBeanViewSuit.CancleSelected();
		}
	}
	
	
	
	/**
	 * 设置选中状态
	 */
	public synchronized  void setSelected() {
		if(mBeanViewSuit!=null){
			mBeanViewSuit.setSelected();
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Assumes the bean exists, as both constructors create it.
		mBeanViewSuit.suit();
	}

	@Override
	public boolean isGetData() {
		return mBeanViewSuit!=null?mBeanViewSuit.isGetData():false;
	}
	
	@Override
	public void getData() {
		if(mBeanViewSuit!=null){
			mBeanViewSuit.getData();
		}
	}
	@Override
	public void setBitmapSucc(View mView) {
		if(mBeanViewSuit!=null){
			mBeanViewSuit.setBitmapSucc(mView);
		}
	}
	
	@Override
	public void setBitmapFail(View mView) {
		if(mBeanViewSuit!=null){
			mBeanViewSuit.setBitmapFail(mView);
		}
	}
	
	@Override
	public boolean isSetBitmap() {
		// Reports false when there is no bean.
		return mBeanViewSuit!=null?mBeanViewSuit.isSetBitmap():false; 
	}

	/**
	 * 显示聚焦框（有动画）
	 */
	public void setShowCircle() {
		if(mBeanViewSuit!=null){
			mBeanViewSuit.setShowCircle();
		}
	}

	/**
	 * 设置背景圆角大小
	 */
	public void setRoundRadius(float rect_radius) {
		// A zero radius is not forwarded.
		if(rect_radius!=0&&mBeanViewSuit!=null){
			mBeanViewSuit.setRoundRadius(rect_radius);
		}
	}
	
	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// The bean's layout step runs after the pager has laid out its pages.
		mBeanViewSuit.onLayout();
	}

	/**
	 * 设置window的接口回调
	 */
	@Override
	public void setWindow(InterfaceWindow mInterfaceWindow) {
		mBeanViewSuit.setWindow(mInterfaceWindow);
	}

	/**
	 * 得到控件的宽度 
	 * @return
	 */
	public int getViewWidth(){
		// The bean's width is used only when positive: a bean width of 0 and a pager width of 300
		// give 300.
		return mBeanViewSuit==null||mBeanViewSuit.getWidth()<=0?super.getWidth():mBeanViewSuit.getWidth();
	}
	
	/**
	 * 得到控件的高度
	 * @return
	 */
	public int getViewHeight(){
		// Same rule for the height.
		return mBeanViewSuit==null||mBeanViewSuit.getHeight()<=0?super.getHeight():mBeanViewSuit.getHeight();
	}

	@Override
	public void setFocusCircleSize(int focusCircleSize) {
		if(mBeanViewSuit != null){
			mBeanViewSuit.setFocusCircleSize(focusCircleSize);
		}
		
	}

	@Override
	public void setCircleView(boolean isCircleView) {
		if(mBeanViewSuit != null){
			mBeanViewSuit.setCircleView(isCircleView);
		}
	}

	@Override
	public void setDismissCircle() {
		if(mBeanViewSuit != null){
			mBeanViewSuit.setDismissCircle();;
		}
		
	}
	
	
	/**
	 * 设置聚焦框的位置(相对于自己的位置)
	 * int[0]:left
	 * int[1]:top
	 * int[2]:right
	 * int[3]:bottom
	 */
	public void setCirclePosition(int[] circlePosition) {
		if(mBeanViewSuit != null){
			// Indices 0 to 3 are left, top, right and bottom, relative to this pager.
			mBeanViewSuit.setCirclePosition(circlePosition);;
		}
	}

	/**
	 * 得到套装属性
	 */
	@Override
	public BeanViewAttribute getViewAttibute() {
		return mBeanViewSuit;
	}
	
}
