package com.letv.tvos.paysdk.widget;

/**
 * Stand-in for a class of the Letv TV pay SDK (billing, outside code; the SDK files in the tree name it):
 * told where the focus highlight of PaymentScrollView goes.
 */
public interface OnFocusMoveListener {
	void moveFocus(Boolean show, int[] location);
}
