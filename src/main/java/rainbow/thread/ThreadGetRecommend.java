/*
 * Fetches recommendations on a worker thread by posting fixed parameters to AppData.urlRecommend.
 * The response and thread type 1027 are passed to UtilHttpResponse.onRecommendResponse for
 * delivery to mInterfaceData.
 */
package rainbow.thread;

import com.interfaces.InterfaceData;
import com.thread.ThreadDownload;

import java.util.Map;

import rainbow.core.AppData;
import rainbow.util.UtilHttpRequest;
import rainbow.util.UtilHttpResponse;

public class ThreadGetRecommend extends ThreadDownload {
	InterfaceData mInterfaceData;
	
	public ThreadGetRecommend(InterfaceData mInterfaceData) {
		this.mInterfaceData = mInterfaceData;
	}

	@Override
	public void run() {
		super.run();
		Map<String, String> params = UtilHttpRequest.getRecommendParams();
		String response = downloadFromPost(AppData.urlRecommend, params, "utf-8", 3000, 3, true);
		UtilHttpResponse.onRecommendResponse(mInterfaceData, response,getThreadType());
	}
	/**
	 * 1027 tags this result in the callback.
	 */
	@Override
	public int getThreadType() {
		return 1027;
	}


}
