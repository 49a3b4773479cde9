/*
 * Base dialog fragment for a key-driven UI. It builds one untitled, undimmed dialog that swallows
 * key presses while a focus-circle animation runs, and passes other key events from the window
 * view to UtilKeyEvent. Images go through a BitmapManager registered with the host
 * BaseFragmentActivity, and circle movement and animation state go through a BeanWindow; both get
 * this fragment as owner. Lifecycle callbacks keep the isAttach, isVisible, isDestroy and
 * isDismiss flags in step, and with recycling on, images are dropped in onStop and set again on
 * later resumes.
 */
package com.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;

import com.activity.BaseFragmentActivity;
import com.activity.R;
import com.beans.BeanCircleAnimation;
import com.beans.BeanDialog;
import com.beans.BeanImageBase;
import com.beans.BeanViewState;
import com.beans.BeanWindow;
import com.beans.BitmapManager;
import com.interfaces.InterfaceAnimationListener;
import com.interfaces.InterfaceBitmap;
import com.interfaces.InterfaceViewCommon;
import com.interfaces.InterfaceWindow;
import com.listener.OnDialogShowListener;
import com.utils.UtilAnimation;
import com.utils.UtilKeyEvent;

public class BaseDialogFragment extends DialogFragment implements View.OnClickListener, View.OnFocusChangeListener,InterfaceWindow {
public  boolean isVisible = false;
public  boolean isAttach = false;
Context context;
	public View view;//当前窗口的视图，用于接收按键事件
	protected View viewCircle = null;//光圈视图
	/**
	 * Null until a subclass fills them; initViewAuto hands this array and the two id tables below
	 * to mBeanWindow as they are at that call, so they must be set first.
	 */
	protected Object[][] viewData = null;
	protected int[][] HorizontalId = null;//代表可以水平跳转所有的控件id集合
	protected int[][] VerticallId = null;//代表可以垂直跳转所有的控件id集合
	/**
	 * Built once in onCreateDialog and returned again on later calls.
	 */
	Dialog	mDialog=null;
	boolean isDestroy = false;
	boolean isDismiss = false;
	boolean isFirstResume = true;//是否是第一次创建，如果是就不需要重新设置图片，否则需要重新设置图片
	BitmapManager mBitmapManage = new BitmapManager(this);
	BeanWindow mBeanWindow = new BeanWindow(this);
	boolean isRecycle = false;
	int keyCode = 0;//用于主动触发键事件的value
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		isAttach = true;
		// Clearing these lets a fragment that is attached again be dismissed again.
		isDismiss = false;
		isDestroy = false;
		context = activity.getApplicationContext();
		// setStyle runs here, before onCreateDialog, so getTheme() there yields Theme_Dialog and
		// the dialog has no title.
		int style = DialogFragment.STYLE_NO_TITLE;
		int theme = android.R.style.Theme_Dialog;
		setStyle(style, theme);
	}

	
	/**
	 * 设置是否回收
	 * @param isRecycle	true为在onStop时清除图片缓存，并在再次onResume时重新设置图片资源，false不回收图片资源
	 */
	public void setRecycle(boolean isRecycle) {
		this.isRecycle = isRecycle;
	}

	public void initViewAuto(int layoutId) {
		mBeanWindow.initViewData(viewData);
		mBeanWindow.initHorizontalId(HorizontalId);
		mBeanWindow.initVerticallId(VerticallId);
		mBeanWindow.initViewAuto(layoutId);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Window mWindow = getDialog().getWindow();// 该处改透明度
		mWindow.getAttributes().dimAmount = 0f;   //这个0就是去掉遮罩，1就是全黑
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Only the first call builds the dialog, so the outside-touch and key settings are applied
		// once.
		if (mDialog==null) {
			mDialog = new BaseDialog(getActivity(), getTheme());
			mDialog.setCanceledOnTouchOutside(false);
			mDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode,KeyEvent event) {
					// Returning true consumes the key, so keys are swallowed while the circle
					// animation runs and pass once it finishes; onResume, onPause and
					// cancleCircleAnimation mark it finished so keys cannot stay blocked.
					return !isAnimationFinsh();
				}
			});
		}
		return mDialog;
	}

	public boolean isAnimationFinsh() {
		return mBeanWindow.isAnimationFinish();
	}
	
	public void setShowListener(BeanDialog mBeanDialog){
		// Needs the dialog to exist, so call it only after onCreateDialog.
		getDialog().setOnShowListener(new OnDialogShowListener(mBeanDialog, getDialog()));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The host must be a BaseFragmentActivity or this cast fails.
		super.onCreate(savedInstanceState);
		((BaseFragmentActivity)getActivity()).addBitmapManager(mBitmapManage);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onStart() {
		super.onStart();
		isVisible = true;
	}
	
	/**
	 * 重新设置图片资源
	 */
	public void setImageDataAgain(){
		mBitmapManage.setImageData((BaseFragmentActivity)getActivity());
	}

	@Override
	public void onResume() {
		super.onResume();
		// The key listener is attached only if setWindowView supplied a view before this resume.
		if (view != null)
			view.setOnKeyListener(this);
		setAnimationFinish(true);
		// Example with recycling on: first resume sets nothing extra, onStop clears the cache,
		// second resume calls setImageDataAgain.
		if (!isFirstResume) {// 不是第一次加载，就只能重新置为bitmap,才能把bitmap加回来
			if (isRecycle)
				setImageDataAgain();
		}
		isFirstResume = false;
	}

	@Override
	public void onPause() {
		super.onPause();
		setAnimationFinish(true);
	}

	@Override
	public void onStop() {
		// isWindowVisible reports this flag, true only between onStart and onStop.
		isVisible = false;
		super.onStop();
		if (isRecycle)
			mBitmapManage.clearCache();
	}

	@Override
	public void onDestroy() {
		// Set before the base onDestroy, so a dismiss requested during destruction skips the
		// framework call.
		isDestroy = true;
		super.onDestroy();
		isAttach = false;
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		
	}

	@Override
	public void setBitmap(View img, Object data) {
		// Null data leaves the view unchanged.
		if (data!=null) {
			// An array for a view that is not an InterfaceViewCommon falls to the else branch,
			// where the whole array is wrapped in one BeanImageBase.
			if(data instanceof Object[]&& img instanceof InterfaceViewCommon){
				BeanImageBase[] arrayImage = new BeanImageBase[((Object[])data).length];
				BeanImageBase mBeanImageBase=null;
				for (int i = 0; i < arrayImage.length; i++) {
					// Elements already of type BeanImageBase are reused; others are wrapped, e.g.
					// {someId, bean} becomes {new BeanImageBase(someId), bean}.
					if(((Object[])data)[i] instanceof BeanImageBase){
						mBeanImageBase=(BeanImageBase)((Object[])data)[i];
					}else{
						mBeanImageBase = new BeanImageBase(((Object[])data)[i]);
					}
					arrayImage[i]=mBeanImageBase;
				}
				((InterfaceViewCommon) img).setDrawableLocal(this, arrayImage);
			}else{
				if(data instanceof BeanImageBase)
					mBitmapManage.setBitmapMainThread(img,(BaseFragmentActivity)getActivity(), (BeanImageBase)data);
				else
					mBitmapManage.setBitmapMainThread(img,(BaseFragmentActivity)getActivity(), new BeanImageBase(data));
			}
		}
	}

	@Override
	public void setBitmapMainThread(View img, Object data) {
		// Same path as setBitmap; no thread switch is done here.
		setBitmap(img, data);
	}

	public void dismiss() {
		// Both dismiss paths go through the guarded method below.
		dismissAllowingStateLoss();
	}

	public void dismissAllowingStateLoss() {
		try {
			// Only the first call per attach reaches the framework, because isDismiss is set here
			// and cleared only in onAttach. Later calls do nothing, and so does any call after onDestroy
			// until the next attach.
			// Exceptions from the framework are printed, not thrown.
			if (!isDismiss) {
				isDismiss = true;
				if (!isDestroy)
					super.dismissAllowingStateLoss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean isWindowVisible() {
		return isVisible;
	}

	@Override
	public void initView() {

	}

	@Override
	public void initDrawable() {

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		mBitmapManage.onDetoryView();
	}

	@Override
	public boolean isDestroy() {
		return isDestroy;
	}

	@Override
	public void removeView(View mView) {
		mBitmapManage.removeView(mView);
	}

	@Override
	public void exit() {
		dismiss();
	}

	@Override
	public BaseFragmentActivity getWindowActivity() {
		return (BaseFragmentActivity) getActivity();
	}

	@Override
	public boolean isHaveCircle() {
		return false;
	}

	@Override
	public void dismissCircle() {
		if (viewCircle!=null) {
			// Hides the circle by alpha only; it stays in the layout at its position.
			viewCircle.setAlpha(0);
		}
	}

	@Override
	public boolean moveCircle(BeanCircleAnimation mBeanCircleAnimation,	InterfaceAnimationListener[] arrayListeners) {	
		// Returns false without a circle view or animation data; otherwise both are wrapped into
		// one-element arrays.
		if(mBeanCircleAnimation==null||viewCircle==null)
			return false;
		return moveCircle(new View[] { viewCircle },
				new BeanCircleAnimation[] { mBeanCircleAnimation },  arrayListeners);
	}

	@Override
	public void cancleCircleAnimation() {
		if (viewCircle != null) {// 光圈不为空
			Animation mAnimation = viewCircle.getAnimation();
			if (mAnimation != null)
				mAnimation.cancel();
			// Marking the animation finished right after cancelling stops the dialog swallowing
			// keys at once.
			setAnimationFinish(true);
		}
	}

	@Override
	public boolean moveCircle(View[] mView, BeanCircleAnimation[] mBeanBaseView,
			 InterfaceAnimationListener[] arrayListeners) {
		// The duration comes from the first entry only, so mBeanBaseView must hold at least one
		// element.
		int duration = UtilAnimation.getDuration(mBeanBaseView[0]);
		return moveCircle(mView, mBeanBaseView, duration,arrayListeners);
	}

	@Override
	public View getCircleView() {
		return viewCircle;
	}

	@Override
	public void setCircleEnable(boolean isCircleEnable) {
		mBeanWindow.setCircleEnable(isCircleEnable);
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
		UtilKeyEvent.onKeyDown(this, event);
		// Returning false leaves the event unconsumed, so the view's own key handling still runs.
		return false;
	}
	@Override
	public int getKeyCode() {
		return keyCode;
	}

	@Override
	public void setKeyCode(int keyCode) {
		this.keyCode=keyCode;
		
	}
	@Override
	public void setNullBitmap(View mView) {
		// The placeholder id goes through setBitmap and is wrapped in a BeanImageBase there.
		setBitmap(mView, R.drawable.pic_null);
	}


	@Override
	public void set9patchBgArray(View mView, BeanViewState mBeanViewState) {
		mBitmapManage.set9patchBgArray(mView, mBeanViewState);
	}

	@Override
	public boolean moveCircle(View[] mView, BeanCircleAnimation[] mBeanBaseView,
			long time, InterfaceAnimationListener[] arrayListeners) {
		// Every circle move ends here and is carried out by mBeanWindow with the given time.
		return mBeanWindow.moveCircle(mView, mBeanBaseView, time, arrayListeners);
	}

	@Override
	public void setWindowView(View mView) {
		// Must be set before onResume for the key listener to be attached.
		view=mView;
	}

	@Override
	public void setAnimationFinish(boolean isAnimationFinish) {
		mBeanWindow.setAnimationFinish(isAnimationFinish);
	}

	@Override
	public InterfaceBitmap getInterfaceBitmap() {
		return mBitmapManage;
	}
}
