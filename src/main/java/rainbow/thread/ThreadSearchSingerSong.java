/*
 * Fetches one page of songs for a singer ID on a background thread. The response is read from the
 * local cache when one is stored under the path derived from AppData.urlSearchSingerSong and the
 * parameters; otherwise it is posted to that URL. Either way the response goes to onSingerSongGet
 * under thread type 1023.
 */
package rainbow.thread;

import android.text.TextUtils;

import com.activity.BaseFragmentActivity;
import com.interfaces.InterfaceData;
import com.thread.ThreadDownload;

import java.util.Map;

import rainbow.core.AppData;
import rainbow.util.UtilCache;
import rainbow.util.UtilHttpRequest;
import rainbow.util.UtilHttpResponse;

public class ThreadSearchSingerSong extends ThreadDownload
{
    BaseFragmentActivity context;
    InterfaceData mInterfaceJC;
    String singerID;
    String group;
    String ctype;
    int pageNum;
    int pageSize;
    
    public ThreadSearchSingerSong(BaseFragmentActivity context, InterfaceData mInterfaceJC,String singerID,String ctype, int pageNum,int pageSize)
    {
        this.mInterfaceJC = mInterfaceJC;
        this.context = context;
        this.ctype = ctype;
        this.singerID = singerID;
        this.pageNum = pageNum;
        this.pageSize = pageSize;
    }
    
    @Override
    public void run()
    {
        super.run();
        
        // The MV build replaces the caller's ctype with "1" before the parameters are built.
        if (AppData.isMvVersion)
            ctype = "1";
        
        Map<String, String> params = UtilHttpRequest.getSingerSongParams(singerID, ctype, pageNum, pageSize);
        
        String cachePath = UtilCache.getCachePath(AppData.urlSearchSingerSong, params);
        
        String strResponse = UtilCache.getDownloadFromCache(cachePath);
        // Only a downloaded response is passed with its cache path; on a cache hit the handler
        // gets null in its place.
        if (TextUtils.isEmpty(strResponse))
        {
            strResponse = downloadFromPost(AppData.urlSearchSingerSong, params, "utf-8", 3000, 3, true);
            
            UtilHttpResponse.onSingerSongGet(context, mInterfaceJC, strResponse, cachePath, getThreadType());
        }
        else
        {
            UtilHttpResponse.onSingerSongGet(context, mInterfaceJC, strResponse, null, getThreadType());
        }
     
   }
    
    public int getThreadType()
    {
        return 1023;
    }
}
