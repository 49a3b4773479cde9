/*
 * Reads typed values from View tags with fallbacks, and sorts a view's left and top margins
 * against threshold sizes into a two-slot flag array.
 */
package com.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.activity.R;

public class UtilView {
	public static boolean is9picView(View mView){
		Object is9Pic = mView.getTag(R.id.is_9pic);
		// Only a Boolean tag counts; a missing tag or any other type reads as false.
		if((is9Pic!=null)&&(is9Pic instanceof Boolean)){
			return (boolean) is9Pic;
		}
		
		return false;
	}
	
	public static float getTagFloatValue(View view , int tagId , float defValue) throws NullPointerException{
		float value;
		Object object = view.getTag(tagId);
		if(object!=null){
			try {
				// A tag of another type makes the cast throw ClassCastException, which is caught
				// so defValue is returned; a null view throws NullPointerException from getTag.
				value = (Float)object;
				return value;
			} catch (Exception e) {
			}
		}
		
		return defValue;
	}

	public static int getTagIntegerValue(View view , int tagId , int defValue){
		int value;
		Object object = view.getTag(tagId);
		if(object!=null){
			try {
				value = (Integer)object;
				return value;
			} catch (Exception e) {
			}
		}
		
		return defValue;
	}
	
	/**
	 * 根据view的边距记录方向标记
	 * @param isFocus 是否获得焦点
	 * @param view	view
	 * @param widthLargeSize　水平方向的比较值
	 * @param heightLargeSize 垂直方向的比较值
	 * @param flags　标记：1 边距不小于比较值；2 边距小于比较值
	 * @param marginLeft view的左边距
	 * @param marginTop view的上边距
	 */
	public static int[] viewChange( boolean isFocus,View view , int widthLargeSize , int heightLargeSize , int[] flags , 
		 float marginLeft , float marginTop){
		// flags needs at least two slots and is changed in place, and the same array is returned.
		// Slot 0 holds the horizontal result and slot 1 the vertical, each 1 when the margin
		// reaches the threshold and 2 when below. Layout params of any other type leave flags
		// unchanged.
		if(isFocus){
			ViewGroup.LayoutParams params = view.getLayoutParams();
			if(params instanceof RelativeLayout.LayoutParams){
				// For RelativeLayout the horizontal test uses the marginLeft argument, while the
				// FrameLayout branch reads leftMargin from the layout params.
				if(marginLeft>=widthLargeSize){
					flags[0]=1;
				}else{
					flags[0]=2;
				}
				
				if( ((RelativeLayout.LayoutParams)params).topMargin>=heightLargeSize){
					flags[1]=1;
				}else{
					flags[1]=2;
				}
				
			}else if(params instanceof FrameLayout.LayoutParams){
				if( ((FrameLayout.LayoutParams)params).leftMargin>=widthLargeSize){
					flags[0]=1;
				}else{
					flags[0]=2;
				}
				
				if( ((FrameLayout.LayoutParams)params).topMargin>=heightLargeSize){
					flags[1]=1;
				}else{
					flags[1]=2;
				}
			}
		}else{
			
			ViewGroup.LayoutParams params = view.getLayoutParams();
			if(params instanceof RelativeLayout.LayoutParams){
			
				if(( flags[0]==1)&&(flags[1]==2)){
					
				}
				
				if(( flags[1]==1)&&(flags[1]==2)){
					
				}
			}else if(params instanceof FrameLayout.LayoutParams){
				if(( flags[0]==1)&&(flags[0]==2)){
					
				}
				
				if(( flags[1]==1)&&(flags[1]==2)){
					
				}
			}
		}
		
		
		
		return flags;
	}
	
	
}
