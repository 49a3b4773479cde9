/*
 * Reads one page of the locally stored collection list on a background thread and hands the result
 * to mInterfaceJC under thread type 1012.
 */
package rainbow.thread;

import com.activity.BaseFragmentActivity;
import com.beans.InfoBase;
import com.interfaces.InterfaceData;
import com.thread.ThreadDownload;
import com.utils.JC;

import rainbow.db.DbMusicScUtil;

public class ThreadQueryCollect extends ThreadDownload
{
    BaseFragmentActivity context;
    InterfaceData mInterfaceJC;
    int pageNum;
    int pageSize;
    
    public ThreadQueryCollect(BaseFragmentActivity context, InterfaceData mInterfaceJC, int pageNum, int pageSize)
    {
        this.context = context;
        this.pageNum = pageNum;
        this.pageSize = pageSize;
        this.mInterfaceJC = mInterfaceJC;
    }

    private JC getData(int pageNum)
    {
    
        // Offset and count for the query; for example pageNum 3 with pageSize 20 gives "40,20".
        String strPage = (pageNum - 1) * pageSize + "," + pageSize;

        JC mJC = (JC) DbMusicScUtil.controlDb(context, strPage, 100);
        
        InfoBase mInfoBasePage = mJC.get("m_search");
        
        // Page is past the end of a non-empty list: fall back to the previous page
        if (mInfoBasePage.getInt("total") > 0
                && mInfoBasePage.getInt("count") == 0 && pageNum > 1)
        {
            // Steps back one page per call until a page has rows or page 1 is reached; with total
            // 45 and pageSize 20, a request for page 5 finds no rows at pages 5 and 4 and returns
            // page 3.
            mJC = getData(pageNum - 1);
        }
        else
        {
            InfoBase mInfoBase = mJC.get("m_search");
            // Records the page actually returned, which can be lower than the one asked for, then
            // adds a ret entry with code 200.
            mInfoBase.set("page_num", pageNum + "");
            
            mInfoBase = new InfoBase("ret");
            mInfoBase.set("code", "200");
            mJC.put(mInfoBase);
        }
        
        return mJC;
    }
    
    @Override
    public void run()
    {
        super.run();
        
        JC mJC = getData(pageNum);
        
        mInterfaceJC.setJC(getThreadType(), mJC);
    }
    
    public int getThreadType()
    {
        return 1012;
    }
   
    
}
