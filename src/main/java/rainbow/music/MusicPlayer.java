package rainbow.music;

import android.content.Context;

import com.activity.BaseFragmentActivity;
import com.beans.InfoBase;
import com.interfaces.InterfaceData;

import rainbow.bean.BeanMusicYd;
import rainbow.beans.BeanMusic;
import rainbow.common.AppState;
import rainbow.db.DbMusicYdUtil;
import rainbow.thread.ThreadCollect;
import rainbow.util.UtilThread;

/**
 * The song lists of the player screens, by operation: 101 adds the song to the selected songs,
 * 102 to the favourites (collect), 110 answers the song last selected, 113 makes the song the one
 * to play and answers it. The context is the screen (a BaseFragmentActivity and InterfaceData).
 */
public class MusicPlayer {
	public static Object play(Context context, BeanMusic music, int op) {
		switch (op) {
		case 101: {
			InfoBase info = music.getInfoBase();
			BeanMusicYd mBeanMusicYd = new BeanMusicYd();
			mBeanMusicYd.setData(info.toJSONWithTable());
			mBeanMusicYd.setMusicId(info.getInt("id"));
			DbMusicYdUtil.controlDb((BaseFragmentActivity) context, mBeanMusicYd, 101);
			AppState.selectedMusics.add(music);
			AppState.selectedMusicTotal++;
			return null;
		}
		case 102:
			UtilThread.runThread(new ThreadCollect((BaseFragmentActivity) context, (InterfaceData) context,
					music.getInfoBase()));
			AppState.favoriteMusics.add(music);
			AppState.favoriteMusicTotal++;
			return null;
		case 110:
			return AppState.selectedMusics.isEmpty() ? null
					: AppState.selectedMusics.get(AppState.selectedMusics.size() - 1);
		case 113:
			return music;
		default:
			return null;
		}
	}
}
