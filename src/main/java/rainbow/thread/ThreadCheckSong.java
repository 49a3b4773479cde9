/*
 * Asks the server about one song id and forwards the response to the InterfaceData callback
 * through UtilHttpResponse.onCheckSong, tagged with thread type 1028. The parameters are logged
 * before the POST.
 */
package rainbow.thread;

import com.interfaces.InterfaceData;
import com.thread.ThreadDownload;

import java.util.Map;

import rainbow.core.AppData;
import rainbow.util.UtilHttpRequest;
import rainbow.util.UtilHttpResponse;
import rainbow.util.UtilLog;

public class ThreadCheckSong extends ThreadDownload
{
	String songId;

	InterfaceData mInterfaceData;

	public ThreadCheckSong(InterfaceData mInterfaceData, String songId)
	{
		this.mInterfaceData = mInterfaceData;
		this.songId = songId;
	}

	public void run()
	{
		super.run();
		Map<String, String> params = UtilHttpRequest.getCheckSong(songId);
		UtilLog.printLog("ThreadCheckSong:" + params);
		String strResponse = downloadFromPost(AppData.urlCheckSong, params,
				"utf-8", 3000, 3, true);		
		// The response is handed over even when the download returns nothing, so onCheckSong must
		// handle an empty or null string.
		UtilHttpResponse.onCheckSong(mInterfaceData, strResponse, getThreadType());
	}

	@Override
	public int getThreadType()
	{
		return 1028;
	}
}
