/*
 * Draws a row of page-indicator dots centered horizontally, one dot for each page. Each dot is a
 * fixed-size image spaced by its position, and updateDots repaints them all so that only the
 * selected one uses the highlighted image. pageIndex chooses which pair of skin images the dots
 * use.
 */
package rainbow.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.adapter.BaseAdapterList;
import com.solralin.BaseActivityRainbow;
import com.priletec.ValueStatic;
import com.view.ImageViewBase;

import rainbow.core.AppSkin;

/**
 * 首页索引适配类
 *
 */
public class AdapterIndexDot extends BaseAdapterList {

	int dataSize;
	int pageIndex;
	
	public AdapterIndexDot(BaseActivityRainbow context, int size, int topMargin, int pageIndex) {
		
		this.dataSize = size;
		this.pageIndex = pageIndex;
		
		// Starts at x 0, because the rule added in initGroup centers the whole group; the last
		// value sets the number of dots.
		initList(context, new Integer[]{0, topMargin, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, size});
	}
	
	@Override
	public void initGroup(ViewGroup mViewGroup) {
		super.initGroup(mViewGroup);
		
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mViewGroup.getLayoutParams();
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		mViewGroup.setLayoutParams(params);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView==null) {
			convertView = new ImageViewBase(this.getInterfaceWindow().getWindowActivity());
			// Dots are 12 units square and start 18 units apart, leaving a 6-unit gap; for
			// example, dot 2 at scale 1 sits at x 36.
			this.setItemParams(convertView, new int[]{(int)(12f*ValueStatic.bsWidth), (int)(12f*ValueStatic.bsWidth), (int)(18f*ValueStatic.bsWidth*position), 0});
		}
		return convertView;
	}
	
	/**
	 * Expects the dots to have been built already, since it looks each one up by its tag.
	 */
	public void updateDots(int selectPosition) {
		int size = this.getPageSize();
		for(int i = 0; i<size; i++) {
			View view = findViewByTag(i);
			if(i==selectPosition) {
				// Each pageIndex owns two adjacent skin images: odd for selected, even for normal.
				// For example, pageIndex 1 uses image 3 for the selected dot and image 2 for the
				// rest.
				this.getInterfaceWindow().setBitmap(view, AppSkin.indexDot[pageIndex*2+1]);
			} else {
				this.getInterfaceWindow().setBitmap(view, AppSkin.indexDot[pageIndex*2]);
			}
		}
	}

	@Override
	public int getDataSize() {
		return dataSize;
	}

}
