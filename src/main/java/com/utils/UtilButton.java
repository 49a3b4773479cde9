/*
 * Builds one BeanImageBase for each data object, all with the same requested size and imgWhat,
 * sets the button's drawable padding, and hands the images to the window's setBitmap for that
 * button.
 */
package com.utils;

import android.widget.CompoundButton;

import com.beans.BeanImageBase;
import com.interfaces.InterfaceWindow;

public class UtilButton {

	public static void setDrawable(InterfaceWindow mInterfaceWindow,
			CompoundButton tv, int width, int height, Object[] arrayData,
			int padding, int imgWhat) {
		// The image array keeps the order of arrayData, one entry for each element.
		BeanImageBase[] arrayImage = new BeanImageBase[arrayData.length];
		for (int i = 0; i < arrayData.length; i++) {
			BeanImageBase mBeanImageBase = new BeanImageBase(arrayData[i]);
			mBeanImageBase.setReqWidth(width);
			mBeanImageBase.setReqHeight(height);
			mBeanImageBase.setImgWhat(imgWhat);
			arrayImage[i] = mBeanImageBase;
		}

		tv.setCompoundDrawablePadding(padding);
		mInterfaceWindow.setBitmap(tv, arrayImage);
	}
}
