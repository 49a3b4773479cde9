package com.interfaces;

import android.view.View;

import com.activity.BaseFragmentActivity;
import com.beans.BeanCircleAnimation;
import com.beans.BeanViewState;

/**
 * 窗口相关操作
 *
 */
public interface InterfaceWindow extends View.OnClickListener, View.OnFocusChangeListener,
		View.OnKeyListener
{
	
	/**
	 * 是否亮圈已经准备消失了,如果是魔术键音效的返回,过滤back键
	 * @param isCircleDismiss
	 */
	public void setCircleEnable(boolean isCircleDismiss);
	
	/**
	 * 获得当前的Activity窗口来执行一些方法
	 * @return
	 */
	public BaseFragmentActivity getWindowActivity();
	
	/**
	 * 已经启动消失了亮圈
	 */
	public void dismissCircle();
	
	/**
	 * 是否:正在播放动画
	 * @param isAnimeFinish false不允许点击事件的发生
	 */
	public void setAnimationFinish(boolean isAnimeFinish);
	
	/**
	 *动态为所有的view设置图片
	 */
	public void initDrawable();
	
	/**
	 * 获取默认焦点的子类
	 * @return
	 */
	public View getCircleView();
	
	/**
	 * 所有初始化全部在此进行
	 */
	public void initView();
	
	/**
	 * 是否存在焦点子类
	 * @return
	 */
	public boolean isHaveCircle();
	
	/**
	 * 设置最后一次的Event
	 * @param keyCode
	 */
	public void setKeyCode(int keyCode);
	
	/**
	 * 获取最后的执行点
	 * @return
	 */
	public int getKeyCode();
	
	/**
	 * 获取圆圈的边框大小,固定
	 * @return
	 */
	public int getCircleBorderSize();

	/**
	 * 设置圆圈的边框大小
	 * @param borderSize
	 * @return
	 */
	public int setCircleBorderSize(int borderSize);
	
	/**
	 * 当前Circle执行动画
	 * @param interfaceAnimationListener
	 */
	public boolean moveCircle(BeanCircleAnimation beanCircleAnimation,
			final InterfaceAnimationListener[] interfaceAnimationListener);
	
	/**
	 * 设定延迟做动画
	 * @param currView
	 * @param beanCircleAnimations
	 * @param interfaceAnimationListener
	 */
	public boolean moveCircle(View currView[],
			BeanCircleAnimation beanCircleAnimations[],
			final InterfaceAnimationListener[] interfaceAnimationListener);
	
	/**
	 * 略过cirlce移动,设定移动后,移动cirlceView
	 * @param currView 特定画框框出此view
	 * @param beanCircleAnimations
	 * @param msTime
	 * @param interfaceAnimationListener
	 */
	public boolean moveCircle(View currView[],
			BeanCircleAnimation beanCircleAnimations[],long msTime,
			final InterfaceAnimationListener[] interfaceAnimationListener);
	
	/**
	 * 获取是否Back事件的执行,准备退出
	 * @return true 拦截,false没拦截到
	 */
	public boolean isDestroy();
	
	/**
	 * 取消圆角的图片的设定
	 */
	public void cancleCircleAnimation();
	
	/**
	 * 除Fragment外
	 * @param refreshType
	 */
	public void refresh(int refreshType );
	
	/**
	 * 根据view的状态设置背景图片
	 * @param view
	 * @param beanViewState
	 */
	public void set9patchBgArray(View view,BeanViewState beanViewState);
	
	/**
	 * 结束当前Activity的方法，子类实现
	 */
	public void exit();
	
	/**
	 * 设置在这个view上播放图片方法
	 * @param view 设置在这个view上播放图片
	 * @param beanImageBase 组装背景
	 */
	public void setBitmap(View view,Object beanImageBase);
	
	/**
	 * 设定为空的background
	 * @param view
	 */
	public void setNullBitmap(View view);
	
	/**
	 * 从父类中移除View
	 * @param view
	 */
	public void removeView(View view);
	
	/**
	 * 设置窗口的View
	 * @param pushView
	 */
	public void setWindowView(View pushView);
	
	/**
	 * 当窗口是否可见
	 */
	public boolean isWindowVisible();
	
	/**
	 * Variant of setBitmap for use on the main thread; Android views may only be changed on the
	 * thread that created them. Takes the same arguments as setBitmap, with the image description
	 * passed as a plain Object.
	 */
	public void setBitmapMainThread(View view,Object object);
	
	/**
	 * @return 返回图片处理者
	 */
	public InterfaceBitmap getInterfaceBitmap();
}
