/*
 * Holds two lazily created single-thread executors, one for service work and one for proxy work.
 * Tasks sent to the same executor run one at a time in submission order. Each Thread passed in is
 * run as a Runnable on the executor's thread and is never started itself.
 */
package rainbow.service;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ServiceThread {

	private static ExecutorService mExecutorService = null;
	private static ExecutorService mExecutorServiceProxy = null;
	
	private static void initExecutorService() {
		if (mExecutorService == null) {
			mExecutorService = Executors.newSingleThreadExecutor();
		}
	}
	
	private static void initExecutorProxyService() {
		if (mExecutorServiceProxy == null) {
			mExecutorServiceProxy = Executors.newSingleThreadExecutor();
		}
	}

	/**
	 * 保证线程唯一性
	 */
	public static void executeServiceThread(Thread mThread) {
		initExecutorService();
		mExecutorService.execute(mThread);
	}
	public static void executeHttpProxyThread(Thread mThread) {
		initExecutorProxyService();
		mExecutorServiceProxy.execute(mThread);
	}

}
