package rainbow.thread;

import android.content.Context;

import com.thread.ThreadDownload;

import java.util.Map;

import rainbow.core.AppData;
import rainbow.util.UtilHttpRequest;
import rainbow.util.UtilHttpResponse;

/**
 * Fetches the ids of the songs the user has paid for (PayOrder/get_pay_song_list) and stores
 * them in the local paid-id table (UtilHttpResponse.onGetPayIDResponse, DbPayIDUtil op 101),
 * which the song items read for their paid/free badge. Runs at startup, every 20 minutes from
 * MainActivity and after a payment.
 */
public class ThreadGetPayID extends ThreadDownload
{
	Context context;

	public ThreadGetPayID(Context context)
	{
		this.context = context;
	}

	public void run()
	{
		super.run();
		// The url is set by ThreadStartup; before that there is nothing to ask.
		if (context == null || AppData.urlGetPaySongList == null || AppData.urlGetPaySongList.length() == 0)
		{
			return;
		}
		Map<String, String> params = UtilHttpRequest.getDefaultParams();
		// Up to three attempts, stopping at the first response onGetPayIDResponse accepts.
		for (int i = 0; i < 3; i++)
		{
			String response = downloadFromPost(AppData.urlGetPaySongList, params,
					"utf-8", 3000, 3, true);
			boolean result = UtilHttpResponse.onGetPayIDResponse(context, response);
			if (result)
			{
				break;
			}
		}
	}
}
