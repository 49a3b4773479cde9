/*
 * Carries messages for one activity and keeps a list of in-process broadcast receivers. controlMsg
 * adds receivers, posts intents as messages, or releases the list. When a posted intent comes back
 * through handleMessage, every stored receiver gets it with the activity as Context. Other
 * messages go to the activity's onMessageHandler.
 */
package com.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.interfaces.InterfaceActivity;

import java.util.ArrayList;

@SuppressLint("HandlerLeak")
public class HandlerActivity extends Handler {

	private final String Broadcast = "broadcast";

	private ArrayList<BroadcastReceiver> listBroad = new ArrayList<BroadcastReceiver>();

	InterfaceActivity mBaseFragmentActivity = null;

	public HandlerActivity(InterfaceActivity mBaseFragmentActivity) {
		this.mBaseFragmentActivity = mBaseFragmentActivity;
	}

	@Override
	public void handleMessage(Message msg) {

		// getData creates an empty Bundle when none is set, so plain messages fall through to
		// onMessageHandler.
		Object o = msg.getData().getParcelable(Broadcast);

		if (o != null) {

			controlMsg(o, Broad);

			return;
		}

		mBaseFragmentActivity.onMessageHandler(msg);

	}

	final static int ADD_BROAD = 1;

	final static int SEND_BROAD = 2;

	final static int RELEASE_BROAD = 3;

	final static int Broad = 4;

	public synchronized void controlMsg(Object o, int action) {

		// After RELEASE_BROAD the list is null, so every later action, including queued
		// deliveries, is ignored.
		if (listBroad == null)
			return;

		switch (action) {

		case RELEASE_BROAD: {
			listBroad.clear();
			listBroad = null;
			break;
		}

		case ADD_BROAD: {

			if (o != null && o instanceof BroadcastReceiver) {
				listBroad.add((BroadcastReceiver) o);
			}
			break;
		}

		case SEND_BROAD: {
			if (o != null && o instanceof Intent) {
				Message msg = new Message();

				Bundle data = new Bundle();// 创建bundle

				data.putParcelable(Broadcast, (Intent) o);// 添加入数据

				msg.setData(data);// 将数据存入

				sendMessage(msg);
			}
			break;
		}
		case Broad: {
			if ((o instanceof Intent)) {
				// Receivers are called in registration order on this handler's thread.
				for (BroadcastReceiver mBroadcastReceiver : listBroad) {
					((BroadcastReceiver) mBroadcastReceiver).onReceive(
							(Context) mBaseFragmentActivity, (Intent) o);
				}
			}
			break;
		}
		}

	}

}
