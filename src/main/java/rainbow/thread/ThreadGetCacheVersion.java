/*
 * Polls the cache-version URL once a minute while AppData.isAppStart is true. A non-empty response
 * is stored in AppData.versionUrl, and AppData.queryCache stays true during polling.
 */
package rainbow.thread;

import android.os.SystemClock;
import android.text.TextUtils;

import com.thread.ThreadDownload;

import rainbow.core.AppData;

public class ThreadGetCacheVersion extends ThreadDownload
{
	public void run()
	{
		super.run();
		while (AppData.isAppStart)
		{
			AppData.queryCache=true;
			String strResponse = downloadFromPost(AppData.urlGetCacheVersion,
					null, "utf-8", 3000, 3, true);
			// An empty response keeps the previous versionUrl rather than clearing it.
			if(!TextUtils.isEmpty(strResponse))
			{
				AppData.versionUrl=strResponse;
			}
			try
			{
				SystemClock.sleep(60000L);
			} catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		// Cleared only after the loop ends, once isAppStart has been seen false after a sleep.
		AppData.queryCache=false;
	}
}
