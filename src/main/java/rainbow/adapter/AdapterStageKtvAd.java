/*
 * Drives a four-slot stage of KTV advertisement items. Each slot's size and offset come from the
 * static positionArray, and getView builds a fresh ItemKtvAd for a slot. initGroup loads arrayInfo
 * and makes this adapter the group's key and focus listener. DPAD left and right step the stage
 * through up() and next(), and focus on the group raises or lowers the middle slot.
 */
package rainbow.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnKeyListener;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.adapter.AdapterStageCommon;
import com.beans.BeanBaseView;
import com.interfaces.InterfaceStageItem;
import com.interfaces.InterfaceWindow;
import com.utils.UtilInitView;
import com.utils.UtilShowToast;
import com.priletec.ValueStatic;

import rainbow.ui.ItemKtvAd;

public class AdapterStageKtvAd extends AdapterStageCommon implements OnKeyListener, OnFocusChangeListener{
    /**
     * Four values per slot, passed in order to BeanBaseView; they are computed once at class
     * initialization, so they reflect ValueStatic.bsWidth and bsHeight at that moment.
     */
    static int[][] positionArray=new int[][]{
		    { (int) (300 * ValueStatic.bsWidth), (int) (200 * ValueStatic.bsHeight),
		      (int) (80 * ValueStatic.bsWidth), (int) (100 * ValueStatic.bsHeight)
			},
			{ (int) (300 * ValueStatic.bsWidth), (int) (200 * ValueStatic.bsHeight),
			  (int) (80 * ValueStatic.bsWidth), (int) (100 * ValueStatic.bsHeight)
			},
			{ (int) (330 * ValueStatic.bsWidth), (int) (230 * ValueStatic.bsHeight),
			  (int) (280 * ValueStatic.bsWidth), (int) (80 * ValueStatic.bsHeight)
			},
			{ (int) (300 * ValueStatic.bsWidth), (int) (200 * ValueStatic.bsHeight),
			  (int) (560 * ValueStatic.bsWidth), (int) (100 * ValueStatic.bsHeight)
			}
		};
	Integer[] arrayInfo;
    public AdapterStageKtvAd(Context context, InterfaceWindow mInterfaceWindow,Integer[] arrayInfo) {
		super(context,mInterfaceWindow, positionArray);
		// The item count is positionArray.length (4). arrayInfo is stored afterwards and read only
		// later, in initGroup.
		this.initList(mInterfaceWindow,new Integer[]{ 0, 0, RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT,positionArray.length});
		this.arrayInfo = arrayInfo;
	}

	@Override
	public void initGroup(ViewGroup mViewGroup) {
		super.initGroup(mViewGroup);
		setData(arrayInfo);
		mViewGroup.setOnKeyListener(this);
		mViewGroup.setOnFocusChangeListener(this);
	}

	@Override
	public void updateData() {
		super.updateData();
		int size = getDataSize();
		// Raises the upper half from the end inward; with four items, 3 and then 2 go to the
		// front, so item 2 ends on top.
		for (int i = size-1; i>=size/2; i--) {
			View mView =findViewByTag(i);
			if(mView!=null)
				mView.bringToFront();
		}
	}
	@Override
	public void onAnimationInit() {

	}
	@Override
	public View getView(int position, View mView, ViewGroup parent) {
		ItemKtvAd mItemKtvAd =(ItemKtvAd) UtilInitView.initView(getContext(),
				new BeanBaseView(positionArray[position][0], positionArray[position][1], positionArray[position][2], positionArray[position][3], null, false), ItemKtvAd.class, RelativeLayout.LayoutParams.class);
		mItemKtvAd.initDarawable(getInterfaceWindow());
		return mItemKtvAd;
	}
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Only ACTION_DOWN is handled; left and right are consumed even when data is missing, and
		// the context must be an Activity for the toast cast.
		if(event.getAction() == KeyEvent.ACTION_DOWN){
			if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
				if(arrayInfo == null || arrayInfo.length <= 0){
					UtilShowToast.showError((Activity) getContext(), "数据获取失败");
				}else{
					next();
				}
				return true;
			}else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
				if(arrayInfo == null || arrayInfo.length <= 0){
					UtilShowToast.showError((Activity) getContext(), "数据获取失败");
				}else{
					up();
				}
				return true;
			}
		}
		return false;
	}
	
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (viewArray != null) {
			View mView = findViewByStagePosition( viewArray.length / 2);
			if (hasFocus) {
				if (mView != null) {
					((InterfaceStageItem) mView).bringToTop();
				}
			} else {
				if (mView != null) {
					((InterfaceStageItem) mView).onBackGroud();
				}
			}
		}
	}
}
