/*
 * Contract with a single closeAll operation that takes no arguments.
 */
package com.interfaces;

public interface InterfaceClose {
	public void closeAll();
}
