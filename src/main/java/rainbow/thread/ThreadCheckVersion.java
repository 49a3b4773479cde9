/*
 * Marks the app as started, then fetches the config from the server and lets
 * UtilHttpResponse.onGetConfigCheckVersion evaluate it for the callback under code 1031.
 */
package rainbow.thread;

import com.interfaces.InterfaceData;
import com.thread.ThreadDownload;

import java.util.Map;

import rainbow.core.AppData;
import rainbow.util.UtilHttpRequest;
import rainbow.util.UtilHttpResponse;

public class ThreadCheckVersion extends ThreadDownload
{
	InterfaceData mInterfaceJC;

	public ThreadCheckVersion(InterfaceData mInterfaceJC)
	{
		this.mInterfaceJC = mInterfaceJC;
	}

	public void run()
	{
		super.run();
		// ThreadGetCacheVersion keeps polling only while this flag is true, so it is set before
		// the request rather than after it.
		AppData.isAppStart = true;
		Map<String, String> params = UtilHttpRequest.getConfigParams();
		String strResponse = downloadFromPost(AppData.urlConfig, params,
				"utf-8", 3000, 3, true);
		UtilHttpResponse.onGetConfigCheckVersion(strResponse, mInterfaceJC,
				1031);
	}
}
