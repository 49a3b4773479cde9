/*
 * An image view that forwards each data and bitmap callback to its mBeanViewSuit and does nothing
 * without one, answering false to the two status queries.
 */
package com.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.beans.BeanImageBase;
import com.interfaces.InterfaceWindow;

public class ImageNavigation extends ImageViewBase {
	public ImageNavigation(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	public ImageNavigation(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public ImageNavigation(Context context) {
		super(context);
	}

	@Override
	public void setDrawableLocal(InterfaceWindow iw, BeanImageBase[] objs) {
		// Every override guards on mBeanViewSuit being non-null, so the view can exist before a
		// suit is assigned; calls made before then are dropped.
		if(mBeanViewSuit != null)
			mBeanViewSuit.setDrawableLocal(iw, objs);
	}

	@Override
	public void getData() {
		if(mBeanViewSuit != null)
			mBeanViewSuit.getData();
	}

	@Override
	public boolean isGetData() {
		if(mBeanViewSuit != null)
			return mBeanViewSuit.isGetData();
		return false;
	}

	@Override
	public boolean isSetBitmap() {
		if(mBeanViewSuit != null)
			return mBeanViewSuit.isSetBitmap();
		return false;
	}

	@Override
	public void setBitmapFail(View view) {
		if(mBeanViewSuit != null)
			mBeanViewSuit.setBitmapFail(view);
	}

	@Override
	public void setBitmapSucc(View view) {
		if(mBeanViewSuit != null)
			mBeanViewSuit.setBitmapSucc(view);
	}

	@Override
	public void setShowCircle() {
		if(mBeanViewSuit != null)
			mBeanViewSuit.setShowCircle();
	}
	
	@Override
	protected void onFocusChanged(boolean gainFocus, int direction,
			Rect previouslyFocusedRect) {
		// Gaining focus calls onFocus and losing it calls setSelected, both before the base focus
		// handling runs.
		if(gainFocus){ //获得焦点
			if(mBeanViewSuit != null)
				mBeanViewSuit.onFocus();
		}else{ //误焦
			if(mBeanViewSuit != null)
				mBeanViewSuit.setSelected();
		}
		super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
	}
}
