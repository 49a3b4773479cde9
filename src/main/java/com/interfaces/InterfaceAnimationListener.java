/*
 * Animation hooks for setup, per-frame styling by interpolated time, and completion.
 */
package com.interfaces;

public interface InterfaceAnimationListener
{
	//动画初始化
	public void init();
	
	//应用样式
	public void applyTransformation(float interpolatedTime);
	
	//动画结束的回调
	public void onEnd();
}
