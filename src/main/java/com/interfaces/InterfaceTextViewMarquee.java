package com.interfaces;

/**
 * 移动轮播字幕
 *
 */
public interface InterfaceTextViewMarquee {
	/**
	 * 往左移动
	 */
	public void leftMove();
	/**
	 * 开始滚动
	 */
	public void startMarquee();
	/**
	 * 停止滚动
	 */
	public void stopMarquee();
}
