/*
 * Shows a paged song list and a singer grid, filled either from an on-screen keyboard search or
 * from a category picked elsewhere. onCreate reads the intent into template ids, a category type
 * (ctype) and a request type, then builds the views. Once AppData reports the app started and the
 * config fetched, onVisibleDo requests the style templates; this happens in onResume, or when code
 * 103 reaches updateData. Results come back through setJC, which keeps the JC in a field and posts
 * its type code to mHandler, so updateData applies it on the handler's thread. Whichever of the
 * two lists is shown decides where keystrokes, paging clicks and search results go.
 */
package com.solralin;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.raltaria.AnimationCircleMove;
import com.beans.InfoBase;
import com.interfaces.InterfaceAnimation;
import com.interfaces.InterfaceFocusManager;
import com.utils.ChineseToAbc;
import com.utils.JC;
import com.utils.UtilNetWork;
import com.utils.UtilShowToast;
import com.utils.UtilString;
import com.utils.UtilTextView;
import com.priletec.ValueStatic;
import com.view.ListTv;

import java.util.ArrayList;
import java.util.HashMap;

import rainbow.adapter.AdapterGrid;
import rainbow.adapter.AdapterLeftMenu;
import rainbow.adapter.AdapterMusicList;
import rainbow.adapter.AdapterRainbow;
import rainbow.adapter.AdapterSearchKey;
import rainbow.core.AppData;
import rainbow.core.AppSkin;
import rainbow.interfaces.InterfaceFocusID;
import rainbow.interfaces.InterfaceLeftTitle;
import rainbow.interfaces.InterfaceList;
import rainbow.interfaces.InterfaceSearch;
import rainbow.listener.OnFocusSearchCheck;
import rainbow.thread.ThreadGetFullList;
import rainbow.thread.ThreadGetStyle;
import rainbow.thread.ThreadLogSender;
import rainbow.thread.ThreadSearchInit;
import rainbow.thread.ThreadSearchSinger;
import rainbow.thread.ThreadSearchSong;
import rainbow.thread.ThreadVitamioInit;
import rainbow.util.UtilChannel;
import rainbow.util.UtilFoward;
import rainbow.util.UtilHttpResponse;
import rainbow.util.UtilInfo;
import rainbow.util.UtilMenu;
import rainbow.util.UtilPath;
import rainbow.util.UtilThread;
import rainbow.util.UtilTitle;

/**
 * Serves as the InterfaceList sink that receives JC results through setJC, and as the
 * InterfaceFocusID provider that gives adapters the view ids to move focus to at the list edges.
 */
