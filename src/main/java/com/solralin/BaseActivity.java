package com.solralin;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import rainbow.base.ViewBase;
import rainbow.common.AppState;
import rainbow.views.ViewManager;

/**
 * Base of the second framework's screens (ActivityAll, ActivitySearch, ActivityMusicList,
 * ActivityHelp). A subclass sets viewType (or themeId) before super.onCreate; the page of that view
 * type is built by ViewManager and becomes the content view. AppState.currentActivity is the screen
 * in front, with isShowing set while it is resumed.
 */
public class BaseActivity extends BaseActivityRainbow {

	/** Page built for this screen: 4 search keyboard, 6 playlist, 18 entry content. */
	protected int viewType = 0;
	/** Screens without a page: 11 shows the general help picture. */
	protected int themeId = 0;
	protected ViewBase mViewAdapter = null;
	/** Loads the page's data (EntryPresenter for the entry content). */
	protected Object mPresenter = null;
	/** The page's move button (bt_move), shown by AppState.moveButtonState. */
	protected View moveButton = null;
	/** Between onResume and onPause. */
	public boolean isShowing = false;
	boolean isFloatEnabled = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppState.appRunning = true;
		AppState.marqueeHandler = getHandler();
		AppState.mainHandler = getHandler();
		if (viewType != 0) {
			mViewAdapter = ViewManager.createView(this, viewType);
			setContentView(mViewAdapter.getContentView());
			mPresenter = mViewAdapter.getPresenter();
		} else if (themeId == 11) {
			ImageView help = new ImageView(this);
			help.setScaleType(ImageView.ScaleType.FIT_CENTER);
			help.setImageResource(R.drawable.pic_guidance);
			setContentView(help);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		isShowing = true;
		AppState.currentActivity = this;
		AppState.marqueeHandler = getHandler();
		AppState.mainHandler = getHandler();
	}

	@Override
	protected void onPause() {
		super.onPause();
		isShowing = false;
	}

	@Override
	protected void onDestroy() {
		ViewManager.removeView(viewType, mViewAdapter);
		if (AppState.currentActivity == this) {
			AppState.currentActivity = null;
		}
		super.onDestroy();
	}

	/** Lets the move button show (ActivitySearch turns it off). */
	public void setFloatEnabled(boolean enabled) {
		isFloatEnabled = enabled;
		updateMoveButton(moveButton, AppState.moveButtonState);
	}

	/** Shows the move button when the state asks for it and this screen allows it. */
	public void updateMoveButton(View button, boolean state) {
		if (button != null) {
			button.setVisibility(state && isFloatEnabled ? View.VISIBLE : View.GONE);
		}
	}
}
