package rainbow.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.priletec.AppValues;
import com.thread.ThreadDownload;
import com.utils.ExternalStorage;
import com.utils.UtilFile;
import com.utils.UtilZip;

import java.io.File;

import rainbow.core.AppData;
import rainbow.core.AppSkin;
import rainbow.util.UtilLog;
import rainbow.util.UtilPath;
import rainbow.util.UtilWebPath;

/*
 * 皮肤包 / 网页包下载服务: downloads a zip named by the config (skin_url, web_url; see
 * UtilHttpResponse.onGetConfig), unpacks it into the app cache folder ("skins/<no>" or
 * "webs/<no>", ExternalStorage) and switches to it, as onGetConfig does for a package that is
 * already there. Requests are queued and handled one at a time.
 */
public class DownLoadService extends IntentService {

	private static final String ACTION_DOWN_ZIP = "rainbow.service.action.DOWN_ZIP";
	private static final String ACTION_DOWN_WEBS = "rainbow.service.action.DOWN_WEBS";
	private static final String EXTRA_URL = "rainbow.service.extra.url";
	/** ThreadDownload.downloadFile: 6 means the whole file is on disk. */
	private static final int DOWNLOAD_SUCCESS = 6;

	public DownLoadService() {
		super("DownLoadService");
	}

	/**
	 * Downloads and applies the skin package at url (config skin_url "skinNo,url").
	 */
	public static void startActionDownZip(Context context, String url) {
		Intent intent = new Intent(context, DownLoadService.class);
		intent.setAction(ACTION_DOWN_ZIP);
		intent.putExtra(EXTRA_URL, url);
		context.startService(intent);
	}

	/**
	 * Downloads and applies the web package at url (config web_url "webNo,url"; the number is
	 * AppData.web_no, set before this call).
	 */
	public static void startActionDownWebs(Context context, String url) {
		Intent intent = new Intent(context, DownLoadService.class);
		intent.setAction(ACTION_DOWN_WEBS);
		intent.putExtra(EXTRA_URL, url);
		context.startService(intent);
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		if (intent == null) {
			return;
		}
		String url = intent.getStringExtra(EXTRA_URL);
		if (TextUtils.isEmpty(url)) {
			return;
		}
		if (ACTION_DOWN_ZIP.equals(intent.getAction())) {
			handleActionDownZip(url.trim());
		} else if (ACTION_DOWN_WEBS.equals(intent.getAction())) {
			handleActionDownWebs(url.trim());
		}
	}

	private void handleActionDownZip(String url) {
		File skinDir = downloadAndUnzip(url, AppSkin.SKIN_DIR, null);
		if (skinDir != null) {
			// BitmapManager reads skin images from skins/<AppValues.getSkin>/ first.
			AppValues.setSkin(this, skinDir.getName());
			UtilLog.printLog("DownLoadService skin:" + skinDir.getName());
		}
	}

	private void handleActionDownWebs(String url) {
		File webDir = downloadAndUnzip(url, AppSkin.WEB_DIR, AppData.web_no);
		if (webDir != null) {
			// Same switch as UtilHttpResponse.onGetConfig for a web package already present.
			AppValues.setWebs(this, "file:///" + ExternalStorage.getSDCacheDir(this, AppSkin.WEB_DIR).getAbsolutePath()
					+ "/" + webDir.getName());
			AppData.webList.clear();
			UtilWebPath.fillWebUrl(webDir, true);
			AppData.isUpdateWeb = true;
			UtilLog.printLog("DownLoadService webs:" + webDir.getAbsolutePath() + " " + AppData.webList.size());
		}
	}

	/**
	 * Downloads the zip to the large-resource path (UtilPath.getSkinPath) and unpacks it into
	 * cache folder dirName under packageNo; without a number the package is named after the zip
	 * file ("3.zip" gives "3"). A zip whose entries all sit in one top folder is unpacked from
	 * inside it, and that folder's name is the package name when no number is given. An older
	 * copy of the package is replaced. Returns the package folder, or null on failure.
	 */
	private File downloadAndUnzip(String url, String dirName, String packageNo) {
		String zipPath = UtilPath.getSkinPath(url);
		File zipFile = new File(zipPath);
		int result = new ThreadDownload().downloadZip(url, zipPath);
		UtilLog.printLog("DownLoadService download " + url + " -> " + zipPath + " result:" + result);
		if (result != DOWNLOAD_SUCCESS || !zipFile.isFile()) {
			return null;
		}
		File parentDir = ExternalStorage.getSDCacheDir(this, dirName);
		File tempDir = new File(parentDir, ".unzip_" + System.currentTimeMillis());
		try {
			UtilZip.unzip(zipPath, tempDir.getAbsolutePath());
		} catch (Exception e) {
			e.printStackTrace();
			UtilFile.delDir(tempDir);
			// A broken zip is not resumed next time.
			zipFile.delete();
			return null;
		}
		zipFile.delete();

		File contentDir = tempDir;
		String name = zipFile.getName();
		if (name.lastIndexOf('.') > 0) {
			name = name.substring(0, name.lastIndexOf('.'));
		}
		File[] files = tempDir.listFiles();
		File onlyDir = null;
		int count = 0;
		if (files != null) {
			for (File f : files) {
				if (f.getName().equals("__MACOSX")) {
					continue;
				}
				count++;
				onlyDir = f.isDirectory() ? f : null;
			}
		}
		if (count == 1 && onlyDir != null) {
			contentDir = onlyDir;
			name = onlyDir.getName();
		}
		if (!TextUtils.isEmpty(packageNo)) {
			name = packageNo;
		}
		if (TextUtils.isEmpty(name)) {
			UtilFile.delDir(tempDir);
			return null;
		}
		File targetDir = new File(parentDir, name);
		if (targetDir.exists()) {
			UtilFile.delDir(targetDir);
		}
		boolean isMoved = contentDir.renameTo(targetDir);
		if (contentDir != tempDir) {
			UtilFile.delDir(tempDir);
		}
		if (!isMoved) {
			UtilLog.printLog("DownLoadService can not move package to " + targetDir.getAbsolutePath());
			UtilFile.delDir(tempDir);
			return null;
		}
		targetDir.setLastModified(System.currentTimeMillis());
		return targetDir;
	}
}
