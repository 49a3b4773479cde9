/*
 * Lazily creates four static fixed-size thread pools (image, key, log and player) and submits
 * runnables to them. Each run method creates its pool on first use. A pool's size is read only
 * when the pool is created, so a size must be set before the first task of that kind.
 * closeThreadPool shuts all four pools down. It waits briefly and then forces them to stop.
 * getBitmap drops repeat image loads by URL through the shared ValueStatic.tableThread, and
 * ThreadGetBitmap removes entries from that table through removeInfo.
 */
package com.thread;

import com.activity.BaseFragmentActivity;
import com.beans.BeanImageBase;
import com.interfaces.InterfaceBitmap;
import com.interfaces.InterfaceMsg;
import com.utils.UtilString;
import com.priletec.ValueStatic;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class MainThread {

	public static int ThreadImgMaxSize = 5;

	public static int ThreadSize = 5;

	private static ExecutorService mImgExecutorService = null;

	private static ExecutorService mLogExecutorService = null;

	private static ExecutorService mPlayerExecutorService = null;

	private static ExecutorService mKeyExecutorService = null;

	/**
	 * This changes the image pool size only if the image pool has not been created yet.
	 */
	public static void setImgMaxThread(int threadImgSize) {
		ThreadImgMaxSize = threadImgSize;
	}

	private static void initExecutorService() {
		if (mImgExecutorService == null) {
			mImgExecutorService = Executors.newFixedThreadPool(ThreadImgMaxSize);
		}
	}

	private static void initLogExecutorService() {
		if (mLogExecutorService == null) {
			mLogExecutorService = Executors.newFixedThreadPool(ThreadSize);
		}
	}

	private static void initPlayerExecutorService() {
		if (mPlayerExecutorService == null) {
			mPlayerExecutorService = Executors.newFixedThreadPool(ThreadSize);
		}
	}

	private static void initKeyExecutorService() {
		if (mKeyExecutorService == null) {
			mKeyExecutorService = Executors.newFixedThreadPool(ThreadSize);
		}
	}

	public static void runThread(Runnable command) {
		initExecutorService();
		mImgExecutorService.execute(command);
	}

	public static void runKeyThread(Runnable command) {
		initKeyExecutorService();
		mKeyExecutorService.execute(command);
	}

	public static void runLogThread(Runnable command) {
		initLogExecutorService();
		mLogExecutorService.execute(command);
	}

	public static void runPlayerThread(Runnable command) {
		initPlayerExecutorService();
		mPlayerExecutorService.execute(command);
	}

	public static void closeThreadPool() {
		closePool(mImgExecutorService);
		closePool(mLogExecutorService);
		closePool(mPlayerExecutorService);
		closePool(mKeyExecutorService);
	}

	/**
	 * Shutdown happens in two phases. The pool first stops taking tasks and gets 2 seconds to
	 * finish. Then running tasks are interrupted, with 5 more seconds before a message is printed
	 * to stderr. A pool that was never created (null) is skipped.
	 */
	private static void closePool(ExecutorService mImgExecutorService) {
		if (mImgExecutorService != null) {
			try {
				if (mImgExecutorService != null) {
					mImgExecutorService.shutdown();
				}
				if (!mImgExecutorService.awaitTermination(2, TimeUnit.SECONDS)) {
					mImgExecutorService.shutdownNow();
					if (mImgExecutorService != null
							&& !mImgExecutorService.awaitTermination(5, TimeUnit.SECONDS)) {
						System.err.println("Pool did not terminate");
					}
				}
			} catch (InterruptedException ie) {
				// If the caller is interrupted while waiting, the pool is forced down and the
				// interrupt flag is set again so the caller can still see it.
				mImgExecutorService.shutdownNow();
				Thread.currentThread().interrupt();
			}
		}
	}

	/**
	 * Synchronized so the containsKey and put on the URL act as one step for all callers of this
	 * method. A request whose URL is still in the table is dropped, so at most one pending load
	 * per URL comes from here. Images with an empty URL skip this check and are always queued.
	 */
	public static synchronized void getBitmap(BaseFragmentActivity context,
			BeanImageBase mBeanImage, InterfaceMsg mInterfaceMsg,
			InterfaceBitmap mInterfaceBitmap) {
		if (mBeanImage != null) {
			if (!UtilString.isEmpty(mBeanImage.getImgUrl())) {
				if (!ValueStatic.tableThread.containsKey(mBeanImage.getImgUrl())) {
					// The class name is only a marker value; the presence of the key is what
					// blocks repeat requests.
					ValueStatic.tableThread.put(mBeanImage.getImgUrl(),
							ThreadGetBitmap.class.getName());
					runThread(new ThreadGetBitmap(context, mBeanImage,
							mInterfaceMsg, mInterfaceBitmap));
				}
			} else {
				runThread(new ThreadGetBitmap(context, mBeanImage,
						mInterfaceMsg, mInterfaceBitmap));
			}
		}
	}
}
