package com.interfaces;

import android.view.View;

/**
 * Tracks which child view holds the logical focus, readable through getEndFocus.
 */
public interface InterfaceFocusManager {
	
	/**
	 * 与子控件升级，考察当前子控件是否逻辑焦点
	 * @param subViewLogicFocus 当前子控件
	 */
	public void updateParentEndFocus(View subViewLogicFocus);
	
	/**
	 * 外界获得逻辑焦点方法
	 * @return
	 */
	public View getEndFocus();
}
