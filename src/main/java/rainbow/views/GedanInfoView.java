/*
 * Builds the playlist screen in code: the constructor places a title, a description and a paged
 * song list at design positions scaled by ValueStatic's factors. loadList then points the list at
 * a singer or a group and starts its first load. The description is set on its own through
 * setDescription, apart from the name and the load.
 */
package rainbow.views;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.priletec.ValueStatic;
import com.solralin.BaseActivity;
import com.solralin.R;

import rainbow.base.ViewBase;
import rainbow.common.AppState;
import rainbow.data.DataLoader;
import rainbow.ui.RelativeLayoutMusicList;

/**
 * The playlist page (view type 6, ActivityMusicList): the list's name and description over its
 * songs, a page at a time. Type 3 lists a singer's songs, any other type a playlist (group).
 */
public class GedanInfoView extends ViewBase {
	TextView tvName, tvDescription;
	RelativeLayoutMusicList songList;

	public GedanInfoView(BaseActivity activity) {
		super(activity);
		FrameLayout root = new FrameLayout(activity);
		tvName = new TextView(activity);
		tvName.setTextColor(Color.WHITE);
		tvName.setTextSize(28 * ValueStatic.bsHeight);
		// Positions are design pixels times the scale factors: with bsWidth 1.5 the name column is
		// 540 wide and starts 90 from the left.
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) (360 * ValueStatic.bsWidth),
				FrameLayout.LayoutParams.WRAP_CONTENT);
		params.leftMargin = (int) (60 * ValueStatic.bsWidth);
		params.topMargin = (int) (60 * ValueStatic.bsHeight);
		root.addView(tvName, params);
		tvDescription = new TextView(activity);
		tvDescription.setTextColor(Color.LTGRAY);
		tvDescription.setTextSize(20 * ValueStatic.bsHeight);
		params = new FrameLayout.LayoutParams((int) (360 * ValueStatic.bsWidth), FrameLayout.LayoutParams.WRAP_CONTENT);
		params.leftMargin = (int) (60 * ValueStatic.bsWidth);
		// The description starts 70 scaled units below the name, in the same 360-wide left column;
		// the song list fills the area to their right from x 460.
		params.topMargin = (int) (130 * ValueStatic.bsHeight);
		root.addView(tvDescription, params);
		songList = new RelativeLayoutMusicList(activity);
		songList.setInterfaceWindow(activity);
		params = new FrameLayout.LayoutParams((int) (780 * ValueStatic.bsWidth), (int) (560 * ValueStatic.bsHeight));
		params.leftMargin = (int) (460 * ValueStatic.bsWidth);
		params.topMargin = (int) (60 * ValueStatic.bsHeight);
		root.addView(songList, params);
		// The row container goes into AppState before onProduceView, since the lists attach the
		// AppState row containers (see MusicRows); it is built for exactly the list's page size.
		AppState.songListView = MusicRows.songRows(activity, songList.getPageSize());
		songList.onProduceView();
		Button move = new Button(activity);
		move.setId(R.id.bt_move);
		move.setVisibility(View.GONE);
		root.addView(move, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT));
		contentView = root;
	}

	/** Shows the list's name and loads its first page. */
	public void loadList(String id, String name, int type) {
		tvName.setText(name);
		// Type 3 sets a singer id and every other type a group id, so the list knows which kind of
		// list to fetch.
		if (type == 3)
			songList.setSingerId(id);
		else
			songList.setGdId(id);
		// The load comes after the id is set, so the first page fetched is of this list.
		DataLoader.load(mActivity, songList);
	}

	public void setDescription(String description) {
		tvDescription.setText(description);
	}
}
