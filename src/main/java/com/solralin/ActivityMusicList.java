/*
 * Shows a list screen whose id, name and type come from intent extras and go straight to the list
 * view; the "exit" extra makes the back key end the whole process instead of closing only this
 * screen.
 */
package com.solralin;

import android.os.Bundle;
import android.view.KeyEvent;

import rainbow.common.AppState;
import rainbow.views.GedanInfoView;

public class ActivityMusicList extends BaseActivity {
        int type = 0;
        String listId = "";
        String listName = "";
        boolean exitOnBack = false;// 返回键是否结束应用

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Checked on key-down only; with exitOnBack set, the process exits and the back key never
        // reaches the default handling that would close just this activity.
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK && exitOnBack) {
            System.exit(1);
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
		viewType = 6;
        super.onCreate(savedInstanceState);
        exitOnBack = getIntent().getBooleanExtra("exit", false);
        type = getIntent().getIntExtra("type", 0);
        // Missing "id" or "name" extras arrive as null, not as the empty-string field defaults.
        listId = getIntent().getStringExtra("id");
        listName = getIntent().getStringExtra("name");
        ((GedanInfoView)mViewAdapter).loadList(listId, listName, type);
        moveButton = mViewAdapter.getContentView().findViewById(R.id.bt_move);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
	protected void onResume() {
		super.onResume();
		updateMoveButton(moveButton, AppState.moveButtonState);
	}

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
