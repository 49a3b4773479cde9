/*
 * Adapter for a music grid of item_list_music views, whose data, parameters and features are set
 * through setters before binding. getAdapterInteger turns an InfoBase's x0, y0, w0, h0, h_size and
 * v_size into a five-value layout array for a grid with 15-unit gaps. getView inflates a view only
 * when none is given and sizes it from the entry at that position. ViewHolder looks up the row's
 * text and image views.
 */
package rainbow.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.adapter.BaseAdapterList;
import com.beans.InfoBase;
import com.solralin.R;
import com.view.ImageViewBase;
import com.view.TextViewBase;

public class AdapterListView extends BaseAdapterList{
	private Context ct;
	private InfoBase[] info;
	private String[] params;
	private Object[] features;
	private InfoBase infoBase;
	public AdapterListView(Context ct) {
		this.ct = ct;
	}
	/**
	 * Width is w0*h_size plus 15 for each gap between columns, and height is worked out the same
	 * way from h0 and v_size. The last value is the cell count. For example, w0 100 and h_size 3
	 * give a width of 330, and h_size 3 with v_size 2 gives 6 cells.
	 */
	public static int[] getAdapterInteger(InfoBase info){
		return new int[]{info.getInt("x0"),info.getInt("y0"),info.getInt("w0")*info.getInt("h_size")+(info.getInt("h_size")-1)*15,info.getInt("h0")*info.getInt("v_size")+(info.getInt("v_size")-1)*15,info.getInt("h_size")*info.getInt("v_size")};
	}
	public void setData(InfoBase[] info){
		this.info = info;
	}
	public InfoBase getInfoBase() {
		return infoBase;
	}
	public void setInfoBase(InfoBase info) {
		this.infoBase = info;
	}
	public void setFeatures(Object[] features){
		this.features = features;
	}
	public void setParams(String[] params){
		this.params = params;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			convertView = LinearLayout.inflate(ct, R.layout.item_list_music, null);
			new ViewHolder(convertView);
			// The entry's own geometry feeds setItemParams, so info must hold at least position+1
			// entries.
			setItemParams(convertView,getAdapterInteger(info[position]));
		
		}
		
		return convertView;
	}

	@Override
	public int getDataSize() {
		// With no data set, the count is 0.
		return info==null?0:info.length;
	}
	private class ViewHolder {
		TextViewBase txtNumber,txtTitle,txtSinger;
		ImageViewBase imgFeatures01,imgFeatures02;
		public ViewHolder(View view){
			txtNumber=(TextViewBase)view.findViewById(R.id.txt_number);
			txtTitle=(TextViewBase)view.findViewById(R.id.txt_title);
			txtSinger=(TextViewBase)view.findViewById(R.id.txt_singer);
			imgFeatures01=(ImageViewBase)view.findViewById(R.id.img_features_01);
			imgFeatures02=(ImageViewBase)view.findViewById(R.id.img_features_02);
		}
	}
}
