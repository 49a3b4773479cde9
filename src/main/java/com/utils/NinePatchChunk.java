package com.utils;

import android.graphics.Rect;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 文件名：NinePatchChunk<br/>
 * 功能：解析9patch图片的chunk<br/>
 * Reads the serialized Res_png_9patch chunk that Bitmap.getNinePatchChunk() returns: a
 * wasDeserialized byte, the counts of x divs, y divs and colors, two skipped int offsets, the
 * paddings (left, right, top, bottom), the color offset, then the divs and colors, all in native
 * byte order.
 */
public class NinePatchChunk {

	public static final int NO_COLOR = 0x00000001;

	public static final int TRANSPARENT_COLOR = 0x00000000;

	public Rect mPaddings = new Rect();

	public int mDivX[] = new int[0];

	public int mDivY[] = new int[0];

	public int mColor[] = new int[0];

	private static void readIntArray(int[] data, ByteBuffer buffer) {
		for (int i = 0, n = data.length; i < n; ++i) {
			data[i] = buffer.getInt();
		}
	}

	/**
	 * The parsed chunk; for data that is not a nine-patch chunk (or is cut short) a chunk with zero
	 * paddings and no divs.
	 */
	public static NinePatchChunk deserialize(byte[] data) {
		NinePatchChunk chunk = new NinePatchChunk();
		if (data == null || data.length < 32 || data[0] == 0) {
			return chunk;
		}
		try {
			ByteBuffer byteBuffer = ByteBuffer.wrap(data).order(ByteOrder.nativeOrder());
			byteBuffer.get(); // wasDeserialized
			int[] divX = new int[byteBuffer.get() & 0xff];
			int[] divY = new int[byteBuffer.get() & 0xff];
			int[] color = new int[byteBuffer.get() & 0xff];
			// xDivsOffset, yDivsOffset
			byteBuffer.getInt();
			byteBuffer.getInt();
			Rect paddings = new Rect();
			paddings.left = byteBuffer.getInt();
			paddings.right = byteBuffer.getInt();
			paddings.top = byteBuffer.getInt();
			paddings.bottom = byteBuffer.getInt();
			// colorsOffset
			byteBuffer.getInt();
			readIntArray(divX, byteBuffer);
			readIntArray(divY, byteBuffer);
			readIntArray(color, byteBuffer);
			chunk.mPaddings = paddings;
			chunk.mDivX = divX;
			chunk.mDivY = divY;
			chunk.mColor = color;
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
		return chunk;
	}
}
