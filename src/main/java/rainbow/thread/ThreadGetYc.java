/*
 * Reads one page of history rows from the local database on a worker thread, with query type 100.
 * If the page has gone past the end, it steps back to an earlier page. A "ret" record with code
 * 200 is added, and the result goes to the callback under code 1020.
 */
package rainbow.thread;

import com.activity.BaseFragmentActivity;
import com.beans.InfoBase;
import com.interfaces.InterfaceData;
import com.thread.BaseThread;
import com.utils.JC;

import rainbow.db.DbMusicHistoryUtil;

/**
 * Runs on a worker thread and delivers its result only through mInterfaceData.setJC.
 */
public class ThreadGetYc extends BaseThread {
	InterfaceData mInterfaceData;
	int pagenum;
	int pageSize;
	BaseFragmentActivity context;

	public ThreadGetYc(BaseFragmentActivity context, InterfaceData mInterfaceData, int pagenum, int pageSize) {
		this.context = context;
		this.mInterfaceData = mInterfaceData;
		this.pagenum = pagenum;
		this.pageSize =pageSize;
	}

	@Override
	public void run() {
		super.run();
		JC mJC = getData(pagenum);
		mInterfaceData.setJC(1020, mJC);
	}

	/**
	 * If rows exist (total > 0) but this page is empty, it recurses to the previous page. For
	 * example, with total 20 and pageSize 10, page 3 queries "20,10", gets count 0, and falls back
	 * to page 2. Page 1 never recurses.
	 */
	private JC getData(int pageNum) {
		String strPage ;
		strPage = (pageNum - 1) * pageSize + "," + pageSize;
		JC mJC = (JC) DbMusicHistoryUtil.controlDb(context, strPage,100);
		InfoBase mInfoBasePage = mJC.get("m_search");
		if (mInfoBasePage.getInt("total") > 0 && mInfoBasePage.getInt("count") == 0 && pageNum > 1) {
			mJC = getData(pageNum - 1);
		} else {
			// page_num records the page actually returned, which may be lower than the one
			// requested.
			mJC.get("m_search").set("page_num", "" + pageNum);
			InfoBase mInfoBase = new InfoBase("ret");
			mInfoBase.set("code", "200");
			mJC.put(mInfoBase);
		}
		return mJC;
	}
}
