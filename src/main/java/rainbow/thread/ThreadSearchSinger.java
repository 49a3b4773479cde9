/*
 * Runs a singer search on a background thread. It sends a search log, then builds the query from
 * keyword, content type, paging and group. The response is read from the local cache when present,
 * and otherwise posted to AppData.urlSearchSinger. The InfoBase that built the parameters goes to
 * onSearchSongGet along with the response, tagged 1010.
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

public class ThreadSearchSinger extends ThreadDownload
{
    BaseFragmentActivity mBaseFragmentActivity = null;
    InterfaceData mInterfaceJC;
    String keyWord;
    String ctype;
    String group;
    int pageNum;
    int pageSize;
    
    public ThreadSearchSinger(BaseFragmentActivity context, InterfaceData mInterfaceJC, String keyWord, String ctype, String group, int pageNum,int pageSize)
    {
        this.mInterfaceJC = mInterfaceJC;
        this.keyWord = keyWord;
        this.mBaseFragmentActivity = context;
        this.ctype = ctype;
        this.group = group;
        this.pageNum = pageNum;
        this.pageSize = pageSize;
    }
    
    @Override
    public void run()
    {
        super.run();
        
        // The log is sent before the cache lookup, so a search answered from the cache is still
        // logged.
        ThreadLogSender.sendSearchSingerLog(keyWord, group);
        
        // In the MV build ctype becomes "1", overwriting whatever the caller passed.
        if (AppData.isMvVersion)
            ctype = "1";
        
        InfoBase mInfoBase = UtilHttpRequest.getSearchData(keyWord, ctype, pageNum, pageSize, group);
        
        Map<String, String> params = UtilHttpRequest.getSearchParams(mInfoBase);
        
        String cachePath = UtilCache.getCachePath(AppData.urlSearchSinger, params);
        String strResponse = UtilCache.getDownloadFromCache(cachePath);
        // The cache path is handed on only after a download; a cache hit passes null instead.
        if (TextUtils.isEmpty(strResponse))
        {
            strResponse = downloadFromPost(AppData.urlSearchSinger, params, "utf-8", 3000, 3, true);

            UtilHttpResponse.onSearchSongGet(mBaseFragmentActivity, mInterfaceJC, strResponse, mInfoBase, cachePath, getThreadType());
        }
        else
        {
            UtilHttpResponse.onSearchSongGet(mBaseFragmentActivity, mInterfaceJC, strResponse, mInfoBase, null, getThreadType());
           
        }
    }
    
    public int getThreadType()
    {
        return 1010;
    }
}
