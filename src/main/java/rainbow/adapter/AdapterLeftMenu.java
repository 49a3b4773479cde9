/*
 * Builds the vertical title menu on the left of the home page as a ListTv of TextViewBase items.
 * Each item shows cdesc and is tagged with the content id parsed from its para value. On binding,
 * the first item whose content id equals data is made focusable. If isFocus is set it takes focus
 * and is scrolled into view; otherwise it is shown in the selected colour. setOneFocus and
 * setAllFocus later switch focusability between the matching items and all items, linking right
 * focus through InterfaceFocusID. When the ListTv animation ends, onCancle asks InterfaceList to
 * refresh data for the focused item's content id.
 */
package rainbow.adapter;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.adapter.BaseAdapterList;
import com.beans.BeanBaseView;
import com.beans.InfoBase;
import com.interfaces.InterfaceAnimation;
import com.interfaces.InterfaceFocusManager;
import com.interfaces.InterfaceWindow;
import com.solralin.R;
import com.utils.UtilInitView;
import com.utils.UtilTextView;
import com.priletec.ValueStatic;
import com.view.ListTv;
import com.view.TextViewBase;

import java.util.ArrayList;

import rainbow.core.AppSkin;
import rainbow.interfaces.InterfaceFocusID;
import rainbow.interfaces.InterfaceLeftTitle;
import rainbow.interfaces.InterfaceList;
import rainbow.listener.OnFocusLeftTitle;

/**
 * 首页标题适配器
 */
public class AdapterLeftMenu extends BaseAdapterList implements InterfaceAnimation
{
	int width = 0;
	int height = 0;
	int topMargin = 0;
	int fontSize = 0;
	int textPadding = 0;
	// 一页最多显示数量
	int maxSize = 10;
	/**
	 * isFirst makes getView act on the matching item only once per request, and requestFocusByData
	 * sets it again.
	 */
	boolean isFirst = true;
	int x = 0;
	int y = 0x0;
	InterfaceFocusManager mInterfaceFocusManager;
	InterfaceList mInterfaceList = null;
	ArrayList<InfoBase> listData;
	String data;
	boolean isFocus = false;
	OnFocusLeftTitle mOnFocusLeftTitle = null;
	int type = 0;
	InterfaceFocusID mInterfaceFocusID = null;
	/**
	 * Item ids are startId plus the position, so positions map to 10000, 10001 and so on.
	 */
	private int startId=10000;
	int listHeiht;
	public AdapterLeftMenu(InterfaceWindow mInterfaceWindow,
			InterfaceLeftTitle mInterfaceLeftTitle,
			InterfaceFocusManager mInterfaceFocusManager,
			ArrayList<InfoBase> listData, String data,
			InterfaceList mInterfaceList, boolean isFocus, int type)
	{
		this.type = type;
		this.listData = listData;
		mOnFocusLeftTitle = new OnFocusLeftTitle(mInterfaceFocusManager, mInterfaceLeftTitle);
		this.mInterfaceFocusManager = mInterfaceFocusManager;
		width = (int) (140 * ValueStatic.bsWidth);
		height = (int) (40 * ValueStatic.bsHeight);
		topMargin = (int) (10 * ValueStatic.bsHeight);
		textPadding = (int) (6 * ValueStatic.bsHeight);
		fontSize = UtilTextView.getFixTextSize(height, textPadding);
		this.data = data;
		this.mInterfaceList = mInterfaceList;
		// The list height covers at most maxSize items with topMargin gaps between them. At scale
		// 1.0, 3 items give 40*3+10*2 = 140, while 15 items are capped at 10 and give 490.
		int mms = maxSize;
		if(listData.size() > maxSize)
		{	
			mms = maxSize;
		}else{
			mms = listData.size();
		}
		listHeiht = height*mms+topMargin*(mms-1);
		this.isFocus = isFocus;
		initList(mInterfaceWindow, new Integer[] { 0, 0, RelativeLayout.LayoutParams.WRAP_CONTENT, listHeiht, listData.size() });
	
	}

	public AdapterLeftMenu(InterfaceWindow mInterfaceWindow,
			InterfaceLeftTitle mInterfaceLeftTitle,
			InterfaceFocusManager mInterfaceFocusManager,
			ArrayList<InfoBase> listData, String data,
			InterfaceList mInterfaceList, boolean isFocus)
	{
		this(mInterfaceWindow,mInterfaceLeftTitle,mInterfaceFocusManager,listData,data,mInterfaceList,isFocus,0);
	}

	/**
	 * Sets a new content id to select and rebinds through updateData, so getView focuses the
	 * matching item again.
	 */
	public void requestFocusByData(final String data)
	{
		this.data = data;
		isFirst = true;
		isFocus = true;
		updateData();
	}
	/**
	 * 获取当前焦点控件ID
	 * @return
	 */
	public int getFocusViewID(){
		// When nothing in the list has focus, this falls back to the id of the first focusable
		// item in position order, or -1 if no item is focusable.
		View mView = getParentView().findFocus();
		if(mView == null){
			int dataSize =  getDataSize();
			for(int i = 0;i<dataSize;i++){
				mView =  findViewByTag(i);
				if(mView.isFocusable()){
					return mView.getId();
				}
			}
			return -1;
		}
		return mView.getId();
	}

