/*
 * Decodes, scales, crops and JPEG-encodes Android bitmaps, returning the result as a byte array or
 * an in-memory stream. The resize and bitmapTo* entry points that take a target size all end in
 * resizeBitmap2Baos, which stretches the image to exactly the given width and height and
 * compresses it at quality 90. ScaleDownImage, ScaleDownImage1 and scaleDownToSquareImage first
 * work out an aspect-preserving size or a centre crop, then pass that through bitmapToByteArray.
 * The remaining helpers encode without scaling, or read only the image header.
 */
package com.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class ImageUtil {

	/**
	 * Scales each axis on its own, so the aspect ratio is kept only if the caller passes
	 * proportional sizes; for example, 800x600 to 400x400 gives factors 0.5 and about 0.667 and
	 * squashes the image.
	 */
	private static ByteArrayOutputStream resizeBitmap2Baos(
			Bitmap originalBitmap, double destWidth, double destHeight) {
		int originalWidth = originalBitmap.getWidth();
		int originalHeight = originalBitmap.getHeight();

		Matrix profileImageMatrix = new Matrix();
		profileImageMatrix.postScale((float) (destWidth / originalWidth),
				(float) (destHeight / originalHeight));
		Bitmap resizedBItmap = Bitmap.createBitmap(originalBitmap, 0, 0,
				originalWidth, originalHeight, profileImageMatrix, true);

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		resizedBItmap.compress(Bitmap.CompressFormat.JPEG, 90, baos);

		// createBitmap can hand back the source bitmap itself when nothing changes, so only a
		// distinct copy is recycled and the caller's bitmap stays usable.
		if (resizedBItmap != originalBitmap) {
			resizedBItmap.recycle();
		}

		return baos;
	}

	/**
	 * Decodes the whole stream into a bitmap, then re-encodes it at the target size and wraps the
	 * bytes in a fresh stream.
	 */
	private static InputStream resize(InputStream originalImageInputStream,
			float destWidth, float destHeight) {
		if (originalImageInputStream == null) {
			return null;
		}

		Bitmap originalBitmap = BitmapFactory
				.decodeStream(originalImageInputStream);

		ByteArrayOutputStream baos = resizeBitmap2Baos(originalBitmap,
				destWidth, destHeight);

		return new ByteArrayInputStream(baos.toByteArray());
	}

	public static InputStream resize(byte[] originalImage, float destWidth,
			float destHeight) {
		if (originalImage == null) {
			return null;
		}

		// Wraps the bytes so the stream overload can decode them.
		InputStream is = new ByteArrayInputStream(originalImage);

		return resize(is, destWidth, destHeight);
	}

	public static byte[] resizeToByteArray(InputStream originalImageInputStream,
			float destWidth, float destHeight) {
		if (originalImageInputStream == null) {
			return null;
		}

		Bitmap originalBitmap = BitmapFactory
				.decodeStream(originalImageInputStream);

		ByteArrayOutputStream baos = resizeBitmap2Baos(originalBitmap,
				destWidth, destHeight);

		return baos.toByteArray();
	}

	public static InputStream bitmapToInputStream(Bitmap originalBitmap,
			float destWidth, float destHeight) {
		if (originalBitmap == null) {
			return null;
		}

		ByteArrayOutputStream baos = resizeBitmap2Baos(originalBitmap,
				destWidth, destHeight);

		return new ByteArrayInputStream(baos.toByteArray());
	}

	public static byte[] bitmapToByteArray(Bitmap originalBitmap,
			double destWidth, double destHeight) {
		if (originalBitmap == null) {
			return null;
		}

		ByteArrayOutputStream baos = resizeBitmap2Baos(originalBitmap,
				destWidth, destHeight);

		return baos.toByteArray();
	}

	/**
	 * Recycles the given bitmap, so the caller must not draw it afterwards.
	 */
	public static InputStream bitmapToInputStream(Bitmap bitmap) {
		return bitmapToInputStream(bitmap, true);
	}

	/**
	 * Encodes at the bitmap's current size; with recycle set, the bitmap is freed once its JPEG
	 * bytes are captured.
	 */
	public static InputStream bitmapToInputStream(Bitmap bitmap, boolean recycle) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 90, baos);

		if (recycle) {
			bitmap.recycle();
		}

		return new ByteArrayInputStream(baos.toByteArray());
	}

	/**
	 * Same encoding as bitmapToInputStream, but the bitmap is left alive.
	 */
	public static byte[] Bitmap2Bytes(Bitmap bm) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bm.compress(Bitmap.CompressFormat.JPEG, 90, baos);
		return baos.toByteArray();
	}

	/**
	 * Get a bitmap image's width without decoding to bitmap, use this method to
	 * avoid OutOfMemory Exception
	 */
	public static int getImageWidth(InputStream is) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// With bounds-only decoding, just the header is read and no pixel memory is allocated; the
		// stream is still consumed.
		opts.inJustDecodeBounds = true;

		BitmapFactory.decodeStream(is, null, opts);

		return opts.outWidth;
	}

	/**
	 * 等比缩放图片，判断是哪一边比指定大小还大， 直到达到目标大小为止
	 */
	public static byte[] ScaleDownImage(Bitmap originalBitmap, double destWidth,
			double destHeight) {
		int originalWidth = originalBitmap.getWidth();
		int originalHeight = originalBitmap.getHeight();

		double newHeight = (double) originalHeight;
		double newWidth = (double) originalWidth;

		// Width is checked first; for example, 600x1200 into 400x400 gives 400x800, which is still
		// too tall, so it becomes 200x400. An image already inside both limits keeps its size and
		// is only re-encoded.
		if (originalWidth > destWidth) {
			newWidth = destWidth;
			newHeight = originalHeight * (newWidth / originalWidth);
			if (newHeight > destHeight) {
				newWidth = destWidth * (destHeight / newHeight);
				newHeight = destHeight;
			}
		} else if (originalHeight > destHeight) {
			newHeight = destHeight;
			newWidth = originalWidth * (newHeight / originalHeight);
		}

		return bitmapToByteArray(originalBitmap, newWidth, newHeight);
	}

	public static byte[] ScaleDownImage1(Bitmap originalBitmap,
			double destWidth, double destHeight) {

		int originalWidth = originalBitmap.getWidth();
		int originalHeight = originalBitmap.getHeight();

		double newHeight = (double) originalHeight;
		double newWidth = (double) originalWidth;

		// Same fitting as ScaleDownImage, except for the last branch.
		if (originalWidth > destWidth) {
			newWidth = destWidth;
			newHeight = originalHeight * (newWidth / originalWidth);
			if (newHeight > destHeight) {
				newWidth = destWidth * (destHeight / newHeight);
				newHeight = destHeight;
			}
		} else if (originalHeight > destHeight) {
			newHeight = destHeight;
			newWidth = originalWidth * (newHeight / originalHeight);
		} else {
			// An image that fits both limits is scaled up to destWidth with its ratio kept; for
			// example, 200x100 with destWidth 400 becomes 400x200, and the height can then exceed
			// destHeight.
			newWidth = destWidth;
			newHeight = originalHeight * (newWidth / originalWidth);
		}
		return bitmapToByteArray(originalBitmap, newWidth, newHeight);
	}

	/**
	 * 适用于按比例缩放长方形图片转换成正方形时,取图片中心部分的正方形部分 如desWidth=desHeight=500
	 */
	public static byte[] scaleDownToSquareImage(Bitmap bitmap, int desWidth,
			int desHeight) {
		byte[] temp = null;
		// Null or zero-sized input returns null instead of throwing.
		if (bitmap == null || bitmap.getWidth() == 0 || bitmap.getHeight() == 0) {
			return temp;
		}
		Bitmap tempBitmap = null;
		int x = 0, y = 0;
		int tempWidth = 0, tempHeight = 0;
		int srcWidth = bitmap.getWidth();
		int srcHeight = bitmap.getHeight();
		// Crops the centred square with a side equal to the shorter edge; for example, 800x600
		// gives x=100 and a 600x600 square, which is then stretched to desWidth x desHeight.
		if (srcWidth > srcHeight) {
			x = (srcWidth - srcHeight) / 2;
			tempWidth = srcHeight;
			tempHeight = srcHeight;
		} else {
			y = (srcHeight - srcWidth) / 2;
			tempWidth = srcWidth;
			tempHeight = srcWidth;
		}
		tempBitmap = Bitmap.createBitmap(bitmap, x, y, tempWidth, tempHeight);
		temp = bitmapToByteArray(tempBitmap, desWidth, desHeight);
		return temp;
	}
}
