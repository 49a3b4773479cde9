/*
 * Deletes one history entry. The local row is removed and success is reported right away; only
 * after that is the deletion sent to the server, whose response is ignored.
 */
package rainbow.thread;

import com.activity.BaseFragmentActivity;
import com.beans.InfoBase;
import com.interfaces.InterfaceData;
import com.thread.ThreadDownload;
import com.utils.JC;

import java.util.Map;

import rainbow.core.AppData;
import rainbow.db.DbMusicHistoryUtil;
import rainbow.util.UtilHttpRequest;

public class ThreadDelHistory extends ThreadDownload
{
	BaseFragmentActivity context;
	String songId;
	InterfaceData mInterfaceJC;

	public ThreadDelHistory(BaseFragmentActivity context,
			InterfaceData mInterfaceJC, String songId)
	{
		this.mInterfaceJC = mInterfaceJC;
		this.context = context;
		this.songId = songId;
	}

	public void run()
	{
		super.run();
		// Integer.parseInt throws NumberFormatException for a non-numeric id, which ends run
		// before anything is deleted or reported.
		DbMusicHistoryUtil.controlDb(context, Integer.parseInt(songId),
				102);

		JC mJC = new JC();
		InfoBase mInfoBase = new InfoBase("ret");
		mInfoBase.set("code", "200");
		mJC.put(mInfoBase);
		// Success is reported under 1016, the same value as getThreadType, before the request is
		// sent, so the caller sees success even if the server call fails.
		mInterfaceJC.setJC(1016, mJC);

		Map<String, String> params = UtilHttpRequest
				.getAddOrDelHistoryParams(songId);
		downloadFromPost(AppData.urlDelHistory, params, "utf-8", 3000, 3,
				true);
	}

	@Override
	public int getThreadType()
	{
		return 1016;
	}
}
