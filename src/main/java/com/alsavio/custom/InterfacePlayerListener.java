/*
 * Callback contract through which a player reports preparation, buffering, completion and failure.
 */
package com.alsavio.custom;

public interface InterfacePlayerListener {
	void onPrepared();
	void onBuffering();
	void onPlayComplete();
	void onError(Exception e);
}
