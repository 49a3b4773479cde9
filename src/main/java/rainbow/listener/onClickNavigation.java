/*
 * Each click starts a new ThreadKeyEvent for DPAD_DOWN, making a click act like a down-arrow key.
 */
package rainbow.listener;

import android.view.KeyEvent;
import android.view.View;

import com.thread.ThreadKeyEvent;

/**
 * 点击导航键
 */
public class onClickNavigation  implements View.OnClickListener{

	@Override
	public void onClick(View v) {
		new ThreadKeyEvent(KeyEvent.KEYCODE_DPAD_DOWN).start();
	}
}
