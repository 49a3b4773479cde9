package rainbow.requests;

import com.thread.ThreadDownload;
import com.utils.JC;

import java.util.Map;

import rainbow.listeners.ResponseListener;
import rainbow.util.UtilHttpResponse;
import rainbow.util.UtilLog;

/**
 * A request of the second framework's lists: posts its tables to one endpoint of the content
 * server, stores a good answer where its list reads it (onResult) and tells the listener.
 * rainbow.data.RequestExecutor runs it.
 */
public abstract class BaseRequest extends ThreadDownload {
	String url;
	Map<String, String> params;
	ResponseListener mResponseListener;

	/** params null: the tables are already in the url's query (see rainbow.data.UrlBuilder). */
	protected BaseRequest(String url, Map<String, String> params) {
		this.url = url;
		this.params = params;
	}

	public void setResponseListener(ResponseListener l) {
		mResponseListener = l;
	}

	@Override
	public void run() {
		super.run();
		String strResponse = downloadFromPost(url, params, "utf-8", 3000, 3, true);
		UtilLog.printLog(getClass().getSimpleName() + ":" + url + " " + params + "\n response:" + strResponse);
		if (strResponse == null) {
			mResponseListener.onTimeOut();
			return;
		}
		JC jc = new JC();
		if (UtilHttpResponse.isAvaliable(jc, strResponse)) {
			onResult(jc);
			mResponseListener.onResponse(jc);
		} else {
			mResponseListener.onResponse(null);
		}
	}

	/** Stores a good answer for the list that reads it. */
	protected abstract void onResult(JC jc);
}
