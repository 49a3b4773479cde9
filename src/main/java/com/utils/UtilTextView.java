/*
 * Measures text with android.graphics.Paint, picks font sizes that fit a box, and attaches images
 * to a TextView. For images, each source is wrapped in a BeanImageBase sized to the request, and
 * the array goes to an InterfaceWindow. The setDrawable overloads all end in the array form with
 * padding. The size finders step through integer text sizes 0 to 99 and return the last size that
 * still fits, or -1.
 */
package com.utils;

import android.graphics.Paint;
import android.widget.TextView;

import com.beans.BeanImageBase;
import com.interfaces.InterfaceWindow;

public class UtilTextView {
	public static boolean isLongText(Paint mPaint,String tv,int tvWidth){
		float tWidth = mPaint.measureText(tv);//单行textview中文字所占宽度  
		
		// Text exactly as wide as tvWidth already counts as long.
		return tWidth>=tvWidth;
	}
	
	public static void setDrawable(InterfaceWindow mInterfaceWindow,TextView tv , int width , int height , Object[] arrayData ,int imgWhat){
		setDrawable(mInterfaceWindow,tv, width, height, arrayData, 0 , imgWhat);
	}
	
	public static void setDrawable(InterfaceWindow mInterfaceWindow,TextView tv , int width , 
			int height , Object data , int padding ,int imgWhat){
		setDrawable(mInterfaceWindow,tv, width, height, new Object[]{data}, padding , imgWhat);
	}
	
	/**
	 * 给textview设置图片
	 * @param tv	控件
	 * @param width	
	 * @param height
	 * @param arrayData	图片数据：bitmap /id / 网络路径
	 * @param padding	图片与文字的距离
	 */
	public static void setDrawable(InterfaceWindow mInterfaceWindow,TextView tv , int width , 
			int height , Object[] arrayData , int padding ,int imgWhat){
		
		// One BeanImageBase per source, in the same order; an empty arrayData still reaches
		// setBitmap as an empty array.
		BeanImageBase[] arrayImage = new BeanImageBase[arrayData.length];
		
		for (int i = 0; i < arrayData.length; i++) {
			BeanImageBase beanImageBase = new BeanImageBase(arrayData[i]);
			beanImageBase.setReqWidth(width);
			beanImageBase.setReqHeight(height);
			beanImageBase.setImgWhat(imgWhat);
			
			arrayImage[i] = beanImageBase;
		}
		
		// Padding of 0 or less leaves the view's current drawable padding untouched instead of
		// resetting it.
		if(padding>0){
			tv.setCompoundDrawablePadding(padding);
		}
		
		mInterfaceWindow.setBitmap(tv, arrayImage);
	}
		
	public static float getTextWidth(TextView tv , String text){
		Paint mTextPaint = tv.getPaint(); 
		
		float tWidth = mTextPaint.measureText(text);//单行textview中文字所占宽度 
		
		return tWidth;
	}
	
	public static float messureTextWidth(float textSize , String text){
		Paint mTextPaint = new Paint();//构造Paint对象
		mTextPaint.setTextSize(textSize); 
		float tWidth = mTextPaint.measureText(text);//单行textview中文字所占宽度 
		
		return tWidth;
	}
	
	
	
	public static int getTextHeight(TextView tv){
		Paint paint = tv.getPaint();

		Paint.FontMetrics fm = paint.getFontMetrics();
		
		// top is negative (above the baseline) and bottom positive, so the difference is the full
		// line height; e.g. top -20.5 and bottom 5.2 give 25.7, rounded up to 26.
		return (int) Math.ceil(fm.bottom - fm.top); 
	}

	/**
	 * 根据控件的大小来调整字体的大小
	 * @param height　控件的高度
	 * @param margin　文字至每个边缘的边距
	 * @return
	 */
	public static int getFixTextSize(int height ,float margin){
		Paint mTextPaint = new Paint();
		for(int i=0;i<100;i++){
			mTextPaint.setTextSize(i); 
			Paint.FontMetrics fm = mTextPaint.getFontMetrics();
			// Space left after ascent plus descent. Example: height 40 and margin 5 need at least
			// 10 left, so the answer is the largest size whose ascent plus descent is at most 30.
			// If size 0 already fails, the result is -1, the same value returned when every size
			// up to 99 fits.
			float realHeight = height-Math.abs(fm.descent)-Math.abs(fm.ascent);
			if(realHeight< (2*margin)){
				return i-1;
			}
		}
		
		return -1;
	}
	
	/**
	 * 获取宽度能够最大显示的内容来修改字体
	 * 
	 * @param width
	 * @param text
	 * @return
	 */
	public static int getFixTextSizeByWidth(int width ,String text ,float margin){
		Paint mTextPaint = new Paint();
		for(int i=0;i<100;i++){
			float getWidth = messureTextWidth(i, text);
			// Returns the size before the first one whose text plus both margins is wider than
			// width; e.g. width 100 and margin 5 allow at most 90 pixels of text.
			if((getWidth+(2*margin))>width){
				i--;
				return i;
			}
		}
		
		return -1;
	}
	
	/**
	 * 根据宽度的固定最大值来获取最大的字体的大小
	 * @param width　控件的宽度
	 * @param height　控件的高度
	 * @param text 文字内容
	 * @return
	 */
	public static int getFixTextSizeByWidth(int width ,int height,String text ,float margin){
		
		for(int i=0;i<100;i++){
			Paint mTextPaint = new Paint();//构造Paint对象
			mTextPaint.setTextSize(i);
			float tWidth = mTextPaint.measureText(text);//单行textview中文字所占宽度
			
			Paint.FontMetrics fm = mTextPaint.getFontMetrics();
			float realHeight = height-Math.abs(fm.descent)-Math.abs(fm.ascent);
			// Stops at the first size that is too wide or whose ascent plus descent fills the
			// whole height; the margin applies only horizontally, not to the height test.
			if((tWidth+(2*margin))>width || realHeight<=0){
				return i-1;
			}
		}
		
		return -1;
	}
}
