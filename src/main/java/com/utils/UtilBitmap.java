package com.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * 文件名：UtilBitmap<br/>
 * 功能：图片缩放<br/>
 */
public class UtilBitmap {

	/**
	 * A copy of mBitmap scaled by scaleX, scaleY (filtered). The bitmap itself is returned when
	 * both scales are 1, and null for a null or recycled bitmap or a non-positive scale.
	 */
	public static Bitmap getBitmap(Bitmap mBitmap, float scaleX, float scaleY) {
		if (mBitmap == null || mBitmap.isRecycled() || scaleX <= 0 || scaleY <= 0) {
			return null;
		}
		if (scaleX == 1f && scaleY == 1f) {
			return mBitmap;
		}
		Matrix matrix = new Matrix();
		matrix.postScale(scaleX, scaleY);
		try {
			return Bitmap.createBitmap(mBitmap, 0, 0, mBitmap.getWidth(), mBitmap.getHeight(),
					matrix, true);
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			return null;
		}
	}
}
