package com.utils;

import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;

import com.activity.BaseFragmentActivity;
import com.dialog.BaseDialogFragment;
import com.interfaces.InterfaceWindow;
import com.priletec.ValueStatic;
import com.quarevex.BaseFragment;

/**
 * 文件名：UtilKeyEvent<br/>
 * 功能：记录按键<br/>
 * Global key hook of the base windows. On a key press it records the key code as the window's
 * last key (InterfaceWindow.setKeyCode, read by rainbow.util.UtilFocus.setFocusInfo to link
 * focus back the way it came) and the time of the press in ValueStatic.onKeyTime. A fragment or
 * dialog fragment records the key on its host activity too, since views look the window up
 * through their context. It never consumes the event: the result only tells whether a press was
 * recorded, and the callers go on with normal key handling either way.
 */
public class UtilKeyEvent {

	public static boolean onKeyDown(BaseFragmentActivity mActivity, KeyEvent event) {
		return record(mActivity, event);
	}

	public static boolean onKeyDown(BaseFragment mFragment, KeyEvent event) {
		if (mFragment == null) {
			return false;
		}
		boolean result = record(mFragment, event);
		if (result) {
			recordActivity(mFragment.getActivity(), event);
		}
		return result;
	}

	public static boolean onKeyDown(BaseDialogFragment mDialogFragment, KeyEvent event) {
		if (mDialogFragment == null) {
			return false;
		}
		boolean result = record(mDialogFragment, event);
		if (result) {
			recordActivity(mDialogFragment.getActivity(), event);
		}
		return result;
	}

	private static void recordActivity(FragmentActivity mActivity, KeyEvent event) {
		if (mActivity instanceof InterfaceWindow) {
			record((InterfaceWindow) mActivity, event);
		}
	}

	private static boolean record(InterfaceWindow mInterfaceWindow, KeyEvent event) {
		if (mInterfaceWindow == null || event == null || event.getAction() != KeyEvent.ACTION_DOWN) {
			return false;
		}
		ValueStatic.onKeyTime = System.currentTimeMillis();
		mInterfaceWindow.setKeyCode(event.getKeyCode());
		return true;
	}
}
