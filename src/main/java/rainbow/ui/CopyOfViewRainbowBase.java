/*
 * Places one tile inside a FrameLayout using the size and position stored in an InfoBase record.
 * setData reads w0, h0, x0 and y0 and scales them by AppState.baseScale and the ValueStatic screen
 * factors. It applies the result as layout params and padding, and attaches an OnClickIndexData
 * click listener built from the same record.
 */
package rainbow.ui;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.solralin.BaseActivity;
import com.priletec.ValueStatic;

import com.beans.InfoBase;
import rainbow.common.AppState;
import rainbow.listener.OnClickIndexData;

public class CopyOfViewRainbowBase extends FrameLayout {

	public CopyOfViewRainbowBase(Context context) {
		super(context);
	}

	InfoBase mBeanViewInfo = null;
	/**
	 * Edge flags, set together by setPosition.
	 */
	boolean isTop = false;
	boolean isLeft = false;
	boolean isBottom = false;
	boolean isRight = false;
	int pagerIndex = 0;

	int width = 0;
	int height = 0;
	int leftMargin = 0;
	int topMargin = 0;
	/**
	 * Tile position with AppState.offsetX and offsetY added, computed in setData.
	 */
	int x=0;
	int y=0;

	public CopyOfViewRainbowBase(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CopyOfViewRainbowBase(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public String getGid() {
		return gid;
	}

	public InfoBase getmBeanViewInfo() {
		return mBeanViewInfo;
	}

	@Override
	public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
		return super.requestFocus(direction, previouslyFocusedRect);
	}

	/**
	 * mBeanViewInfo must be non-null. gid is reread from its id_group entry here, so any earlier
	 * setGid value is replaced.
	 */
	public void setData(InfoBase mBeanViewInfo, int pagerIndex) {
		this.mBeanViewInfo = mBeanViewInfo;
		this.pagerIndex = pagerIndex;
		gid = mBeanViewInfo.get("id_group");
		
		
			// For example, w0 = 100, baseScale = 1.5 and bsWidth = 0.5 give a width of 75; any
			// fractional part is cut off by the cast.
			width = (int) ((int) mBeanViewInfo.getInt("w0") * AppState.baseScale * ValueStatic.bsWidth);
			height = (int) ((int) mBeanViewInfo.getInt("h0") * AppState.baseScale * ValueStatic.bsHeight);
			
			// Both margins add AppState.baseMargin scaled by bsWidth on top of the scaled
			// coordinate.
			leftMargin = (int) ((int) mBeanViewInfo.getInt("x0") * AppState.baseScale * ValueStatic.bsWidth
					+ AppState.baseMargin * ValueStatic.bsWidth);

			topMargin = (int) ((int) mBeanViewInfo.getInt("y0") * AppState.baseScale * ValueStatic.bsHeight
					+ AppState.baseMargin * ValueStatic.bsWidth);
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);

			setPadding((int) (AppState.basePadding * ValueStatic.bsWidth), (int) (AppState.basePadding * ValueStatic.bsWidth),(int) (AppState.basePadding * ValueStatic.bsWidth),
					(int) (AppState.basePadding * ValueStatic.bsWidth));
			// A negative margin is not applied, so the params keep their default margin of 0,
			// while x and y below still use the negative value.
			if (leftMargin >= 0) {
				params.leftMargin = leftMargin;
			}
			if (topMargin >= 0) {
				params.topMargin = topMargin;
			}

			x = leftMargin + AppState.offsetX;
			y = topMargin + AppState.offsetY;
			setLayoutParams(params);
			setOnClickListener(new OnClickIndexData(mBeanViewInfo));
	}
	private String gid;

	public void setGid(String gid) {
		this.gid = gid;
	}

	public void setPosition(boolean l, boolean r, boolean t, boolean b) {
		this.isLeft = l;
		this.isRight = r;
		this.isTop = t;
		this.isBottom = b;
	}

	public void updateData() {
	}
	
}
