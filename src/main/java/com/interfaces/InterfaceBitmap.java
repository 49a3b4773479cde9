/*
 * Image contract that decodes a bean's image into a Bitmap, registers bitmaps under a child path,
 * and applies an image bean to a view within an activity.
 */
package com.interfaces;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.activity.BaseFragmentActivity;
import com.beans.BeanImageBase;

public interface InterfaceBitmap
{
	public void setBitmap(final View peerView,final BaseFragmentActivity peerActivity,final BeanImageBase beanImageBase);
	
	public void addBitmap(String childPath, Bitmap bitmap);
	
	public Bitmap decodeToBitmap(Context context,BeanImageBase  beanImage);
}
