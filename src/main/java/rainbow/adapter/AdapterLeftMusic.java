/*
 * Shows a vertical column of music names, one inflated item per InfoBase entry, stacked from top
 * to bottom. The constructor scales padding and margin and creates one focus listener and one
 * click listener shared by all items. setData stores the entries, font size and colour, works out
 * a single item size by measuring a sample string with that font, and calls updateData. getView
 * places each new item by its position, and on every bind sets its colour, text, size and id tag.
 */
package rainbow.adapter;

import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import com.adapter.BaseAdapterList;
import com.beans.InfoBase;
import com.interfaces.InterfaceWindow;
import com.solralin.R;
import com.priletec.ValueStatic;
import com.view.RelativeLayoutBase;
import com.view.TextViewMarquee;

import rainbow.listener.OnClickLeftMusic;
import rainbow.listener.OnFocusLeftMusic;

public class AdapterLeftMusic extends BaseAdapterList {
	
	// 一行最多几字
	int maxLength = 8;
	// 样式
	int itemWidth = 0;
	int itemHeight = 0;
	// 字体距离背景距离
	int padding = 10;
	// item item之间的间距
	int margin = 5;
	// 颜色
	String color = "#ffffff";
	// 字体
	int fontSize = 0x0;
	// 数据
	InfoBase[] arrayInfo;
	// 点击监听
	OnClickLeftMusic mOnClickLeftMusic = null;
	// 焦点监听
	OnFocusLeftMusic mOnFocusLeftMusic = null;
	
	public AdapterLeftMusic(InterfaceWindow mInterfaceWindow){
		
		initList(mInterfaceWindow,new Integer[]{0,0,-2,-2,10});
		// 设置分辨率适应后的值
		padding = (int) (padding*ValueStatic.bsWidth);
		margin = (int)(margin*ValueStatic.bsHeight);
		mOnFocusLeftMusic = new OnFocusLeftMusic();
		mOnClickLeftMusic = new OnClickLeftMusic();
	}
	
	public void setData(InfoBase[] array,int fontsize,String colorStr){
		this.color = colorStr;
		fontSize = fontsize;
		arrayInfo = array;
		// Every item gets the same size, measured from an eight-character sample at the given font
		// size. Width is the text width plus padding on both sides, and height is descent minus
		// ascent plus the same padding. For example, a 160 px sample with padding 15 gives 190 px.
		Paint mTextPaint = new Paint();
		mTextPaint.setTextSize(fontsize);
		String mString = "示例文字测试样本";
		Paint.FontMetrics fm = mTextPaint.getFontMetrics();
		float tWidth = mTextPaint.measureText(mString);
		// 获取宽度，高度
		itemWidth = (int) (padding*2+tWidth);
		itemHeight = (int) (fm.descent- fm.ascent+padding*2);
		// Rebinds the items through the base class now that the size, colour and data are set.
		updateData();

	}

	@Override
	public int getDataSize() {
		return arrayInfo != null ? arrayInfo.length : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			convertView = getInterfaceWindow().getWindowActivity().getLayoutInflater().inflate(R.layout.item_left_music, null);
			convertView.setOnFocusChangeListener(mOnFocusLeftMusic);
			// Placement is set only for new views, stacked at (itemHeight+margin)*position, so
			// height 40 and margin 5 put position 3 at 135.
			convertView.setOnClickListener(mOnClickLeftMusic);
			((RelativeLayoutBase)convertView).setWindow(getInterfaceWindow());
			// itemView 参数
			setItemParams(convertView, new int[] { itemWidth,itemHeight, 0,  (itemHeight+margin)*position });
		}
		// The colour is applied only when it is non-empty and starts with #; any other value
		// leaves the text colour unchanged.
		TextViewMarquee mTextViewMarquee= (TextViewMarquee) convertView.findViewById(R.id.txt_music);
		// 设置文字颜色
		if(!TextUtils.isEmpty(color)&&color.startsWith("#")){
			mTextViewMarquee.setTextColor(Color.parseColor(color));
		}
		mTextViewMarquee.setHandler(getInterfaceWindow().getWindowActivity().getHandler());
		mTextViewMarquee.setText(arrayInfo[position].get("cname"));
		mTextViewMarquee.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
		// The entry's id is stored under R.id.id_music on each bind.
		convertView.setTag(R.id.id_music, arrayInfo[position].get("id"));
		return convertView;
	}

}
