/*
 * A nine-row song list with a title bar above the list frame and a pager bar below it. setData
 * reads AppState.songSearchResult for type 5, or AppState.songListResult for other types. The
 * total is taken from m_search for types 3 and 5, or from m_group for type 4, which also pushes
 * the playlist description to view 6 when hosted in ActivityMusicList. The key listener sends
 * D-pad up from the pager bar to the last filled row.
 */
package rainbow.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.interfaces.InterfaceWindow;
import com.priletec.ValueStatic;
import com.solralin.ActivityMusicList;
import com.solralin.R;

import com.beans.InfoBase;
import rainbow.common.AppState;
import rainbow.views.ViewManager;
import rainbow.views.GedanInfoView;

public class RelativeLayoutMusicList extends RelativeLayoutList implements
		View.OnKeyListener {

	public RelativeLayoutMusicList(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	public RelativeLayoutMusicList(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public RelativeLayoutMusicList(Context context) {
		super(context);
		initView(context);
	}

	/**
	 * The defaults are type 3 and nine rows. The list frame's existing layout params get a top
	 * margin of 41 scaled units so it clears the title bar, and the pager bar sits at 505 units.
	 */
	private void initView(Context context) {
		pageSize = 9;
		type = 3;
		View v = LayoutInflater.from(getContext()).inflate(
				R.layout.layout_music_list_title, null);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
				(int) (48 * ValueStatic.bsHeight));
		v.setLayoutParams(params);
		addView(v);
		params = (LayoutParams) viewList.getLayoutParams();
		params.topMargin = (int) (41 * ValueStatic.bsHeight);


		v = LayoutInflater.from(context).inflate(
				R.layout.layout_search_bottom, null);
		params = new LayoutParams(LayoutParams.MATCH_PARENT,
				(int) (44 * ValueStatic.bsHeight));
		params.topMargin = (int) (505 * ValueStatic.bsHeight);
		v.setLayoutParams(params);

		etPage = (EditText) v.findViewById(R.id.et_page);
		btCommit = (Button) v.findViewById(R.id.commit_page);
		btDel = (Button) v.findViewById(R.id.del_page);
		tvPage = (TextView) v.findViewById(R.id.tv_page);
		btUp = (Button) v.findViewById(R.id.up_page);
		btNext = (Button) v.findViewById(R.id.next_page);

		btUp.setOnClickListener(this);
		btNext.setOnClickListener(this);
		btCommit.setOnClickListener(this);
		btDel.setOnClickListener(this);

		etPage.setOnEditorActionListener(this);

		btUp.setOnKeyListener(this);
		btDel.setOnKeyListener(this);
		btNext.setOnKeyListener(this);
		etPage.setOnKeyListener(this);
		btCommit.setOnKeyListener(this);

		btCommit.setOnFocusChangeListener(this);
		btDel.setOnFocusChangeListener(this);
		btUp.setOnFocusChangeListener(this);
		btNext.setOnFocusChangeListener(this);
		etPage.setOnFocusChangeListener(this);

		addView(v);
	}

	/**
	 * The last row holding data in the latest setData; it is the D-pad-up target from the pager
	 * bar.
	 */
	FrameLayoutMusicItem endItem = null;

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Only acts on key-down while the list and endItem are visible; returning true stops the
		// default focus search.
		if (keyCode == KeyEvent.KEYCODE_DPAD_UP
				&& event.getAction() == KeyEvent.ACTION_DOWN
				&& viewList.getVisibility() == View.VISIBLE && endItem != null
				&& endItem.getVisibility() == View.VISIBLE) {
			endItem.imgPlay.requestFocus();
			return true;
		}
		return false;
	}

	/**
	 * Each shared list view is added only while it has no parent.
	 */
	public void onProduceView() {
		if (type == 5) {
			if (AppState.searchSongListView != null && AppState.searchSongListView.getParent() == null)
				viewList.addView(AppState.searchSongListView);

		} else {
			if (AppState.songListView != null && AppState.songListView.getParent() == null)
				viewList.addView(AppState.songListView);
		}

	}

	/**
	 * The first row gets focus only on the first successful bind of a non-search list.
	 */
	boolean isFirst = true;

	public void setData(InterfaceWindow windowinterface) {
		mInterfaceWindow = windowinterface;
		if (type == 5) {
			if (AppState.songSearchResult == null || windowinterface == null) {
				isUpdate = false;
				return;
			}
		} else {
			if (AppState.songListResult == null || windowinterface == null) {
				isUpdate = false;
				return;
			}
		}
		// Binding needs the list view already attached by onProduceView.
		if (viewList.getChildCount() == 0) {
			isUpdate = false;
			return;
		}
		isUpdate = true;
		InfoBase[] ds = null;
		int total = 0;
		// 搜索
		if (type == 5) {
			ds = AppState.songSearchResult.getValues("m_song");
			total = AppState.songSearchResult.get("m_search").getInt("total");
		}
		// 歌手歌曲或歌单
		else {
			ds = AppState.songListResult.getValues("m_song");
			if (type == 3) {
				total = AppState.songListResult.get(
						"m_search").getInt("total");
			}
			// 歌单
			else if (type == 4) {
				total = AppState.songListResult.get("m_group").getInt(
						"total");
				if (getContext() instanceof ActivityMusicList) {
					((GedanInfoView) ViewManager
							.getView(6))
							.setDescription(AppState.songListResult.get("m_group").get("cdesc"));
				}
			}
		}
		// A total of 20 gives 20/9 = 2 plus 1 for the remainder, so 3 pages; a total of 0 gives 1
		// page, then the "no songs" prompt.
		totalPage = total / pageSize;
		if (total % pageSize != 0 || total == 0)
			totalPage++;
		// 无数据，显示提示信息
		if (total == 0 || ds == null) {
			setPromt("暂无歌曲");
			return;
		}
		dismissLoadPromt();
		tvPage.setText(currentPage + "/" + totalPage);
		FrameLayoutMusicItem item;
		int dataSize = ds.length;
		// All nine slots are shown, and even-indexed slots get the striped background. Slots past
		// the data call showBg. Every data row except the last gets isShowLine true.
		for (int i = 0; i < pageSize; i++) {
			item = (FrameLayoutMusicItem) getItemChild(i);
			item.setVisibility(View.VISIBLE);
			item.setInterfaceWindow(windowinterface);
			if (i % 2 == 0)
				item.setBgDrawable(R.drawable.pic_music_item_bg);
			if (i < dataSize) {
				boolean isShowLine = false;
				if (i + 1 < dataSize)
					isShowLine = true;
				// 最后一条数据
				else
					endItem = item;
				// This local value shadows the field: item mode 4 is used for search lists and 6
				// otherwise.
				int type = 6;
				if (this.type == 5)
					type = 4;
				item.setData(ds[i], isShowLine, type);
				// 默认选中第一项
				if (this.type != 5 && i == 0 && isFirst) {
					isFirst = false;
					item.setFocus();
				}
			} else {
				item.showBg();
			}
		}
		isUpdate = false;
	}

	@Override
	public void update() {
		// Skipped until setData has been given a window.
		if (mInterfaceWindow != null)
			setData(mInterfaceWindow);
	}
}
