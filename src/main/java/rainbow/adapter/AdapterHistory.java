/*
 * Lays out a fixed grid of 11 history rows, grouping the recorded songs into blocks that are each
 * followed by one empty spacer row. setData flattens the groups into a row-to-song map and a
 * row-to-data-index map, and getView reads both maps to fill or hide each row. The play and delete
 * buttons on each row carry the song id, the data index and the history-record id as tags, so the
 * shared click and focus listeners can act on the right entry. Row numbering in getView depends on
 * rows being built in ascending order from row 0.
 */
package rainbow.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.activity.BaseFragmentActivity;
import com.adapter.BaseAdapterList;
import com.beans.InfoBase;
import com.interfaces.InterfaceFocusManager;
import com.interfaces.InterfaceWindow;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.solralin.R;
import com.utils.UtilTextView;
import com.priletec.ValueStatic;
import com.view.ImageViewBase;
import com.view.TextViewBase;
import com.view.TextViewMarquee;

import java.util.ArrayList;
import java.util.HashMap;

import rainbow.core.AppData;
import rainbow.core.AppSkin;
import rainbow.interfaces.InterfaceHistoryMusic;
import rainbow.listener.OnClickDeleteHistory;
import rainbow.listener.OnClickLeftMusic;
import rainbow.listener.OnFocusHistoryMusic;
import rainbow.listener.OnKeyEndView;
import rainbow.util.UtilPath;
import rainbow.util.UtilView;

/**
 * 历史点歌表列表适配类
 */
public class AdapterHistory extends BaseAdapterList {

	/**
	 * Each array is one group of songs; groups are laid out one after another, with a blank row
	 * after each.
	 */
	ArrayList<InfoBase[]> listData;			//历史点歌表数据源
	int musicSize = 0;						//音乐的数量
	int itemHeight = 0;						//列表项的高度
	int itemWidth = 0;						//列表项的宽度
	/**
	 * Screen origin of the first row, used to place the focus circle around each row.
	 */
	int fromX, fromY;
	int textMaxWidth = 312;    				//标题文本的最大宽度

	/**
	 * Offset added to the per-row counter to give the number shown in the id column.
	 */
	int indexNum;
	Integer[] intSize;
	
	InterfaceHistoryMusic mInterfaceHistoryMusic = null;
	OnClickDeleteHistory  mOnClickDeleteHistory = null;		//删除点击监听类
	OnFocusHistoryMusic   mOnFocusHistoryMusic  = null;		//焦点监听类
	OnClickLeftMusic       mOnClickLeftMusic = null;  		//左侧点歌按钮监听类

	/**
	 * Fixed number of rows; getDataSize returns it whatever the song count, so rows without a song
	 * are hidden rather than removed.
	 */
	int maxSize = 11;
	int[] dateArray;
	
	int fontSize = 0;
	
	/**
	 * Row position to song, with no keys for spacer rows.
	 */
	HashMap<Integer, InfoBase> mapPosition = new HashMap<Integer, InfoBase>();
	/**
	 * Row position to the song's index in the flattened list, which skips spacer rows; both
	 * buttons carry it as a tag.
	 */
	HashMap<Integer, Integer>  mapDataPosition = new HashMap<Integer, Integer>();
	
	private Context ct;
	
	public AdapterHistory(Context ct, InterfaceHistoryMusic mInterfaceHistoryMusic, InterfaceFocusManager mInterfaceFocusManager, Integer[] intSize) {
		
		// Scales the design width to the screen; for example, 312 at a width factor of 1.5 gives
		// 468 px.
		textMaxWidth = (int)(textMaxWidth*ValueStatic.bsWidth);
		
		this.ct = ct;
		mOnClickLeftMusic = new OnClickLeftMusic();
		
		TextView tvPromt2 = (TextView)LayoutInflater.from(ct).inflate(R.layout.layout_promt, null);
		tvPromt2.setText("暂无历史数据");
		tvPromt2.setTextSize(30);
		tvPromt2.setTextColor(Color.parseColor((String) AppSkin.errorColor[0]));
		this.setPromtView(tvPromt2);
		
		View viewLoading = UtilView.getLoadingView(ct, "正在加载中...");
		this.setLoadingView(viewLoading);

		itemHeight = (int)(47f*ValueStatic.bsHeight);
		fontSize = UtilTextView.getFixTextSize(itemHeight, 10f*ValueStatic.bsHeight);
		
		this.mInterfaceHistoryMusic = mInterfaceHistoryMusic;
		mOnClickDeleteHistory = new OnClickDeleteHistory(mInterfaceHistoryMusic);
		mOnFocusHistoryMusic  = new OnFocusHistoryMusic(mInterfaceFocusManager, mInterfaceHistoryMusic);
		
		// Only the first three entries are read here; the whole array also goes to initList.
		this.fromX     = intSize[0];
		this.fromY     = intSize[1];
		this.itemWidth = intSize[2];
		
		this.initList((InterfaceWindow)ct, intSize);

		// Cover badges are cached in memory and on disk and decoded as RGB_565.
		mOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
	}
	
