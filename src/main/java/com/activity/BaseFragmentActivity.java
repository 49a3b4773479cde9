/*
 * Base for full-screen fragment screens; it routes remote-control keys, swaps fragments and loads
 * images into views. A key goes first to the key listeners of the fragments it has shown, then is
 * swallowed while the BeanWindow focus animation runs, and only then reaches UtilKeyEvent and the
 * platform. Fragment replace and remove share one lock flag, so a second request made while one is
 * in progress is dropped, not queued. Images pass through a list of BitmapManagers, and
 * download-done messages returning through HandlerActivity are offered to each manager in turn.
 * In-process broadcasts run on the same handler and are released in onDestroy.
 */
package com.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;

import com.beans.BeanCircleAnimation;
import com.beans.BeanImageBase;
import com.beans.BeanMsg;
import com.beans.BeanViewState;
import com.beans.BeanWindow;
import com.beans.BitmapManager;
import com.quarevex.BaseFragment;
import com.interfaces.InterfaceActivity;
import com.interfaces.InterfaceAnimationListener;
import com.interfaces.InterfaceBitmap;
import com.interfaces.InterfaceViewCommon;
import com.listener.OnKeyNotDo;
import com.thread.ThreadFragmentFoward;
import com.utils.UtilAnimation;
import com.utils.UtilInitInfo;
import com.utils.UtilKeyEvent;
import com.priletec.ValueStatic;

import java.util.ArrayList;

