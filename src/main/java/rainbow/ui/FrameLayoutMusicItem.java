/*
 * Shows one row of a paged song list with play, add and collect buttons. A focused button draws
 * its own highlight, and the row grows while any button is focused. Button ids sit on a grid, so
 * rows link focus to their neighbours by adding or subtracting 3. setInterfaceWindow must be
 * called before setData, because setData does nothing while the window is null. Only setData binds
 * the record, the text and the click listeners.
 */
package rainbow.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.KeyEvent;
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

import com.beans.InfoBase;
import rainbow.common.AppState;
import com.interfaces.InterfaceData;

import rainbow.listener.OnClickItem;

public class FrameLayoutMusicItem extends FrameLayout implements
		View.OnFocusChangeListener, View.OnKeyListener {

	public FrameLayoutMusicItem(Context context, int index) {
		super(context);
		init(context, index);
	}

	View mView;
	TextViewMarquee tvName;
	TextView tvNum;
	ImageView imgPlay, imgAdd, imgSc, imgBg;
	int playId, addId, scId;
	InterfaceWindow mInterfaceWindow;
	InfoBase mInfoBase;
	FrameLayout frameContent;
	int index;

	private void init(Context context, int index) {
		this.index = index;
		mView = LayoutInflater.from(context).inflate(R.layout.item_music, null);
		tvName = (TextViewMarquee) mView.findViewById(R.id.tv_name);
		tvNum = (TextView) mView.findViewById(R.id.tv_num);
		imgPlay = (ImageViewBase) mView.findViewById(R.id.img_play);
		imgAdd = (ImageViewBase) mView.findViewById(R.id.img_add);
		imgSc = (ImageViewBase) mView.findViewById(R.id.img_sc);
		// each row takes three consecutive view ids starting at 100
		playId = index * 3 + 100;
		addId = index * 3 + 1 + 100;
		scId = index * 3 + 2 + 100;

		// Row 2 gets ids 106, 107 and 108, and row 1 above it gets 103 to 105; setData's ±3 links
		// rely on this spacing.
		imgPlay.setId(playId);
		imgAdd.setId(addId);
		imgSc.setId(scId);

		imgPlay.setOnFocusChangeListener(this);
		imgAdd.setOnFocusChangeListener(this);
		imgSc.setOnFocusChangeListener(this);
		imgPlay.setNextFocusRightId(addId);
		imgAdd.setNextFocusLeftId(playId);
		imgAdd.setNextFocusRightId(scId);
		imgSc.setNextFocusLeftId(addId);
		// Moving right from the collect button wraps back to play.
		imgSc.setNextFocusRightId(playId);
		frameContent = (FrameLayout) mView.findViewById(R.id.frame_content);
		imgBg = (ImageView) mView.findViewById(R.id.img_item_bg);
		// With bsHeight 1 and index 3, height is 50 and topMargin is 157. Focus turns this into
		// height 64 at topMargin 150, so the row extends by 7 at both top and bottom.
		height = (int) (50 * ValueStatic.bsHeight);
		topMargin = (int) (height * index + 7 * ValueStatic.bsHeight);
		addView(mView);
	}

	public void setBgDrawable(int resId) {
		mInterfaceWindow.setBitmap(imgBg, resId);
	}

	/**
	 * Although these fields are declared below init, their initializers run before the constructor
	 * body, so the values init sets are kept.
	 */
	int topMargin = 0;
	int height = 0;

	public void onFocusChange(View v, boolean hasFocus) {
		// Assumes the parent gave this row FrameLayout.LayoutParams; both branches edit them and
		// reapply them at the end.
		FrameLayout.LayoutParams ps = (FrameLayout.LayoutParams) getLayoutParams();
		if (hasFocus) {
			((BaseActivity) v.getContext()).dismissCircle();
			ps.height = (int) (height + 14 * ValueStatic.bsHeight);
			ps.topMargin = (int) (topMargin - 7 * ValueStatic.bsHeight);
			imgBg.setVisibility(View.GONE);
			if (mInterfaceWindow != null) {
				if (v.getId() == playId) {

					mInterfaceWindow.setBitmap((ImageView) v,
							R.drawable.pic_music_play);
					tvName.startMarquee();
				} else if (v.getId() == addId) {

					mInterfaceWindow.setBitmap((ImageView) v, R.drawable.pic_add);
				} else if (v.getId() == scId) {

					mInterfaceWindow.setBitmap((ImageView) v, R.drawable.pic_sc);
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
			// Drops the highlight bitmap and removes the view through the window, so
			// mInterfaceWindow must already be set.
			mInterfaceWindow.removeView(v);
		}
		setLayoutParams(ps);

	}

	public void setData(InfoBase mInfoBase, boolean hasNextRaw, int category) {
		if (mInterfaceWindow != null) {
			// Row 0 gets no up link and is left to the default focus search.
			if (index != 0) {
				imgPlay.setNextFocusUpId(playId - 3);
				imgAdd.setNextFocusUpId(addId - 3);
				imgSc.setNextFocusUpId(scId - 3);
			}

			if (hasNextRaw) {
				imgPlay.setNextFocusDownId(playId + 3);
				imgAdd.setNextFocusDownId(addId + 3);
				imgSc.setNextFocusDownId(scId + 3);
			} else {
				// The last row sends downward focus to the next_page control.
				imgPlay.setNextFocusDownId(R.id.next_page);
				imgAdd.setNextFocusDownId(R.id.next_page);
				imgSc.setNextFocusDownId(R.id.next_page);
			}

			this.mInfoBase = mInfoBase;
			tvName.setText(new StringBuilder(
					String.valueOf(mInfoBase.get("cname"))).append("/")
					.append(mInfoBase.get("csinger")).toString());
			tvName.setTextColor(Color.WHITE);
			tvName.setHandler(AppState.marqueeHandler);
			tvNum.setText(new StringBuilder(String.valueOf(index + 1))
					.append(".").toString());

			// Each button gets an OnClickItem on the same record, told apart by the action string.
			imgSc.setOnClickListener(new OnClickItem((InterfaceData) getContext(), null, mInfoBase,
					"2"));
			imgAdd.setOnClickListener(new OnClickItem((InterfaceData) getContext(), null, mInfoBase,
					"5"));
			imgPlay.setOnClickListener(new OnClickItem((InterfaceData) getContext(), null, mInfoBase,
					"1"));

			frameContent.setVisibility(View.VISIBLE);
		}
	}

	public void showBg() {
		frameContent.setVisibility(View.GONE);
	}

	public void setFocus() {
		imgPlay.requestFocus();
	}

	public void setInterfaceWindow(InterfaceWindow mInterfaceNavigation) {
		this.mInterfaceWindow = mInterfaceNavigation;
	}

	/**
	 * Consumes only the key-down of DPAD_DOWN by returning true; every other event falls through
	 * to default handling.
	 */
	public boolean onKey(View v, int keyCode, KeyEvent event) {

		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
				return true;
			}
		}
		return false;
	}

}
