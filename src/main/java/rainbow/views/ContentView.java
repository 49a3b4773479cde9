package rainbow.views;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.beans.InfoBase;
import com.solralin.BaseActivity;
import com.solralin.R;

import java.util.ArrayList;
import java.util.Arrays;

import rainbow.base.ViewBase;
import rainbow.common.AppState;
import rainbow.navigation.FocusRecorder;
import rainbow.navigation.NavigationHolder;
import rainbow.presenter.EntryPresenter;
import rainbow.ui.FrameLayoutImageData;
import rainbow.ui.ViewType1;
import rainbow.util.UtilView;

/**
 * The entry page (view type 18, ActivityAll): the tiles of one entry (a group of the home page) at
 * their design positions. Its EntryPresenter loads them; it is navigation 1, where the focused tile
 * records its group.
 */
public class ContentView extends ViewBase implements AllPanel, FocusRecorder {
	FrameLayoutImageData imageData;
	EntryPresenter mEntryPresenter;
	String focusGid = null;

	public ContentView(BaseActivity activity) {
		super(activity);
		FrameLayout root = new FrameLayout(activity);
		imageData = new FrameLayoutImageData(activity);
		root.addView(imageData, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT));
		Button move = new Button(activity);
		move.setId(R.id.bt_move);
		move.setVisibility(View.GONE);
		root.addView(move, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT));
		contentView = root;
		mEntryPresenter = new EntryPresenter(activity, this);
		NavigationHolder.put(1, this);
	}

	@Override
	public Object getPresenter() {
		return mEntryPresenter;
	}

	/** Lays out the entry's tiles (m_page rows), loads their images and focuses the first. */
	public void showTiles(InfoBase[] tiles) {
		imageData.removeAllViews();
		AppState.otherBitmapManageMap.put(0, mActivity.getBitmapManage());
		ArrayList<InfoBase> list = new ArrayList<InfoBase>(Arrays.asList(tiles));
		for (InfoBase tile : tiles) {
			ViewType1 view = new ViewType1(mActivity);
			view.setData(tile, 0);
			boolean[] edge = UtilView.getPosition(tile, list);
			view.setPosition(edge[2], edge[3], edge[0], edge[1]);
			view.setFocusable(true);
			imageData.addView(view);
		}
		imageData.setImgData();
		if (imageData.getChildCount() > 0)
			imageData.getChildAt(0).requestFocus();
	}

	/** The entry is one page of tiles: at its edges there is nothing further to show. */
	@Override
	public void onLeftEdge() {
	}

	@Override
	public void onRightEdge() {
	}

	@Override
	public void recordFocus(String gid) {
		focusGid = gid;
	}

	@Override
	public void recordFocus(int id) {
		focusGid = String.valueOf(id);
	}
}
