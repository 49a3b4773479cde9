/*
 * On any broadcast it receives, starts LogService's start-up action with the server URL read from
 * string resources.
 */
package rainbow.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.solralin.R;

import rainbow.service.LogService;

public class BootBroadcastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		LogService.startActionStartUp(context, context.getResources().getString(R.string.server_url));
	}
}
