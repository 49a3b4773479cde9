/*
 * Shows one row of the collected-songs list, built from a BeanMusic, with play and delete buttons.
 * Like the song-list row, it grows while a button is focused and draws that button's highlight
 * through InterfaceWindow. It also reports R.id.img_sc_music to
 * InterfaceNavigation.onNavigationFocus. setData stores the window, the navigation and the song
 * and attaches every listener, so it must run before the row can take focus.
 */
package rainbow.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.solralin.BaseActivity;
import com.interfaces.InterfaceWindow;
import com.priletec.ValueStatic;
import com.solralin.R;
import com.view.ImageViewBase;
import com.view.TextViewMarquee;

import rainbow.beans.BeanMusic;
import com.beans.InfoBase;
import rainbow.common.AppState;
import rainbow.interfaces.InterfaceNavigation;
import rainbow.listeners.DeleteCategoryListener;
import rainbow.listener.PlayByIdClickListener;
import rainbow.listener.OnClickItem;
import com.interfaces.InterfaceData;

public class FrameLayoutMusicScItem extends FrameLayout implements View.OnFocusChangeListener {

	public FrameLayoutMusicScItem(Context context, int index) {
		super(context);
		init(context, index);
	}

	View mView;
	TextViewMarquee tvName;
	TextView tvNum;
	ImageView imgPlay, imgDelete, imgBg;
	public int playId = 0, deleteId = 0;
	InterfaceWindow mInterfaceWindow;
	BeanMusic mBeanMusic;
	FrameLayout frameContent;
	int index = 0;

	private void init(Context context, int index) {
		this.index = index;
		mView = LayoutInflater.from(context).inflate(R.layout.item_music_sc, null);
		tvName = (TextViewMarquee) mView.findViewById(R.id.tv_name);
		imgPlay = (ImageViewBase) mView.findViewById(R.id.img_play);
		tvNum = (TextView) mView.findViewById(R.id.tv_num);
		imgDelete = (ImageViewBase) mView.findViewById(R.id.img_delete);
		// each row takes three consecutive view ids starting at 100
		playId = index * 3 + 100;
		// Delete takes the third slot, so row 1 uses 103 and 105, and the ±3 links in setData
		// reach the same column in the next row.
		deleteId = index * 3 + 2 + 100;

		imgPlay.setId(playId);
		imgDelete.setId(deleteId);

		// Delete has no right link, so moving right from it uses the default focus search.
		imgPlay.setNextFocusRightId(deleteId);
		imgDelete.setNextFocusLeftId(playId);

		frameContent = (FrameLayout) mView.findViewById(R.id.frame_content);
		imgBg = (ImageView) mView.findViewById(R.id.img_item_bg);
		// Each row is 48 * bsHeight tall. With bsHeight 1 and index 3, a row of height 48 at
		// topMargin 151 becomes height 62 at topMargin 144 while focused.
		height = (int) (48 * ValueStatic.bsHeight);
		topMargin = (int) (height * index + 7 * ValueStatic.bsHeight);
		addView(mView);
	}

	/**
	 * These initializers run before the constructor body, so they do not undo the values init
	 * sets.
	 */
	int topMargin = 0;
	int height = 0;

	public void onFocusChange(View v, boolean hasFocus) {
		FrameLayout.LayoutParams ps = (FrameLayout.LayoutParams) getLayoutParams();
		if (hasFocus) {
			((BaseActivity) v.getContext()).dismissCircle();
			// mInterfaceNavigation is set only by setData, which must receive a non-null one
			// before any button can report focus.
			mInterfaceNavigation.onNavigationFocus(R.id.img_sc_music);
			ps.height = (int) (height + 14 * ValueStatic.bsHeight);
			ps.topMargin = (int) (topMargin - 7 * ValueStatic.bsHeight);
			imgBg.setVisibility(View.GONE);
			if (mInterfaceWindow != null) {
				if (v.getId() == playId) {

					mInterfaceWindow.setBitmap((ImageView) v, R.drawable.pic_sc_play);
					tvName.startMarquee();
				} else if (v.getId() == deleteId) {

					mInterfaceWindow.setBitmap((ImageView) v, R.drawable.pic_music_delete);
				}
			}
		} else {
			ps.height = height;
			ps.topMargin = topMargin;
			imgBg.setVisibility(View.VISIBLE);
			if (v.getId() == playId) {
				tvName.stopMarquee();
			}
			((ImageView) v).setImageBitmap(null);
			mInterfaceWindow.removeView(v);
		}
		setLayoutParams(ps);

	}

