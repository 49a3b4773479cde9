/*
 * Loads group style data for parallel arrays of type codes and template ids on a worker thread,
 * trying a local cache before the network. When every type code is the same, all template ids go
 * out in one request. Otherwise each pair is fetched on its own. Each response goes to
 * UtilHttpResponse.onGroupGet with a result type (1003 or 1004) and a cache path that is non-null
 * only when the data was just downloaded.
 */
package rainbow.thread;

import android.text.TextUtils;

import com.interfaces.InterfaceData;
import com.thread.ThreadDownload;

import java.util.Map;

import rainbow.core.AppData;
import rainbow.util.UtilCache;
import rainbow.util.UtilHttpRequest;
import rainbow.util.UtilHttpResponse;
import rainbow.util.UtilLog;

public class ThreadGetStyle extends ThreadDownload {
	InterfaceData mInterfaceJC;
	String[] templateId;
	String[] typeArray;

	public ThreadGetStyle(InterfaceData mInterfaceJC, String[] typeArray, String[] templateId) {
		this.mInterfaceJC = mInterfaceJC;
		this.templateId = templateId;
		this.typeArray = typeArray;
	}

	@Override
	public void run() {
		super.run();
		// A null typeArray sends nothing and never calls the callback.
		if (typeArray != null){
			Map<String, String> params;
			String response = "";
			if (isAllSameType(typeArray)) {
				params = UtilHttpRequest.getGroupParams(templateId);
				UtilLog.printLog("ThreadGetStyle isAllSameType :"+params);
				int type = 1004;
				String cachePath = null;
				// "7" uses type 1003 and urlGroupList. "8" keeps type 1004 and downloads from
				// urlGroupTemplate. Any other code sends an empty response with type 1004 and a
				// null cache path.
				if (typeArray[0].equals("7")) {
					type =1003;
					cachePath = UtilCache.getCachePath(AppData.urlGroupList, params);
					response = UtilCache.getDownloadFromCache(cachePath);
					if (TextUtils.isEmpty(response)) {
						response = downloadFromPost(AppData.urlGroupList, params, "utf-8", 3000, 3, true);
					}else {
						// On a cache hit the path is cleared, so the handler gets a null path for
						// data that already came from the cache.
						cachePath = null;
					}
				} else if (typeArray[0].equals("8")) {
					// The cache key is built from urlGroupList even though a miss downloads from
					// urlGroupTemplate.
					cachePath = UtilCache.getCachePath(AppData.urlGroupList, params);
					response = UtilCache.getDownloadFromCache(cachePath);
					if (TextUtils.isEmpty(response)) {
						response = downloadFromPost(AppData.urlGroupTemplate, params, "utf-8", 3000, 3, true);
					}else {
						cachePath = null;
					}
				}
				UtilHttpResponse.onGroupGet(mInterfaceJC, response, cachePath,type);
			} else {
				// templateId must have at least as many entries as typeArray, because each index i
				// reads templateId[i].
				for (int i = 0; i < typeArray.length; i++) {
					params = UtilHttpRequest.getGroupParams(new String[] { templateId[i] });
					UtilLog.printLog("ThreadGetStyle  :"+params);
					// Here the default is 1003, switched to 1004 only for "8"; the combined branch
					// above defaults to 1004 instead.
					int type = 1003;
					String cachePath = null;
					if (typeArray[i].equals("8")) {
						cachePath = UtilCache.getCachePath(AppData.urlGroupList, params);
						response = UtilCache.getDownloadFromCache(cachePath);
						if (TextUtils.isEmpty(response)) {
							response = downloadFromPost(AppData.urlGroupTemplate, params, "utf-8", 3000, 3, true);
						}else {
							cachePath = null;
						}
						type = 1004;
					} else if (typeArray[i].equals("7")) {
						cachePath = UtilCache.getCachePath(AppData.urlGroupList, params);
						response = UtilCache.getDownloadFromCache(cachePath);
						if (TextUtils.isEmpty(response)) {
							response = downloadFromPost(AppData.urlGroupList, params, "utf-8", 3000, 3, true);
						}else {
							cachePath = null;
						}
					}
					UtilHttpResponse.onGroupGet(mInterfaceJC, response, cachePath,type);
				}
			}
		}
	}

	/**
	 * Compares every entry with the first and returns false at the first mismatch. For example,
	 * ["7","7","8"] returns false at index 2, while ["8","8"] or a one-element array returns true.
	 */
	private boolean isAllSameType(String[] typeArray) {
		boolean flag = false;
		for (int i = 1; i < typeArray.length; i++) {
			if (typeArray[i].equals(typeArray[0])) {
				continue;
			}
			return flag;
		}
		flag = true;
		return flag;
	}
}
