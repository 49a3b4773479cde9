package com.interfaces;

import android.view.View;

/**
 * 控件设定图片时需要处理的文件
 * 
 */

public interface InterfaceViewBitmap {
	
  /**
   * 
   * 设置图片成功时, 需要处理的事情
   * 
   * @param view 当前View
   */
	public void setBitmapSucc(final View view);
	
    /**
     * 
     * 设置图片失败时, 需要处理的事情
     * 
     * @param view 当前View
     */
	
	public void setBitmapFail(final View view);

}
