/*
 * Builds a single on-screen keyboard key from the item_keyboard layout. Whenever the key holds
 * focus, it asks the InterfaceWindow passed in to move a focus circle over it, so focus handling
 * needs a non-null face.
 */
package rainbow.ui;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.beans.BeanCircleAnimation;
import com.interfaces.InterfaceWindow;
import com.priletec.ValueStatic;
import com.solralin.R;

import rainbow.common.AppState;
import rainbow.views.KeyboardChars;

/**
 * A single keyboard key that shows KeyboardChars.chars[index], so index must be within that array.
 * Its size comes from ValueStatic when the key is created.
 */
public class FrameKeyBoard extends FrameLayout {

	InterfaceWindow mInterfaceWindow = null;
	/**
	 * 文本框宽度
	 */
	int w = (int) (ValueStatic.bsWidth * 40);
	/**
	 * 文本框高度
	 */
	int h = (int) (ValueStatic.bsHeight * 40);

	/**
	 * The field initializers for w and h have already run when initView is called, so the inflated
	 * key gets the scaled size.
	 */
	public FrameKeyBoard(Context context, int index, InterfaceWindow face) {
		super(context);
		this.mInterfaceWindow = face;
		initView(context, index);
	}

	private void initView(Context context, int i) {
		View setView = LayoutInflater.from(context).inflate(R.layout.item_keyboard, null);
		TextView tv_keyboard = (TextView) setView.findViewById(R.id.tv_keyboard);
		tv_keyboard.setText(new String(new StringBuilder(String.valueOf(KeyboardChars.chars[i])).toString()));

		FrameLayout.LayoutParams parama = new FrameLayout.LayoutParams(w, h);
		setView.setLayoutParams(parama);

		addView(setView);
	}

	/**
	 * 获取到焦点
	 */
	private void onFocus() {
		// The circle is the key's window position and size grown by AppState.focusPadding on every
		// side. A 40 by 40 key at (200, 100) with a padding of 5 gives a 50 by 50 circle at (195,
		// 95).
		int[] l = new int[2];
		getLocationInWindow(l);
		mInterfaceWindow.moveCircle(
				new BeanCircleAnimation(l[0] - AppState.focusPadding, l[1] - AppState.focusPadding, w + AppState.focusPadding * 2,
						h + AppState.focusPadding * 2, null), null);
	}

	@Override
	protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
		super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
		if (gainFocus) {
			onFocus();
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		super.onWindowFocusChanged(hasWindowFocus);
		// This runs when window focus is gained and when it is lost. If this key still holds
		// focus, the circle is placed over it again.
		if (isFocused()) {
			onFocus();
		}

	}

}
