/*
 * Posts a group request to AppData.urlGroupPage on a worker thread and routes the response to
 * mInterfaceJC through UtilHttpResponse.onGroupGet with type 1002.
 */
package rainbow.thread;

import com.interfaces.InterfaceData;
import com.thread.ThreadDownload;

import java.util.Map;

import rainbow.core.AppData;
import rainbow.util.UtilHttpRequest;
import rainbow.util.UtilHttpResponse;

public class ThreadGetPage extends ThreadDownload {


	InterfaceData mInterfaceJC;
	public String mGroupId;

	public ThreadGetPage(InterfaceData interfaceJC, String groupId) {

		this.mInterfaceJC = interfaceJC;
		this.mGroupId = groupId;

	}

	@Override
	public void run() {
		super.run();
		// The group id sent comes from AppData.indexPageID, read at run time.
		Map<String, String> params = UtilHttpRequest.getGroupParams(AppData.indexPageID);
		String strResponse = downloadFromPost(AppData.urlGroupPage, params, "utf-8", 3000, 3, true);

		// No cache path is passed here, unlike the downloads in ThreadGetStyle, and the literal
		// 1002 matches getThreadType().
		UtilHttpResponse.onGroupGet(mInterfaceJC, strResponse, null, 1002);
	}

	@Override
	public int getThreadType() {
		return 1002;
	}
}