	/**
	 * 获取当前position
	 * @return
	 */
	public int getFocusPosition(){
		View mView = getParentView().findFocus();
		if(mView == null){
			return -1;
		}
		// The position is read from the R.id.position_list tag on the focused view, which this
		// class itself never sets.
		return (Integer)mView.getTag(R.id.position_list);
	}
	public int getListHeight(){
		return listHeiht;
	}
	@Override
	public void initGroup(ViewGroup mViewGroup){
		// Registers this adapter as the ListTv's animation listener, so onCancle is called back.
		super.initGroup(mViewGroup);
		((ListTv)mViewGroup).setInterfaceAnimation(this);
	}
	@Override
	public int getDataSize()
	{
		return listData.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		if (convertView == null)
		{
			// Items are stacked at (height+topMargin)*position, so position 3 sits at 150 at scale
			// 1.0. If the view cannot be built, getView returns null.
			convertView = UtilInitView.initView(getInterfaceWindow().getWindowActivity(),
					new BeanBaseView(width, height, 0, (height + topMargin) * position, null,isFocus), TextViewBase.class,
					RelativeLayout.LayoutParams.class);
			if(convertView == null){
				return null;
			}
			convertView.setId(startId+position);
			((TextView) convertView).setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
			((TextView) convertView).setTextColor(Color.parseColor((String) AppSkin.leftMenuColor[0]));
		}
		// The para value is parsed as an InfoBase, and its content entry becomes the menu tag that
		// setOneFocus and onCancle read back.
		String sContentID = InfoBase.toInfoBase("para", listData.get(position).get("para")).get("content");
		convertView.setTag(R.id.tag_menu, sContentID);
		((TextView) convertView).setText(listData.get(position).get("cdesc"));
		((TextView) convertView).setGravity(Gravity.CENTER);
		((TextViewBase) convertView).setWindow(getInterfaceWindow());
		((TextView) convertView).setOnFocusChangeListener(mOnFocusLeftTitle);
		// The background is reset on every bind, so a reused view loses a highlight from an
		// earlier match.
		convertView.setBackgroundColor(Color.TRANSPARENT);
		// Only the first bound item whose content id equals data is handled, since isFirst is
		// cleared here. With isFocus it takes focus and scrolls; otherwise it only gets the colour
		// from leftMenuColor[2].
		if (sContentID != null && data != null && data.equals(sContentID) && isFirst)
		{
			convertView.setFocusable(true);
			convertView.setFocusableInTouchMode(true);
			isFirst = false;
			if (isFocus)
			{
				convertView.requestFocus();
				scrollByPosition(position);
			}else{
				convertView.setBackgroundColor(Color.parseColor((String) AppSkin.leftMenuColor[2]));
			}
			
		}
		return convertView;
	}

	/**
	 * Keeps only items whose menu tag equals dataID focusable, linking their right focus when
	 * InterfaceFocusID is set. All other items lose focusability until setAllFocus restores it.
	 */
	public void setOneFocus(String dataID)
	{
		View mView = null;
		Object sID = null;
		int dataSize =  getDataSize();
		for(int i = 0;i<dataSize;i++)
		{
			mView =  findViewByTag(i);
			sID = mView.getTag(R.id.tag_menu);
			if(sID != null && sID.equals(dataID))
			{
				if(mInterfaceFocusID != null)
				{
					mView.setNextFocusRightId(mInterfaceFocusID.getRightFocusID());
				}
			}else{
				mView.setFocusable(false);
				mView.setFocusableInTouchMode(false);
			}
		}
	}

	public void setInterfaceFocus(InterfaceFocusID mInterfaceFocusID)
	{
		this.mInterfaceFocusID = mInterfaceFocusID;
	}

	public void setAllFocus()
	{
		View mView = null;
		int dataSize =  getDataSize();
		for(int i = 0;i<dataSize;i++)
		{
			mView =  findViewByTag(i);
			mView.setFocusable(true);
			mView.setFocusableInTouchMode(true);
			if(mInterfaceFocusID != null)
			{
				mView.setNextFocusRightId(mInterfaceFocusID.getRightFocusID());
			}
		}
	}

	/**
	 * Asks InterfaceList to show loading with the value 300 before scrolling to the position.
	 */
	public void onPositionFocus(int position)
	{
		if(mInterfaceList != null)
		{
			mInterfaceList.showLoading(300);	
		}
		scrollByPosition(position);
	}
	/**
	 * Scrolls only when there are more than maxSize items, keeping the item four rows below the
	 * top but never past the last full page. With 15 items, position 7 scrolls 3 rows (150 px at
	 * scale 1.0) and position 12 is capped at 5 rows. Positions up to 4 return to the top.
	 */
	private void scrollByPosition(int position){
		// 滚动条
		int dataSize =  getDataSize();
		if(dataSize > maxSize )
		{	
			if(position > 4)
			{
				if((position - 4) > (dataSize - maxSize))
				{
					position = dataSize - maxSize;
				}else{
					position = position-4;
				}
				scrollTo(0, (height + topMargin) * position,1500);
			}else{
				scrollTo(0,0,0);
			}
			
		}else{
			scrollTo(0,0,0);
		}
	
	}
	
	@Override
	public void onCancle()
	{
		// Does nothing when no item has focus. Otherwise it passes the focused item's content id
		// to refreshData, if that tag is a String.
		View mView = getParentView().findFocus();
		if(mView == null)
		{
			return;
		}
		if(mInterfaceList != null)
		{
			Object oData = mView.getTag(R.id.tag_menu);
			if(oData != null && oData instanceof String ){
				mInterfaceList.refreshData((String)oData);
			}
		}
	}
}
