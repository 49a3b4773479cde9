/*
 * Requests details for one song id at a given rate on a worker thread and hands the response, with
 * id and rate, to UtilHttpResponse.onSongDetailGet. The result code reported to mInterfaceJC is
 * chosen per instance: 114 by default, or a caller-supplied type from the second constructor.
 */
package rainbow.thread;

import android.content.Context;

import com.interfaces.InterfaceData;
import com.thread.ThreadDownload;

import java.util.Map;

import rainbow.core.AppData;
import rainbow.core.AppInfo;
import rainbow.util.UtilHttpRequest;
import rainbow.util.UtilHttpResponse;
import rainbow.util.UtilLog;

public class ThreadGetSongDetail extends ThreadDownload {


	InterfaceData mInterfaceJC;
	String id;
	String rate = null;
	Context context = null;
	int type;
	public ThreadGetSongDetail(Context context, InterfaceData interfaceJC, String id, String rate) {
		this.id = id;
		this.rate = rate;
		this.context = context;
		this.mInterfaceJC = interfaceJC;
		// 114 is the default code that getThreadType reports when the caller does not pass one.
		type = 114;
	}
	public ThreadGetSongDetail(Context context, InterfaceData interfaceJC, String id, String rate,int type) {
		this.id = id;
		this.rate = rate;
		this.context = context;
		this.mInterfaceJC = interfaceJC;
		this.type = type;
	}

	@Override
	public void run() {
		super.run();
		Map<String, String> params = UtilHttpRequest.getSongDetail(context, id, rate);
		UtilLog.printLog("params:"+params);
		// The URL is read again from AppInfo on every run and stored into the shared AppData
		// field, so a changed song-detail URL takes effect on the next request.
		AppData.urlGetSongDetail= AppInfo.INSTANCE.getSongDetailUrl();
		String url=AppData.urlGetSongDetail;
		UtilLog.printLog("urlGetSongDetail:"+AppData.urlGetSongDetail);
		String strResponse = downloadFromPost(url, params, "utf-8", 3000, 3, true);

		UtilHttpResponse.onSongDetailGet(context, mInterfaceJC, id, strResponse, rate,getThreadType());
	}

	@Override
	public int getThreadType() {
		return type;
	}
}
