/*
 * Wraps an ImageView so that focus, selection, sizing, bitmap and circle or round-corner settings
 * go to a BeanViewAttribute that each constructor builds, while the platform still draws the
 * image. Most public methods forward to that object only when it is non-null. Lifecycle callbacks
 * (attach, layout, size change, focus) call into it around the matching super call. Bitmap results
 * are reported back as success or failure, and selection can also notify an InterfaceOnSelect
 * listener with this view.
 */
package com.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.activity.R;
import com.beans.BeanImageBase;
import com.beans.BeanViewAttribute;
import com.interfaces.InterfaceAnimationListener;
import com.interfaces.InterfaceCircleView;
import com.interfaces.InterfaceOnSelect;
import com.interfaces.InterfaceViewBitmap;
import com.interfaces.InterfaceViewCommon;
import com.interfaces.InterfaceWindow;

public class ImageViewBase extends ImageView implements InterfaceViewCommon {
	/**
	 * Assigned in each constructor only after the super constructor returns, so any overridden
	 * method the platform calls during super construction sees it as null; the null checks below
	 * cover that.
	 */
	protected BeanViewAttribute mBeanViewSuit = null;
	/**
	 * Optional listener that setSelected() calls with this view after the bean has been updated;
	 * null means no callback.
	 */
	InterfaceOnSelect mInterfaceOnSelect = null;
	/**
	 * Optional; when set, its update() runs on every window focus change, before the platform
	 * handles that change.
	 */
	InterfaceCircleView mInterfaceCircleView = null;

	public ImageViewBase(Context context) {
		super(context);
		mBeanViewSuit = new BeanViewAttribute(this);
	}

