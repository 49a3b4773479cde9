/*
 * Loads one page of the user's own songs from a local table and publishes it as shared state. run
 * picks the table by type and queries it with op 100. onResult turns the rows into BeanMusic items
 * and a total. The listener hears the raw result in every case.
 */
package rainbow.requests;

import android.content.Context;

import com.activity.BaseFragmentActivity;
import com.beans.InfoBase;
import com.utils.JC;

import java.util.ArrayList;

import rainbow.beans.BeanGetMyData;
import rainbow.beans.BeanMusic;
import rainbow.common.AppState;
import rainbow.db.DbMusicScUtil;
import rainbow.db.DbMusicYdUtil;

/**
 * A page of the user's own songs, from the local tables: type 2 the favourites (music_user_sc) into
 * AppState.favoriteMusics, type 1 the selected songs (music_user_yd) into AppState.selectedMusics.
 */
public class MyDataRequest extends BaseRequest {
	Context context;
	BeanGetMyData mBeanGetMyData;

	public MyDataRequest(Context context, BeanGetMyData data) {
		super(null, null);
		this.context = context;
		this.mBeanGetMyData = data;
	}

	@Override
	public void run() {
		JC jc;
		// Any type other than 2 reads the selected table, whose helper needs the context to be a
		// BaseFragmentActivity; any other Context throws a ClassCastException here.
		if (mBeanGetMyData.getType() == 2)
			jc = (JC) DbMusicScUtil.controlDb(context, mBeanGetMyData.getLimit(), 100);
		else
			jc = (JC) DbMusicYdUtil.controlDb((BaseFragmentActivity) context, mBeanGetMyData.getLimit(), 100);
		// A null result skips onResult, so AppState keeps its previous list and total, but the
		// listener is still called, with null.
		if (jc != null)
			onResult(jc);
		mResponseListener.onResponse(jc);
	}

	@Override
	protected void onResult(JC jc) {
		ArrayList<BeanMusic> list = new ArrayList<BeanMusic>();
		InfoBase[] songs = jc.getValues("m_song");
		if (songs != null)
			for (InfoBase song : songs)
				list.add(BeanMusic.getBeanMusic(song, mBeanGetMyData.getType() == 2 ? 2 : 1));
		InfoBase page = jc.get("m_search");
		// Without m_search the total is the rows on this page, so 5 songs give 5; a negative
		// server total is clamped, so -1 gives 0.
		int total = page == null ? list.size() : Math.max(page.getInt("total"), 0);
		if (mBeanGetMyData.getType() == 2) {
			AppState.favoriteMusics = list;
			AppState.favoriteMusicTotal = total;
		} else {
			AppState.selectedMusics = list;
			AppState.selectedMusicTotal = total;
		}
	}
}
