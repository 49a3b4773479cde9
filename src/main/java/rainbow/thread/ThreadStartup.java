/*
 * Connects the app to its server on a background thread. It fetches the base URL from
 * AppData.urlIndex, derives every endpoint URL in AppData from it, optionally fetches intent
 * parameters, and then activates the device. Only after a successful activation does it start the
 * pay-ID, history and collect loaders, load the config, act on the entry item given to the second
 * constructor, and load the menu group and index page. AppData flags let a later run skip steps
 * that already succeeded, and failures reach the caller as setJC with type 1000 and a null JC.
 */
package rainbow.thread;

import android.text.TextUtils;

import com.beans.InfoBase;
import com.interfaces.InterfaceData;
import com.solralin.MainActivity;
import com.thread.ThreadDownload;
import com.utils.JC;

import java.util.Map;

import rainbow.core.AppData;
import rainbow.core.AppInfo;
import rainbow.util.ProcessData;
import rainbow.util.UtilHttpRequest;
import rainbow.util.UtilHttpResponse;
import rainbow.util.UtilLog;

public class ThreadStartup extends ThreadDownload
{
    MainActivity mActivity;
    InterfaceData mInterfaceJC;
    /**
     * Cleared in run when para is 1, which skips loading the index page.
     */
    boolean isGetPage = true;
    /**
     * Stays null with the first constructor, so run skips the entry-item block.
     */
    String eid = null;
    /**
     * Selects the entry-item branch: 0 fetches song detail, 1 depends on onclick, 6 sends a plain
     * success, and any other value does nothing.
     */
    int ctype = 0;
    int para = 0;
    int onclick;
    
    public ThreadStartup(MainActivity context, InterfaceData mInterfaceJC)
    {
        this.mActivity = context;
        this.mInterfaceJC = mInterfaceJC;
    }

    public ThreadStartup(MainActivity context, InterfaceData mInterfaceJC, String eid, int ctype, int onclick, int para)
    {
        this.mActivity = context;
        this.mInterfaceJC = mInterfaceJC;
        this.para = para;
        this.onclick = onclick;
        this.ctype = ctype;
        this.eid = eid;
    }
    
