/*
 * Draws a vertical timeline of up to seven stacked rows, each inflated from one layout holding a
 * line image and a circle marker. Construction scales the size constants by ValueStatic.bsHeight
 * and adds every row hidden. setData sizes and shows one row per group count plus a closing row,
 * and updatePosition, which must follow setData because it reads listData, marks the circle of the
 * group holding the selected index.
 */
package rainbow.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.interfaces.InterfaceWindow;
import com.solralin.R;
import com.priletec.ValueStatic;
import com.view.RelativeLayoutBase;

import java.util.ArrayList;

import rainbow.core.AppSkin;

public class ViewHistoryMusicLine extends RelativeLayoutBase {
	View[] arrayItem = new View[7];
	/**
	 * Design-pixel sizes, scaled once by initView when the view is constructed.
	 */
	int topMargin = 59;
	int itemHeight = 47;
	int itemMargin = 15;
	int circleSize = 12;
	int selectPosition;
	ArrayList<Integer>  listData;
	public ViewHistoryMusicLine(Context context) {
		super(context);
		initView(context);
		
	}

	public ViewHistoryMusicLine(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public ViewHistoryMusicLine(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	private void initView(Context context) {
		topMargin = (int) (topMargin * ValueStatic.bsHeight);
		itemHeight = (int) (itemHeight * ValueStatic.bsHeight);
		itemMargin = (int) (itemMargin * ValueStatic.bsHeight);
		circleSize = (int) (circleSize * ValueStatic.bsHeight);
		for (int i = 0; i < arrayItem.length; i++) {
			arrayItem[i] = LayoutInflater.from(context).inflate(R.layout.layout_history_line, null);
			View imgline = arrayItem[i].findViewById(R.id.img_h_line);
			View imcircle = arrayItem[i].findViewById(R.id.img_circle);
			arrayItem[i].setVisibility(View.GONE);
			((InterfaceWindow)context).setBitmap(imgline, AppSkin.titleLine[0]);
			
			// The last row is the closing tail: its line runs to the bottom with no margin, and no
			// circle bitmap is set for it here.
			if (i == arrayItem.length - 1) {
				ViewGroup.MarginLayoutParams lay = (ViewGroup.MarginLayoutParams)imgline.getLayoutParams();
				lay.bottomMargin = 0;
				imgline.setLayoutParams(lay);
			} else {
				((InterfaceWindow)context).setBitmap(imcircle, AppSkin.activityHistoryMusic[3]);
			}
			
			addView(arrayItem[i]);
		}
	}
	
	public void updatePosition(int position) {
		selectPosition = position;
		boolean isSet = false;
		int size = listData.size();
		int data = 0;
		// highlight the circle of the first group that contains the selected position
		for (int i = 0; i < size; i++) {
			// Rows stay normal until the cumulative count reaches the selected position. For
			// example, with listData [3,2] and position 3, row 0 has 4 > 3 and stays normal; row 1
			// has 4 > 5 false, so it is highlighted and every later row stays normal.
			if (isSet || (position + 1) > data + listData.get(i)) {
				((InterfaceWindow)getContext()).setBitmap(arrayItem[i].findViewById(R.id.img_circle), AppSkin.activityHistoryMusic[3]);
			} else {
				((InterfaceWindow)getContext()).setBitmap(arrayItem[i].findViewById(R.id.img_circle), AppSkin.activityHistoryMusic[4]);
				isSet = true;
			}
			data += listData.get(i);
		}
		
	}
	
	public void setData(ArrayList<Integer> arrayList) {
		listData = arrayList;
		int size = arrayList.size();
		int data = 0;
		for (int i = 0; i < arrayItem.length; i++) {
			if (i < size) {
				RelativeLayout.LayoutParams relative = (RelativeLayout.LayoutParams)arrayItem[i].getLayoutParams();
				if (i == 0) {
					// Row 0 has no preceding group; each later row's height grows with the
					// previous group's count.
					relative.height = topMargin + itemMargin + circleSize;
				} else {
					relative.topMargin = data;
					relative.height = itemMargin + circleSize + arrayList.get(i-1) * itemHeight;
				}
				
				// The running top offset is the stacked heights plus gaps. At scale 1, row 0 is
				// 59+15+12=86, so data becomes 101; with a previous count of 2, row 1 sits at 101
				// with height 15+12+94=121.
				data += relative.height + itemMargin;
				arrayItem[i].setLayoutParams(relative);
				arrayItem[i].setVisibility(View.VISIBLE);
			} else if (i == arrayItem.length - 1) {
				RelativeLayout.LayoutParams relative = (RelativeLayout.LayoutParams)arrayItem[i].getLayoutParams();
				relative.topMargin = data;
				relative.height = (int)(ValueStatic.Height - data + itemMargin + circleSize);
				arrayItem[i].setLayoutParams(relative);
				if (size == 0) {
					arrayItem[i].setVisibility(View.GONE);
				} else {
					arrayItem[i].setVisibility(View.VISIBLE);
				}
				
			} else {
				arrayItem[i].setVisibility(View.GONE);
			}
		}
	}

}
