/*
 * Resets shared AppData state and reads fields of InfoBase records. The "showmode" value picks
 * list or GIF display. A tag on a view remembers the last menu key so callers can skip a redraw
 * that would change nothing. The entries of "columnwidth" are added up into one width.
 */
package rainbow.util;

import android.content.Context;
import android.view.View;

import com.beans.InfoBase;
import com.solralin.R;

import rainbow.core.AppData;
import rainbow.core.AppInfo;

public class UtilInfo {

	/**
	 * Puts the AppData flags back to their start values, sets menuArray to null and empties
	 * indexList and each map listed here, so the next start fetches config, index group and index
	 * page again.
	 */
	public static void clearAllData() {
		AppData.isAppStart = false;
		AppData.indexList.clear();
		AppData.menuArray = null;

		AppData.isLogin = false;
		AppData.isStartup = false;
		AppData.indexHaveVideo = false;
		AppData.isInitVitamioPlayer = false;

		AppData.typeWelcome = 0;
		AppData.isGetConfig = false;
		AppData.isGetIndexGroup = false;
		AppData.isGetIndexPage = false;

		AppData.mapFragment.clear();
		AppData.mapDots.clear();
		AppData.mapIndexView.clear();
		AppData.mapContentPager.clear();
		AppData.mapFootPager.clear();
		AppData.mapContentFirstID.clear();
		AppData.mapContentID.clear();
		AppData.mapFootID.clear();
		AppData.mapContentBorderView.clear();
		AppData.mapFootBorderView.clear();
		AppData.mapMenu.clear();
	}

	public static String getUid(Context context) {
		return AppInfo.INSTANCE.getUID();
	}

	/**
	 * True only when "showmode" is exactly "2"; a record without the field gives false.
	 */
	public static boolean checkDataIsList(InfoBase mInfoBase) {
		if (mInfoBase.get("showmode") != null) {
			if (mInfoBase.get("showmode").equals("2")) {
				return true;
			}
		}
		return false;
	}

	/**
	 * True only when "showmode" is exactly "3"; a record without the field gives false.
	 */
	public static boolean checkDataIsGif(InfoBase mInfoBase) {
		if (mInfoBase.get("showmode") != null) {
			if (mInfoBase.get("showmode").equals("3")) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 是否需要更新歌曲播放菜单
	 */
	public static boolean isUpdate(InfoBase mInfoBase, View mView, int... actions) {
		Object tag = mView.getTag(R.id.tag_music_info);
		int ctype = 1;
		// Any ctype other than 3 becomes 1, so only the difference between 3 and the rest affects
		// the key.
		if (mInfoBase.getInt("ctype") == 3) {
			ctype = 2;
		}
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < actions.length; i++) {
			sb.append(actions[i] + ",");
		}

		// Key example: free "1", ctype 3 (so 2), actions 4 and 5 give "1,2,4,5,".
		String str_tag = mInfoBase.get("free") + "," + ctype + "," + sb.toString();
		// The first call on a view always stores the key and returns true; later calls return
		// false only when the stored key is identical.
		if (tag == null) {
			mView.setTag(R.id.tag_music_info, str_tag);
		} else if (((String) tag).equals(str_tag)) {
			return false;
		} else {
			mView.setTag(R.id.tag_music_info, str_tag);
		}
		return true;
	}

	/**
	 * 通过"columnwidth"累加获取宽度
	 */
	public static int getWidthByColumn(InfoBase mInfoBase) {
		// Entries that fail to parse are logged and skipped, so "100,x,50" gives 150 and an empty
		// entry adds nothing.
		String[] array = mInfoBase.get("columnwidth").split(",");
		int width = 0;
		for (int i = 0; i < array.length; i++) {
			try {
				width += Integer.parseInt(array[i]);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return width;
	}

	public static int[] findPosition(String strPosition) {
		return null;
	}
}
