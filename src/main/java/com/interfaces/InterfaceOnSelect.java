package com.interfaces;

import android.view.View;

/**
 * Called with the chosen view to move to the next level.
 */
public interface InterfaceOnSelect {
	/**
	 * 跳转到下一级
	 * @param view 选中的View
	 */
	public void onSelect(View view);
}
