/*
 * Collects the relative paths of HTML files under a root directory into AppData.webList. parseUrl
 * later uses that list to rewrite a URL onto the configured web base when one of those paths ends
 * it. fillWebUrl must be called with isRoot true first, because parentPath is set by that call and
 * then stripped from every path.
 */
package rainbow.util;

import android.content.Context;
import android.text.TextUtils;

import com.priletec.AppValues;

import java.io.File;

import rainbow.core.AppData;

public class UtilWebPath {

	public static String parentPath;

	public static void fillWebUrl(File filePath, boolean isRoot) {
		if (isRoot) {
			parentPath = filePath.getAbsolutePath();
		}
		if (filePath.isDirectory()) {
			File[] fs = filePath.listFiles();
			for (File f : fs) {
				if (f.isDirectory())
					fillWebUrl(f, false);
				else {
					if (f.getAbsolutePath().endsWith("html") || f.getAbsolutePath().endsWith("HTML")) {
						AppData.webList.add(f.getAbsolutePath().replace(parentPath, ""));
					}
				}
			}
		}
	}

	public static String parseUrl(Context context, String url) {
		if (AppData.isUpdateWeb && !TextUtils.isEmpty(AppValues.getWebs(context)) && AppData.webList != null) {
			String maxLengthWeb = "";
			for (String web : AppData.webList) {
				// Using <= keeps the longest matching suffix and, among equal lengths, the last
				// one listed.
				if (url.endsWith(web) && maxLengthWeb.length() <= web.length()) {
					maxLengthWeb = web;
				}
			}
			if (!TextUtils.isEmpty(maxLengthWeb)) {
				url = AppValues.getWebs(context.getApplicationContext()) + maxLengthWeb;
				com.utils.UtilLog.printLog("parseUrl " + url);
			}
		}
		return url;
	}
}
