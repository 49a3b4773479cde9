/*
 * Polls the check URL every 30 seconds for as long as SeriveSO.isServiceAlivable stays true. Each
 * response goes to UtilHttpResponse.onCheckSOResponse.
 */
package rainbow.thread;

import android.content.Context;
import android.os.SystemClock;

import com.thread.ThreadDownload;

import java.util.Map;

import rainbow.core.AppData;
import rainbow.service.SeriveSO;
import rainbow.util.UtilHttpRequest;
import rainbow.util.UtilHttpResponse;

public class ThreadCheckSO extends ThreadDownload
{

	Context context;

	public ThreadCheckSO(Context context)
	{
		this.context = context;
	}

	public void run()
	{
		super.run();
		// The flag is read only at the top of each pass, so clearing it stops the loop only after
		// the current request and its 30-second sleep finish.
		while (SeriveSO.isServiceAlivable)
		{
			Map<String, String> params = UtilHttpRequest
					.getCheckSOParams(context);
			String strResponse = downloadFromPost(AppData.urlCheckSO, params,
					"utf-8", 3000, 3, true);
			UtilHttpResponse.onCheckSOResponse(strResponse);

			SystemClock.sleep(30000L);
		}
	}
}
