package rainbow.listeners;

import android.view.View;

import rainbow.beans.BeanSinger;
import rainbow.common.AppState;

/** Takes a singer of the favourite-singer list off it (source: the list that made the cell). */
public class SingerScDeleteListener implements View.OnClickListener {
	BeanSinger mBeanSinger;
	int source;

	public SingerScDeleteListener(BeanSinger singer, int source) {
		this.mBeanSinger = singer;
		this.source = source;
	}

	@Override
	public void onClick(View v) {
		if (AppState.favoriteSingers.remove(mBeanSinger) && AppState.favoriteSingerTotal > 0)
			AppState.favoriteSingerTotal--;
	}
}