	/**
	 * 设置所有数据
	 * @param info
	 */
	public void setData(ArrayList<InfoBase[]> info, int indexNum)
	{
		this.listData = info;			//当前显示的数据列表
		this.indexNum = indexNum;		//缓冲屏幕序号
		
		int size = info.size();
		
		musicSize = 0;

		mapPosition.clear();
		mapDataPosition.clear();
		
		// Row index. The inner loop does not stop at maxSize, so a long group still fills all its
		// rows; only the check after each spacer ends the loop.
		int index = 0;
		for(int i = 0; i<size; i++)
		{
			InfoBase[] array = info.get(i);
			
			for(int j = 0; j<array.length; j++)
			{
				mapPosition.put(index, array[j]);
				// Before this put, mapPosition.size()-1 is the number of songs already placed, so
				// this is the song's index in the flattened list.
				mapDataPosition.put(index, mapPosition.size()-1);

				index++;
			}
			
			// Skips one row to leave a spacer after the group. For group sizes [2,3], songs fill
			// rows 0-1 and 3-5, rows 2 and 6 stay empty, and index is 7, so the loop goes on.
			index++;
			if(index>=maxSize) {
				break;  //加载11条时退出循环
			}
		}
		
		// Counts real songs only; spacer rows are not in the map.
		musicSize = mapPosition.size();
	}
	
