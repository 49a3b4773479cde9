/*
 * Derives an image's cache key from UtilMd5Str.getMd5 of its URL, else of its local path, else
 * from its drawable id as text.
 */
package com.utils;

import com.beans.BeanImageBase;

public class UtilBitmapInfo {
	public static String getBitmapKey(BeanImageBase mBeanImageBase) {
		String key = "";
		if (!UtilString.isEmpty(mBeanImageBase.getImgUrl())) {
			key = UtilMd5Str.getMd5(mBeanImageBase.getImgUrl());
		} else if (!UtilString.isEmpty(mBeanImageBase.getLocalPath())) {
			key = UtilMd5Str.getMd5(mBeanImageBase.getLocalPath());
		} else {
			key = "" + mBeanImageBase.getDrawAbleID();
		}
		return key;
	}
}