    @Override
    public void run()
    {
        super.run();
        
        AppData.isAppStart = true;
        
        String strResponse = null;
        
        // Up to three GET attempts, stopping at the first non-empty response.
        for (int i = 0; i < 3; i++)
        {
            strResponse = downloadFromGet(AppData.urlIndex);
            if (!TextUtils.isEmpty(strResponse))
                break;
        }
        // Without a base URL no endpoint can be built, so the caller gets a null JC and the method
        // ends here.
        if (TextUtils.isEmpty(strResponse))
        {
            mInterfaceJC.setJC(getThreadType(), null);
            AppData.isStartup = false;
            return;
        }
        AppData.urlBase = strResponse;
        // Adds a trailing slash so the relative paths below join correctly; a response "abc"
        // becomes "abc/", which makes urlActive "abc/User/Active".
        if (!AppData.urlBase.endsWith("/"))
            AppData.urlBase += "/";

        AppData.urlActive = AppData.urlBase + "User/Active";
        AppData.urlFullList = AppData.urlBase + "Group/fulllist";
        AppData.urlGetCacheVersion = AppData.urlBase + "RB_Const/get_version";
        AppData.urlConfig = AppData.urlBase + "Config";
        AppData.urlGetDefaultStyle = AppData.urlBase + "Config/get_content_style";
        
        AppData.urlMenu = AppData.urlBase + "Group/menu";
        AppData.urlGroupPage = AppData.urlBase + "Group/page";
        AppData.urlGroupList = AppData.urlBase + "Group/glist";
        AppData.urlGroupTemplate = AppData.urlBase + "Group/template";
        
        AppData.urlGetSongDetail = AppData.urlBase + "Song";
        
        AppInfo.INSTANCE.savaSongDetailUrl(AppData.urlGetSongDetail);
        
        AppData.urlSearchSong = AppData.urlBase + "Search/song";
        AppData.urlSearchSinger = AppData.urlBase + "Search/singer";
        AppData.urlSearchSingerSong = AppData.urlBase + "Search/singer_song";
        
        AppData.urlCollect = AppData.urlBase + "User/add_collect";
        AppData.urlDelCollect = AppData.urlBase + "User/del_collect";
        AppData.urlGetCollect = AppData.urlBase + "User/get_collect";
        
        AppData.urlGetHistory = AppData.urlBase + "User/get_play_history";
        AppData.urlDelHistory = AppData.urlBase + "User/del_play_history";
        AppData.urlAddHistory = AppData.urlBase + "User/add_play_history";
        
        AppData.urlRecommend = AppData.urlBase + "Group/recommend";
        
        AppData.urlLog = AppData.urlBase + "log/log";
        AppData.urlMessage = AppData.urlBase + "User/getmessage";
        
        AppData.urlCheckOrder = AppData.urlBase + "PayOrder/check_order";
        AppData.urlGetPosition = AppData.urlBase + "PayOrder/get_position_with_songinfo";
        AppData.urlCheckSong = AppData.urlBase + "PayOrder/check_song";
        AppData.urlPay = AppData.urlBase + "PayOrder";
        AppData.urlGetHistoryOrder = AppData.urlBase + "PayOrder/get_pay_history";
        AppData.urlGetPaySongList = AppData.urlBase + "PayOrder/get_pay_song_list";
        
        AppData.urlUpdateDevice = AppData.urlBase + "User/update_device_info";
        
        AppData.urlGetIntent = AppData.urlBase + "Config/get_intent_data";

        UtilLog.printLog("urlGetIntent:" + AppData.urlGetIntent);
        
        // This request uses a local eid and a String ctype that are separate from the fields; when
        // "do" is 0 it sends ctype "2", otherwise the stored ctype, so do 1 with ctype 6 sends
        // "6".
        if (ProcessData.INSTANCE.isNeedGetData)
        {
            int onClick = ProcessData.INSTANCE.getIntData(mActivity, "do");
            int cType = ProcessData.INSTANCE.getIntData(mActivity, "ctype");
            // Appending "" makes a null result the text "null" rather than a null reference.
            String eid = ProcessData.INSTANCE.getData(mActivity, "eid") + "";

            String ctype = onClick == 0 ? "2" : (cType+"");
            
            Map<String, String> params = UtilHttpRequest.getTclParams(mActivity, eid, ctype);
            
            UtilLog.printLog("ThreadStartup" + "   " + params);

            String response = downloadFromPost(AppData.urlGetIntent, params, "utf-8", 3000, 3, true);
            
            // The intent response is not checked here; startup continues whatever it holds.
            UtilHttpResponse.onGetIntentParams(mActivity, response);
        }
        
        Map<String, String> params = UtilHttpRequest.getActiveParams(mActivity);
        UtilLog.printLog("active:" + params);
        
        strResponse = downloadFromPost(AppData.urlActive, params, "utf-8", 3000, 3, true);
        // Every step that follows, apart from the process log, runs only when this activation
        // succeeds.
        boolean isSuccess = UtilHttpResponse.onTimeGet(mActivity, strResponse);

        ThreadLogSender.sendProcessLog("100/102");
 
        if (isSuccess)
        {
            // These loaders run alongside the rest of this method, and nothing here waits for
            // them.
            new ThreadGetPayID(mActivity).start();
            new ThreadGetAllHistoryMusic(mActivity).start();
            new ThreadGetAllCollect(mActivity).start();
            
            if (!AppData.queryCache)
            {
                new ThreadGetCacheVersion().start();
            }
            
            // Config is fetched until one fetch succeeds; its result also replaces isSuccess,
            // which gates the menu and index requests below.
            if (!AppData.isGetConfig)
            {
                params = UtilHttpRequest.getConfigParams();
                strResponse = downloadFromPost(AppData.urlConfig, params, "utf-8", 3000, 3, true);

                isSuccess = UtilHttpResponse.onGetConfig(mActivity, 103, strResponse);
                AppData.isGetConfig = isSuccess;
            }
                
             	// The entry item is handled only when config is loaded and an eid was given; its
             	// results go to mInterfaceJC as type 1006, not 1000.
             	if(AppData.isGetConfig && !TextUtils.isEmpty(eid))
             	{
             		isGetPage = (para == 1) ? false : true;
             		
             		 switch (ctype) 
                     {
                     case 0:
                         params = UtilHttpRequest.getSongDetail(mActivity, eid, AppData.rate + "");
                         String songDetail = downloadFromPost(AppData.urlGetSongDetail, params, "utf-8", 3000, 3, true);
     
                         UtilHttpResponse.onSongDetailGet(mActivity, mInterfaceJC, eid, songDetail, AppData.rate + "", 1006);
                         break;
                     case 1:
                         switch(onclick)
                         {
                         case 0:
                             params = UtilHttpRequest.getDefaultStyle(mActivity, eid);
                             String style = downloadFromPost(AppData.urlGetDefaultStyle, params, "utf-8", 3000,3, true);
                                                        
                             UtilHttpResponse.onGetDefaultStyle(mActivity, mInterfaceJC, style, 1006);
                             
                             break;
                         // onclick 1 needs no request: a JC holding only a ret entry with code 200
                         // is sent.
                         case 1:
                             JC mJC = new JC();
                             InfoBase mInfoBase = new InfoBase("ret");
                             mInfoBase.set("code", "200");
                             mJC.put(mInfoBase);
                             
                             mInterfaceJC.setJC(1006, mJC);
                             break;
                         }
                         break;
                     case 6:
                         JC mJC = new JC();
                         InfoBase mInfoBase = new InfoBase("ret");
                         mInfoBase.set("code", "200");
                         mJC.put(mInfoBase);
                         
                         mInterfaceJC.setJC(1006, mJC);
                         break;
                     }
             	}
         
            // At this point isSuccess is the config result when config was fetched in this run,
            // and otherwise still true from activation.
            if(isSuccess)
            {
                // The menu group is loaded only while isGetIndexGroup is false, and its result
                // decides whether the index page is tried.
                if (!AppData.isGetIndexGroup)
                {
                    params = UtilHttpRequest.getGroupParams(AppData.menuArray);
                    strResponse = downloadFromPost(AppData.urlMenu, params, "utf-8", 3000, 3, true);
                    
                    UtilLog.printLog("urlMenu:" + AppData.urlMenu);
                    UtilLog.printLog("menuArray:" + params);
                    
                    isSuccess = UtilHttpResponse.onGroupGet(mActivity, strResponse, null, 1005);
                    AppData.isGetIndexGroup = isSuccess;
                }
                
                if (isGetPage && isSuccess && !AppData.isGetIndexPage && null != AppData.indexPageID)
                {
                    params = UtilHttpRequest.getGroupParams(AppData.indexPageID);
                    strResponse = downloadFromPost(AppData.urlGroupPage, params, "utf-8", 3000, 3, true);
              
                    isSuccess = UtilHttpResponse.onGroupGet(mActivity, strResponse,null, 1002);
                    
                    if (isSuccess)
                    {
                        AppData.isGetIndexPage = isSuccess;
                        // Returning here leaves AppData.isStartup unchanged; only a failure of
                        // this request sends a null JC to the caller.
                        return;
                    }
                    else
                    {
                        mInterfaceJC.setJC(getThreadType(), null);
                    }
                }
            }
        }
        else
        {
            // Activation failed: the caller gets a null JC and none of the loaders start.
            mInterfaceJC.setJC(getThreadType(), null);
        }
        
        // Also reached when the index page was skipped, and in that case nothing is sent to
        // mInterfaceJC.
        AppData.isStartup = false;
    }
    
    public int getThreadType()
    {
        return 1000;
    }
}
