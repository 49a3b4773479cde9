/*
 * Shows a download progress dialog that cannot be cancelled, with its content block either placed
 * at given left and top margins or centered. onStart launches a ThreadDownloadApk worker once and
 * passes it the Handler built in onCreate. The worker's messages drive the UI: code 5 stores the
 * total size, code 4 resizes the bar and the percent text, code 1 installs the APK at the reported
 * path, and codes 2 and 3 dismiss and open a cache or network error dialog. errorWhat records
 * which error dialog was opened, so onClick can clear the matching UtilFoward flag.
 */
package rainbow.dialog;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.activity.BaseFragmentActivity;
import com.solralin.R;
import com.utils.UtilPackage;

import rainbow.core.AppSkin;
import rainbow.thread.ThreadDownloadApk;
import rainbow.util.UtilFoward;
import rainbow.util.UtilThread;

public class DialogDownLoadApk extends DialogRainbow {
	RelativeLayout relaData, relaProgress;
	ImageView imgProgress;
	TextView tvProgress, tvPromt;
	long maxProgress = 0, currentTime = 0;
	boolean isSetPosition = false;
	int x, y;

	public DialogDownLoadApk() {
	}

	/**
	 * The coordinates become rela_data's left and top margins in initView, instead of centering
	 * it.
	 */
	public DialogDownLoadApk(int x, int y) {
		this.x = x;
		this.y = y;
		isSetPosition = true;
	}

	@Override
	public void onStop() {
		super.onStop();
		// Cleared on every stop, which includes dismissal after install or after an error.
		UtilFoward.isShowDownloadApk = false;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// A zero ColorDrawable is fully transparent, so only the inflated layout is visible.
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
		initView();
		return view;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setCancelable(false);
		// The handler must exist before onStart passes it to the download thread.
		initHandler();
	}

	@SuppressLint("HandlerLeak")
	private void initHandler() {
		mHandler = new Handler() {
			public void handleMessage(Message msg) {
				// Messages that arrive after the fragment is detached are dropped, because every
				// branch needs the activity.
				if (getActivity() == null) {
					return;
				}
				switch (msg.what) {
				case 1:// 安装apk
					String path = msg.getData().getString("path");
					UtilPackage.installApk(getActivity(), path);
					dismiss();
					break;
				case 2:// 下载出错
					dismiss();
					errorWhat = 1;
					UtilFoward.showCacheError((BaseFragmentActivity)getActivity(), DialogDownLoadApk.this);
					break;
				case 3:// 网络不可用
					dismiss();
					errorWhat = 2;
					UtilFoward.showNetError((BaseFragmentActivity)getActivity(), DialogDownLoadApk.this);
					break;
				case 4:// 设置下载进度
					// Progress messages that arrive before the code 5 maximum are discarded rather
					// than queued.
					if (maxProgress != 0) {
						long progress = msg.getData().getLong("progress");
						// Only a message whose time is not older than the last accepted one is
						// shown, so a late update cannot move the bar backwards; equal times are
						// accepted.
						if (msg.getData().getLong("time") >= currentTime) {
							currentTime = msg.getData().getLong("time");
							setDownloadProgress(progress);// 设置下载进度
						}
					}
					break;
				case 5:// 设置最大进度条
					maxProgress = msg.getData().getLong("maxprogress");
					break;
				}
			}
		};
	}

	/**
	 * Cached on first use, so the same LayoutParams object is changed on every update.
	 */
	RelativeLayout.LayoutParams imgParams = null;

	// 设置下载进度
	private void setDownloadProgress(long progress) {
		if (maxProgress != 0) {
			// Integer math truncates: 512 of 2048 bytes gives 25, and 2047 of 2048 gives 99.
			long percent = progress * 100 / maxProgress;
			if (imgParams == null) {
				imgParams = (RelativeLayout.LayoutParams) imgProgress
						.getLayoutParams();
			}
			// With a 410 px track at 25 percent, the bar is (410 - 10) * 25 / 100 = 100 px wide.
			int width = (int) ((relaProgress.getWidth() - 10) * percent / 100);
			// At 0 percent, or before the track is laid out, the bar keeps its previous width.
			if (width > 0) {
				imgParams.width = width;
				imgProgress.setLayoutParams(imgParams);
			}
			tvProgress.setText(percent + "%");
		}
	}

	@Override
	public void initView() {
		view = getActivity().getLayoutInflater().inflate(
				R.layout.dialog_download_apk, null);
		relaData = (RelativeLayout) view.findViewById(R.id.rela_data);
		relaProgress = (RelativeLayout) view.findViewById(R.id.rela_progress);
		tvProgress = (TextView) view.findViewById(R.id.progress_tv);
		tvPromt = (TextView) view.findViewById(R.id.tv_promt);
		imgProgress = (ImageView) view.findViewById(R.id.img_progress);
		RelativeLayout.LayoutParams prams = (RelativeLayout.LayoutParams) relaData
				.getLayoutParams();
		if (isSetPosition) {
			prams.leftMargin = x;
			prams.topMargin = y;
		} else {
			prams.addRule(RelativeLayout.CENTER_IN_PARENT);
		}
		relaData.setLayoutParams(prams);
	}

	/**
	 * Colors come from the first four entries of AppSkin.downloadApkColor, each cast to String;
	 * Color.parseColor throws IllegalArgumentException on a value it cannot parse.
	 */
	@Override
	public void initDrawable() {
		// 设置字体和背景颜色
		tvProgress.setTextColor(Color
				.parseColor((String) AppSkin.downloadApkColor[0]));
		tvPromt.setTextColor(Color
				.parseColor((String) AppSkin.downloadApkColor[1]));
		relaProgress.setBackgroundColor(Color
				.parseColor((String) AppSkin.downloadApkColor[2]));
		imgProgress.setBackgroundColor(Color
				.parseColor((String) AppSkin.downloadApkColor[3]));
	}

	@Override
	public void onStart() {
		super.onStart();
		// Prevents a second worker when onStart runs again on the same instance, for example when
		// the app returns to the foreground.
		if (!isDownload) {
			isDownload = true;
			UtilThread.runThread(new ThreadDownloadApk(mHandler));
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// errorWhat is 1 after a cache error and 2 after a network error; 0 clears nothing.
		switch (errorWhat) {
		case 1:
			UtilFoward.isShowCacheError = false;
			break;
		case 2:
			UtilFoward.isShowNetError = false;
			break;
		}
	}

	private boolean isDownload = false;
	Handler mHandler = null;
	int errorWhat = 0;
}
