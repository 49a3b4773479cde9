/*
 * Favourites one song: it reads the song id from the InfoBase and sends a collect log carrying the
 * activity's origin. It then posts the id to the collect URL and hands the response, the InfoBase
 * and type 1011 to onCollectResponse.
 */
package rainbow.thread;

import com.activity.BaseFragmentActivity;
import com.beans.InfoBase;
import com.interfaces.InterfaceData;
import com.thread.ThreadDownload;

import java.util.Map;

import rainbow.core.AppData;
import rainbow.interfaces.InterfaceLogData;
import rainbow.util.UtilHttpRequest;
import rainbow.util.UtilHttpResponse;

public class ThreadCollect extends ThreadDownload
{
	BaseFragmentActivity context;
	InfoBase mInfoBase;
	InterfaceData mInterfaceJC;
	int tag;

	/**
	 * The activity must also implement InterfaceLogData, or run throws ClassCastException at the
	 * cast.
	 */
	public ThreadCollect(BaseFragmentActivity context,
			InterfaceData mInterfaceJC, InfoBase mInfoBase)
	{
		this.mInfoBase = mInfoBase;
		this.mInterfaceJC = mInterfaceJC;
		this.context = context;
	}

	public void run()
	{
		super.run();
		String songid = mInfoBase.get("id");
		// The log is sent before the request, so it goes out whether or not the collect succeeds.
		ThreadLogSender.sendCollectLog(songid,
				((InterfaceLogData) context).getFrom());
		Map<String, String> params = UtilHttpRequest.getCollectParams(songid);
		String response = downloadFromPost(AppData.urlCollect, params,
				"utf-8", 3000, 3, true);
		UtilHttpResponse.onCollectResponse(context, mInterfaceJC, response,
				mInfoBase, getThreadType());
	}

	@Override
	public int getThreadType()
	{
		return 1011;
	}
}
