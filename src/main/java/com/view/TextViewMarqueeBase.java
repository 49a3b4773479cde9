/*
 * Extends TextView with a BeanViewAttribute, created in every constructor, which receives focus,
 * selection, image-load results, sizing and focus-frame settings, mostly behind a null check.
 * Attaching calls the bean's suit, and each layout pass calls its onLayout. isFocused always
 * reports true, so code in this class and in TextView that asks it behaves as if focused, while
 * the real state is read through super.isFocused. onFocusChanged skips the TextView handling and
 * reports the change to the bean and to an optional FocusListen. onWindowFocusChanged replays a
 * focus gain to the OnFocusChangeListener and an InterfaceCircleView when the window regains
 * focus.
 */
package com.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewDebug;
import android.widget.TextView;

import com.beans.BeanImageBase;
import com.beans.BeanViewAttribute;
import com.interfaces.InterfaceCircleView;
import com.interfaces.InterfaceViewCommon;
import com.interfaces.InterfaceWindow;

/**
 * 类功能:TextView基类
 */
public class TextViewMarqueeBase extends TextView implements
		InterfaceViewCommon {

	/** 套装属性的对象 */
	protected BeanViewAttribute mBeanViewSuit = null;

	/** 焦点监视 */
	public FocusListen focusListen;
	
	/** 给父view保留的接口 */
	InterfaceCircleView mInterfaceCircleView = null;

	public TextViewMarqueeBase(Context context) {
		super(context);
		// Without attributes the bean is built from the view alone; the other constructors also
		// pass attrs and defStyle.
		mBeanViewSuit = new BeanViewAttribute(this);
	}

	public TextViewMarqueeBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		mBeanViewSuit = new BeanViewAttribute(this, attrs, 0);
	}

	public TextViewMarqueeBase(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mBeanViewSuit = new BeanViewAttribute(this, attrs, defStyle);
	}

	/**
	 * 用于保留的给父view控制自己的接口方法
	 */
	public void setInterfaceImageView(InterfaceViewCommon mInterfaceImageView) {
		if (mBeanViewSuit != null) {
			mBeanViewSuit.setInterfaceImageView(mInterfaceImageView);
		}
	}

	@Override
	public void setTextSize(int unit, float size) {
		super.setTextSize(unit, size);
		// An explicit size turns off automatic sizing in the bean. The null check in
		// setAutoTextSize covers any call made before a constructor has assigned the bean.
		setAutoTextSize(false);
	}

	public void setAutoTextSize(boolean isAutotextSize) {
		if (mBeanViewSuit != null) {
			mBeanViewSuit.setAutoTextSize(isAutotextSize);
		}
	}

	@Override
	public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
		if (mBeanViewSuit != null) {
			// The bean hears the request before TextView decides whether focus moves, and it is
			// told even if the request is refused.
			mBeanViewSuit.onRequestFocus();
		}
		return super.requestFocus(direction, previouslyFocusedRect);
	}

	
	/**
	 * 给父view保留的接口
	 * @param mInterfaceCircleView
	 */
	public void setInterfaceCircleView(InterfaceCircleView mInterfaceCircleView) {
		this.mInterfaceCircleView = mInterfaceCircleView;
	}
	/**
	 * 窗口获得焦点且自身聚焦时，通知焦点监听和父view
	 */
	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		// isFocused always returns true in this class, so the real focus state is read from
		// super.
		if (hasWindowFocus&&super.isFocused()) {
			// Replays a focus gain only when the window regains focus while this view is really
			// focused; nothing is sent for a loss.
			OnFocusChangeListener mOnFocusChangeListener =getOnFocusChangeListener();
			if(mOnFocusChangeListener!=null){
				mOnFocusChangeListener.onFocusChange(this, true);
			}
			if(mInterfaceCircleView!=null){
				// The parent hook is updated only on this path, not on ordinary focus changes.
				mInterfaceCircleView.update();
			}
		}
		super.onWindowFocusChanged(hasWindowFocus);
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

	/**
	 * 设置焦点监视事件
	 * 
	 * @param focusListen
	 */
	public void setListen(FocusListen focusListen) {
		this.focusListen = focusListen;
	}

	/**
	 * 焦点监视事件
	 */
	public interface FocusListen {
		void onFocusListen();
	}

	@SuppressLint("MissingSuperCall")
	@Override
	protected void onFocusChanged(boolean gainFocus, int direction,
			Rect previouslyFocusedRect) {
		// super is not called, so View's own handling, including its OnFocusChangeListener call,
		// does not happen here; the bean gets onFocus or unFocus instead.
		if (mBeanViewSuit != null) {
			if (gainFocus) {
				mBeanViewSuit.onFocus();
			} else {
				mBeanViewSuit.unFocus();
			}
		}
		// focusListen fires on both gain and loss and is not told which.
		if (focusListen != null) {
			focusListen.onFocusListen();
		}

	}

	/**
	 * 设置聚焦的背景
	 * 
	 * @param drawId
	 */
	public void setDrawableLocal(InterfaceWindow mInterfaceWindow,
			BeanImageBase[] drawId) {
		if (mBeanViewSuit != null) {
			mBeanViewSuit.setDrawableLocal(mInterfaceWindow, drawId);
			// isFocused is overridden to return true, so this applies the bean's focused state
			// right after the drawables are set.
			if (isFocused()) {
				mBeanViewSuit.onFocus();
			} else {
				mBeanViewSuit.unFocus();
			}
		}
	}

	/**
	 * 取消选中状态
	 */
	public synchronized void CancleSelected() {
		if (mBeanViewSuit != null) {
			mBeanViewSuit.CancleSelected();
		}
	}

	/**
	 * 设置选中状态
	 */
	public synchronized void setSelected() {
		if (mBeanViewSuit != null) {
			mBeanViewSuit.setSelected();
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// No null check here; every constructor assigns the bean before the view can be attached.
		mBeanViewSuit.suit();
	}

	@Override
	public boolean isGetData() {
		// Without a bean there is no data and no bitmap, so both queries report false.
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

	/**
	 * 显示聚焦框（有动画）
	 */
	public void setShowCircle() {
		if (mBeanViewSuit != null) {
			mBeanViewSuit.setShowCircle();
		}
	}

	/**
	 * 设置背景圆角大小
	 */
	public void setRoundRadius(float rect_radius) {
		// A radius of 0 is not passed on, so the bean is left untouched.
		if (rect_radius != 0 && mBeanViewSuit != null) {
			mBeanViewSuit.setRoundRadius(rect_radius);
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// The bean is told after the TextView's own layout pass.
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
	public int getViewWidth() {
		// The bean's width wins when positive; otherwise the laid-out width is used. For example,
		// a bean width of 0 and a view width of 120 give 120.
		return mBeanViewSuit == null || mBeanViewSuit.getWidth() <= 0 ? super
				.getWidth() : mBeanViewSuit.getWidth();
	}

	/**
	 * 得到控件的高度
	 * @return
	 */
	public int getViewHeight() {
		// Same rule for the height.
		return mBeanViewSuit == null || mBeanViewSuit.getHeight() <= 0 ? super
				.getHeight() : mBeanViewSuit.getHeight();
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
			// Indices 0 to 3 are left, top, right and bottom, relative to this view.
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

	/**
	 * 始终视为已聚焦，使跑马灯持续运行
	 */
	@ViewDebug.ExportedProperty(category = "focus")
	public boolean isFocused() {
		// Returns true whatever the real focus state; code in this class that needs the real state
		// calls super.isFocused.
		return true;
	}

}
