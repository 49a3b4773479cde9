package com.ralsadex.usercenter.sdk.util;

import android.graphics.Bitmap;

import com.google.zxing.WriterException;
import com.utils.Util2Code;

/**
 * Stand-in for the user-centre SDK's helpers (used by the in-tree Pay): the QR image of an
 * address, drawn by the app's own zxing encoder.
 */
public class Methods {
	public static Bitmap createQRCode(String content) {
		try {
			return Util2Code.Create2DCode(content, 300);
		} catch (WriterException e) {
			e.printStackTrace();
			return null;
		}
	}
}
