package com.beans;

import com.interfaces.InterfaceAnimation;

/**
 * 文件名：BeanCircleAnimation<br/>
 * 功能：焦点框移动的起止位置<br/>
 * Start position and target box of one focus-circle (or focused view) move: the view goes from
 * (fromX, fromY) to the box (toX, toY, toW, toH), positions being the leftMargin/topMargin of
 * its MarginLayoutParams. mInterfaceAnimation, when set, is told through onCancle() when the move
 * is cut short or snapped to its target.
 */
public class BeanCircleAnimation {

	private int fromX;
	private int fromY;
	private int toX;
	private int toY;
	private int toW;
	private int toH;
	private InterfaceAnimation mInterfaceAnimation;

	/**
	 * A move that starts at its own target position (only the box is given).
	 */
	public BeanCircleAnimation(int toX, int toY, int toW, int toH,
			InterfaceAnimation mInterfaceAnimation) {
		this(toX, toY, toX, toY, toW, toH, mInterfaceAnimation);
	}

	public BeanCircleAnimation(int fromX, int fromY, int toX, int toY, int toW,
			int toH, InterfaceAnimation mInterfaceAnimation) {
		this.fromX = fromX;
		this.fromY = fromY;
		this.toX = toX;
		this.toY = toY;
		this.toW = toW;
		this.toH = toH;
		this.mInterfaceAnimation = mInterfaceAnimation;
	}

	public int getFromX() {
		return fromX;
	}

	public int getFromY() {
		return fromY;
	}

	public int getToX() {
		return toX;
	}

	public int getToY() {
		return toY;
	}

	public int getToW() {
		return toW;
	}

	public int getToH() {
		return toH;
	}

	public InterfaceAnimation getmInterfaceAnimation() {
		return mInterfaceAnimation;
	}

	@Override
	public String toString() {
		return "BeanCircleAnimation[" + fromX + "," + fromY + " -> " + toX + "," + toY + " "
				+ toW + "x" + toH + "]";
	}
}
