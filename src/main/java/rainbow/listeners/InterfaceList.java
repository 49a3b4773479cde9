package rainbow.listeners;

/** A list that redraws itself from the shared state (AppState) when told. */
public interface InterfaceList {
	void update();
}
