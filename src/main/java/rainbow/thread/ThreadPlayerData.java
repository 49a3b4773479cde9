/*
 * Loads a list for the player on a background thread, from one of two endpoints chosen by a
 * comma-separated request string given to the constructor. run splits that string and builds
 * request parameters from its fields. It then looks in the local cache under a path derived from
 * the endpoint and parameters, and posts to the server only when the cache gives nothing. The
 * response, cached or downloaded, goes to a UtilHttpResponse handler tagged with thread type 1026.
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
import rainbow.util.UtilLog;

public class ThreadPlayerData extends ThreadDownload
{
    BaseFragmentActivity context;
    InterfaceData mInterfaceData;
    /**
     * Comma-separated request: field 0 selects the case in run, and the later fields become
     * request parameters.
     */
    String data;
    
    public ThreadPlayerData(BaseFragmentActivity context, InterfaceData mInterfaceData, String data)
    {
        this.context = context;
        this.mInterfaceData = mInterfaceData;
        this.data = data;
        UtilLog.printLog("ThreadPlayerData" + " data:" + data);
    }
    
    @Override
    public void run()
    {
        super.run();
        
        Map<String, String> params;
                
        String response = null;
        String cachePath = null;
        
        // Field 0 must parse as an int, or parseInt throws before any request is made; values
        // other than 1 and 2 match no case, so nothing reaches mInterfaceData.
        String[] arrayStr = data.split(",");
        int type = Integer.parseInt(arrayStr[0]);

        switch (type)
        {
            case 1:
                if (arrayStr.length == 2)
                {
                    // Two-field form, such as "1,abc": both paging values passed on are zero.
                    int mTotalPage = 0, mPageSize = 0;
                   
                    params = UtilHttpRequest.getFullListParams(arrayStr[1], mTotalPage, mPageSize);
                    
                    cachePath = UtilCache.getCachePath(AppData.urlFullList, params);
                    response = UtilCache.getDownloadFromCache(cachePath);
                    // On a cache hit cachePath is set to null, so the handler is given a path only
                    // for a freshly downloaded response.
                    if (TextUtils.isEmpty(response))
                    {
                        response = downloadFromPost(AppData.urlFullList, params, "utf-8", 3000, 3, true);

                    }
                    else
                        cachePath = null;     
                  
                    UtilHttpResponse.onFullListGet(context, mInterfaceData, response, arrayStr[1], cachePath, getThreadType());
                }
                else
                {
                    // Four-field form, such as "1,abc,2,20": fields 2 and 3 must parse as ints,
                    // and a three-field string throws when it reaches index 3.
                    params = UtilHttpRequest.getFullListParamsByFrom(arrayStr[1], Integer.parseInt(arrayStr[2]), Integer.parseInt(arrayStr[3]));
                    
                    cachePath = UtilCache.getCachePath(AppData.urlFullList, params);
                    response = UtilCache.getDownloadFromCache(cachePath);
                    if (TextUtils.isEmpty(response))
                    {
                        response = downloadFromPost(AppData.urlFullList, params, "utf-8", 3000, 3, true);

                    }
                    else
                        cachePath = null;     
                  
                    UtilHttpResponse.onFullListGet(context, mInterfaceData, response, arrayStr[1], cachePath, getThreadType());
                }
                break;   
            case 2:
                // Case 2 always reads fields 1 to 3, so it needs four fields; it follows the same
                // cache-first flow and passes the cache path only after a download.
                params = UtilHttpRequest.getSingerSongByFrom(arrayStr[1], "1", Integer.parseInt(arrayStr[2]), Integer.parseInt(arrayStr[3]));
                
                cachePath = UtilCache.getCachePath(AppData.urlSearchSingerSong, params);
                response = UtilCache.getDownloadFromCache(cachePath);
                if (TextUtils.isEmpty(response))
                {
                    response = downloadFromPost(AppData.urlSearchSingerSong, params, "utf-8", 3000, 3, true);
                    
                    UtilHttpResponse.onSingerSongGet(context, mInterfaceData, response, cachePath, getThreadType());
                }
                else
                    UtilHttpResponse.onSingerSongGet(context, mInterfaceData, response, null, getThreadType());             
                
                break;    
        }
    }
   
    public int getThreadType()
    {
        return 1026;
    }
}
