/*
 * A base thread whose run installs a ThreadException handler, so subclasses that call super.run()
 * first get uncaught exceptions logged.
 */
package com.thread;

import com.interfaces.InterfaceThread;

public class BaseThread extends Thread implements InterfaceThread {

	private int threadId;

	@Override
	public void run() {
		this.setUncaughtExceptionHandler(new ThreadException());
	}
	@Override
	public int getThreadType() {
		return 0;
	}
	public int getThreadId() {
		return threadId;
	}
	public void setThreadId(int threadId) {
		this.threadId = threadId;
	}
}
