package rainbow.views;

import android.util.SparseArray;

import com.solralin.BaseActivity;

import rainbow.base.ViewBase;

/**
 * The pages of the second framework's screens by view type: 4 search keyboard (KeyboardChars),
 * 6 playlist (GedanInfoView), 18 entry content (ContentView). getView gives null while no screen of
 * that type exists.
 */
public class ViewManager {
	static SparseArray<ViewBase> views = new SparseArray<ViewBase>();

	public static ViewBase getView(int viewType) {
		return views.get(viewType);
	}

	/** Builds the page of viewType for the activity; the newest screen of a type is the one kept. */
	public static ViewBase createView(BaseActivity activity, int viewType) {
		ViewBase view;
		switch (viewType) {
		case 4:
			view = new KeyboardChars(activity);
			break;
		case 6:
			view = new GedanInfoView(activity);
			break;
		case 18:
			view = new ContentView(activity);
			break;
		default:
			throw new IllegalArgumentException("no page of view type " + viewType);
		}
		views.put(viewType, view);
		return view;
	}

	/** Forgets the page when its screen ends (unless a newer screen of the type replaced it). */
	public static void removeView(int viewType, ViewBase view) {
		if (view != null && views.get(viewType) == view) {
			views.remove(viewType);
		}
	}
}
