package com.solralin;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteCallbackList;
import android.os.RemoteException;

import com.db.DBVideoUtil;
import com.interfaces.InterfaceProxyListener;
import com.interfaces.InterfaceVideoDonwloadFilter;
import com.priletec.ValueStatic;
import com.solralin.aidl.CacheVideo;
import com.solralin.aidl.ICacheVideoLisener;
import com.solralin.aidl.ICacheVideoManage;
import com.thread.ThreadHttpServer;
import com.utils.UtilFile;
import com.utils.UtilLog;

import java.io.File;

import rainbow.service.ServiceThread;

/**
 * Local video-cache proxy (bound by MainActivity.bindProxyService when AppData.isUseProxy). It
 * runs ThreadHttpServer on 127.0.0.1 (a free port), which hands every player connection to
 * com.solvovan.Client: the request goes on to the origin, the answer back to the player, and
 * whole .m3u8/.ts files are kept under the cache folder (FileDownload, DBVideoUtil) and served
 * from there next time. Registered listeners learn the port through onServerStart.
 */
public class ServiceHttpProxy extends Service implements InterfaceProxyListener, InterfaceVideoDonwloadFilter {

	final RemoteCallbackList<ICacheVideoLisener> listListener = new RemoteCallbackList<ICacheVideoLisener>();
	CacheVideo mCacheVideo = null;
	ThreadHttpServer mThreadHttpServer = null;
	boolean isServerStart = false;
	int port = 0;

	private final ICacheVideoManage.Stub mBinder = new ICacheVideoManage.Stub() {

		@Override
		public void registerListener(ICacheVideoLisener listener) throws RemoteException {
			if (listener == null) {
				return;
			}
			listListener.register(listener);
			// A listener that comes after the start is told at once.
			if (isServerStart) {
				listener.onServerStart(port);
			}
		}

		@Override
		public void setCacheData(CacheVideo cacheVideo) throws RemoteException {
			UtilLog.printLog("ServiceHttpProxy setCacheData:" + cacheVideo);
			mCacheVideo = cacheVideo;
			if (cacheVideo != null && cacheVideo.getCachePath() != null) {
				// FileDownload/UtilFile.getVideoDir place the files under this folder.
				ValueStatic.videoCachePath = cacheVideo.getCachePath();
				File dir = new File(cacheVideo.getCachePath());
				if (!dir.exists()) {
					dir.mkdirs();
				}
			}
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		startServer();
	}

	@Override
	public IBinder onBind(Intent intent) {
		startServer();
		return mBinder;
	}

	@Override
	public void onDestroy() {
		synchronized (this) {
			if (mThreadHttpServer != null) {
				mThreadHttpServer.close();
			}
		}
		listListener.kill();
		super.onDestroy();
	}

	private synchronized void startServer() {
		if (mThreadHttpServer == null) {
			mThreadHttpServer = new ThreadHttpServer(getApplicationContext(), this, this);
			// One proxy server at a time (single-thread executor).
			ServiceThread.executeHttpProxyThread(mThreadHttpServer);
		}
	}

	@Override
	public void onServerStart(int port) {
		UtilLog.printLog("ServiceHttpProxy onServerStart:" + port);
		this.port = port;
		isServerStart = true;
		ValueStatic.isProxyStart = true;
		notifyListener(true);
	}

	@Override
	public void onServerStop() {
		UtilLog.printLog("ServiceHttpProxy onServerStop");
		isServerStart = false;
		ValueStatic.isProxyStart = false;
		synchronized (this) {
			mThreadHttpServer = null;
		}
		notifyListener(false);
	}

	private void notifyListener(boolean isStart) {
		synchronized (listListener) {
			int size = listListener.beginBroadcast();
			for (int i = 0; i < size; i++) {
				try {
					if (isStart) {
						listListener.getBroadcastItem(i).onServerStart(port);
					} else {
						listListener.getBroadcastItem(i).onServerStop();
					}
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}
			listListener.finishBroadcast();
		}
	}

	/**
	 * A file of nMaxFileLen bytes is cached only when settings were given, the cache folder stays
	 * within dirMaxSize with it, and the storage keeps minSize free. When it does not fit, the
	 * oldest cached folders are dropped once (DBVideoUtil op 103) and it is checked again.
	 */
	@Override
	public boolean isDownload(String videoName, long nMaxFileLen) {
		CacheVideo cacheVideo = mCacheVideo;
		if (cacheVideo == null || nMaxFileLen <= 0 || cacheVideo.getCachePath() == null) {
			return false;
		}
		if (isFit(cacheVideo, nMaxFileLen)) {
			return true;
		}
		DBVideoUtil.controlDb(getApplicationContext(), null, 103);
		return isFit(cacheVideo, nMaxFileLen);
	}

	private boolean isFit(CacheVideo cacheVideo, long length) {
		File dir = new File(cacheVideo.getCachePath());
		long used = getDirSize(dir);
		if (cacheVideo.getDirMaxSize() > 0 && used + length > cacheVideo.getDirMaxSize()) {
			return false;
		}
		long free = UtilFile.getSize(dir.getAbsolutePath());
		return free - length >= cacheVideo.getMinSize();
	}

	private static long getDirSize(File file) {
		if (file == null || !file.exists()) {
			return 0;
		}
		if (file.isFile()) {
			return file.length();
		}
		long size = 0;
		File[] files = file.listFiles();
		if (files != null) {
			for (File child : files) {
				size += getDirSize(child);
			}
		}
		return size;
	}
}
