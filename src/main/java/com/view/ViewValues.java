/*
 * Turns a size attribute from the Android namespace into a pixel value. A reference such as "@123"
 * is read through Resources.getDimension. Text with "sp" or "dip" is scaled with
 * TypedValue.applyDimension and the display metrics. Text with "px" is parsed as it is. Missing,
 * unreadable or non-positive values come back as 0.
 */
package com.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.utils.UtilString;

public class ViewValues {
	/**
	 * Namespace URI passed to AttributeSet.getAttributeValue, so only android: attributes are
	 * looked up.
	 */
	public static final String xmlnSpace = "http://schemas.android.com/apk/res/android";
	public  static float textSizeBs = 1;
	public  static String[] attrsArray = { "src",//图片资源
											"id",//控件唯一标识
											"background",//背景图片
											
											"layout_width", 
											"layout_height",
											
											"thumbOffset",//选择框选择对象缩进
											
											"maxWidth",//最大宽度
											"maxHeight",//最大高度
											"minWidth",//最小宽度
											"minHeight",//最小高度
											
											"layout_margin",//margin
											"layout_marginTop",
											"layout_marginBottom",
											"layout_marginLeft",
											"layout_marginRight",
											
											"padding",
											"paddingTop",
											"paddingBottom",
											"paddingLeft",
											"paddingRight",
											"horizontalSpacing",
											"textSize",
											"dividerHeight"
										   };
	/**
	 * Same result as getAttributeSpOrDpValue, which does all the work.
	 */
	public static float getAttributeValue(final Context context, final AttributeSet mAttributeSet, final String attr){
		return  getAttributeSpOrDpValue(context, mAttributeSet, attr);
	}
	
	//根据参数类型取不同单位下的参数值
	public static float getAttributeSpOrDpValue(final Context context, final AttributeSet mAttributeSet, final String attr){
		float value = 0;
		final String sp = "sp";
		final String dip = "dip";
		final String px = "px";
		String tmp = mAttributeSet.getAttributeValue(xmlnSpace, attr);
		if (tmp != null){
			if (tmp.startsWith("@")){
				// Only a plain integer after "@" is treated as a resource id; any other text after
				// "@" leaves the value at 0.
				if (UtilString.isIntegerString(tmp.substring(1, tmp.length()))) {
					int res = Integer.parseInt(tmp.substring(1, tmp.length()));
					// Id 0 is skipped, and a getDimension failure is printed and leaves the value
					// at 0.
					if (res != 0) {
						try {
							value = context.getResources().getDimension(res);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				} 
			} else if (tmp.contains(sp) || tmp.contains(dip)){
				// "sp" is tested before "dip" and "dip" does not contain "sp", so each unit takes
				// its own branch; for example "12dip" becomes 12 times the screen density, which
				// is 24 at density 2.
				if (tmp.contains(sp)){
					tmp = tmp.replace(sp, "");
					if (UtilString.isFloatString(tmp)){
						value = Float.parseFloat(tmp);
						value = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, context.getResources().getDisplayMetrics());
					}
				} else if (tmp.contains(dip)){
					tmp = tmp.replace(dip, "");
					if (UtilString.isFloatString(tmp)){
						value = Float.parseFloat(tmp);
						value = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
					}
				}
			} else if (tmp.contains(px)){
				tmp = tmp.replace(px,"");
				if (UtilString.isFloatString(tmp)){
					value = Float.parseFloat(tmp);
				}
			} 
		}
		// Negative results are clamped, so a caller never gets a size below 0.
		return value > 0?value:0;
	}
}
