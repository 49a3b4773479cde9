package com.letv.tvos.paysdk.application.activity;

import android.support.v4.app.Fragment;

/**
 * Stand-in for a class of the Letv TV pay SDK (billing, outside code; the SDK files in the tree name it):
 * base of the pay screen's fragments.
 */
public class BaseFragment2 extends Fragment {
	public void onShown() {
	}

	public void hideLoading() {
	}
}
