/*
 * Reads one page of history rows from the local database on a worker thread and delivers them to
 * the InterfaceData callback under code 1021. DbMusicHistoryUtil.controlDb receives the page
 * string and query type 103, and the page number is written onto the "m_search" record before
 * delivery.
 */
package rainbow.thread;

import com.activity.BaseFragmentActivity;
import com.interfaces.InterfaceData;
import com.thread.BaseThread;
import com.utils.JC;

import rainbow.db.DbMusicHistoryUtil;

public class ThreadGetMvHistory extends BaseThread {
	InterfaceData mInterfaceData;
	int pagenum;
	int pageSize;
	BaseFragmentActivity context;

	public ThreadGetMvHistory(BaseFragmentActivity context, InterfaceData mInterfaceData, int pagenum, int pageSize) {
		this.context = context;
		this.mInterfaceData = mInterfaceData;
		this.pagenum = pagenum;
		this.pageSize =pageSize;
	}

	@Override
	public void run() {
		super.run();
		// For page 2 with pageSize 10 this builds "10,10": the start offset, then the row count.
		String strPage = (pagenum - 1) * pageSize + "," + pageSize;
		JC mJC = (JC) DbMusicHistoryUtil.controlDb(context, strPage,103);
		// A null query result skips the callback, so the caller gets no answer for that page.
		if (mJC != null) {
			mJC.get("m_search").set("page_num", "" + pagenum);
			mInterfaceData.setJC(1021, mJC);
		}
	}
}