	public ImageViewBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		mBeanViewSuit = new BeanViewAttribute(this, attrs, 0);

	}

	public ImageViewBase(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mBeanViewSuit = new BeanViewAttribute(this, attrs, defStyle);

	}

	public BeanViewAttribute getViewAttibute() {
		return mBeanViewSuit;
	}

	public void setInterfaceCircleView(InterfaceCircleView InterfaceCircleView) {
		this.mInterfaceCircleView = InterfaceCircleView;
	}

	public void setInterfaceImageView(InterfaceViewBitmap mImageView) {
		if (mBeanViewSuit != null) {
			mBeanViewSuit.setInterfaceImageView(mImageView);
		}
	}

	/**
	 * The bean is told about the request before super runs, so it is notified even when the
	 * platform refuses focus and this returns false.
	 */
	@Override
	public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
		if (mBeanViewSuit != null) {
			mBeanViewSuit.onRequestFocus();
		}
		return super.requestFocus(direction, previouslyFocusedRect);
	}

	public void setInterfaceAnimationListener(
			InterfaceAnimationListener[] arrayListeners) {
		if (mBeanViewSuit != null) {
			mBeanViewSuit.setInterfaceAnimationListener(arrayListeners);
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (mBeanViewSuit != null) {
			mBeanViewSuit.onSizeChanged();
		}
	}

	public void onWindowFocusChanged(boolean hasWindowFocus) {
		if (mInterfaceCircleView != null) {
			mInterfaceCircleView.update();
		}
		super.onWindowFocusChanged(hasWindowFocus);
	}

	/**
	 * A non-null bitmap counts as success and sets the R.id.isSetBitmap tag to true; null counts
	 * as failure. The tag is only set here, so a later null bitmap leaves an earlier true in
	 * place.
	 */
	public void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);
		if (mBeanViewSuit != null) {
			if (bm != null) {
				mBeanViewSuit.setBitmapSucc(this);
				this.setTag(R.id.isSetBitmap, true);
			} else {
				mBeanViewSuit.setBitmapFail(this);
			}
		}
	}

	/**
	 * Calls onFocus directly after the request, so the bean's focus handling runs even if focus is
	 * refused; when the request succeeds, onFocusChanged has already called onFocus once.
	 */
	public void setFocus() {
		this.requestFocus();
		if (mBeanViewSuit != null)
			mBeanViewSuit.onFocus();
	}

	protected void onDraw(Canvas canvas) {
		try {
			super.onDraw(canvas);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Canvas.restore needs a matching save, so restore runs only when isDrawRound returned true.
	 * It runs after super.draw, so the whole view paints under whatever canvas state that call set
	 * up.
	 */
	public void draw(Canvas canvas) {
		boolean isRound = mBeanViewSuit.isDrawRound(canvas);
		super.draw(canvas);
		if (isRound) {
			canvas.restore();
		}
	}

	@Override
	public void setLargeSize(int widthLargeSize, int heightLargeSize) {
		if (mBeanViewSuit != null) {
			mBeanViewSuit.setLargeSize(widthLargeSize, heightLargeSize);
		}
	}

	public void setSelectLargeSize(int widthLargeSize, int heightLargeSize) {
		if (mBeanViewSuit != null) {
			mBeanViewSuit.setSelectLargeSize(widthLargeSize, heightLargeSize);
		}
	}

	/**
	 * Gaining focus maps to the bean's onFocus and losing it maps to unFocus, both before the
	 * platform's own handling.
	 */
	@Override
	protected void onFocusChanged(boolean gainFocus, int direction,
			Rect previouslyFocusedRect) {
		if (mBeanViewSuit != null) {
			if (gainFocus) {
				mBeanViewSuit.onFocus();
			} else {
				mBeanViewSuit.unFocus();
			}
			super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
		}
	}

	public void bringToFront() {
		super.bringToFront();
	}

	/**
	 * After the drawables are swapped, onFocus or unFocus is applied again to match the current
	 * focus. This lets the new drawables show the right state without waiting for a focus change.
	 */
	@Override
	public void setDrawableLocal(InterfaceWindow mInterfaceWindow,
			BeanImageBase[] drawId) {
		if (mBeanViewSuit != null) {
			mBeanViewSuit.setDrawableLocal(mInterfaceWindow, drawId);
			if (this.isFocused()) {
				mBeanViewSuit.onFocus();
			} else {
				mBeanViewSuit.unFocus();
			}
		}
	}

	/**
	 * Synchronized on this view, as setSelected() is, so the two calls cannot interleave on the
	 * bean from different threads.
	 */
	public synchronized void CancleSelected() {
		if (mBeanViewSuit != null) {
			mBeanViewSuit.CancleSelected();
		}
	}

	/**
	 * This no-argument overload is separate from View.setSelected(boolean). It updates the bean
	 * first and then passes this view to the listener.
	 */
	public synchronized void setSelected() {
		if (mBeanViewSuit != null) {
			mBeanViewSuit.setSelected();
		}

		if (mInterfaceOnSelect != null)
			mInterfaceOnSelect.onSelect(this);
	}

	public void setOnSelectListener(InterfaceOnSelect mInterfaceOnSelect) {
		this.mInterfaceOnSelect = mInterfaceOnSelect;
	}

	/**
	 * Overrides View.isSelected() to report the bean's selection state instead of the platform
	 * flag; returns false when there is no bean.
	 */
	public boolean isSelected() {
		return (mBeanViewSuit != null ? mBeanViewSuit.isSelected() : false);
	}

	/**
	 * The bean's suit() runs only once the view is attached, after the platform's attach work.
	 */
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		mBeanViewSuit.suit();
	}

	@Override
	public boolean isGetData() {
		return (mBeanViewSuit != null ? mBeanViewSuit.isGetData() : false);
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
		return (mBeanViewSuit != null ? mBeanViewSuit.isSetBitmap() : false);
	}

	@Override
	public void setShowCircle() {
		if (mBeanViewSuit != null) {
			mBeanViewSuit.setShowCircle();
		}
	}

	/**
	 * A radius of exactly 0 is ignored, so the earlier radius stays. For example, 0f changes
	 * nothing, while 8f is forwarded to the bean.
	 */
	@Override
	public void setRoundRadius(float rect_radius) {
		if (rect_radius != 0) {
			if (mBeanViewSuit != null)
				mBeanViewSuit.setRoundRadius(rect_radius);
		}
	}

	/**
	 * The bean's onLayout runs after super has positioned this view, so it sees the new bounds.
	 */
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
	 * Prefers the bean's width when it is positive. For example, a bean width of 0 and a laid-out
	 * width of 300 gives 300.
	 */
	public int getViewWidth() {
		return (mBeanViewSuit != null && mBeanViewSuit.getWidth() > 0 ? mBeanViewSuit
				.getWidth() : super.getWidth());
	}

	public int getViewHeight() {
		return (mBeanViewSuit != null && mBeanViewSuit.getHeight() > 0 ? mBeanViewSuit
				.getHeight() : super.getHeight());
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
	public void setCirclePosition(int[] position) {
		if (mBeanViewSuit != null){
			mBeanViewSuit.setCirclePosition(position);
		}
	}
}
