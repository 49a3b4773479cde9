/*
 * Wraps PackageManager and Intent calls to read this app's version, launch another installed app
 * by package name, and open an APK file with the system installer. The version and launch lookups
 * report failure through return values (null, 0 or a numeric status code) instead of exceptions,
 * while installApk catches nothing.
 */
package com.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import com.activity.BaseFragmentActivity;

import java.io.File;

public class UtilPackage {

	/**
	 * 获取版本号
	 * 
	 * @return 当前应用的版本号，获取失败时为null
	 */
	public static String getVersion(Context context) {
		PackageManager manager = context.getPackageManager();
		PackageInfo info = null;
		try {
			info = manager.getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return null;
		}

		return info.versionName;
	}

	/**
	 * 通过包管理器获取版本号
	 * 
	 * @return 如果没有获取成功，那么返回值为0
	 */
	public static int getVersionCode(Context context) {
		int versionCode = 0;

		PackageManager manager = context.getPackageManager();
		PackageInfo info = null;

		try {
			info = manager.getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return versionCode;
		}

		versionCode = info.versionCode;

		return versionCode;
	}

	/**
	 * 跳转到指定应用
	 * 
	 * @return 1：跳转成功；2：指定应用不存在；3：跳转失败
	 */
	public static int fowardOtherApp(BaseFragmentActivity mBaseFrameActivity,
			String packageName) {
		// Starts at 0, but every branch overwrites it, so callers only see 1 (started), 2 (no
		// launch intent for that package, as when it is not installed) or 3
		// (ActivityNotFoundException).
		int result = 0;
		Intent mIntent = mBaseFrameActivity.getPackageManager()
				.getLaunchIntentForPackage(packageName);

		if (mIntent != null) {
			// NEW_TASK makes the target app open in its own task instead of on this activity's
			// back stack.
			mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			try {
				mBaseFrameActivity.startActivity(mIntent);
				result = 1;
			} catch (ActivityNotFoundException e) {
				result = 3;
			}

		} else {
			result = 2;
		}

		return result;
	}

	/**
	 * 跳转到指定应用
	 * 
	 * @return 1：跳转成功；2：指定应用不存在；3：跳转失败
	 */
	public static int fowardOtherApp(BaseFragmentActivity mBaseFrameActivity,
			String packageName, String data) {
		int result = 0;
		Intent mIntent = mBaseFrameActivity.getPackageManager()
				.getLaunchIntentForPackage(packageName);

		if (mIntent != null) {
			mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// The payload travels as a String extra under the key data, which the target app must
			// read by that name.
			mIntent.putExtra("data", data);

			try {
				mBaseFrameActivity.startActivity(mIntent);
				result = 1;
			} catch (ActivityNotFoundException e) {
				result = 3;
			}

		} else {
			result = 2;
		}

		return result;
	}
	
	public static void installApk(Activity mActivity , String path){
		Intent intent = new Intent(Intent.ACTION_VIEW);
		File file =new File(path);
		if(Build.VERSION.SDK_INT>=9){
		    // File.setReadable exists from API 9 on; making the file readable by all users lets
		    // the installer, a separate process, read it.
		    file.setReadable(true,false);
		}
		// A plain file URI with the APK MIME type lets the ACTION_VIEW intent resolve to the
		// package installer.
		intent.setDataAndType(Uri.fromFile(file),"application/vnd.android.package-archive");
		
		mActivity.startActivity(intent);
	}
	
	
}
