/*
 * Reacts to paging of the outer ViewPager. While a swipe settles it hides the circle and dismisses
 * the player; once idle it shows the circle again, restores focus to a remembered view and makes
 * the pager unfocusable. Each scroll callback either dismisses the player or shows it again on the
 * video page. Selecting a page resets the previous page's inner pager and loads the new page's
 * data. The window passed in is cast to both BaseFragmentActivity and MainActivity, so it must be
 * both.
 */
package rainbow.listener;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.activity.BaseFragmentActivity;
import com.interfaces.InterfaceWindow;
import com.solralin.MainActivity;
import com.solralin.R;

import rainbow.core.AppData;
import rainbow.util.UtilFocus;
import rainbow.util.UtilIndexData;

/**
 * 外部导航在viewpager切换时触发
 */
public class OnIndexOutPageListener implements ViewPager.OnPageChangeListener {

	InterfaceWindow mInterfaceWindow = null;
	String idGroupArray[] = null;
	ViewPager mViewGroup;
	public OnIndexOutPageListener(InterfaceWindow mInterfaceWindow,
			ViewPager mViewGroup) {
		this.mInterfaceWindow = mInterfaceWindow;
		this.mViewGroup = mViewGroup;
	}
	@Override
	public void onPageScrollStateChanged(int state) {
		// State 2 is ViewPager.SCROLL_STATE_SETTLING and 0 is SCROLL_STATE_IDLE; dragging (1) is
		// ignored.
		if(state == 2){
			((BaseFragmentActivity) mInterfaceWindow).removeCircle();
			((MainActivity)mInterfaceWindow).dismissPlayer();
		}else if(state == 0){
			((BaseFragmentActivity) mInterfaceWindow).showCircle();	
			setUnfocus();
	
		}
	}
	/**
	 * 使外部导航处于无焦点状态
	 */
	private void setUnfocus() {
		// The animation flag is false while focus is moved and set back to true at the end.
		mInterfaceWindow.setAnimationFinish(false);
		mViewGroup.setDescendantFocusability(ViewPager.FOCUS_AFTER_DESCENDANTS); 
		// The tag holds the id of the view that should regain focus, and -99 means none; it is
		// reset to -99 afterwards, so each saved id is used once.
		if(mViewGroup.getTag(R.id.tag_pager_focus_id) != null){
			int tagId = (Integer)mViewGroup.getTag(R.id.tag_pager_focus_id);
			View mView = mViewGroup.findViewById(tagId);
			if(tagId != -99){
				if(mView != null){
					mView.requestFocus();
				}else{
					int currentItem = mViewGroup.getCurrentItem();
					// When the view is not found, the id's last three digits pick the area: 1520
					// gives 520, so the foot gets focus, while 1320 gives 320, so the content gets
					// focus.
					if(tagId%1000>=500){
						UtilFocus.setFootFocus(currentItem);
					}else{
						UtilFocus.setContentFocus(currentItem);	
				
					}
				}
			}
		}
		//最后置为无焦点状态，并恢复延迟
		
		mViewGroup.setTag(R.id.tag_pager_focus_id,-99);
		
		mViewGroup.setFocusable(false); 
		mViewGroup.setFocusableInTouchMode(false); 
		mInterfaceWindow.setAnimationFinish(true);
	}
	int currentSelectIndex = 0;
	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		// A nonzero offset means the pager is between pages. The player comes back only at rest,
		// on the video page, with its inner pager on the video item.
		if(positionOffset!=0){
			((MainActivity)mInterfaceWindow).dismissPlayer();
		}else{
			if(AppData.mapContentPager.containsKey(position)){
				int currentContentSelect = AppData.mapContentPager.get(position).getCurrentItem();
				if(AppData.indexContentVideo == currentContentSelect){
					if(position == AppData.indexVideo){
						if(AppData.videoIndex!=null){
							AppData.videoIndex.showPlayer();
						}
					}
				}
			}
		}
	}
	
	@Override
	public void onPageSelected(int position) {
		// The page being left is sent back to its first inner item without animation.
		if(currentSelectIndex!= position){
			if(AppData.mapContentPager.containsKey(currentSelectIndex)){
				AppData.mapContentPager.get(currentSelectIndex).setCurrentItem(0, false);
			}
		}
		currentSelectIndex = position;
		MainActivity mContext = (MainActivity) mViewGroup.getContext();
		UtilIndexData.loadIndexDataByPage(mContext, position);
	}
}
