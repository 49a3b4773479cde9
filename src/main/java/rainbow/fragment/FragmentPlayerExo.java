/*
 * Wraps a SurfaceViewExo video view so the host activity can load, start, pause, seek and stop
 * playback, and passes progress reports on to an optional InterfacePlayerProgress. A listener
 * built in the constructor reacts to preparation, completion and errors. On preparation it applies
 * any pending seek and pause state, then posts mThreadPlayer to the handler, and updateProgress
 * keeps rescheduling it one second later. Position and play state carry across interruptions in
 * isSeek, seekPosition and statePlaying: onPause and surfaceDestroyed record them, and onPrepared
 * and onResume apply them. onPlayComplete requires the host to implement InterfaceActivityPlayer.
 */
package rainbow.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beans.BeanImageBase;
import com.alsavio.custom.InterfacePlayerListener;
import com.alsavio.custom.SurfaceViewExo;
import com.interfaces.InterfaceWindow;
import com.solralin.ActivityPlayer;
import com.solralin.MainActivity;
import com.solralin.R;
import com.utils.UtilNetWork;

import rainbow.beans.BeanPlayer;
import rainbow.core.AppData;
import rainbow.core.AppSkin;
import rainbow.interfaces.InterfaceActivityPlayer;
import rainbow.interfaces.InterfacePlayer;
import rainbow.interfaces.InterfacePlayerAction;
import rainbow.interfaces.InterfacePlayerProgress;
import rainbow.thread.ThreadPlayer;

