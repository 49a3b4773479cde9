package rainbow.common;

import android.os.Handler;
import android.view.View;

import com.beans.BitmapManager;
import com.interfaces.InterfaceCircleView;
import com.solralin.BaseActivity;
import com.utils.JC;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rainbow.beans.BeanMusic;
import rainbow.beans.BeanSinger;
import rainbow.core.AppData;

/**
 * Shared state of the second framework's screens (ActivityAll, ActivitySearch, ActivityMusicList,
 * ActivityHelp, BroadcastVoice and their rainbow.ui views). It is AppData plus what those screens keep
 * besides: the members AppData already holds (mac, DeviceInfo ...) are read through it.
 */
public class AppState extends AppData {

	/** A BaseActivity has been created in this process. */
	public static boolean appRunning = false;
	/** The BaseActivity last resumed (its isShowing says whether it is still in front). */
	public static BaseActivity currentActivity = null;
	/** ActivitySearch was opened from the player (intent extra isPlayer). */
	public static boolean fromPlayer = false;
	/** Whether the screens show their move button (bt_move). */
	public static boolean moveButtonState = false;
	/** Page id written into every rainbow.beans.BeanLog. */
	public static String currentPage = "";
	/** Signed-in user; the type 7 list loads only when it is set. */
	public static String userId = "";

	/** Marquee and main handler of the current screen (BaseActivity sets them). */
	public static Handler marqueeHandler = null;
	public static Handler mainHandler = null;

	/** Tile geometry: design units times scale, plus margin and padding, shifted by the offsets. */
	public static float baseScale = 1f;
	public static int baseMargin = 0;
	public static int basePadding = 4;
	public static float gridScale = 1f;
	public static int gridOffset = 0;
	public static int gridPadding = 4;
	public static int offsetX = 0;
	public static int offsetY = 0;
	/** Focus ring sizes around tiles, rows and keys. */
	public static int focusBorderWidth = 0;
	public static int secondaryFocusBorderWidth = 0;
	public static int borderPadding = 0;
	public static int focusPadding = 4;
	public static int circleOffset = 4;
	public static int circlePadding = 4;
	public static int playerBorder = 4;

	/** Group id -> index of its navigation group / list item. */
	public static Map<String, Integer> groupIndexMap = new HashMap<String, Integer>();
	public static Map<String, Integer> gidIndexMap = new HashMap<String, Integer>();
	/** Image loaders per page index: of the main screens, of the other screens, of the media tiles. */
	public static Map<Integer, BitmapManager> mainBitmapManageMap = new HashMap<Integer, BitmapManager>();
	public static Map<Integer, BitmapManager> otherBitmapManageMap = new HashMap<Integer, BitmapManager>();
	public static Map<Integer, BitmapManager> bitmapManages = new HashMap<Integer, BitmapManager>();

	/** Answers of the lists: song search, singer search, a singer's songs or a playlist, hot recommendations. */
	public static JC songSearchResult = null;
	public static JC singerSearchResult = null;
	public static JC songListResult = null;
	public static JC hotRecommendData = null;

	/** Row containers the lists attach (one child per row, tagged R.id.tag_list_item). */
	public static View searchSongListView = null;
	public static View songListView = null;
	public static View singerListView = null;
	public static View hotRecommendView = null;
	public static View favoriteMusicView = null;
	public static View selectedMusicView = null;
	public static View favoriteSingerView = null;
	public static View yxListView = null;

	/** Favourite and selected songs, favourite singers: the current page and the totals. */
	public static ArrayList<BeanMusic> favoriteMusics = new ArrayList<BeanMusic>();
	public static int favoriteMusicTotal = 0;
	public static ArrayList<BeanMusic> selectedMusics = new ArrayList<BeanMusic>();
	public static int selectedMusicTotal = 0;
	public static ArrayList<BeanSinger> favoriteSingers = new ArrayList<BeanSinger>();
	public static int favoriteSingerTotal = 0;

	/** The song being played and the player view told about it. */
	public static BeanMusic currentMusic = null;
	public static InterfaceCircleView musicPlayer = null;

	/** Text from BroadcastVoice, typed into ActivitySearch when it opens. */
	private static String searchText = "";

	/** Busy flags of the play buttons, by list (state(list, 4) takes, state(list, 3) frees). */
	private static Map<Integer, Boolean> busy = new HashMap<Integer, Boolean>();

	public static String getSearchText() {
		return searchText;
	}

	public static void setSearchText(String text) {
		searchText = text;
	}

	/**
	 * Op 4 takes the list's play flag: Boolean.TRUE when it was free, FALSE while a play is in
	 * progress. Op 3 frees it again.
	 */
	public static synchronized Object state(int list, int op) {
		if (op == 4) {
			if (Boolean.TRUE.equals(busy.get(list)))
				return Boolean.FALSE;
			busy.put(list, true);
			return Boolean.TRUE;
		}
		if (op == 3)
			busy.put(list, false);
		return Boolean.TRUE;
	}
}
