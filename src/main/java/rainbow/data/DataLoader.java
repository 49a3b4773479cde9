package rainbow.data;

import com.solralin.BaseActivity;
import com.utils.JC;

import rainbow.core.AppData;
import rainbow.listeners.PageLoadListener;
import rainbow.listeners.ResponseListener;
import rainbow.util.UtilFoward;

/**
 * Loads the pages of the second framework's lists, and opens the screens they lead back to.
 */
public class DataLoader {
	/**
	 * Lets the list send its request; the answer comes back on the main thread as loadComplete(99)
	 * (stored, the list redraws), loadComplete(100) (refused) or timeOut().
	 */
	public static void load(final BaseActivity activity, final PageLoadListener list) {
		list.startLoad(new ResponseListener() {
			@Override
			public void onResponse(final JC jc) {
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						list.loadComplete(jc != null ? 99 : 100);
					}
				});
			}

			@Override
			public void onTimeOut() {
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						list.timeOut();
					}
				});
			}
		});
	}

	/**
	 * Opens a page from the search: 2 is the player (UtilFoward.showPlayer) on the song id; isExit
	 * makes the player's Back end the app. The player starts its songs from the beginning, so the
	 * position is not handed on.
	 */
	public static void openPage(BaseActivity activity, int page, String id, long position, boolean isExit) {
		if (page == 2) {
			UtilFoward.showPlayer(activity, id, AppData.rate + "", 1, 1, isExit);
		}
	}
}
