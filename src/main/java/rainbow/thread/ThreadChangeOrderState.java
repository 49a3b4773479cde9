/*
 * Sends an order-state change built from an InfoBase to the pay URL. The request parameters are
 * logged before sending, and the raw response is only printed. No callback is made to the stored
 * InterfaceData.
 */
package rainbow.thread;

import com.beans.InfoBase;
import com.interfaces.InterfaceData;
import com.thread.ThreadDownload;

import java.util.Map;

import rainbow.core.AppData;
import rainbow.util.UtilHttpRequest;
import rainbow.util.UtilLog;

public class ThreadChangeOrderState extends ThreadDownload
{
	InfoBase mInfoBase;

	InterfaceData mInterfaceData;

	public ThreadChangeOrderState(InterfaceData mInterfaceData,
			InfoBase mInfoBase)
	{
		this.mInfoBase = mInfoBase;
		this.mInterfaceData = mInterfaceData;
	}

	public void run()
	{
		Map<String, String> params = UtilHttpRequest
				.getChangeOderStateParams(mInfoBase);
		UtilLog.printLog("ThreadPayOrder:" + params);
		// Passes 30000 where the sibling threads pass 3000; the other arguments are the same.
		String response = downloadFromPost(AppData.urlPay, params,
				"utf-8", 30000, 3, true);
		System.out.println("ThreadChangeOrderState" + response);

	}

	@Override
	public int getThreadType()
	{
		return 1024;
	}

}
