package rainbow.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.utils.UtilNetWork;

import rainbow.interfaces.InterfaceNetwork;
import rainbow.util.UtilLog;

/**
 * Connectivity receiver of BaseActivityRainbow (registered for CONNECTIVITY_ACTION in onResume,
 * which also delivers the current state at once as a sticky broadcast). Each change is reported
 * to the activity as onNetAvaliable when a network is connected, otherwise onNetError.
 */
public class BroadcastReceiverNetWork extends BroadcastReceiver {

	Context context;
	InterfaceNetwork mInterfaceNetwork;

	public BroadcastReceiverNetWork(Context context, InterfaceNetwork mInterfaceNetwork) {
		this.context = context;
		this.mInterfaceNetwork = mInterfaceNetwork;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent == null || !ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
			return;
		}
		if (mInterfaceNetwork == null) {
			return;
		}
		boolean isConnect = UtilNetWork.isConnectNetWork(context != null ? context : this.context);
		UtilLog.printLog("BroadcastReceiverNetWork isConnect:" + isConnect);
		if (isConnect) {
			mInterfaceNetwork.onNetAvaliable();
		} else {
			mInterfaceNetwork.onNetError();
		}
	}
}
