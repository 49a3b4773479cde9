package com.letv.tvos.paysdk;

/**
 * Stand-in for a class of the Letv TV pay SDK (billing, outside code; the SDK files in the tree name it):
 * called when an OrderCheckTask has had every order answered.
 */
public interface DoneCallback {
	void onDone();
}
