package rainbow.listeners;

import com.utils.JC;

/** Told the answer of a request run by rainbow.data.RequestExecutor, on the request's thread. */
public interface ResponseListener {
	/** The answer (already stored where its list reads it), or null when the server refused it. */
	void onResponse(JC jc);

	/** No answer came. */
	void onTimeOut();
}
