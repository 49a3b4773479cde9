/*
 * Lists up to ten songs from either the selected list or the favorite list, chosen by category,
 * with a previous/next page bar. setWindow must run first to set category, type and the window
 * interface; until a window is set, update only shows a prompt. update fills visible items with
 * numbered entries and marks the one whose id matches AppState.currentMusic. onDelete lowers the
 * matching AppState total and steps back a page when the current page no longer has items.
 */
package rainbow.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.interfaces.InterfaceWindow;
import com.priletec.ValueStatic;
import com.solralin.R;
import com.view.ButtonBase;

import rainbow.common.AppState;

public class RelativeLayoutYxList extends RelativeLayoutList {

	/**
	 * 1 reads the selected lists, and any other value reads the favorite lists.
	 */
	int category = 1;
	public RelativeLayoutYxList(Context context) {
		super(context);
		initData(context);
	}
	public RelativeLayoutYxList(Context context, AttributeSet attrs) {
		super(context, attrs);
		initData(context);
	}

	public RelativeLayoutYxList(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initData(context);
	}
	
	private void initData(Context context){
		pageSize = 10;
		
		View itemView =(View) LayoutInflater.from(context).inflate(R.layout.layout_recommend_bottom, null);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The page bar is placed 475 design units down, scaled by ValueStatic.bsHeight.
		params.topMargin=(int)(475*ValueStatic.bsHeight);
		itemView.setLayoutParams(params);
		
		btNext = (Button)itemView.findViewById(R.id.next_page);
		btUp = (Button)itemView.findViewById(R.id.up_page);
		btNext.setOnClickListener(this);
		btUp.setOnClickListener(this);
		
		btNext				.setOnFocusChangeListener(this);
		btUp				.setOnFocusChangeListener(this);
		((ButtonBase)btNext).setInterfaceCircleView(mInterfaceCircleView);
		((ButtonBase)btUp)	.setInterfaceCircleView(mInterfaceCircleView);
		tvPage = 			(TextView)itemView.findViewById(R.id.tv_page);
		
		addView(itemView);
	
	}

	@Override
	public void update() {
		if(category==1){
			// A missing window, or a null or empty list, leaves the items as they are and shows a
			// prompt.
			if(mInterfaceWindow==null||AppState.selectedMusics==null||AppState.selectedMusics.size()<=0){
				setPromt("暂无歌曲",-1);
			}else{
				totalPage = AppState.selectedMusicTotal/pageSize;
				// Rounds up with a minimum of 1: 25 songs at 10 per page gives 2 plus 1, so 3.
				if(AppState.selectedMusicTotal%pageSize!=0||AppState.selectedMusicTotal==0)totalPage++;
				tvPage.setText(currentPage+"/"+totalPage);
				int size = AppState.selectedMusics.size();
				for(int i=0;i<pageSize;i++){
					FrameLayoutMusicYxItem det = (FrameLayoutMusicYxItem)getItemChild(i);
					if(i<size){
						det.setVisibility(View.VISIBLE);
						int mId = AppState.selectedMusics.get(i).getId();
						boolean select = false;
						if(AppState.currentMusic!=null&&mId == AppState.currentMusic.getId()){
							select = true;
						}
						// The displayed number is the position on this page, 1 to 10, not in the
						// whole list; select is true only for the entry playing now.
						det.setData(mInterfaceWindow,AppState.selectedMusics.get(i),i+1,select);
						
						// isFocusToFirst is used once: the first item's play control takes focus
						// and the flag is cleared, so later refreshes keep the current focus.
						if(i==0&&isFocusToFirst){
							det.imgPlay.requestFocus();
							isFocusToFirst = false;
						}
						
					}else{
						det.setVisibility(View.GONE);
					}
				}
			}
		}else{
			if(mInterfaceWindow==null||AppState.favoriteMusics==null||AppState.favoriteMusics.size()<=0){
				setPromt("暂无歌曲",-1);
			}else{
				totalPage = AppState.favoriteMusicTotal/pageSize;
				if(AppState.favoriteMusicTotal%pageSize!=0||AppState.favoriteMusicTotal==0)totalPage++;
				tvPage.setText(currentPage+"/"+totalPage);
				int size = AppState.favoriteMusics.size();
				for(int i=0;i<pageSize;i++){
					FrameLayoutMusicYxItem det = (FrameLayoutMusicYxItem)getItemChild(i);
					if(i<size){
						det.setVisibility(View.VISIBLE);
						int mId = AppState.favoriteMusics.get(i).getId();
						boolean select = false;
						if(AppState.currentMusic!=null&&mId == AppState.currentMusic.getId()){
							select = true;
						}
						det.setData(mInterfaceWindow,AppState.favoriteMusics.get(i),i+1,select);
						if(i==0&&isFocusToFirst){
							det.imgPlay.requestFocus();
							isFocusToFirst = false;
						}
					}else{
						det.setVisibility(View.GONE);
					}
				}
			}
		}
		isUpdate = false;
	}


	public void onProduceView() {
		if(AppState.yxListView!=null&&AppState.yxListView.getParent()==null){
			viewList.addView(AppState.yxListView);
		}
		
	}
	
	public void onDelete() {
		if(category == 1){
			AppState.selectedMusicTotal--;
			// The page steps back only if items remain: at 10 per page, deleting from 11 songs on
			// page 2 leaves 10, and 11 > 10 moves to page 1; deleting the last song keeps the
			// page.
			if(AppState.selectedMusicTotal>0&&((currentPage-1)*pageSize)+1>AppState.selectedMusicTotal){
					currentPage--;
			}
		}else{
			AppState.favoriteMusicTotal--;
			if(AppState.favoriteMusicTotal>0&&((currentPage-1)*pageSize)+1>AppState.favoriteMusicTotal){
				currentPage--;
			}
		}
		
	}
	
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		super.onFocusChange(v, hasFocus);
	}

	public void setWindow(InterfaceWindow iw,int category) {
		this.category = category;
		mInterfaceWindow = iw;
		// type follows category, 9 for the favorite list and 8 otherwise.
		if (category == 2)
			type = 9;
		else
			type = 8;
	}
}
