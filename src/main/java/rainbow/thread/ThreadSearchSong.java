/*
 * Runs a song search on a background thread in the same way as the singer search. It sends a
 * search log, builds an InfoBase from keyword, content type, paging and group, and derives the
 * parameters and a cache path from it. It then uses a cached response or posts to
 * AppData.urlSearchSong, and onSearchSongGet receives the response and that InfoBase under thread
 * type 1009.
 */
package rainbow.thread;

import android.text.TextUtils;

import com.activity.BaseFragmentActivity;
import com.beans.InfoBase;
import com.interfaces.InterfaceData;
import com.thread.ThreadDownload;

import java.util.Map;

import rainbow.core.AppData;
import rainbow.util.UtilCache;
import rainbow.util.UtilHttpRequest;
import rainbow.util.UtilHttpResponse;

public class ThreadSearchSong extends ThreadDownload
{
    BaseFragmentActivity mBaseFragmentActivity = null;
    InterfaceData mInterfaceJC;
    String keyWord;
    String group;
    String ctype;
    int pageNum;
    int pageSize;
    
    /**
     * Argument order differs from the singer search constructor: group comes before ctype here.
     */
    public ThreadSearchSong(BaseFragmentActivity context, InterfaceData mInterfaceJC, String keyWord, String group,String ctype, int pageNum,int pageSize)
    {
        this.mInterfaceJC = mInterfaceJC;
        this.keyWord = keyWord;
        this.ctype = ctype;
        this.group = group;
        this.mBaseFragmentActivity = context;
        this.pageNum = pageNum;
        this.pageSize = pageSize;
    }
    
    @Override
    public void run()
    {
        super.run();
        
        // The override to "1" happens before the InfoBase is built, so both the request and the
        // handler see it.
        if (AppData.isMvVersion)
            ctype = "1";
        
        ThreadLogSender.sendSearchSongLog(keyWord, group);
        
        InfoBase mInfoBase = UtilHttpRequest.getSearchData(keyWord, ctype, pageNum, pageSize, group);
        Map<String, String> params = UtilHttpRequest.getSearchParams(mInfoBase);
        
        String cachePath = UtilCache.getCachePath(AppData.urlSearchSong, params);
        String strResponse = UtilCache.getDownloadFromCache(cachePath);
        if (TextUtils.isEmpty(strResponse))
        {
            strResponse = downloadFromPost(AppData.urlSearchSong, params, "utf-8", 3000, 3, true);
            UtilHttpResponse.onSearchSongGet(mBaseFragmentActivity, mInterfaceJC, strResponse, mInfoBase, cachePath, getThreadType());
        }
        else
        {
        	UtilHttpResponse.onSearchSongGet(mBaseFragmentActivity, mInterfaceJC, strResponse, mInfoBase, null, getThreadType());
        }
    }

   
    public int getThreadType()
    {
        return 1009;
    }
}
