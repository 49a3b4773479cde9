package com.obtetor.middleware.common;

/**
 * Code compares this number with incoming key codes, so the value must stay fixed.
 */
public class BFTVKeyEvent {
	/**
	 * Key code constant: Media source key.
	 */
	public static final int BFTV_KEYCODE_SOURCE = 2002;
}
