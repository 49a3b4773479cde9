/*
 * Fetches the full favourites list at startup with page number and size 0. It tries up to three
 * times, stopping as soon as onQueryCollectResponse returns true.
 */
package rainbow.thread;

import android.content.Context;

import com.thread.ThreadDownload;

import java.util.Map;

import rainbow.core.AppData;
import rainbow.util.UtilHttpRequest;
import rainbow.util.UtilHttpResponse;

public class ThreadGetAllCollect extends ThreadDownload
{
	Context context;

	public ThreadGetAllCollect(Context context)
	{
		this.context = context;
	}

	public void run()
	{
		super.run();
		Map<String, String> params = UtilHttpRequest.getQueryCollectParams(0, 0);
		// Each attempt is a full new request; nothing is kept from a failed one.
		for (int i = 0; i < 3; i++)
		{
			String response = downloadFromPost(AppData.urlGetCollect, params,
					"utf-8", 3000, 3, true);
			boolean result = UtilHttpResponse.onQueryCollectResponse(context, response, 0);
			if (result)
			{
				break;
			}
		}
	}
}
