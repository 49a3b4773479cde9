/*
 * Builds one column of date labels, one slot per row of the page, and shows a label only in slots
 * whose position is a key of the date map. Each slot is one music row high and sits at its
 * position times that height, so a date can stand beside the row whose position matches it. A
 * label equal to the current date is replaced by the word for "today".
 */
package rainbow.adapter;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.adapter.BaseAdapterList;
import com.interfaces.InterfaceWindow;
import com.solralin.R;
import com.utils.UtilTextView;
import com.priletec.ValueStatic;

import java.util.HashMap;

import rainbow.core.AppSkin;
import rainbow.util.UtilTime;

/**
 * 历史点歌表日期适配类
 *
 */
public class AdapterHistoryMusicDate extends BaseAdapterList {

	HashMap<Integer, String> mapDate;
	
	int topY;
	int fontSize = 0;
	int musicItemHeight = 0;
	
	/**
	 * The list is placed at x 146 and y topY, 136 wide with wrapped height, and has pageSize rows;
	 * the widths are scaled by the screen width factor.
	 */
	public AdapterHistoryMusicDate(InterfaceWindow mInterfaceWindow, int topY, int musicItemHeight, int pageSize) {
		
		this.fontSize = UtilTextView.getFixTextSize((int)(38f*ValueStatic.bsHeight),  8f*ValueStatic.bsHeight);
		this.musicItemHeight = musicItemHeight;
		this.topY     = topY;
		
		initList(mInterfaceWindow, new Integer[]{(int)(146f*ValueStatic.bsWidth), topY, (int)(136f*ValueStatic.bsWidth), ViewGroup.LayoutParams.WRAP_CONTENT, pageSize});
	}
	
	/**
	 * 设置数据
	 */
	public void setData(HashMap<Integer, String> mapDate) {
		// Stores the map only; the rows pick it up the next time they are built.
		this.mapDate = mapDate;
	}

	@Override
	public int getDataSize() {
		// One slot for every row of the page, whether or not it has a date.
		return getPageSize();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView==null) {
			convertView = this.getInterfaceWindow().getWindowActivity().getLayoutInflater().inflate(R.layout.layout_history_music_date, null);
			// The slot width is scaled by the height factor, unlike the list width, which uses the
			// width factor.
			this.setItemParams(convertView, new int[]{(int)(136f*ValueStatic.bsHeight), musicItemHeight, 0, position*musicItemHeight});
			convertView.setTag(R.id.tag_list_visible, 1);
		}
		
		// A null map or a missing key hides the slot, so positions without a date leave no visible
		// gap.
		if(mapDate!=null&&mapDate.containsKey(position)) {
			View viewBg = convertView.findViewById(R.id.img_date_bg);
			this.getInterfaceWindow().setBitmap(viewBg, AppSkin.activityHistoryMusic[0]);
			
			TextView tvDate = (TextView)convertView.findViewById(R.id.tv_date);
			tvDate.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
			
			String date = mapDate.get(position);
			String currentDate = UtilTime.getCurrentDate();
			
			// Only an exact string match with the current date is shown as "today"; any other date
			// text is shown unchanged.
			if(currentDate.equals(date)) {
				date = "今天";
			}
			
			tvDate.setText(date);
			
			convertView.setVisibility(View.VISIBLE);
		} else {
			convertView.setTag(R.id.id_history, 1);
			convertView.setVisibility(View.GONE);
		}
		
		return convertView;
	}

}
