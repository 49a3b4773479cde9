/*
 * Downloads the update APK from AppData.urlApkUpdate into the path from UtilPath and reports
 * progress to a Handler. downloadFile receives this object as its listener, so it can call the
 * send methods below while it runs. Message what codes: 1 finished (with the path), 2 cache error,
 * 3 network error, 4 progress (with a timestamp), 5 maximum size.
 */
package rainbow.thread;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.interfaces.InterfaceDownloadApk;
import com.thread.ThreadDownload;

import rainbow.core.AppData;
import rainbow.util.UtilPath;

public class ThreadDownloadApk extends ThreadDownload implements
		InterfaceDownloadApk
{
	String path;
	Handler mHandler;

	public ThreadDownloadApk(Handler mHandler)
	{
		this.mHandler = mHandler;
	}

	public void run()
	{
		// Stored in a field because sendFinishMsg puts it into the finish message.
		path = UtilPath.getApkPath(AppData.urlApkUpdate);
		int result = downloadFile(AppData.urlApkUpdate, path, this);
		// Results 1 and 3 become a cache error and 4 and 5 a network error. 6 sends the finish
		// message, and 0, 2 and any other value send nothing.
		switch (result)
		{
		case 0:
			break;
		case 1:
			sendCacheError();
			break;
		case 2:
			break;
		case 3:
			sendCacheError();
			break;
		case 4:
			sendNetError();
			break;
		case 5:
			sendNetError();
			break;
		case 6:
			sendFinishMsg();
			break;
		default:
			break;
		}
	}

	/**
	 * Packs the total size under "maxprogress" in a what-5 message.
	 */
	public void sendMaxProgress(long downloadBytes)
	{
		Message msg = new Message();
		Bundle bundle = new Bundle();
		bundle.putLong("maxprogress", downloadBytes);
		msg.setData(bundle);
		msg.what = 5;
		mHandler.sendMessage(msg);
	}

	@Override
	public void sendFinishMsg()
	{
		Message msg = new Message();
		Bundle bundle = new Bundle();
		bundle.putString("path", path);
		msg.setData(bundle);
		msg.what = 1;
		mHandler.sendMessage(msg);
	}

	@Override
	public void sendCacheError()
	{
		mHandler.sendEmptyMessage(2);
	}

	@Override
	public void sendNetError()
	{
		mHandler.sendEmptyMessage(3);
	}

	@Override
	public void sendProgress(long progress)
	{
		Message msg = new Message();
		Bundle bundle = new Bundle();
		bundle.putLong("progress", progress);
		bundle.putLong("time", System.currentTimeMillis());
		msg.setData(bundle);
		msg.what = 4;
		mHandler.sendMessage(msg);
	}
}
