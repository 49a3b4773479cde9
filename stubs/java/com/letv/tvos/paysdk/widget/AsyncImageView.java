package com.letv.tvos.paysdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Stand-in for a class of the Letv TV pay SDK (billing, outside code; the SDK files in the tree name it):
 * an image view that loads its picture from an address; the stand-in keeps the default picture.
 */
public class AsyncImageView extends ImageView {
	public AsyncImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setImageUrl(String url) {
	}
}
