/*
 * Consumes every key event, so no key ever reaches later handling.
 */
package rainbow.listener;

import android.view.KeyEvent;
import android.view.View;

public class OnKeyPager implements View.OnKeyListener{

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		return true;
	}
	
}
