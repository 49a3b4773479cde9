/*
 * Holds view helpers: one inflates a loading layout with its prompt text, one looks up a ViewGroup
 * child by index, and one compares an InfoBase's x0/y0/w0/h0 box with a list of such boxes. The
 * methods share no state.
 */
package rainbow.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beans.InfoBase;
import com.solralin.R;

import java.util.ArrayList;

public class UtilView {

	//加载中界面
	public static View getLoadingView(Context context, String loadingText) {
		View mView = LayoutInflater.from(context).inflate(R.layout.layout_loading, null);
		TextView tv = (TextView) mView.findViewById(R.id.tv_load_promt);
		tv.setText(loadingText);
		return mView;
	}

	/**
	 * Returns the result of the three-argument form, called with isRemoveFocus false.
	 */
	public static synchronized boolean removeIndexLarge(ViewGroup mViewGroup, int lIndex) {
		return removeIndexLarge(mViewGroup, lIndex, false);
	}

	public static synchronized boolean removeIndexLarge(ViewGroup mViewGroup, int lIndex, boolean isRemoveFocus) {
		boolean isFocus = false;
		int frameCount = mViewGroup.getChildCount();
		if (frameCount > lIndex) {
			for (int i = 0; i < frameCount; i++) {
			}
		}
		return isFocus;
	}

	public static View findViewByIndex(ViewGroup mViewGroup, int viewIndex) {
		int frameCount = mViewGroup.getChildCount();
		// Returns the child at viewIndex, or null when viewIndex is negative or not below the
		// child count.
		for (int i = 0; i < frameCount; i++) {
			if (i == viewIndex) {
				return mViewGroup.getChildAt(i);
			}
		}
		return null;
	}

	/**
	 * (判断mInfoBase相对listInfo中各有效项在上下左右四个方向上是否不越界)
	 */
	public static boolean[] getPosition(InfoBase mInfoBase, ArrayList<InfoBase> listInfo) {
		// Indexes 0 to 3 are top, bottom, left and right. A flag ends true only if no valid entry
		// reaches past mInfoBase on that side, and ties count as not past.
		boolean[] value = new boolean[4];
		//0-top\1-bottom\2-left\3-right
		boolean isSetTop = false;
		boolean isSetBottom = false;
		boolean isSetLeft = false;
		boolean isSetRight = false;
		for (InfoBase mInfoBase1 : listInfo) {
			// Entries with any negative coordinate or size are skipped. If the list is empty or
			// every entry is skipped, all four flags stay false.
			if (mInfoBase1.getInt("x0") < 0 || mInfoBase1.getInt("y0") < 0 || mInfoBase1.getInt("w0") < 0 || mInfoBase1.getInt("h0") < 0) {
				continue;
			}
			// Once an entry lies beyond mInfoBase on a side, that flag latches false and later
			// entries can't reset it; with mInfoBase y0=100, one entry at y0=50 makes top false
			// for good.
			if (!isSetTop) {
				if (mInfoBase.getInt("y0") - mInfoBase1.getInt("y0") > 0) {
					isSetTop = true;
					value[0] = false;
				} else if (!isSetTop) {
					value[0] = true;
				}
			}
			if (!isSetBottom) {
				if (mInfoBase.getInt("y0") + mInfoBase.getInt("h0") - mInfoBase1.getInt("y0") - mInfoBase1.getInt("h0") < 0) {
					isSetBottom = true;
					value[1] = false;
				} else if (!isSetBottom) {
					value[1] = true;
				}
			}
			if (!isSetLeft) {
				if (mInfoBase.getInt("x0") - mInfoBase1.getInt("x0") > 0) {
					isSetLeft = true;
					value[2] = false;
				} else if (!isSetLeft) {
					value[2] = true;
				}
			}
			if (!isSetRight) {
				if (mInfoBase.getInt("x0") + mInfoBase.getInt("w0") - mInfoBase1.getInt("x0") - mInfoBase1.getInt("w0") < 0) {
					isSetRight = true;
					value[3] = false;
				} else if (!isSetRight) {
					value[3] = true;
				}
			}
		}
		return value;
	}

}
