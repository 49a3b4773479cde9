/*
 * An uncaught-exception handler that logs the dying thread's name and the exception text through
 * UtilLog.
 */
package com.thread;

import com.utils.UtilLog;

public class ThreadException implements Thread.UncaughtExceptionHandler {

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		UtilLog.LogThreadException(thread.getName() + ":" + ex.toString());
	}
}
