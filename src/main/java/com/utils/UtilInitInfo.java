package com.utils;

import android.util.DisplayMetrics;

import com.activity.BaseFragmentActivity;
import com.priletec.ValueImage;
import com.priletec.ValueStatic;

import java.io.File;

/**
 * 文件名：UtilInitInfo<br/>
 * 功能：启动时的初始化<br/>
 * Called by every BaseFragmentActivity.onCreate. The screen values and the save folders are set
 * up once per process, the launch itself (start time, launch counter) once per process start.
 */
public class UtilInitInfo {

	public static void initLaunch(BaseFragmentActivity mActivity) {
		if (mActivity == null) {
			return;
		}
		initDisplay(mActivity);
		initSavePath(mActivity);
		if (ValueStatic.isLunch) {
			ValueStatic.isLunch = false;
			ValueStatic.appStartTime = System.currentTimeMillis();
			// 记录软件进入次数
			UtilSoftInfo.enterApp(mActivity.getApplicationContext());
			UtilLog.printLog("UtilInitInfo launch: " + ValueStatic.Width + "*" + ValueStatic.Height
					+ " bs=" + ValueStatic.bsWidth + "," + ValueStatic.bsHeight + " save="
					+ ValueImage.savePath);
		}
	}

	/**
	 * 屏幕尺寸与缩放比例: Width/Height are the display size, bsWidth/bsHeight its ratio to the
	 * layout template (BaseWidth x BaseHeight) that every coordinate in code is written for, and
	 * scaleWidth/scaleHeight its ratio to the size the background images are made for.
	 */
	private static void initDisplay(BaseFragmentActivity mActivity) {
		if (ValueStatic.isInitDisplay) {
			return;
		}
		DisplayMetrics dm = new DisplayMetrics();
		mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		if (dm.widthPixels <= 0 || dm.heightPixels <= 0) {
			dm = mActivity.getResources().getDisplayMetrics();
		}
		if (dm.widthPixels <= 0 || dm.heightPixels <= 0) {
			return;
		}
		ValueStatic.Width = dm.widthPixels;
		ValueStatic.Height = dm.heightPixels;
		ValueStatic.bsWidth = ValueStatic.Width / ValueStatic.BaseWidth;
		ValueStatic.bsHeight = ValueStatic.Height / ValueStatic.BaseHeight;
		ValueStatic.scaleWidth = ValueStatic.Width / ValueStatic.widthImg;
		ValueStatic.scaleHeight = ValueStatic.Height / ValueStatic.heightImg;
		ValueStatic.isInitDisplay = true;
	}

	/**
	 * 保存路径: ValueImage.savePath is the app's own files folder (ending with '/'), used for
	 * large downloads when external storage has less room; ValueStatic.fileSavePath is the folder
	 * that downloaded images are cached in (BeanImageBase.getLocalPath).
	 */
	private static void initSavePath(BaseFragmentActivity mActivity) {
		if (UtilString.isEmpty(ValueImage.savePath)) {
			File filesDir = mActivity.getApplicationContext().getFilesDir();
			if (filesDir != null) {
				ValueImage.savePath = filesDir.getAbsolutePath() + File.separator;
			}
		}
		if (UtilString.isEmpty(ValueStatic.fileSavePath)) {
			File imageDir = ExternalStorage.getSDCacheDir(mActivity.getApplicationContext(), "images");
			if (imageDir != null) {
				ValueStatic.fileSavePath = imageDir.getAbsolutePath() + File.separator;
			}
		}
	}
}
