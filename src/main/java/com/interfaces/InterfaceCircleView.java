/*
 * Callback fired as the highlight circle moves, for implementers to react.
 */
package com.interfaces;

public interface InterfaceCircleView
{
	/**
	 * 亮圈移动的回调方法
	 */
	public void update();
}
