/*
 * Asks the user to confirm downloading an APK from a given URL into a "file" folder on external
 * storage, then starts the system installer for it. Confirming disables the button and starts a
 * background thread that streams the response to disk in 1 KB chunks. After each chunk the thread
 * writes the percentage into the shared progress field and posts DOWN_UPDATE, which the handler
 * copies to the ProgressBar. When the byte count reaches the content length, or the stream ends
 * with an unknown length, DOWN_OVER makes the handler call installApk. interceptFlag, set in
 * onDestroy and reset in onResume, lets the lifecycle stop the loop and delete the partial file.
 */
package rainbow.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solralin.R;
import com.utils.UtilTextView;
import com.priletec.ValueStatic;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import rainbow.core.AppSkin;
import rainbow.util.UtilFoward;

public class DialogDownloadThreeAPK extends DialogRainbow {

	private Context mContext;
	private ProgressBar mProgress;
	private String savePath = "", saveFileName = "";// 下载保存路径
	// 进度条与通知UI刷新的handler和msg常量
	private int progress;
	/**
	 * The download thread reads this after each chunk; when it is true the loop stops and the
	 * partial file is deleted.
	 */
	private boolean interceptFlag = false;
	public boolean isdown = false;
	private static final int DOWN_UPDATE = 1;
	private static final int DOWN_OVER = 2;
	TextView messageTV;
	Button bt_sure, bt_cancle;
	int fontSize = 0;
	private int apkLength;
	private int apkCurrentDownload;
	private Thread downLoadThread;
	private String apkUrl;
	private String message;

	/**
	 * The target is the external storage root plus "/file/" plus apkNames; for example, root
	 * /sdcard and name a.apk give /sdcard/file/a.apk.
	 */
	public DialogDownloadThreeAPK(String message, String apkNames, String apkUrl) {
		this.apkUrl = apkUrl;
		savePath = Environment.getExternalStorageDirectory().getAbsolutePath()
				+ File.separator + "file/";
		saveFileName = savePath + apkNames;
		this.message = message;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mContext = getActivity();
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
		viewData = new Object[][] {
				{ R.id.img_bg, AppSkin.pathDialogThreeDownload[0] },
				{ R.id.bt_cancle,
						AppSkin.pathDialogThreeDownload[1],
						null,
						AppSkin.ColorDialogExit[0],
						null,
						null,
						null,
						false,
						"5,5" },
				{ R.id.bt_sure,
						AppSkin.pathDialogThreeDownload[1],
						null,
						AppSkin.ColorDialogExit[1],
						null,
						null,
						null,
						false,
						"5,5" } };
		HorizontalId = new int[][] { { R.id.bt_cancle, R.id.bt_sure,
				R.id.bt_cancle } };
		initViewAuto(R.layout.dialog_three_download);
		mProgress = (ProgressBar) view.findViewById(R.id.bt_progress);

		messageTV = (TextView) view.findViewById(R.id.tv_message);
		messageTV.setText(message);
		bt_sure = (Button) view.findViewById(R.id.bt_sure);
		bt_cancle = (Button) view.findViewById(R.id.bt_cancle);

		fontSize = UtilTextView.getFixTextSize((int) (50 * ValueStatic.bsHeight),
				9 * ValueStatic.bsHeight);
		bt_sure.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
		bt_cancle.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);

