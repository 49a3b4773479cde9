/*
 * Turns button codes into music action numbers. The button codes are filtered by content type, and
 * a click code maps to an action number that differs when the activity is ActivityPlayer.
 */
package rainbow.util;

import android.app.Activity;

import com.solralin.ActivityPlayer;

public class UtilOnclick {

	public static String[] getOnClick(String[] buttonArray, int ctype) {
		StringBuffer sb = new StringBuffer();
		int size = 0;
		// Keeps codes in their order: 1 and 2 only when ctype is not 3, 4 to 7 only when it is 3,
		// 3 and 8 always. For example ["1","4","3","8"] with ctype 3 gives ["4","3"], and with
		// ctype 1 gives ["1","3"]. When no code matches, splitting the empty string returns [""].
		for (int i = 0; i < buttonArray.length; i++) {
			if (buttonArray[i].equals("1") && ctype != 3) {
				if (size > 0)
					sb.append(",");
				sb.append(buttonArray[i]);
				size++;
			} else if (buttonArray[i].equals("2") && ctype != 3) {
				if (size > 0)
					sb.append(",");
				sb.append(buttonArray[i]);
				size++;
			} else if (buttonArray[i].equals("3")) {
				if (size > 0)
					sb.append(",");
				sb.append(buttonArray[i]);
				size++;
			} else if (buttonArray[i].equals("4") && ctype == 3) {
				if (size > 0)
					sb.append(",");
				sb.append(buttonArray[i]);
				size++;
			} else if (buttonArray[i].equals("5") && ctype == 3) {
				if (size > 0)
					sb.append(",");
				sb.append(buttonArray[i]);
				size++;
			} else if (buttonArray[i].equals("6") && ctype == 3) {
				if (size > 0)
					sb.append(",");
				sb.append(buttonArray[i]);
				size++;
			} else if (buttonArray[i].equals("7") && ctype == 3) {
				if (size > 0)
					sb.append(",");
				sb.append(buttonArray[i]);
				size++;
			} else if (buttonArray[i].equals("8")) {
				if (size > 0)
					sb.append(",");
				sb.append(buttonArray[i]);
				size++;
			}
			// At most two codes are kept; any codes after the second kept one are ignored.
			if (size == 2) {
				break;
			}
		}
		return sb.toString().split(",");
	}

	/**
	 * 根据点击类型和当前Activity获取music_action的值
	 */
	public static int getMusicAction(Activity mActvity, int onClick) {
		int action = 0;
		// Codes 1 and 2 give 0 and 1. Codes 3 to 6 give 5, 4, 6 and 3, each raised by 4 in
		// ActivityPlayer (for example 3 gives 9 there). Any other code gives -1.
		switch (onClick) {
		case 1:
			action = 0;
			break;
		case 2:
			action = 1;
			break;
		case 3:
			action = 5;
			if (mActvity instanceof ActivityPlayer) {
				action = 9;
			}
			break;
		case 4:
			action = 4;
			if (mActvity instanceof ActivityPlayer) {
				action = 8;
			}
			break;
		case 5:
			action = 6;
			if (mActvity instanceof ActivityPlayer) {
				action = 10;
			}
			break;
		case 6:
			action = 3;
			if (mActvity instanceof ActivityPlayer) {
				action = 7;
			}
			break;
		default:
			action = -1;
			break;
		}
		return action;
	}
}
