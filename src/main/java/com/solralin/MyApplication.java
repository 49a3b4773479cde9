package com.solralin;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.utils.ExternalStorage;
import com.utils.UtilMac;
import com.utils.UtilPackage;

import java.util.Stack;

import rainbow.core.AppData;
import rainbow.core.AppInfo;
import rainbow.service.ServiceLog;
import rainbow.util.UtilInit;
import rainbow.util.UtilLog;
import rainbow.util.UtilPath;

/**
 * The application (manifest android:name): keeps the application context for code without one
 * (MyApplication.context), the stack of living activities, and the start-up configuration that
 * the first screen runs before its first request (initConfig).
 */
public class MyApplication extends Application {

	/** Application context, set in onCreate. */
	public static Context context = null;

	/** Activities of the app that are alive, oldest first (filled by lifecycle callbacks). */
	public static ActivityStack myActivityStack = new ActivityStack();

	/** Progress kept for the channel's task codes (deliverTasksSchedule). */
	private static final String TASK_PREFERENCES = "task_schedule";

	@Override
	public void onCreate() {
		super.onCreate();
		context = getApplicationContext();
		AppInfo.INSTANCE.init(context);
		// Lists and grids load their pictures through Universal Image Loader.
		if (!ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context));
		}
		registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {

			@Override
			public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
				myActivityStack.pushActivity(activity);
			}

			@Override
			public void onActivityStarted(Activity activity) {
			}

			@Override
			public void onActivityResumed(Activity activity) {
			}

			@Override
			public void onActivityPaused(Activity activity) {
			}

			@Override
			public void onActivityStopped(Activity activity) {
			}

			@Override
			public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
			}

			@Override
			public void onActivityDestroyed(Activity activity) {
				myActivityStack.remove(activity);
			}
		});
	}

	/**
	 * Start-up configuration, run by the first screen (MainActivity, ActivitySearchTest) after
	 * AppData.isAppStart is set and before its first request:
	 * <ul>
	 * <li>AppData.appVersion (ver_app of every request and log) from the package info;</li>
	 * <li>AppInfo bound to the application context, so the uid is kept and sent;</li>
	 * <li>the folders of the request cache (AppData.cacheDownloadStrPath, UtilCache) and of the
	 * recordings (UtilPath.initRecorderPath);</li>
	 * <li>device address and mac when not known yet (the network receiver refreshes them);</li>
	 * <li>the analytics service, whose ThreadLogSender sends the queued logs every
	 * AppData.logSendTime while AppData.isAppStart holds.</li>
	 * </ul>
	 */
	public void initConfig() {
		Context appContext = getApplicationContext();
		if (context == null) {
			context = appContext;
		}
		AppInfo.INSTANCE.init(appContext);
		AppData.appVersion = UtilPackage.getVersion(appContext);

		AppData.cacheDownloadStrPath = ExternalStorage.getSDCacheDir(appContext, "download_str").getAbsolutePath();
		try {
			UtilPath.initRecorderPath(appContext);
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (TextUtils.isEmpty(AppData.IP)) {
			AppData.IP = UtilMac.getLocalIpAddress();
		}
		if (TextUtils.isEmpty(AppData.mac)) {
			String mac = UtilMac.getLocalMacAddressFromIp(appContext);
			if (mac != null) {
				AppData.mac = mac;
			}
		}
		UtilLog.printLog("MyApplication initConfig version:" + AppData.appVersion + " mac:" + AppData.mac + " ip:"
				+ AppData.IP + " cache:" + AppData.cacheDownloadStrPath);

		// ServiceLog starts the log sender unless one is running (AppData.isLogOnLine).
		try {
			appContext.startService(new Intent(appContext, ServiceLog.class));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static int getStackSize() {
		return myActivityStack == null ? 0 : myActivityStack.size();
	}

	/**
	 * Closes every activity of the app and ends the process (UtilInit.onExit stops the worker
	 * loops first).
	 */
	public static void closeApp() {
		if (myActivityStack != null) {
			myActivityStack.popAllActivity();
		}
		UtilInit.onExit();
	}

	/**
	 * Reports progress count on a task of the channel's user-task programme (first use, first
	 * start of the day, 5 minutes online, purchases; UtilTaskChangHong). The vendor's task SDK is
	 * not part of the app, so the progress is kept per task code in the "task_schedule"
	 * preferences (total count and time of the last report) and logged.
	 */
	public static void deliverTasksSchedule(String taskCode, int count) {
		if (TextUtils.isEmpty(taskCode)) {
			return;
		}
		UtilLog.printLog("MyApplication deliverTasksSchedule:" + taskCode + " count:" + count);
		if (context == null) {
			return;
		}
		SharedPreferences sp = context.getSharedPreferences(TASK_PREFERENCES, Context.MODE_PRIVATE);
		int total = sp.getInt(taskCode, 0) + count;
		sp.edit().putInt(taskCode, total).putLong(taskCode + "_time", System.currentTimeMillis()).commit();
	}

	/**
	 * Stack of the living activities, the most recent on top.
	 */
	public static class ActivityStack extends Stack<Activity> {

		private static final long serialVersionUID = 1L;

		public synchronized void pushActivity(Activity activity) {
			if (activity != null && !contains(activity)) {
				push(activity);
			}
		}

		/**
		 * Finishes activity and takes it off the stack.
		 */
		public synchronized void popActivity(Activity activity) {
			if (activity != null) {
				remove(activity);
				if (!activity.isFinishing()) {
					activity.finish();
				}
			}
		}

		/**
		 * Finishes every activity, the most recent first.
		 */
		public synchronized void popAllActivity() {
			while (!isEmpty()) {
				popActivity(peek());
			}
		}
	}
}
