package rainbow.interfaces;

/** The tab bar of the "my music" lists: a list that gains focus names its tab (its view id). */
public interface InterfaceNavigation {
	void onNavigationFocus(int tabId);
}
