/*
 * Holds a process-wide cache of bitmaps keyed by integer id, plus a shared save path string.
 */
package com.priletec;

import android.graphics.Bitmap;

import java.util.Hashtable;

public class ValueImage
{
	public static Hashtable<Integer,Bitmap> tableBitmap=new Hashtable<Integer,Bitmap>();
	
	public static String savePath="";
	
	
	/**
	 * 添加图片缓存
	 * @param id
	 * @param mBitmap
	 */
	public static synchronized void addImg(int id,Bitmap mBitmap)
	{
		tableBitmap.put(id, mBitmap);
	}
}
