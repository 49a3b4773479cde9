/*
 * Page listener for an inner pager of the home screen whose pages map in order to entries of
 * idGroupArray. Selecting a page loads that group's data, moves the indicator dots stored in
 * AppData.mapDots under pageIndex, and for non-footer pagers shows the video player again when the
 * video page is reached on the video tab. While settling it hides the player and the circle; once
 * idle it shows the circle and hands focus back to a saved view.
 */
package rainbow.listener;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.activity.BaseFragmentActivity;
import com.interfaces.InterfaceWindow;
import com.solralin.MainActivity;
import com.solralin.R;

import rainbow.core.AppData;
import rainbow.util.UtilIndexData;

public class OnIndexInnerPageListener implements ViewPager.OnPageChangeListener
{
	InterfaceWindow mInterfaceWindow = null;

	ViewPager mViewGroup = null;

	int pageIndex;

	String[] idGroupArray = null;

	boolean isFoot = false;

	/**
	 * mInterfaceWindow must be a BaseFragmentActivity, and a MainActivity when isFoot is false,
	 * because the callbacks cast it to those types.
	 */
	public OnIndexInnerPageListener(InterfaceWindow mInterfaceWindow,
			ViewPager mTabHost, String[] idGroupArray, int pageIndex,
			boolean isFoot)
	{
		this.mInterfaceWindow = mInterfaceWindow;

		this.mViewGroup = mTabHost;

		this.idGroupArray = idGroupArray;

		this.pageIndex = pageIndex;
		
		this.isFoot = isFoot;

	}

	@Override
	public void onPageScrollStateChanged(int state)
	{

		if (state == ViewPager.SCROLL_STATE_SETTLING)
		{
			if(!this.isFoot)
			{
				((MainActivity)this.mInterfaceWindow).dismissPlayer();
			}
			
			((BaseFragmentActivity) this.mInterfaceWindow).removeCircle();

		} else if (state == ViewPager.SCROLL_STATE_IDLE)
		{

			((BaseFragmentActivity) this.mInterfaceWindow).showCircle();

			this.setUnfocus();
		}

	}

	/**
	 * Reads the view id saved under tag_pager_focus_id, requests focus on that view, then resets
	 * the tag to -99 and makes the pager unfocusable so focus stays on the restored view.
	 */
	private void setUnfocus()
	{

		this.mViewGroup.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);

		if (this.mViewGroup.getTag(R.id.tag_pager_focus_id) != null)
		{

			int nextId = (Integer) this.mViewGroup.getTag(R.id.tag_pager_focus_id);

			View mView = ((BaseFragmentActivity) this.mInterfaceWindow).findViewById(nextId);

			if (mView != null)
			{
				// -99 marks that no view should regain focus
				if (nextId != -99)
					mView.requestFocus();
			}

		}
		
		this.mViewGroup.setTag(R.id.tag_pager_focus_id, Integer.valueOf(-99));

		this.mViewGroup.setFocusable(false);

		this.mViewGroup.setFocusableInTouchMode(false);

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2)
	{

	}

	@Override
	public void onPageSelected(int arg0)
	{
		// arg0 indexes idGroupArray directly, so the array needs an entry for each page, and the
		// pager's context must be MainActivity.
		UtilIndexData.loadData((MainActivity)this.mViewGroup.getContext(), new String[]
		{ this.idGroupArray[arg0] });

		if (AppData.mapDots.containsKey(this.pageIndex))
			AppData.mapDots.get(this.pageIndex).updateDots(arg0);
		
		if(!this.isFoot)
		{
			int currentPage = ((MainActivity)this.mInterfaceWindow).getCurrentPage();
			
			if(AppData.indexContentVideo == arg0 && currentPage == AppData.indexVideo)
			{
				if(AppData.videoIndex != null)
				{
					AppData.videoIndex.showPlayer();
				}
			}
		}
	}

}
