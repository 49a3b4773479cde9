/*
 * Startup thread that fetches the server's base URL, derives every endpoint in AppData from it,
 * and activates the client. It tries the index URL up to three times, then posts activation
 * parameters. Only a successful activation starts the pay id, history and collection threads and,
 * when not already done, the cache version and config requests. The InterfaceData listener
 * receives thread type 1000 with a null result when the base URL or activation fails, or when
 * config was already loaded.
 */
package rainbow.thread;

import android.text.TextUtils;

import com.interfaces.InterfaceData;
import com.solralin.ActivitySearchTest;
import com.thread.ThreadDownload;

import java.util.Map;

import rainbow.core.AppData;
import rainbow.core.AppInfo;
import rainbow.util.UtilHttpRequest;
import rainbow.util.UtilHttpResponse;
import rainbow.util.UtilLog;

public class ThreadSearchInit extends ThreadDownload {
	ActivitySearchTest context;
	InterfaceData mInterfaceJC;

	public ThreadSearchInit(ActivitySearchTest context,
			InterfaceData interfaceJC) {
		super();
		this.context = context;
		this.mInterfaceJC = interfaceJC;
	}

	// 客户端启动，获取url基路径，通过基路径激活
	public void run() {
		super.run();
		// isAppStart is set before any network work, so it stays true even if startup later fails.
		AppData.isAppStart = true;
		String strResponse = null;
		// Stops at the first non-empty response; after three empty ones strResponse stays empty.
		for (int loopTime = 0; loopTime < 3; loopTime++) {
			strResponse = downloadFromGet(AppData.urlIndex);
			if (!TextUtils.isEmpty(strResponse)) {
				break;
			}
		}
		// If all attempts come back empty, no URL is set; the listener is called with null and
		// isStartup is cleared.
		if (!TextUtils.isEmpty(strResponse)) {
			AppData.urlBase = strResponse;
			// A trailing slash is added when missing, so a response of base/api becomes base/api/
			// and urlActive becomes base/api/User/Active.
			if(!strResponse.endsWith("/")){
				AppData.urlBase+="/";
			}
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
			// The song detail URL is also persisted through AppInfo, while the other endpoints are
			// held only in AppData.
			AppInfo.INSTANCE.savaSongDetailUrl(AppData.urlGetSongDetail);
			AppData.urlSearchSong = AppData.urlBase + "Search/song";
			AppData.urlSearchSinger = AppData.urlBase + "Search/singer";
			AppData.urlSearchSingerSong = AppData.urlBase
					+ "Search/singer_song";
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
			AppData.urlGetPosition = AppData.urlBase + "PayOrder/get_position";
			AppData.urlCheckSong = AppData.urlBase + "PayOrder/check_song";
			AppData.urlPay = AppData.urlBase + "PayOrder";
			AppData.urlGetHistoryOrder = AppData.urlBase
					+ "PayOrder/get_pay_history";
			AppData.urlGetPaySongList = AppData.urlBase
					+ "PayOrder/get_pay_song_list";
			AppData.urlUpdateDevice = AppData.urlBase
					+ "User/update_device_info";
			AppData.urlGetIntent = AppData.urlBase
					+ "Config/get_intent_data";
			Map<String, String> params = UtilHttpRequest.getActiveParams(context);
			UtilLog.printLog("active:" + params);
			// Activation has to come after the endpoint assignments because it posts to urlActive;
			// onTimeGet decides success from the response.
			strResponse = downloadFromPost(AppData.urlActive, params, "utf-8", 3000,3,true);
			boolean isSuccess = UtilHttpResponse.onTimeGet(context,
					strResponse);
			ThreadLogSender.sendProcessLog("100/102");
			if (isSuccess) {
				new ThreadGetPayID(context).start();
				new ThreadGetAllHistoryMusic(context).start();
				new ThreadGetAllCollect(context).start();
				// 获取缓存数据版本号
				if (!AppData.queryCache) {
					new ThreadGetCacheVersion().start();
				}
				// 获取配置
				if (!AppData.isGetConfig) {
					// Config is fetched only once, since isGetConfig takes the result of
					// onGetConfig (passed 103) and a later run skips this step when it is true. In
					// this branch the listener is not called directly here.
					params = UtilHttpRequest.getConfigParams();
					strResponse = downloadFromPost(AppData.urlConfig,
							params, "utf-8", 3000, 3, true);
					AppData.isGetConfig = UtilHttpResponse.onGetConfig(context,
							100 + 3, strResponse);
				} else {
					mInterfaceJC.setJC(getThreadType(), null);
				}

			}else{
				mInterfaceJC.setJC(getThreadType(), null);
			}

			// Cleared once the base URL path has finished.
			AppData.isStartup = false;
		} else {
			mInterfaceJC.setJC(getThreadType(), null);
			AppData.isStartup = false;
		}
	}

	@Override
	public int getThreadType() {
		return 1000;
	}
}
