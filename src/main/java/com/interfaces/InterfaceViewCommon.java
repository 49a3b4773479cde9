package com.interfaces;

import com.beans.BeanImageBase;
import com.beans.BeanViewAttribute;

/**
 * 界面控件通用属性设置，无此包含图片设置
 *
 */
public interface InterfaceViewCommon extends InterfaceViewBitmap
{
	
	/**
	 * 设置自己的Window界面
	 * @param interfaceWindow
	 */
	public void setWindow(final InterfaceWindow interfaceWindow);
	
	/**
	 * 
	 * 获取控件的属性
	 * @return
	 */
	public BeanViewAttribute getViewAttibute();
	
	/**
	 * 根据通用属性 以及onFocus 获取图片资源id 如果存有focus 则获取较大图
	 * @param interfaceWindow 父类Activity界面
	 * @param beanImageBases 图片bean结构
	 */
	public void setDrawableLocal(final InterfaceWindow interfaceWindow,final BeanImageBase[] beanImageBases);
	
	
	/**
	 * 设置控件的大小
	 * @param newWidth 控件的宽度
	 * @param newHight 控件的高度
	 */
	public void setLargeSize(final int newWidth,final int newHight);
	
	/**
	 * 设置Circle的大小
	 * @param paddingByPixel 控件的大小
	 */
	public void setFocusCircleSize(final int paddingByPixel);
	
	/**
	 * 设置圆角
	 * @param fraction 圆角的弧度
	 */
	public void setRoundRadius(float fraction);
	
	/**
	 * 设置Circle显示的初始化
	 * @param isShow true解焦到失去焦点,需要消失Circle
	 */
	public void setCircleView(final boolean isShow);
	
	/**
	 * 改变CircleView的位置，
	 * @param position left，top，rigigtOffset，bootomOffset
	 */
	public void setCirclePosition(final int[] position);
	
	/**
	 * 是否设置Circle显示
	 */
	public void setShowCircle();

	/**
	 * 是否设置Circle隐藏
	 */
	public void setDismissCircle();
    
	/**
	 * 获取是否为逻辑焦点
	 */
	public boolean isGetData();
	
	/**
	 * 是否以设置Bitmap
	 */
	public boolean  isSetBitmap();
	
	/**
	 * Void despite its name: nothing is returned, so callers see any effect only through the
	 * view's own state, such as isGetData.
	 */
	public void getData();
}
