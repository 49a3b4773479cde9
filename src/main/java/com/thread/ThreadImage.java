/*
 * A thread that passes one BeanImgInfo to DBImageUtil.controlDb with the argument 101, after
 * installing the inherited exception handler.
 */
package com.thread;

import android.content.Context;

import com.beans.BeanImgInfo;
import com.db.DBImageUtil;

public class ThreadImage extends BaseThread {

	Context context;
	BeanImgInfo mBeanImage;

	public ThreadImage(Context context, BeanImgInfo mBeanImage) {
		this.context = context;
		this.mBeanImage = mBeanImage;
	}

	@Override
	public void run() {
		super.run();
		DBImageUtil.controlDb(this.context, this.mBeanImage,101);

	}

}
