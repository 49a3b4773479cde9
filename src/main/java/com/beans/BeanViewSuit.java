/*
 * Adapts one Android View to a screen scale and drives how it looks when focused. Building it with
 * an AttributeSet reads size, margin and padding attributes through ViewValues, scaling horizontal
 * values by ValueStatic.bsWidth and vertical ones by ValueStatic.bsHeight; suit() then writes them
 * onto the view once. onFocus, unFocus, setSelected and CancleSelected swap the view's image
 * through the InterfaceWindow given to setDrawable or setDrawableLocal, using index 0 for normal,
 * 1 for focused and 2 for selected. They also grow or shrink the layout by the setLargeSize
 * amounts. Bitmap load results are passed on to the listener set by setInterfaceImageView.
 */
package com.beans;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.interfaces.InterfaceViewBitmap;
import com.interfaces.InterfaceWindow;
import com.priletec.ValueStatic;
import com.view.ViewValues;

public class BeanViewSuit implements InterfaceViewBitmap {


	View mView = null;
	InterfaceViewBitmap mInterfaceImageView =null;
	AttributeSet  attrs =null;
	/**
	 * Sizes in pixels after scaling, with 0 meaning not set; margin and padding keep the raw
	 * attribute value and are scaled per axis only when used as fallbacks for unset sides.
	 */
	private float maxHeight,maxWidth,minHeight,minWidth,width,height,margin,padding,
	marginLeft,marginRight,marginTop,marginBottom,paddingLeft ,paddingRight,paddingTop,paddingBottom;
	/**
	 * Set only when a per-side margin attribute is non-zero, so a shorthand margin alone marks no
	 * side; setMyParams writes a side onto existing layout params only when its flag is true.
	 */
	private boolean isHaveMarginLeft = false,isHaveMarginRight = false ,isHaveMarginTop = false,isHaveMarginBottom = false;
	/**
	 * Images per state, with index 0 for normal, 1 for focused and 2 for selected; a non-null int
	 * array is checked before the string array.
	 */
	private int [] drawables = null;
	private String [] drawableArray  = null;
	private InterfaceWindow mInterfaceWindow = null;
	/**
	 * Extra pixels added on each side while focused, so the view grows by twice this value along
	 * that axis.
	 */
	protected int heightLargeSize = 0;
	protected int widthLargeSize = 0;

	/**
	 * With no attributes initInfo never runs; isSuit stays false, but setMyParams still does
	 * nothing because attrs is null.
	 */
	public BeanViewSuit(View mView) {
		this.mView = mView;
		
	}
	public BeanViewSuit(View mView,AttributeSet attrs){
		this.mView = mView;
		this.attrs = attrs;
		initInfo();
	}
	
	/**
	 * 控制view的大小
	 */
	private synchronized void controlSize(int mode) {
		// Mode 1 grows the view and mode 2 reverts it; isAdd makes each mode a no-op when the view
		// is already in that state, so repeated focus events do not stack.
		if (mode == 1) {
			if (!isAdd) {
				ViewGroup.LayoutParams layoutParams = mView.getLayoutParams();
				if(heightLargeSize!=0){
					// Example: height 80 with heightLargeSize 6 becomes 92 and topMargin drops by
					// 6, so the box extends 6 pixels above and 6 below its old edges.
					layoutParams.height += heightLargeSize*2;
				}

				if(widthLargeSize!=0){
					layoutParams.width += widthLargeSize*2;
				}
				// Without margin params the size still changes, but the left and top edges are not
				// shifted to compensate.
				if(layoutParams instanceof ViewGroup.MarginLayoutParams){

					((ViewGroup.MarginLayoutParams) layoutParams).leftMargin -= widthLargeSize;
					((ViewGroup.MarginLayoutParams) layoutParams).topMargin -= heightLargeSize;
				}
				isAdd = true;
				mView.setLayoutParams(layoutParams);
			}
		}else if (mode == 2) {
			if (isAdd) {
				ViewGroup.LayoutParams layoutParams = mView.getLayoutParams();
				if(heightLargeSize!=0){
					layoutParams.height -= heightLargeSize*2;
				}
				if(widthLargeSize!=0){
					layoutParams.width -= widthLargeSize*2;
				}
				if(layoutParams instanceof ViewGroup.MarginLayoutParams){

					((ViewGroup.MarginLayoutParams) layoutParams).leftMargin += widthLargeSize;
					((ViewGroup.MarginLayoutParams) layoutParams).topMargin += heightLargeSize;
				}
				isAdd = false;
				mView.setLayoutParams(layoutParams);
			}
		}
	}