public class FragmentPlayerExo extends FragmentRainbowBase implements
		InterfacePlayer, SurfaceHolder.Callback {

	SurfaceViewExo mSurfaceViewBasic = null;
	View viewLoading = null;
	View imgLoading = null;
	boolean statePlaying = true;
	String videoPath = null;
	InterfacePlayerProgress mInterfacePlayerProgress = null;
	Handler mHandler = new Handler();
	ThreadPlayer mThreadPlayer = null;

	public FragmentPlayerExo() {
		mThreadPlayer = new ThreadPlayer(this);
		mInterfacePlayerListener = new InterfacePlayerListener() {

			@Override
			public void onError(Exception e) {
				// With no network connection only an error message is shown, and only on the
				// player page; the player is left as it is.
				if (!UtilNetWork.isConnectNetWork(context)) {
					if (isPlayerPage) {
						((ActivityPlayer) context).showNetError();
					}
				} else {
					if (getActivity() instanceof InterfaceActivityPlayer) {
						// A failed local URL is retried from the remote URL. The position is saved
						// first so the replay resumes there through onPrepared, and the method
						// returns before the generic handling below.
						if (((InterfaceActivityPlayer) getActivity())
								.isPlayLocalUrl()) {
							// local url failed: retry with the remote url
							((InterfaceActivityPlayer) getActivity())
									.setUseLocalUrl(false);
							savePosition();
							stopPlayback();
							if (context instanceof ActivityPlayer) {
								((ActivityPlayer) context).rePlaySong();
							} else if (getActivity() instanceof MainActivity) {
								((MainActivity) getActivity()).onComplete();
							}
							return;
						} 
					} 
					// Any other error that carries an exception sets AppData.errorExo and hands
					// over to the normal player on the player page. An error with a null exception
					// is treated as a completed item, marked as failed.
					if(e!=null){
						AppData.errorExo = true;
						stopPlayback();
						if (context instanceof ActivityPlayer) {
							((ActivityPlayer)context).fowardNormalPlayer();
						}
					}else if (mInterfaceMyPlayer != null) {
						if (context instanceof ActivityPlayer) {
							((ActivityPlayer) context).setIsPlayError(true);
						}
						mInterfaceMyPlayer.onCompletion();
					}
				}
			}

			// Hides the loading overlay and removes any pending progress callback before posting
			// one fresh callback at the end, so a single callback is queued.
			public void onPrepared() {
				initSeek();
				viewLoading.setVisibility(View.GONE);
				mHandler.removeCallbacks(mThreadPlayer);
				
				// A pending seek is used once and then cleared. For example, after savePosition
				// stored 45000, the new stream jumps to 45000 and the fields reset to false and 0;
				// a saved position of 0 never seeks.
				if (isSeek && seekPosition != 0) {
					seekTo(seekPosition);
				}
				isSeek = false;
				seekPosition = 0;
				// statePlaying is false when onPause found the player not playing, so that paused
				// state is kept and the pause image is shown.
				if (!statePlaying) {
					pause(true);
				}
				if (mInterfaceMyPlayer != null) {
					mInterfaceMyPlayer.onPrepared();
				}
				mHandler.post(mThreadPlayer);
			}

			@Override
			public void onPlayComplete() {
				FragmentPlayerExo.this.onPlayComplete();
			}

			@Override
			public void onBuffering() {
			}
		};
	}

	private void onPlayComplete() {
		((InterfaceActivityPlayer) getActivity()).onComplete();
		if (mInterfaceMyPlayer != null) {
			mInterfaceMyPlayer.onCompletion();
		}
	}

	boolean isSeek = false;
	int seekPosition = 0;
	Context context = null;
	boolean isPlayerPage = false;
	boolean isLoop = false;

	public static FragmentPlayerExo getInstance(boolean isLoop) {

		FragmentPlayerExo mFragmentPlayerBasic = new FragmentPlayerExo();
		Bundle mBundle = new Bundle();
		mBundle.putBoolean("isLoop", isLoop);
		mFragmentPlayerBasic.setArguments(mBundle);
		return mFragmentPlayerBasic;
	}

	View imgPause = null;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		isLoop = getArguments().getBoolean("isLoop");
		// Only an ActivityPlayer supplies the InterfacePlayerAction; elsewhere mInterfaceMyPlayer
		// stays null and the prepared and completion calls to it are skipped.
		if (getActivity() instanceof ActivityPlayer)
			mInterfaceMyPlayer = ((ActivityPlayer) getActivity())
					.getInterfacePlayerAction();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		context = getActivity();
		if (context instanceof ActivityPlayer)
			isPlayerPage = true;
		mView = inflater.inflate(R.layout.fragment_player_exo, null);
		imgLoading = mView.findViewById(R.id.gif_loading);
		animation = (AnimationDrawable) imgLoading.getBackground();
		imgPause = mView.findViewById(R.id.img_pause);
		((InterfaceWindow) context).setBitmap(imgPause, new BeanImageBase(
				AppSkin.mainPath[6]));
		viewLoading = mView.findViewById(R.id.video_loading);
		tvLoading = (TextView) mView.findViewById(R.id.tv_load_promt);
		mSurfaceViewBasic = (SurfaceViewExo) mView.findViewById(R.id.player);
		mSurfaceViewBasic.setPlayerListener(mInterfacePlayerListener);
		mSurfaceViewBasic.setCallBack(this);
		return mView;
	}

	@Override
	public void onResume() {
		super.onResume();
		if (isPrepared() && statePlaying) {
			start();
		}
		 mHandler.postDelayed(mThread, 100);
	}

	// posted to the handler to start the loading animation once
	Thread mThread = new Thread() {
		// Posted through the handler rather than started as a thread, so run executes on the
		// handler's looper. isAnimationStart is never reset, so the animation starts at most once
		// per fragment.
		public void run() {
			if (!isAnimationStart) {
				if (animation != null) {
					isAnimationStart = true;
					animation.start();
				}
			}
		};
	};

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onPause() {
		super.onPause();
		if (isPrepared()) {
			// Remembers whether it was playing so onResume and onPrepared can restore the same
			// state; pause(false) keeps the pause image hidden.
			statePlaying = isPlaying();
			if (statePlaying) {
				pause(false);
			}
		}
	}

	@Override
	public void savePosition() {
		if (mSurfaceViewBasic != null) {
			// The next onPrepared seeks back to this position; the long position is narrowed to
			// int.
			isSeek = true;
			seekPosition = (int) getCurrentPosition();
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		if (mSurfaceViewBasic != null) {
			mSurfaceViewBasic.stopPlayback();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

	}

	public void start() {
		statePlaying = true;
		imgPause.setVisibility(View.GONE);
		if (mSurfaceViewBasic != null) {
			mSurfaceViewBasic.startPlay();
		}
	}

	public void pause(boolean isShowPauseImg) {

		if (mSurfaceViewBasic != null) {
			mSurfaceViewBasic.pause();
		}
		if (isShowPauseImg) {
			imgPause.setVisibility(View.VISIBLE);
		} else {
			imgPause.setVisibility(View.GONE);
		}
	}

	public void setVideoPath(String path, boolean isLoop) {
		videoPath = path;
		// Without a view only the path is stored. With one, the loading overlay is shown and the
		// pause image hidden before the view loads the path.
		if (mSurfaceViewBasic != null) {
			viewLoading.setVisibility(View.VISIBLE);
			setPaused(false);
			mSurfaceViewBasic.setVideoPath(path);
		}
	}

	/**
	 * Reads the view without a null check, so it may only be called after onCreateView has set
	 * mSurfaceViewBasic.
	 */
	public long getCurrentPosition() {
		return mSurfaceViewBasic.getCurrentPosition();
	}

	public long getDuration() {
		return isPrepared() ? mSurfaceViewBasic.getDuration() : 0;
	}

	public void stopPlayback() {
		// Drops the pending progress callback so it does not run after playback stops.
		mHandler.removeCallbacks(mThreadPlayer);
		if (mSurfaceViewBasic != null) {
			mSurfaceViewBasic.stopPlayback();
		}
	}

	@Override
	public boolean isPrepared() {
		return mSurfaceViewBasic != null ? mSurfaceViewBasic.isPrepared()
				: false;
	}

	@Override
	public boolean isPlaying() {
		return mSurfaceViewBasic != null ? mSurfaceViewBasic.isPlaying()
				: false;
	}

	@Override
	public void seekTo(int position) {
		if (mSurfaceViewBasic != null) {
			mSurfaceViewBasic.seekTo(position);
		}
	}

	InterfacePlayerListener mInterfacePlayerListener = null;
	InterfacePlayerAction mInterfaceMyPlayer = null;

	boolean isPrepared = false;

	

	@Override
	public void setYbz(boolean isBz) {
		if (mSurfaceViewBasic != null) {
			mSurfaceViewBasic.setYbz(isBz);
		}
	}

	@Override
	public String getVideoPath() {
		return videoPath;
	}

	@Override
	public void setVideoPath(String path) {
		setVideoPath(path, false);
	}

	@Override
	public void setInterfacePlayerProgress(
			InterfacePlayerProgress mInterfacePlayerProgress) {
		this.mInterfacePlayerProgress = mInterfacePlayerProgress;
	}

	@Override
	public void updateProgress(BeanPlayer mBeanPlayer) {
		// position unchanged while playing means the player is stalled
		if (lastBeanPlayer != null && mBeanPlayer != null) {
			if (lastBeanPlayer.getCurrentPosition() == mBeanPlayer
					.getCurrentPosition()) {
				if (isPlaying()) {
					viewLoading.setVisibility(View.VISIBLE);
				} else {
					viewLoading.setVisibility(View.GONE);
				}
			} else {
				viewLoading.setVisibility(View.GONE);
			}
		}
		if (mInterfacePlayerProgress != null)
			mInterfacePlayerProgress.updateProgress(mBeanPlayer);
		lastBeanPlayer = mBeanPlayer;

		// Replaces any pending run of mThreadPlayer with one scheduled 1000 ms later.
		mHandler.removeCallbacks(mThreadPlayer);
		mHandler.postDelayed(mThreadPlayer, 1000);
	}

	BeanPlayer lastBeanPlayer = null;

	AnimationDrawable animation = null;

	@Override
	public void showLoading() {
		viewLoading.setVisibility(View.VISIBLE);
	}

	boolean isAnimationStart = false;

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		if (getActivity() instanceof MainActivity) {
			// On the main screen, the focused videoIndex is asked for its song URL once the
			// surface exists. On the player page, the activity is told only for the first surface,
			// guarded by isFirst.
			if (AppData.videoIndex != null
					&& AppData.videoIndex.isFocused()) {
				AppData.videoIndex.onGetSongUrl();
			}
		} else if (getActivity() instanceof ActivityPlayer&&isFirst) {
			if(getActivity() instanceof InterfaceActivityPlayer){
				isFirst = false;
				((InterfaceActivityPlayer) getActivity()).onPlayerLoadFinish();
			}
		} 
	}

	private boolean isFirst = true;

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {

	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {

		// Keeps the position so a later prepare resumes from it.
		savePosition();
	}

	@Override
	public void initSeek() {
		if (mInterfacePlayerProgress != null) {
			mInterfacePlayerProgress.initSeek();
		}
	}

	@Override
	public void setPaused(boolean isPause) {
		if (isPause) {
			imgPause.setVisibility(View.VISIBLE);
		} else {
			imgPause.setVisibility(View.GONE);
		}
	}

	public void setSeekToPosition(long seekPosition) {
		// Sets the same pending-seek state as savePosition, but from outside; narrowing to int
		// wraps values above Integer.MAX_VALUE.
		this.seekPosition = (int) seekPosition;
		isSeek = true;
	}

	TextView tvLoading = null;

	public void clearScreen() {
	}

	@Override
	public void setSelectTrack(int trackIndex) {
		
	}
	
	String duration = "";
	String instanceID = "";
	@Override
	public void setDuration(String instanceID,String duration) {
		this.duration = duration;
		this.instanceID = instanceID;
	}
}
