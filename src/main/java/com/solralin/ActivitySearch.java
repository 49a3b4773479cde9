/*
 * Search screen: pre-fills its on-screen keyboard with the text held in AppState, and when opened
 * from the player it sends the back key to page 2 with the saved id and position instead of just
 * closing.
 */
package com.solralin;

import android.os.Bundle;
import android.view.KeyEvent;

import com.utils.UtilString;

import rainbow.common.AppState;
import rainbow.data.DataLoader;
import rainbow.views.KeyboardChars;

public class ActivitySearch extends BaseActivity {
	long position = 0;
	String searchId = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		viewType = 4;
		super.onCreate(savedInstanceState);
		setFloatEnabled(false);
		position = getIntent().getLongExtra("position", 0);
		// Kept in shared AppState rather than in this activity, so the most recently created
		// search screen decides how back behaves.
		AppState.fromPlayer = getIntent().getBooleanExtra("isPlayer", false); //进入搜索页的地方
		searchId = getIntent().getStringExtra("id");
		String clipContent = AppState.getSearchText();
		// Text saved through AppState.setSearchText, as BroadcastVoice does, is typed in at start;
		// an empty value leaves the keyboard blank.
		if (!UtilString.isEmpty(clipContent))
			((KeyboardChars)mViewAdapter).inputText(clipContent);
		moveButton = mViewAdapter.getContentView().findViewById(R.id.bt_move);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			if (AppState.fromPlayer) {
				DataLoader.openPage(this, 2, searchId, position, false);
				finish();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		updateMoveButton(moveButton, AppState.moveButtonState);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}
