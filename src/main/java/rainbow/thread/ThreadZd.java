/*
 * Builds a page of results from the DbMusicYdUtil cache and hands it to the caller through
 * InterfaceData with code 1019. The requested page number is written into the m_search node. A ret
 * node with code 200 is appended so consumers reading ret see that code.
 */
package rainbow.thread;

import com.activity.BaseFragmentActivity;
import com.beans.InfoBase;
import com.interfaces.InterfaceData;
import com.thread.BaseThread;
import com.utils.JC;

import rainbow.db.DbMusicYdUtil;

/**
 * 猜的信息整理
 */
public class ThreadZd extends BaseThread {
    BaseFragmentActivity context;

    int id;

    int page;

    int pageSize;

    InterfaceData mInterfaceData;

    public ThreadZd(BaseFragmentActivity context, InterfaceData object,int id, int pageIndex, int pageSize) {
        this.context = context;
        this.id = id;
        this.page = pageIndex;
        this.pageSize = pageSize;
        mInterfaceData = object;
    }

    @Override
    public void run() {
        super.run();

        JC mJC = null;
        // Its return value is ignored; this call with id and code 104 runs before the cached page
        // is read.
        DbMusicYdUtil.controlDb(context, id, 104);
        // Turns the 1-based page into a "start,count" range. For example, page 2 with pageSize 10
        // gives "10,10". Page 0 would give "-10,10".
        String strPage = ((page - 1) * pageSize) + "," + pageSize;
        // 从缓存读取
        mJC = (JC) DbMusicYdUtil.controlDb(context, strPage,
                100);

        // Assumes the cache read returned a JC that contains an m_search node.
        mJC.get("m_search").set("page_num", "" + page);
        InfoBase mInfoBase = new InfoBase("ret");
        mInfoBase.set("code", "200");
        mJC.put(mInfoBase);
        mInterfaceData.setJC(1019, mJC);
    }

}
