/*
 * Favorites list panel that stacks a title header, the inherited list area and a bottom pager bar,
 * with the pager buttons and page field reporting back to this object as listeners. setData fills
 * a page of nine item views from the shared PlayerState.musicList and shows the page count derived
 * from PlayerState.musicTotal. refreshList reruns setData with the window stored by the last
 * successful call. The loading flag is raised only while rows are bound and is lowered on each
 * return path.
 */
package rainbow.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solralin.R;
import com.window.InterfaceWindow;
import com.util.DisplayScale;
import rainbow.beans.BeanMusic;
import rainbow.core.PlayerState;

/**
 * 收藏列表
 */
public class RelativeLayoutScMusic extends BaseRelativeLayout {
	public RelativeLayoutScMusic(Context context) {
		super(context);
		initViews(context);
	}

	public RelativeLayoutScMusic(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	public RelativeLayoutScMusic(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}

	/**
	 * Adds the shared player view only when it has no parent, since an Android view attached to
	 * two parents throws.
	 */
	public void attachPlayer() {
		if (PlayerState.playerView != null
				&& PlayerState.playerView.getParent() == null) {
			listLayout.addView(PlayerState.playerView);
		}
	}

	void initViews(Context context) {
		mode = 1;
		pageSize = 9;

		View view = LayoutInflater.from(getContext()).inflate(
				R.layout.layout_sc_list_title, null);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		view.setLayoutParams(lp);
		addView(view);

		// Shift the list down 41 scaled units so it starts below the title header added above.
		LayoutParams params = (LayoutParams) listLayout.getLayoutParams();
		params.topMargin = (int) (41f * DisplayScale.scale);

		view = LayoutInflater.from(context).inflate(R.layout.layout_sc_bottom,
				null);
		lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		// The pager bar sits at a fixed 485 scaled units from the top rather than following the
		// list's height.
		lp.topMargin = (int) (485.0f * DisplayScale.scale);
		view.setLayoutParams(lp);

		pageEditText = (EditText) view.findViewById(R.id.et_page);
		commitPageButton = (Button) view.findViewById(R.id.commit_page);
		deletePageButton = (Button) view.findViewById(R.id.del_page);
		pageTextView = (TextView) view.findViewById(R.id.tv_page);
		upPageButton = (Button) view.findViewById(R.id.up_page);
		nextPageButton = (Button) view.findViewById(R.id.next_page);
		upPageButton.setOnClickListener(this);
		nextPageButton.setOnClickListener(this);
		commitPageButton.setOnClickListener(this);
		deletePageButton.setOnClickListener(this);
		pageEditText.setOnEditorActionListener(this);

		this.addView(view);
	}

	@Override
	public void refreshList() {
		setData(interfaceWindow);
	}

	/**
	 * Steps back one page when the current page's first item number exceeds the total, e.g.
	 * pageSize 9, total 18, pageIndex 3 gives 19 > 18, so pageIndex becomes 2; it never goes below
	 * 1.
	 */
	public void clampPageIndex() {
		if ((pageIndex - 1) * pageSize + 1 > PlayerState.musicTotal && pageIndex > 1)
			pageIndex--;
	}

	public void setData(InterfaceWindow i) {
		if (i == null) {
			loading = false;
			return;
		}
		this.interfaceWindow = i;
		// Without rows in listLayout there is nothing to bind into, so the call ends early.
		if (listLayout.getChildCount() == 0) {
			loading = false;
			return;
		}

		resetItems();
		loading = true;

		int listSize = PlayerState.musicList.size();
		// Ceiling division, e.g. total 20 gives 2 full pages plus a remainder, so 3; a total of 0
		// still counts as 1 page, showing "1/1".
		pageCount = PlayerState.musicTotal / pageSize;
		if (PlayerState.musicTotal % pageSize != 0 || PlayerState.musicTotal == 0)
			pageCount++;
		pageTextView.setText(pageIndex + "/" + pageCount);

		for (int i1 = 0; i1 < pageSize; i1++) {
			MusicItemView itemView = (MusicItemView) getItemView(i1);
			itemView.setInterfaceWindow(i);

			if (i1 % 2 == 0)
				itemView.setBgDrawable(R.drawable.pic_music_item_bg);

			// The third argument tells the row whether another item follows it on this page.
			if (i1 < listSize) {
				itemView.bind(i, (BeanMusic) PlayerState.musicList.get(i1),
						i1 + 1 < listSize);
			} else {
				// Moves focus to the row above before clearing an empty slot, so focus is not left
				// on a blank row.
				if (itemView.findFocus() != null) {
					View up = itemView.findFocus().focusSearch(View.FOCUS_UP);
					if (up != null)
						up.requestFocus();
				}
				itemView.clear();
			}
		}

		// An empty favorites list shows a prompt in place of rows.
		if (PlayerState.musicTotal == 0) {
			setPromt("暂无收藏歌曲");
		}

		loading = false;
	}
}