		return view;
	}

	public synchronized void onDestroy() {
		super.onDestroy();
		// A running download sees this on its next chunk, deletes the partial file and stops
		// without installing.
		interceptFlag = true;
		UtilFoward.showThreeAPKdown = false;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
	}

	@Override
	public void onResume() {
		super.onResume();
		interceptFlag = false;
		// downloadApk disables the confirm button, and resuming makes it clickable again.
		bt_sure.setClickable(true);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		super.onFocusChange(v, hasFocus);
		// A focused TextView grows by 4 * bsHeight px over fontSize; fontSize 20 with bsHeight 1.5
		// gives 26 px, and losing focus restores 20.
		if (hasFocus) {
			if (v instanceof TextView) {
				((TextView) v).setTextSize(TypedValue.COMPLEX_UNIT_PX,
						fontSize + 4 * ValueStatic.bsHeight);
			}
			v.invalidate();
		} else {
			if (v instanceof TextView) {
				((TextView) v).setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
			}
		}
	}

	@Override
	public void initDrawable() {
		super.initDrawable();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_cancle:
			dismiss();
			break;
		case R.id.bt_sure:
			downloadApk(v);
			break;
		}
	}

	private void downloadApk(View v) {
		// Stops repeated clicks from starting a second download thread.
		v.setClickable(false);
		downLoadThread = new Thread(mdownApkRunnable);
		downLoadThread.start();
	}

	/**
	 * The no-argument Handler binds to the Looper of the thread that creates the dialog, so the
	 * worker's messages run there and may touch views.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case DOWN_UPDATE:
				// The message carries no value, so the bar shows whatever percentage the worker
				// last wrote into the progress field.
				mProgress.setProgress(progress);
				break;
			case DOWN_OVER:
				installApk();
				break;
			default:
				break;
			}
		};
	};

	/**
	 * 下载apk
	 */
	private Runnable mdownApkRunnable = new Runnable() {
		@Override
		public void run() {
			try {
				File file = new File(savePath);
				if (!file.exists()) {
					// mkdirs creates the folder and any missing parents before the output stream
					// opens the file inside it.
					file.mkdirs();
				}
				String apkFile = saveFileName;
				File ApkFile = new File(apkFile);
				FileOutputStream fos = new FileOutputStream(ApkFile);

				URL url = new URL(apkUrl);
				HttpURLConnection conn = (HttpURLConnection) url
						.openConnection();
				conn.connect();
				// getContentLength returns -1 when the server sends no length; progress then never
				// changes, and completion comes from the end-of-stream check below.
				apkLength = conn.getContentLength();
				System.out.println();
				InputStream is = conn.getInputStream();
				apkCurrentDownload = 0;
				byte[] buf = new byte[1024];
				int length = 0;
				while ((length = is.read(buf)) != -1) {
					apkCurrentDownload += length;
					if (apkLength > 0) {
						// The float cast keeps the fraction: 500,000 of 2,000,000 bytes is 0.25,
						// giving 25, where integer division would give 0 until the end.
						progress = (int) (((float) apkCurrentDownload / apkLength) * 100);
					}
					// 更新进度
					mHandler.sendEmptyMessage(DOWN_UPDATE);
					fos.write(buf, 0, length);
					// With a known length, reaching it exactly posts DOWN_OVER and leaves the loop
					// before the cancel check.
					if (apkCurrentDownload == apkLength) {
						// 下载完成通知安装
						mHandler.sendEmptyMessage(DOWN_OVER);
						break;
					} else {
						// Cancellation is only checked after a chunk is written, so at most one
						// more chunk is read after the flag is set.
						if (interceptFlag) {
							ApkFile.delete();
							break;
						}
					}
				}
				fos.close();
				is.close();
				// length is -1 only when the loop ended at end of stream rather than by a break,
				// so this posts completion once for an unknown-length download that was not
				// cancelled.
				if (length == -1 && apkLength <= 0 && !interceptFlag) {
					// 长度未知时读到流结束即下载完成，通知安装
					mHandler.sendEmptyMessage(DOWN_OVER);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	};

	private void installApk() {
		File apkfile = new File(saveFileName);
		// If the file is missing, nothing happens and the dialog stays open.
		if (!apkfile.exists()) {
			return;
		}
		Intent i = new Intent(Intent.ACTION_VIEW);
		// The file URI and the package-archive MIME type make the system installer handle the
		// intent.
		i.setDataAndType(Uri.parse("file://" + apkfile.toString()),
				"application/vnd.android.package-archive");
		mContext.startActivity(i);
		// Any exception from dismiss is only printed, after the installer has already been
		// started.
		try {
			dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
