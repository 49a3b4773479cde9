package com.thread;

import android.app.Instrumentation;

import com.utils.UtilLog;

/**
 * Sends one key press (down and up) with keyCode to the focused window, as if it came from the
 * remote control. Swipes (BaseActivityRainbow, DialogRainbow) and the navigation click use it.
 * Instrumentation.sendKeyDownUpSync blocks until the key is handled and must not run on the main
 * thread, hence a thread of its own.
 */
public class ThreadKeyEvent extends Thread {

	int keyCode;

	public ThreadKeyEvent(int keyCode) {
		this.keyCode = keyCode;
	}

	@Override
	public void run() {
		try {
			Instrumentation mInstrumentation = new Instrumentation();
			mInstrumentation.sendKeyDownUpSync(keyCode);
		} catch (Exception e) {
			// SecurityException when the focused window belongs to another app.
			UtilLog.printLog("ThreadKeyEvent " + keyCode + ":" + e.toString());
		}
	}
}
