package com.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 文件名：ExternalStorage<br/>
 * 功能：缓存目录<br/>
 */
public class ExternalStorage {

	/**
	 * The folder dirName (may hold sub folders, e.g. "skins/blue") inside the app's cache folder
	 * on external storage when it is mounted, otherwise inside the internal cache folder. The
	 * folder is created if missing.
	 */
	public static File getSDCacheDir(Context context, String dirName) {
		File cacheDir = null;
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			cacheDir = context.getExternalCacheDir();
		}
		if (cacheDir == null) {
			cacheDir = context.getCacheDir();
		}
		File dir = UtilString.isEmpty(dirName) ? cacheDir : new File(cacheDir, dirName);
		if (!dir.exists() && !dir.mkdirs()) {
			UtilLog.printLog("ExternalStorage can not create " + dir.getAbsolutePath());
		}
		return dir;
	}
}
