/*
 * A started, unbound service whose start command launches a ThreadLogSender while
 * AppData.isLogOnLine is false, logging each lifecycle step.
 */
package rainbow.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.utils.UtilLog;

import rainbow.core.AppData;
import rainbow.thread.ThreadLogSender;

public class ServiceLog extends Service {

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		UtilLog.printLog("onStart()======================>");
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Every start command while the flag is false starts another ThreadLogSender.
		if(!AppData.isLogOnLine){
			new ThreadLogSender().start();
		}
		System.out.println("ServiceLog.onStartCommand");
		UtilLog.printLog("onStartCommand()======================>");
		return super.onStartCommand(intent, flags, startId);
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		UtilLog.printLog("onDestroy()======================>");
	}
	@Nullable
	@Override
	public IBinder onBind(Intent intent) {
		// Binding is not supported; returning null refuses any client.
		return null;
	}

	

}
