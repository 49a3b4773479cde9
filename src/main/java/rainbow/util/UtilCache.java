/*
 * Manages a folder of cached response strings, each file named by the MD5 of its full request URL
 * with parameters. It builds that path, reads a cached file back, and empties the folder.
 */
package rainbow.util;

import com.utils.UtilFile;
import com.utils.UtilMd5Str;

import java.io.File;
import java.util.Map;

import rainbow.core.AppData;

public class UtilCache {
	
	/**
	 * 删除缓存的Str文件
	 */
	public static void deleteCacheDownloadStr(){
		try {
			File mFile = new File(AppData.cacheDownloadStrPath);
			if (mFile != null && mFile.exists()) {
				File[] arrayFiles = mFile.listFiles();
				// Only writable entries are removed; any exception is printed and ends the loop
				// early.
				for (int i = 0; i < arrayFiles.length; i++) {
					if (arrayFiles[i].canWrite()) {
						arrayFiles[i].delete();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 从路径中获取缓存
	 */
	public static String getDownloadFromCache(String path){
		File mFile = new File(path);
		// Stays null when no cached file exists, which callers can treat as a cache miss.
		String response = null;
		if(mFile != null && mFile.exists()){
			response = UtilFile.getFileStrContent(mFile);
		}
		return response;
	}

	/**
	 * 获取Cache的路径
	 */
	public static String getCachePath(String url, Map<String,String> params) {
		// The parameters are part of the hashed URL, so the same URL with different parameters
		// gets a separate cache file.
		String urlCache = UtilHttpRequest.getRequestUrl(url, params);
		return  AppData.cacheDownloadStrPath +( "/"+ UtilMd5Str.getMd5(urlCache));
	}
	

}
