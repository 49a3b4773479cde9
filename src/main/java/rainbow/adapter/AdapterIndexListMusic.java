/*
 * Builds the rows of an index music list, with one inflated row per InfoBase entry showing the
 * song name and the singer in two columns. The constructor turns the style's width, h0, x0, y0 and
 * columnwidth values into pixel sizes by multiplying them by the ValueStatic scale factors, then
 * passes the list setup to initList. When getView creates a row, it places the row absolutely by
 * its position and sets the glow rectangle and focus links. On every call it rebinds the row's id,
 * column widths, texts, colours, font size and click listener for the given position.
 */
package rainbow.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.adapter.BaseAdapterList;
import com.beans.InfoBase;
import com.interfaces.InterfaceWindow;
import com.solralin.R;
import com.utils.UtilTextView;
import com.priletec.ValueStatic;
import com.view.RelativeLayoutBase;
import com.view.TextViewMarquee;

import rainbow.core.AppData;
import rainbow.listener.OnClickItem;
import rainbow.listener.OnFocusIndexData;
import rainbow.util.UtilInfo;

public class AdapterIndexListMusic extends BaseAdapterList {
	InfoBase[] arrayInfo;
	int width;
	int height;
	int itemX,itemY;
	int listX,listY;
	int topFocusID;
	InfoBase mInfoBase;
	InterfaceWindow mInterfaceWindow;
	Context context;
	String[] widthItem = null;
	public AdapterIndexListMusic(InterfaceWindow mInterfaceWindow,InfoBase[] array,InfoBase style,int x,int y,int topID){
		this.mInterfaceWindow = mInterfaceWindow;
		this.context = mInterfaceWindow.getWindowActivity();
		this.arrayInfo = array;
		mInfoBase = style;
		// Width comes from the style's column-based width and height from h0, both scaled, so an
		// h0 of 60 with bsHeight 1.5 makes each row 90 px tall.
		width = (int) (UtilInfo.getWidthByColumn(style)*ValueStatic.bsWidth);
		height = (int) (mInfoBase.getInt("h0")*ValueStatic.bsHeight);
		itemX =(int) (mInfoBase.getInt("x0")*ValueStatic.bsWidth);
		itemY =(int) (mInfoBase.getInt("y0")*ValueStatic.bsHeight);
		// listX and listY are the list's own offset and are used only to put the glow rectangle in
		// window coordinates.
		listX = x;
		listY = y;
		topFocusID = topID;
		// columnwidth is a comma separated list, and getView reads the entries at index 2 and 3,
		// so it needs at least four entries.
		widthItem = style.get("columnwidth").split(",");
		initList(mInterfaceWindow,new Integer[]{0,0,-1,-1,array.length});
	}
	
	@Override
	public int getDataSize() {
		return arrayInfo != null ? arrayInfo.length : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			// The glow rectangle is the row rectangle in window coordinates, grown by the border
			// size on every side. For example, border 4, height 50 and position 2 give a top of
			// itemY+listY-4+100 and a height of 58. It and the layout below are computed only when
			// the view is created.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_index_list, null);
			// 设置光效区域
			((RelativeLayoutBase)convertView).setCirclePosition(new int[]{itemX+listX - mInterfaceWindow.getCircleBorderSize(), 
					itemY+ listY - mInterfaceWindow.getCircleBorderSize() + height*position, width+mInterfaceWindow.getCircleBorderSize()*2,height+mInterfaceWindow.getCircleBorderSize()*2});
			((RelativeLayoutBase)convertView).setWindow(mInterfaceWindow);
			((RelativeLayoutBase)convertView).setShowCircle();
			// 设置控件布局参数
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width,height);
			lp.leftMargin = itemX;
			// 第一行控件设置padding
			if(position == 0){
				// The first row has no top margin. Instead it is padded by itemY and made itemY
				// taller, so its content still starts at itemY. Pressing up from it moves focus to
				// topFocusID.
				convertView.setPadding(0, itemY, 0, 0);
				lp.height = height+itemY;
				convertView.setNextFocusUpId(topFocusID);
			}else{
				// Later rows sit at itemY plus whole row heights, so itemY 20 and height 50 put
				// row 2 at 120, right where row 1 ends.
				lp.topMargin = itemY+height*position;
			}
			convertView.setLayoutParams(lp);
			// 设置监听
			convertView.setOnFocusChangeListener(new OnFocusIndexData());
		}
		// The id is set on every bind, so it is always indexListStartID plus the current position.
		convertView.setId(AppData.indexListStartID+position);
		TextViewMarquee mTextViewMarquee = (TextViewMarquee) convertView.findViewById(R.id.txt_song);
		mTextViewMarquee.setHandler(mInterfaceWindow.getWindowActivity().getHandler());
		// 对控件设置宽度
		ViewGroup.MarginLayoutParams lp1 = (ViewGroup.MarginLayoutParams) mTextViewMarquee.getLayoutParams();
		// Column widths are scaled like the rest, so an entry of 300 with bsWidth 1.5 gives 450
		// px. Integer.parseInt throws if the entry is not a plain integer.
		lp1.width = (int)(Integer.parseInt(widthItem[2])*ValueStatic.bsWidth);
		mTextViewMarquee.setLayoutParams(lp1);
		
		TextView mTextView = (TextView) convertView.findViewById(R.id.txt_singer);
		lp1 = (ViewGroup.MarginLayoutParams) mTextView.getLayoutParams();
		lp1.width = (int)(Integer.parseInt(widthItem[3])*ValueStatic.bsWidth);
		mTextView.setLayoutParams(lp1);
		
		// A new listener is made on each bind so it carries the entry now shown at this position
		// together with the style's button value.
		convertView.setOnClickListener(new OnClickItem(null,null,arrayInfo[position], mInfoBase.get("button")));
		mTextView.setText(arrayInfo[position].get("csinger"));
		mTextViewMarquee.setText(arrayInfo[position].get("cname"));
		// fontcolor must be a string Color.parseColor accepts, or it throws
		// IllegalArgumentException.
		mTextViewMarquee.setTextColor(Color.parseColor(mInfoBase.get("fontcolor")));
		mTextView.setTextColor(Color.parseColor(mInfoBase.get("fontcolor")));
		// 控制字体大小
		int fontsize = UtilTextView.getFixTextSize(height, (int)(mInfoBase.getInt("fontsize")*ValueStatic.bsHeight));
		// The size comes from getFixTextSize, given the row height and the scaled fontsize, and is
		// applied in pixels to both columns so they match.
		mTextViewMarquee.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontsize);
		mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontsize);
		return convertView;
	}

}
