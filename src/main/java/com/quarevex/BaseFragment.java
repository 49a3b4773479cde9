/*
 * A base support-library Fragment that ties the host BaseFragmentActivity, a BitmapManager and a
 * BeanWindow together for subclasses. Lifecycle callbacks register the bitmap manager with the
 * activity, give it image data on start and notify it when the view is destroyed, while visibility
 * and resume flags track the fragment's state. Image requests are turned into BeanImageBase
 * objects and routed either to a view's own drawable loader or to the bitmap manager. Focus-circle
 * movement and the decision to swallow keys while an animation runs go through the BeanWindow.
 * Subclasses supply the root view through setWindowView and layout tables through the array fields
 * before calling initViewAuto.
 */
package com.quarevex;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import com.activity.BaseFragmentActivity;
import com.activity.R;
import com.beans.BeanCircleAnimation;
import com.beans.BeanImageBase;
import com.beans.BeanViewState;
import com.beans.BeanWindow;
import com.beans.BitmapManager;
import com.interfaces.InterfaceAnimationListener;
import com.interfaces.InterfaceBitmap;
import com.interfaces.InterfaceFragment;
import com.interfaces.InterfaceViewCommon;
import com.utils.UtilAnimation;
import com.utils.UtilKeyEvent;

public class BaseFragment extends Fragment implements View.OnClickListener, View.OnFocusChangeListener, InterfaceFragment {

	/**
	 * True between onResume and onPause; returned by isWindowVisible.
	 */
	public boolean isVisible = false;

	/**
	 * Set in onResume and cleared in onStop, so it stays true while paused but not yet stopped.
	 */
	public boolean isResume = false;

	/**
	 * Only read and written through isHide and setHide; onHiddenChanged does not update it.
	 */
	boolean hide = false;

	public boolean isHide() {
		return hide;
	}

	public void setHide(boolean hide) {
		this.hide = hide;
	}

	/**
	 * Set before super.onDestroy, so isDestroy() already reports true while the superclass tears
	 * down.
	 */
	boolean isDestroy = false;

	/* 圆圈 */
	protected View viewCircle = null;

	/**
	 * Empty, so the lifecycle trace calls below have no effect.
	 */
	private void printInfo(String info) {

	}

	/**
	 * Passed to the host activity's addBitmapManager in both onCreate and onActivityCreated, given
	 * image data in onStart and notified in onDestroyView.
	 */
	BitmapManager mBitmapManage = new BitmapManager(this);

	/* 所有布局 */
	protected View mView = null;

	/**
	 * Holds focus-circle movement, the animation-finished flag and automatic view layout for this
	 * fragment.
	 */
	BeanWindow mBeanWindow = new BeanWindow(this);;

	/**
	 * Layout tables handed to mBeanWindow by initViewAuto; subclasses fill them before that call.
	 */
	protected Object[][] viewData = null;

	protected int[][] HorizontalId = null;

	protected int[][] VerticallId = null;

	/**
	 * The data and id tables are loaded into mBeanWindow first, so initViewAuto(ID) runs on them.
	 */
	public void initViewAuto(int ID) {
		mBeanWindow.initViewData(viewData);
		mBeanWindow.initHorizontalId(HorizontalId);
		mBeanWindow.initVerticallId(VerticallId);
		mBeanWindow.initViewAuto(ID);
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		printInfo("onAttach");
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		((BaseFragmentActivity) getActivity()).addBitmapManager(mBitmapManage);
		printInfo("onActivityCreated");
	}

	@Override
	public void onDetach() {
		super.onDetach();
		printInfo("onDetach");
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		printInfo("onDestroyView");
		// Tells the bitmap manager the view is gone, after the superclass has handled its own
		// teardown.
		mBitmapManage.onDetoryView();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		printInfo("onViewCreated");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		printInfo("onCreateView");
		// Returns the view given to setWindowView, so that call must come first; otherwise defers
		// to Fragment, which returns null by default.
		return mView != null ? mView : super.onCreateView(inflater, container, savedInstanceState);
	}

