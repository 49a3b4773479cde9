/*
 * Single hook called to initialise a stage's animation.
 */
package com.interfaces;

public interface InterfaceAnimationStage {
	/**
	 * 初始化动画
	 */
	public void onAnimationInit();
}
