package rainbow.animation;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.animation.Animation;

import com.solralin.ActivityPlayer;

import rainbow.listener.InterfacePlayerData;

/**
 * Listener of the animation that takes a player panel away. At the start keys are held and the
 * panel's fragment records its focus (InterfacePlayerData.onExit, read back by backToTop when the
 * panel is entered again with what 1); at the end the panel is hidden and the keys released.
 */
public class AnimationListenePlayerOut implements Animation.AnimationListener {

	ActivityPlayer mActivityPlayer;
	View mView;
	Fragment mFragment;

	public AnimationListenePlayerOut(ActivityPlayer mActivityPlayer, View mView, Fragment mFragment) {
		this.mActivityPlayer = mActivityPlayer;
		this.mView = mView;
		this.mFragment = mFragment;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		if (mActivityPlayer != null) {
			mActivityPlayer.setAnimationFinish(false);
		}
		if (mFragment instanceof InterfacePlayerData && mFragment.getView() != null) {
			((InterfacePlayerData) mFragment).onExit();
		}
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		if (mView != null) {
			mView.setVisibility(View.GONE);
		}
		if (mActivityPlayer != null) {
			mActivityPlayer.setAnimationFinish(true);
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
