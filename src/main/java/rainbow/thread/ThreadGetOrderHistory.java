/*
 * Posts a paged request built from pageNum and pageSize to AppData.urlGetHistoryOrder on a worker
 * thread. The raw response, the page number and thread type 1030 then go to
 * UtilHttpResponse.onPayHistoryGet, which reports to mInterfaceData.
 */
package rainbow.thread;

import com.interfaces.InterfaceData;
import com.thread.ThreadDownload;

import java.util.Map;

import rainbow.core.AppData;
import rainbow.util.UtilHttpRequest;
import rainbow.util.UtilHttpResponse;

public class ThreadGetOrderHistory extends ThreadDownload {
	InterfaceData mInterfaceData;
	int pageSize;
	int pageNum;
	public ThreadGetOrderHistory(InterfaceData mInterfaceData,
			int pageNum,int pageSize){
		this.mInterfaceData=mInterfaceData;
		this.pageNum=pageNum;
		this.pageSize=pageSize;
	}
	@Override
	public void run() {
		super.run();
		Map<String, String> params = UtilHttpRequest.getPayHistoryParams(pageNum,pageSize);
		String strResponse = downloadFromPost(AppData.urlGetHistoryOrder, params, "utf-8", 3000, 3, true);
		UtilHttpResponse.onPayHistoryGet(mInterfaceData, strResponse, pageNum, getThreadType());
	}
	/**
	 * 1030 is how the response handler and callback tell this request apart from the others.
	 */
	@Override
	public int getThreadType() {
		return 1030;
	}

}
