package rainbow.listener;

import android.view.View;

import com.activity.BaseFragmentActivity;

import rainbow.core.AppData;
import rainbow.util.UtilFoward;

/** Plays the song of the id in the player (source: the list that made the row). */
public class PlayByIdClickListener implements View.OnClickListener {
	String id;
	int source;

	public PlayByIdClickListener(String id, int source) {
		this.id = id;
		this.source = source;
	}

	@Override
	public void onClick(View v) {
		UtilFoward.showPlayer((BaseFragmentActivity) v.getContext(), id, AppData.rate + "", 1, 1);
	}
}
