/*
 * Extends AutoCompleteTextView and delegates nearly all custom behavior to a BeanViewAttribute
 * built in each constructor. That helper handles focus changes, size and layout callbacks, image
 * load results, selection, round corners and focus circle settings. Most methods only check the
 * helper for null and forward the call, while super keeps the platform's own handling. Exceptions
 * thrown while drawing the content are printed and swallowed instead of propagating.
 */
package com.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AutoCompleteTextView;

import com.beans.BeanImageBase;
import com.beans.BeanViewAttribute;
import com.interfaces.InterfaceViewBitmap;
import com.interfaces.InterfaceViewCommon;
import com.interfaces.InterfaceWindow;

/**
 * AutoCompleteTextView基类
 */
public class AutoCompleteTextViewBase extends AutoCompleteTextView implements
        InterfaceViewCommon {

    /**
     * Helper that carries this view's extra state. Every constructor assigns it, passing attrs and
     * defStyle when the view is inflated from XML.
     */
    protected BeanViewAttribute mBeanViewSuit = null;

    public AutoCompleteTextViewBase(Context context) {
        super(context);
        mBeanViewSuit = new BeanViewAttribute(this);
    }

    public AutoCompleteTextViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBeanViewSuit = new BeanViewAttribute(this, attrs, 0);
    }

    public AutoCompleteTextViewBase(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
        mBeanViewSuit = new BeanViewAttribute(this, attrs, defStyle);
    }

    public void setInterfaceImageView(
            InterfaceViewBitmap mInterfaceImageView) {
        if (mBeanViewSuit != null) {
            mBeanViewSuit.setInterfaceImageView(mInterfaceImageView);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // An exception from the platform's text drawing is printed and swallowed, so that frame
        // may be left partly drawn rather than failing.
        try {
            super.onDraw(canvas);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        // The helper is told before the platform handles the request, and the return value comes
        // only from super.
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
    public void setLargeSize(int widthLargeSize, int heightLargeSize) {
        if (mBeanViewSuit != null) {
            mBeanViewSuit.setLargeSize(widthLargeSize, heightLargeSize);
        }
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction,
            Rect previouslyFocusedRect) {
        // The helper switches to its focused or unfocused state before super runs, and super then
        // calls any focus change listener.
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
            // After new images are set, the current focus state is re-applied, so the helper
            // matches isFocused() without waiting for the next focus change.
            if (isFocused()) {
                mBeanViewSuit.onFocus();
            } else {
                mBeanViewSuit.unFocus();
            }
        }
    }

    /**
     * 取消选中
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
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // This runs after super, when the view already has its new width and height.
        if (mBeanViewSuit != null) {
            mBeanViewSuit.onSizeChanged();
        }
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Relies on the helper assigned by the constructors. suit() runs each time the view is
        // attached to a window.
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
        // A radius of 0 is skipped, so the helper keeps whatever radius it had.
        if (rect_radius != 0 && mBeanViewSuit != null) {
            mBeanViewSuit.setRoundRadius(rect_radius);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The helper reacts after the platform has positioned the view, and here the helper is
        // used without a null check.
        mBeanViewSuit.onLayout();
    }

    @Override
    public void setWindow(InterfaceWindow mInterfaceWindow) {
        // Forwarded without a null check, unlike most setters here.
        this.mBeanViewSuit.setWindow(mInterfaceWindow);
    }

    public int getViewWidth() {
        // Prefers the helper's width when it is positive, and otherwise uses the laid-out width. A
        // helper width of 0 and a view width of 200 gives 200.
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
