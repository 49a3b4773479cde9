/*
 * Supplies the row of navigation images on the home page, one ImageViewBase per item up to
 * AppData.navigationSize. Each image is built once and placed horizontally by its position. It
 * gets an id from indexNavigationStartID, a position tag, focus and click listeners, and three
 * skin images. updateFocus then links the images into a ring for left and right keys, and links
 * each one down to the first content id recorded for it. It needs the views and mapContentFirstID
 * to be filled first.
 */
package rainbow.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.adapter.BaseAdapterList;
import com.solralin.BaseActivityRainbow;
import com.priletec.ValueStatic;
import com.view.ImageViewBase;

import rainbow.core.AppData;
import rainbow.core.AppSkin;
import rainbow.interfaces.InterfacePager;
import rainbow.interfaces.OnFocusIndexNavigation;
import rainbow.listener.onClickNavigation;

/**
 * Rainbow首页导航适配器
 */
public class AdapterIndexNavigation extends BaseAdapterList {
	
	public AdapterIndexNavigation(BaseActivityRainbow context){
		// The list width is 212 scaled units per item plus 72 more, so five items at bsWidth 1.0
		// give 1132.
		initList(context,new Integer[]{0,(int)AppData.navigationTopMargin,(int)(ValueStatic.bsWidth*AppData.navigationSize*212 + 72*ValueStatic.bsWidth),-2,AppData.navigationSize});
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			convertView = new ImageViewBase(getInterfaceWindow().getWindowActivity());
			ImageViewBase mImageViewBase = (ImageViewBase)convertView;
			mImageViewBase.setWindow(getInterfaceWindow().getWindowActivity());
			mImageViewBase.setScaleType(ImageView.ScaleType.FIT_XY);
			// The same 4*bsHeight value is reused as the top offset in the item params below.
			mImageViewBase.setLargeSize((int)AppData.navigationLargeWidth,(int)(4*ValueStatic.bsHeight));
			mImageViewBase.setSelectLargeSize((int)AppData.navigationLargeWidth,(int)(4*ValueStatic.bsHeight));
			mImageViewBase.setId(AppData.indexNavigationStartID+position);
			mImageViewBase.setFocusable(true);
			mImageViewBase.setFocusableInTouchMode(true);
			mImageViewBase.setOnFocusChangeListener(new OnFocusIndexNavigation((InterfacePager)getInterfaceWindow().getWindowActivity()));
			mImageViewBase.setOnClickListener(new onClickNavigation());
			mImageViewBase.setTag(Integer.valueOf(position));
			// Each image starts after position widths and position+1 margins. Width 200 and margin
			// 12 put position 2 at 436, which leaves one margin before the first item.
			setItemParams(convertView, new int[]{(int)AppData.navigationWidth,(int)AppData.navigationHeight,(int)(AppData.navigationWidth * position + AppData.navigationMargin*(position + 1)),(int)(4 * ValueStatic.bsHeight)});
			// Skin entries come in threes per item, so position 2 uses indexes 6, 7 and 8.
			getInterfaceWindow().setBitmap(mImageViewBase, new Object[]{AppSkin.indexNavigation[position*3],AppSkin.indexNavigation[position*3+1],AppSkin.indexNavigation[position*3+2]});
		}
			
		return convertView;
	}
	/**
	 * 重新设置所有焦点控件ID
	 */
	public void  updateFocus(){
		View mView;
		int conId = -1;
		// Down focus is set only for positions that have an entry in mapContentFirstID; other
		// items keep their earlier down target.
		for(int i=0;i<AppData.navigationSize;i++){
			mView = findViewByTag(i);
			if(AppData.mapContentFirstID.containsKey(i)){
				conId = AppData.mapContentFirstID.get(i);
				mView.setNextFocusDownId(conId);
			}
			// The last item wraps right to the first id and the first item wraps left to the last.
			// With five items, item 4 goes right to the start id and item 0 goes left to start
			// plus 4.
			if(i == (AppData.navigationSize-1)){
				mView.setNextFocusRightId(AppData.indexNavigationStartID);
				mView.setNextFocusLeftId(AppData.indexNavigationStartID + i - 1);
			}else if(i == 0){
				mView.setNextFocusLeftId(AppData.indexNavigationStartID + AppData.navigationSize - 1);
				mView.setNextFocusRightId(AppData.indexNavigationStartID + i + 1);			}else{
				mView.setNextFocusLeftId(AppData.indexNavigationStartID + i - 1);
				mView.setNextFocusRightId(AppData.indexNavigationStartID + i + 1);
			}
		}
	}
	@Override
	public int getDataSize() {
		return AppData.navigationSize;
	}

}
