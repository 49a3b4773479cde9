/*
 * Splash screen that picks its welcome display from AppData.typeWelcome: a saved welcome image, a
 * server image held for a set time, a server video on the player fragment, or a default skin
 * image. onCreate binds the views before initData creates the player, and setWelcomePage and
 * playIndexVideo need both. The welcome flags are shared with welcomeThread, which marks the
 * welcome as shown when its delay ends unless a video has taken over.
 */
package com.solralin;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.utils.UtilShare;
import com.view.ImageViewBase;

import rainbow.core.AppData;
import rainbow.core.AppSkin;
import rainbow.fragment.FragmentPlayerBasic;
import rainbow.interfaces.InterfaceActivityPlayer;
import rainbow.interfaces.InterfacePlayer;
import rainbow.util.UtilLog;
import rainbow.util.UtilPath;

public class SplashActivity extends BaseActivityRainbow implements
		InterfaceActivityPlayer {
	@InjectView(R.id.img_welcome)
	ImageViewBase mIvbWelcome;
	@InjectView(R.id.frame_loading)
	View mViewLoading;
	@InjectView(R.id.gif_loading)
	View mImgLoading;
	@InjectView(R.id.frame_video)
	View mVPlayer;
	/**
	 * Set once by playIndexVideo; when true, each video URL is mapped through
	 * UtilPath.getVideoPath before playback.
	 */
	private boolean isUseLocalAdress;
	private boolean isInitUseLocal;// 防止重复判断是否使用播放本地视频
	private boolean isSurfaceCreate;
	private boolean isClearSurface;
	private String mCurUrl;
	private InterfacePlayer mInterfacePlayer;
	private boolean isWelcomeLoadFinish;
	private boolean isWelcomeFinishShow;
	private boolean isWelcomeVideo;
	private boolean isShowWelcome;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		ButterKnife.inject(this);
		initData();
	}

	private void initData() {
		FragmentPlayerBasic mFragmentPlayerBasic = FragmentPlayerBasic
				.getInstance(false);
		mInterfacePlayer = mFragmentPlayerBasic;
	}

	/**
	 * Type 0 with a saved welcome_url shows that image and skips the server branch entirely.
	 * Otherwise a non-empty serverWelcomeUrl selects image (1), video (2) or the default skin
	 * image, and an empty one also falls back to the default.
	 */
	private void setWelcomePage() {
		String url = UtilShare.getInfo(this, "info_rainbow",
				"welcome_url");
		UtilLog.printLog("WelcomeUrl:" + url);
		UtilLog.printLog("serverWelcomeUrl:" + AppData.serverWelcomeUrl);
		if (AppData.typeWelcome == 0
				&& !TextUtils.isEmpty(url)) {
			mCurUrl = url;
			setBitmap(mIvbWelcome, url);
			isWelcomeFinishShow = false;
			isClearSurface = true;
			isWelcomeVideo = false;
		} else {
			if (!TextUtils.isEmpty(AppData.serverWelcomeUrl)) {
				mViewLoading.setVisibility(View.GONE);
				if (AppData.typeWelcome == 1) {
					// The bitmap is reloaded only for a URL different from mCurUrl, so
					// isWelcomeLoadFinish is reset only for a new image; e.g. an unchanged URL
					// only restarts the timer.
					if (mCurUrl == null
							|| !AppData.serverWelcomeUrl.equals(mCurUrl)) {
						isWelcomeLoadFinish = false;
						setBitmap(mIvbWelcome, AppData.serverWelcomeUrl);
					}
					isWelcomeFinishShow = false;
					isClearSurface = true;
					isWelcomeVideo = false;
					// After welcomeMaxStayTime, welcomeThread sets isWelcomeFinishShow unless a
					// video welcome has replaced the image.
					mHandler.postDelayed(welcomeThread,
							AppData.welcomeMaxStayTime);
				} else if (AppData.typeWelcome == 2) {
					isWelcomeVideo = true;
					// A pending image timeout is cancelled so it cannot mark the video welcome as
					// shown.
					mHandler.removeCallbacks(welcomeThread);
					isWelcomeFinishShow = false;
					// Playback starts only once the surface exists; without it this call leaves
					// the image visible and plays nothing.
					if (isSurfaceCreate) {
						mIvbWelcome.setVisibility(View.GONE);
						isShowWelcome = true;
						mVPlayer.setAlpha(1f);
						playIndexVideo(AppData.serverWelcomeUrl);
					}
				} else {
					isWelcomeVideo = false;
					isClearSurface = true;
					isWelcomeFinishShow = true;
					setBitmap(mIvbWelcome, AppSkin.mainPath[7]);
				}
			} else {
				isWelcomeVideo = false;
				isClearSurface = true;
				isWelcomeFinishShow = true;
				setBitmap(mIvbWelcome, AppSkin.mainPath[7]);
			}
			// In the non-type-0 branches, a prepared player is stopped whenever an image is shown,
			// so an earlier welcome video does not keep playing.
			if (!isWelcomeVideo && mInterfacePlayer.isPrepared()) {
				mInterfacePlayer.stopPlayback();
			}
		}
	}

	public void playIndexVideo(String url) {
		playIndexVideo(url, false);
	}

	/**
	 * The proxy decision is made on the first call and cached through isInitUseLocal, so later
	 * changes to the AppData proxy flags are not seen.
	 */
	public void playIndexVideo(String url, boolean isLoop) {
		if (!isInitUseLocal) {
			isUseLocalAdress = AppData.isUseProxy && AppData.isProxyStart
					&& AppData.isCanCacheVideo;
			isInitUseLocal = true;
		}
		if (isUseLocalAdress) {
			url = UtilPath.getVideoPath(url);
		}
		mInterfacePlayer.setVideoPath(url, isLoop);
	}

	// -------------------------------------Thread

	// -------------------------------------Override-------------
	@Override
	public boolean isPlayLocalUrl() {
		return false;
	}

	@Override
	public void setUseLocalUrl(boolean isUseLocalAdress) {
		// nothing
		return;
	}

	@Override
	public void onPlayerLoadFinish() {
	}

	@Override
	public void onComplete() {

	}

	/**
	 * Posted to mHandler as a Runnable rather than started as a thread. Unless a video welcome is
	 * active, it marks the welcome as shown and removes any queued copy of itself.
	 */
	Thread welcomeThread = new Thread() {
		public void run() {
			if (!isWelcomeVideo) {
				isWelcomeFinishShow = true;
				mHandler.removeCallbacks(welcomeThread);
			}
		};
	};

	// ------------------------------------thread end-------------------------------------
}
