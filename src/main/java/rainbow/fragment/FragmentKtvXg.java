/*
 * Shows a paged song or singer list for one of nine modes chosen by the "what" argument, with a
 * title, paging arrows, an optional left menu and an optional on-screen keyboard. initView finds
 * and skins the views, then initData builds the adapter and style, and loadData resets to page 1
 * and starts a fetch through getData. Fetch threads and the activity hand replies back through
 * setJC. setJC stores each reply in dataJC and posts its code to mHandler, which checks the reply,
 * recomputes the page count and fills the adapter. Paging by key in onKey sets typeChangePage and
 * blocks keys until the handler has run the page animation, while the arrow buttons page without
 * animation.
 */
package rainbow.fragment;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.activity.BaseFragmentActivity;
import com.beans.InfoBase;
import com.interfaces.InterfaceFocusManager;
import com.solralin.ActivityPlayer;
import com.solralin.R;
import com.utils.JC;
import com.utils.UtilShowToast;
import com.utils.UtilTextView;
import com.priletec.ValueStatic;
import com.view.ButtonBase;
import com.view.ImageViewBase;
import com.view.ListTv;
import com.view.TextViewBase;

import java.util.ArrayList;

import rainbow.adapter.AdapterGrid;
import rainbow.adapter.AdapterLeftMenu;
import rainbow.adapter.AdapterMusicList;
import rainbow.adapter.AdapterRainbow;
import rainbow.adapter.AdapterSearchKey;
import rainbow.animation.AnimationHistoryMusic1;
import rainbow.animation.AnimationHistoryMusic2;
import rainbow.core.AppData;
import rainbow.core.AppSkin;
import rainbow.interfaces.InterfaceFocusID;
import rainbow.interfaces.InterfaceLeftTitle;
import rainbow.interfaces.InterfaceList;
import rainbow.interfaces.InterfaceSearch;
import rainbow.listener.InterfacePlayerData;
import rainbow.thread.ThreadGetYc;
import rainbow.thread.ThreadGetYd;
import rainbow.thread.ThreadSearchSinger;
import rainbow.thread.ThreadSearchSingerSong;
import rainbow.thread.ThreadSearchSong;
import rainbow.util.UtilHttpResponse;
import rainbow.util.UtilLog;
import rainbow.util.UtilMenu;
import rainbow.util.UtilThread;

public class FragmentKtvXg extends FragmentRainbowBase implements InterfacePlayerData, InterfaceFocusID {
	ListTv listData = null;
	ListTv listLeftMenu = null;
	ListTv listKeyBorad = null;
	AdapterRainbow mAdapterRainbow = null;
	AdapterSearchKey mAdapterSearchKey = null;
	AdapterLeftMenu mAdapterLeftMenu = null;
	/**
	 * Guards initData so the data list is given its adapter only once per fragment instance.
	 */
	boolean isSetListAdapter = false;
	ButtonBase btExit = null,  btDgt;
	View imgTitle;
	InterfaceList mInterfaceList = null;
	InterfaceSearch mInterfaceSearch = null;
	/**
	 * Mode set by getInstance that decides the title, the style, the adapter, the fetch and
	 * whether a keyboard or menu is built. 1 and 2 fetch through ThreadGetYd and ThreadGetYc, 3, 5
	 * and 6 use song lists, and 0, 4, 7 and 8 use grids, with singers in mode 4.
	 */
	int what = 0;
	/**
	 * Modes 0 to 7 show the entry at their own index and mode 8 reuses index 7, so the order must
	 * stay in step with the mode numbers.
	 */
	String[] titleArray = { "点歌台 > 热门推荐", "点歌台 > 已点歌曲", "点歌台 > 已唱歌曲", "点歌台 > 分类选歌", "点歌台 > 明星选歌", 
					"点歌台 > 拼音选歌", "点歌台 > 明音选歌 >", "正在播放" };
	String contentID;
	JC dataJC = null;
	/**
	 * The 1-based page on screen and the page count. Paging keys and buttons move currentPage
	 * before fetching, and the handler replaces both from each reply.
	 */
	int currentPage = 1, countPage = 1;
	View viewUp = null, viewNext, viewPage1, viewPage2;
	TextView viewXgTitle, tvEnd, tvPage = null;
	View pageInfo = null, pageGroup = null, viewLine;
	/**
	 * Design-pixel sizes scaled by ValueStatic.bsWidth where used. getStyle uses arrowMargin and
	 * arrowWidth to place the up arrow, and the handler uses pageMargin and pageImgWidth to widen
	 * the page counter.
	 */
	int arrowMargin = 2, arrowWidth = 23, pageMargin = 20, pageImgWidth = 64;
	EditText etSearch = null;
	View viewSearchIcon = null, viewKeyBoard = null;
	ArrayList<InfoBase> listMenu = null;
	InterfaceLeftTitle mInterfaceLeftTitle = null;
	boolean isHaveKeyBoard = false;
	/**
	 * Saved by onExit, given focus again in backToTop, and cleared by loadData so a fresh load
	 * does not restore an old focus.
	 */
	View lastFocusView = null;
	int viewResourceID;
	boolean isFirst = true;
	/**
	 * Prompt set only when a keyword search (code 1009 or 1010) returns nothing.
	 */
	String searchPromt = "-_-找不到搜索结果";
	private TextViewBase remind;
	private ButtonBase cancel,confirm;
	/**
	 * The adapter's focus index captured when a page animation starts, so a grid can keep the same
	 * column on the new page.
	 */
	private int positionFocus;
	
