/*
 * Single callback contract that lets an animation be cancelled.
 */
package com.interfaces;

public interface InterfaceAnimation
{
	//取消动画
	public void onCancle();
}
