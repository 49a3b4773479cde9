package rainbow.thread;

import android.content.Context;

import com.thread.ThreadDownload;

import java.util.Map;

import rainbow.core.AppData;
import rainbow.util.UtilHttpRequest;
import rainbow.util.UtilHttpResponse;

/**
 * Fetches the user's whole play history (User/get_play_history, page 0 with count 0 = all) and
 * replaces the local history table with it (UtilHttpResponse.onAllHistoryResponse), which the
 * history screen reads.
 */
public class ThreadGetAllHistoryMusic extends ThreadDownload
{
	Context context;

	public ThreadGetAllHistoryMusic(Context context)
	{
		this.context = context;
	}

	public void run()
	{
		super.run();
		if (context == null || AppData.urlGetHistory == null || AppData.urlGetHistory.length() == 0)
		{
			return;
		}
		Map<String, String> params = UtilHttpRequest.getQueryHistoryParams(0, 0);
		// Up to three attempts, stopping at the first response onAllHistoryResponse accepts.
		for (int i = 0; i < 3; i++)
		{
			String response = downloadFromPost(AppData.urlGetHistory, params,
					"utf-8", 3000, 3, true);
			boolean result = UtilHttpResponse.onAllHistoryResponse(context, response);
			if (result)
			{
				break;
			}
		}
	}
}
