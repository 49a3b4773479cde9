/*
 * A Button that keeps its custom behavior in a BeanViewAttribute created by each constructor.
 * Focus, selection, size, layout, image loading, round corners, enlarged sizes and focus circle
 * settings are forwarded to it, mostly behind a null check, while super keeps the platform
 * behavior. It adds an automatic text size flag that any explicit setTextSize turns off. An
 * optional InterfaceCircleView is refreshed on every window focus change, and exceptions from the
 * whole draw pass are printed and swallowed.
 */
package com.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.beans.BeanImageBase;
import com.beans.BeanViewAttribute;
import com.interfaces.InterfaceCircleView;
import com.interfaces.InterfaceViewBitmap;
import com.interfaces.InterfaceViewCommon;
import com.interfaces.InterfaceWindow;

public class ButtonBase extends Button implements InterfaceViewCommon {

	/**
	 * Helper holding this button's extra state. Every constructor assigns it, passing attrs and
	 * defStyle when the button is inflated from XML.
	 */
	protected BeanViewAttribute mBeanViewSuit = null;

	public ButtonBase(Context context) {
		super(context);
		mBeanViewSuit = new BeanViewAttribute(this);
	}

	public ButtonBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		mBeanViewSuit = new BeanViewAttribute(this, attrs, 0);
	}

	public ButtonBase(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mBeanViewSuit = new BeanViewAttribute(this, attrs, defStyle);
	}

	public void setInterfaceImageView(InterfaceViewBitmap mInterfaceImageView) {
		if (mBeanViewSuit != null) {
			mBeanViewSuit.setInterfaceImageView(mInterfaceImageView);
		}
	}

	/**
	 * Forwards the flag to the helper, which holds the automatic text size setting.
	 */
	public void setAutoTextSize(boolean isAutotextSize) {
		if (mBeanViewSuit != null) {
			mBeanViewSuit.setAutoTextSize(isAutotextSize);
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
	public BeanViewAttribute getViewAttibute() {
		return mBeanViewSuit;
	}

	@Override
	public void setTextSize(int unit, float size) {
		// The size is applied first and then automatic text sizing is turned off. TextView's
		// single-argument setTextSize calls this method with the sp unit, so it also turns the
		// flag off.
		super.setTextSize(unit, size);
		setAutoTextSize(false);
	}

	/**
	 * Optional. When null, window focus changes trigger no circle refresh.
	 */
	InterfaceCircleView mInterfaceCircleView = null;

	public void setInterfaceCircleView(InterfaceCircleView mInterfaceCircleView) {
		this.mInterfaceCircleView = mInterfaceCircleView;
	}

	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		// update() runs before super, both when window focus is gained and when it is lost.
		if (mInterfaceCircleView != null) {
			mInterfaceCircleView.update();
		}

		super.onWindowFocusChanged(hasWindowFocus);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Runs after super, when the new size is already in place.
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
	 * 设置控件选中时的放大尺寸
	 * 
	 * @param widthLargeSize
	 * @param heightLargeSize
	 */
	public void setSelectLargeSize(int widthLargeSize, int heightLargeSize) {
		if (mBeanViewSuit != null) {
			mBeanViewSuit.setSelectLargeSize(widthLargeSize, heightLargeSize);
		}
	}

	@Override
	protected void onFocusChanged(boolean gainFocus, int direction,
			Rect previouslyFocusedRect) {
		// The helper changes state before super calls any focus change listener.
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
			BeanImageBase[] drawId) {
		if (mBeanViewSuit != null) {
			mBeanViewSuit.setDrawableLocal(mInterfaceWindow, drawId);
			// Re-applies the current focus state right after new images are set, so the helper
			// matches isFocused() immediately.
			if (isFocused()) {
				mBeanViewSuit.onFocus();
			} else {
				mBeanViewSuit.unFocus();
			}
		}
	}

	/**
	 * 取消选中;
	 */
	public synchronized void CancleSelected() {
		if (mBeanViewSuit != null) {
			mBeanViewSuit.CancleSelected();
		}
	}

	/**
	 * 设置选中
	 */
	public synchronized void setSelected() {
		if (mBeanViewSuit != null) {
			mBeanViewSuit.setSelected();
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Relies on the helper assigned by the constructors. suit() runs on each attach to a
		// window.
		mBeanViewSuit.suit();
	}

	@Override
	public boolean isGetData() {
		// With no helper, this reports false.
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
		if (mBeanViewSuit != null) {
			mBeanViewSuit.setBitmapFail(mView);
		}
	}

	@Override
	public boolean isSetBitmap() {
		return mBeanViewSuit != null ? mBeanViewSuit.isSetBitmap() : false;
	}

	@Override
	public void setShowCircle() {
		if (mBeanViewSuit != null) {
			mBeanViewSuit.setShowCircle();
		}
	}

	@Override
	public void setRoundRadius(float rect_radius) {
		// A radius of 0 is skipped, leaving the helper's current radius unchanged.
		if (rect_radius != 0 && mBeanViewSuit != null) {
			mBeanViewSuit.setRoundRadius(rect_radius);
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Called after the platform has laid out the button, and here without a null check.
		mBeanViewSuit.onLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Adds nothing; the measured size comes entirely from the platform.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	public void draw(Canvas canvas) {
		// Because draw() is wrapped rather than onDraw(), an exception anywhere in the pass,
		// background included, is printed and swallowed.
		try {
			super.draw(canvas);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void setWindow(InterfaceWindow mInterfaceWindow) {
		// Forwarded without a null check, unlike most setters here.
		this.mBeanViewSuit.setWindow(mInterfaceWindow);
	}


	public int getViewWidth() {
		// Uses the helper's width when it is positive, otherwise the laid-out width. A helper
		// width of 0 with a view width of 150 gives 150.
		return mBeanViewSuit != null && mBeanViewSuit.getWidth() > 0 ? mBeanViewSuit.getWidth() : super.getWidth();
	}

	public int getViewHeight() {
		// The same rule as getViewWidth, applied to height.
		return mBeanViewSuit != null && mBeanViewSuit.getHeight() > 0 ? mBeanViewSuit.getHeight() : super.getHeight();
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
