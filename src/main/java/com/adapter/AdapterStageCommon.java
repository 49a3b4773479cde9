/*
 * Runs a carousel of item views whose slots match the rows of positionArray, cycling through the
 * arrayInfo data array. setData builds the AnimationStage over the views, then gives each slot a
 * data index: the middle slot and the ones after it get the head of the array, and the earlier
 * slots get its tail. next and up refill the view found at stage position 0 with the neighbouring
 * item, tag it with its index and a direction code, and start the animation. Stage positions are
 * read from each view's tag_stage_position tag. setData reads every slot, so updateData (through
 * initGroup) has to fill viewArray first.
 */
package com.adapter;

import android.content.Context;
import android.view.View;

import com.activity.R;
import com.raltaria.AnimationStage;
import com.interfaces.InterfaceStageItem;
import com.interfaces.InterfaceWindow;

public abstract class AdapterStageCommon extends BaseAdapterStage {

	/**
	 * One slot per row of positionArray. updateData fills a slot only when it attaches a new view,
	 * and setData, next and up read the slots through their tags.
	 */
	public View[] viewArray;
	int[][] positionArray = null;

	public Object[] arrayInfo = null;

	long duration = 500;

	AnimationStage mAnimationStage = null;
	InterfaceWindow mInterfaceWindow = null;

	/**
	 * Last move direction, using the same codes as tag_stage_what: 1 after next, 0 after up, and
	 * -1 before any move.
	 */
	int direct = -1;

	public int getDirect() {
		return direct;
	}

	public AdapterStageCommon(Context context, InterfaceWindow mInterfaceWindow, int[][] positionArray) {
		super(context);
		this.positionArray = positionArray;
		this.mInterfaceWindow = mInterfaceWindow;
		viewArray = new View[positionArray.length];
	}

	@Override
	public int getDataSize() {

		return viewArray == null ? 0 : viewArray.length;
	}

	@Override
	public int getPosition() {
		int i = 0;
		// The middle slot holds the current item; with 5 slots this is index 2. If that view has
		// no integer tag, the method returns 0.
		View v = viewArray[viewArray.length / 2];
		if (v != null) {
			Object indexObject = v.getTag(R.id.tag_stage_index);
			if (indexObject != null && indexObject instanceof Integer) {
				i = (Integer) indexObject;
			}
		}
		return i;
	}

	@Override
	public void next() {
		if (arrayInfo != null && mAnimationStage != null) {
			// The new item follows the one at the last stage position and wraps at the end. For
			// example, with 8 items and a tag of 7, toTag is 8, which wraps to 0.
			int tag = (Integer) findViewByStagePosition(viewArray.length - 1).getTag(R.id.tag_stage_index);
			int toTag = tag + 1;
			if (toTag >= arrayInfo.length) {
				toTag -= arrayInfo.length;
			}
			// The view at stage position 0 is reused: it gets the new data before it animates into
			// place.
			View view = findViewByStagePosition(0);
			if (view instanceof InterfaceStageItem) {
				((InterfaceStageItem) view).setData(arrayInfo[toTag]);
			}
			view.setTag(R.id.tag_stage_index, toTag);// 填充完新数据更改tag_stage_index
			view.setTag(R.id.tag_stage_what, 1);// 动画执行代码 1为next动画 0为up动画
			direct = 1;
			view.startAnimation(mAnimationStage);
		}
	}

	@Override
	public void updateData() {
		if (mViewGroup != null) {
			int countAll = getDataSize();
			// Unlike the base version, this one does not touch the loading or prompt views, and it
			// records a view in viewArray only when it attaches that view.
			for (int i = 0; i < pageSize; i++) {
				View convertView = findViewByTag(i);
				if (i < countAll) {
					View v = getView(i, convertView, mViewGroup);
					// 第一个 view 初始透明
					if (i == 0 && v != null) {
						v.setAlpha(0.0F);
					}
					if (v != null && v.getParent() == null) {
						v.setTag(R.id.position_list, i);
						viewArray[i] = v;
						if (convertView != null) {
							mViewGroup.removeView(convertView);
						}
						mViewGroup.addView(v);
					}
				} else if (convertView != null) {
					convertView.setVisibility(View.GONE);
				}
			}
		}
	}