	  /**
	   * Only a zero value takes the fallback, which the caller passes already scaled. For
	   * example, margin from attribute 10 with ValueStatic.bsWidth 1.5 gives a missing marginLeft
	   * of 15.
	   */
	  float initPaddingMargin(float value, float defaultValue)
	  {
	    if (value == 0.0F)
	      value = defaultValue;
	    return value;
	  }
	/**
	 * Forwards to the listener from setInterfaceImageView; with none set, the callback is dropped.
	 */
	@Override
	public void setBitmapFail(View view) {
		if(mInterfaceImageView !=null){
			mInterfaceImageView.setBitmapFail(view);
		}
		
	}

	@Override
	public void setBitmapSucc(View view) {
		if(mInterfaceImageView !=null){
			mInterfaceImageView.setBitmapSucc(view);
		}
		
	}
	
	/**
	 * True once params have been applied, or from the start when both scales are exactly 1; in
	 * that case setMyParams leaves the view's own sizes untouched.
	 */
	boolean isSuit = false;
	/**
	 * Runs only from the constructor, so every field is still 0 and each "== 0" check reads its
	 * attribute. An attribute value of 0 counts as not set. Horizontal values are scaled by ValueStatic.bsWidth
	 * and vertical values by ValueStatic.bsHeight.
	 */
	private void initInfo() {
		if(ValueStatic.bsHeight ==1f&&ValueStatic.bsWidth==1f){
			isSuit = true;
		}
		Context context = mView.getContext();
		
		if(attrs !=null){
			if (maxHeight == 0.0f) {
				float attributeValue = ViewValues.getAttributeValue(context, attrs, ViewValues.attrsArray[7]);
				if (attributeValue != 0.0f) {
					maxHeight = attributeValue*ValueStatic.bsHeight;
				}
			}
			if (maxWidth == 0.0f) {
				float attributeValue = ViewValues.getAttributeValue(context, attrs, ViewValues.attrsArray[6]);
				if (attributeValue!= 0.0f) {
					maxWidth = attributeValue*ValueStatic.bsWidth;
				}
			}
			if (minHeight== 0.0f) {
				float attributeValue = ViewValues.getAttributeValue(context, attrs,  ViewValues.attrsArray[9]);
				if (attributeValue != 0.0f) {
					minHeight = attributeValue*ValueStatic.bsHeight;
				}
			}
			if (minWidth == 0.0f) {
				float attributeValue = ViewValues.getAttributeValue(context, attrs, ViewValues.attrsArray[8]);
				if (attributeValue!= 0.0f) {
					minWidth = attributeValue*ValueStatic.bsWidth;
				}
			}
			if (width == 0.0f) {
				float attributeValue = ViewValues.getAttributeValue(context, attrs, ViewValues.attrsArray[3]);
				if (attributeValue != 0.0f) {
					width = attributeValue*ValueStatic.bsWidth;
				}
			}
			if (height== 0.0f) {
				float attributeValue = ViewValues.getAttributeValue(context, attrs, ViewValues.attrsArray[4]);
				if (attributeValue!= 0.0f) {
					height = attributeValue*ValueStatic.bsHeight;
				}
			}

			// Stored unscaled because the fallback step below multiplies it separately by the
			// width and height scales.
			if (margin == 0.0f) {
				float attributeValue = ViewValues.getAttributeValue(context, attrs, ViewValues.attrsArray[10]);
				if (attributeValue!= 0.0f) {
					margin = attributeValue;
				}
			}
			if (padding == 0.0f) {
				float attributeValue = ViewValues.getAttributeValue(context, attrs, ViewValues.attrsArray[15]);
				if (attributeValue != 0.0f) {
					padding = attributeValue;
				}
			}
			// The else branch marks the side present when the field already holds a value, so the
			// flag follows any non-zero margin.
			if (marginLeft== 0.0f) {
				float attributeValue = ViewValues.getAttributeValue(context, attrs, ViewValues.attrsArray[13]);
				if (attributeValue != 0.0f) {
					isHaveMarginLeft = true;
					marginLeft = attributeValue*ValueStatic.bsWidth;
				}
			}else {
				isHaveMarginLeft = true;
			}
			if (marginTop== 0.0f) {
				float attributeValue = ViewValues.getAttributeValue(context, attrs, ViewValues.attrsArray[11]);
				if (attributeValue!= 0.0f) {
					isHaveMarginTop = true;
					marginTop = attributeValue*ValueStatic.bsHeight;
				}
			}else{
				isHaveMarginTop = true;
			}
			if (marginRight== 0.0f) {
				float attributeValue = ViewValues.getAttributeValue(context, attrs, ViewValues.attrsArray[14]);
				if (attributeValue != 0.0f) {
					isHaveMarginRight = true;
					marginRight = attributeValue*ValueStatic.bsWidth;
				}
			}else{
				isHaveMarginRight = true;
			}
			if (marginBottom== 0.0f) {
				float attributeValue = ViewValues.getAttributeValue(context, attrs, ViewValues.attrsArray[12]);
				if (attributeValue != 0.0f) {
					isHaveMarginBottom = true;
					marginBottom = attributeValue*ValueStatic.bsHeight;
				}
			}else{
				isHaveMarginBottom = true;
			}
			if (paddingLeft== 0.0f) {
				float attributeValue = ViewValues.getAttributeValue(context, attrs, ViewValues.attrsArray[18]);
				if (attributeValue != 0.0f) {
					paddingLeft = attributeValue*ValueStatic.bsWidth;
				}
			}
			if (paddingTop== 0.0f) {
				float attributeValue = ViewValues.getAttributeValue(context, attrs, ViewValues.attrsArray[16]);
				if (attributeValue!= 0.0f) {
					paddingTop = attributeValue*ValueStatic.bsHeight;
				}
			}
			if (paddingRight== 0.0f) {
				float attributeValue = ViewValues.getAttributeValue(context, attrs, ViewValues.attrsArray[19]);
				if (attributeValue!= 0.0f) {
					paddingRight = attributeValue*ValueStatic.bsWidth;
				}
			}
			if (paddingBottom == 0.0f) {
				float attributeValue = ViewValues.getAttributeValue(context, attrs, ViewValues.attrsArray[17]);
				if (attributeValue != 0.0f) {
					paddingBottom = attributeValue*ValueStatic.bsHeight;
				}
			}
			
			// Shorthand values fill only the sides still at 0. Example: margin 10, a marginTop
			// attribute of 4 and bsHeight 2 keep marginTop at 8 and make marginBottom 20.
			if(margin !=0f){

				marginLeft =  initPaddingMargin(marginLeft, margin*ValueStatic.bsWidth);
				marginTop =  initPaddingMargin(marginTop, margin*ValueStatic.bsHeight);
				marginRight =  initPaddingMargin(marginRight, margin*ValueStatic.bsWidth);
				marginBottom =  initPaddingMargin(marginBottom, margin*ValueStatic.bsHeight);
			
			}
			if(padding !=0f){
				paddingLeft = initPaddingMargin(paddingLeft, padding*ValueStatic.bsWidth);
				paddingTop = initPaddingMargin(paddingTop, padding*ValueStatic.bsHeight);
				paddingRight = initPaddingMargin(paddingRight, padding*ValueStatic.bsWidth);
				paddingBottom = initPaddingMargin(paddingBottom, padding*ValueStatic.bsHeight);
			}
		}
	}
	/**
	 * Clears the selected flag, then returns the view to the normal image and its unenlarged size.
	 */
	public synchronized void CancleSelected() {

		isSelect = false;
		unFocus();
	}

