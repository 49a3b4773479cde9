/*
 * Pages the history list from its edge views. The view built with what 1 pages forward on
 * DPAD_DOWN, and the view built with what 2 pages back on DPAD_UP.
 */
package rainbow.listener;

import android.view.KeyEvent;
import android.view.View;

import rainbow.interfaces.InterfaceHistoryMusic;

public class OnKeyEndView implements View.OnKeyListener {

	InterfaceHistoryMusic mInterfaceHistoryMusic = null;
	int what;
	
	public OnKeyEndView(InterfaceHistoryMusic mInterfaceHistoryMusic,int what) {
		this.mInterfaceHistoryMusic = mInterfaceHistoryMusic;
		this.what = what;
	}
	
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// For what 1, both press and release of DPAD_DOWN are consumed but only the press pages;
		// for what 2 only the press is consumed, and the release returns false.
		if(event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN&&what==1){
			if(event.getAction()==KeyEvent.ACTION_DOWN){
				mInterfaceHistoryMusic.toNextPage();
				}
			return true;	
		}else if(event.getAction()==KeyEvent.ACTION_DOWN&&event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP&&what==2){
			mInterfaceHistoryMusic.toUpPage();
			return true;	
		}
		return false;
	}
}
