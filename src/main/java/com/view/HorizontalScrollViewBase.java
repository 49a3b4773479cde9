/*
 * Gives a horizontal scroller the shared attribute-object behaviour: a BeanViewAttribute created
 * in each constructor receives focus, selection, image-loading, window and circle calls. It
 * supplies a preferred width and height from that object when they are set. Focus events reach the
 * attribute object before the superclass. onAttachedToWindow, onLayout and setWindow call the
 * object unguarded, which depends on a constructor having set it.
 */
package com.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;

import com.beans.BeanImageBase;
import com.beans.BeanViewAttribute;
import com.interfaces.InterfaceViewCommon;
import com.interfaces.InterfaceWindow;

public class HorizontalScrollViewBase extends HorizontalScrollView implements InterfaceViewCommon
{
	/**
	 * Set by every constructor. When inflated from XML it also receives the attributes and the
	 * style, with 0 standing for no style.
	 */
	protected BeanViewAttribute mBeanViewSuit = null;

	public HorizontalScrollViewBase(Context context)
	{
		super(context);
		mBeanViewSuit = new BeanViewAttribute(this);
	}

	public HorizontalScrollViewBase(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		mBeanViewSuit = new BeanViewAttribute(this, attrs, 0);
	}

	public HorizontalScrollViewBase(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		mBeanViewSuit = new BeanViewAttribute(this, attrs, defStyle);
	}

	public void setInterfaceImageView(
	        InterfaceViewCommon mInterfaceImageView)
	{
		if (mBeanViewSuit != null)
		{
			mBeanViewSuit.setInterfaceImageView(mInterfaceImageView);
		}
	}

	@Override
    public BeanViewAttribute getViewAttibute()
    {
        return mBeanViewSuit;
    }

	@Override
	public boolean requestFocus(int direction, Rect previouslyFocusedRect)
	{
		if (mBeanViewSuit != null)
		{
			// Runs before the superclass decides the request, so the object is notified even if
			// focus is refused.
			mBeanViewSuit.onRequestFocus();
		}
		return super.requestFocus(direction, previouslyFocusedRect);
	}

	@Override
	public void setLargeSize(int widthLargeSize, int heightLargeSize)
	{
		if (mBeanViewSuit != null)
		{
			mBeanViewSuit.setLargeSize(widthLargeSize, heightLargeSize);
		}
	}

	@Override
	protected void onFocusChanged(boolean gainFocus, int direction,
			Rect previouslyFocusedRect)
	{
		if (mBeanViewSuit != null)
		{
			if (gainFocus)
			{
				// The attribute object is updated first, then the superclass handles the focus
				// change.
				mBeanViewSuit.onFocus();
			} else
			{
				mBeanViewSuit.unFocus();
			}
		}
		super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
	}

	@Override
	public void setDrawableLocal(InterfaceWindow mInterfaceWindow, BeanImageBase[] drawId){
		if (mBeanViewSuit != null)
		{
			mBeanViewSuit.setDrawableLocal(mInterfaceWindow, drawId);
			// Replacing the images raises no focus event, so the matching focus state is applied
			// to the new images here.
			if (isFocused())
			{
				mBeanViewSuit.onFocus();
			} else
			{
				mBeanViewSuit.unFocus();
			}
		}
	}

	/**
	 * Holds this view's lock, as setSelected does, so selecting and cancelling cannot interleave
	 * on one instance.
	 */
	public synchronized void CancleSelected()
	{
		if (mBeanViewSuit != null)
		{
			mBeanViewSuit.CancleSelected();
		}
	}

	public synchronized void setSelected()
	{
		if (mBeanViewSuit != null)
		{
			mBeanViewSuit.setSelected();
		}
	}

	@Override
	protected void onAttachedToWindow()
	{
		super.onAttachedToWindow();
		// Invoked only after the superclass attach has completed.
		mBeanViewSuit.suit();
	}

	@Override
	public boolean isGetData()
	{
		return mBeanViewSuit != null ? mBeanViewSuit.isGetData() : false;
	}

	@Override
	public void getData()
	{
		if (mBeanViewSuit != null)
		{
			mBeanViewSuit.getData();
		}
	}

	@Override
	public void setBitmapSucc(View mView)
	{
		if (mBeanViewSuit != null)
		{
			mBeanViewSuit.setBitmapSucc(mView);
		}
	}

	@Override
	public void setBitmapFail(View mView)
	{
		if (mBeanViewSuit != null)
		{
			mBeanViewSuit.setBitmapFail(mView);
		}
	}

	@Override
	public boolean isSetBitmap()
	{
		return mBeanViewSuit != null ? mBeanViewSuit.isSetBitmap() : false;
	}
	
	@Override
    public void setShowCircle()
    {
		if (mBeanViewSuit != null)mBeanViewSuit.setShowCircle();
    }

	@Override
	public void setRoundRadius(float rect_radius)
	{
		// A radius of exactly 0 is skipped, so calling this with 0 cannot clear a radius set
		// earlier.
		if (rect_radius != 0 && mBeanViewSuit != null)mBeanViewSuit.setRoundRadius(rect_radius);
	}

	@Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
		super.onLayout(changed, left, top, right, bottom);
		// Runs after the superclass has laid out the scrolled child, on each pass.
		mBeanViewSuit.onLayout();	    
    }
	
	@Override
	public void setWindow(InterfaceWindow mInterfaceWindow)
	{
		mBeanViewSuit.setWindow(mInterfaceWindow);
	}
	
	public int getViewWidth()
	{
		// The object's width wins only when it is greater than 0. For example, 0 falls back to the
		// measured width of 1280, while 960 is returned as is.
		return (mBeanViewSuit != null && mBeanViewSuit.getWidth()> 0) ? mBeanViewSuit.getWidth() : super.getWidth();
	}
	
	public int getViewHeight()
	{
		// A non-positive height from the attribute object falls back to the view's own height.
		return (mBeanViewSuit != null && mBeanViewSuit.getHeight()> 0) ? mBeanViewSuit.getHeight() : super.getHeight();
	}
	
	@Override
	public void setFocusCircleSize(int focusCircleSize)
	{
		if (mBeanViewSuit != null)mBeanViewSuit.setFocusCircleSize(focusCircleSize);
	}

	@Override
	public void setCircleView(boolean isCircleView)
	{
		if (mBeanViewSuit != null)mBeanViewSuit.setCircleView(isCircleView);
	}
	
	@Override
	public void setDismissCircle()
	{
		if (mBeanViewSuit != null)mBeanViewSuit.setDismissCircle();
	}
	
	@Override
    public void setCirclePosition(int[] circlePosition)
    {
		if (mBeanViewSuit != null)mBeanViewSuit.setCirclePosition(circlePosition);
    }
}
