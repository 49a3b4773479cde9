package rainbow.data;

import rainbow.listeners.ResponseListener;
import rainbow.requests.BaseRequest;
import rainbow.util.UtilThread;

/** Runs a request of rainbow.requests on its own thread; the listener hears the answer there. */
public class RequestExecutor {
	public static void execute(BaseRequest request, ResponseListener l) {
		request.setResponseListener(l);
		UtilThread.runThread(request);
	}
}