	@Override
	public void up() {
		if (arrayInfo != null) {
			direct = 0;
			// The new item comes before the one at stage position 1. An index of -1 wraps to the
			// last item.
			int tag = (Integer) findViewByStagePosition(1).getTag(R.id.tag_stage_index);
			int toTag = tag - 1;
			if (toTag < 0) {
				toTag = arrayInfo.length - 1;
			}
			View view = findViewByStagePosition(0);
			if (view instanceof InterfaceStageItem) {
				((InterfaceStageItem) view).setData(arrayInfo[toTag]);
			}
			view.setTag(R.id.tag_stage_index, toTag);// 填充完新数据更改tag_stage_index
			view.setTag(R.id.tag_stage_what, 0);// 动画执行代码 1为next动画 0为up动画
			view.startAnimation(mAnimationStage);
		}
	}

	@Override
	public int getPageSize() {

		return viewArray.length;
	}

	@Override
	public void setDuration(long duration) {
		this.duration = duration;
		if (mAnimationStage != null) {
			mAnimationStage.setDuration(duration);
		}
	}

	@Override
	public void setData(Object[] arrayInfo) {
		// A new AnimationStage is built on every call, so the stored duration has to be applied to
		// it again.
		mAnimationStage = new AnimationStage(viewArray, mInterfaceWindow, this);
		mAnimationStage.setDuration(duration);
		this.arrayInfo = arrayInfo;

		// Data too short to fill the slots, such as 3 items for 5 slots, is not kept, so next and
		// up do nothing on it.
		if (arrayInfo == null || arrayInfo.length <= 0 || arrayInfo.length < (viewArray.length - 1)) {
			this.arrayInfo = null;
			return;
		}
		// From the middle slot forward, the data starts at 0. With 5 slots, slots 2, 3 and 4 get
		// indices 0, 1 and 2.
		for (int indexPosition = viewArray.length / 2; indexPosition < viewArray.length; indexPosition++) {
			int indexArray = indexPosition - viewArray.length / 2;
			if (viewArray[indexPosition] instanceof InterfaceStageItem) {
				((InterfaceStageItem) viewArray[indexPosition]).setData(arrayInfo[indexArray]);
			}
			viewArray[indexPosition].setTag(R.id.tag_stage_index, indexArray);// 把在数组的位置写入tag
		}
		// Slots between 0 and the middle take the data from its end. With 5 slots and 8 items,
		// slot 1 gets 8-1-(2-1-1)=7, and slot 0 is filled later by next or up.
		for (int indexPosition = viewArray.length / 2 - 1; indexPosition > 0; indexPosition--) {
			int indexArray = arrayInfo.length - 1 - (viewArray.length / 2 - 1 - indexPosition);
			if (viewArray[indexPosition] instanceof InterfaceStageItem) {
				((InterfaceStageItem) viewArray[indexPosition]).setData(arrayInfo[indexArray]);
			}
			viewArray[indexPosition].setTag(R.id.tag_stage_index, indexArray);// 把在数组的位置写入tag
		}
	}

	public View findViewByPosition(int position) {
		View child = null;
		if (viewArray != null) {
			for (int i = 0; i < viewArray.length; i++) {
				if (viewArray[i] != null && viewArray[i].getTag(R.id.tag_stage_position) != null
						&& (Integer) viewArray[i].getTag(R.id.tag_stage_position) == position) {
					child = viewArray[i];
					break;
				}
			}
		}
		return child;

	}

	@Override
	public View[] getAllViews() {

		return this.viewArray;
	}

	/**
	 * This matches the same tag as findViewByPosition but reads each slot directly, so every slot
	 * must already hold a view.
	 */
	public View findViewByStagePosition(int position) {
		View v = null;
		for (int i = 0; i < viewArray.length; i++) {
			Object po = viewArray[i].getTag(R.id.tag_stage_position);
			if (po != null && (Integer) po == position) {
				v = viewArray[i];
				break;
			}
		}
		return v;
	}

	@Override
	public void showLayer() {
		for (int i = 0; i < viewArray.length; i++) {
			if (viewArray[i] instanceof InterfaceStageItem) {
				((InterfaceStageItem) viewArray[i]).bringToTop();
			}
		}

	}

	@Override
	public void dismissLayer() {
		// Only the middle, current view is told that it went to the background.
		if (viewArray[viewArray.length / 2] instanceof InterfaceStageItem) {
			((InterfaceStageItem) viewArray[viewArray.length / 2]).onBackGroud();
		}

	}

}