	/**
	 * Requires the host to be a BaseFragmentActivity: it is cast here to register the bitmap
	 * manager and call unLock, else a ClassCastException is thrown.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		printInfo("onCreate");
		((BaseFragmentActivity) getActivity()).addBitmapManager(mBitmapManage);
		((BaseFragmentActivity) getActivity()).unLock();
	}

	@Override
	public void onStart() {
		super.onStart();
		printInfo("onStart");
		mBitmapManage.setImageData((BaseFragmentActivity) getActivity());
	}

	@Override
	public void onResume() {
		super.onResume();
		isVisible = true;
		printInfo("onResume");
		isResume = true;
		// Key events reach onKey only after resume and only when a window view was set; the
		// listener is not removed on pause.
		if (mView != null)
			mView.setOnKeyListener(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		isVisible = false;
		printInfo("onPause");
	}

	public void showInput(View v) {
		((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(v, 0);
	}

	public boolean getInputState(View v) {
		boolean isOpen = false;
		// 获取输入管理器
		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		// True when the input method manager treats v as its active view.
		if (imm.isActive(v)) {
			isOpen = true;
		}
		return isOpen;
	}

	@Override
	public void onStop() {
		super.onStop();
		printInfo("onStop");
		isResume = false;
	}

	@Override
	public void onDestroy() {
		isDestroy = true;
		super.onDestroy();
		printInfo("onDestroy");
	}

	/**
	 * Same routing as setBitmap, except a single image goes to mBitmapManage.setBitmap instead of
	 * the main-thread call. Null urls are ignored.
	 */
	public void setBitmapOtherThread(View img, Object urls) {
		if (urls != null)
			if (urls instanceof Object[] && img instanceof InterfaceViewCommon) {
				setBitmap(img, urls);
			} else {
				if (urls instanceof BeanImageBase) {
					mBitmapManage.setBitmap(img, (BaseFragmentActivity) getActivity(), (BeanImageBase) urls);
				} else {
					mBitmapManage.setBitmap(img, (BaseFragmentActivity) getActivity(), new BeanImageBase(urls));
				}
			}
	}

	@Override
	public void setBitmap(View img, Object urls) {
		if (urls != null)
			if (urls instanceof Object[] && img instanceof InterfaceViewCommon) {
				// Each element is used as-is if already a BeanImageBase, else wrapped; {beanA,
				// "x"} becomes {beanA, new BeanImageBase("x")}.
				BeanImageBase[] arrayImage = new BeanImageBase[((Object[]) urls).length];
				for (int i = 0; i < arrayImage.length; i++) {
					BeanImageBase mBeanImageBase;
					if (((Object[]) urls)[i] instanceof BeanImageBase) {
						mBeanImageBase = (BeanImageBase) ((Object[]) urls)[i];
					} else {
						mBeanImageBase = new BeanImageBase(((Object[]) urls)[i]);
					}
					arrayImage[i] = mBeanImageBase;
				}
				((InterfaceViewCommon) img).setDrawableLocal(this, arrayImage);
			} else {
				// Single values, and arrays for other views, are wrapped if needed and loaded
				// through the main-thread path.
				if (urls instanceof BeanImageBase) {
					mBitmapManage.setBitmapMainThread(img, (BaseFragmentActivity) getActivity(), (BeanImageBase) urls);
				} else {
					mBitmapManage.setBitmapMainThread(img, (BaseFragmentActivity) getActivity(), new BeanImageBase(urls));
				}
			}
	}