	public int getTopMargin()
	{
		ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) this.getParentView().getLayoutParams();
		return params.topMargin;
	}
	
	/**
	 * Height of all 11 rows, including empty and spacer rows.
	 */
	public int getDataHeight() {
		return this.itemHeight * 11;
	}
	
	/**
	 * Moves focus to the play button of the row tagged with this position, but only while that row
	 * is on screen.
	 */
	@Override
	public void requestFocusByPosition(int position) {
		View mView = this.findViewByTag(position);
		if(mView.isShown()) {
			mView.findViewById(R.id.img_play).requestFocus();
		}
	}
	
	/**
	 * Focuses the given child of the row, or its play button if the row has no such child.
	 */
	public void requestFocusByPosition(int position, int id) {
		View mView = this.findViewByTag(position);
		if(mView.isShown()) {
			View child = mView.findViewById(id);
			if(child!=null) {
				child.requestFocus();
			} else {
				//找不到指定控件时，焦点回到播放按钮
				mView.findViewById(R.id.img_play).requestFocus();
			}
		}
	}
	
	/**
	 * Counts the song rows built since row 0, skipping spacer rows, to number the id column.
	 */
	int currentNum = 0;
	
	/**
	 * Hides a row and moves any focus it holds to the same button one row up, so focus does not
	 * stay on a view that is gone.
	 */
	private void setConverViewGone(View convertView, int position) {
		View view1 = convertView.findViewById(R.id.img_play);
		View view2 = convertView.findViewById(R.id.img_del);
		
		// Focus has to move before the buttons become unfocusable and the row is hidden; after
		// that the focused view could not be told apart. Row 0 has no row above it, so its focus
		// is left where it is.
		if(view1.isFocused()||view2.isFocused()) {
			if(position!=0) {
				View upView = findViewByTag(position-1);
				if(view1.isFocused()) {
					upView.findViewById(R.id.img_play).requestFocus();
				} else {
					upView.findViewById(R.id.img_del).requestFocus();
				}
			}
		}
		
		view1.setFocusable(false);
		view2.setFocusable(false);
		
		convertView.setVisibility(View.GONE);
	}
	
	private void setConverViewVisible(View convertView) {
		convertView.setVisibility(View.VISIBLE);
		
		View view1 = convertView.findViewById(R.id.img_play);
		View view2 = convertView.findViewById(R.id.img_del);
		
		view1.setFocusable(true);
		view2.setFocusable(true);
	}
	
	
	DisplayImageOptions mOptions;
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// 设置Item的样式布局.
		if(convertView==null) {
			convertView = LinearLayout.inflate(ct, R.layout.item_history_music, null);
			// Each row sits at a fixed vertical offset of itemHeight times its position inside the
			// parent.
			this.setItemParams(convertView, new int[]{itemWidth, itemHeight, 0, itemHeight * position});
			convertView.setTag(R.id.tag_list_visible, 1);

			// Odd rows get the striped background, but only when the view is first built.
			if((position%2)!=0) {
				convertView.setBackgroundColor(Color.parseColor((String) AppSkin.musicListColor[0]));
			}
		}
		
		ImageView viewFree = (ImageView) convertView.findViewById(R.id.img_free);
		
		InfoBase mInfoBase = null;
		// With no history at all, every row is hidden and the prompt view shown by the base list
		// stands in.
		if(mapPosition.size()==0) {
			this.setConverViewGone(convertView, position);
		} else {
			// The counter is raised before the reset below, so row 0 ends at 0 and the next song
			// row at 1.
			if(mapPosition.containsKey(position)) {
				mInfoBase = mapPosition.get(position);
				currentNum++;
			}
			
			if(position==0) {
				currentNum = 0;
			}

			if(mInfoBase==null) {
				// When the last row is empty, the end-of-list key handler goes on the row above
				// it, which is then the last visible row that can take focus.
				if((position!=0)&&position==(maxSize-1)) {
					View mView = findViewByTag(maxSize-2);
					
					if(mView!=null) {
						View view1 = mView.findViewById(R.id.img_play);
						View view2 = mView.findViewById(R.id.img_del);
						
						if(view1!=null) {
							view1.setOnKeyListener(new OnKeyEndView(mInterfaceHistoryMusic, 1));
						}
						
						if(view2!=null) {
							view2.setOnKeyListener(new OnKeyEndView(mInterfaceHistoryMusic, 1));
						}
					}
				}
				
				this.setConverViewGone(convertView, position);
			} else {
				this.setConverViewVisible(convertView);
				
				ImageViewBase imgPlay = (ImageViewBase) convertView.findViewById(R.id.img_play);
				ImageViewBase imgDel  = (ImageViewBase) convertView.findViewById(R.id.img_del);
				ImageViewBase imgType = (ImageViewBase)convertView.findViewById(R.id.img_music_type);
				
				// The badge shows only for songs whose free flag is 0, and only in the pay
				// version.
				if(mInfoBase.getInt("free")==0  && AppData.isPayVersion){
					viewFree.setVisibility(View.VISIBLE);
					this.getInterfaceWindow().getWindowActivity();
					viewFree.setTag(R.id.id_check, mInfoBase.get("id"));
					// Only the first comma-separated tag is loaded as the corner image; an empty
					// first tag shows the badge view with no image.
					String urls[]  = mInfoBase.get("showtag").split(",");
					
					if(urls != null && urls.length > 0 && !TextUtils.isEmpty(urls[0])){
						 ImageLoader.getInstance().displayImage(UtilPath.getCornerImg(urls[0]),viewFree,mOptions);
					}
				}else{
					viewFree.setVisibility(View.GONE);
				}
				
				// Key handler mode 1 goes on the last row and mode 2 on the first row; other rows
				// lose any handler left from a reused view. The row-0 check runs second, so it
				// decides that row.
				if(position==(maxSize-1)) {
					imgPlay.setOnKeyListener(new OnKeyEndView(mInterfaceHistoryMusic, 1));
					imgDel.setOnKeyListener(new OnKeyEndView(mInterfaceHistoryMusic, 1));
				} else {
					imgPlay.setOnKeyListener(null);
					imgDel.setOnKeyListener(null);
				}
				
				if(position==(0)) {
					imgPlay.setOnKeyListener(new OnKeyEndView(mInterfaceHistoryMusic, 2));
					imgDel.setOnKeyListener(new OnKeyEndView(mInterfaceHistoryMusic, 2));
				}
				
				imgPlay.setTag(R.id.id_music, mInfoBase.get("id"));
				// Content type 3 is tagged as 2 for the play listener; every other type is tagged
				// as 1.
				imgPlay.setTag(R.id.id_music_type, (mInfoBase.getInt("ctype")==3?2:1));
				
				imgPlay.setOnClickListener(mOnClickLeftMusic); //按OK点播
				
				TextViewBase txtId = (TextViewBase)convertView.findViewById(R.id.txt_id);
				TextViewMarquee txtTitle = (TextViewMarquee)convertView.findViewById(R.id.txt_title);
				TextViewBase txtAuthor = (TextViewBase)convertView.findViewById(R.id.txt_author);
				
				txtId.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
				txtTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
				txtAuthor.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
				
				// The focus circle is the row rectangle grown by the border size b on every side.
				// With fromX=100, fromY=200, itemHeight=47, position 2 and b=4 it is {96, 290,
				// itemWidth+8, 55}.
				imgDel.setCirclePosition(new int[] {fromX - this.getInterfaceWindow().getCircleBorderSize(), fromY + itemHeight * position - this.getInterfaceWindow().getCircleBorderSize(), itemWidth + this.getInterfaceWindow().getCircleBorderSize() * 2, itemHeight + this.getInterfaceWindow().getCircleBorderSize() * 2});
				imgPlay.setCirclePosition(new int[] {fromX - this.getInterfaceWindow().getCircleBorderSize(), fromY + itemHeight * position - this.getInterfaceWindow().getCircleBorderSize(), itemWidth + this.getInterfaceWindow().getCircleBorderSize() * 2, itemHeight + this.getInterfaceWindow().getCircleBorderSize() * 2});
				
				imgDel.setShowCircle();
				imgDel.setWindow(this.getInterfaceWindow());
				
				imgPlay.setShowCircle();
				imgPlay.setWindow(this.getInterfaceWindow());
				
				// For example, indexNum 5 and the third song row (currentNum 2) give 7, shown
				// below as "07".
				int num = currentNum + indexNum;
				
				imgPlay.setTag(R.id.id_history_data_index, mapDataPosition.get(position));		//缓冲数据序号
				imgDel.setTag(R.id.id_history_data_index, mapDataPosition.get(position));		//缓冲数据序号
				
				int type = mInfoBase.getInt("ctype");
				
				if(type == 3) {						
					this.getInterfaceWindow().setBitmap(imgPlay, UtilPath.getMusicActionPath(3)); //多歌星
					this.getInterfaceWindow().setBitmap(imgType, AppSkin.musicTag[4]);
				} else {
					this.getInterfaceWindow().setBitmap(imgPlay, UtilPath.getMusicActionPath(0)); //单歌星
					this.getInterfaceWindow().setBitmap(imgType, AppSkin.musicTag[3]);
				}
				
				this.getInterfaceWindow().setBitmap(imgDel, UtilPath.getMusicActionPath(5));    	 //删除
				
				txtId.setText(num<10?("0"+num):(""+num+""));
				txtTitle.setText(mInfoBase.get("cname"));
				txtTitle.setHandler(((BaseFragmentActivity)ct).getHandler());
				
				android.view.ViewGroup.LayoutParams params = txtTitle.getLayoutParams();
				
				// A title wider than textMaxWidth is held to that width so the marquee view clips
				// it; a shorter title wraps its content.
				if(UtilTextView.isLongText(txtTitle.getPaint(), txtTitle.getText().toString(), textMaxWidth)) {
					params.width = textMaxWidth;
				} else {
					params.width = LinearLayout.LayoutParams.WRAP_CONTENT;
				}
				
				txtTitle.setLayoutParams(params);
				
				txtAuthor.setText(mInfoBase.get("csinger"));

				imgDel.setTag(R.id.id_history, mInfoBase.getInt("id_history"));			//点歌记录ID
				
				imgDel.setOnClickListener(mOnClickDeleteHistory);						//删除监听
				imgPlay.setOnFocusChangeListener(mOnFocusHistoryMusic);					//播放监听
				imgDel.setOnFocusChangeListener(mOnFocusHistoryMusic);					//删除监听
			}
		}
		return convertView;
	}

	/**
	 * Always 11 rows, whatever the song count; getMusicSize gives the real number of songs.
	 */
	@Override
	public int getDataSize() {
		return maxSize;
	}

	public int getMusicSize() {
		return musicSize;
	}
}
