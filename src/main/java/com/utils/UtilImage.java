package com.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;

import java.io.File;

/**
 * 文件名：UtilImage<br/>
 * 功能：图片解码参数<br/>
 */
public class UtilImage {

	/**
	 * The largest power of two that keeps the decoded image at least reqWidth x reqHeight.
	 * options must hold the image size (outWidth/outHeight from a bounds-only decode); 1 when the
	 * size or the request is unknown.
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth,
			int reqHeight) {
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;
		if (reqWidth <= 0 || reqHeight <= 0 || width <= 0 || height <= 0) {
			return inSampleSize;
		}
		if (height > reqHeight || width > reqWidth) {
			final int halfHeight = height / 2;
			final int halfWidth = width / 2;
			while ((halfHeight / inSampleSize) >= reqHeight
					&& (halfWidth / inSampleSize) >= reqWidth) {
				inSampleSize *= 2;
			}
		}
		return inSampleSize;
	}

	/**
	 * The screen density in dpi.
	 */
	public static int getDensity(Context context) {
		if (context == null) {
			return DisplayMetrics.DENSITY_DEFAULT;
		}
		return context.getResources().getDisplayMetrics().densityDpi;
	}

	/**
	 * Turns options (possibly used for a bounds-only decode) into full-decode options with the
	 * given sample size.
	 */
	public static BitmapFactory.Options initOption(Context context, BitmapFactory.Options options,
			int inSampleSize) {
		if (options == null) {
			options = new BitmapFactory.Options();
		}
		options.inJustDecodeBounds = false;
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		options.inPurgeable = true;
		options.inDither = true;
		options.inDensity = getDensity(context);
		options.inSampleSize = inSampleSize < 1 ? 1 : inSampleSize;
		return options;
	}

	/**
	 * true when the file decodes as an image (its size can be read).
	 */
	public static boolean isImageFile(File file) {
		if (file == null || !file.isFile() || file.length() == 0) {
			return false;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(file.getAbsolutePath(), options);
		return options.outWidth > 0 && options.outHeight > 0;
	}
}
