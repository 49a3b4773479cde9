/*
 * A thread that asks the activity interface to show the given fragment in the container identified
 * by resourceId, after BaseThread.run has installed the exception handler.
 */
package com.thread;

import com.quarevex.BaseFragment;
import com.interfaces.InterfaceActivity;

public class ThreadFragmentFoward extends BaseThread {
	InterfaceActivity mInterfaceActivity;
	int resourceId;
	BaseFragment mBaseFragment;

	public ThreadFragmentFoward(InterfaceActivity mInterfaceActivity,
			BaseFragment mBaseFragment, int resourceId) {
		this.mInterfaceActivity = mInterfaceActivity;
		this.mBaseFragment = mBaseFragment;
		this.resourceId = resourceId;
	}

	@Override
	public void run() {
		super.run();
		mInterfaceActivity.fragmentFoward(mBaseFragment, resourceId);
	}

}