public class BaseFragmentActivity extends FragmentActivity implements
		InterfaceActivity {

	/**
	 * True from onStart until onStop; this is what isWindowVisible reports.
	 */
	public boolean isVisible = false;

	/**
	 * Built with this activity, so messages it cannot treat as broadcasts come back to
	 * onMessageHandler.
	 */
	public HandlerActivity mHandler = new HandlerActivity(this);

	public boolean isOveride = true;

	/**
	 * The focus highlight; every circle method below does nothing while it is null.
	 */
	protected Button viewCircle = null;

	// 前驻焦点的view
	protected View viewFront = null;

	/**
	 * The view that had focus when setFrontFocus(true) ran; setFrontFocus(false) gives focus back
	 * to it.
	 */
	protected View viewEnd = null;

	// view相关的数据,以横向，纵向，两个方向分别
	protected Object[][] viewData = null;

	// 已横方向为主
	protected int[][] HorizontalId = null;

	// 以纵向为主
	protected int[][] VerticallId = null;

	boolean isRestart = false;

	// 加载资源管理类
	ArrayList<BitmapManager> listBitmapManager = new ArrayList<BitmapManager>();

	/**
	 * Set at the very start of onDestroy, so isDestroy() already reports true during teardown.
	 */
	boolean isDestroy = false;

	/**
	 * This activity's own manager. onCreate adds it to listBitmapManager first, and removeView,
	 * set9patchBgArray and getInterfaceBitmap also use it.
	 */
	BitmapManager mBitmapManage = new BitmapManager(this);

	boolean isWindowFocus = false;

	/**
	 * Plain storage behind getKeyCode and setKeyCode; key dispatch here does not write it.
	 */
	int keyCode = 0;

	/**
	 * Set on viewFront when that view takes focus in setFrontFocus.
	 */
	OnKeyNotDo mOnKeyNotDo = null;

	BeanWindow mBeanWindow = new BeanWindow(this);

	/**
	 * Lets onResume skip reloading images on the first resume when isRecycle is on.
	 */
	boolean isFirstResume = true;

	/**
	 * Key listeners asked in list order by onFragmentKey; the first one that returns true consumes
	 * the key. fragmentFoward appends each fragment it shows.
	 */
	ArrayList<View.OnKeyListener> listKeyEvent = new ArrayList<View.OnKeyListener>();

	boolean isListenFragment = true;

	/**
	 * A pending fragment callback on mHandler; onStop removes it if it is set.
	 */
	ThreadFragmentFoward mThreadFragmentFoward = null;

	/**
	 * 是否要监听fragment按键
	 * 
	 * @param isListenFragment
	 */
	public void setListenFragmentKey(boolean isListenFragment) {
		this.isListenFragment = isListenFragment;
	}

	/**
	 * Every manager added here takes part, in insertion order, in setInfo, setImageDataAgain and
	 * the clear calls.
	 */
	public void addBitmapManager(BitmapManager mBitmapManage) {
		listBitmapManager.add(mBitmapManage);
	}

	/**
	 * 解锁，该方法慎用
	 */
	public void unLock() {
		// Forces the fragment lock open, so the next fragmentFoward or removeFragment proceeds
		// even while another one holds it.
		isLockFragment = false;
	}

	/**
	 * 加载过的背景图是否需要回收
	 * 
	 * @param isRecycle
	 */
	public void setRecycle(boolean isRecycle) {
		this.isRecycle = isRecycle;
	}

	@Override
	public void setCircleEnable(boolean isCircleEnable) {
		mBeanWindow.setCircleEnable(isCircleEnable);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title feature has to be requested before content is set, so subclasses should
		// call setContentView only after super.onCreate.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE); // 去除标题   

		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// The activity's own manager is registered first, so setInfo offers each image to it
		// first.
		addBitmapManager(mBitmapManage);

		UtilInitInfo.initLaunch(this);

		mOnKeyNotDo = new OnKeyNotDo();

	}

	public void autoFocus() {
		mBeanWindow.autoFocus();
	}

	/**
	 * Subclasses must fill viewData, HorizontalId and VerticallId before calling; the arrays go to
	 * BeanWindow, which then places focus on focusId.
	 */
	public void initViewAuto(int focusId) {
		mBeanWindow.initViewData(viewData);
		mBeanWindow.initHorizontalId(HorizontalId);
		mBeanWindow.initVerticallId(VerticallId);
		mBeanWindow.initViewAuto(focusId);
	}

	/**
	 * The cast to E is unchecked and erased to View, so a wrong type shows up as
	 * ClassCastException where the caller assigns the result.
	 */
	@SuppressWarnings("unchecked")
	public final <E extends View> E getView(int id) {

		try {
			return (E) findViewById(id);

		} catch (ClassCastException ex) {
			ex.printStackTrace();
			throw ex;
		}

	}

	public ImageView findImageViewById(int id) {
		return (ImageView) findViewById(id);
	}

	/**
	 * Each listener gets a null view and key code 0, so only the KeyEvent it receives is
	 * meaningful. If no listener consumes the key, every key except BACK is swallowed while the
	 * animation runs. For example, DPAD_RIGHT mid-animation returns true, while BACK returns
	 * false.
	 */
	public boolean onFragmentKey(KeyEvent event) {
		if (listKeyEvent != null) {
			int size = listKeyEvent.size();

			for (int i = 0; i < size; i++) {
				if (listKeyEvent != null
						&& listKeyEvent.get(i).onKey(null, 0, event)) {
					return true;
				}
			}

			// 点击返回键的监控处理,屏蔽其他辅助键
			if (event.getKeyCode() != KeyEvent.KEYCODE_BACK
					&& !mBeanWindow.isAnimationFinish())
				return true;

		}

		return false;
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Fragment listeners run before the animation check, so a fragment can still react to a
		// key during an animation.
		if (isListenFragment) {
			if (onFragmentKey(event))
				return true;
		}

		// Any key that gets past the fragments, BACK included, is dropped here until BeanWindow
		// reports the animation finished.
		if (!mBeanWindow.isAnimationFinish()) {
			return true;
		} else {
			UtilKeyEvent.onKeyDown(this, event);
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Clearing isStop lets fragmentFoward work again after the screen becomes visible.
		isStop = false;
		isVisible = true;

	}

	/**
	 * Asks every registered manager to apply its image data to this activity again.
	 */
	public void setImageDataAgain() {
		if (listBitmapManager == null)
			return;

		for (BitmapManager mBeanBitmapManage : listBitmapManager) {
			mBeanBitmapManage.setImageData(this);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Marks the animation finished, so one cut off by leaving the screen cannot keep blocking
		// keys afterwards.
		setAnimationFinish(true);

		// With isRecycle on, the first resume only clears isFirstResume, and each later resume
		// calls setImageDataAgain. Example: create, resume (no reload), pause, resume (reload).
		if (isRecycle) {
			if (!isFirstResume) {
				setImageDataAgain();
			}

			isFirstResume = false;
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		setAnimationFinish(true);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		isRestart = true;
	}

	public Handler getHandler() {
		return mHandler;
	}

	/**
	 * Offers the downloaded image to each manager in order and stops at the first one whose
	 * setDownloadBitmap returns true. Later managers are not asked, and a null image is ignored.
	 */
	public synchronized void setInfo(BeanImageBase mBeanImageBase) {
		if (mBeanImageBase == null)
			return;

		if (listBitmapManager != null) {
			boolean result;
			for (BitmapManager mBeanBitmapManage : listBitmapManager) {
				result = mBeanBitmapManage.setDownloadBitmap(mBeanImageBase);
				if (result)
					return;
			}
		}
	};

	public BitmapManager getBitmapManage() {
		return mBitmapManage;
	}

	/**
	 * True between onStop and onStart; fragmentFoward ignores requests during that time.
	 */
	private boolean isStop = false;

	/**
	 * Set only through lockFragment and cleared after each commit, so only one fragment
	 * transaction is built at a time.
	 */
	private boolean isLockFragment = false;

	/**
	 * When true, onResume reloads images on each resume after the first.
	 */
	private boolean isRecycle = false;

	@Override
	protected void onStop() {
		super.onStop();
		isVisible = false;
		isStop = true;

		// Drops a pending fragment callback, so it cannot run while the screen is stopped.
		if (mThreadFragmentFoward != null)
			mHandler.removeCallbacks(mThreadFragmentFoward);

	}

	/** 清除图片缓存 */
	private void clearCache() {
		// Asks each registered manager to clear its image cache.
		if (listBitmapManager == null)
			return;

		for (BitmapManager mBeanBitmapManage : listBitmapManager) {
			mBeanBitmapManage.clearCache();
		}
	}

	/**
	 * Calls onDetoryView on each registered manager; onDestroy runs this last.
	 */
	private void clearAll() {
		if (listBitmapManager == null)
			return;

		for (BitmapManager mBeanBitmapManage : listBitmapManager) {
			mBeanBitmapManage.onDetoryView();
		}
	}

	@Override
	protected void onDestroy() {

		// isDestroy and the receiver release come before super.onDestroy. After RELEASE_BROAD the
		// handler ignores every later register or send.
		isDestroy = true;
		mHandler.controlMsg(null, HandlerActivity.RELEASE_BROAD);

		super.onDestroy();

		// A null token removes every pending message and callback, including broadcasts that were
		// sent but not yet delivered.
		mHandler.removeCallbacksAndMessages(null);

		clearAll();

	}

	/**
	 * Delivery is asynchronous: receivers run later on the handler's thread, with this activity as
	 * the Context.
	 */
	public void sendLocalBroad(Intent mIntent) {
		mHandler.controlMsg(mIntent, HandlerActivity.SEND_BROAD);
	}

	/**
	 * The same receiver added twice is called twice per broadcast.
	 */
	public void registerLocalBroad(BroadcastReceiver m) {
		mHandler.controlMsg(m, HandlerActivity.ADD_BROAD);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Records that a focus change has happened, whatever the value of hasFocus.
		isWindowFocus = true;
		super.onWindowFocusChanged(hasFocus);
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	public void showDialog(DialogFragment mDialogFragment, String TAG) {
		showDialog(mDialogFragment, null, null, TAG);
	}

	/**
	 * Custom animations apply only when both enter and exit are given. Exceptions thrown while
	 * showing are printed, not passed to the caller.
	 */
	public synchronized void showDialog(DialogFragment mDialogFragment,
			Integer enter, Integer exit, String TAG) {
		mFragmentTransaction = getSupportFragmentManager().beginTransaction();
		try {
			if (enter != null && exit != null)
				mFragmentTransaction.setCustomAnimations(enter, exit);

			mDialogFragment.show(mFragmentTransaction, TAG);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private FragmentTransaction mFragmentTransaction = null;

	private FragmentManager mFragmentManager = null;

	/**
	 * Although it extends Thread, it is posted to mHandler as a Runnable, so run executes on the
	 * handler's thread; no new thread starts.
	 */
	class dismissKeyBord extends Thread {

		View v;

		public dismissKeyBord(View v) {
			this.v = v;
		}

		@Override
		public void run() {

			hideInputMethod(v);
		}

	}

	/**
	 * A committed transaction cannot be reused, so each fragment operation begins a new one in the
	 * shared field.
	 */
	private void initManage() {

		mFragmentManager = getSupportFragmentManager();

		mFragmentTransaction = mFragmentManager.beginTransaction();

	}

	public void fowardWithLeftOutAnima(BaseFragment mFragment, int resourceId) {

		fragmentFoward(mFragment, resourceId, R.anim.right_enter,
				R.anim.left_out);

	}

	public void fowardWithRightOutAnima(BaseFragment mFragment, int resourceId) {

		fragmentFoward(mFragment, resourceId, R.anim.left_enter,
				R.anim.right_out_);

	}

	@Override
	public void fragmentFoward(BaseFragment mFragment, int resourceId) {
		fragmentFoward(mFragment, resourceId, null, null);

	}

	/**
	 * The request is silently ignored if the fragment is null, the screen is stopped, or another
	 * operation holds the lock. The fragment currently in the container loses its key listener,
	 * and mFragment is removed and then appended, so it appears once, at the end.
	 * commitAllowingStateLoss lets the commit run after state is saved, at the cost of losing it
	 * if the state is restored.
	 */
	public synchronized void fragmentFoward(BaseFragment mFragment,
			int resourceId, Integer animaEnter, Integer animaOut) {
		if (mFragment == null || isStop)
			return;

		boolean result = lockFragment();

		if (result) {
			listKeyEvent.remove(getSupportFragmentManager().findFragmentById(
					resourceId));
			listKeyEvent.remove(mFragment);
			listKeyEvent.add(mFragment);

			initManage();

			if (animaEnter != null && animaOut != null)
				mFragmentTransaction.setCustomAnimations(animaEnter, animaOut);

			mFragmentTransaction.replace(resourceId, mFragment);

			mFragmentTransaction.commitAllowingStateLoss();

			isLockFragment = false;
		}

	}

	/**
	 * Uses the same lock as fragmentFoward and drops the request when the lock is held. It also
	 * stops the fragment from receiving keys.
	 */
	public synchronized void removeFragment(BaseFragment mFragment) {

		if (mFragment == null)
			return;

		boolean result = lockFragment();

		if (result) {

			initManage();

			mFragmentTransaction.remove(mFragment);

			listKeyEvent.remove(mFragment);

			mFragmentTransaction.commitAllowingStateLoss();

			isLockFragment = false;
		}
	}

	/**
	 * 移除drawable的callback
	 */
	@Override
	public void removeView(View mView) {
		// Passes the view to this activity's own manager, not to the others in the list.
		mBitmapManage.removeView(mView);
	}

	/**
	 * An array on a custom view is handled through setBitmap. Anything else goes to
	 * BitmapManager.setBitmap rather than setBitmapMainThread, wrapped in a BeanImageBase if it is
	 * not one already.
	 */
	public void setBitmapOtherThread(final View img, final Object data) {
		if (data != null) {
			if (data instanceof Object[] && img instanceof InterfaceViewCommon) {
				setBitmap(img, data);

			} else if (data instanceof BeanImageBase) {
				mBitmapManage.setBitmap(img, this, (BeanImageBase) data);
			} else
				// 过滤数据
				mBitmapManage.setBitmap(img, this, new BeanImageBase(data));
		}
	}

	@Override
	public void setBitmap(final View img, final Object data) {
		if (data != null) {

			if (data instanceof Object[] && img instanceof InterfaceViewCommon) {
				// 为自定义view

				Object tmpData[] = (Object[]) data;

				BeanImageBase arrayImage[] = new BeanImageBase[tmpData.length];

				for (int i = 0; i < arrayImage.length; i++) {
					BeanImageBase mBeanImageBase = null;
					if (tmpData[i] instanceof BeanImageBase) {
						mBeanImageBase = (BeanImageBase) tmpData[i];
					} else {
						mBeanImageBase = new BeanImageBase(tmpData[i]);
					}
					arrayImage[i] = mBeanImageBase;
				}

				((InterfaceViewCommon) img).setDrawableLocal(this, arrayImage);

			} else if (data instanceof BeanImageBase) {
				mBitmapManage.setBitmapMainThread(img, this,
						(BeanImageBase) data);
			} else
				// 过滤数据
				mBitmapManage.setBitmapMainThread(img, this,
						new BeanImageBase(data));

		}

	}

	@Override
	public void setBitmapMainThread(final View img, final Object data) {
		setBitmap(img, data);

	}

	/**
	 * Does nothing if no view with this id is in the layout.
	 */
	public void setBitmap(final int viewID, final Object data) {
		View mView = findViewById(viewID);

		if (mView != null)
			setBitmap(mView, data);

	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {

	}

	@Override
	public void onClick(View v) {

	}

	/**
	 * Uses the focused view's window token; it does nothing when no view has focus.
	 */
	public void hideInputMethod() {

		if (getCurrentFocus() != null
				&& getCurrentFocus().getApplicationWindowToken() != null) {
			InputMethodManager m = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

			m.hideSoftInputFromWindow(getCurrentFocus()
					.getApplicationWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);

		}

	}

	public void hideInputMethod(View v) {
		if (v != null && v.getApplicationWindowToken() != null) {
			InputMethodManager m = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			m.hideSoftInputFromWindow(v.getApplicationWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);

		}

	}

	/**
	 * Hides the keyboard for v after about 10 ms on mHandler.
	 */
	public void timeHideInputMethod(View v) {
		mHandler.postDelayed(new dismissKeyBord(v), 10);

	}

	/**
	 * Hides any open keyboard for the current focus before showing one for v.
	 */
	public void showInput(View v) {
		if (v != null) {
			hideInputMethod();
			InputMethodManager imm = (InputMethodManager) this
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.showSoftInput(v, InputMethodManager.HIDE_NOT_ALWAYS);

		}
	}

	/**
	 * Finishes the activity, then ends the whole process, not just this screen.
	 */
	public void exitSys() {
		finish();
		Process.killProcess(Process.myPid());
		System.exit(1);

	}

	@Override
	public boolean isWindowVisible() {
		return isVisible;
	}

	@Override
	public void onNetAvaliable() {

	}

	/**
	 * Synchronized test-and-set: only the caller that flips the flag from false to true gets true,
	 * and that caller must clear it afterwards.
	 */
	private synchronized boolean lockFragment() {
		if (!isLockFragment) {
			isLockFragment = true;
			return true;
		}

		return false;
	}

	@Override
	public void onNetError() {

	}

	@Override
	public boolean onMessageHandler(Message msg) {
		// Expects a BeanMsg serialized in the message data under its class name; any other message
		// returns false.
		if (msg == null || msg.getData() == null)
			return false;

		BeanMsg mBeanMsg = (BeanMsg) msg.getData().getSerializable(
				BeanMsg.class.getName());

		if (mBeanMsg == null)
			return false;

		switch (mBeanMsg.getMsgType()) {
		// Type 103 hands the image to setInfo and reports the message as handled.
		case 103: // downloaded image ready
			BeanImageBase mBeanImageBase = mBeanMsg.getmBeanImageBase();
			setInfo(mBeanImageBase);
			return true;

		default:
			break;
		}

		return false;
	};

	@Override
	public void initView() {

	}

	@Override
	public boolean isDestroy() {

		return isDestroy;
	}

	@Override
	public void exit() {
		finish();
	}

	@Override
	public void initDrawable() {

	}

	@Override
	public BaseFragmentActivity getWindowActivity() {

		return this;
	}

	@Override
	public void set9patchBgArray(View mView, BeanViewState mBeanViewState) {
		mBitmapManage.set9patchBgArray(mView, mBeanViewState);
	}

	@Override
	public boolean isHaveCircle() {

		return false;
	}

	@Override
	public void dismissCircle() {
		// Alpha 0 makes the circle invisible but keeps it laid out; removeCircle sets it to GONE
		// instead.
		if (viewCircle != null)
			viewCircle.setAlpha(0);
	}

	public void removeCircle() {
		if (viewCircle != null) {
			viewCircle.setVisibility(View.GONE);
			viewCircle.setAlpha(0);
		}
	}

	public void showCircle() {
		if (viewCircle != null) {
			viewCircle.setVisibility(View.VISIBLE);
			// Visible but fully transparent; showCircleVisible makes it opaque.
			viewCircle.setAlpha(0);
		}
	}

	public void showCircleVisible() {
		if (viewCircle != null) {
			viewCircle.setVisibility(View.VISIBLE);
			viewCircle.setAlpha(1f);
		}
	}

	@Override
	public boolean moveCircle(BeanCircleAnimation mBeanCircleAnimation,
			InterfaceAnimationListener[] arrayListeners) {
		// Moves the single circle view by wrapping it and its animation in one-element arrays.
		if (mBeanCircleAnimation == null || viewCircle == null)
			return false;

		return moveCircle(new View[] { viewCircle },
				new BeanCircleAnimation[] { mBeanCircleAnimation },
				arrayListeners);

	}

	@Override
	public void cancleCircleAnimation() {
		if (viewCircle != null) {
			Animation mAnimation = viewCircle.getAnimation();

			if (mAnimation != null)
				mAnimation.cancel();

			// Marks the animation finished even if there was none, so keys are no longer blocked.
			setAnimationFinish(true);
		}

	}

	@Override
	public boolean moveCircle(View[] mView, BeanCircleAnimation[] mBeanBaseView,
			InterfaceAnimationListener[] arrayListeners) {

		@SuppressWarnings("deprecation")
		int duration = UtilAnimation.getDuration(mBeanBaseView[0]);
		return moveCircle(mView, mBeanBaseView, duration, arrayListeners);
	}

	@Override
	public View getCircleView() {

		return viewCircle;
	}

	@Override
	public void refresh(int what) {

	}

	@Override
	public int getCircleBorderSize() {

		return 0;
	}

	@Override
	public int setCircleBorderSize(int borderSize) {

		return 0;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {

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
	public void setNullBitmap(View mView) {
		// The resource id is boxed and then wrapped in a BeanImageBase by setBitmap.
		setBitmap(mView, R.drawable.pic_null);
	}

	@Override
	public boolean moveCircle(View[] mView, BeanCircleAnimation[] mBeanBaseView,
			long duration, InterfaceAnimationListener[] arrayListeners) {
		// With animation on, BeanWindow animates the move over the duration; with it off, focus
		// moves at once and the duration is not used.
		if (isShowAnimation())
			return mBeanWindow.moveCircle(mView, mBeanBaseView, duration,
					arrayListeners);
		else
			return mBeanWindow.moveFocuse(mView, mBeanBaseView, arrayListeners);
	}

	@Override
	public void setWindowView(View mView) {

		setContentView(mView);
	}

	public BeanWindow getBeanWindow() {
		return mBeanWindow;
	}

	@Override
	public void setAnimationFinish(boolean isAnimationFinish) {
		mBeanWindow.setAnimationFinish(isAnimationFinish);
	}

	@Override
	public void sendMessage(Message msg) {
		mHandler.sendMessage(msg);
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		// Sets a process-wide flag that nothing here clears.
		ValueStatic.isLowMemory = true;
	}

	/**
	 * 是否给前驻焦点加键盘监听
	 * 
	 * @param isFocus
	 */
	public void setFrontFocus(boolean isFocus) {
		// Turning it on records the current focus, moves focus to viewFront with mOnKeyNotDo
		// attached and hides the circle, but only if some view has focus. Turning it off returns
		// focus to that view and makes viewFront unfocusable.
		if (viewFront != null) {
			if (isFocus) {
				viewEnd = getCurrentFocus();

				if (viewEnd != null) {
					viewFront.setOnKeyListener(mOnKeyNotDo);
					viewFront.setFocusable(true);
					viewFront.setFocusableInTouchMode(true);
					viewFront.requestFocus();
					dismissCircle();
				}

			} else {
				if (viewEnd != null)
					viewEnd.requestFocus();

				viewFront.clearFocus();
				viewFront.setFocusable(false);
				viewFront.setFocusableInTouchMode(false);
			}
		}
	}

	@Override
	public InterfaceBitmap getInterfaceBitmap() {

		return mBitmapManage;
	}

	/**
	 * Chooses between the animated and the immediate focus move in moveCircle.
	 */
	private boolean isShowAnimation = true;

	public void setIsShowAnimation(boolean isShowAnimation) {
		this.isShowAnimation = isShowAnimation;
	}

	public boolean isShowAnimation() {
		return isShowAnimation;
	}

}
