package rainbow.listeners;

import android.view.View;

import com.activity.BaseFragmentActivity;

import rainbow.beans.BeanMusic;
import rainbow.common.AppState;
import rainbow.db.DbMusicYdUtil;

/** Takes a song off the selected songs (the local music_user_yd table and AppState.selectedMusics). */
public class DeleteCategoryListener implements View.OnClickListener {
	BeanMusic mBeanMusic;
	int source;

	public DeleteCategoryListener(BeanMusic music, int source) {
		this.mBeanMusic = music;
		this.source = source;
	}

	@Override
	public void onClick(View v) {
		DbMusicYdUtil.controlDb((BaseFragmentActivity) v.getContext(), mBeanMusic.getInfoBase().getInt("yd_id"), 103);
		if (AppState.selectedMusics.remove(mBeanMusic) && AppState.selectedMusicTotal > 0)
			AppState.selectedMusicTotal--;
	}
}
