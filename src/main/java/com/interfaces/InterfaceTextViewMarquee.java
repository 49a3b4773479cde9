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
}
