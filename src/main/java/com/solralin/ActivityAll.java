/*
 * Shows one entry's screen: reads the entry id from the "eid" intent extra, asks the presenter to
 * load it, and refreshes the shared move button from app-wide state on every resume.
 */
package com.solralin;

import android.os.Bundle;

import rainbow.common.AppState;
import rainbow.presenter.EntryPresenter;
import rainbow.views.ContentView;

public class ActivityAll extends BaseActivity {
	String entryId = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate; assigning it afterwards would leave the base class's onCreate
		// running with the old value.
		viewType = 18;
		super.onCreate(savedInstanceState);
		entryId = getIntent().getStringExtra("eid");
		((EntryPresenter) mPresenter).loadEntry(entryId);
		moveButton = ((ContentView) mViewAdapter).getContentView().findViewById(R.id.bt_move);
	}

	@Override
	protected void onResume() {
		super.onResume();
		updateMoveButton(moveButton, AppState.moveButtonState);
	}
}
