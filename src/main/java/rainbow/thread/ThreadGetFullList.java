/*
 * Loads one page of a group's list, from the cache if possible and from the server if not. The
 * cache path is derived from the URL plus the request parameters, so each group, page and size
 * combination has its own entry. Both paths end in onFullListGet under type 1008.
 */
package rainbow.thread;

import android.text.TextUtils;

import com.activity.BaseFragmentActivity;
import com.interfaces.InterfaceData;
import com.thread.ThreadDownload;

import java.util.Map;

import rainbow.core.AppData;
import rainbow.util.UtilCache;
import rainbow.util.UtilHttpRequest;
import rainbow.util.UtilHttpResponse;

public class ThreadGetFullList extends ThreadDownload
{
	BaseFragmentActivity context;
	String groupId;
	int pagenum;
	int pageSize;
	InterfaceData mInterfaceJC;

	public ThreadGetFullList(BaseFragmentActivity context,
			InterfaceData mInterfaceJC, String groupId, int pagenum, int pageSize)
	{
		this.groupId = groupId;
		this.pagenum = pagenum;
		this.pageSize = pageSize;
		this.mInterfaceJC = mInterfaceJC;
		this.context = context;
	}

	public void run()
	{
		super.run();
		Map<String, String> params = UtilHttpRequest.getFullListParams(groupId,
				pagenum, pageSize);
		String cachePath = UtilCache.getCachePath(AppData.urlFullList, params);
		String response = UtilCache.getDownloadFromCache(cachePath);
		// A missing or empty cache entry triggers the download.
		if (TextUtils.isEmpty(response))
		{
			response = downloadFromPost(AppData.urlFullList, params,
					"utf-8", 3000, 3, true);
			// The cache path is passed only with a freshly downloaded response.
			UtilHttpResponse.onFullListGet(context, mInterfaceJC, response,
					groupId, cachePath, getThreadType());
		} else
		{
			// For a cached response the path argument is null.
			UtilHttpResponse.onFullListGet(context, mInterfaceJC, response,
					groupId, null, getThreadType());
		}
	}

	@Override
	public int getThreadType()
	{
		return 1008;
	}

}
