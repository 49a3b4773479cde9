/*
 * Routes text from the "data" extra to search: saves it in AppState, types it into an open search
 * screen, opens the search screen from any other visible screen, or starts the main activity when
 * the app is not showing.
 */
package com.solralin;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.utils.UtilString;

import rainbow.base.ViewBase;
import rainbow.common.AppState;
import rainbow.views.KeyboardChars;
import rainbow.views.ViewManager;

public class BroadcastVoice extends BroadcastReceiver{

	@Override
	public void onReceive(Context c, Intent i) {
		String data = i.getStringExtra("data");
		Intent intent = new Intent();
		if(!UtilString.isEmpty(data)){
			AppState.setSearchText(data);
		}
		if(AppState.appRunning&&AppState.currentActivity!=null&&AppState.currentActivity.isShowing){
			if(AppState.currentActivity instanceof ActivitySearch){
				if(!UtilString.isEmpty(data)){
					// 4 is the viewType ActivitySearch sets, so this fetches that screen's
					// keyboard view.
					ViewBase v = ViewManager.getView(4);
					if(v!=null&&AppState.currentActivity.isShowing)
						((KeyboardChars)v).inputText(data);
				}
			}else{
				if(!UtilString.isEmpty(data)){
					intent.setClass(AppState.currentActivity, ActivitySearch.class);
					AppState.currentActivity.startActivity(intent);
				}
			}
		}else{
			// Starting an activity from a receiver context needs FLAG_ACTIVITY_NEW_TASK; this
			// branch runs even when data is empty.
			intent.setComponent(new ComponentName("com.solralin", "com.solralin.MainActivity"));
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			c.startActivity(intent);
		}
	}

}
