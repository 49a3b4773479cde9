/*
 * Sends data and what, turned into request parameters by UtilHttpRequest.getPosition, to
 * AppData.urlGetPosition on a worker thread. The response and thread type 1029 then go to
 * UtilHttpResponse.onPositionGet, which reports the result to mInterfaceData.
 */
package rainbow.thread;

import com.interfaces.InterfaceData;
import com.thread.ThreadDownload;

import java.util.Map;

import rainbow.core.AppData;
import rainbow.util.UtilHttpRequest;
import rainbow.util.UtilHttpResponse;

public class ThreadGetPosition extends ThreadDownload {
	InterfaceData mInterfaceData;
	String data;
	int what;
	public ThreadGetPosition(InterfaceData mInterfaceData, String data,
			int what) {
		super();
		this.mInterfaceData = mInterfaceData;
		this.data = data;
		this.what = what;
	}
	@Override
	public void run() {
		super.run();
		Map<String, String> params = UtilHttpRequest.getPosition(data,what);
		String strResponse = downloadFromPost(AppData.urlGetPosition, params, "utf-8", 3000, 3, true);
		UtilHttpResponse.onPositionGet(mInterfaceData, strResponse,getThreadType());
	}
	/**
	 * 1029 tags this request's result for the callback.
	 */
	@Override
	public int getThreadType() {
		return 1029;
	}

}
