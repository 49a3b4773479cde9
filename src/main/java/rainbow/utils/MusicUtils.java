package rainbow.utils;

import android.content.Context;

import com.interfaces.InterfaceData;

import rainbow.core.AppData;
import rainbow.thread.ThreadGetSongDetail;
import rainbow.util.UtilThread;

/** Fetches a song's detail (Song: its video url) for the screen, which hears it through setJC. */
public class MusicUtils {
	public static void loadMusic(Context context, int id) {
		UtilThread.runThread(new ThreadGetSongDetail(context, (InterfaceData) context, id + "", AppData.rate + ""));
	}
}
