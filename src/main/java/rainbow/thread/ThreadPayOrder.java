/*
 * Submits a payment order on a worker thread. Parameters built from mInfoBase and dataId are
 * posted to AppData.urlPay, and the response goes to UtilHttpResponse.onPayOrderResponse, which
 * reports to mInterfaceData with thread type 1024.
 */
package rainbow.thread;

import com.beans.InfoBase;
import com.interfaces.InterfaceData;
import com.thread.ThreadDownload;

import java.util.Map;

import rainbow.core.AppData;
import rainbow.util.UtilHttpRequest;
import rainbow.util.UtilHttpResponse;
import rainbow.util.UtilLog;

public class ThreadPayOrder extends ThreadDownload {
	InfoBase mInfoBase;
	InterfaceData mInterfaceData;
	String dataId;
	public ThreadPayOrder(InterfaceData mInterfaceData,
			InfoBase mInfoBase, String dataId) {
		this.mInfoBase = mInfoBase;
		this.mInterfaceData = mInterfaceData;
		this.dataId=dataId;
	}

	@Override
	public void run() {
		Map<String, String> params = UtilHttpRequest.getPayOrderParams(mInfoBase,dataId);
		UtilLog.printLog("ThreadPayOrder:"+AppData.urlPay+params);
		// The fourth argument is 30000 here, where the other request threads pass 3000.
		String response = downloadFromPost(AppData.urlPay, params, "utf-8", 30000, 3, true);
		System.out.println("infoBasePay>3>>"+response);
		UtilHttpResponse.onPayOrderResponse(mInterfaceData, response,
				getThreadType());
	}

	/**
	 * 1024 tags the payment result in the callback.
	 */
	@Override
	public int getThreadType() {
		return 1024;
	}

}
