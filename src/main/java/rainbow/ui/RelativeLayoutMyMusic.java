/*
 * Shows one page of favorite or selected songs as nine rows, with a title above and a page bar
 * below, reading the songs from the shared AppState lists. initView builds the title and bar once.
 * The row container comes from AppState and is attached by onProduceMusic, and setData can fill
 * rows only after that. update re-runs setData with the interfaces kept from the last call, and
 * onDelSc pulls currentPage back after a deletion.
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

import rainbow.beans.BeanMusic;
import rainbow.common.AppState;
import rainbow.interfaces.InterfaceNavigation;

public class RelativeLayoutMyMusic extends RelativeLayoutList{
	InterfaceNavigation mInterfaceNavigation = null;
	public RelativeLayoutMyMusic(Context context) {
		super(context);
		initView(context);
	}
	public RelativeLayoutMyMusic(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	public RelativeLayoutMyMusic(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	void initView(Context context){
		// type picks the source in setData (1 reads the favorite lists, 10 the selected lists),
		// and pageSize 9 sets how many rows each pass fills.
		type = 1;
		pageSize =9;
		//添加标题
		View itemView =(View) LayoutInflater.from(getContext()).inflate(R.layout.layout_sc_list_title, null);
		// Sizes are design units multiplied by ValueStatic.bsHeight: the title is 48 units tall,
		// the list starts 41 units down, and the page bar sits at 485.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,(int)(48*ValueStatic.bsHeight));
		itemView.setLayoutParams(params);
		addView(itemView);
		((RelativeLayout.LayoutParams)viewList.getLayoutParams()).topMargin = (int)(41*ValueStatic.bsHeight);
		
		itemView =(View) LayoutInflater.from(context).inflate(R.layout.layout_search_bottom, null);
		params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,(int)(44*ValueStatic.bsHeight));
		params.topMargin=(int)(485*ValueStatic.bsHeight);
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
		
		// The interfaces are stored before the child check, so a later update can retry once
		// onProduceMusic has attached the rows; until then nothing is drawn and isUpdate stays
		// false.
		if(mInterfaceWindow==null||mInterfaceNavigation == null){
			isUpdate =false;
			return;
		}
		this.mInterfaceNavigation = mInterfaceNavigation;
		this.mInterfaceWindow = mInterfaceWindow;
		int upFocusId = 0;
		if(viewList.getChildCount() == 0){
			isUpdate = false;
			return;
		}
		dismissLoadPromt();
		isUpdate = true;
		if(type==1){
			int size = AppState.favoriteMusics.size();
			// The page count rounds up and is at least 1: 20 songs at 9 per page gives 20/9 = 2,
			// plus 1 for the remainder, so 3; 0 songs gives 1.
			totalPage = AppState.favoriteMusicTotal/pageSize;
			if(AppState.favoriteMusicTotal%pageSize!=0||AppState.favoriteMusicTotal==0)totalPage++;
			tvPage.setText(currentPage+"/"+totalPage);
			for(int i=0;i<pageSize;i++){
				FrameLayoutMusicScItem det = (FrameLayoutMusicScItem)getItemChild(i);
				det.setInterfaceWindow(mInterfaceWindow);
				if(i%2==0)det.setBgDrawable(R.drawable.pic_music_item_bg);
				if(i<size){
					BeanMusic mb =  AppState.favoriteMusics.get(i);
					boolean isOpenDelWin = false;
					// Every filled row except the last gets true: with 4 songs, rows 0 to 2 get
					// true and row 3 gets false, and row 3's playId becomes upFocusId.
					if(i+1<size){
						isOpenDelWin = true;
					}
					det.setData(mInterfaceWindow,mInterfaceNavigation,mb, isOpenDelWin);
					if(!isOpenDelWin){
						upFocusId =det.playId;
					}
				}else{
					// An empty row that holds focus passes it upward before being cleared, so
					// focus does not stay on a blank row.
					if(det.findFocus()!=null){
						View up = det.findFocus().focusSearch(FOCUS_UP);
						if (up != null)
							up.requestFocus();
					}
					det.showBg();
				}
			}
			
		}else if(type == 10){
			int size = AppState.selectedMusics.size();
			totalPage = AppState.selectedMusicTotal/pageSize;
			if(AppState.selectedMusicTotal%pageSize!=0||AppState.selectedMusicTotal==0)totalPage++;
			tvPage.setText(currentPage+"/"+totalPage);
			for(int i=0;i<pageSize;i++){
				FrameLayoutMusicScItem det = (FrameLayoutMusicScItem)getItemChild(i);
				det.setInterfaceWindow(mInterfaceWindow);
				if(i%2==0)det.setBgDrawable(R.drawable.pic_music_item_bg);
				if(i<size){
					BeanMusic mb =  AppState.selectedMusics.get(i);
					boolean isOpenDelWin = false;
					if(i+1<size){
						isOpenDelWin = true;
					}
					det.setData(mInterfaceWindow,mInterfaceNavigation,mb,isOpenDelWin);
					if(!isOpenDelWin){
						upFocusId =det.playId;
					}
				}else{
					if(det.findFocus()!=null){
						View up = det.findFocus().focusSearch(FOCUS_UP);
						if (up != null)
							up.requestFocus();
					}
					det.showBg();
				}
			}
		}
		if(type==1&&AppState.favoriteMusicTotal==0){
			setPromt("暂无收藏歌曲");
		}else if(type==10&&AppState.selectedMusicTotal==0){
			setPromt("暂无已选歌曲");
		}else{
			// Up from any bar control goes to the last filled row; with no songs, a prompt
			// replaces the rows instead.
			btCommit.setNextFocusUpId(upFocusId);
			btDel.setNextFocusUpId(upFocusId);
			btUp.setNextFocusUpId(upFocusId);
			btNext.setNextFocusUpId(upFocusId);
			etPage.setNextFocusUpId(upFocusId);
		}
		if(type==1){
			btUp.setNextFocusLeftId(R.id.tv_sc_music);
		}else{
			btUp.setNextFocusLeftId(R.id.tv_yx);
		}
		isUpdate = false;
	}

	@Override
	public void update() {
		setData(mInterfaceWindow,mInterfaceNavigation);
	}

	public void onProduceMusic() {
		if(type==1){
			if(AppState.favoriteMusicView!=null&&AppState.favoriteMusicView.getParent()==null){
				viewList.addView(AppState.favoriteMusicView);
			}
		}else{
			if(AppState.selectedMusicView!=null&&AppState.selectedMusicView.getParent()==null){
			viewList.addView(AppState.selectedMusicView);
			}
		}
	}

	public void onDelSc() {
		// Steps back a page when the current page's first item, counted from 1, lies past
		// favoriteMusicTotal, but never below page 1: at 9 per page, page 3 starts at 19, so a
		// total of 18 moves to page 2.
		if(((currentPage-1)*pageSize)+1>AppState.favoriteMusicTotal){
			if(currentPage>1){	
				currentPage--;
			}
		}
		
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		super.onFocusChange(v, hasFocus);
		if(hasFocus&&mInterfaceNavigation!=null){
			mInterfaceNavigation.onNavigationFocus(R.id.img_sc_music);
		}
	}


}
