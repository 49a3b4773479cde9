/*
 * Gives a TextView the shared focus, selection, bitmap, circle and size behaviour kept in a
 * BeanViewAttribute. The attribute object is built in every constructor, and most methods forward
 * to it. Focus changes, window attachment and layout also pass into it, so its state follows the
 * view's lifecycle.
 */
package com.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.beans.BeanImageBase;
import com.beans.BeanViewAttribute;
import com.interfaces.InterfaceCircleView;
import com.interfaces.InterfaceViewCommon;
import com.interfaces.InterfaceWindow;

public class  TextViewBase extends TextView implements InterfaceViewCommon{

	/**
	 * Assigned in every constructor, so it is non-null once construction finishes.
	 */
	protected BeanViewAttribute mBeanViewSuit = null;
	InterfaceCircleView mInterfaceCircleView = null;
	
	public TextViewBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mBeanViewSuit = new BeanViewAttribute(this, attrs, defStyle);
    }  
	
	public TextViewBase(Context context) {
        super(context);
        mBeanViewSuit = new BeanViewAttribute(this);
    }
	
	public TextViewBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		mBeanViewSuit = new BeanViewAttribute(this, attrs, 0);
	}

	public void setInterfaceImageView(InterfaceViewCommon mInterfaceImageView){
		if(mBeanViewSuit!=null)
		mBeanViewSuit.setInterfaceImageView(mInterfaceImageView);
	}
	
	@Override
    public void setTextSize(int type, float size) {
        super.setTextSize(type,size);
        // An explicit text size switches off automatic sizing, so the attribute will not override
        // the chosen size.
        setAutoTextSize(false);
    }

	public void setAutoTextSize(boolean isAutotextSize){
		if(mBeanViewSuit!=null)
		mBeanViewSuit.setAutoTextSize(isAutotextSize);
	}
	
	@Override
	public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
		
		// The attribute hears about the focus request before the framework moves focus.
		if(mBeanViewSuit!=null)
		mBeanViewSuit.onRequestFocus();
		
		return super.requestFocus(direction, previouslyFocusedRect);
	}
	
	public void setInterfaceCircleView(InterfaceCircleView mInterfaceCircleView){
		this.mInterfaceCircleView = mInterfaceCircleView;
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		// When the window regains focus while this view already holds focus, the focus listener is
		// called again with true and the circle view is refreshed, because no normal focus change
		// fires in that case.
		if(hasWindowFocus&&isFocused()){
			OnFocusChangeListener mOnFocusChangeListener = getOnFocusChangeListener();
			if(mOnFocusChangeListener!=null){
				mOnFocusChangeListener.onFocusChange(this, true);
			}
			if(mInterfaceCircleView!=null)
				mInterfaceCircleView.update();
		}
		super.onWindowFocusChanged(hasWindowFocus);
	}

	@Override
	public void setLargeSize(int large_src_width,int large_src_height){
		if(mBeanViewSuit!=null)
		mBeanViewSuit.setLargeSize(large_src_width,large_src_height);
	}
	@Override
	protected void onFocusChanged(boolean gainFocus, int direction,
			Rect previouslyFocusedRect) {
		// The null check covers the whole if/else, so neither focus nor unfocus is forwarded
		// without an attribute object.
		if(mBeanViewSuit!=null)
		if(gainFocus){
			mBeanViewSuit.onFocus();
		}else{
			mBeanViewSuit.unFocus();
		}
		super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
	}
		
	@Override
	public void setDrawableLocal(InterfaceWindow mInterfaceWindow,BeanImageBase[] drawId) {
		if(mBeanViewSuit!=null){
			mBeanViewSuit.setDrawableLocal(mInterfaceWindow,drawId);
			// After new drawables are set, the focus state is reapplied so the images match
			// whether the view currently holds focus.
			if(isFocused()){
				mBeanViewSuit.onFocus();
			}else{
				mBeanViewSuit.unFocus();
			}
		}
	}

	public synchronized void CancleSelected(){
		if(mBeanViewSuit!=null)
		mBeanViewSuit.CancleSelected();
	}
	
	public synchronized void setSelected(){
		if(mBeanViewSuit!=null)
		mBeanViewSuit.setSelected();
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Lets the attribute fit itself to the view once the view is part of a window.
		mBeanViewSuit.suit();		
	}
	
	@Override
	public boolean isGetData(){
		
		return mBeanViewSuit!=null?mBeanViewSuit.isGetData():false;
	}
	@Override
	public void getData(){
		
		if(mBeanViewSuit!=null)
		mBeanViewSuit.getData();
	}
	
	@Override
	public void setBitmapSucc(View mView) {
		if(mBeanViewSuit!=null)
		mBeanViewSuit.setBitmapSucc(mView);
	}

	@Override
	public void setBitmapFail(View mView) {
		if(mBeanViewSuit!=null)
		mBeanViewSuit.setBitmapFail(mView);
	}

	@Override
	public boolean isSetBitmap() {
		
		return mBeanViewSuit!=null?mBeanViewSuit.isSetBitmap():false;
	}

	@Override
	public void setShowCircle() {
		if(mBeanViewSuit!=null)
			mBeanViewSuit.setShowCircle();
	}

	@Override
	public void setRoundRadius(float rect_radius) {
		// A radius of 0 is ignored, leaving any previously set radius unchanged.
		if(rect_radius!=0&&mBeanViewSuit!=null){
			mBeanViewSuit.setRoundRadius(rect_radius);
		}
	}
	
	@Override
	protected void onLayout(boolean changed, int left, int top, int right,int bottom){
		super.onLayout(changed, left, top, right, bottom);		
		// Runs after the superclass layout, so the attribute sees the final bounds.
		mBeanViewSuit.onLayout();
	}

	@Override
	public void setWindow(InterfaceWindow mInterfaceWindow) {
		mBeanViewSuit.setWindow(mInterfaceWindow);
	}	
  
	public int getViewWidth() {
		// Prefers the attribute's width when it is positive. For example, an attribute width of 0
		// with a laid-out width of 300 returns 300. getViewHeight follows the same rule.
		return mBeanViewSuit!=null&&mBeanViewSuit.getWidth()>0?mBeanViewSuit.getWidth():super.getWidth();
	}

	public int getViewHeight() {
		return mBeanViewSuit!=null&&mBeanViewSuit.getHeight()>0?mBeanViewSuit.getHeight():super.getHeight();
	}
	
	@Override
	public void setFocusCircleSize(int focusCircleSize) {
		if(mBeanViewSuit!=null)
			mBeanViewSuit.setFocusCircleSize(focusCircleSize);
	}

	@Override
	public void setCircleView(boolean isCircleView) {
		if(mBeanViewSuit!=null)
			mBeanViewSuit.setCircleView(isCircleView);
	}

	@Override
	public void setDismissCircle() {
		if(mBeanViewSuit!=null)
			mBeanViewSuit.setDismissCircle();
	}

	@Override
	public void setCirclePosition(int[] size) {
		if(mBeanViewSuit!=null)
			mBeanViewSuit.setCirclePosition(size);
	}

	@Override
	public BeanViewAttribute getViewAttibute() {
		return mBeanViewSuit;
	}
	
}
