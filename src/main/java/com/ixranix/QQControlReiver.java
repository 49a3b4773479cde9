package com.ixranix;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import rainbow.util.UtilLog;

/**
 * Shows a toast and writes a log line on every broadcast. The Intent contents are not read.
 */
public class QQControlReiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {

		// This method is called when the BroadcastReceiver is receiving an Intent broadcast.

		Toast.makeText(context, "onReceive", Toast.LENGTH_SHORT).show();		
		UtilLog.printLog("QQControlReiver: onReceive");
	}

}
