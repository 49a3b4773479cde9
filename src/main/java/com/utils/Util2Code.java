/*
 * Renders a string as a square black-on-white QR code bitmap. The zxing QRCodeWriter encodes the
 * text into a BitMatrix of modules, and each matrix cell is copied into an ARGB pixel array that
 * fills the Bitmap.
 */
package com.utils;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

/**
 * 文件名：Util2Code<br/>
 * 功能：生成二维码<br/>
 */
public class Util2Code {

	private static final int BLACK = 0xff000000;

	private static final int WHITE = 0xffffffff;

	/**
	 * A size x size QR code of str (UTF-8, error correction M, 1 module quiet zone), black on
	 * white.
	 */
	public static Bitmap Create2DCode(String str, int size) throws WriterException {
		// A null text is encoded as the empty string rather than passed to the encoder.
		if (str == null) {
			str = "";
		}
		// A size of zero or less is raised to 1 before it is passed to the encoder.
		if (size <= 0) {
			size = 1;
		}
		Map<EncodeHintType, Object> hints = new EnumMap<EncodeHintType, Object>(EncodeHintType.class);
		hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
		hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.M);
		hints.put(EncodeHintType.MARGIN, 1);
		BitMatrix matrix = new QRCodeWriter().encode(str, BarcodeFormat.QR_CODE, size, size, hints);
		// The width and height are read back from the matrix and not assumed to equal size, so the
		// pixel array always matches what the encoder produced.
		int width = matrix.getWidth();
		int height = matrix.getHeight();
		int[] pixels = new int[width * height];
		for (int y = 0; y < height; y++) {
			// Pixels are stored row by row: with width 200, the cell (x 3, y 2) lands at index
			// 2*200+3 = 403.
			int offset = y * width;
			for (int x = 0; x < width; x++) {
				pixels[offset + x] = matrix.get(x, y) ? BLACK : WHITE;
			}
		}
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		// The stride equals width because the rows in pixels are packed with no gaps.
		bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
		return bitmap;
	}
}
