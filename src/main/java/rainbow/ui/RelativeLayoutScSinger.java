/*
 * Shows favorite singers as a grid of 2 rows by 4 columns with a page bar below, filled from
 * AppState.favoriteSingers. The grid container is the shared AppState.favoriteSingerView, which
 * onProduceSinger attaches. setData fills the grid only after that. Cells beyond the loaded list
 * are hidden, and focus is first moved out of them. update repeats setData with the stored
 * interfaces, and onDelSc moves back a page once the current page is empty.
 */
package rainbow.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.interfaces.InterfaceWindow;
import com.priletec.ValueStatic;
import com.solralin.R;

import rainbow.beans.BeanSinger;
import rainbow.common.AppState;
import rainbow.interfaces.InterfaceNavigation;

public class RelativeLayoutScSinger extends RelativeLayoutList {
	public static final int columnSize=4;
	public static final int rowSize=2;
	InterfaceNavigation mInterfaceNavigation = null;
	public RelativeLayoutScSinger(Context context) {
		super(context);
		initView(context);
	}

	public RelativeLayoutScSinger(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public RelativeLayoutScSinger(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}


	void initView(Context context) {
		// pageSize 8 equals rowSize times columnSize, so one pass of the grid loop covers exactly
		// one page.
		pageSize =8;
		type = 2;
		View itemView =(View) LayoutInflater.from(context).inflate(R.layout.layout_search_bottom, null);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,(int)(44*ValueStatic.bsHeight));
		params.topMargin=(int)(435*ValueStatic.bsHeight);
		itemView.setLayoutParams(params);
		
		etPage = 		(EditText)itemView.findViewById(R.id.et_page);
		btCommit = 		(Button)itemView.findViewById(R.id.commit_page);
		btDel = 		(Button)itemView.findViewById(R.id.del_page);
		tvPage = 		(TextView)itemView.findViewById(R.id.tv_page);
		btUp = 			(Button)itemView.findViewById(R.id.up_page);
		btNext = 		(Button)itemView.findViewById(R.id.next_page);
	
		btUp.setOnClickListener(this);
		btNext.setOnClickListener(this);
		btCommit.setOnClickListener(this);
		btDel.setOnClickListener(this);
		etPage.setOnEditorActionListener(this);
		
		btCommit			.setOnFocusChangeListener(this);
		btDel				.setOnFocusChangeListener(this);
		btUp				.setOnFocusChangeListener(this);
		btNext				.setOnFocusChangeListener(this);
		etPage				.setOnFocusChangeListener(this);
		addView(itemView);
	}

	public void setData(InterfaceWindow mInterfaceWindow,InterfaceNavigation mInterfaceNavigation) {
		if(mInterfaceNavigation == null||mInterfaceWindow==null){
			isUpdate =false;
			return;
		}
		this.mInterfaceWindow = mInterfaceWindow;
		this.mInterfaceNavigation = mInterfaceNavigation;
		if(viewList.getChildCount() == 0){
			isUpdate = false;
			return;
		}
		dismissLoadPromt();
		isUpdate = true;
		int size = AppState.favoriteSingers.size();
		totalPage = AppState.favoriteSingerTotal/pageSize;
		// Rounds up with a minimum of 1: 17 singers at 8 per page gives 2 plus 1, so 3 pages.
		if(AppState.favoriteSingerTotal%pageSize!=0||AppState.favoriteSingerTotal==0)totalPage++;
		tvPage.setText(currentPage+"/"+totalPage);
		
		for(int i=0;i<rowSize;i++){
			for(int j=0;j<columnSize;j++){
				// Cells are numbered row by row: row 1, column 2 is 1*4+2 = 6, and that index
				// selects both the child view and the list entry.
				int position = i*columnSize+j;
				FrameLayoutSingerScItem det = (FrameLayoutSingerScItem)getItemChild(position);
				det.setTag(i);
				if(position< size){
					BeanSinger mb =  AppState.favoriteSingers.get(position);
					det.setVisibility(View.VISIBLE);
					det.setData(mInterfaceWindow,mInterfaceNavigation,this,mb,position);
					//删除
					if(j==0){
						// First-column cells send left focus to the singer tab.
						det.imgDeleteBg.setNextFocusLeftId(R.id.tv_sc_singer);
						det.imgSinger.setNextFocusLeftId(R.id.tv_sc_singer);
					}
				}else{
					// Before hiding a cell that holds focus, focus moves left when the cell is not
					// in the first column, otherwise up, so it lands on a visible cell or outside
					// the grid.
					if(det.findFocus()!=null){
						if(j==0&&i==0){
							if(det.focusSearch(FOCUS_UP)!=null)
							det.focusSearch(FOCUS_UP).requestFocus();
						}else if(j!=0){
							if(det.focusSearch(FOCUS_LEFT)!=null)
							det.focusSearch(FOCUS_LEFT).requestFocus();
						}else{
							if(det.focusSearch(FOCUS_UP)!=null)
							det.focusSearch(FOCUS_UP).requestFocus();
						}
					}
					det.setVisibility(View.GONE);
				}
			}
		}
		if(AppState.favoriteSingerTotal==0){
			setPromt("暂无收藏歌手");
		}
		
		isUpdate =  false;
	}

	@Override
	public void update() {
		setData(mInterfaceWindow,mInterfaceNavigation);
	}


	public void onProduceSinger() {
		if(AppState.favoriteSingerView!=null&&AppState.favoriteSingerView.getParent()==null){
		viewList.addView(AppState.favoriteSingerView);
		}
		
	}

	public void onDelSc() {
		// The current page's first index, counted from 0, is compared to the total: at 8 per page,
		// page 2 starts at 8, so a total of 8 moves to page 1, but the page never goes below 1.
		if(((currentPage-1)*pageSize)>=AppState.favoriteSingerTotal){
			if(currentPage>1){	
				currentPage--;
			}
		}
		
	}
	
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		super.onFocusChange(v, hasFocus);
		// Any focused bar control reports the singer tab to the navigation interface.
		if(hasFocus){
			mInterfaceNavigation.onNavigationFocus(R.id.img_sc_singer);
		}
	}

}
