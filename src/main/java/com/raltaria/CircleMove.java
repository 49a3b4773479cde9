/*
 * Moves each view straight to its target size and position with no intermediate frames, then
 * reports completion. Views and BeanCircleAnimation entries are paired by index, so the bean array
 * must be at least as long as the view array. After the loop, each listener's onEnd runs, then
 * onCancle on the InterfaceAnimation if one was set.
 */
package com.raltaria;

import android.view.View;
import android.view.ViewGroup;

import com.beans.BeanCircleAnimation;
import com.interfaces.InterfaceAnimation;
import com.interfaces.InterfaceAnimationListener;

public class CircleMove {
	View[] mView = null;
	BeanCircleAnimation[] mBeanBaseView = null;
	InterfaceAnimation mInterfaceAnimation = null;
	InterfaceAnimationListener[] arrayListeners = null;

	public CircleMove(View[] mViews, BeanCircleAnimation[] mBeanBaseViews,
			InterfaceAnimationListener[] interfaceListeners) {
		mView = mViews;
		mBeanBaseView = mBeanBaseViews;
		arrayListeners = interfaceListeners;
	}

	public void setInterfaceAnimation(InterfaceAnimation mInterface) {
		mInterfaceAnimation = mInterface;
	}	

	public void Move() {
		int length = mView.length;
		for (int i = 0; i < length; i++) {
			// The cast throws ClassCastException if the view's parent does not supply
			// MarginLayoutParams.
			ViewGroup.MarginLayoutParams mLength = (ViewGroup.MarginLayoutParams) mView[i]
					.getLayoutParams();
			mLength.width = mBeanBaseView[i].getToW();
			mLength.height = mBeanBaseView[i].getToH();			
			mLength.leftMargin = mBeanBaseView[i].getToX();
			mLength.topMargin = mBeanBaseView[i].getToY();
			mView[i].setLayoutParams(mLength);
			mView[i].requestLayout();
		}
		if (arrayListeners != null) {
			for (int i = 0; i < arrayListeners.length; i++) {
				arrayListeners[i].onEnd();
			}
		}
		if (mInterfaceAnimation != null) {
			mInterfaceAnimation.onCancle();
		}

	}
	
	
}