public class ActivitySearchTest extends BaseActivityRainbow implements
		InterfaceAnimation, InterfaceList, InterfaceFocusID {

	/**
	 * Reallocated with six empty slots each time initContentView runs; because it is static, every
	 * instance shares the latest array.
	 */
	public static Integer[] heightList;

	/**
	 * 获取标签类型
	 */
	InfoBase infoSingerStyle;
	InfoBase infoSongStyle;
	private boolean isGetConfig;

	/**
	 * page1 and page2 get the page-arrow images, and pageGroup is resized around the page label
	 * after every result.
	 */
	View page1, page2, pageGroup;
	/**
	 * 歌曲和歌手的模板
	 */
	String styleSinger, styleSong;
	/**
	 * Taken from the template's "cdesc"; it reaches tvTitle only when the template's p_elems
	 * contains "1".
	 */
	String title;

	/**
	 * Latest accepted song result; updateData(1009) reads it.
	 */
	JC musicJC;

	View viewPage;

	private boolean isStartUp;
	
	final int styleGetSingerStyle = 1;
	
	final int styleGetSongStyle = 2;
	
	/**
	 * appendSearch refuses more input once the shown field holds this many characters, and shows a
	 * toast instead.
	 */
	int maxLength = 15;
	
	/**
	 * Index 0 is the song list adapter (AdapterMusicList) and index 1 the singer grid
	 * (AdapterGrid); the indices match arrayList, and the loops over both rely on that pairing.
	 */
	AdapterRainbow[] adapterArray = new AdapterRainbow[2];

	ListTv[] arrayList = new ListTv[2];
	
	AnimationCircleMove mAnimationCircleMove = null;

	/**
	 * Design-unit sizes that setPageStyle scales by bsWidth to place the up arrow left of the
	 * list: with bsWidth 1 and a list x of 433, leftMargin = 433 - (14 + 46) = 373.
	 */
	int arrowMargin = 14;
	
	int arrowWidth = 46;

	
	/**
	 * Default list origins, overwritten by the template's x0/y0 times the screen scale when code
	 * 1003 or 1004 is handled.
	 */
	int listSongX = 433;
	
	int listSongY = 133;
	
	int listSingeX = 433;
	
	int listSingerY = 133;
	
	/**
	 * Both are scaled once in onCreate and then size the page group as 2*pageMargin + label width
	 * + 2*pageImgWidth; at scale 1 with a 60 px label that is 40 + 60 + 128 = 228.
	 */
	int pageMargin = 20;
	
	int pageImgWidth = 64;
	
	
	int songPageWidth=0;
	
	int singerPageWidth=0;

	
	TextView tvPage = null;
	
	View viewUp, viewNext;
	
	//歌手搜索结果
	JC singerJC = null;
	//歌手模板
	JC jcSingerStyle = null;
	//歌曲模板
	JC jcSongStyle = null;

	/**
	 * Slot 0 is the song input and slot 1 the singer input. Both stay null until produceKeyBorad
	 * runs, and with keyboard types 2 and 3 both slots end up holding the same edit_search_song
	 * view.
	 */
	EditText[] etSearchArray = new EditText[2];
	
	View viewContent = null;
	
	ViewGroup	groupKeyBorad=null;
	
	View viewCheckGroup = null;
	
	/**
	 * Filled only for keyboard type 1, the layout that has the song/singer toggle.
	 */
	TextView[] tvCheckArray = new TextView[2];

	int currentSearchType = 1;
	
	/**
	 * Makes onVisibleDo request the templates only once; every later call only refreshes the song
	 * adapter's favourites.
	 */
	boolean isFirst=true;
	
	/**
	 * Page numbers start at 1. Each count is ceil(total / page size) from the last result and is
	 * reset to 1 when a result is empty.
	 */
	int songCurrentPage = 1, songCountPage = 1;

	int singerCurrentPage = 1, singerCountPage = 1;
	
	/**
	 * The "current/count页" labels are kept per list, so setPageStyle can restore the right label
	 * when the lists are switched.
	 */
	String songPageStr="",singerPageStr="";
	
	/**
	 * 是否已获取数据
	 */
	boolean isGetSinger=false,isGetSong=false,isGetTemplate=false,isGetList=false;

	/**
	 * 1 is the left keyboard with the song/singer toggle, 2 the left keyboard without it, and 3
	 * the right keyboard. requestData sets 1; a template's p_elems "2" sets 3 and "5" sets 2.
	 */
	int keyBoardWhat=1;
	
	/**
	 * Category id from the second part of the intent's contentID. It is the key for mapData, the
	 * id sent with searches, and refreshData replaces it.
	 */
	String contentID="";
	/**
	 * 0 means keyboard search. In requestData, 1 and 2 load a song template, and 3 and 4 load a
	 * singer template.
	 */
	int ctype=0;
	

	AdapterLeftMenu mAdapterLeftMenu = null;

	ListTv listLeftTitle = null;

	TextView tvTitle = null;


	/**
	 * setTitleIcon applies only the first template that reaches it; later ones are ignored.
	 */
	boolean isSetTitle=false;


	View viewBg =null;

	
	/**
	 * Set once the side menu is built. It also switches on caching of first-page results that have
	 * no keyword.
	 */
	boolean isSetMenuAdapter=false;


	ArrayList<InfoBase> listMenu = null;
	
	View viewParent=null;

	/**
	 * 1 for ctype 1 or 3, 3 for ctype 2 or 4, and 0 otherwise; it is sent as a string with every
	 * keyword search.
	 */
	int requestType=0;
	
	/**
	 * First-page category results keyed by contentID. refreshData shows a cached entry without a
	 * new request.
	 */
	HashMap<String, JC> mapData=new HashMap<String, JC>();
	
	/**
	 * p_type from the singer template's para, clamped to 0 or more, then passed to
	 * AdapterGrid.setStyle.
	 */
	int singerCtype=0;
	
	
    /**
     * [0] is the template id and [1] the second id. getIdPage returns [1], or null when there are
     * fewer than two parts.
     */
    String[] dataArray = null;

    HashMap<Integer, String> mapRequestData=new HashMap<Integer, String>();

	/**
	 * Created during construction, so it is bound to the looper of the thread that builds the
	 * activity; every posted code goes straight to updateData.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			updateData(msg.what);
		}
	};

	boolean isInitLoing = false;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Scaled here once per instance, because the fields start from their initializers on each
		// creation.
		pageMargin=(int) (pageMargin*ValueStatic.bsWidth);
		pageImgWidth=(int) (pageImgWidth*ValueStatic.bsWidth);
		// initLogin must run first so AppData is set up. requestData must come before
		// initContentView, which branches on ctype. finish() in requestData does not stop
		// initContentView from running.
		initLogin();
		requestData();
		initContentView();	
	}

	/**
	 * 登录
	 */
	private void initLogin() {
		// Runs the process-wide startup only when neither flag is set; setting isAppStart below
		// keeps later instances from repeating it.
		if (!AppData.isAppStart && !AppData.isLogin) {

			UtilInfo.clearAllData();
			AppData.urlIndex = getResources().getString(R.string.server_url);// 首页地址

			AppData.isAppStart = true;
			
			if (!AppData.isLogOnLine) {
				new ThreadLogSender().start();// 日志发送
			}
			((MyApplication) getApplicationContext()).initConfig();
			// Platform is set from the build or channel checks; with neither match it keeps its
			// existing value.
			if (AppData.isAnHuiVersion) {
				AppData.Platform = "4";
			} else if (UtilChannel.isTCL()) {
				AppData.Platform = "5";
			}
			// 初始化Vitamio引擎
			new ThreadVitamioInit(this).start();

			// 点歌台初始化
			UtilThread.runThread(new ThreadSearchInit(this, this));
		}
	}
	/**
	 *请求数据
	 */
	private void requestData() {
		//拿到分类类型
		 ctype = getIntent().getIntExtra("ctype", 0); 
        //拿到传过来的模板
        String contentID=getIntent().getStringExtra("contentID");
        //判断拿到的数据，是不是空的，如果是空的，就从AppData里面
        if(UtilString.isEmpty(contentID)){
	          //如果分类传过来是空的就说明是语音或者 键盘模糊搜索
        	 String data = getIntent().getStringExtra("data");
				//设置数据，然后下面请求模板的什么时候判断是否为空的时候调用.
				AppData.setVoiceData(data);
	        // With no contentID extra, the song/singer pair comes from AppData's search styles.
	        dataArray = new String[2]; 
			dataArray[0] = AppData.styleSearchSong;
			dataArray[1] = AppData.styleSearchSinger;
			
			// If either style is missing, both are replaced by the fixed default pair.
			if(UtilString.isEmpty(dataArray[0]) || UtilString.isEmpty(dataArray[1])){  //模糊搜索时 给个默认的
				dataArray[0]="40005";
				dataArray[1]="30007";
		 }
        }else{
            //如果分类传过来的不是分类，就说明是 歌曲排行 或者歌手排行，将他们的模板 拆分
        	dataArray=contentID.split(",");
        }

      	// For example "X,Y" splits into two parts, while an id with no comma gives one part, and
      	// the activity finishes.
      	if (dataArray.length > 1) {
      		//如果是键盘搜索这里是0,说明是键盘搜索
			if (ctype == 0) {
				keyBoardWhat = 1;
			    // The pair is "song,singer", as built above (and by the callers of UtilFoward.showSearch).
			    styleSong=dataArray[0];
			    styleSinger=dataArray[1];
			} else {
				//保存通过一级分类 点击进来的数据
				 ctype = getIntent().getIntExtra("ctype", 1);

            	//如果分类是1或者2证明是歌曲
				if (ctype==1||ctype==2) {
					//设置歌曲模板
					styleSong=dataArray[0];
				}else {
					styleSinger=dataArray[0];
				}
				this.contentID=dataArray[1];
			}
			// ctype 0 matches neither branch, so requestType stays 0 for keyboard search.
			if (ctype == 1||ctype==3) {
				requestType=1;
			} else if (ctype == 2||ctype==4) {
				requestType=3;
			}
		} else {
			finish();
		}
	}


	private void initContentView() {
		// Pairs view ids with skin image entries and is set before initViewAuto is called.
		viewData=new Object[][]{
				{R.id.bt_music_list_move,AppSkin.PIC_CIRCLE[0]},
				{R.id.img_bg,AppSkin.mainPath[0]}
		};
		initViewAuto(R.layout.activity_search_global);
		//初始化左右旋转动画
		viewParent = (View) findViewById(R.id.rela_global_search);
		viewCircle = (Button)findViewById(R.id.bt_music_list_move);
		listLeftTitle = (ListTv) findViewById(R.id.list_left_title);
		tvPage=(TextView)findViewById(R.id.tv_page);
		tvTitle = (TextView) findViewById(R.id.txt_rela_title);
		viewBg= (View) findViewById(R.id.img_content_bg);
		page1 = findViewById(R.id.img_page1);
		page2 = findViewById(R.id.img_page2);
		pageGroup = (View)findViewById(R.id.rela_page_group);
		viewPage=(View)findViewById(R.id.rela_page);
		this.groupKeyBorad= (ViewGroup) findViewById(R.id.view_keyboard);
		// A ViewGroup skips its own drawing by default; clearing that flag lets pageGroup redraw
		// when it is invalidated after a resize.
		pageGroup.setWillNotDraw(false);

		viewUp = (View) findViewById(R.id.list_music_up);
		viewNext = (View) findViewById(R.id.list_music_next);
		viewUp.setOnClickListener(this);
		viewNext.setOnClickListener(this);

		int fontSize=UtilTextView.getFixTextSize(
				(int) (40 * ValueStatic.bsHeight), (int) (3 * ValueStatic.bsHeight));

		setBitmap(viewUp, new Object[]{AppSkin.musicListInfo[0],AppSkin.musicListInfo[1]});
		setBitmap(viewNext, new Object[]{AppSkin.musicListInfo[2],AppSkin.musicListInfo[3]});
		setBitmap(page1, AppSkin.musicListInfo[5]);
		setBitmap(page2, AppSkin.musicListInfo[4]);
		tvPage.setTextColor
		(Color.parseColor((String) AppSkin.musicPageColor[0]));

		// Only keyboard search sets the title and background here; category modes get them from
		// the template in updateData.
		if (ctype == 0) {
			UtilTitle.setLeftTopTitle(this, 0);

			setBitmap(viewBg, AppSkin.searchKeyPath[7]);
		}


		tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);

		arrayList[0] = (ListTv) findViewById(R.id.list_search_music);
		arrayList[1] = (ListTv) findViewById(R.id.list_search_singer);

		heightList = new Integer[6];
		viewContent = (View) findViewById(R.id.rela_content);

		// The layout root is cast to InterfaceFocusManager, so it must implement that interface or
		// the cast throws.
		adapterArray[0] = new AdapterMusicList(this, this, (InterfaceFocusManager) viewParent, 0);
		adapterArray[1] = new AdapterGrid(this, this, (InterfaceFocusManager) viewParent);

		// Relies on arrayList and adapterArray both having two entries in the same order.
		for (int i = 0; i < arrayList.length; i++) {
		    adapterArray[i].setInterfaceFocus(this);
		    arrayList[i].setAdapter(adapterArray[i]);
		}
	}
	/**
	 * 设置侧边栏数据
	 * @param listMenu
	 */
	private void produceMenuList(ArrayList<InfoBase> listMenu) {
		// Its focus-loss callback does nothing.
		InterfaceLeftTitle mInterfaceLeftTitle = new InterfaceLeftTitle() {
			@Override
			public void onLeftTitleLossFocus() {

			}
		};
		//将侧边栏设置到adapter里面
		if (listMenu != null && listMenu.size() > 0) {
			mAdapterLeftMenu = new AdapterLeftMenu(this,
					mInterfaceLeftTitle, (InterfaceFocusManager) viewParent,
					listMenu, contentID, this,true);
			mAdapterLeftMenu.setInterfaceFocus(this);
			listLeftTitle.setAdapter(mAdapterLeftMenu);
		}
	}


	InterfaceSearch mInterfaceSearch;
	/**
	 * 初始化键盘
	 * 
	 */
	private void produceKeyBorad() {
		View keyBoradView=null;
		AdapterSearchKey adapterSearchKey = null; 
		ListTv	listKey =null;
		//判断键盘类型
		switch (keyBoardWhat) {
		case 1:
		case 2:
			//初始化键盘样式
			 keyBoradView=this.getLayoutInflater().inflate(R.layout.layout_left_keyboard, null);
			 viewCheckGroup=keyBoradView.findViewById(R.id.group_type);
			 adapterSearchKey = new AdapterSearchKey(this, mInterfaceSearch,1);
			 listKey = (ListTv) keyBoradView.findViewById(R.id.list_search_key);
			// Type 2 hides the song/singer toggle and pulls the key list up to a 10-unit top
			// margin.
			if(keyBoardWhat==2){
				this.etSearchArray[1]=(EditText)keyBoradView.findViewById(R.id.edit_search_song);
				viewCheckGroup.setVisibility(View.GONE);
				ViewGroup.MarginLayoutParams paramsListTv = (ViewGroup.MarginLayoutParams) listKey.getLayoutParams();
				paramsListTv.topMargin=(int) (10* ValueStatic.bsHeight);
				listKey.setLayoutParams(paramsListTv);
			}else{
				// Type 1 starts with songs selected: the song toggle gets icon [5], the singer
				// toggle icon [3] and cannot take focus.
				this.tvCheckArray[0]=(TextView) keyBoradView.findViewById(R.id.checkSong);
				this.etSearchArray[1]=(EditText)keyBoradView.findViewById(R.id.edit_search_singer);
				this.tvCheckArray[1]=(TextView) keyBoradView.findViewById(R.id.checkSinger);
				UtilTextView.setDrawable(this,this.tvCheckArray[0],(int) (18*ValueStatic.bsWidth), (int) (18*ValueStatic.bsWidth), AppSkin.searchKeyPath[5], 10, 1);
				UtilTextView.setDrawable(this,this.tvCheckArray[1],(int) (18*ValueStatic.bsWidth), (int) (18*ValueStatic.bsWidth), AppSkin.searchKeyPath[3], 10, 1);
				this.tvCheckArray[1].setFocusable(false);
				OnFocusSearchCheck mOnFocusSearchCheck=new OnFocusSearchCheck(this,mInterfaceSearch,(InterfaceFocusManager)viewParent);
				this.tvCheckArray[0].setOnFocusChangeListener(
						mOnFocusSearchCheck);
				this.tvCheckArray[1].setOnFocusChangeListener(
						mOnFocusSearchCheck);
			}
			// -2 is WRAP_CONTENT for both width and height.
			ViewGroup.MarginLayoutParams params=new FrameLayout.LayoutParams(-2, -2);
			params.leftMargin=(int) (60*ValueStatic.bsWidth);
			params.topMargin=(int) (134*ValueStatic.bsHeight);
			keyBoradView.setLayoutParams(params);
			break;
		case 3:
			 keyBoradView=this.getLayoutInflater().inflate(R.layout.layout_right_keyboard, null);
			this.etSearchArray[1]=(EditText)keyBoradView.findViewById(R.id.edit_search_song);
			 listKey = (ListTv) keyBoradView.findViewById(R.id.list_search_key);
			 adapterSearchKey = new AdapterSearchKey(this, mInterfaceSearch,2);
			 ViewGroup.MarginLayoutParams params2=new FrameLayout.LayoutParams(-2, -2);
			params2.leftMargin=(int) (440*ValueStatic.bsWidth);
			params2.topMargin=(int) (120*ValueStatic.bsHeight);
			keyBoradView.setLayoutParams(params2);
			 // In singer categories the single field shows the singer hint.
			 if(ctype==3||ctype==4){
				 this.etSearchArray[1].setHint(this.getString(R.string.str_search_hint_singer));
				}
			break;
		}
		// Slot 0 is always edit_search_song, so the loop below styles one or two distinct fields.
		this.etSearchArray[0]=(EditText)keyBoradView.findViewById(R.id.edit_search_song);
		for (int i = 0; i < this.etSearchArray.length; i++) {
			if(this.etSearchArray[i]!=null){
				this.etSearchArray[i].setTextSize(TypedValue.COMPLEX_UNIT_PX,
						adapterSearchKey.getFontSize());
				etSearchArray[i].setPadding((int) (20*ValueStatic.bsWidth), 0, 0, 0);
			}
		}
		listKey.setAdapter(adapterSearchKey);
		// Only the left keyboards put focus on their first key when built.
		if(keyBoardWhat==2||keyBoardWhat==1){
			adapterSearchKey.requestFocusByPosition(0);
		}
		View iconSearch= keyBoradView.findViewById(R.id.img_search_icon);
		setBitmap(iconSearch, AppSkin.searchKeyPath[2]);
		this.groupKeyBorad.addView(keyBoradView);
	}
	/**
	 * 初始化键盘数据
	 */
	private void initKeyBoardData() {
		// Must assign the callbacks before produceKeyBorad, which hands them to the key adapter
		// and the toggle listener.
		mInterfaceSearch=new InterfaceSearch() {
			
			@Override
			public void switchSelect(int type) {
				// Acts only when the target list is hidden, so choosing the current list again
				// starts no new search. Type 1 means songs and any other value means singers.
				if (type == 1) {
					if (!arrayList[0].isShown()) {
						etSearchArray[1].setVisibility(View.GONE);
						arrayList[1].setVisibility(View.GONE);
						arrayList[0].setVisibility(View.VISIBLE);
						etSearchArray[0].setText("");
						etSearchArray[0].setVisibility(View.VISIBLE);
						searchSong(etSearchArray[0].getText().toString(),1);
					}
				} else {
					if (!arrayList[1].isShown()) {
						etSearchArray[0].setVisibility(View.GONE);
						arrayList[0].setVisibility(View.GONE);
						arrayList[1].setVisibility(View.VISIBLE);
						etSearchArray[1].setText("");
						// The singer input is refilled from pending voice data; the song side
						// always starts empty.
						if(AppData.isHaveSearchData()){
							etSearchArray[1].setText(AppData.getVoiceData());
						}
						etSearchArray[1].setVisibility(View.VISIBLE);
						searchSinger(etSearchArray[1].getText().toString(),1);
					}
				}
				setPageStyle();
			}

			@Override
			public void delSearchStr() {
				// An empty field is left alone; otherwise one character is removed and page 1 is
				// searched again.
				int index=getShowIndex();
				String str = etSearchArray[getShowIndex()].getText().toString();
				if (str.length() > 0) {
					etSearchArray[index].setText(str.substring(0,
							str.length() - 1));
					if(index==1){
						searchSinger(etSearchArray[index].getText().toString(),1);
					}else{
						searchSong(etSearchArray[index].getText().toString(),1);
					}
				}
			}

			@Override
			public void clearSearch() {
				int index=getShowIndex();
				// Only a non-empty field is cleared and searched again with an empty keyword.
				if (etSearchArray[index].getText().toString()
						.length() > 0) {
					etSearchArray[getShowIndex()].setText("");
					if(index==1){
						searchSinger(etSearchArray[index].getText().toString(),1);
					}else{
						searchSong(etSearchArray[index].getText().toString(),1);
					}
				}
			}

			@Override
			public void switchSearchGroup(String content) {
				
			}

			@Override
			public void appendSearch(String str) {
				int index=getShowIndex();
				if (etSearchArray[index].getText().toString()
						.length() < maxLength) {
					etSearchArray[index].append(str);
					if(index==1){
						searchSinger(etSearchArray[index].getText().toString(),1);
					}else{
						searchSong((etSearchArray[index].getText().toString()),1);
					}
				} else {
					UtilShowToast.showError(ActivitySearchTest.this, "超过输入限制");
				}
			}

			@Override
			public void setSearchStr(String str) {
				// Expects "type,text": "2" shows songs and "1" shows singers, with the text passed
				// through ChineseToAbc.toSzm and uppercased. Input without a comma is ignored, and
				// any exception is printed and dropped.
				if(!UtilString.isEmpty(str)){
					String[] strArray=str.split(",");
					if(strArray.length>1){
						try {
							String search = ChineseToAbc.toSzm(strArray[1]).toUpperCase();
							if(strArray[0].equals("2")){
								etSearchArray[1].setVisibility(View.GONE);
								arrayList[1].setVisibility(View.GONE);
								arrayList[0].setVisibility(View.VISIBLE);
								etSearchArray[0].setText(search);
								etSearchArray[0].setVisibility(View.VISIBLE);
								UtilTextView.setDrawable(ActivitySearchTest.this,tvCheckArray[0],(int)(18*ValueStatic.bsWidth),(int)(18*ValueStatic.bsWidth), AppSkin.searchKeyPath[5],10, 1);
					            UtilTextView.setDrawable(ActivitySearchTest.this,tvCheckArray[1],(int)(18*ValueStatic.bsWidth),(int)(18*ValueStatic.bsWidth), AppSkin.searchKeyPath[3], 10, 1);
								searchSong(etSearchArray[0].getText().toString(),1);

								tvCheckArray[1].setFocusable(false);
								tvCheckArray[0].setFocusable(true);
							}else if(strArray[0].equals("1")){
								etSearchArray[0].setVisibility(View.GONE);
								arrayList[0].setVisibility(View.GONE);
								arrayList[1].setVisibility(View.VISIBLE);
								etSearchArray[1].setText(search);
								etSearchArray[1].setVisibility(View.VISIBLE);
								UtilTextView.setDrawable(ActivitySearchTest.this,tvCheckArray[0],(int)(18*ValueStatic.bsWidth),(int)(18*ValueStatic.bsWidth), AppSkin.searchKeyPath[3],10, 1);
								UtilTextView.setDrawable(ActivitySearchTest.this,tvCheckArray[1],(int)(18*ValueStatic.bsWidth),(int)(18*ValueStatic.bsWidth), AppSkin.searchKeyPath[5], 10, 1);
								searchSinger(etSearchArray[1].getText().toString(),1);
								tvCheckArray[1].setFocusable(true);
								tvCheckArray[0].setFocusable(false);
							}
							setPageStyle();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
		};
		produceKeyBorad();
	}
	
	public InterfaceSearch getmInterfaceSearch() {
		return mInterfaceSearch;
	}
	
	/**
	 * isShown is false until the list and all its ancestors are visible and attached, so before
	 * that this returns 1.
	 */
	private int getShowIndex() {
		int index=0;
			if (arrayList[0].isShown()) {
				 index=0;
			} else {
				 index=1;
			}
		return index;
	}


	@Override
	protected void onResume() {
		super.onResume();
		if(AppData.isAppStart&&AppData.isGetConfig){
			// The config may have come in after onCreate read it, before its 103 is handled.
			requestData();
			onVisibleDo();
		}
		// Pending voice data is applied again on every resume, but only after the keyboard
		// callbacks exist.
		if(AppData.isHaveSearchData()){
			//这里onNewIntent和mInterfaceSearch(初始化,)是同时执行的。所以有时的赋值等于空引起的报错。
			if(mInterfaceSearch!=null){
				mInterfaceSearch.setSearchStr(AppData.getVoiceData());
			}
		}
	}

	private void onVisibleDo() {
		if(isFirst){
		//这是模板通过模板数据请求获取MenuInfo
			isFirst=false;
	         // ctype 0 builds the keyboard at once and requests both templates ("7" for songs, "8"
	         // for singers). Categories request one template, and their keyboard waits for the
	         // template's p_elems.
	         switch (ctype) {
			case 0:
				initKeyBoardData();
				UtilThread.runThread(new ThreadGetStyle(this, new String[] { "7","8" },
						new String[] { styleSong, styleSinger }));
				break;
			case 1:
			case 2:
				UtilThread.runThread(new ThreadGetStyle(this, new String[] { "7"},
						new String[] { styleSong}));
				break;
			case 3:
			case 4:
				arrayList[0].setVisibility(View.GONE);
				arrayList[1].setVisibility(View.VISIBLE);
				UtilThread.runThread(new ThreadGetStyle(this, new String[] {"8"},
						new String[] { styleSinger}));
				break;
			}
		}else{
			//当切换分类的时候调用
			if(arrayList[0]!=null&&adapterArray[0]!=null){
				// On later visits only the song adapter's favourite markers are refreshed.
				adapterArray[0].updateDataForSc();
			}
		}
	}



	@Override
	public int getCircleBorderSize() {
		return 33;
	}

	@Override
	public void setJC(JC mJC) {

	}

	@Override
	public void setJC(int type, JC mJC) {
		// Template results are stored, and 1000 clears isStartUp; each of these then falls through
		// to post its code.
		switch (type) {
		case 1000:
			isStartUp = false;
			break;
		case 1003:
			jcSongStyle = mJC;
			break;
		case 1004:
			jcSingerStyle = mJC;
			break;
		case 1008:

			// A plain result goes to whichever list is shown and is posted as 1009 or 1010.
			if (arrayList[0] != null && arrayList[0].isShown()) {
				musicJC = mJC;
				mHandler.sendEmptyMessage(1009);
			} else {
				singerJC = mJC;
				mHandler.sendEmptyMessage(1010);
			}
			return;

		case 1009:
			if (UtilHttpResponse.isAvaliable(mJC)) { // 有歌曲
				InfoBase mInfoBase = mJC.get("req_search");
				// Accepted only if the request keyword equals the current input. A reply for "A"
				// that arrives after the user typed "AB" is dropped, so stale keystroke results
				// never replace newer ones.
				if(mInfoBase!=null&&mInfoBase.get("keyword").equals(etSearchArray[0].getText().toString())){
					musicJC = mJC;
					mHandler.sendEmptyMessage(type);
				}
			}
			return;
		case 1010:
			if (UtilHttpResponse.isAvaliable(mJC)) { // 有歌手
				InfoBase mInfoBase = mJC.get("req_search");
				if(mInfoBase!=null&&mInfoBase.get("keyword").equals(etSearchArray[1].getText().toString())){
					singerJC = mJC;
					mHandler.sendEmptyMessage(type);
				}
			}
			return;
		default:
			break;
		}
		mHandler.sendEmptyMessage(type);
	}

	private void setTitleIcon(InfoBase tInfoBase) {
		// Applies only to the first template that arrives.
		if (!isSetTitle) {
			isSetTitle=true;
			tInfoBase.get("para");
			InfoBase mInfoBase=null;
			String para= tInfoBase.get("para");
			// 判断是否需要设置标题样式
			if(!TextUtils.isEmpty(para)){
				mInfoBase = InfoBase.toInfoBase("para", para);
			}
			if (mInfoBase != null) {
				// 提取Icon图标路径
				if (ctype != 0 && !TextUtils.isEmpty(mInfoBase.get("p_icon"))) { // 分类才需要设置图标
					String iconStr = UtilPath.getTitlePath(mInfoBase);
					if (adapterArray[0] != null && (adapterArray[0] instanceof AdapterGrid)) {
						((AdapterGrid) adapterArray[0]).setTitleIcon(iconStr);
					}
					if (adapterArray[1] != null && (adapterArray[1] instanceof AdapterGrid)){
						((AdapterGrid) adapterArray[1]).setTitleIcon(iconStr);
					}
					UtilTextView.setDrawable(this, tvTitle, (int) (42 * ValueStatic.bsWidth), (int) (32 * ValueStatic.bsHeight), iconStr,(int) (10*ValueStatic.bsWidth), 1);
				}
				/*
				1：分类标题
				2：搜索键盘
				3：侧边栏
				5：歌手搜索键盘
				*/
				String[] pElems = mInfoBase.get("p_elems").split(",");
				// Parsed as listed above. In keyboard mode (ctype 0) the keyboard already exists,
				// so "2" and "5" change keyBoardWhat without building another one.
				for (int i = 0; i < pElems.length; i++) {
					if (pElems[i].equals("1")) {//分类标题
						tvTitle.setText(title);
					} else if (pElems[i].equals("2")) {//搜索键盘
						 keyBoardWhat=3;
						 if(ctype!=0){
							 initKeyBoardData();
						 }
					}  else if (pElems[i].equals("3")) {//侧边栏
						if (!isSetMenuAdapter) {
							isSetMenuAdapter = true;
							produceMenuList(listMenu);
						}
					 	
					} 
					else if (pElems[i].equals("5")) {//歌手搜索键盘
						keyBoardWhat=2;
						 if(ctype!=0){
							 initKeyBoardData();
						 }
					}
				}
			}
		}
	}

	/**
	 * 设置分页组件
	 */
	private void setPage(int current,int count) {
		// 判断下一页按钮
		if (current < count) {
			viewNext.setVisibility(View.VISIBLE);
		} else {
			if (viewNext.isFocused()) {
				if (viewUp.isShown()) {
					viewUp.requestFocus();
				} else {
					if (arrayList[0].isShown()) {
					adapterArray[0].requestFocusByPosition(0);
					} else {
						adapterArray[1].requestFocusByPosition(0);
					}
				}
			}
			viewNext.setVisibility(View.GONE);
		}
		// 判断上一页按钮
		if (current  == 1) {
			if (viewUp.isFocused()) {
				if (arrayList[0].isShown()) {
					adapterArray[0].requestFocusByPosition(0);
				} else {
					adapterArray[1].requestFocusByPosition(0);
				}
			}
			viewUp.setVisibility(View.GONE);
		} else {
			viewUp.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void updateData(int code) {
		switch (code) {
		case 103:
			// Config is ready, so the intent is read again, the templates are requested, and any
			// pending voice data is applied.
			isGetConfig=true;
			requestData();
			onVisibleDo();
				if(AppData.isHaveSearchData()){
					if(mInterfaceSearch!=null){
						mInterfaceSearch.setSearchStr(AppData.getVoiceData());
					}
				}
			break;
		case 1000:
			UtilFoward.showLoadIndexErrorlDialog(this, "无法连接服务器");
			break;
		case 1003:
			// A valid song template sets isGetList, which enables searchSong. x0/y0 are scaled
			// into the list origin and passed as the int pair, with the info's own values set to
			// "0".
			if (UtilHttpResponse.isAvaliable(jcSongStyle)) {
				listMenu=UtilMenu.getMenuInfo(contentID);
				isGetList=true;
				infoSongStyle= jcSongStyle.get("m_list");// 获取数据
				if (infoSongStyle != null) {
					title = infoSongStyle.get("cdesc");// 获取标题
					setTitleIcon(infoSongStyle);
					// 设置背景图片
					setBitmap(viewBg,UtilPath.getBkimgPath(infoSongStyle));
					listSongX=(int) (infoSongStyle.getInt("x0")*ValueStatic.bsWidth);
					listSongY=(int) (infoSongStyle.getInt("y0")*ValueStatic.bsHeight);
					infoSongStyle.set("x0", "0");
					infoSongStyle.set("y0", "0");
					adapterArray[0].setStyle(this, infoSongStyle, new int[]{listSongX,listSongY});
					setPageStyle();
					// A template that arrives while the song list is hidden starts no search.
					if(arrayList[0].isShown()){
						//设置loading
						adapterArray[0].setLoadingViewVisibility(View.VISIBLE);
						searchSong(etSearchArray[0].getText().toString(), 1);
					}
				} else {
					adapterArray[0].setPromtViewVisibility(View.VISIBLE);
				}
			} else {
				adapterArray[0].setPromtViewVisibility(View.VISIBLE);
			}
			break;
		case 1004:
			// Singer templates are read from "m_template", where song templates come from
			// "m_list"; isGetTemplate enables searchSinger.
			if (UtilHttpResponse.isAvaliable(jcSingerStyle)) {
				listMenu=UtilMenu.getMenuInfo(contentID);
				isGetTemplate=true;
				infoSingerStyle= jcSingerStyle.get("m_template");// 获取数据
				if(infoSingerStyle != null && !TextUtils.isEmpty(infoSingerStyle.get("para"))){
					singerCtype=InfoBase.toInfoBase("para", infoSingerStyle.get("para")).getInt("p_type");
					if(singerCtype<0){
						singerCtype=0;
					}
				}
				if (infoSingerStyle != null) {
					title = infoSingerStyle.get("cdesc");// 获取标题
					setTitleIcon(infoSingerStyle);
					// 设置背景图片
					setBitmap(viewBg,UtilPath.getBkimgPath(infoSingerStyle));
					listSingeX=(int) (infoSingerStyle.getInt("x0")*ValueStatic.bsWidth);
					listSingerY=(int) (infoSingerStyle.getInt("y0")*ValueStatic.bsHeight);
					infoSingerStyle.set("x0", "0");
					infoSingerStyle.set("y0", "0");
					((AdapterGrid)adapterArray[1]).setStyle(this, infoSingerStyle, new int[]{listSingeX,listSingerY},singerCtype);
					setPageStyle();
					if(arrayList[1].isShown()){
						adapterArray[1].setLoadingViewVisibility(View.VISIBLE);
						searchSinger(etSearchArray[1].getText().toString(), 1);
					}
				} else {
					adapterArray[1].setPromtViewVisibility(View.VISIBLE);
				}
			} else {
				adapterArray[1].setPromtViewVisibility(View.VISIBLE);
			}
			break;
		case 1009:
			// Needs a non-empty m_song array. Page data comes from m_search, or m_group when
			// m_search is absent.
			if (UtilHttpResponse.isAvaliable(musicJC)&&musicJC.getValues("m_song")!=null&&musicJC.getValues("m_song").length>0) {
				this.isGetSong=true;
				// 获取歌曲信息
				InfoBase mInfoBase = musicJC.get("m_search");
				if (mInfoBase == null) {
					mInfoBase = musicJC.get("m_group");
				}
				songCurrentPage = mInfoBase.getInt("page_num");
				//如果有侧边栏的时候保存歌曲数据，做记录
				if(isSetMenuAdapter){
					InfoBase requestInfoBase = musicJC.get("req_search");
					if(songCurrentPage==1&&TextUtils.isEmpty(requestInfoBase.get("keyword"))){//如果是排行榜或者推荐里面的分类，请求的是第一页的时候保存
						mapData.put(contentID, musicJC);
					}
				}
				int pageNum = adapterArray[0].getPageSize();
				// Rounds up: 45 items at 10 per page gives 4 and a remainder, so 5 pages. A page
				// size of 0 keeps the previous count.
				if (pageNum != 0) {
					int total = mInfoBase.getInt("total");
					this.songCountPage = total / pageNum;
					if (total % pageNum != 0) {
						songCountPage++;
					}
				}
				// 设置分页按钮
				setPage(songCurrentPage, songCountPage);
				// 设置分页页码
				songPageStr=songCurrentPage + "/" + songCountPage + "页";
				if(arrayList[0].isShown()){
					tvPage.setText(songPageStr);
					float width = UtilTextView.messureTextWidth(adapterArray[0].getFontSize(), songPageStr);
					int groupWidth = (int) (pageMargin * 2
							+ width + pageImgWidth * 2);
					android.view.ViewGroup.MarginLayoutParams arrowParams = (android.view.ViewGroup.MarginLayoutParams) pageGroup.getLayoutParams();
					arrowParams.width = groupWidth;
					pageGroup.setLayoutParams(arrowParams);
					pageGroup.invalidate();
				}
				//这里是做结果网格数据的一个标记
				adapterArray[0].setPageNum(songCurrentPage);
					adapterArray[0].setData(musicJC.getValues("m_song"),songCurrentPage,songCountPage);
				if(arrayList[0].isShown()){
					showPage();
				}
			} else {
				//设置之前没有数据，所以设置第一页总页数为1
				this.songCountPage=1;
				songCurrentPage=1;
				// 设置提示文字
				if(musicJC.getValues("m_song")!=null){
					adapterArray[0].setPromtText("-_-找不到搜索结果");
				}else{
					if(UtilNetWork.isConnectNetWork(this)){
						adapterArray[0].setPromtText("-_-找不到搜索结果");
					}else{
						adapterArray[0].setPromtText("-_-请检查网络");
					}
				}
				adapterArray[0].setPromtViewVisibility(View.VISIBLE);
				if(arrayList[0].isShown()){
					dismissPage();
				}
			}
			setAnimationFinish(true);
			break;
			
		case 1010:
			if (UtilHttpResponse.isAvaliable(singerJC)&&singerJC.getValues("m_singer")!=null&&singerJC.getValues("m_singer").length>0) {
				this.isGetSinger=true;
				// 获取歌手信息
				InfoBase mInfoBase = singerJC.get("m_search");
				if (mInfoBase == null) {
					mInfoBase = singerJC.get("m_group");
				}
				// Updates the singer list the same way as the song case above, with its own
				// counters, label and adapter.
				singerCurrentPage = mInfoBase.getInt("page_num");
				//如果有侧边栏的时候保存歌手数据，做记录
				if(isSetMenuAdapter){
					InfoBase requestInfoBase = singerJC.get("req_search");
					if(singerCurrentPage==1&&TextUtils.isEmpty(requestInfoBase.get("keyword"))){//如果是排行榜或者推荐里面的分类，请求的是第一页的时候保存
						mapData.put(contentID, singerJC);
					}
				}
				int pageNum = adapterArray[1].getPageSize();
				if (pageNum != 0) {
					int total = mInfoBase.getInt("total");
					this.singerCountPage = total / pageNum;
					if (total % pageNum != 0) {
						singerCountPage++;
					}
				}
				// 设置分页按钮
				setPage(singerCurrentPage, singerCountPage);
				singerPageStr=singerCurrentPage + "/" + singerCountPage + "页";
				// 设置分页页码
				if(arrayList[1].isShown()){
					tvPage.setText(singerPageStr);
					float width = UtilTextView.messureTextWidth(adapterArray[1].getFontSize(), singerPageStr);
					int groupWidth = (int) (pageMargin * 2
							+ width + pageImgWidth * 2);
					android.view.ViewGroup.MarginLayoutParams arrowParams = (android.view.ViewGroup.MarginLayoutParams) pageGroup.getLayoutParams();
					arrowParams.width = groupWidth;
					pageGroup.setLayoutParams(arrowParams);
					pageGroup.invalidate();
				}
				//这里是做结果网格数据的一个标记
				adapterArray[1].setPageNum(singerCurrentPage);
				adapterArray[1].setData(singerJC.getValues("m_singer"),singerCurrentPage,singerCountPage);
				if(arrayList[1].isShown()){
				showPage();
				}
			} else {
				//设置之前没有数据，所以设置第一页总页数为1
				this.singerCurrentPage=1;
				this.singerCountPage=1;
				// 设置提示文字
				if(singerJC.getValues("m_singer")!=null){
					adapterArray[1].setPromtText("-_-找不到搜索结果");
				}else{
					if(UtilNetWork.isConnectNetWork(this)){
						adapterArray[1].setPromtText("-_-找不到搜索结果");
					}else{
						adapterArray[1].setPromtText("-_-请检查网络");
					}
				}
				adapterArray[1].setPromtViewVisibility(View.VISIBLE);
				if(arrayList[1].isShown()){
				dismissPage();
				}
			}
			setAnimationFinish(true);
			break;
		case 1011:
			UtilShowToast.showError(this, "收藏成功");
			// Favourite changes reload the song adapter's data so its markers match.
			adapterArray[0].updateDataForSc();
			break;
		case 1013:
			UtilShowToast.showError(this, "取消收藏");
			adapterArray[0].updateDataForSc(); 
			break;
		case 1017:
			UtilShowToast.showError(this, "添加成功");
			break;
		}
		setAnimationFinish(true);
	}
	/**
	 * 隐藏页数
	 */
	private void dismissPage() {
		viewPage.setVisibility(View.GONE);
		viewUp.setVisibility(View.GONE);
		viewNext.setVisibility(View.GONE);
	}
	/**
	 * 显示页数
	 */
	private void showPage() {
		viewPage.setVisibility(View.VISIBLE);
	}
	/**
	 * 设置右定页翻页样式
	 */
	private void setPageStyle(){
		// Lays out whichever list is shown, but only after that list's template has arrived;
		// otherwise nothing changes.
		if(arrayList[0].isShown()){
			//判断右边样式
			if(infoSongStyle!=null){
				//设置上箭头坐标
				int leftMargin =(int)(listSongX-(arrowMargin+arrowWidth)*ValueStatic.bsWidth);
				android.view.ViewGroup.MarginLayoutParams arrowParams = (android.view.ViewGroup.MarginLayoutParams) viewUp.getLayoutParams();
				arrowParams.leftMargin = leftMargin;
				viewUp.setLayoutParams(arrowParams);
				final int fontSize = adapterArray[0].getFontSize();
				tvPage.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
				//设置列表坐标
				ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) viewContent
						.getLayoutParams();
				params.leftMargin = listSongX;
				params.topMargin = listSongY;
				viewContent.setLayoutParams(params);
				tvPage.setText(songPageStr);
				// Only the song layout also resizes the title, to the list font size plus 2 scaled
				// units.
				UtilTitle.setLeftTopTitleSize(tvTitle,
						(int) (fontSize + 2 * ValueStatic.bsHeight));
				float width = UtilTextView.messureTextWidth(fontSize, songPageStr);
				int groupWidth = (int) (pageMargin * 2
						+ width + pageImgWidth * 2);
				android.view.ViewGroup.MarginLayoutParams arrowParams2 = (android.view.ViewGroup.MarginLayoutParams) pageGroup.getLayoutParams();
				arrowParams2.width = groupWidth;
				pageGroup.setLayoutParams(arrowParams2);
				pageGroup.invalidate();
				if(songCurrentPage==1){
					viewUp.setVisibility(View.GONE);
				}else{
					viewUp.setVisibility(View.VISIBLE);
				}
				// When a result left the count at 1, page 1 of 1 hides both arrows.
				if(songCurrentPage==songCountPage){
					viewNext.setVisibility(View.GONE);
				}else{
					viewNext.setVisibility(View.VISIBLE);
				}
		}
		}else{
			if(infoSingerStyle!=null){
				//设置上箭头坐标
				int leftMargin =(int)(listSingeX-(arrowMargin+arrowWidth)*ValueStatic.bsWidth);
				android.view.ViewGroup.MarginLayoutParams arrowParams = (android.view.ViewGroup.MarginLayoutParams) viewUp.getLayoutParams();
				arrowParams.leftMargin = leftMargin;
				viewUp.setLayoutParams(arrowParams);
				final int fontSize = adapterArray[1].getFontSize();
				tvPage.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
				//设置列表坐标
				ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) viewContent
						.getLayoutParams();
				params.leftMargin = listSingeX;
				params.topMargin = listSingerY;
				viewContent.setLayoutParams(params);
				tvPage.setText(singerPageStr);
				float width = UtilTextView.messureTextWidth(fontSize, singerPageStr);
				int groupWidth = (int) (pageMargin * 2
						+ width + pageImgWidth * 2);
				android.view.ViewGroup.MarginLayoutParams arrowParams2 = (android.view.ViewGroup.MarginLayoutParams) pageGroup.getLayoutParams();
				arrowParams2.width = groupWidth;
				pageGroup.setLayoutParams(arrowParams2);
				pageGroup.invalidate();
				if(singerCurrentPage==1){
					viewUp.setVisibility(View.GONE);
				}else{
					viewUp.setVisibility(View.VISIBLE);
				}
				if(singerCurrentPage==singerCountPage){
					viewNext.setVisibility(View.GONE);
				}else{
					viewNext.setVisibility(View.VISIBLE);
				}
		}
		}
	}

	
	/**
	 * 歌手搜索
	 * 
	 * @param keyWord
	 * @param page
	 */
	private void searchSinger(String keyWord, int page) {
		// Does nothing until the singer template has arrived. An empty keyword with no side menu
		// and a category id requests the category's full list; otherwise a keyword search runs.
		if(isGetTemplate){
			if(TextUtils.isEmpty(keyWord)&&(listMenu==null||listMenu.size()==0)&&!TextUtils.isEmpty(contentID)){
				UtilThread.runThread(new ThreadGetFullList(this, this, contentID, page, adapterArray[1].getPageSize()));
			}else{
				String requestContentId=contentID;
				// Without a side menu the search is sent with an empty content id.
				if(listMenu==null||listMenu.size()==0){
					requestContentId="";
				}
				// The singer thread takes requestType before the content id; the song thread below
				// takes them in the reverse order.
				UtilThread.runThread(new ThreadSearchSinger(this, this, keyWord, requestType+"",requestContentId,page,adapterArray[1].getPageSize()));
			}
		}
	}

	/**
	 * 歌名搜索
	 * 
	 * @param keyWord
	 * @param page
	 */
	private void searchSong(String keyWord, int page) {
		// Does nothing until the song template has arrived; otherwise follows the same rules as
		// searchSinger.
		if(isGetList){
			if(TextUtils.isEmpty(keyWord)&&(listMenu==null||listMenu.size()==0)&&!TextUtils.isEmpty(contentID)){
				UtilThread.runThread(new ThreadGetFullList(this, this, contentID, page, adapterArray[0].getPageSize()));
			}else{
				String requestContentId=contentID;
				if(listMenu==null||listMenu.size()==0){
					requestContentId="";
				}
				UtilThread.runThread(new ThreadSearchSong(this, this, keyWord,requestContentId,requestType+"",page,adapterArray[0].getPageSize()));
			}
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.list_music_up:
			if (arrayList[0].isShown()) {
				// The counter moves before the request is made; the page_num in the reply then
				// overwrites it when 1009 or 1010 is handled.
				if (songCurrentPage > 1) {
					//设置loading
					adapterArray[0].setLoadingViewVisibility(View.VISIBLE);
					songCurrentPage--;
					searchSong(etSearchArray[0].getText().toString(), songCurrentPage);
				}
			} else {
				if (singerCurrentPage > 1) {
					//设置loading
					adapterArray[1].setLoadingViewVisibility(View.VISIBLE);
					singerCurrentPage--;
					searchSinger(etSearchArray[1].getText().toString(), singerCurrentPage);

				}

			}
			break;
		case R.id.list_music_next:
			if (arrayList[0].isShown()) {
				if (songCurrentPage < songCountPage) {
					//设置loading
					adapterArray[0].setLoadingViewVisibility(View.VISIBLE);
					songCurrentPage++;
					searchSong(etSearchArray[0].getText().toString(), songCurrentPage);
				}
			} else {
				if (singerCurrentPage < singerCountPage) {
					//设置loading
					adapterArray[1].setLoadingViewVisibility(View.VISIBLE);
					singerCurrentPage++;
					searchSinger(etSearchArray[1].getText().toString(), singerCurrentPage);
				}
			}
			break;
		}
	}


	@Override
	public void onCancle() {
		setAnimationFinish(true);
	}

	@Override
	public void setData(JC mJC, int tempType) {

	}

	@Override
	public void setData(String jsonStr) {

	}

	@Override
	public void refreshData(String id) {
		// Selecting the current category again does nothing; otherwise both inputs are cleared.
		if(!contentID.equals(id)){
			contentID=id;
			if(etSearchArray[0]!=null){
				etSearchArray[0].setText("");
			}
			if(etSearchArray[1]!=null){
				etSearchArray[1].setText("");
			}
			//取数据时，判断歌手和音乐标签
			if(mapData.containsKey(id)){
				if(arrayList[0].isShown()){
					musicJC = mapData.get(id);
					updateData(1009);
				}else{
					singerJC = mapData.get(id);
					updateData(1010);
				}
			}else{
				if(arrayList[1].isShown()){
					searchSinger("", 1);
				}else{
					searchSong("", 1);
				}
			}
		}
	}

	@Override
	public void showLoading(int tempType) {

	}

	@Override
	public int getLeftFocusID() {
		// Returns the up arrow when it is shown, otherwise the side menu's focus view, or 0 when
		// no menu was built.
		return !viewUp.isShown() ? mAdapterLeftMenu != null ? mAdapterLeftMenu
				.getFocusViewID() : 0 : viewUp.getId();
	}

	@Override
	public int getRightFocusID() {
		// Returns the up arrow when it is shown, otherwise the first focusable item of the visible
		// list, or 0 when neither list is shown.
		if (!viewUp.isShown()) {
			for (int i = 0; i < arrayList.length; i++) {
				if (arrayList[i].isShown()) {
					return adapterArray[i].getFirstFocus();
				}
			}
			return 0;
		} else {
			return viewUp.getId();
		}
	}

	@Override
	public int getTopFocusID() {
		return 0;
	}

	@Override
	public int getBottomFocusID() {
		return 0;
	}

	@Override
	public String getIdPage() {
		return dataArray != null && dataArray.length > 1 ? dataArray[1] : null;
	}

	@Override
	public String getFrom() {
		return "5";
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		//拿到数据
       String data = intent.getStringExtra("data");
       System.out.println("-------onNewIntent"+data);
       // Ignored until the keyboard callbacks exist; voice data held in AppData is applied later
       // in onResume or on code 103.
       if(!UtilString.isEmpty(data) && mInterfaceSearch != null){
    	   mInterfaceSearch.setSearchStr(data);
       }
	}

	@Override
	protected void onPause() {
		super.onPause();
		System.out.println("-----onPause");
	}

	@Override
	protected void onStop() {
		super.onStop();
		System.out.println("-----onStop");
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		System.out.println("-----onBackPressed");
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the flag in UtilFoward so that it no longer reports the search screen as shown.
		UtilFoward.isShowSearch=false;
		System.out.println("-----onDestroy");
	}
}