	/**
	 * Built with no looper argument, so it runs on the looper of the thread that creates the
	 * fragment. All view changes for a reply therefore happen there.
	 */
	Handler mHandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			// 1018 only shows a toast. The reply codes share one path: check dataJC, update the
			// paging bar, then fill the adapter, animating only when a key-driven page turn is
			// pending.
			switch (msg.what) {
			case 1018:
				UtilShowToast.showError(getActivity(), "删除成功");
				break;
			case 1008:
			case 1009:
			case 1010:
			case 1019:
			case 1020:
			case 1023:
				if(UtilHttpResponse.isAvaliable(dataJC)){
					pageInfo.setVisibility(View.VISIBLE);
					InfoBase mInfoBase = null;
					// 1019 and 1020 skip the group check. The other codes read m_group and drop
					// the reply when no contentID is set or the group id differs, so a late reply
					// for an earlier group leaves the list alone.
					if(msg.what == 1020 || msg.what == 1019)
					{
						
					}
					else
					{
						mInfoBase = dataJC.get("m_group");
	
					if(contentID == null || (mInfoBase != null && !mInfoBase.get("id").equals(contentID)))
							break;
					}
					// Replies without a group fall back to m_search; for 1019 and 1020 this is the
					// only source.
					if(mInfoBase == null){
						mInfoBase = dataJC.get("m_search");
					}

					
					if(mInfoBase == null){
						setLoadPromt();
						break;
					}
					
					if(mAdapterLeftMenu != null)
						mAdapterRainbow.setInterfaceFocus(FragmentKtvXg.this);
					
					// An empty result stops here, except 1019 while AppData.currentInfoSong is
					// set. That case goes on with total 0 and ends up as page 1 of 1.
					if(mInfoBase.getInt("total") == 0)
					{
						if(msg.what == 1019  && AppData.currentInfoSong == null)
						{
							mAdapterRainbow.setPromtText("无已点歌曲,请添加歌曲");
							setLoadPromt();
							break;
						}
						else if(msg.what != 1019)
						{
							// Only keyword searches get the not-found text; other empty replies
							// leave the prompt text as it was.
							if(msg.what == 1009 || msg.what == 1010)
								mAdapterRainbow.setPromtText(searchPromt);
							setPageInfo(1, 1);
							
							setLoadPromt();
							break;	
						}
						
					}
					
					currentPage = mInfoBase.getInt("page_num");

					int pageSize = mAdapterRainbow.getPageSize();
					int total;
					// The page count rounds up and is at least one. For example, total 17 with
					// pageSize 8 gives 2, plus 1 for the remainder, so 3 pages; total 16 gives 2;
					// total 0 gives 0 plus 1. With pageSize 0, countPage keeps its old value and
					// the page is forced to 1.
					if(pageSize == 0)
						total = 0;
					else{
						total = mInfoBase.getInt("total");
						countPage = total / pageSize;
						if(total % pageSize != 0 || total == 0)
							countPage++;
					}
					if(total == 0){
						currentPage = 1;
					}
					
					setPageInfo(currentPage, countPage);
					
					String text = currentPage + "/" + countPage + "页";
					tvPage.setText(text);
					float width = UtilTextView.messureTextWidth(mAdapterRainbow.getFontSize(), text);
					// The counter is as wide as its text plus two scaled margins and two scaled
					// arrow images. With bsWidth 1 and text 40 px wide, that is 40 + 40 + 128 =
					// 208 px.
					width = width + 2 * pageMargin * ValueStatic.bsWidth + 2 * pageImgWidth * ValueStatic.bsWidth;
					ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) pageGroup.getLayoutParams();
					params.width = (int) width;
					pageGroup.setLayoutParams(params);
					pageGroup.invalidate();
					
					mAdapterRainbow.setPageNum(currentPage);
					// Only a page turn started in onKey animates; first loads and the arrow
					// buttons leave typeChangePage at 0 and set the data directly.
					if(typeChangePage == 1 || typeChangePage == 2)
					{
						// New animator targets are built for each turn. Both list targets are
						// AnimationHistoryMusic1 and the circle's is AnimationHistoryMusic2, all
						// sized from the adapter's data height.
						mAnimationHistoryMusic1 = new AnimationHistoryMusic1();
						mAnimationHistoryMusic2 = new AnimationHistoryMusic1();
						mAnimationHistoryMusic4 = new AnimationHistoryMusic2();
						if(mAdapterRainbow instanceof AdapterMusicList)
						{
							mAnimationHistoryMusic1.update(listData, ((AdapterMusicList)mAdapterRainbow).getDataHeight());
							mAnimationHistoryMusic2.update(listData, ((AdapterMusicList)mAdapterRainbow).getDataHeight());
							
							// The circle's travel is minus the data height plus one item height.
							mAnimationHistoryMusic4.update(viewCircle, -((AdapterMusicList)mAdapterRainbow).getDataHeight()
									+ ((AdapterMusicList)mAdapterRainbow).getItemHeight());
						}
						else
						{
							mAnimationHistoryMusic1.update(listData, ((AdapterGrid)mAdapterRainbow).getDataHeight());
							mAnimationHistoryMusic2.update(listData, ((AdapterGrid)mAdapterRainbow).getDataHeight());
							
							mAnimationHistoryMusic4.update(viewCircle, -((AdapterGrid)mAdapterRainbow).getDataHeight()	+ ((AdapterGrid)mAdapterRainbow).getItemHeight());
						}
						
						AnimatorSet animSet = new AnimatorSet();
						// Forward turns move the list and the circle together from 0 to 1;
						// backward turns move only the second list target from 1 to 0.
						if(typeChangePage == 1)
						{
							ObjectAnimator anim1 = ObjectAnimator.ofFloat(mAnimationHistoryMusic1, "position", 
									new float[] { 0.0f, 1.0f });
							ObjectAnimator anim4 = ObjectAnimator.ofFloat(mAnimationHistoryMusic4, "position", 
									new float[] { 0.0f, 1.0f });
							
							animSet.play(anim1).with(anim4);
						}
						else
						{
							ObjectAnimator anim1 = ObjectAnimator.ofFloat(mAnimationHistoryMusic2, "position", 
									new float[] { 1.0f, 0.0f });
							
							animSet.play(anim1);
						}
						
						animSet.setDuration(500);
						animSet.addListener(new Animator.AnimatorListener() {
							
							@Override
							public void onAnimationStart(Animator animation) {
								// A backward turn loads the new page as the animation starts. A
								// forward turn loads it only after the animation ends, once the
								// list is scrolled back to the top.
								positionFocus = mAdapterRainbow.getPositionFocus();
								if(typeChangePage == 2)
								{
									if(what == 4)
										mAdapterRainbow.setData(dataJC.getValues("m_singer"), currentPage, countPage);
									else
										mAdapterRainbow.setData(dataJC.getValues("m_song"), currentPage, countPage);
								}
							}
							
							@Override
							public void onAnimationRepeat(Animator animation) {
								
							}
							
							@Override
							public void onAnimationEnd(Animator animation) {
								if(typeChangePage == 1)
								{
									listData.scrollTo(0, 0);
									if(what == 4)
										mAdapterRainbow.setData(dataJC.getValues("m_singer"), currentPage, countPage);
									else
										mAdapterRainbow.setData(dataJC.getValues("m_song"), currentPage, countPage);
								}
								// A grid keeps the focused column: focus at position 6 in a
								// 4-column grid lands on item 2 of the new page. If that throws,
								// focus goes to the first item, as it always does for lists.
								if(mAdapterRainbow instanceof AdapterGrid)
								{
									try{
										mAdapterRainbow.requestFocusByPosition(positionFocus % ((AdapterGrid)mAdapterRainbow).getColumnSize());
									}
									catch(Exception e)
									{
										mAdapterRainbow.requestFocusByPosition(0);
									}
								}
								else
									mAdapterRainbow.requestFocusByPosition(0);
								
								// Clearing these lets onKey accept keys again; setLoadPromt does
								// the same when a turn ends in a prompt.
								isAnimationFinish = true;
								setAnimationFinish(true);
								typeChangePage = 0;
							}
							
							@Override
							public void onAnimationCancel(Animator animation) {
								
							}
						});
						animSet.start();
					}
					else
					{
						// Mode 4 shows m_singer, every other mode m_song.
						if(what == 4)
							mAdapterRainbow.setData(dataJC.getValues("m_singer"), currentPage, countPage);
						else
							mAdapterRainbow.setData(dataJC.getValues("m_song"), currentPage, countPage);
					}
					
				}
				else{
					setLoadPromt();
				}
				break;

