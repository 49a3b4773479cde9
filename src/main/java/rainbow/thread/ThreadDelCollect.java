/*
 * Removes one song from favourites. It sends a cancel-collect log with the activity's origin,
 * posts the id to the delete URL, and passes the response, id and type 1013 to
 * onDelCollectResponse.
 */
package rainbow.thread;

import com.activity.BaseFragmentActivity;
import com.interfaces.InterfaceData;
import com.thread.ThreadDownload;

import java.util.Map;

import rainbow.core.AppData;
import rainbow.interfaces.InterfaceLogData;
import rainbow.util.UtilHttpRequest;
import rainbow.util.UtilHttpResponse;

public class ThreadDelCollect extends ThreadDownload
{
	BaseFragmentActivity context;
	int pageNum;
	int pageSize;
	int songID;
	InterfaceData mInterfaceJC;

	/**
	 * The activity must implement InterfaceLogData for the cast in run to succeed.
	 */
	public ThreadDelCollect(BaseFragmentActivity context,
			InterfaceData mInterfaceJC, int songID)
	{
		this.songID = songID;
		this.mInterfaceJC = mInterfaceJC;
		this.context = context;
	}

	public void run()
	{
		super.run();
		// The int id is turned into a string by concatenation with ""; the same string goes to
		// both the log and the request.
		ThreadLogSender.sendCancelCollectLog(songID + "",
				((InterfaceLogData) context).getFrom());
		Map<String, String> params = UtilHttpRequest
				.getDelCollectParams(songID + "");
		String response = downloadFromPost(AppData.urlDelCollect, params,
				"utf-8", 3000, 3, true);
		UtilHttpResponse.onDelCollectResponse(context, mInterfaceJC, response,
				songID, getThreadType());
	}

	@Override
	public int getThreadType()
	{
		return 1013;
	}

}
