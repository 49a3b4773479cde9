/*
 * Shows one hot-list song row with a number, a marquee name, and play and collect buttons. setData
 * must run first: it stores the window, record and category, and it is the only place listeners
 * are attached. A focused button gets a highlight bitmap through InterfaceWindow. Clicks start
 * playback or collect the song, and the category decides which path runs.
 */
package rainbow.ui;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.interfaces.InterfaceWindow;
import com.utils.UtilShowToast;
import com.solralin.R;
import com.view.ImageViewBase;
import com.view.TextViewMarquee;

import rainbow.beans.BeanMusic;
import com.beans.InfoBase;
import rainbow.common.AppState;
import rainbow.music.MusicPlayer;
import rainbow.interfaces.InterfacePlayer;
import com.interfaces.InterfaceData;
import rainbow.listener.OnClickItem;
import rainbow.views.ViewManager;

public class FrameLayoutMusicHotItem extends FrameLayout implements View.OnClickListener, View.OnFocusChangeListener {

	public FrameLayoutMusicHotItem(Context context) {
		super(context);
		init(context);
	}

	View mView;
	TextViewMarquee tvName;
	TextView tvNum;
	ImageView imgPlay, imgSc;
	InterfaceWindow mInterfaceWindow;
	InfoBase mInfoBase;
	int category;

	private void init(Context context) {
		mView = LayoutInflater.from(context).inflate(R.layout.item_music_hot, null);
		tvName = (TextViewMarquee) mView.findViewById(R.id.tv_name);
		tvNum = (TextView) mView.findViewById(R.id.tv_num);
		imgPlay = (ImageViewBase) mView.findViewById(R.id.img_play);
		imgSc = (ImageViewBase) mView.findViewById(R.id.img_sc);
		addView(mView);
	}

	public void onClick(View v) {
		if (v.getId() == R.id.img_play) {
			// Playback runs only when AppState.state(8, 4) returns true. Afterwards view 12 from
			// ViewManager is started as an InterfacePlayer, and state(8, 3) is called.
			if ((Boolean) AppState.state(8, 4)) {
				// For category 1, the song is built with 1 and passed with code 101, and
				// currentMusic comes from a second play call with null and code 110. Other
				// categories are built with their own category and played with code 113.
				if (category == 1) {
					BeanMusic mBeanMusic = BeanMusic.getBeanMusic(mInfoBase, 1);
					MusicPlayer.play(v.getContext(), mBeanMusic, 101);
					AppState.currentMusic = (BeanMusic) MusicPlayer.play(getContext(), null, 110);

				} else {
					BeanMusic mBeanMusic = BeanMusic.getBeanMusic(mInfoBase, category);
					AppState.currentMusic = (BeanMusic) MusicPlayer.play(getContext(), mBeanMusic, 113);
				}
				if (AppState.musicPlayer != null) {
					AppState.musicPlayer.update();
				}
				((InterfacePlayer) ViewManager.getView(12)).start();
				AppState.state(8, 3);
			}
		} else if (v.getId() == R.id.img_add) {

		} else if (v.getId() == R.id.img_sc) {
			// Reached only when category is not 1, since setData gives category 1 an OnClickItem
			// for this button instead.
			BeanMusic mBeanMusic = BeanMusic.getBeanMusic(mInfoBase, 2);
			MusicPlayer.play(getContext(), mBeanMusic, 102);
			UtilShowToast.showError((Activity) getContext(), "收藏成功");
		}
	}

	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			if (mInterfaceWindow != null) {
				mInterfaceWindow.dismissCircle();
				if (v.getId() == R.id.img_play) {
					mInterfaceWindow.setBitmap((ImageView) v, R.drawable.pic_hot_play);
					tvName.startMarquee();
				} else if (v.getId() == R.id.img_sc) {
					mInterfaceWindow.setBitmap((ImageView) v, R.drawable.pic_hot_sc);
				}
			}
		} else {
			if (v.getId() == R.id.img_play) {
				tvName.stopMarquee();
			}
			((ImageView) v).setImageBitmap(null);
			// mInterfaceWindow is not checked here. setData stores it before attaching this
			// listener, so setData must be given a non-null window.
			mInterfaceWindow.removeView(v);
		}

	}

	public void setData(InterfaceWindow mInterfaceWindow, InfoBase mInfoBase, int num, int category) {
		this.mInterfaceWindow = mInterfaceWindow;
		this.mInfoBase = mInfoBase;

		// Pads one-digit numbers: 7 shows as 07, while 12 shows as 12.
		if (num < 10)
			tvNum.setText("0" + num);
		else
			tvNum.setText("" + num);
		tvName.setText(mInfoBase.get("cname"));
		tvName.setHandler(AppState.marqueeHandler);
		imgPlay.setOnFocusChangeListener(this);
		imgSc.setOnFocusChangeListener(this);
		imgPlay.setOnClickListener(this);
		this.category = category;
		if (category == 1) {
			imgSc.setOnClickListener(new OnClickItem((InterfaceData) getContext(), null, mInfoBase, "2"));
		} else {
			imgSc.setOnClickListener(this);
		}
	}
}
