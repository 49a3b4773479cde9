/*
 * Favourites several songs in one request. run gathers every InfoBase's id into a list and into a
 * comma-joined string used for the log. It then posts the list to the same collect URL as
 * ThreadCollect and reports under the same type, 1011.
 */
package rainbow.thread;

import com.activity.BaseFragmentActivity;
import com.beans.InfoBase;
import com.interfaces.InterfaceData;
import com.thread.ThreadDownload;

import java.util.ArrayList;
import java.util.Map;

import rainbow.core.AppData;
import rainbow.interfaces.InterfaceLogData;
import rainbow.util.UtilHttpRequest;
import rainbow.util.UtilHttpResponse;

public class ThreadCollectList extends ThreadDownload
{
	BaseFragmentActivity context;
	InfoBase[] mInfoBases;
	InterfaceData mInterfaceJC;
	int tag;

	public ThreadCollectList(BaseFragmentActivity context,
			InterfaceData mInterfaceJC, InfoBase[] mInfoBases)
	{
		this.mInfoBases = mInfoBases;
		this.mInterfaceJC = mInterfaceJC;
		this.context = context;
	}

	public void run()
	{
		super.run();
		ArrayList<String> songids = new ArrayList<String>();
		// Stays null until the first id is seen, which lets the loop skip the leading comma; for
		// ids 5 and 9 the result is "5,9".
		StringBuilder allSongIds = null;
		for (InfoBase base : mInfoBases)
		{
			String songid = base.get("id");
			songids.add(songid);
			if (allSongIds == null)
			{
				allSongIds = new StringBuilder();
				allSongIds.append(songid);
			} else
			{
				allSongIds.append("," + songid);
			}
		}
		// An empty array leaves the builder null, so no log is sent, but the request is still
		// posted with an empty id list.
		if (allSongIds != null)
		{
			// The activity must implement InterfaceLogData, or this cast throws
			// ClassCastException.
			ThreadLogSender.sendCollectLog(allSongIds.toString(),
					((InterfaceLogData) context).getFrom());
		}
		Map<String, String> params = UtilHttpRequest
				.getCollectListParams(songids);
		String response = downloadFromPost(AppData.urlCollect, params,
				"utf-8", 3000, 3, true);
		UtilHttpResponse.onCollectListResponse(context, mInterfaceJC, response,
				mInfoBases, getThreadType());
	}

	@Override
	public int getThreadType()
	{
		return 1011;
	}
}
