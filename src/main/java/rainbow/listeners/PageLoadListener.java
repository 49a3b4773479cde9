package rainbow.listeners;

/**
 * A paged list that rainbow.data.DataLoader loads: startLoad sends its request, then loadComplete
 * (99 loaded, 100 the server refused) or timeOut (no answer) runs on the main thread.
 */
public interface PageLoadListener {
	void loadComplete(int code);

	void startLoad(ResponseListener l);

	void timeOut();
}
