/*
 * Callback receiving a parse status flag and a frame index.
 */
package com.telvonex;

public abstract interface GifAction {
	public abstract void parseOk(boolean parseStatus, int frameIndex);
}
