/*
 * Reads one page of history from the local database, with no network call. The start index and
 * count are sent to DbMusicHistoryUtil as one string with operation code 104. For index 20 and
 * count 10 that string is "20,10". The returned JC gets its m_info_fc "from" set to the index plus
 * a ret code of 200, and is then passed to the callback under 1015.
 */
package rainbow.thread;

import com.activity.BaseFragmentActivity;
import com.beans.InfoBase;
import com.interfaces.InterfaceData;
import com.thread.ThreadDownload;
import com.utils.JC;

import rainbow.db.DbMusicHistoryUtil;

public class ThreadGetHistory extends ThreadDownload
{
	BaseFragmentActivity context;

	int index;
	int count;
	InterfaceData mInterfaceJC;

	public ThreadGetHistory(BaseFragmentActivity context,
			InterfaceData mInterfaceJC, int index, int count)
	{
		this.context = context;
		this.index = index;
		this.count = count;
		this.mInterfaceJC = mInterfaceJC;
	}

	public void run()
	{
		super.run();
		// The result is cast straight to JC, so operation 104 must return a JC that contains an
		// m_info_fc entry.
		JC mJC = (JC) DbMusicHistoryUtil.controlDb(context, index + ","
				+ count, 104);
		mJC.get("m_info_fc").set("from", index + "");
		InfoBase mInfoBase = new InfoBase("ret");
		mInfoBase.set("code", "200");
		mJC.put(mInfoBase);
		mInterfaceJC.setJC(getThreadType(), mJC);
	}

	@Override
	public int getThreadType()
	{
		return 1015;
	}

}