	public boolean isSelected() {
		return  isSelect;
	}

	/**
	 * 控件选中时
	 */
	public void onFocus(){
		// Shows image index 1 when the chosen array has more than one entry, then grows the view;
		// a non-null drawables array bars drawableArray even when it is too short.
		if(mView !=null){
			if(drawables !=null){
				if(drawables.length>1){
					mInterfaceWindow.setBitmap(mView, drawables[1]);
				}

			}else if(drawableArray !=null){
				if(drawableArray.length>1){
					mInterfaceWindow.setBitmap(mView, drawableArray[1]);
				}
			}
			controlSize(1);
		}
	}
	/**
	 * Leaves drawableArray as it was; because the int array is checked first, it wins when both
	 * are set.
	 */
	public void setDrawable(InterfaceWindow mInterfaceWindow, int[] drawables) {
		this.mInterfaceWindow = mInterfaceWindow;
		this.drawables = drawables;
	}
	public void setDrawableLocal(InterfaceWindow mInterfaceWindow, String[] drawableArray) {
		this.mInterfaceWindow = mInterfaceWindow;
		this.drawableArray = drawableArray;
	}
	
	public void setInterfaceImageView(InterfaceViewBitmap mInterfaceImageView) {
		this.mInterfaceImageView = mInterfaceImageView;
	}
	/**
	 * Arguments are width first, then height, the reverse of the field order.
	 */
	public void setLargeSize(int widthLargeSize,int heightLargeSize) {
		this.heightLargeSize = heightLargeSize;
		this.widthLargeSize = widthLargeSize;
	}
	protected void setMyParams(){
		// Runs at most once, because isSuit is set before any work, so even a thrown exception
		// prevents a retry.
		if(!isSuit&&attrs !=null ){
			try{
				isSuit = true;
				// A TextView gets max and min limits and a ProgressBar only min ones; other views
				// get neither.
				if ((mView instanceof TextView)) {
					
					if(maxHeight!=0){
						((TextView)mView).setMaxHeight((int)maxHeight);
					}
					if(maxWidth !=0){
						((TextView)mView).setMaxWidth((int)maxWidth);
					}
					if(minHeight !=0){
						((TextView)mView).setMinimumHeight((int)minHeight);
					}
					if(minWidth !=0){
						((TextView)mView).setMinimumWidth((int)minWidth);
					}
				}else{
					if ((mView instanceof ProgressBar)) {
						if(minHeight!=0){
							((ProgressBar)mView).setMinimumHeight((int)minHeight);
						}
						if(minWidth !=0){
							((ProgressBar)mView).setMinimumWidth((int)minWidth);
						}
					}
				}
					// Padding is always set, with 0 for sides never given; Math.ceil rounds up, so
					// 14.2 becomes 15.
					mView.setPadding((int)Math.ceil(paddingLeft), (int)Math.ceil(paddingTop), (int)Math.ceil(paddingRight), (int)Math.ceil(paddingBottom));
					ViewGroup.LayoutParams layoutParams = mView.getLayoutParams();
					// A view with no params yet gets FrameLayout params only when both width and
					// height are known, and all four margins are written whatever the isHaveMargin
					// flags say.
					if(layoutParams ==null){
						if(width!=0&&height!=0){
							layoutParams = new FrameLayout.LayoutParams((int)Math.ceil(width), (int)Math.ceil(height));
							FrameLayout.LayoutParams mFrameLayout = (FrameLayout.LayoutParams)layoutParams;
							mFrameLayout.leftMargin = (int)Math.ceil(marginLeft);
							mFrameLayout.topMargin = (int)Math.ceil(marginTop);
							mFrameLayout.rightMargin = (int)Math.ceil(marginRight);
							mFrameLayout.bottomMargin = (int)Math.ceil(marginBottom);
							mView.setLayoutParams(layoutParams);
						}
					}else{
						// Only non-zero sizes override the existing width and height.
						if(width !=0){
							layoutParams.width = ((int)Math.ceil(width));
						}
						if(height !=0){

							layoutParams.height = ((int)Math.ceil(height));
						}
						// Margins are written only for these three param types and only for the
						// sides flagged in initInfo; an exception here is dropped so that
						// setLayoutParams still runs.
						try{
							if(layoutParams instanceof FrameLayout.LayoutParams){
								if(isHaveMarginTop)
									((FrameLayout.LayoutParams) layoutParams).topMargin = (int)Math.ceil(marginTop);
								if(isHaveMarginBottom)
									((FrameLayout.LayoutParams) layoutParams).bottomMargin = (int)Math.ceil(marginBottom);
								if(isHaveMarginRight)
									((FrameLayout.LayoutParams) layoutParams).rightMargin = (int)Math.ceil(marginRight);
								if(isHaveMarginLeft)
									((FrameLayout.LayoutParams) layoutParams).leftMargin = (int)Math.ceil(marginLeft);
							}else if(layoutParams instanceof RelativeLayout.LayoutParams){
								if(isHaveMarginTop)
									((RelativeLayout.LayoutParams) layoutParams).topMargin = (int)Math.ceil(marginTop);
								if(isHaveMarginBottom)
									((RelativeLayout.LayoutParams) layoutParams).bottomMargin = (int)Math.ceil(marginBottom);
								if(isHaveMarginRight)
									((RelativeLayout.LayoutParams) layoutParams).rightMargin = (int)Math.ceil(marginRight);
								if(isHaveMarginLeft)
									((RelativeLayout.LayoutParams) layoutParams).leftMargin = (int)Math.ceil(marginLeft);
								
							}else if(layoutParams instanceof LinearLayout.LayoutParams){
								if(isHaveMarginTop)
									((LinearLayout.LayoutParams) layoutParams).topMargin = (int)Math.ceil(marginTop);
								if(isHaveMarginBottom)
									((LinearLayout.LayoutParams) layoutParams).bottomMargin = (int)Math.ceil(marginBottom);
								if(isHaveMarginRight)
									((LinearLayout.LayoutParams) layoutParams).rightMargin = (int)Math.ceil(marginRight);
								if(isHaveMarginLeft)
									((LinearLayout.LayoutParams) layoutParams).leftMargin = (int)Math.ceil(marginLeft);
							
							}
						}catch(Exception e){
						}
						mView.setLayoutParams(layoutParams);
					}
				mView.invalidate();
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}
	/**
	 * isSelect holds the selected state; isAdd records whether controlSize has grown the view.
	 */
	boolean isSelect= false;
	boolean isAdd = false;
	/**
	 * 设置控件被选中
	 */
	public synchronized void setSelected(){
		// An unfocused view shows image index 2 without resizing; a focused view takes the onFocus
		// path instead and leaves isSelect unchanged.
		if(!mView.isFocused()){
			if(drawables !=null){
				if(drawables.length>2){
					if(mInterfaceWindow !=null)
					mInterfaceWindow.setBitmap(mView, drawables[2]);
				}
			}else if(drawableArray !=null){
				if(drawableArray.length>2){
					if(mInterfaceWindow !=null)
					mInterfaceWindow.setBitmap(mView, drawableArray[2]);
				}
			}
			if(!isSelect){
				isSelect = true;
			}
		}else{
			onFocus();
		}
	}
	/**
	 * 按属性应用尺寸、边距和内边距
	 */
	public void suit() {
		// Does nothing without a view; the work runs once, as setMyParams allows.
		if(mView !=null){
			setMyParams();
		}
	}
	public void unFocus(){
		if(mView !=null){
			// Unlike onFocus, an empty drawables array falls through to drawableArray here.
			if(drawables !=null&&drawables.length>0){
				mInterfaceWindow.setBitmap(mView, drawables[0]);
			}else if(drawableArray !=null){
				if(drawableArray.length>0){
					mInterfaceWindow.setBitmap(mView, drawableArray[0]);
				}
			}
			// Shrinks the view back only if onFocus grew it, since controlSize checks isAdd.
			controlSize(2);
		}
	}

}
