/*
 * Shows the purchase records as one row per InfoBase, with five text columns colored by the
 * record's state. The constructor sets up the failure prompt and the loading view, and starts the
 * loading animation after a short delay. setData replaces the records and triggers updateData,
 * which makes the base list rebuild its rows through getView.
 */
package rainbow.adapter;

import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.activity.BaseFragmentActivity;
import com.adapter.BaseAdapterList;
import com.beans.InfoBase;
import com.solralin.R;
import com.utils.UtilTextView;
import com.priletec.ValueStatic;
import com.view.TextViewBase;

import rainbow.core.AppSkin;
import rainbow.util.UtilView;

/**
 * 消费记录列表适配类
 *
 */
public class AdapterHistoryOrder extends BaseAdapterList {

	private InfoBase[]      info;
	AnimationDrawable       animation = null;
	TextView                tvPromt2  = null;
	View                    imgLoading;
	/**
	 * Stored by setData and read nowhere else in this class.
	 */
	int                     pagenum;
	
	public AdapterHistoryOrder(BaseFragmentActivity mBaseActivityRainbow) {
			
		tvPromt2 = (TextView)LayoutInflater.from(mBaseActivityRainbow).inflate(R.layout.layout_promt, null);
		tvPromt2.setText("加载失败");
		tvPromt2.setTextSize(30);
		tvPromt2.setTextColor(Color.parseColor((String) AppSkin.errorColor[0]));
		this.setPromtView(tvPromt2);

		View viewLoading = UtilView.getLoadingView(mBaseActivityRainbow, "正在加载中...");
		this.imgLoading  = viewLoading.findViewById(R.id.gif_loading);  	  
		// The loading image's background is expected to be an AnimationDrawable; the cast fails if
		// it is not.
		animation        = (AnimationDrawable) imgLoading.getBackground();
		
		this.setLoadingView(viewLoading);

		// The Thread is only posted as a Runnable, so run() executes on the handler's looper
		// thread 200 ms later and no new thread is started.
		mBaseActivityRainbow.getHandler().postDelayed(mThread, 200);
	}
	
	/**
	 * getDataSize reads info, so setting the records also sets the row count before the update
	 * runs.
	 */
	public void setData(InfoBase[] info, int pagenum) {
		this.info = info;
		this.pagenum = pagenum;
		
		updateData();
	}
	
	public void setPromText(String text) {
		this.tvPromt2.setText(text);
	}

	/**
	 * 启动Loading的动画.
	 */
	Thread mThread = new Thread(){
		@Override
		public void run() {
					
			if(animation!=null) {
				animation.start();
			}
		};
	};

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		TextViewBase[] textArray = new TextViewBase[5];
		
		if(convertView==null) {			
			convertView = this.getInterfaceWindow().getWindowActivity().getLayoutInflater().inflate(R.layout.item_purchase_record, null);
			
			// Rows are 67 design pixels high at the height scale and stack by position; for
			// example, row 3 at scale 1 sits at y 201.
			this.setItemParams(convertView, new int[]{LinearLayout.LayoutParams.FILL_PARENT, (int)(67f*ValueStatic.bsHeight), 0, (int)(position*(67f*ValueStatic.bsHeight))});
		}
		
		convertView.setId(position);
		
		textArray[0]=(TextViewBase)convertView.findViewById(R.id.txt_0);
		textArray[1]=(TextViewBase)convertView.findViewById(R.id.txt_1);
		textArray[2]=(TextViewBase)convertView.findViewById(R.id.txt_2);
		textArray[3]=(TextViewBase)convertView.findViewById(R.id.txt_3);
		textArray[4]=(TextViewBase)convertView.findViewById(R.id.txt_4);
		
		// Assumes position is within info; the base list asks for no more rows than getDataSize
		// returns.
		textArray[0].setText(info[position].get("name"));
		textArray[1].setText(info[position].get("state"));
		textArray[2].setText("￥"+info[position].get("fee"));
		textArray[3].setText(info[position].get("duration"));
		textArray[4].setText(info[position].get("createtime"));
		
		// State 3 colors every column with payColor[5] and other states use payColor[6]; state 1
		// then recolors only the fee column with payColor[7].
		int state = info[position].getInt("state_id");
		
		for(int i=0;i<textArray.length;i++){

			textArray[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, UtilTextView.getFixTextSize((int)(47f*ValueStatic.bsHeight),  (int)(10f*ValueStatic.bsHeight)));
			
			if(state==3) {
				textArray[i].setTextColor(Color.parseColor((String) AppSkin.payColor[5]));
			} else {
				textArray[i].setTextColor(Color.parseColor((String) AppSkin.payColor[6]));
			}
		}
		
		if(state==1) {
			textArray[2].setTextColor(Color.parseColor((String) AppSkin.payColor[7]));
		}
		
		// Only odd rows are painted here; even rows keep the layout's background.
		if((position%2)!=0) {
			convertView.setBackgroundColor(Color.parseColor((String) AppSkin.payColor[3]));
		}
		
		return convertView;
	}

	@Override
	public int getDataSize() {
		return info==null?0:info.length;
	}

}
