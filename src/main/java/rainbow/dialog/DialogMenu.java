/*
 * Shows a menu dialog whose settings panel slides up from below the screen on first resume and
 * slides back down before the dialog closes. onCreateView builds the skin table, picks the pay or
 * plain layout by AppData.isPayVersion and prepares both animations. onResume plays the enter
 * animation once, and onKey starts the exit animation, whose end listener hides the panel, drops
 * front focus, marks the activity's animation finished and dismisses. onClick sends each image to
 * a UtilFoward screen, and onDestroy clears UtilFoward.isShowMenu.
 */
package rainbow.dialog;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.activity.BaseFragmentActivity;
import com.solralin.MainActivity;
import com.solralin.R;
import com.priletec.ValueStatic;

import rainbow.core.AppData;
import rainbow.core.AppSkin;
import rainbow.util.UtilFoward;

/**
 * 菜单对话框，dialog_menu
 */
public class DialogMenu extends DialogRainbow implements DialogInterface.OnKeyListener {
	TranslateAnimation animationEnter;
	TranslateAnimation animationExit;
	View viewSetting;
	boolean isFirstShow = true;
	/**
	 * Set on the first menu, back or right key-down so repeated presses during the exit slide do
	 * not restart it.
	 */
	boolean isExit = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
		getDialog().setOnKeyListener(this);
		// Each row pairs a view id with skin paths; the five image rows join two consecutive
		// menuPath entries with a comma, so menuPath needs indexes 0 to 10.
		viewData = new Object[][] { { R.id.rela_setting, AppSkin.menuPath[0] },
				{ R.id.img0_bg, AppSkin.menuPath[1] + "," + AppSkin.menuPath[2] },
				{ R.id.img1_bg, AppSkin.menuPath[3] + "," + AppSkin.menuPath[4] },
				{ R.id.img2_bg, AppSkin.menuPath[5] + "," + AppSkin.menuPath[6] },
				{ R.id.img3_bg, AppSkin.menuPath[7] + "," + AppSkin.menuPath[8] },
				{ R.id.img4_bg, AppSkin.menuPath[9] + "," + AppSkin.menuPath[10] } };
		if (AppData.isPayVersion) {
			initViewAuto(R.layout.dialog_menu_pay);
		} else {
			initViewAuto(R.layout.dialog_menu);
		}
		viewSetting = view.findViewById(R.id.rela_setting);
		// Type 1 is Animation.RELATIVE_TO_SELF, so x stays put while y moves from
		// ValueStatic.Height pixels below down to the view's own position over 500 ms.
		animationEnter = new TranslateAnimation(1, 0f, 1, 0f, Animation.ABSOLUTE, ValueStatic.Height,
				Animation.RELATIVE_TO_SELF, 0f);
		animationEnter.setDuration(500);
		// Mirror of the enter slide: from the view's position down by ValueStatic.Height pixels.
		animationExit = new TranslateAnimation(1, 0f, 1, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.ABSOLUTE,
				ValueStatic.Height);
		animationExit.setDuration(500);
		animationExit.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Runs only once the panel has slid out, so dismissal never cuts the animation
				// short.
				viewSetting.setVisibility(View.GONE);
				getWindowActivity().setFrontFocus(false);
				((MainActivity) getActivity()).setAnimationFinish(true);
				dismiss();
			}
		});
		return view;
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onResume() {
		super.onResume();
		// onResume can run again after the dialog is covered and returns; the flag limits the
		// enter slide to the first resume.
		if (isFirstShow) {
			isFirstShow = false;
			viewSetting.startAnimation(animationEnter);
		}
	}

	@Override
	public synchronized void onDestroy() {
		super.onDestroy();
		// Reset on destroy whatever path closed the dialog, not only after the exit animation.
		UtilFoward.isShowMenu = false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img4_bg:
			UtilFoward.showShop(getWindowActivity());
			break;
		case R.id.img3_bg:
			// 显示我的收藏
			UtilFoward.showContentList((BaseFragmentActivity) v.getContext(), AppData.styleCollect, 7, 1);
			break;
		case R.id.img2_bg:
			// 显示我的历史
			UtilFoward.showHistory((BaseFragmentActivity) getActivity());
			break;
		case R.id.img1_bg:
			// 显示设置
			UtilFoward.showSetting((BaseFragmentActivity) getActivity());
			break;
		case R.id.img0_bg:
			// 显示搜索
			UtilFoward.showSearch((BaseFragmentActivity) getActivity(), 0, AppData.styleSearchSong + "," + AppData.styleSearchSinger, 1);
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_MENU:
		case KeyEvent.KEYCODE_BACK:
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			// setAnimationFinish(false) here is paired with setAnimationFinish(true) in the exit
			// listener.
			if (event.getAction() == KeyEvent.ACTION_DOWN && !isExit) {
				isExit = true;
				((MainActivity) getActivity()).setAnimationFinish(false);
				viewSetting.startAnimation(animationExit);
			}
			// These three keys are consumed for both down and up events, so default back handling
			// never closes the dialog without the slide.
			return true;
		default:
			break;
		}
		return false;
	}

}
