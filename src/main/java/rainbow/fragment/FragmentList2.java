/*
 * Shows one page at a time of songs, either as a song list or as a grid, and moves between pages
 * through a container that fetches them. getInstance puts the list kind ("what") and the data kind
 * ("type") into the fragment's arguments; onAttach reads them back, and initView builds the
 * matching adapter. Server responses are first stored through setData or setJC and then applied in
 * updateData. A style response (1003/1004) configures the adapter and asks for page 1. A page
 * response (1008, 1012, 1019, 1020, 1023) fixes the page count, the page indicator, focus and the
 * adapter's rows. currentPage, countPage, isLoadDataFinish and the mapData cache are shared across
 * these steps, and results from setJC reach updateData through mHandler.
 */
package rainbow.fragment;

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

import java.util.ArrayList;
import java.util.HashMap;

import rainbow.adapter.AdapterGrid;
import rainbow.adapter.AdapterLeftMenu;
import rainbow.adapter.AdapterLeftMusic;
import rainbow.adapter.AdapterMusicList;
import rainbow.adapter.AdapterRainbow;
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
 * Fragment that holds a song list or grid, plus an optional left menu or recommended-songs column,
 * and implements the list and left-title callbacks its adapters call back into.
 */
public class FragmentList2 extends FragmentRainbowBase implements
		InterfaceList, InterfaceLeftTitle {

	ListTv mListTv = null;
	ListTv listLeftTitle = null;
	View viewLeftMenu = null;
	AdapterRainbow nBaseAdapterList = null;
	AdapterLeftMenu mAdapterLeftMenu = null;

	InterfaceListContainer mInterfaceListContainer;

	String data;
	TextView tvPage = null;
	boolean isSetAnimation = false;

	/**
	 * Latest page response; updateData reads it for the page types, and refreshData may swap it
	 * for a cached one.
	 */
	JC mJC = null;
	/**
	 * Response holding the recommended songs for the left column; it is only stored here and is
	 * applied by updateData(1027).
	 */
	JC jcLeftMusic = null;
	/**
	 * Style response; updateData(1003/1004) reads m_list or m_template from it.
	 */
	JC jcStyle = null;
	View viewUp, viewNext, viewRecommend, viewMusicBg;
	View page1, page2, pageGroup;
	TextView tvTitle, tvResommend;
	View imgRecommend;
	/**
	 * currentPage is taken from the response's page_num and is counted from 1; countPage is
	 * derived from total and the adapter's page size.
	 */
	int currentPage = 0, countPage = 0;
	/**
	 * List kind from the arguments: 1 builds AdapterMusicList, 2 builds AdapterGrid.
	 */
	int what = 0;
	/**
	 * Sizes in design pixels. pageMargin and pageImgWidth are scaled in initView, while
	 * arrowMargin and arrowWidth are subtracted first and the result scaled in updateData.
	 */
	int arrowMargin = 14, arrowWidth = 46, pageMargin = 20,
			pageImgWidth = 64;

	/**
	 * Page-1 responses of type 1008, keyed by group id, so refreshData can show a group again
	 * without fetching it.
	 */
	HashMap<String, JC> mapData = new HashMap<String, JC>();

	boolean isMenuVisible = false;
	/**
	 * Cleared by getData and set once a page response has been handled; loadingThread only shows
	 * the loading view while it is false.
	 */
	boolean isLoadDataFinish = false;
	InfoBase infoStyle = null;
	String title = "";
	View pageInfo = null;
	AdapterLeftMusic mAdapterLeftMusic = null;
	String titleIcon = "";
	/**
	 * p_type taken from the template's para for grids; negative values are clamped to 0.
	 */
	int singerCtype = 0;

	/**
	 * 以下部分用于左侧菜单列表的属性
	 */
	TranslateAnimation animationEnter, animationExit;
	View viewMenu = null;
	ArrayList<InfoBase> listMenu = null;
	RelativeLayoutBase relaContentData = null;
	int duration = 500;
	boolean isSetMenuAdapter = false;
	/**
	 * Layout variant: 0 or 1 follow "what", 2 or 3 mean a focused menu, 4 or 5 mean an animated
	 * menu, all chosen in setTitleIcon.
	 */
	int styleWhat = 0;

	/**
	 * Data kind from the arguments: 1 favourites, 2 requested, 3 sung, 4 is built like 0 for the
	 * list adapter but keeps its own title handling.
	 */
	int dataType = 0;
	/**
	 * Lets the first page-1 response move focus to the first row only once.
	 */
	boolean isSetFirstFocus = true;

	/***
	 * 左侧菜单列表的纵向位置
	 */
	int menuY = 0;

	public FragmentList2() {

	}

	/**
	 *
	 * @param mInterfaceListContainer
	 *            接口
	 * @param what
	 *            1表示歌曲列表，2表示网格列表
	 * @param type
	 *            1表示收藏，2已点，3已唱，0默认的其他形式传入
	 */
	public static FragmentList2 getInstance(
			InterfaceListContainer mInterfaceListContainer, int what, int type) {
		// Arguments go into the Bundle, so onAttach can read them again after the system
		// re-creates the fragment with the no-arg constructor.
		FragmentList2 mFragmentList = new FragmentList2();

		Bundle args = new Bundle();
		args.putInt("what", what);
		args.putInt("type", type);

		mFragmentList.setArguments(args);
		mFragmentList.setInterfaceListContainer(mInterfaceListContainer);

		return mFragmentList;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		UtilLog.printLog("FragmentList: onCreate");
	}

	/**
	 * 返回到本界面，要刷新的情况
	 */
	private void updateSc() {
		// Refreshes the adapter's rows in place without fetching again.
		nBaseAdapterList.updateDataForSc();
	}

	/**
	 * When non-zero, produceMenuList leaves the menu's padding and top margin as they are.
	 */
	int keboardWhat = 0;

	/**
	 * True until the first onResume has run.
	 */
	boolean isFirst = true;
	int[][] keyBoardposition = null;
	InterfaceSearch mInterfaceSearch = null;
	EditText etSearch = null;
	int currentSearchType = 0;
	int searchCtype = 0;

	@Override
	public void onResume() {
		super.onResume();
		// Runs before the show-animation flag is cleared, so a refetch starts while the fragment
		// is still marked as showing.
		onVisibleDo();
		setIsShowAnimation(false);
	}

	/**
	 * On the first resume it asks the activity for the style, which leads to the first page fetch.
	 * On later resumes, favourites, requested and sung lists fetch the current page again, and
	 * other lists only refresh their rows.
	 */
	private void onVisibleDo() {
		if (!isFirst) {
			// 收藏、已点、已唱列表重新加载当前页
			if (dataType == 1 || dataType == 2 || dataType == 3) {
				getData(currentPage);
			} else {
				updateSc();
			}
		} else {
			((ActivityContent) getActivity()).getStyle();
		}
		isFirst = false;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Two keyboard anchor points in design pixels scaled to the screen; for example, with
		// bsWidth 1.5 the first x becomes 90.
		keyBoardposition = new int[][] {
				{ (int) (60 * ValueStatic.bsWidth), (int) (134 * ValueStatic.bsHeight) },
				{ (int) (446 * ValueStatic.bsWidth), (int) (140 * ValueStatic.bsHeight) } };
		// Requires arguments like those set by getInstance, since both values come straight from
		// them.
		what = getArguments().getInt("what");
		dataType = getArguments().getInt("type");
		// After re-creation the container is looked up from the host.
		if (mInterfaceListContainer == null) {
			if (getParentFragment() instanceof InterfaceListContainer) {
				mInterfaceListContainer = (InterfaceListContainer) getParentFragment();
			} else if (activity instanceof InterfaceListContainer) {
				mInterfaceListContainer = (InterfaceListContainer) activity;
			}
		}
	}

	private void setInterfaceListContainer(
			InterfaceListContainer mInterfaceListContainer) {
		this.mInterfaceListContainer = mInterfaceListContainer;
	}

	@Override
	public void setData(String data) {
		this.data = data;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// initView must run first because it assigns listLeftTitle, which initLeftMusic uses.
		initView();
		// Only favourites get the recommended-songs adapter; setLeftMusicData and the empty-page
		// path of updateData rely on it existing only in that case.
		if (dataType == 1) {
			initLeftMusic();
		}
		return mView;
	}

	private void initLeftMusic() {
		mAdapterLeftMusic = new AdapterLeftMusic(this);
		listLeftTitle.setAdapter(mAdapterLeftMusic);
	}

	private void setLeftMusicData() {
		// Moves the left column to 60 scaled pixels from the edge before filling it with
		// recommended songs.
		ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) viewLeftMenu.getLayoutParams();
		params.leftMargin = (int) (60 * ValueStatic.bsWidth);
		viewLeftMenu.setLayoutParams(params);

		InfoBase[] arrayInfo = jcLeftMusic.getValues("m_song");
		int fontSize = nBaseAdapterList.getFontSize();
		// The heading uses the list font size plus 2 scaled pixels.
		tvResommend.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize + 2
				* ValueStatic.bsWidth);

		String color = nBaseAdapterList.getTextColor();
		// The list colour is applied only when it starts with "#ffffff"; otherwise the heading
		// keeps its layout colour.
		if (!TextUtils.isEmpty(color) && color.startsWith("#ffffff")) {
			tvResommend.setTextColor(Color.parseColor(color));
		}
		viewRecommend.setVisibility(View.VISIBLE);
		mAdapterLeftMusic.setData(arrayInfo, fontSize, color);

		// When the empty prompt is showing, focus goes to the first recommended song.
		if (nBaseAdapterList.getPromtView().isShown()) {
			mAdapterLeftMusic.requestFocusByPosition(0);
		}

	}

	private void produceMenuList(ArrayList<InfoBase> listMenu, boolean isFocus) {
		// An empty or null menu list builds nothing. The top margin from the style's y0 is applied
		// only for lists, not grids, and only when keboardWhat is 0.
		if (listMenu != null && listMenu.size() > 0) {
			if (!isGrid && keboardWhat == 0) {
				viewLeftMenu.setPadding(0, 0, 0, 0);
				ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) viewLeftMenu
						.getLayoutParams();
				menuY = (int) (infoStyle.getInt("y0") * ValueStatic.bsHeight);
				params.topMargin = menuY;
				viewLeftMenu.setLayoutParams(params);
			}

			// isMenuVisible follows isFocus; updateData checks it before giving first focus to the
			// list.
			isMenuVisible = isFocus;
			mAdapterLeftMenu = new AdapterLeftMenu(this,
					this, (InterfaceFocusManager) mView, listMenu, data,
					this, isFocus);
			listLeftTitle.setAdapter(mAdapterLeftMenu);
		}
	}

	@Override
	public void initView() {
		super.initView();
		// Scaled here from design pixels; with bsWidth 1.5, 20 becomes 30 and 64 becomes 96.
		pageMargin *= ValueStatic.bsWidth;
		pageImgWidth *= ValueStatic.bsWidth;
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
		pageGroup.setWillNotDraw(false);
		viewMusicBg = mView.findViewById(R.id.img_music_bg);
		viewCircle = mView.findViewById(R.id.bt_music_list_move);
		setBitmap(viewMenu, AppSkin.mainPath[8]);
		setBitmap(imgRecommend, AppSkin.recommendPath[0]);
		setBitmap(viewCircle, AppSkin.PIC_CIRCLE[0]);

		mListTv = (ListTv) mView.findViewById(R.id.list_music);
		listLeftTitle = (ListTv) mView.findViewById(R.id.list_left_title);
		viewLeftMenu = mView.findViewById(R.id.list_leftmenu);

		viewUp = mView.findViewById(R.id.list_music_up);
		viewNext = mView.findViewById(R.id.list_music_next);

		viewUp.setOnClickListener(this);
		viewNext.setOnClickListener(this);

		setBitmap(viewUp, new Object[] { AppSkin.musicListInfo[0], AppSkin.musicListInfo[1] });
		setBitmap(viewNext, new Object[] { AppSkin.musicListInfo[2], AppSkin.musicListInfo[3] });

		setBitmap(page1, AppSkin.musicListInfo[5]);
		setBitmap(page2, AppSkin.musicListInfo[4]);

		tvPage.setTextColor(Color.parseColor((String) AppSkin.musicPageColor[0]));

		// "what" must be 1 or 2, since every line after the switch uses the adapter created here.
		switch (what) {
		case 1:
			styleWhat = 0;
			if (dataType != 4) {
				nBaseAdapterList = new AdapterMusicList(getWindowActivity(),
						this, (InterfaceFocusManager) mView, dataType);
			} else {
				nBaseAdapterList = new AdapterMusicList(getWindowActivity(),
						this, (InterfaceFocusManager) mView, 0);
			}

			break;
		case 2:
			styleWhat = 1;
			nBaseAdapterList = new AdapterGrid(getWindowActivity(), this,
					(InterfaceFocusManager) mView);
			break;
		}

		// Text shown when a favourites, requested or sung list is empty.
		switch (dataType) {
		case 1:
			nBaseAdapterList.setPromtText("暂无收藏歌曲");
			break;
		case 2:
			nBaseAdapterList.setPromtText("暂无已点歌曲");
			break;
		case 3:
			nBaseAdapterList.setPromtText("暂无已唱歌曲");
			break;
		}

		nBaseAdapterList.initList(this, new Integer[] { 0, 0, -1, -1, 0 });
		mListTv.setAdapter(nBaseAdapterList);

		// Posted with no delay; the loading view appears only if no page has finished loading by
		// the time it runs.
		showLoading(0);
	}

	@Override
	public void setData(JC mJC, int type) {
		// Only stores the response by type; the view changes later, in updateData.
		switch (type) {
		case 1003:
		case 1004:
			jcStyle = mJC;
			break;
		case 1008:
		case 1012:
		case 1019:
		case 1020:
		case 1023:
			this.mJC = mJC;
			break;
		case 1027:
			jcLeftMusic = mJC;
			break;
		}
	}

	@Override
	public void setJC(int type, JC mJC) {
		// Types 1011 and 1013 carry no data and only post to mHandler. Types 1012, 1019 and 1020
		// store the response and then post, so updateData runs on the handler's thread. Type 1027
		// is stored without posting.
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

	private void setTitleIcon(InfoBase mInfoBase) {
		// The icon is set only when p_icon is present. A titleIcon given through setTilte takes
		// priority over the path derived from the style.
		if (mInfoBase != null
				&& !TextUtils.isEmpty(mInfoBase.get("p_icon"))) {
			tvTitle.setCompoundDrawables(null, null, null, null);
			if (!TextUtils.isEmpty(titleIcon)) {
				UtilTextView.setDrawable(this, tvTitle,
						(int) (42 * ValueStatic.bsWidth), (int) (32 * ValueStatic.bsHeight), titleIcon,
						(int) (10 * ValueStatic.bsWidth), 1);
			} else {
				UtilTextView.setDrawable(this, tvTitle,
						(int) (42 * ValueStatic.bsWidth), (int) (32 * ValueStatic.bsHeight),
						UtilPath.getTitlePath(mInfoBase),
						(int) (10 * ValueStatic.bsWidth), 1);
			}
		}

		if (dataType == 4) {
			tvTitle.setText(title);
		}

		// p_elems is a comma list: "1" shows the title, "3" builds a focused menu, "4" builds a
		// menu and slides it in. isSetMenuAdapter makes only the first "3" or "4" take effect.
		String[] array = mInfoBase.get("p_elems").split(",");
		for (int i = 0; i < array.length; i++) {
			if (array[i].equals("1")) {
				tvTitle.setText(title);
			} else if (array[i].equals("2")) {

			} else if (array[i].equals("3") && !isSetMenuAdapter) {
				isSetMenuAdapter = true;
				produceMenuList(listMenu, true);
				if (what == 1) {
					styleWhat = 2;
				} else {
					styleWhat = 3;
				}
			} else if (array[i].equals("4") && !isSetMenuAdapter) {
				isSetMenuAdapter = true;
				viewLeftMenu.setBackgroundColor(Color
						.parseColor((String) AppSkin.leftMenuColor[3]));
				// Hidden here and made visible by showLeftMenu once its enter animation starts.
				viewLeftMenu.setVisibility(View.GONE);
				produceMenuList(listMenu, false);
				showLeftMenu();
				viewMenu.setVisibility(View.GONE);
				if (what == 1) {
					styleWhat = 4;
				} else {
					styleWhat = 5;
				}
			} else if (array[i].equals("5")) {

			}
		}
	}

	/**
	 * Empty state: both arrows hidden, the page indicator hidden and reset to "1/1".
	 */
	private void setPagePromt() {
		viewUp.setVisibility(View.GONE);
		viewNext.setVisibility(View.GONE);
		tvPage.setText("1/1");
		pageInfo.setVisibility(View.GONE);
	}

	FrameLayout frameKeyBoard = null;

	/**
	 * 在主线程中刷新数据
	 */
	Handler mHandler = new Handler() {
		// Created as a field, so it runs messages on the looper of the thread that built the
		// fragment.
		@Override
		public void handleMessage(Message msg) {
			updateData(msg.what);
		}
	};

	/**
	 * Stores values only; setTitleIcon and updateData apply them.
	 */
	public void setTilte(String title, String titleIcon) {
		this.title = title;
		this.titleIcon = titleIcon;
	}

	@Override
	public void updateData(int type) {
		// Skips all work once the fragment has no window activity.
		if (getWindowActivity() != null) {
			switch (type) {
			case 1003:
			case 1004:
				// 获取数据结构信息
				if (UtilHttpResponse.isAvaliable(jcStyle)) {
					InfoBase mInfoBase = jcStyle.get("m_list");
					if (mInfoBase == null) {
						mInfoBase = jcStyle.get("m_template");
						if (mInfoBase != null) {
							if (!TextUtils.isEmpty(mInfoBase.get("para"))) {
								singerCtype = InfoBase.toInfoBase("para",
										mInfoBase.get("para")).getInt("p_type");
								if (singerCtype < 0) {
									singerCtype = 0;
								}
							}
						}
						// Set even when m_template is also missing; in that case the branch below
						// shows the prompt instead.
						isGrid = true;
					}

					if (mInfoBase != null) {
						infoStyle = mInfoBase;
						listMenu = UtilMenu.getMenuInfo(data);
						setBitmap(viewMusicBg,
								UtilPath.getBkimgPath(mInfoBase));
						if (isGrid) {
							((AdapterGrid) nBaseAdapterList).setStyle(this,
									mInfoBase,
									singerCtype);
						} else {
							nBaseAdapterList.setStyle(this, mInfoBase);
						}

						// Page 1 is requested only after the style is set, because the page size
						// comes from the adapter.
						getData(1);
						// The up arrow sits left of the list's x0; for example, x0 = 200 gives
						// (200 - 14 - 46) = 140 before scaling.
						int leftMargin = (int) ((mInfoBase.getInt("x0")
								- arrowMargin - arrowWidth) * ValueStatic.bsWidth);
						ViewGroup.MarginLayoutParams arrowParams = (ViewGroup.MarginLayoutParams) viewUp
								.getLayoutParams();
						arrowParams.leftMargin = leftMargin;
						viewUp.setLayoutParams(arrowParams);

						int fontSize = nBaseAdapterList.getFontSize();
						UtilTitle.setLeftTopTitleSize(tvTitle,
								(int) (fontSize + 2 * ValueStatic.bsHeight));

						tvPage.setTextSize(TypedValue.COMPLEX_UNIT_PX,
								fontSize);

					} else {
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
				// para starts empty, so for typed lists the style's para always supplies the title
				// icon.
				String para = "";
				if (dataType != 0) {
					if (dataType == 1) {
						title = "我的收藏";
					} else if (dataType == 2) {
						title = "已点歌曲";
					} else if (dataType == 3) {
						title = "已唱歌曲";
					} else if (dataType == 4) {

					}
					if (TextUtils.isEmpty(para)) {
						para = infoStyle.get("para");
					}
					if (!TextUtils.isEmpty(para)) {
						InfoBase mInfoBase = InfoBase.toInfoBase("para", para);
						setTitleIcon(mInfoBase);
					}
				}

				// A response counts as data only if it is valid and has at least one m_song entry.
				if (UtilHttpResponse.isAvaliable(mJC)
						&& (mJC.getValues("m_song") != null && mJC
								.getValues("m_song").length > 0)) {
					pageInfo.setVisibility(View.VISIBLE);
					InfoBase mInfoBase = mJC.get("m_group");
					// A 1008 response is used only when its group id matches data. Otherwise it
					// returns before isLoadDataFinish and setAnimationFinish are updated.
					if (type == 1008) {
						if (data != null
								&& mInfoBase.get("id").equals(data)) {
							title = mInfoBase.get("cdesc");
							para = mInfoBase.get("para");
							data = mInfoBase.get("id");
						} else {
							return;
						}
					} else {
						// Non-group responses take their paging fields from m_search.
						mInfoBase = mJC.get("m_search");
					}

					if (TextUtils.isEmpty(para)) {
						para = infoStyle.get("para");
					}
					if (dataType == 0 && !TextUtils.isEmpty(para)) {
						InfoBase mInfoBase2 = InfoBase.toInfoBase("para", para);
						setTitleIcon(mInfoBase2);
					}

					// Page count rounds up; for example, total 45 with page size 10 gives 4 pages.
					// A page size of 0 leaves countPage unchanged.
					currentPage = mInfoBase.getInt("page_num");

					int pageSize = nBaseAdapterList.getPageSize();
					if (pageSize == 0) {

					} else {
						int total = mInfoBase.getInt("total");
						countPage = total / pageSize;
						if (total % pageSize != 0) {
							countPage += 1;
						}
					}

					setPageInfo(currentPage, countPage);

					// For example "2/4页". The group width is two margins, plus the measured text
					// width, plus two page images.
					String text = currentPage + "/" + countPage + "页";
					tvPage.setText(text);
					float width = UtilTextView.messureTextWidth(nBaseAdapterList.getFontSize(), text);
					int groupWidth = (int) (pageMargin * 2 + width + pageImgWidth * 2);
					ViewGroup.MarginLayoutParams arrowParams = (ViewGroup.MarginLayoutParams) pageGroup
							.getLayoutParams();
					arrowParams.width = groupWidth;
					pageGroup.setLayoutParams(arrowParams);
					pageGroup.invalidate();
					nBaseAdapterList.setPageNum(currentPage);

					if (nBaseAdapterList instanceof AdapterMusicList) {
						if (type == 1008) {
							((AdapterMusicList) nBaseAdapterList).setPlayData(
									data, 1);
						}
					}

					nBaseAdapterList.setData(mJC.getValues("m_song"),
							currentPage, countPage);

					// Page 1 takes first focus once, and only while no menu holds it. Data kind 4
					// and type 1023 refocus on every page 1.
					if (currentPage == 1 && !isMenuVisible && isSetFirstFocus) {
						isSetFirstFocus = false;
						nBaseAdapterList.setFocusByTag(0);
					}

					if (currentPage == 1
							&& (dataType == 4 || type == 1023)) {
						nBaseAdapterList.setFocusByTag(0);
					}

					if (currentPage == 1
							&& type == 1008) {

						// Only page 1 of a group is cached, matching what refreshData replays.
						mapData.put(data, mJC);
					}

				} else {

					// Empty result: loading hidden, prompt shown, paging reset, and focus moved to
					// recommended songs for favourites.
					dismissCircle();

					nBaseAdapterList.setPromtViewVisibility(View.VISIBLE);
					setPagePromt();

					if (dataType == 1) {
						mAdapterLeftMusic.requestFocusByPosition(0);
					}
				}

				// Reached on both branches, so a pending loading runnable will not show the
				// loading view.
				isLoadDataFinish = true;
				break;

			case 1011:
				UtilShowToast.showError(getActivity(), "收藏成功");
				updateSc();
				break;
			case 1013:
				UtilShowToast.showError(getActivity(), "取消收藏");
				if (dataType == 1) {
					// After removing a favourite, if it was the only row on its page, the previous
					// page is fetched. For example, the last row on page 3 leads to page 2, while
					// page 1 stays 1.
					final int pageNum = nBaseAdapterList.getPageNum();
					if (nBaseAdapterList.getDataSize() == 1) {
						if (pageNum == 1) {
							getData(1);
						} else {
							getData(pageNum - 1);
						}
					} else {
						getData(pageNum);
					}
				} else {
					updateSc();
				}
				break;
			case 1027:
				setLeftMusicData();
				break;
			}
			// Runs for every handled type except a 1008 response for another group.
			setAnimationFinish(true);
		}
	}

	/**
	 * Focus is moved away before an arrow is hidden, so a focused arrow does not vanish while
	 * holding focus.
	 */
	private void setPageInfo(int curPage, int totalPage) {
		if (curPage < totalPage) {
			viewNext.setVisibility(View.VISIBLE);
		} else {
			if (viewNext.isFocused()) {
				if (viewUp.isShown()) {
					viewUp.requestFocus();
				} else {
					nBaseAdapterList.requestFocusByPosition(0);
				}
			}
			viewNext.setVisibility(View.GONE);
		}

		if (curPage == 1) {
			if (viewUp.isFocused()) {
				nBaseAdapterList.requestFocusByPosition(0);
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
			// currentPage changes before the fetch, and the loading view appears only if the page
			// is not back within 300 ms.
			if (currentPage != countPage) {

				currentPage += 1;
				// 延迟300毫秒显示加载提示
				showLoading(300);
				getData(currentPage);
			}
			break;
		case R.id.list_music_up:
			if (currentPage != 1) {
				currentPage -= 1;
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

	@Override
	public void refreshData(String data) {
		// Nothing happens when the group already on screen is asked for again. A cached group is
		// replayed through updateData(1008); any other group is fetched from page 1.
		if (mJC != null && mJC.get("m_group") != null
				&& mJC.get("m_group").get("id").equals(data)) {
		} else {
			this.data = data;
			if (mapData.containsKey(data)) {
				mJC = mapData.get(data);
				updateData(1008);
			} else {
				setAnimationFinish(false);
				getData(1);
			}
		}
	}

	boolean isGrid = false;

	private void getData(int page) {
		// Cleared before the request, so a pending loading runnable will show the loading view
		// until the response is handled.
		isLoadDataFinish = false;
		mInterfaceListContainer.getData(data, page,
				nBaseAdapterList.getPageSize());
	}

	@Override
	public void showLoading(int duration) {
		// The duration parameter hides the duration field used by the menu animations.
		mHandler.postDelayed(loadingThread, duration);
	}

	/**
	 * Used only as a Runnable posted to mHandler; the code here never starts it as a thread.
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
	public void onLeftTitleLossFocus() {
		if (styleWhat != 4 && styleWhat == 5) {

		}
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		return super.onKey(v, keyCode, event);
	}

	private void showLeftMenu() {
		// Does nothing until produceMenuList has created the menu adapter.
		if (mAdapterLeftMenu == null) {

		} else {
			isMenuVisible = true;
			if (animationEnter == null) {

				// Built once and reused. Enter slides in from 1.4 of the menu's own height below;
				// exit slides out the same way.
				animationEnter = new TranslateAnimation(
						TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
						TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
						TranslateAnimation.RELATIVE_TO_SELF, 1.4f,
						TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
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
						// After the slide-in, focus goes back to the song list.
						setAnimationFinish(true);
						mListTv.requestFocus();
					}
				});

				animationExit = new TranslateAnimation(
						TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
						TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
						TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
						TranslateAnimation.RELATIVE_TO_SELF, 1.4f);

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
						// After the slide-out, the menu is hidden and its icon is shown again.
						viewLeftMenu.setVisibility(View.GONE);
						viewMenu.setVisibility(View.VISIBLE);
						setAnimationFinish(true);
					}
				});
			}

			// Marked as animating while the content scrolls left by 150 scaled pixels over the
			// same duration as the slide.
			setAnimationFinish(false);
			viewMenu.setVisibility(View.GONE);
			relaContentData.smoothScrollTo((int) (-150 * ValueStatic.bsWidth), 0, duration);
			viewLeftMenu.startAnimation(animationEnter);
			viewLeftMenu.setVisibility(View.VISIBLE);
			// Focuses the menu entry that matches the current data.
			mAdapterLeftMenu.requestFocusByData(data);

		}
	}
}
