package rainbow.animation;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.animation.Animation;

import com.solralin.ActivityPlayer;

import rainbow.listener.InterfacePlayerData;
import rainbow.util.UtilLog;

/**
 * Listener of the animation that brings a player panel in. At the start the panel is made visible
 * and keys are held (BeanWindow animation lock); at the end the lock is released and the panel's
 * fragment is filled: a new entry reloads it (InterfacePlayerData.loadData), a return to a panel
 * left earlier (what == 1) restores the focus it had (backToTop). If nothing inside the panel has
 * focus then, the panel takes it, so the keys go to the panel shown.
 */
public class AnimationListenePlayerEnter implements Animation.AnimationListener {

	ActivityPlayer mActivityPlayer;
	View mView;
	Fragment mFragment;
	/**
	 * 0 enter a panel (reload it), 1 back to a panel shown before (restore its focus)
	 */
	int what = 0;

	public AnimationListenePlayerEnter(ActivityPlayer mActivityPlayer, View mView, Fragment mFragment) {
		this(mActivityPlayer, mView, mFragment, 0);
	}

	public AnimationListenePlayerEnter(ActivityPlayer mActivityPlayer, View mView, Fragment mFragment, int what) {
		this.mActivityPlayer = mActivityPlayer;
		this.mView = mView;
		this.mFragment = mFragment;
		this.what = what;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		if (mActivityPlayer != null) {
			mActivityPlayer.setAnimationFinish(false);
		}
		if (mView != null) {
			mView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		if (mActivityPlayer != null) {
			mActivityPlayer.setAnimationFinish(true);
			if (mActivityPlayer.isFinishing()) {
				return;
			}
		}
		if (mFragment instanceof InterfacePlayerData && mFragment.getView() != null) {
			UtilLog.printLog("AnimationListenePlayerEnter " + mFragment.getClass().getSimpleName() + " what:" + what);
			if (what == 1) {
				((InterfacePlayerData) mFragment).backToTop();
			} else {
				((InterfacePlayerData) mFragment).loadData();
			}
		}
		if (mView != null && mView.isShown() && mView.findFocus() == null) {
			mView.requestFocus();
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