			default:
				break;
			}
		}

		// Shows the next arrow only before the last page and the up arrow only after page 1. Focus
		// is moved before an arrow is hidden: to the up arrow on the last page if it is showing,
		// or from the up arrow to the first item on page 1.
		private void setPageInfo(int currentPage, int countPage) {
			if(currentPage < countPage)
			{
				viewNext.setVisibility(View.VISIBLE);
			}
			else
			{
				if(currentPage != 1 && viewUp.isShown())
					viewUp.requestFocus();
				viewNext.setVisibility(View.GONE);
			}
			if(currentPage == 1)
			{
				if(viewUp.isFocused())
				{
					mAdapterRainbow.requestFocusByPosition(0);
				}
				viewUp.setVisibility(View.GONE);
			}
			else
				viewUp.setVisibility(View.VISIBLE);
		}
	};

	/**
	 * onAttach reads these three arguments back, so the fragment must be built here. Without
	 * arguments, getArguments returns null and onAttach cannot read them.
	 */
	public static FragmentKtvXg getInstance(int what, String contentID, int viewResourceID)
	{
		FragmentKtvXg mFragmentKtvXg = new FragmentKtvXg();
		Bundle args = new Bundle();
		args.putString("contentID", contentID);
		args.putInt("what", what);
		args.putInt("viewResourceID", viewResourceID);
		mFragmentKtvXg.setArguments(args);
		return mFragmentKtvXg;
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		what = getArguments().getInt("what");
		contentID = getArguments().getString("contentID");
		viewResourceID = getArguments().getInt("viewResourceID");
		setIsShowAnimation(false);
	}

	@Override
	public void initView() {
		// Finds, sizes and skins the fixed views and wires their clicks, then calls initData.
		// initData needs viewUp already found, because getStyle moves it.
		mView = getActivity().getLayoutInflater().inflate(R.layout.fragment_ktv_xg, null);
		
		tvEnd = (TextView) mView.findViewById(R.id.tv_end);
		
		viewLine = mView.findViewById(R.id.img_line);
		pageGroup = mView.findViewById(R.id.rela_page_group);
		pageInfo = mView.findViewById(R.id.rela_page);
		viewPage1 = mView.findViewById(R.id.img_page1);
		viewPage2 = mView.findViewById(R.id.img_page2);
		
		viewUp = (View) mView.findViewById(R.id.list_music_up);
		viewNext = (View) mView.findViewById(R.id.list_music_next);
		tvPage = (TextView) mView.findViewById(R.id.tv_page);
		View viewBg = (View) mView.findViewById(R.id.img_bg);
		viewXgTitle = (TextView) mView.findViewById(R.id.view_xg_title);
		imgTitle = (View) mView.findViewById(R.id.img_title);
		viewCircle =  (View) mView.findViewById(R.id.bt_music_list_move);
		listData = (ListTv) mView.findViewById(R.id.list_data);
		listLeftMenu = (ListTv) mView.findViewById(R.id.list_left_title);
	      
		btDgt = (ButtonBase)mView.findViewById(R.id.bt_dgt);
		btExit = (ButtonBase)mView.findViewById(R.id.bt_exit);
		cancel = (ButtonBase)mView.findViewById(R.id.bt_cancel);
		confirm = (ButtonBase)mView.findViewById(R.id.bt_confirm);

		remind = (TextViewBase) mView.findViewById(R.id.tvb_remind);
        // One size from getFixTextSize, scaled by ValueStatic.bsHeight, is shared by all four
        // buttons.
        int fontSize =	UtilTextView.getFixTextSize((int)(34*ValueStatic.bsHeight), 6*ValueStatic.bsHeight);
        btDgt.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
		btExit.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
        cancel.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
		confirm.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
		btDgt.setOnClickListener(this);
		btExit.setOnClickListener(this);
        cancel.setOnClickListener(this);
		confirm.setOnClickListener(this);
		// Modes 7 and 8 hide the order and exit buttons and show confirm, cancel and the remind
		// text. Mode 8 also uses a different skin set.
		if(what == 8) {
			setBitmap(viewCircle, AppSkin.PIC_CIRCLE[0]);
			setBitmap(viewBg, AppSkin.dgt[5]);
			setBitmap(btExit,new Object[]{AppSkin.dgt[2],AppSkin.dgt[4]});
			setBitmap(cancel,new Object[]{AppSkin.dgt[2],AppSkin.dgt[4]});
			setBitmap(confirm,new Object[]{AppSkin.dgt[2],AppSkin.dgt[4]});
			btDgt.setVisibility(View.GONE);
			btExit.setVisibility(View.GONE);
			cancel.setVisibility(View.VISIBLE);
			remind.setVisibility(View.VISIBLE);
			confirm.setVisibility(View.VISIBLE);
		}else{
			setBitmap(viewCircle, AppSkin.PIC_CIRCLE[1]);
			setBitmap(viewBg, AppSkin.dgt[1]);
			setBitmap(btDgt,new Object[]{AppSkin.dgt[2],AppSkin.dgt[3]});
			setBitmap(btExit,new Object[]{AppSkin.dgt[2],AppSkin.dgt[3]});
			setBitmap(cancel,new Object[]{AppSkin.dgt[2],AppSkin.dgt[3]});
			setBitmap(confirm,new Object[]{AppSkin.dgt[2],AppSkin.dgt[3]});
			if( what == 7){
				btDgt.setVisibility(View.GONE);
				btExit.setVisibility(View.GONE);
				cancel.setVisibility(View.VISIBLE);
				remind.setVisibility(View.VISIBLE);
				confirm.setVisibility(View.VISIBLE);
			}
		}
		setBitmap(viewLine, AppSkin.dgt[6]);
		setBitmap(viewPage1, AppSkin.musicListInfo[5]);
		setBitmap(viewPage2, AppSkin.musicListInfo[4]);
		
		setBitmap(viewUp, new Object[]{AppSkin.musicListInfo[0], AppSkin.musicListInfo[6]});
		setBitmap(viewNext, new Object[]{AppSkin.musicListInfo[2], AppSkin.musicListInfo[7]});
		((ImageViewBase)viewUp).setWindow(this);
		((ImageViewBase)viewNext).setWindow(this);
		viewUp.setOnClickListener(this);
		viewNext.setOnClickListener(this);
		initData();
	}
	
	/**
	 * Builds the layout template the adapter reads: m_template for grids, with cell size and row
	 * and column counts, or m_list for lists, with row height, page size and column widths. All
	 * values are stored as strings.
	 */
	private InfoBase getStyle()
	{
		InfoBase mInfoBase = null;
		switch(what)
		{
		case 0:
			mInfoBase = new InfoBase("m_template");
			mInfoBase.set("x0", "204");
			mInfoBase.set("y0", "217");
			mInfoBase.set("w0", "213");
			mInfoBase.set("h0", "160");
			mInfoBase.set("v_size", "2");
			mInfoBase.set("h_size", "4");
			mInfoBase.set("fontcolor", "#ffffff");
			mInfoBase.set("button", "6,5");
			mInfoBase.set("margin", "11");
			mInfoBase.set("fontsize", "10");
			break;
		case 1:
		case 2:
			mInfoBase = new InfoBase("m_list");
			mInfoBase.set("x0", "238");
			mInfoBase.set("y0", "206");
			mInfoBase.set("fontcolor", "#ffffff");
			mInfoBase.set("h0", "47");
			mInfoBase.set("pagesize", "8");
			mInfoBase.set("columnwidth", "100,0,300,267,93");
			mInfoBase.set("fontsize", "10");
			if(what == 1)
				mInfoBase.set("button", "4,3");
			else
				mInfoBase.set("button", "6,5,3");
			break;
		case 3:
			mInfoBase = new InfoBase("m_list");
			mInfoBase.set("fontcolor", "#ffffff");
			mInfoBase.set("x0", "388");
			mInfoBase.set("y0", "303");
			mInfoBase.set("h0", "47");
			mInfoBase.set("pagesize", "6");
			mInfoBase.set("columnwidth", "100,0,280,233,93");
			mInfoBase.set("button", "6,5");
			mInfoBase.set("fontsize", "10");
			break;
		case 4:
			mInfoBase = new InfoBase("m_template");
			mInfoBase.set("x0", "398");
			mInfoBase.set("y0", "309");
			mInfoBase.set("w0", "160");
			mInfoBase.set("h0", "120");
			mInfoBase.set("margin", "11");
			mInfoBase.set("v_size", "2");
			mInfoBase.set("fontsize", "10");
			mInfoBase.set("h_size", "4");
			mInfoBase.set("fontcolor", "#ffffff");
			mInfoBase.set("button", "6,5");
			break;
		case 5:
			mInfoBase = new InfoBase("m_list");
			mInfoBase.set("fontcolor", "#ffffff");
			mInfoBase.set("x0", "313");
			mInfoBase.set("y0", "309");
			mInfoBase.set("h0", "47");
			mInfoBase.set("fontsize", "10");
			mInfoBase.set("pagesize", "6");
			mInfoBase.set("columnwidth", "100,0,300,267,93");
			mInfoBase.set("button", "6,5");
			break;	
		case 6:
			mInfoBase = new InfoBase("m_list");
			mInfoBase.set("fontcolor", "#ffffff");
			mInfoBase.set("x0", "268");
			mInfoBase.set("y0", "186");
			mInfoBase.set("h0", "47");
			mInfoBase.set("fontsize", "10");
			mInfoBase.set("pagesize", "8");
			mInfoBase.set("columnwidth", "100,0,300,267,93");
			mInfoBase.set("button", "6,5");
			break;
		case 7:
		case 8:
			mInfoBase = new InfoBase("m_template");
			mInfoBase.set("x0", "204");
			mInfoBase.set("y0", "408");
			mInfoBase.set("w0", "213");
			mInfoBase.set("h0", "160");
			mInfoBase.set("v_size", "1");
			mInfoBase.set("h_size", "4");
			mInfoBase.set("fontcolor", "#ffffff");
			if(what == 7)
				mInfoBase.set("button", "6,5");
			else
				mInfoBase.set("button", "1");
			mInfoBase.set("margin", "11");
			mInfoBase.set("fontsize", "10");
			break;
		}
		// place the "up" arrow just above the first row of the list
		int margin = (int) (mInfoBase.getInt("y0") - arrowMargin - arrowWidth);
		// Scaling example: y0 217 gives 217 - 2 - 23 = 192 design pixels, which is 288 at bsWidth
		// 1.5.
		margin = (int) (margin * ValueStatic.bsWidth); 
		ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) viewUp.getLayoutParams();
		params.topMargin = margin;
		viewUp.setLayoutParams(params);
		return mInfoBase;
	}
	
	/**
	 * This shows the adapter's prompt and hides the paging bar. A page turn that ends here
	 * releases the key block set in onKey.
	 */
	private void setLoadPromt()
	{
		mAdapterRainbow.setPromtViewVisibility(View.VISIBLE);
		pageInfo.setVisibility(View.GONE);
		isAnimationFinish = true;
		setAnimationFinish(true);
		typeChangePage = 0;
	}
	
	@Override
	public void loadData() {
		if(etSearch != null)
			etSearch.setPadding((int)(20 * ValueStatic.bsWidth), 0, 0, 0);
		if (what == 7 || what == 8) {
			confirm.requestFocus();
		}else if(what == 3 || what == 4)
		{
			if(mAdapterLeftMenu != null)
				mAdapterLeftMenu.requestFocusByPosition(0);
		}
		if (etSearch != null) {
			etSearch.setText("");
		}
		lastFocusView = null;
		currentPage = 1;
		countPage = 1;
		tvPage.setText("1/1页");
		getData();
	}
	
	/**
	 * Refetches the current page, but only in modes 1 and 2; other modes do nothing here.
	 */
	public void updateData()
	{
		switch(what)
		{
		case 1:
			UtilThread.runThread(new ThreadGetYd((BaseFragmentActivity)getActivity(), this, currentPage, mAdapterRainbow.getPageSize()));
			break;
		case 2:
			UtilThread.runThread(new ThreadGetYc((BaseFragmentActivity)getActivity(), this, currentPage, mAdapterRainbow.getPageSize()));
			break;
		}
	}
	
	/**
	 * Changes only the group and the title and starts no fetch, so the list follows only on a
	 * later load.
	 */
	public void setSingerID(String data, String sinegerName)
	{
		contentID = data;
		viewXgTitle.setText("点歌台 > 明星选歌 > " + sinegerName);
	}
	
	public void clearAllData()
	{
		mAdapterRainbow.setLoadingVisibleWithItemGone();
	}
	
	/**
	 * Fetches currentPage for the current mode. Every reply comes back through setJC.
	 */
	private void getData()
	{
		UtilLog.printLog("FragmentKtvXg getData what:" + what);
		switch(what)
		{
		case 1:
			UtilThread.runThread(new ThreadGetYd((BaseFragmentActivity)getActivity(), this, currentPage, mAdapterRainbow.getPageSize()));
			break;
		case 2:
			UtilThread.runThread(new ThreadGetYc((BaseFragmentActivity)getActivity(), this, currentPage, mAdapterRainbow.getPageSize()));
			break;
		case 3:
			searchSong(etSearch.getText().toString(), currentPage);
			break;
		case 4:
			searchSinger(etSearch.getText().toString(), currentPage);
			break;
		case 6:
			searchSingerSong(currentPage);
			break;
		case 0:
		case 5:
		case 7:
		case 8:
			// A typed keyword takes priority over listing the whole group.
			if(etSearch == null || TextUtils.isEmpty(etSearch.getText().toString()))
				((ActivityPlayer)getActivity()).loadFullData(contentID, currentPage, mAdapterRainbow.getPageSize());
			else
			{
				searchSong(etSearch.getText().toString(), currentPage);
			}
			break;
		}
	}
	
	/**
	 * Only refreshData does any work. When the menu reports a different group, the page and
	 * keyword reset and the list is fetched again. This must run before initLeftMenu, which passes
	 * mInterfaceList to AdapterLeftMenu.
	 */
	private void initList() 
	{
		mInterfaceList = new InterfaceList() {
			
			@Override
			public void showLoading(int next) {
				
			}
			
			@Override
			public void setData(JC mJC, int next) {
				
			}
			
			@Override
			public void setData(String mJC) {
				
			}
			
			@Override
			public void updateData(int index) {
				
			}
			
			@Override
			public void refreshData(String data) {
				// Picking the group already shown does nothing. Clearing the box makes mode 3
				// search the new group with an empty keyword.
				if(!contentID.equals(data))
				{
					currentPage = 1;
					contentID = data;
					etSearch.setText("");
					getData();
				}
			}
		};
	}
	/**
	 * Loss of focus from the left menu is ignored. The separator line appears only when a menu is
	 * built.
	 */
	private void initLeftMenu()
	{
		mInterfaceLeftTitle = new InterfaceLeftTitle() {
            @Override
            public void onLeftTitleLossFocus()
            {

            }
		};
		mAdapterLeftMenu = new AdapterLeftMenu(FragmentKtvXg.this, mInterfaceLeftTitle, (InterfaceFocusManager)mView, listMenu, contentID, mInterfaceList, false);
		mAdapterLeftMenu.setInterfaceFocus(FragmentKtvXg.this);
		listLeftMenu.setAdapter(mAdapterLeftMenu);
		viewLine.setVisibility(View.VISIBLE);
	}
	
	
	/**
	 * Adds the keyboard layout to the root view, which must be a ViewGroup. Its key adapter gets
	 * the mInterfaceSearch built earlier in initData, so that order must hold.
	 */
	private void initKeyBoard()
	{
		isHaveKeyBoard = true;
		viewKeyBoard = getActivity().getLayoutInflater().inflate(R.layout.layout_right_keyboard, null);
		etSearch =  (EditText) viewKeyBoard.findViewById(R.id.edit_search_song);
		if(what == 4)
			etSearch.setHint("请输入歌手首字母搜索");
		viewSearchIcon = viewKeyBoard.findViewById(R.id.img_search_icon);
		listKeyBorad = (ListTv) viewKeyBoard.findViewById(R.id.list_search_key);
		((ViewGroup) mView).addView(viewKeyBoard);
		if(what == 5)
			mAdapterSearchKey = new AdapterSearchKey(FragmentKtvXg.this, mInterfaceSearch, 4);
		else
			mAdapterSearchKey = new AdapterSearchKey(FragmentKtvXg.this, mInterfaceSearch, 3);
		listKeyBorad.setAdapter(mAdapterSearchKey);
		etSearch.setTextSize(TypedValue.COMPLEX_UNIT_PX, mAdapterSearchKey.getFontSize());
		
		setBitmap(viewSearchIcon, AppSkin.searchKeyPath[2]);
	}
	
	private void initData() 
	{
		// Keyboard callbacks exist only for modes 3 to 6. Each edit searches again from page 1,
		// for singers in mode 4 and songs otherwise.
		if(what > 2 && what < 7)
		{
			mInterfaceSearch = new InterfaceSearch() {

				@Override
				public void switchSearchGroup(String key) {}

				@Override
				public void switchSelect(int key) {}
				@Override
				public void delSearchStr() {
					// Deleting from an empty box does nothing and sends no search.
					String data = etSearch.getText().toString();
					if(data.length() > 0)
					{
						etSearch.setText(data.substring(0, data.length() - 1));
						if(what == 4)
							searchSinger(etSearch.getText().toString(), 1);
						else
							searchSong(etSearch.getText().toString(), 1);
					}
				}
				
				@Override
				public void clearSearch() {
					String data = etSearch.getText().toString();
					if(data.length() > 0)
					{
						etSearch.setText("");
						if(what == 4)
							searchSinger(etSearch.getText().toString(), 1);
						else
							searchSong(etSearch.getText().toString(), 1);
					}
					
				}
				
				@Override
				public void appendSearch(String str) {
					String data = etSearch.getText().toString();
					// Appending is refused once the box holds 15 or more characters. An appended
					// string is not cut to fit, so 14 characters plus a 3-character key gives 17.
					if(data.length() < 15)
					{
						etSearch.append(str);
						if(what == 4)
							searchSinger(etSearch.getText().toString(), 1);
						else
							searchSong(etSearch.getText().toString(), 1);
					}
					else
					{
						UtilShowToast.showError(getActivity(), "超过输入限制");
					}
				}
			};
		}
		if(what == 7 || what == 8)
			tvEnd.setText("没有看够？再看看其他内容");
		
		if(what == 8)
		{
			viewXgTitle.setText(titleArray[7]);
			tvEnd.setTextColor(Color.parseColor((String) AppSkin.playerColor[1]));
		}
		else
			viewXgTitle.setText(titleArray[what]);
		
		if (what == 7){
			setBitmap(imgTitle, AppSkin.dgtTitle[1]);
		}else{
			setBitmap(imgTitle, AppSkin.dgtTitle[0]);
		}
		// List modes use AdapterMusicList, with style 2 for mode 1, 3 for mode 2 and 0 otherwise;
		// grid modes use AdapterGrid.
		switch(what)
		{
		case 1:
		case 2:
		case 3:
		case 5:
		case 6:
			int style = 0;
			if(what == 1)
				style = 2;
			else if(what == 2)
				style = 3;
			mAdapterRainbow = new AdapterMusicList(getWindowActivity(), this, (InterfaceFocusManager)mView, style);
			mAdapterRainbow.setStyle(this, getStyle());
			if(what == 3 || what == 5)
			{
				if(what == 3)
				{
					// The left menu is built only when UtilMenu returns entries for the group; the
					// keyboard is added either way.
					listMenu = UtilMenu.getMenuInfo(contentID);
					if(listMenu != null && listMenu.size() > 0){
						initList();
						initLeftMenu();
					}
				}
				initKeyBoard();
			}
			break;
		case 0:
		case 4:
		case 7:
		case 8:
			mAdapterRainbow = new AdapterGrid(getWindowActivity(), this, (InterfaceFocusManager)mView);
			if (what == 7 || what == 8) {
				((AdapterGrid)mAdapterRainbow).setShowSongName(true);
			}
			mAdapterRainbow.setStyle(this, getStyle());
			if(what == 4)
			{
				listMenu = UtilMenu.getMenuInfo(contentID);
				if(listMenu != null && listMenu.size() > 0)
				{
					initList();
					initLeftMenu();
				}
				initKeyBoard();
			}
			break;
		}
		if(!isSetListAdapter)
		{
			isSetListAdapter = true;
			listData.setAdapter(mAdapterRainbow);
		}
		if(what == 2)
			mAdapterRainbow.setPromtText("暂无已唱歌曲");
	}
	
	private void searchSinger(String key, int page)
	{
		UtilThread.runThread(new ThreadSearchSinger(getWindowActivity(), this, key, "3", contentID, page, mAdapterRainbow.getPageSize()));
	}
	
	private void searchSingerSong(int page)
	{
		UtilThread.runThread(new ThreadSearchSingerSong((BaseFragmentActivity)getActivity(), this, contentID, "3", page, mAdapterRainbow.getPageSize()));
	}
	
	private void searchSong(String key, int page)
	{

		 UtilLog.printLog("FragmentKtvXg searchSong:" + contentID);
		 UtilLog.printLog("FragmentKtvXg searchSong keyWord :" + key);
		 UtilLog.printLog("FragmentKtvXg searchSong listMenu :" + listMenu);
		// An empty keyword with no left menu and a known group loads the full group from page 1,
		// not a keyword search.
		if( TextUtils.isEmpty(key) && (listMenu == null || listMenu.size() == 0) && ! TextUtils.isEmpty(contentID)  )
		{
			// Resetting the page here means a page turn with an empty keyword still reloads page
			// 1.
			currentPage = 1;
			((ActivityPlayer)getActivity()).loadFullData(contentID, currentPage, mAdapterRainbow.getPageSize());
		}
		else
		{
			String requestContentId = contentID;
			if(listMenu == null || listMenu.size() == 0)
				requestContentId = "";
			// Without a left menu the search is not limited to a group, so an empty id is sent.
			UtilThread.runThread(new ThreadSearchSong(getWindowActivity(), this, key, requestContentId, "3", page, mAdapterRainbow.getPageSize()));
		}
	}

	/**
	 * The arrow buttons page without animation, since they leave typeChangePage at 0. Nothing
	 * happens at either end.
	 */
	@Override
	public void onClick(View view) {
		switch(view.getId())
		{
		case R.id.list_music_next:
			if(currentPage < countPage){
					mAdapterRainbow.setLoadingViewVisibility(View.VISIBLE);
					currentPage++;
					getData();
			}
			break;
		case R.id.list_music_up:
			if(currentPage > 1){
					mAdapterRainbow.setLoadingViewVisibility(View.VISIBLE);
					currentPage--;
					getData();
			}
			break;
		case R.id.bt_exit:
			((ActivityPlayer) getActivity()).exitFragment(viewResourceID);
			break;
		case R.id.bt_dgt:
			((ActivityPlayer) getActivity()).showDgt(2);
			break;
		case R.id.bt_confirm:
			((ActivityPlayer)getActivity()).exitPlayer();
			break;
		case R.id.bt_cancel:
			((ActivityPlayer)getActivity()).exitRecommendFragment();
			break;
		}
		
	}

	@Override
	public void setJC(int what, JC data) {
		switch(what)
		{
		case 110:
		case 1019:
		case 1020:
		case 1023:
			dataJC = data;
			mHandler.sendEmptyMessage(what);
			break;
		case 1008:
			
			if(UtilHttpResponse.isAvaliable(data))
			{
				// A group reply is stored only when its req_group id matches contentID. The code
				// is posted either way, so the handler then checks whatever dataJC holds.
				if(data.get("req_group").get("id").equals(contentID))
					dataJC = data;
			}
			mHandler.sendEmptyMessage(what);
			break;
		// A stale search reply is neither stored nor posted. A failed one for the keyword in the
		// box is, so the handler shows the prompt and a page turn's key block is released.
		case 1009:
		case 1010:
			// ignore results of a keyword that is no longer in the search box
			InfoBase mInfoBase = data.get("req_search");
			if(mInfoBase != null && mInfoBase.get("keyword").equals(etSearch.getText().toString()))
			{
				dataJC = data;
				mHandler.sendEmptyMessage(what);
			}
			break;	
		case 1018:
			mHandler.sendEmptyMessage(what);
			break;
		}
	}
	
	@Override
	public int getCircleBorderSize() {
		return 33;
	}

	/**
	 * False while a key-driven page turn waits for its reply and animation; onKey then swallows
	 * down and up events.
	 */
	private boolean isAnimationFinish = true;
	// 1 = paging forward, 2 = paging back, 0 = no page animation
	private int typeChangePage = 0;
	
	/**
	 * Animation targets, rebuilt by the handler for each animated turn.
	 */
	AnimationHistoryMusic1 mAnimationHistoryMusic1 = null;
	AnimationHistoryMusic1 mAnimationHistoryMusic2 = null;
	AnimationHistoryMusic2 mAnimationHistoryMusic4 = null;
	
	@Override
	public boolean onKey(View view, int i, KeyEvent keyevent) 
	{
		if(!isAnimationFinish &&
				(keyevent.getAction() == KeyEvent.ACTION_DOWN || keyevent.getAction() == KeyEvent.ACTION_UP))
			return true;
		if(listData != null && listData.isShown() && mAdapterRainbow != null)
		{
			if(mAdapterRainbow instanceof AdapterMusicList)
			{
				if(keyevent.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN)
				{
					// Only ACTION_DOWN turns the page; the matching ACTION_UP on the last item
					// falls through to super.onKey.
					if(mAdapterRainbow.getPositionFocus() == mAdapterRainbow.getDataSize() - 1)
					{
						if(keyevent.getAction() == KeyEvent.ACTION_DOWN)
						{
							if(currentPage < countPage && isAnimationFinish){
								mAdapterRainbow.setLoadingViewVisibility(View.VISIBLE);
								currentPage++;
								getData();
								
								typeChangePage = 1;
								isAnimationFinish = false;
								setAnimationFinish(isAnimationFinish);
								return true;
							}
							else
								return false;
						}
					}
				}
				else if(keyevent.getAction() == KeyEvent.ACTION_DOWN && keyevent.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP)
				{
					if(mAdapterRainbow.getPositionFocus() == 0)
					{
					
						if(currentPage > 1 && isAnimationFinish){
							mAdapterRainbow.setLoadingViewVisibility(View.VISIBLE);
							currentPage--;
							getData();
							
							typeChangePage = 2;
							isAnimationFinish = false;
							setAnimationFinish(isAnimationFinish);
							return true;
						}
						else
							return false;
					}
						
				}
			}
			else if(mAdapterRainbow instanceof AdapterGrid)
			{
				if(keyevent.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN)
				{
					if(keyevent.getAction() == KeyEvent.ACTION_DOWN && 
							((AdapterGrid)mAdapterRainbow).isLastRow())
					{
						if(currentPage < countPage && isAnimationFinish){
							mAdapterRainbow.setLoadingViewVisibility(View.VISIBLE);
							currentPage++;
							getData();
							
							typeChangePage = 1;
							isAnimationFinish = false;
							setAnimationFinish(isAnimationFinish);
							return true;
						}
						else
							return false;
					}
				}
				else if(keyevent.getAction() == KeyEvent.ACTION_DOWN && keyevent.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP)
				{
					if(((AdapterGrid)mAdapterRainbow).isFirstRow())
					{
						if(currentPage > 1 && isAnimationFinish){
							mAdapterRainbow.setLoadingViewVisibility(View.VISIBLE);
							currentPage--;
							getData();
							typeChangePage = 2;
							
							isAnimationFinish = false;
							setAnimationFinish(isAnimationFinish);
							return true;
						}
						else
							return false;
					}
				}
			}
		}
		return super.onKey(view, i, keyevent);
	}
	
	@Override
    public boolean onBackClcik() {
        if (mView != null && mView.isShown()) {
            if (mView.getParent() != null && ((View) mView.getParent()).isShown()) {
            	return ((ActivityPlayer) getActivity()).backToUpFragment(viewResourceID);
            }
        }
        
        return false;
    }

	@Override
	public void backToTop() {
		if(lastFocusView != null)
			lastFocusView.requestFocus();
	}

	@Override
	public void onExit() {
		// Remembers the focused child so backToTop can restore it when the fragment is shown
		// again.
		lastFocusView = mView.findFocus();
	}
	
	/**
	 * The up arrow, when showing, is the focus target from both sides. Otherwise the left menu's
	 * focus view is returned, or 0 without a menu.
	 */
	@Override
	public int getLeftFocusID() {
		if(viewUp.isShown())
			return viewUp.getId();
		return mAdapterLeftMenu != null ? mAdapterLeftMenu.getFocusViewID() : 0;
	}
	
	@Override
	public int getRightFocusID()
	{
		if(viewUp.isShown())
			return viewUp.getId();
		return mAdapterRainbow != null ? mAdapterRainbow.getFirstFocus() : 0;
	}

	@Override
	public int getTopFocusID() {
		return 0;
	}

	@Override
	public int getBottomFocusID() {
		return 0;
	}

}
