/*
 * Clears all history of one kind, locally and on the server. A ctype of 0 runs database operation
 * 105 and posts "0". Any other ctype except 3 runs operation 106, sends the MV-history update
 * broadcast and posts "1". A ctype of 3 does nothing.
 */
package rainbow.thread;

import com.activity.BaseFragmentActivity;
import com.thread.ThreadDownload;

import java.util.Map;

import rainbow.core.AppData;
import rainbow.db.DbMusicHistoryUtil;
import rainbow.util.UtilBroadCast;
import rainbow.util.UtilHttpRequest;

public class ThreadDelAllHistory extends ThreadDownload
{
	BaseFragmentActivity context;
	
	int ctype;

	public ThreadDelAllHistory(BaseFragmentActivity context, int ctype)
	{
		this.context=context;
		this.ctype=ctype;
	}

	public void run()
	{
		super.run();
		if (ctype == 0)
		{
			DbMusicHistoryUtil.controlDb(context, null, 105);
			Map<String, String> params = UtilHttpRequest
					.getDelHistoryParams("0");
			downloadFromPost(AppData.urlDelHistory, params, "utf-8", 3000,
					3, true);
		} else if(ctype!=3)
		{
			DbMusicHistoryUtil.controlDb(context, null, 106);
			// Only this branch broadcasts, so listeners are notified after the 106 delete but not
			// after the 105 one.
			UtilBroadCast.sendUpdateMVHistoryBroadcast(context);
			Map<String, String> params = UtilHttpRequest
					.getDelHistoryParams("1");
			downloadFromPost(AppData.urlDelHistory, params, "utf-8", 3000,
					3, true);
		}
		
	}
}
