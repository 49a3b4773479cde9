/*
 * Reads one page of rows through DbMusicYdUtil on a worker thread and delivers it under code 1019.
 * When the caller is ActivityPlayer, the row window is shifted by one. Like ThreadGetYc, it falls
 * back to earlier pages when the requested page is empty and adds a "ret" record with code 200.
 */
package rainbow.thread;

import com.activity.BaseFragmentActivity;
import com.beans.InfoBase;
import com.interfaces.InterfaceData;
import com.solralin.ActivityPlayer;
import com.thread.BaseThread;
import com.utils.JC;

import rainbow.db.DbMusicYdUtil;

public class ThreadGetYd extends BaseThread {
	InterfaceData mInterfaceData;
	int pagenum;
	int pageSize;
	BaseFragmentActivity context;

	public ThreadGetYd(BaseFragmentActivity context, InterfaceData mInterfaceData, int pagenum, int pageSize) {
		this.context = context;
		this.mInterfaceData = mInterfaceData;
		this.pagenum = pagenum;
		this.pageSize =pageSize;
	}

	@Override
	public void run() {
		super.run();
		JC mJC = getData(pagenum);
		mInterfaceData.setJC(1019, mJC);
	}

	private JC getData(int pageNum) {
		String strPage ;
		// For ActivityPlayer with pageSize 10, page 1 reads "0,9" (one row fewer) and page 2 reads
		// "9,10", so later pages start one row earlier to stay contiguous with the shortened first
		// page.
		if (context instanceof ActivityPlayer){
			if (pageNum == 1){
				strPage = (pageNum - 1) * pageSize + "," + (pageSize-1);
			}else {
				strPage = ((pageNum - 1) * pageSize-1) + "," + pageSize;
			}
		}else {
			strPage = (pageNum - 1) * pageSize + "," + pageSize;
		}
		JC mJC = (JC) DbMusicYdUtil.controlDb(context, strPage,100);
		InfoBase mInfoBasePage = mJC.get("m_search");
		// An empty page past existing rows retries pageNum - 1 recursively, stopping at page 1.
		if (mInfoBasePage.getInt("total") > 0 && mInfoBasePage.getInt("count") == 0 && pageNum > 1) {
			mJC = getData(pageNum - 1);
		} else {
			mJC.get("m_search").set("page_num", "" + pageNum);
			InfoBase mInfoBase = new InfoBase("ret");
			mInfoBase.set("code", "200");
			mJC.put(mInfoBase);
		}
		return mJC;
	}
}
