package rainbow.navigation;

import android.util.SparseArray;

/** The navigations of the screens by index (1: the one the focused tiles report to). */
public class NavigationHolder {
	static SparseArray<Object> navigations = new SparseArray<Object>();

	public static Object get(int index) {
		return navigations.get(index);
	}

	public static void put(int index, Object navigation) {
		navigations.put(index, navigation);
	}
}
