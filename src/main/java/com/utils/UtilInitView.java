package com.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.beans.BeanBaseView;
import com.interfaces.InterfaceWindow;

import java.lang.reflect.Constructor;

/**
 * 文件名：UtilInitView<br/>
 * 功能：代码创建View<br/>
 */
public class UtilInitView {

	/**
	 * Builds a view of viewClass through its (Context) constructor and gives it layout params of
	 * paramsClass through their (int width, int height) constructor, sized and placed from
	 * mBeanBaseView (left/top go to the margins when the params have them). The view's
	 * focusability follows mBeanBaseView, and its data, when set, is loaded into it through the
	 * context's InterfaceWindow.setBitmap. Returns null when either class cannot be built.
	 */
	public static View initView(Context context, BeanBaseView mBeanBaseView,
			Class<? extends View> viewClass,
			Class<? extends ViewGroup.LayoutParams> paramsClass) {
		if (context == null || mBeanBaseView == null || viewClass == null) {
			return null;
		}
		View mView;
		try {
			Constructor<? extends View> mConstructor = viewClass.getConstructor(Context.class);
			mView = mConstructor.newInstance(context);
		} catch (Exception e) {
			e.printStackTrace();
			UtilLog.printLog("UtilInitView can not create " + viewClass.getName() + ":" + e);
			return null;
		}
		if (paramsClass != null) {
			try {
				Constructor<? extends ViewGroup.LayoutParams> mConstructor = paramsClass
						.getConstructor(int.class, int.class);
				ViewGroup.LayoutParams params = mConstructor.newInstance(mBeanBaseView.getWidth(),
						mBeanBaseView.getHeight());
				if (params instanceof ViewGroup.MarginLayoutParams) {
					((ViewGroup.MarginLayoutParams) params).leftMargin = mBeanBaseView.getLeft();
					((ViewGroup.MarginLayoutParams) params).topMargin = mBeanBaseView.getTop();
				}
				mView.setLayoutParams(params);
			} catch (Exception e) {
				e.printStackTrace();
				UtilLog.printLog("UtilInitView can not create " + paramsClass.getName() + ":" + e);
				return null;
			}
		}
		mView.setFocusable(mBeanBaseView.isFocusable());
		if (mBeanBaseView.getData() != null && context instanceof InterfaceWindow) {
			((InterfaceWindow) context).setBitmap(mView, mBeanBaseView.getData());
		}
		return mView;
	}
}
