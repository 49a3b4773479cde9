/*
 * Static logging helpers: player messages go to Logcat at info level, and thread and download
 * failures at error level, each under its own fixed tag; printLog writes to standard output.
 */
package com.utils;

import android.text.TextUtils;
import android.util.Log;

public class UtilLog {
	private static final String Tag_Player = "rainbowplayer";
	private static final String Tag_Thread_Exception = "thread_exception";
	private static final String Tag_View = "viewInfo";
	private static final String Tag_Thread_Download_Exception = "download_exception";
	
	public static void LogPlayerInfo(String info) {
		Log.i(Tag_Player, info);
	}
	
	public static void LogViewInfo(String info) {
	}

	public static void LogThreadException(String info) {
		Log.e(Tag_Thread_Exception, info);
	}

	public static void LogDownloadError(String info) {
		Log.e(Tag_Thread_Download_Exception, info);
	}

	/**
	 * Only a non-empty String is printed as is; null, an empty string or any other type prints the
	 * fixed fallback message instead.
	 */
	public static void printLog(Object msg) {
		if (msg instanceof String && !TextUtils.isEmpty((String) msg)) {
			System.out.println(msg + "");
		} else {
			System.out.println("结果为非字符串或者null或者空");
		}
	}
}
