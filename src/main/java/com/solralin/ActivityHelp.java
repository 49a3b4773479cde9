/*
 * Help screen; assigns themeId 11, then defers to the base onCreate.
 */
package com.solralin;

import android.os.Bundle;

/**
 * 跳转--通用帮助界面
 */
public class ActivityHelp extends BaseActivity {
	@Override
	protected void onCreate(Bundle bundle) {
		themeId = 11;
		super.onCreate(bundle);
	}
}