	public void setBgDrawable(int resId) {
		mInterfaceWindow.setBitmap(imgBg, resId);
	}

	InterfaceNavigation mInterfaceNavigation = null;

	public void setData(InterfaceWindow mInterfaceWindow, InterfaceNavigation mInterfaceNavigation, BeanMusic mBeanMusic,
			boolean hasNextRaw) {
		if (index != 0) {
			imgPlay.setNextFocusUpId(playId - 3);
			imgDelete.setNextFocusUpId(deleteId - 3);
		}

		if (hasNextRaw) {
			imgPlay.setNextFocusDownId(playId + 3);
			imgDelete.setNextFocusDownId(deleteId + 3);
		} else {
			// -1 equals View.NO_ID, so the last row leaves downward focus to the default search.
			imgPlay.setNextFocusDownId(-1);
			imgDelete.setNextFocusDownId(-1);
		}
		this.mInterfaceWindow = mInterfaceWindow;
		this.mInterfaceNavigation = mInterfaceNavigation;
		this.mBeanMusic = mBeanMusic;
		tvNum.setText(new StringBuilder(String.valueOf(index + 1)).append(".").toString());
		// getData() is read as an m_song record, and only cname and csinger are shown.
		InfoBase mInfoBase = InfoBase.toInfoBase("m_song", mBeanMusic.getData());
		tvName.setText(new StringBuilder(String.valueOf(mInfoBase.get("cname"))).append("/")
				.append(mInfoBase.get("csinger")).toString());
		tvName.setHandler(AppState.marqueeHandler);
		imgPlay.setOnFocusChangeListener(this);
		imgDelete.setOnFocusChangeListener(this);

		// Category 1 rows delete through DeleteCategoryListener and play the record through
		// OnClickItem, with left focus going to tv_yx. Other rows delete through OnClickItem with
		// action 3 and play by song id, with left focus going to tv_sc_music.
		if (mBeanMusic.getCategory() == 1) {
			imgPlay.setNextFocusLeftId(R.id.tv_yx);
			imgDelete.setOnClickListener(new DeleteCategoryListener(mBeanMusic, 19));
			imgPlay.setOnClickListener(new OnClickItem((InterfaceData) getContext(), null, mBeanMusic.getInfoBase(), "1"));
		} else {
			imgDelete.setOnClickListener(new OnClickItem((InterfaceData) getContext(), null, mBeanMusic.getInfoBase(), "3", 1));
			imgPlay.setOnClickListener(new PlayByIdClickListener(new StringBuilder(String.valueOf(mBeanMusic.getId()))
					.toString(), 19));
			imgPlay.setNextFocusLeftId(R.id.tv_sc_music);
		}

		frameContent.setVisibility(View.VISIBLE);
	}

	public void showBg() {
		frameContent.setVisibility(View.GONE);
	}

	public void setInterfaceWindow(InterfaceWindow mInterfaceNavigation) {
		this.mInterfaceWindow = mInterfaceNavigation;
	}

	/**
	 * Sets the up target of both buttons. Call it after setData, because setData overwrites the up
	 * links on every row except row 0.
	 */
	public void setTopFocus(int id) {
		imgPlay.setNextFocusUpId(id);
		imgDelete.setNextFocusUpId(id);
	}
}
