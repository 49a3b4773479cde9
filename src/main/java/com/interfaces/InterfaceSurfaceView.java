package com.interfaces;

/**
 * 视频播放器准备初始化状态
 *
 */
public interface InterfaceSurfaceView
{
	/**
	 * 曾经失败了 现在回调成功方法调用
	 */
	public void prepared();
}
