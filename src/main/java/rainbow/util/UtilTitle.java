/*
 * Styles an activity's title bar. titleIndex picks both the text from the title_array resource and
 * the matching AppSkin.titleTagPath icon. The line and background bitmaps are applied only to the
 * views the activity's layout actually contains. Sizes are scaled by ValueStatic.bsWidth and
 * bsHeight.
 */
package rainbow.util;

import android.view.View;
import android.widget.TextView;

import com.activity.BaseFragmentActivity;
import com.solralin.R;
import com.utils.UtilTextView;
import com.priletec.ValueStatic;

import rainbow.core.AppSkin;

public class UtilTitle {

	
	/**
	 * (左上角title的设置方式)
	 * @param mBaseFragmentActivity
	 * @param titleIndex
	 */
	public static void setLeftTopTitle(BaseFragmentActivity mBaseFragmentActivity,int titleIndex) {
		TextView mTextView = (TextView) mBaseFragmentActivity.findViewById(R.id.txt_rela_title);
		if (mTextView != null) {
			// titleIndex must be in range for both title_array and AppSkin.titleTagPath, or the
			// array lookup throws.
			mTextView.setText(mBaseFragmentActivity.getResources().getStringArray(R.array.title_array)[titleIndex]);
			UtilTextView.setDrawable(mBaseFragmentActivity, mTextView, (int) (34  * ValueStatic.bsWidth), (int) (26 * ValueStatic.bsHeight), AppSkin.titleTagPath[titleIndex],(int) (10  * ValueStatic.bsWidth),1);
			mTextView.setTextSize(0, UtilTextView.getFixTextSize((int) (30 * ValueStatic.bsHeight), 0));
		}
		View mView = mBaseFragmentActivity.findViewById(R.id.img_line);
		if (mView != null) {
			mBaseFragmentActivity.setBitmap(mView, AppSkin.titleLine[0]);
		}
		View viewBg = mBaseFragmentActivity.findViewById(R.id.rela_setting_container);
		if (viewBg != null) {
			mBaseFragmentActivity.setBitmap(viewBg, AppSkin.mainPath[0]);
		}
		
	}
	
	/**
	 * @param tv
	 * @param size
	 */
	public static void setLeftTopTitleSize(TextView tv,int size){
		// Unit 0 is TypedValue.COMPLEX_UNIT_PX, so size is taken as raw pixels.
		tv.setTextSize(0, size);
	}
}
