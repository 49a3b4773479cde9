package rainbow.listeners;

import android.view.View;

import com.beans.InfoBase;

import rainbow.beans.BeanSinger;
import rainbow.common.AppState;

/** Takes the singer off the favourite singers (AppState.favoriteSingers), matched by id. */
public class SingerDeleteListener implements View.OnClickListener {
	InfoBase mInfoBase;

	public SingerDeleteListener(InfoBase singer) {
		this.mInfoBase = singer;
	}

	@Override
	public void onClick(View v) {
		for (BeanSinger s : AppState.favoriteSingers) {
			if (s.getSingerId() == mInfoBase.getInt("id")) {
				AppState.favoriteSingers.remove(s);
				if (AppState.favoriteSingerTotal > 0)
					AppState.favoriteSingerTotal--;
				break;
			}
		}
	}
}
