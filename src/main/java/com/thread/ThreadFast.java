/*
 * Lazily creates one static pool of ThreadMaxSize threads and runs submitted tasks on it. Changing
 * ThreadMaxSize after the first runThread has no effect.
 */
package com.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadFast  {
	public static int ThreadMaxSize = 10;
	private static ExecutorService mExecutorService = null;
	private static void initExecutorService() {
		if (mExecutorService == null) {
			mExecutorService = Executors.newFixedThreadPool(ThreadMaxSize);
		}
	}

	public static void runThread(Runnable command) {
		initExecutorService();
		mExecutorService.execute(command);
	}
}
