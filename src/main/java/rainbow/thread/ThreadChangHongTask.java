/*
 * Runs on a download thread: marks the app started, posts the config parameters to
 * AppData.urlConfig, fills a new JC from the reply and hands it to the InterfaceData given at
 * construction.
 */
package rainbow.thread;

import com.interfaces.InterfaceData;
import com.thread.ThreadDownload;
import com.utils.JC;

import java.util.Map;

import rainbow.core.AppData;
import rainbow.util.UtilHttpRequest;
import rainbow.util.UtilHttpResponse;

public class ThreadChangHongTask extends ThreadDownload {
	InterfaceData mInterfaceJC;
	public ThreadChangHongTask(InterfaceData interfaceJC) {
		mInterfaceJC = interfaceJC;
	}
	@Override
	public void run() {
		super.run();
		//从中可以直接获得配置文件
		AppData.isAppStart = true;
		Map<String ,String>params = UtilHttpRequest.getConfigParams();
		String strResponse = downloadFromPost(AppData.urlConfig,params,"utf-8",3000,3,true);
		JC mJC = new JC();
		UtilHttpResponse.isAvaliable(mJC,strResponse);
		// The callback receives the JC after isAvaliable, with no check here on whether the
		// response was usable.
		mInterfaceJC.setJC(mJC);
	}
}
