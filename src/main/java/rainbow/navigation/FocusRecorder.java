package rainbow.navigation;

/** Remembers which group (gid) or view (id) last had focus, to give it back later. */
public interface FocusRecorder {
	void recordFocus(String gid);

	void recordFocus(int id);
}
