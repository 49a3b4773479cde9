/*
 * Shows one paged list of songs, or a grid of topics, whose pages are fetched through an
 * InterfaceListContainer. getInstance stores the layout kind and data type as arguments, and
 * onAttach reads them before initView builds the views and picks the adapter. Responses reach the
 * fragment through setData or setJC. setJC posts type codes to mHandler, and the handler calls
 * updateData on the UI thread. A style response (1003/1004) lays out the screen and requests page
 * 1. A list response then sets the title, the page counter and the adapter data, animating the
 * swap when the page was turned with the D-pad. While such a swap runs, isAnimationFinish blocks
 * key input, and first pages of groups are cached in mapData for refreshData.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.beans.InfoBase;
import com.interfaces.InterfaceFocusManager;
import com.solralin.ActivityContent;
import com.solralin.R;
import com.utils.JC;
import com.utils.UtilShowToast;
import com.utils.UtilTextView;
import com.priletec.ValueStatic;
import com.view.ListTv;
import com.view.RelativeLayoutBase;

import io.vov.vitamio.utils.Log;

import java.util.ArrayList;
import java.util.HashMap;

import rainbow.adapter.AdapterGrid;
import rainbow.adapter.AdapterLeftMenu;
import rainbow.adapter.AdapterLeftMusic;
import rainbow.adapter.AdapterMusicList;
import rainbow.adapter.AdapterRainbow;
import rainbow.animation.AnimationHistoryMusic1;
import rainbow.animation.AnimationHistoryMusic2;
import rainbow.core.AppSkin;
import rainbow.interfaces.InterfaceLeftTitle;
import rainbow.interfaces.InterfaceList;
import rainbow.interfaces.InterfaceListContainer;
import rainbow.interfaces.InterfaceSearch;
import rainbow.util.UtilHttpResponse;
import rainbow.util.UtilLog;
import rainbow.util.UtilMenu;
import rainbow.util.UtilPath;
import rainbow.util.UtilTitle;

/**
 * Serves as the list callback for the song and grid adapters and as the left-title callback for
 * the left menu adapter.
 */
