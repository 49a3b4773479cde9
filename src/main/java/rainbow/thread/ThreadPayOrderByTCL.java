/*
 * Worker thread that posts an order-creation request for one product and id to AppData.urlPay and
 * reports the outcome to an InterfaceData under thread type 1036. The result is always an m_order
 * record whose payflag is yes or no and which carries a user message, so the caller gets a
 * callback whether the request succeeded or not.
 */
package rainbow.thread;

import com.beans.InfoBase;
import com.interfaces.InterfaceData;
import com.thread.ThreadDownload;
import com.utils.JC;

import java.util.Map;

import rainbow.core.AppData;
import rainbow.util.UtilHttpRequest;
import rainbow.util.UtilHttpResponse;
import rainbow.util.UtilLog;

public class ThreadPayOrderByTCL extends ThreadDownload {

	String dataId;
	InfoBase mInfoBase;
	InterfaceData mInterfaceData;

	public ThreadPayOrderByTCL(InterfaceData mInfaceData, InfoBase mInfo,
			String id) {
		super();
		mInfoBase = mInfo;
		mInterfaceData = mInfaceData;
		dataId = id;
	}

	@Override
	public void run() {
		// Request parameters are built from the product record and the id passed to the
		// constructor.
		Map<String, String> params = UtilHttpRequest.getPayOrderParams(mInfoBase, dataId);
		UtilLog.printLog("ThreadPayOrder:" + params);
		String strResponse = downloadFromPost(AppData.urlPay, 
				params, "utf-8", 30000, 3,true);
		System.out.println("---------"+strResponse);
		JC mJC = new JC();
		InfoBase mInfo = new InfoBase("m_order");
		if (UtilHttpResponse.isAvaliable(mJC, strResponse)) {
			mInfo.set("payflag", "yes");
			mInfo.set("msg", "创建订单成功");
			mJC.put(mInfo);
			mInterfaceData.setJC(getThreadType(), mJC);
		} else {
			mInfo.set("payflag", "no");
			mInfo.set("msg", "创建订单失败，请检查网络后重试");
			mJC.put(mInfo);
			mInterfaceData.setJC(getThreadType(), mJC);
		}
	}

	@Override
	public int getThreadType() {
		return 1036;
	}
}