	@Override
	public void setBitmapMainThread(View img, Object urls) {
		setBitmap(img, urls);
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {

	}

	/**
	 * Throws ClassCastException if the id belongs to a view that is not an ImageView.
	 */
	ImageView findImageViewById(View view, int i) {
		return (ImageView) view.findViewById(i);
	}

	@Override
	public boolean isWindowVisible() {
		return isVisible;
	}

	@Override
	public void setFocusView() {

	}

	@Override
	public void initView() {

	}

	@Override
	public boolean isDestroy() {
		return isDestroy;
	}

	@Override
	public void removeView(View view) {
		mBitmapManage.removeView(view);
	}

	@Override
	public void exit() {
		// Finishes the whole host activity, not just this fragment.
		getActivity().finish();
	}

	@Override
	public void initDrawable() {

	}

	@Override
	public BaseFragmentActivity getWindowActivity() {
		return ((BaseFragmentActivity) getActivity());
	}

	@Override
	public boolean isHaveCircle() {
		// viewCircle is never assigned in this class; subclasses set it for the circle methods to
		// have any effect.
		return false;
	}

	@Override
	public void dismissCircle() {
		if (viewCircle != null) {
			// Hides by transparency only; the view keeps its layout space and visibility flag.
			viewCircle.setAlpha(0.0f);
		}

	}

	@Override
	public void set9patchBgArray(View view, BeanViewState mBeanViewState) {
		mBitmapManage.set9patchBgArray(view, mBeanViewState);
	}

	@Override
	public boolean moveCircle(BeanCircleAnimation view, InterfaceAnimationListener[] mInterfaceAnimationLinstener) {
		// Wraps the single animation into one-element arrays for the array overload; returns false
		// when there is no animation or circle view.
		if( view != null && viewCircle != null ){
			return moveCircle( new View[] { viewCircle }, new BeanCircleAnimation[] { view }, mInterfaceAnimationLinstener);	
		}
		return false;
	}

	public void showCircle() {
		if (viewCircle != null) {
			viewCircle.setAlpha(1.0f);
		}
	}

	@Override
	public void cancleCircleAnimation() {
		if (viewCircle != null) {
			Animation mAnimation = viewCircle.getAnimation();
			if (mAnimation != null) {
				mAnimation.cancel();
			}
		}
	}

	@Override
	public boolean moveCircle(View[] view, BeanCircleAnimation[] BeanBaseView, InterfaceAnimationListener[] mInterfaceAnimationLinstener) {
		// Duration comes from the first entry only, so BeanBaseView needs at least one element,
		// even when animations are off.
		int duration = UtilAnimation.getDuration(BeanBaseView[0]);
		if (isShowAnimation()) {
			return moveCircle(view, BeanBaseView, duration, mInterfaceAnimationLinstener);
		} else {
			// With animations off, the move goes to mBeanWindow.moveFocuse and the duration is
			// unused.
			return mBeanWindow.moveFocuse(view, BeanBaseView, mInterfaceAnimationLinstener);
		}
	}

	@Override
	public View getCircleView() {
		return viewCircle;
	}

	@Override
	public void setCircleEnable(boolean isEnable) {
		mBeanWindow.setCircleEnable(isEnable);
	}

	@Override
	public void refresh(int viewId) {
	}

	@Override
	public int getCircleBorderSize() {
		// Always 0, and setCircleBorderSize ignores its argument.
		return 0;
	}

	@Override
	public int setCircleBorderSize(int borderSize) {
		return 0;
	}

	/* Visibility is judged by the parent view when there is one */
	private boolean isViewVisible(View mView) {

		// A root inside a container reports the container's isShown; a root with no View parent
		// falls back to its own.
		if (mView.getParent() != null) {
			if (mView.getParent() instanceof View) {
				return ((View) mView.getParent()).isShown();
			}
		}
		return mView.isShown();
	}

	/**
	 * Only read and written through getKeyCode and setKeyCode; onKey's parameter of the same name
	 * shadows it.
	 */
	int keyCode = 0;

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		boolean value = false;
		// Back is handled only on key-down; a back key-up falls to the else branch and is
		// dispatched like any other key.
		if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			value = onBackClcik();
		} else {
			if (mView != null) {
				// Keys are left unconsumed while the container is hidden, and consumed without
				// dispatch while an animation is still running.
				if (!isViewVisible(mView)) return false;
				if (!mBeanWindow.isAnimationFinish()) return true;
			} else {
				if (!mBeanWindow.isAnimationFinish()) return true;
			}
			// Dispatched keys still return false, so other handlers also see them.
			UtilKeyEvent.onKeyDown(this, event);
		}
		return value;
	}

	/**
	 * Leaves back presses unconsumed; subclasses return true to consume them.
	 */
	public boolean onBackClcik() {
		return false;
	}

	@Override
	public int getKeyCode() {
		return keyCode;
	}

	@Override
	public void setKeyCode(int keyCode) {
		this.keyCode = keyCode;
	}

	@Override
	public void setNullBitmap(View view) {
		// The drawable resource id is not an array, so setBitmap wraps it in a BeanImageBase.
		setBitmap(view, R.drawable.pic_null);
	}

	@Override
	public boolean moveCircle(View[] view, BeanCircleAnimation[] BeanBaseView, long duration, InterfaceAnimationListener[] mInterfaceAnimationLinstener) {
		return mBeanWindow.moveCircle(view, BeanBaseView, duration, mInterfaceAnimationLinstener);
	}

	@Override
	public void setWindowView(View mView) {
		// Must be set before onCreateView to be returned there, and before onResume for key
		// listening.
		this.mView = mView;
	}
	
	@Override
	public void setAnimationFinish( boolean isAnimationFinish ){
		mBeanWindow.setAnimationFinish(isAnimationFinish);
	}

	@Override
	public InterfaceBitmap getInterfaceBitmap() {
		return mBitmapManage;
	}

	/**
	 * Defaults to true; when false, moveCircle skips the timed move.
	 */
	private boolean isShowAnimation = true;

	public boolean isShowAnimation() {
		return isShowAnimation;
	}

	public void setIsShowAnimation(boolean isShowAnimation) {
		this.isShowAnimation = isShowAnimation;
	}
}