public class FragmentList extends FragmentRainbowBase implements InterfaceList,
		InterfaceLeftTitle {
	
	View imgRecommend;
	/**
	 * Label of the recommend block; setLeftMusicData gives it a font 2 scaled pixels larger than
	 * the list font.
	 */
	TextView tvResommend; 
	
	/**
	 * Group id sent with every page request. List responses are checked against it, and it is the
	 * key for mapData.
	 */
	String data; 
	
	ListTv mListTv = null; // 用于显示歌曲，代表单个主菜单左侧数据
 	ListTv listLeftTitle = null; // 显示左侧菜单
	View viewLeftMenu = null;
	AdapterRainbow nBaseAdapterList = null; // 显示歌曲
	AdapterLeftMenu mAdapterLeftMenu = null; // 显示左侧菜单数据
	TextView tvPage = null;

	/**
	 * Slide animations for the left menu. showLeftMenu creates them together the first time it
	 * runs and reuses them afterwards.
	 */
	TranslateAnimation animationEnter, animationExit;
	boolean isSetAnimation = false;

	/* 是否正在进行动画，界面存在翻页和动画，需要同步 */
	boolean isAnimationFinish = true;

	/**
	 * Performs every page request made by getData. It is assigned only in getInstance, not
	 * restored from the arguments Bundle.
	 */
	InterfaceListContainer mInterfaceListContainer;
	
	View viewRecommend;

	/* 背景图 */
	View viewMusicBg;

	/* 翻页按钮 */
	View viewUp, viewNext;
	
	/*
	 * 当前数据对象,数据主类
	 * */
	JC mJC = null, jcLeftMusic = null, jcStyle = null;
	
	//是否以播放history的方式切换
	private int typeChangePage;
	//获取当前元素的位置
	private int positionFocus;
	/* 当前页 */
	int currentPage = 0;
	/* 总页数 */
	int countPage = 0;
	/* 数据类型 */
	int what = 0;
	/* 其他属性值 */
	int arrowMargin = 2, arrowWidth = 23, pageMargin=20, pageImgWidth = 64;
	
	/* 缓存搜索数据或其他不需要加载的数据 */
	HashMap<String, JC> mapData = new HashMap<String, JC>();
	
	/* 左侧菜单是否可见*/
	boolean isMenuVisible = false;
	
	/* 判断数据是否加载完毕 */
	boolean isLoadDataFinish = false;
	
	/* 背景样式，包含布局属性值 */
	InfoBase infoStyle = null;

	/* 标题 */
	String title = "";
	
	//菜单按钮
	View viewMenu = null;
	
	/* 左侧菜单数据 */
	ArrayList<InfoBase> listMenu = null;

	/* 右侧数据content */
	RelativeLayoutBase relaContentData = null;

	/**
	 * Length in milliseconds shared by the menu slide and the content scroll in showLeftMenu, so
	 * the two move in step.
	 */
	int duration = 500;
	
	//是否已设置过左侧菜单adapter
	boolean isSetMenuAdapter = false;
	
	/*样式，0：list，单个列表样式；1：grid，专题列表样式*/
	int styleWhat = 0;
	
	/*键盘背景，0：pad，横版；1：littlepad，约等于接近手机比例*/
	int keboardWhat = 0;
	
	/*键盘按键位置，如使用横屏宽度值*/
	int[][] keyBoardposition = null;
	
	/* 键盘 */
	InterfaceSearch mInterfaceSearch = null;

	/* 搜索点击键盘布局 */
	FrameLayout frameKeyBoard = null;

	/* 搜索EditText */
	EditText etSearch = null;

	/* 当前搜索种类 */
	int currentSearchType = 0;

	/* 搜索键盘返回为字符型，ctype返回为int型，保留两种 */
	int searchCtype = 0;
	
	/**
	 * Set when the style response has no m_list node and m_template is used instead; updateData
	 * then calls the AdapterGrid setStyle overload that takes singerCtype.
	 */
	boolean isGrid = false;
	
	/**
	 * Lets onVisibleDo tell the first resume, which asks the activity for the style, from later
	 * resumes, which refresh the shown data.
	 */
	boolean isFirst = true;
	
	TextView tvTitle;
	
	int menuY = 0;
	
	/**
	 * Read from the "type" argument. Values 1 to 3 choose the empty-list prompt, fixed titles and
	 * a reload on resume. Value 1 also adds the left music list, and 4 makes AdapterMusicList
	 * receive 0.
	 */
	int dataType = 0;
	
	/**
	 * Lets focus go to the first item only once, on the first page-1 response that arrives while
	 * the menu is hidden.
	 */
	boolean isSetFirstFocus = true;
	AdapterLeftMusic mAdapterLeftMusic = null;
	
	/**
	 * When not empty, this path is used for the title icon in place of the path built from the
	 * para data.
	 */
	String titleIcon = "";
	
	/**
	 * The p_type value from the template para, raised to 0 if negative and passed to the grid
	 * style.
	 */
	int singerCtype = 0;
	
	///////////////////////////////////////////////////////////////// 翻页所有
	View page1, page2;
	View pageGroup;
	View pageInfo = null;

	/**
	 * Runs on the looper of the thread that created the fragment. msg.what carries the response
	 * type code straight into updateData.
	 */
	Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			updateData(msg.what);
		}
	};

	/**
	 * The two ints survive in the arguments Bundle, but the container is held only in a field of
	 * this new instance.
	 */
	public static FragmentList getInstance(
			InterfaceListContainer mInterfaceListContainer, int what, int type) {
		FragmentList mFragmentList = new FragmentList();
		Bundle args = new Bundle();
		args.putInt("what", what);
		args.putInt("type", type);
		mFragmentList.setArguments(args);
		mFragmentList.setInterfaceListContainer(mInterfaceListContainer);
		return mFragmentList;
	}

	/**
	 * Never started as a thread. showLoading posts it to mHandler, so run executes on the
	 * handler's thread and shows loading only if no response has finished loading by the delay.
	 */
	Thread loadingThread = new Thread() {
		@Override
		public void run() {
			if (!isLoadDataFinish) {
				nBaseAdapterList.setLoadingViewVisibility(View.VISIBLE);
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		UtilLog.printLog("FragmentList: onCreate");
	}

	private void updateSc() {
		nBaseAdapterList.updateDataForSc();
	}

	@Override
	public void onResume() {
		super.onResume();
		onVisibleDo();
		setIsShowAnimation(false);
	}

	/**
	 * First resume: the activity is asked for the style, which later arrives as a 1003/1004
	 * response. Later resumes re-fetch the current page for lists of type 1 to 3, whose content
	 * can change elsewhere. Other types only refresh the adapter through updateDataForSc.
	 */
	private void onVisibleDo() {
		if (!isFirst) {
			if (dataType == 1 || dataType == 2 || dataType == 3) {
				getData(currentPage);
			} else {
				updateSc();
			}
		} else {
			((ActivityContent)getActivity()).getStyle();
		}
		isFirst = false;
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Keyboard key positions, scaled from design pixels by the screen factors, e.g. 60 *
		// bsWidth.
		keyBoardposition = new int[][]{
				{(int) (60 * ValueStatic.bsWidth), (int) (134 * ValueStatic.bsHeight)},
				{(int) (446 * ValueStatic.bsWidth), (int) (140 * ValueStatic.bsHeight)}
		};
		// Read here because onAttach runs before onCreateView, and initView switches on both
		// values.
		what = getArguments().getInt("what");
		dataType = getArguments().getInt("type");
	}

	private void setInterfaceListContainer(InterfaceListContainer mInterfaceListContainer){
		this.mInterfaceListContainer = mInterfaceListContainer;
	}
	
	@Override
	public void setData(String data) {
		this.data = data;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		initView();
		// Needs listLeftTitle, which initView has just found.
		if (dataType == 1) {
			initLeftMusic();
		}
		return mView;
	}
	
	private void initLeftMusic() {
		mAdapterLeftMusic = new AdapterLeftMusic(this);
		listLeftTitle.setAdapter(mAdapterLeftMusic);
	}
	
	/**
	 * Fills the left recommend list from the m_song values of jcLeftMusic. The list font and
	 * colour are taken from the main adapter, so the style must already be applied. The text
	 * colour is copied only when it starts with "#ffffff".
	 */
	private void setLeftMusicData() {
		ViewGroup.MarginLayoutParams lp5 = (ViewGroup.MarginLayoutParams) viewLeftMenu
				.getLayoutParams();
		lp5.leftMargin = (int) (60 * ValueStatic.bsWidth);
		viewLeftMenu.setLayoutParams(lp5);
		InfoBase[] arrayInfo = jcLeftMusic.getValues("m_song");
		int fontSize = nBaseAdapterList.getFontSize() ;
		tvResommend.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize+2*ValueStatic.bsWidth);
		String color = nBaseAdapterList.getTextColor();
		if (!TextUtils.isEmpty(color)) {
			if (color.startsWith("#ffffff")) {
				tvResommend.setTextColor(Color.parseColor(color));
			}
		}
		viewRecommend.setVisibility(View.VISIBLE);
		mAdapterLeftMusic.setData(arrayInfo, fontSize, color);
		// The prompt view shows when the main list is empty, so focus is put on the first
		// recommended song to give the D-pad a target.
		if (nBaseAdapterList.getPromtView().isShown()) {
			mAdapterLeftMusic.requestFocusByPosition(0);
		}
	}

	/**
	 * Does nothing for a null or empty menu. For the list style with keboardWhat 0, the menu is
	 * aligned to the style's y0 row. isFocus both tells the adapter whether to take focus and is
	 * recorded as isMenuVisible.
	 */
	private void produceMenuList(ArrayList<InfoBase> listMenu, boolean isFocus) {
		if (listMenu != null && listMenu.size() > 0) {
			if (!isGrid && keboardWhat == 0) {
				viewLeftMenu.setPadding(0, 0, 0, 0);
				ViewGroup.MarginLayoutParams rl1 = (ViewGroup.MarginLayoutParams) viewLeftMenu
						.getLayoutParams();
				menuY = (int) (infoStyle.getInt("y0") * ValueStatic.bsHeight);
				rl1.topMargin = menuY;
				viewLeftMenu.setLayoutParams(rl1);
			}
			isMenuVisible = isFocus;
			mAdapterLeftMenu = new AdapterLeftMenu(this, this,
					(InterfaceFocusManager) mView, listMenu, data, this, isFocus);
			listLeftTitle.setAdapter(mAdapterLeftMenu);
		}
	}

	@Override
	public void initView() {
		super.initView();
		// Converts design pixels to screen pixels in place, e.g. 20 * bsWidth, which
		// setPagePromt's sibling code uses when sizing the page group.
		pageMargin = (int) (pageMargin*ValueStatic.bsWidth);
		pageImgWidth = (int) (pageImgWidth*ValueStatic.bsWidth);
		mView = getActivity().getLayoutInflater().inflate(
				R.layout.fragment_music_list, null);
		tvResommend = (TextView) mView.findViewById(R.id.tv_recommend);
		viewRecommend = mView.findViewById(R.id.group_recommend);
		imgRecommend = mView.findViewById(R.id.img_recommend);
		frameKeyBoard = (FrameLayout) mView.findViewById(R.id.frame_keyboard);
		relaContentData = (RelativeLayoutBase) mView
				.findViewById(R.id.rela_data_content);
		viewMenu = mView.findViewById(R.id.img_menu);
		tvPage = (TextView) mView.findViewById(R.id.tv_page);
		tvTitle = (TextView) mView.findViewById(R.id.txt_rela_title);
		page1 = mView.findViewById(R.id.img_page1);
		page2 = mView.findViewById(R.id.img_page2);
		pageGroup = mView.findViewById(R.id.rela_page_group);
		pageInfo = mView.findViewById(R.id.rela_page);
		
		// Lets the page group draw itself, so the invalidate after each width change in updateData
		// has an effect.
		pageGroup.setWillNotDraw(false);
		
		viewMusicBg = mView.findViewById(R.id.img_music_bg);
		viewCircle = mView.findViewById(R.id.bt_music_list_move);
		setBitmap(viewMenu, AppSkin.mainPath[8]);
		setBitmap(imgRecommend, AppSkin.recommendPath[0]);
		setBitmap(viewCircle, AppSkin.PIC_CIRCLE[0]);

		mListTv = (ListTv) mView.findViewById(R.id.list_music);
		listLeftTitle = (ListTv) mView.findViewById(R.id.list_left_title);
		viewLeftMenu = mView.findViewById(R.id.list_leftmenu);

		//翻页按钮
		viewUp = mView.findViewById(R.id.list_music_up);
		viewNext = mView.findViewById(R.id.list_music_next);

		viewUp.setOnClickListener(this);
		viewNext.setOnClickListener(this);

		setBitmap(viewUp, new Object[] {AppSkin.musicListInfo[0], AppSkin.musicListInfo[1]});
		setBitmap(viewNext, new Object[] {AppSkin.musicListInfo[2], AppSkin.musicListInfo[3]});
		setBitmap(page1, AppSkin.musicListInfo[5]);
		setBitmap(page2, AppSkin.musicListInfo[4]);
		tvPage.setTextColor(Color.parseColor((String) AppSkin.musicPageColor[0]));
		// what 1 builds the song list adapter and 2 builds the grid adapter. styleWhat records
		// which one was built.
		switch (what) {
		case 1: //list样式专题，单个歌曲菜单列表
			styleWhat = 0;
			if (dataType == 4) {
				nBaseAdapterList = new AdapterMusicList(getWindowActivity(), this,
						(InterfaceFocusManager) mView,0);
			}else {
				nBaseAdapterList = new AdapterMusicList(getWindowActivity(), this,
						(InterfaceFocusManager) mView,dataType);
			}
			break;

		case 2: //grid样式专题，多个专题列表菜单
			styleWhat = 1;
			nBaseAdapterList = new AdapterGrid(getWindowActivity(), this,
					(InterfaceFocusManager) mView);
			break;
		}
		
		// Empty-list prompt texts for favourites, ordered songs and sung songs.
		switch (dataType) {
		case 1:
			//收藏promt
			nBaseAdapterList.setPromtText("暂无收藏歌曲");
			break;
		case 2:
			//已点promt
			nBaseAdapterList.setPromtText("暂无已点歌曲");
			break;
		case 3:
			//已唱promt
			nBaseAdapterList.setPromtText("暂无已唱歌曲");
			break;
		}

		nBaseAdapterList.initList(this,
				new Integer[] { 0, 0, -1, -1, 0 });
		mListTv.setAdapter(nBaseAdapterList);
		
		// With delay 0 the loading view is shown at the next handler turn, unless data has already
		// finished loading.
		showLoading(0);
	}
	
	/**
	 * Only stores the response; nothing is redrawn until updateData runs for the same type.
	 * 1003/1004 hold the style, 1008/1012/1019/1020/1023 a song page, and 1027 the left
	 * recommendations.
	 */
	@Override
	public void setData(JC mJC, int type) {
		switch (type) {
		case 1003:
		case 1004:
			this.jcStyle = mJC;
			break;

		case 1008:
		case 1012:
		case 1019:
		case 1020:
		case 1023:
			this.mJC = mJC;
			break;
		case 1027:
			this.jcLeftMusic = mJC;
			break;
		}
	}

	@Override
	public void setJC(int type, JC mJC) {
		switch (type) {
		case 1011:
		case 1013:
			mHandler.sendEmptyMessage(type);
			break;

		case 1012:
		case 1019:
		case 1020:
			this.mJC = mJC;
			mHandler.sendEmptyMessage(type);
			break;

		case 1017:
			UtilShowToast.showError(getActivity(), "添加成功");
			break;
		
		case 1027:
			jcLeftMusic = mJC;
			break;
		}
	}
	
	/**
	 * Sets the title icon when para has p_icon, then walks the comma-separated p_elems codes. Code
	 * 1 sets the title, 3 builds a focused menu and 4 builds an unfocused menu that slides in.
	 * isSetMenuAdapter lets only the first 3 or 4 build a menu. For example, "1,3" with what 1
	 * sets the title and then styleWhat 2.
	 */
	private void setTitleIcon(InfoBase mInfoBase) {
		if (mInfoBase != null) {
			String icon = mInfoBase.get("p_icon");
			if (!TextUtils.isEmpty(icon)) {
				tvTitle.setCompoundDrawables(null, null, null, null);
				if (!TextUtils.isEmpty(titleIcon)) {
					UtilTextView.setDrawable(this, tvTitle, (int) (42 * ValueStatic.bsWidth),
							(int) (32 * ValueStatic.bsHeight), titleIcon, (int) (10 * ValueStatic.bsWidth), 1);
				}else{
					UtilTextView.setDrawable(this, tvTitle, (int) (42 * ValueStatic.bsWidth),
							(int) (32 * ValueStatic.bsHeight), UtilPath.getTitlePath(mInfoBase), (int) (10 * ValueStatic.bsWidth), 1);
				}
			}
		}
		
		if (dataType == 4) {
			tvTitle.setText(title);
		}
		
		String arrayString[] = mInfoBase.get("p_elems").split(",");
		for (int i = 0; i < arrayString.length; i++) {
			if (arrayString[i].equals("1")) {
				//标题
				tvTitle.setText(title);
			}else if (arrayString[i].equals("2")) {
				//图标
			}else if (arrayString[i].equals("3") && !isSetMenuAdapter) {
				isSetMenuAdapter = true;
				produceMenuList(listMenu, true);
				if (what == 1) {
					styleWhat = 2;
				}else{
					styleWhat = 3;
				}
			}else if (arrayString[i].equals("4") && !isSetMenuAdapter) {
				//主菜单，活动菜单
				isSetMenuAdapter = true;
				// For code 4 the menu starts hidden with the skin background, and showLeftMenu
				// reveals it with the slide.
				viewLeftMenu.setBackgroundColor(Color.parseColor((String)AppSkin.leftMenuColor[3]));
				viewLeftMenu.setVisibility(View.GONE);
				produceMenuList(listMenu, false);
				showLeftMenu();
				viewMenu.setVisibility(View.GONE);
				
				if (what == 1) {
					styleWhat = 4;
				}else{
					styleWhat = 5;
				}
				
			}else if (arrayString[i].equals("5")){
				//多行菜单
			}
		}
	}

	/**
	 * Page state for an empty result: both arrows and the page info are hidden, and the counter
	 * reads 1/1.
	 */
	private void setPagePromt() {
		viewUp.setVisibility(View.GONE);
		viewNext.setVisibility(View.GONE);
		tvPage.setText("1/1页");
		pageInfo.setVisibility(View.GONE);
	}
	
	/**
	 * Stored only. The next list response writes the title through setTitleIcon, or directly when
	 * dataType is 4.
	 */
	public void setTilte(String title, String titleIcon){
		this.title = title;
		this.titleIcon = titleIcon;
	}

	@Override
	public void updateData(int type) {
		if (getWindowActivity() != null) {
			switch (type) {
			case 1003:
			case 1004:
				// A style with m_list lays out the song list. Otherwise m_template is used and the
				// grid path is taken.
				if (UtilHttpResponse.isAvaliable(jcStyle)) {
					InfoBase mInfoBase = jcStyle.get("m_list");
					
					if (mInfoBase == null) {
						mInfoBase = jcStyle.get("m_template");
						if(mInfoBase != null && !TextUtils.isEmpty(mInfoBase.get("para"))){
							singerCtype = InfoBase.toInfoBase("para", mInfoBase.get("para")).getInt("p_type");
							if(singerCtype < 0){
								singerCtype = 0;
							}
						}
						isGrid = true;
					}

					if (mInfoBase != null) {
						infoStyle = mInfoBase;
						listMenu = UtilMenu.getMenuInfo(data);
						//设置背景图
						setBitmap(viewMusicBg, UtilPath.getBkimgPath(mInfoBase));
						//判断样式
						if (isGrid) {
							((AdapterGrid)nBaseAdapterList).setStyle(this, mInfoBase, singerCtype);
						}else{
							nBaseAdapterList.setStyle(this, mInfoBase);
						}
						// Page 1 is requested only after setStyle, because getData sends the
						// adapter's page size.
						getData(1);
						//设置箭头位置信息
						int yPosition = (int) ((mInfoBase.getInt("y0") - arrowMargin - arrowWidth)*ValueStatic.bsWidth);
						ViewGroup.MarginLayoutParams lp3 = (ViewGroup.MarginLayoutParams) viewUp
								.getLayoutParams();
						lp3.topMargin = yPosition;
						viewUp.setLayoutParams(lp3);
						
						//设置标题字体和翻页字体大小
						int fontSize = nBaseAdapterList.getFontSize();
						UtilTitle.setLeftTopTitleSize(tvTitle, (int) (fontSize+2*ValueStatic.bsHeight));
						tvPage.setTextSize(TypedValue.COMPLEX_UNIT_PX,fontSize);
					}else {
						nBaseAdapterList.setPromtViewVisibility(View.VISIBLE);
					}
				} else {
					nBaseAdapterList.setPromtViewVisibility(View.VISIBLE);
				}
				break;

			case 1008:
			case 1012:
			case 1019:
			case 1020:
			case 1023:
				String text = "";
				InfoBase mInfoBase;
				// Lists of type 1 to 3 get fixed titles. text is still empty here, so the style's
				// para supplies the title elements.
				if (dataType != 0) {
					if (dataType == 1) {
						title = "我的收藏";
					}else if (dataType == 2) {
						title = "已点歌曲";
					}else if (dataType == 3) {
						title = "已唱歌曲";
					}else if (dataType == 4) {
					}
					//默认列表数据没有m_search和m_group节点，需要使用m_search或m_group时将后段返回数据重mapData中取出，再reset此变量
					if (TextUtils.isEmpty(text)) {
						text = infoStyle.get("para");
					}
					if (!TextUtils.isEmpty(text)) {
						mInfoBase = InfoBase.toInfoBase("para", text);
						setTitleIcon(mInfoBase);
					}
				}
				// Only a response with at least one song updates the pages; any other goes to the
				// empty-state branch below.
				if (UtilHttpResponse.isAvaliable(mJC)
						&& mJC.getValues("m_song") != null
						&& mJC.getValues("m_song").length > 0) {
					pageInfo.setVisibility(View.VISIBLE);
					mInfoBase = mJC.get("m_group");
					//判断当前请求的id与数据id，判断是否需要刷新界面
					if (type == 1008) {
						if (data == null || !mInfoBase.get("id").equals(data)) {
							return;
						}
						title = mInfoBase.get("cdesc");
						text = mInfoBase.get("para");
						data = mInfoBase.get("id");
					}else {
						mInfoBase = mJC.get("m_search");
					}
					
					
					//默认列表数据没有m_search和m_group节点，需要使用m_search或m_group时将后段返回数据重mapData中取出，再reset此变量
					if (TextUtils.isEmpty(text)) {
						text = infoStyle.get("para");
					}
					
					
					if (dataType == 0) {
						if (!TextUtils.isEmpty(text)) {
							InfoBase infoPara = InfoBase.toInfoBase("para", text);
							setTitleIcon(infoPara);
						}
					}
					//翻页加载动画
					if (typeChangePage == 1 || typeChangePage == 2) {
						mAnimationHistoryMusic1 = new AnimationHistoryMusic1();
						mAnimationHistoryMusic2 = new AnimationHistoryMusic1();
						
						mAnimationHistoryMusic4 = new AnimationHistoryMusic2();
						if(nBaseAdapterList instanceof AdapterMusicList){
							mAnimationHistoryMusic1.update(mListTv, ((AdapterMusicList)nBaseAdapterList).getDataHeight());
							mAnimationHistoryMusic2.update(mListTv, ((AdapterMusicList)nBaseAdapterList).getDataHeight());
							mAnimationHistoryMusic4.update(viewCircle, -((AdapterMusicList)nBaseAdapterList).getDataHeight()+((AdapterMusicList)nBaseAdapterList).getItemHeight());
						}else{
							mAnimationHistoryMusic1.update(mListTv, ((AdapterGrid)nBaseAdapterList).getDataHeight());
							mAnimationHistoryMusic2.update(mListTv, ((AdapterGrid)nBaseAdapterList).getDataHeight());
							mAnimationHistoryMusic4.update(viewCircle, -((AdapterGrid)nBaseAdapterList).getDataHeight()+((AdapterGrid)nBaseAdapterList).getItemHeight());
						}
						AnimatorSet animSet = new AnimatorSet();
						if(typeChangePage == 1){
							ObjectAnimator anim  = ObjectAnimator.ofFloat(mAnimationHistoryMusic1, "position", 0.0f, 1f);
							ObjectAnimator anim4 = ObjectAnimator.ofFloat(mAnimationHistoryMusic4, "position", 0.0f, 1f);
							animSet.play(anim).with(anim4);
						}else{
							ObjectAnimator anim  = ObjectAnimator.ofFloat(mAnimationHistoryMusic2, "position", 1.0f, 0f);
							animSet.play(anim);
						}
						animSet.setDuration(500);
						animSet.addListener(new Animator.AnimatorListener() {
							
							@Override
							public void onAnimationStart(Animator animation) {
								// Saved so the grid can keep the column after the swap. Focus 7 in
								// a 4-column grid becomes 7 % 4 = 3 on the new page. If that
								// fails, focus goes to 0.
								positionFocus = nBaseAdapterList.getPositionFocus();
								if(typeChangePage == 2){
									nBaseAdapterList.setData(mJC.getValues("m_song"), currentPage, countPage);
								}
							}
							
							@Override
							public void onAnimationRepeat(Animator animation) {
							}
							
							@Override
							public void onAnimationEnd(Animator animation) {
								if(typeChangePage == 1){
									mListTv.scrollTo(0, 0);
									nBaseAdapterList.setData(mJC.getValues("m_song"),currentPage, countPage);
								
								}
								if (nBaseAdapterList instanceof AdapterGrid) {
									try {
										nBaseAdapterList.requestFocusByPosition(positionFocus % ((AdapterGrid)nBaseAdapterList).getColumnSize());
										Log.e("FragmentList", "getColumnSize================>"+((AdapterGrid)nBaseAdapterList).getColumnSize());
									} catch (Exception e) {
										nBaseAdapterList.requestFocusByPosition(0);	
									}
								}else{
									nBaseAdapterList.requestFocusByPosition(0);
								}
								
								// Unlocks onKey, and typeChangePage 0 makes the next response
								// update without animation.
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
					
					//获取第几页
					currentPage = mInfoBase.getInt("page_num");
					int size = nBaseAdapterList.getPageSize();
					if (size != 0) {
						int total = mInfoBase.getInt("total");
						countPage = total / size;
						if (total % size != 0) {
							countPage += 1;
						}
					}
					
					
					setPageInfo(currentPage, countPage);
					
					text = currentPage + "/" + countPage + "页";
					tvPage.setText(text);
					int pageWidth = (int) UtilTextView.messureTextWidth(
							nBaseAdapterList.getFontSize(), text);
					
					// Group width is the text width plus two margins and two page images, e.g. 40
					// + 50 + 128 = 218 screen pixels.
					pageWidth = pageMargin*2 + pageWidth + 2*pageImgWidth;
					ViewGroup.MarginLayoutParams lp4 = (ViewGroup.MarginLayoutParams) pageGroup.getLayoutParams();
					
					lp4.width = pageWidth;
					pageGroup.setLayoutParams(lp4);
					pageGroup.invalidate();
					
					nBaseAdapterList.setPageNum(currentPage);
					if (nBaseAdapterList instanceof AdapterMusicList && type == 1008) {
						((AdapterMusicList)nBaseAdapterList).setPlayData(data,1);
					}
					// Without a page-turn animation the data is shown now; otherwise the animator
					// listener sets it.
					if (typeChangePage == 0) {
						nBaseAdapterList.setData(mJC.getValues("m_song"),currentPage, countPage);
					}
					
					if (currentPage == 1 && !isMenuVisible && isSetFirstFocus) {
						isSetFirstFocus = false;
						nBaseAdapterList.setFocusByTag(0);
					}
					
					// Song lists of type 4 and 1023 responses put focus on the first item every
					// time page 1 arrives.
					if (currentPage == 1 && (dataType == 4 || type == 1023)) {
						nBaseAdapterList.setFocusByTag(0);
					}
					//增加缓存，请求的链接+数据
					if (currentPage == 1 && type == 1008) {
						mapData.put(data, mJC);
					}
				}else {
					// Empty result: clears the animation lock itself, because no animator will run
					// to release it.
					dismissCircle();
					nBaseAdapterList.setPromtViewVisibility(View.VISIBLE);
					setPagePromt();
					isAnimationFinish = true;
					typeChangePage = 0;
					if (dataType == 1) {
						mAdapterLeftMusic.requestFocusByPosition(0);
					}
				}
				// Marks loading done, so a pending loadingThread post no longer shows the loading
				// view.
				isLoadDataFinish = true;
				break;
				
			case 1027:
				setLeftMusicData();
				break;
			
			case 1011:
				UtilShowToast.showError(getActivity(), "收藏成功");
				updateSc();
				break;
				
			// After removing a favourite, the page is reloaded. If the removed song was the only
			// one on the page, the page before it is loaded instead, e.g. page 3 holding 1 song
			// loads page 2, while page 1 reloads page 1.
			case 1013:
				UtilShowToast.showError(getActivity(), "取消收藏");
				if (dataType == 1) {
					int currentPage = nBaseAdapterList.getPageNum();
					int datasize = nBaseAdapterList.getDataSize();
					if (datasize == 1) {
						if (currentPage == 1) {
							getData(1);
						}else {
							getData(currentPage - 1);
						}
					}else {
						getData(currentPage);
					}
				}else {
					updateSc();
				}
				break;
			
			}
			// This releases the base class flag for every response. The page-turn flag
			// isAnimationFinish stays false until the animator ends or a response without songs
			// arrives, so keys stay blocked until then.
			setAnimationFinish(true);
		}
	}

	/**
	 * If next must hide while it holds focus, focus moves to up first when up is shown. Up is
	 * hidden on page 1.
	 */
	private void setPageInfo(int currentPage, int countPage) {
		if (currentPage < countPage) {
			viewNext.setVisibility(View.VISIBLE);
		} else {
			if (viewNext.isFocused()) {
				if (viewUp.isShown()) {
					viewUp.requestFocus();
				}
			}
			viewNext.setVisibility(View.GONE);
		}
		if (currentPage == 1) {
			if (viewUp.isFocused()) {
			}
			viewUp.setVisibility(View.GONE);
		} else {
			viewUp.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.list_music_next:
			if (currentPage != countPage) {
				currentPage++;
				showLoading(300);
				getData(currentPage);
			}
			break;
			
		case R.id.list_music_up:
			if (currentPage != 1) {
				currentPage--;
				showLoading(300);
				getData(currentPage);
			}
			break;
		}
	}

	@Override
	public int getCircleBorderSize() {
		return 33;
	}

	// 刷新数据操作
	@Override
	public void refreshData(String data) {
		if (mJC != null && mJC.get("m_group") != null && mJC.get("m_group").get("id").equals(data)) {
			return;
		}else {
			this.data = data;
			if (mapData.containsKey(data)) {
				mJC = mapData.get(data);
				updateData(1008);
			}else {
				setAnimationFinish(false);
				getData(1);
			}
		}
	}

	/**
	 * 请求指定页的数据
	 */
	private void getData(int page) {
		// Clearing the flag lets a pending loadingThread post show the loading view until the
		// response is handled.
		isLoadDataFinish = false;
		mInterfaceListContainer.getData(data, page, nBaseAdapterList.getPageSize());
	}

	@Override
	public void showLoading(int duration) {
		// Every call posts the same runnable again after duration milliseconds.
		mHandler.postDelayed(loadingThread, duration);
	}

	@Override
	public void onLeftTitleLossFocus() {
		if (styleWhat == 4) {
		} else if (styleWhat == 5) {
		}
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (!isAnimationFinish
				&& (event.getAction() == KeyEvent.ACTION_DOWN || event
						.getAction() == KeyEvent.ACTION_UP)) {
			return true;
		}
		if (nBaseAdapterList != null) {
			if(nBaseAdapterList instanceof AdapterMusicList){
				if ((event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN && nBaseAdapterList
						.getPositionFocus() == (nBaseAdapterList.getDataSize() - 1))) {
					if (event.getAction() == KeyEvent.ACTION_DOWN) {
						if (currentPage != countPage && isAnimationFinish) {
							currentPage++;
							showLoading(300);
							getData(currentPage);
							typeChangePage = 1;
							isAnimationFinish = false;
							setAnimationFinish(false);
						}
					}
					return true;
				} 
				
				if ((event.getAction() == KeyEvent.ACTION_DOWN && event
						.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP && nBaseAdapterList
						.getPositionFocus() == 0)) {
					if (currentPage != 1 && isAnimationFinish) {
						currentPage--;
						showLoading(300);
						getData(currentPage);
						typeChangePage = 2;
						isAnimationFinish = false;
						setAnimationFinish(false);
					}
					return true;
				}
			}else if (nBaseAdapterList instanceof AdapterGrid) {
				if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN && event.getAction() == KeyEvent.ACTION_DOWN
						&& ((AdapterGrid)nBaseAdapterList).isLastRow()) {
					if (currentPage != countPage && isAnimationFinish) {
						currentPage++;
						showLoading(300);
						getData(currentPage);
						typeChangePage = 1;
						isAnimationFinish = false;
						setAnimationFinish(false);
					}
					return true;
				}
				
				if ((event.getAction() == KeyEvent.ACTION_DOWN && event
						.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP && ((AdapterGrid)nBaseAdapterList).isFirstRow())) {
					if (currentPage != 1 && isAnimationFinish) {
						currentPage--;
						showLoading(300);
						getData(currentPage);
						typeChangePage = 2;
						isAnimationFinish = false;
						setAnimationFinish(false);
					}
					return true;
				}
				
			}
		}
		return super.onKey(v, keyCode, event);
	}

	/**
	 * Menu显示事件，需要让ListView显示内容移动
	 */
	private void showLeftMenu() {
		if (mAdapterLeftMenu != null) {
			isMenuVisible = true;
			//开始动画时设置标志位false，结束时true
			//加载数据时可以判断是否有动画正在进行，若有输入事件则不切换
			if (animationEnter == null) {
				animationEnter = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
						Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.4f,
						Animation.RELATIVE_TO_SELF, 0.0f);
				animationEnter.setDuration(duration);
				animationEnter.setAnimationListener(new Animation.AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) {
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}

					@Override
					public void onAnimationEnd(Animation animation) {
						setAnimationFinish(true);
						mListTv.requestFocus();
					}
				});
				animationExit = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
						Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
						Animation.RELATIVE_TO_SELF, 1.4f);
				animationExit.setDuration(duration);
				animationExit.setAnimationListener(new Animation.AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) {
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}

					@Override
					public void onAnimationEnd(Animation animation) {
						viewLeftMenu.setVisibility(View.GONE);
						viewMenu.setVisibility(View.VISIBLE);
						setAnimationFinish(true);
					}
				});
			}
			setAnimationFinish(false);
			viewMenu.setVisibility(View.GONE);
			//动画开始起始X+=150
			relaContentData.smoothScrollTo((int)(-150*ValueStatic.bsWidth), 0, duration);
			
			viewLeftMenu.startAnimation(animationEnter);
			viewLeftMenu.setVisibility(View.VISIBLE);
			mAdapterLeftMenu.requestFocusByData(data);
		}
	}
	
	
	///////////////////////////////////////////////////////////////////////////////////////////////////////
	//动画类成员
	AnimationHistoryMusic1 mAnimationHistoryMusic1 = null;
	/**
	 * Created anew for each animated page turn in updateData; these drive the list and circle
	 * movement through the "position" property.
	 */
	AnimationHistoryMusic1 mAnimationHistoryMusic2 = null;

	AnimationHistoryMusic2 mAnimationHistoryMusic4 = null;
	
}
