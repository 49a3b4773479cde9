/*
 * Drives a remote-controlled search screen for songs and singers, either globally or inside one
 * album, favourites list or singer's page, chosen by the intent's ctype. onCreate reads the intent
 * and builds the views, and the first onResume starts a thread that fetches the list style for
 * songs, singers or both. Every thread reply comes back through setJC(flag, JC), which stores it
 * in a field and posts the flag to mHandler, so updateData applies it on the handler's thread. A
 * style reply lays out its list and fires the first search; search replies are kept only if their
 * keyword still matches the input, then fill the page counters and the list. A page turn driven by
 * the remote's up or down key sets typeChangePage and clears isAnimationFinish, which keeps
 * onFragmentKey swallowing keys until the scroll animation ends.
 */
package com.solralin;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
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
import com.utils.JC;
import com.utils.UtilNetWork;
import com.utils.UtilShowToast;
import com.utils.UtilTextView;
import com.priletec.ValueStatic;
import com.view.ImageViewBase;
import com.view.ListTv;
import com.view.RelativeLayoutBase;
import com.view.TextViewBase;

import java.util.ArrayList;
import java.util.HashMap;

import rainbow.adapter.AdapterGrid;
import rainbow.adapter.AdapterLeftMenu;
import rainbow.adapter.AdapterMusicList;
import rainbow.adapter.AdapterRainbow;
import rainbow.adapter.AdapterSearchKey;
import rainbow.animation.AnimationHistoryMusic1;
import rainbow.animation.AnimationHistoryMusic2;
import rainbow.appconfig.AppConfig;
import rainbow.core.AppData;
import rainbow.core.AppSkin;
import rainbow.interfaces.InterfaceFocusID;
import rainbow.interfaces.InterfaceLeftTitle;
import rainbow.interfaces.InterfaceList;
import rainbow.interfaces.InterfaceSearch;
import rainbow.listener.OnFocusSearchCheck;
import rainbow.thread.ThreadGetFullList;
import rainbow.thread.ThreadGetStyle;
import rainbow.thread.ThreadSearchSinger;
import rainbow.thread.ThreadSearchSong;
import rainbow.util.UtilFoward;
import rainbow.util.UtilHttpResponse;
import rainbow.util.UtilMenu;
import rainbow.util.UtilPath;
import rainbow.util.UtilThread;
import rainbow.util.UtilTitle;

/**
 * 首页搜索
 */
public class ActivityGlobalSearch extends BaseActivityRainbow implements InterfaceAnimation, InterfaceList, InterfaceFocusID {
    final int styleGetSingerStyle = 1, styleGetSongStyle = 2;
    /**
     * appendSearch checks this length before it appends, so the shown input can reach exactly 15
     * characters; at 15 the next key is refused and an error toast is shown.
     */
    int maxLength = 15;// 最大输入长度
    /**
     * Allocated with six slots in initContentView each time the views are built.
     */
    public static Integer[] heightList;
    /**
     * Index 0 holds the song adapter and index 1 the singer grid, matching arrayList and
     * etSearchArray; whichever list is shown decides the index the screen works on (see
     * getShowIndex).
     */
    AdapterRainbow[] adapterArray = new AdapterRainbow[2]; // 搜索音乐列表和歌手列表适配器
    ListTv[] arrayList = new ListTv[2]; // 歌手和音乐列表
    AnimationCircleMove mAnimationCircleMove = null;
    /**
     * 上下页的箭头距离列表的距离
     **/
    int arrowMargin = 2, arrowWidth = 23, listSongX = 433, listSongY = 133,
            listSingeX = 433, listSingerY = 133;
    /** 上下页的距离 **/
    int pageMargin = 20;
    /** 上下页的宽 **/
    int pageImgWidth = 64;
    int songPageWidth = 0;
    int singerPageWidth = 0;
    /**
     * One page label shared by both lists; setPageStyle and updateData rewrite it with songPageStr
     * or singerPageStr, depending on which list is shown.
     */
    TextView tvPage = null;
    /**
     * Style replies stored by setJC under flags 1004 and 1003, read later by updateData on the
     * handler thread.
     */
    JC jcSingerStyle = null, jcSongStyle = null;
    /** [0]歌曲，1是歌手 **/
    EditText[] etSearchArray = new EditText[2];

    /** The text of input 0 (song) or 1 (singer), or "" where the style built no such input. */
    private String inputText(int index) {
        return etSearchArray[index] != null ? etSearchArray[index].getText().toString() : "";
    }
    /**
     * setPageStyle moves viewContent to the list offset from the current style and moves viewUp to
     * sit just above it.
     */
    View viewContent = null, viewUp, viewNext; // 显示歌曲列表和歌手元素的层
    /**
     * Holds the keyboard view added by produceKeyBorad; its isShown() decides whether a search
     * uses the typed text or an empty keyword.
     */
    ViewGroup groupKeyBorad = null;
    View viewCheckGroup = null;
    /**
     * [0]歌曲,[1]歌手
     **/
    TextView[] tvCheckArray = new TextView[2];
    int currentSearchType = 1;
    /**
     * Makes onVisibleDo start the style fetch on the first resume only; later resumes only refresh
     * the song adapter.
     */
    boolean isFirst = true;
    /**
     * Pages are 1-based; updateData sets them from the reply's page_num and total, and the arrow
     * handlers move them one step before the request is sent.
     */
    int songCurrentPage = 1, songCountPage = 1;// 当前页和总页数
    int singerCurrentPage = 1, singerCountPage = 1;// 当前歌手页和总页数
    /**
     * Built as current + "/" + count + the page suffix (for example "2/5" plus the suffix) and
     * kept per list, so switching lists restores the right label.
     */
    String songPageStr = "";
    String singerPageStr = "";
    /**
     * isGetTemplate becomes true once a usable singer style arrives; until then searchSinger does
     * nothing.
     */
    boolean isGetSinger = false, isGetSong = false, isGetTemplate = false;
    /**
     * The song-side twin of isGetTemplate: searchSong does nothing until a usable song style has
     * arrived.
     */
    boolean isGetList = false;
    /**
     * 1 is the keyboard with switchable T9 and full key lists (global mode); 2 and 3 are set by
     * setTitleIcon from the style's p_elems codes 5 and 2.
     */
    int keyBoardWhat = 1;
    /**
     * Second part of the contentID extra outside global mode; refreshData replaces it, and the
     * search threads and the menu adapter receive it.
     */
    String contentID = "";
    // 1-根据专辑id查询歌曲;2-查询收藏的音乐;3-根据歌手id查询歌曲;4-查询喜欢的歌手
    int ctype = 0;
    AdapterLeftMenu mAdapterLeftMenu = null;
    ListTv listLeftTitle = null;
    TextView tvTitle = null;
    boolean isSetTitle = false;
    boolean isGrid = false;
    View viewBg = null;
    boolean isSetMenuAdapter = false;
    ArrayList<InfoBase> listMenu = null;
    View viewParent = null;
    /**
     * Set in requestData: 1 for ctype 1 or 3, 3 for ctype 2 or 4, and left at 0 otherwise; passed
     * to the search threads as a string.
     */
    int requestType = 0; // 请求类型
    /**
     * Caches, per contentID, the first page of a search with an empty keyword, filled only when
     * the left menu is set; refreshData serves a cached entry without a request.
     */
    HashMap<String, JC> mapData = new HashMap<String, JC>();
    /**
     * p_type from the singer template's para, clamped up to 0 when negative, and handed to
     * AdapterGrid.setStyle.
     */
    int singerCtype = 0;
    String title;
    /**
     * Last accepted song and singer replies; updateData and the page-turn animation listeners read
     * them after setJC has stored them.
     */
    JC musicJC;
    JC singerJC;
    InfoBase infoSingerStyle, infoSongStyle;
    String styleSinger, styleSong;
    /**
     * The contentID extra split on commas; getIdPage returns its second part.
     */
    String[] dataArray = null;
    HashMap<Integer, String> mapRequestData = new HashMap<Integer, String>();
    /**
     * Built with no Looper argument, so it uses the looper of the thread that constructs the
     * activity, the main thread; setJC posts flags here so updateData always touches views on that
     * thread.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            updateData(msg.what);
        }
    };
    View keyBoradView = null;
    /**
     * listKey serves keyboards 2 and 3; listKeyT9 and listKeyAll are the two lists of keyboard 1,
     * and only one of them is visible at a time.
     */
    ListTv listKey = null;
    ListTv listKeyT9 = null;
    ListTv listKeyAll = null;
    /**
     * adapterSearchKey stays null for keyboard 1, which uses the T9 and full adapters instead;
     * produceKeyBorad relies on this when picking a font size.
     */
    AdapterSearchKey adapterSearchKey = null;
    AdapterSearchKey adapterSearchKeyAll = null;
    AdapterSearchKey adapterSearchKeyT9 = null;
    TextViewBase btnT9 = null;
    TextViewBase btnAll = null;
    /**
     * pageGroup's width is recomputed so the two page images, their margins and the page label fit
     * exactly.
     */
    View pageGroup, viewPage;
    View page1, page2;
    /**
     * Focused singer-grid position recorded when a page-turn animation starts; at the end focus
     * goes to the same column of the first row.
     */
    private int positionFocus;
    /**
     * 0 means no animated turn, 1 a turn to the next page from the down key, 2 a turn to the
     * previous page from the up key; it picks the animation and whether new data is set at its
     * start or its end.
     */
    private int typeChangePage;
    /**
     * Helpers 1 and 2 receive the song list and its data height, and 3 receives the focus circle;
     * 4 to 6 do the same for the singer grid. Each is created again for every animated page turn.
     */
    AnimationHistoryMusic1 mAnimationHistoryMusic1 = null;
    AnimationHistoryMusic1 mAnimationHistoryMusic2 = null;
    AnimationHistoryMusic2 mAnimationHistoryMusic3 = null;
    AnimationHistoryMusic1 mAnimationHistoryMusic4 = null;
    AnimationHistoryMusic1 mAnimationHistoryMusic5 = null;
    AnimationHistoryMusic2 mAnimationHistoryMusic6 = null;

    /**
     * Android lifecycle entry: the intent is parsed before the views are built, because
     * initContentView reads ctype to decide whether to set the global title and background.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The design values are scaled to the screen width once here; the page bar width sums in
        // updateData and setPageStyle use the scaled numbers.
        pageMargin = (int) (pageMargin * ValueStatic.bsWidth);
        pageImgWidth = (int) (pageImgWidth * ValueStatic.bsWidth);
        requestData();
        initContentView();
        // finish() only marks the activity to close; the views are already built and the method
        // goes on, so onResume may still run.
        if (TextUtils.isEmpty(AppData.urlBase)) {
            finish();
        }
    }

    /**
     * Reads ctype and contentID from the intent and fills styleSong or styleSinger, contentID and
     * requestType; with fewer than two comma parts the activity finishes.
     */
    private void requestData() {
        ctype = getIntent().getIntExtra("ctype", 0); // 0-全局;1-根据专辑id查询歌曲;2-查询收藏的音乐;3-根据歌手id查询歌曲;4-查询喜欢的歌手
        // The contentID extra must hold at least two comma-separated parts, otherwise the activity
        // finishes. In global mode "a,b" gives song style a and singer style b, the order of the
        // callers (AppData.styleSearchSong, AppData.styleSearchSinger). In other modes the first
        // part is the song or singer style and the second is the content id.
        dataArray = ((String) getIntent().getStringExtra("contentID")).split(",");
        if (dataArray.length > 1) {
            if (ctype == 0) { // 全局
                keyBoardWhat = 1; // 默认键盘
                styleSong = dataArray[0];
                styleSinger = dataArray[1];
            } else {
                // The first read already found a non-zero ctype, so the extra is present and this
                // read returns the same value.
                ctype = getIntent().getIntExtra("ctype", 1);
                // Only ctype 1 and 2 take a song style; any other non-zero value, such as 3 or 4,
                // takes a singer style and later shows the singer grid.
                if (ctype == 1 || ctype == 2) {
                    styleSong = dataArray[0];
                } else {
                    styleSinger = dataArray[0];
                }
                contentID = dataArray[1];
            }
            // Example: ctype 3 (songs of a singer) gives requestType 1, ctype 4 gives 3; global
            // mode keeps 0.
            if (ctype == 1 || ctype == 3) {
                requestType = 1;
            } else if (ctype == 2 || ctype == 4) {
                requestType = 3;
            }
        } else {
            finish();
        }

    }

    /**
     * Builds the fixed views, gives the page arrows and page images their skin pictures, and binds
     * each list to its adapter. The keyboard is not built here; it comes later from onVisibleDo or
     * setTitleIcon.
     */
    private void initContentView() {
        viewData = new Object[][] {
                { R.id.bt_music_list_move, AppSkin.PIC_CIRCLE[0] },
                { R.id.img_bg, AppSkin.mainPath[0] } };
        super.initViewAuto(R.layout.activity_search_global);
        viewParent = findViewById(R.id.rela_global_search);
        // viewCircle is an inherited field; it is used later as the view moved by the page-turn
        // circle animation.
        viewCircle = (Button) findViewById(R.id.bt_music_list_move);
        listLeftTitle = (ListTv) findViewById(R.id.list_left_title);
        tvPage = (TextView) findViewById(R.id.tv_page);
        tvTitle = (TextView) findViewById(R.id.txt_rela_title);
        viewBg = findViewById(R.id.img_content_bg);
        page1 = findViewById(R.id.img_page1);
        page2 = findViewById(R.id.img_page2);
        pageGroup = findViewById(R.id.rela_page_group);
        viewPage = findViewById(R.id.rela_page);
        groupKeyBorad = (ViewGroup) findViewById(R.id.view_keyboard);
        // A ViewGroup skips its own drawing unless told otherwise; this lets
        // pageGroup.invalidate() after a width change redraw the group itself.
        pageGroup.setWillNotDraw(false);
        viewUp = findViewById(R.id.list_music_up);
        viewNext = findViewById(R.id.list_music_next);
        viewUp.setOnClickListener(this);
        viewNext.setOnClickListener(this);
        // This size is applied only to the title text below; the page label later takes its size
        // from the list adapter.
        int fontSize = UtilTextView.getFixTextSize( // 修正文字大小
                (int) (40 * ValueStatic.bsHeight),
                (int) (3 * ValueStatic.bsHeight)); // 初始化文字大小
        Object arrowArray[] = new Object[] {
                AppSkin.musicListInfo[0],
                AppSkin.musicListInfo[1] };
        // viewUp takes skin entries 0 and 1, viewNext 2 and 3, and the two page images 5 and 4.
        super.setBitmap(viewUp, arrowArray);
        arrowArray = new Object[] {
                AppSkin.musicListInfo[2],
                AppSkin.musicListInfo[3] };
        super.setBitmap(viewNext, arrowArray);
        super.setBitmap(page1, AppSkin.musicListInfo[5]); // 上下页左右两张图加载
        super.setBitmap(page2, AppSkin.musicListInfo[4]);
        tvPage.setTextColor(Color
                .parseColor((String) AppSkin.musicPageColor[0]));
        // Only global mode sets the title and search background here; the other modes get them
        // from the style reply in updateData.
        if (ctype == 0) {
            UtilTitle.setLeftTopTitle(this, 0);
            super.setBitmap(viewBg, AppSkin.searchKeyPath[7]);
        }
        tvTitle.setTextSize(0, fontSize);
        arrayList[0] = (ListTv) findViewById(R.id.list_search_music);
        arrayList[1] = (ListTv) findViewById(R.id.list_search_singer);
        heightList = new Integer[6];
        viewContent = findViewById(R.id.rela_content);
        // The root layout is cast to InterfaceFocusManager, so the layout root must implement it
        // or this line throws ClassCastException.
        adapterArray[0] = new AdapterMusicList(this, this,
                (InterfaceFocusManager) viewParent, 0);
        adapterArray[1] = new AdapterGrid(this, this,
                (InterfaceFocusManager) viewParent);
        // Both adapters report focus moves to this activity through InterfaceFocusID, which
        // supplies the left and right focus targets.
        for (int i = 0; i < arrayList.length; i++) {
            adapterArray[i].setInterfaceFocus(this);
            arrayList[i].setAdapter(adapterArray[i]);
        }
        setIsShowAnimation(false); // 关闭动画
    }

    /** 加载左菜单树 **/
    private void produceMenuList(ArrayList<InfoBase> tListMenu) {
        // Left-menu focus loss needs no handling on this screen, so the callback is empty.
        InterfaceLeftTitle mInterfaceLeftTitle = new InterfaceLeftTitle() {
            @Override
            public void onLeftTitleLossFocus() {
            }
        };
        // With a null or empty menu, mAdapterLeftMenu stays null and getLeftFocusID falls back to
        // 0.
        if (tListMenu != null && tListMenu.size() > 0) {
            mAdapterLeftMenu = new AdapterLeftMenu(this,
                    mInterfaceLeftTitle, (InterfaceFocusManager) viewParent,
                    tListMenu, contentID, this, true);
            mAdapterLeftMenu.setInterfaceFocus(this);
            listLeftTitle.setAdapter(mAdapterLeftMenu);
        }
    }

    /**
     * Created in initKeyBoardData before produceKeyBorad, because every key adapter and the focus
     * listener take it in their constructors; built in the other order they would capture null.
     */
    InterfaceSearch mInterfaceSearch;

    /**
     * Inflates the keyboard layout chosen by keyBoardWhat, wires its key adapters and inputs,
     * sizes the inputs' text and adds the view to groupKeyBorad. It runs once per activity: from
     * onVisibleDo in global mode, otherwise from setTitleIcon, which is guarded by isSetTitle.
     */
    private void produceKeyBorad() {
        switch (keyBoardWhat) {
            case 2:
                keyBoradView = getLayoutInflater().inflate(
                        R.layout.layout_left_keyboard, null);
                viewCheckGroup = keyBoradView.findViewById(R.id.group_type);
                adapterSearchKey = new AdapterSearchKey(this, mInterfaceSearch,
                        5);
                listKey = (ListTv) keyBoradView.findViewById(R.id.list_search_key);
                // In keyboards 2 and 3, slot 1 and slot 0 (set after the switch) both refer to the
                // same edit_search_song box, so the song and singer indexes share one input.
                etSearchArray[1] = (EditText) keyBoradView.findViewById(R.id.edit_search_song);
                viewCheckGroup.setVisibility(View.GONE);
                ViewGroup.MarginLayoutParams paramsListTv = (ViewGroup.MarginLayoutParams) listKey
                        .getLayoutParams();
                // The check-type group is hidden in this layout, and the key list is placed 10
                // scaled pixels below its top.
                paramsListTv.topMargin = (int) (10 * ValueStatic.bsHeight);
                listKey.setLayoutParams(paramsListTv);
                ViewGroup.MarginLayoutParams params = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT);
                params.leftMargin = (int) (60 * ValueStatic.bsWidth);
                params.topMargin = (int) (134 * ValueStatic.bsHeight);
                keyBoradView.setLayoutParams(params);
                break;
            case 3:
                keyBoradView = getLayoutInflater().inflate(
                        R.layout.layout_right_keyboard, null);
                etSearchArray[1] = (EditText) keyBoradView
                        .findViewById(R.id.edit_search_song);
                listKey = (ListTv) keyBoradView.findViewById(R.id.list_search_key);
                adapterSearchKey = new AdapterSearchKey(this, mInterfaceSearch,
                        2);
                ViewGroup.MarginLayoutParams params2 = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT);
                params2.leftMargin = (int) (440 * ValueStatic.bsWidth);
                params2.topMargin = (int) (120 * ValueStatic.bsHeight);
                keyBoradView.setLayoutParams(params2);
                // The right keyboard shows the singer hint when the screen lists singers (ctype 3
                // or 4).
                if (ctype == 3 || ctype == 4) {
                    etSearchArray[1].setHint(getString(R.string.str_search_hint_singer));
                }
                break;
            case 1:
                keyBoradView = getLayoutInflater().inflate(
                        R.layout.layout_left_keyboard_t9, null);
                viewCheckGroup = keyBoradView.findViewById(R.id.group_type);
                ((RelativeLayoutBase) findViewById(R.id.llb_check_key_board)).setVisibility(View.VISIBLE);
                ImageViewBase bg = (ImageViewBase) findViewById(R.id.iv_bg);
                listKeyT9 = (ListTv) keyBoradView.findViewById(R.id.list_search_key_t9);
                listKeyAll = (ListTv) keyBoradView.findViewById(R.id.list_search_key);
                // Inside this case keyBoardWhat is 1, so the switch buttons and both key adapters
                // are always set up here.
                if (keyBoardWhat == 1 || keyBoardWhat == 2) {
                    btnAll = (TextViewBase) findViewById(R.id.btn_all);
                    btnAll.setTextSize(UtilTextView.getFixTextSize(
                            33,
                            5 * ValueStatic.bsHeight));
                    btnT9 = (TextViewBase) findViewById(R.id.btn_t9);
                    btnAll.setWindow(this);
                    btnAll.setShowCircle();
                    btnT9.setWindow(this);
                    btnT9.setShowCircle();
                    btnT9.setTextSize(UtilTextView.getFixTextSize(
                            33,
                            5 * ValueStatic.bsHeight));
                    btnAll.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // checkKeyBoard treats 1 as T9 and any other value as the full
                            // keyboard.
                            checkKeyBoard(5);
                        }
                    });
                    btnT9.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            checkKeyBoard(1);
                        }
                    });
                    // The last argument picks the key layout: 1 goes with the T9 list and 5 with
                    // the full list, the same code checkKeyBoard passes.
                    adapterSearchKeyT9 = new AdapterSearchKey(this,
                            mInterfaceSearch, 1);
                    adapterSearchKeyAll = new AdapterSearchKey(this,
                            mInterfaceSearch, 5);
                    // Pressing up from either switch button must land on the list that is visible,
                    // so the focus-up target follows the saved keyboard type.
                    String keyType = AppConfig.getInstance()
                            .getKeyBoardType(this);
                    if (keyType.equals("t9")) {
                        btnAll.setNextFocusUpId(R.id.list_search_key_t9);
                        btnT9.setNextFocusUpId(R.id.list_search_key_t9);
                    } else {
                        btnAll.setNextFocusUpId(R.id.list_search_key);
                        btnT9.setNextFocusUpId(R.id.list_search_key);
                    }
                } else {
                    adapterSearchKey = new AdapterSearchKey(this,
                            mInterfaceSearch, 5);
                }
                tvCheckArray[0] = (TextView) keyBoradView
                        .findViewById(R.id.checkSong);
                etSearchArray[1] = (EditText) keyBoradView
                        .findViewById(R.id.edit_search_singer);
                tvCheckArray[1] = (TextView) keyBoradView
                        .findViewById(R.id.checkSinger);
                // The song choice gets skin icon 5 and the singer choice icon 3, both drawn 18
                // scaled pixels square.
                UtilTextView.setDrawable(
                        this,
                        tvCheckArray[0],
                        (int) (18 * ValueStatic.bsWidth),
                        (int) (18 * ValueStatic.bsWidth),
                        AppSkin.searchKeyPath[5], 10,
                        1);
                UtilTextView.setDrawable(
                        this,
                        tvCheckArray[1],
                        (int) (18 * ValueStatic.bsWidth),
                        (int) (18 * ValueStatic.bsWidth),
                        AppSkin.searchKeyPath[3], 10,
                        1);
                // Only the song choice can take focus here; switchSelect swaps the lists when the
                // shared focus listener reports a choice.
                tvCheckArray[1].setFocusable(false);
                OnFocusSearchCheck mOnFocusSearchCheck = new OnFocusSearchCheck(
                        this, mInterfaceSearch, (InterfaceFocusManager) viewParent);
                tvCheckArray[0].setOnFocusChangeListener(mOnFocusSearchCheck);
                tvCheckArray[1].setOnFocusChangeListener(mOnFocusSearchCheck);
                ViewGroup.MarginLayoutParams paramsT9 = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT);
                paramsT9.leftMargin = (int) (58 * ValueStatic.bsWidth);
                paramsT9.topMargin = (int) (134 * ValueStatic.bsHeight);
                keyBoradView.setLayoutParams(paramsT9);
                break;
        }
        // Slot 0 always takes the song box of whichever layout was inflated, which completes the
        // pairing described above.
        etSearchArray[0] = (EditText) keyBoradView
                .findViewById(R.id.edit_search_song);
        // Both inputs take the key adapter's font size: adapterSearchKey where it exists,
        // otherwise the full-keyboard adapter, which keyboard 1 always builds.
        for (int i = 0; i < etSearchArray.length; i++) {
            if (etSearchArray[i] != null) {
                if (adapterSearchKey != null) {
                    etSearchArray[i].setTextSize(0,
                            adapterSearchKey.getFontSize());
                } else {
                    etSearchArray[i].setTextSize(0,
                            adapterSearchKeyAll.getFontSize());
                }
                etSearchArray[i].setPadding((int) (20 * ValueStatic.bsWidth),
                        0, 0, 0);
            }
        }
        // Keyboard 1 binds both of its lists; the others bind the single listKey.
        if (keyBoardWhat == 1) {
            listKeyT9.setAdapter(adapterSearchKeyT9);
            listKeyAll.setAdapter(adapterSearchKeyAll);
        } else {
            listKey.setAdapter(adapterSearchKey);
        }
        // Keyboard 2 takes focus on its first key right away; keyboard 1 does so below once the
        // visible list is known, and keyboard 3 does not take focus.
        if (keyBoardWhat == 2) {
            adapterSearchKey.requestFocusByPosition(0);
        }
        View iconSearch = keyBoradView.findViewById(R.id.img_search_icon);
        super.setBitmap(iconSearch, AppSkin.searchKeyPath[2]);
        // Each call adds another view to groupKeyBorad, which is why a single build per activity
        // matters.
        groupKeyBorad.addView(keyBoradView);
        groupKeyBorad.setVisibility(View.VISIBLE);
        if (keyBoardWhat == 1) {
            // Only the saved value "all" opens the full keyboard; any other value, including none,
            // opens T9.
            String type = AppConfig.getInstance().getKeyBoardType(this);
            if ("all".equals(type)) {
                listKeyT9.setVisibility(View.GONE);
                listKeyAll.setVisibility(View.VISIBLE);
                btnAll.setSelected(true);
                btnT9.setSelected(false);
                adapterSearchKeyAll.requestFocusByPosition(0);
            } else {
                listKeyT9.setVisibility(View.VISIBLE);
                listKeyAll.setVisibility(View.GONE);
                btnT9.setSelected(true);
                btnAll.setSelected(false);
                adapterSearchKeyT9.requestFocusByPosition(0);
            }
        }
    }

    /**
     * Switches keyboard 1 between its T9 list (what == 1) and its full list (anything else),
     * updates the button selection and focus-up targets, and saves the choice so the next build of
     * the keyboard opens the same way. Focus is not moved.
     */
    public void checkKeyBoard(int what) {
        if (what == 1) {
            listKeyT9.setVisibility(View.VISIBLE);
            listKeyAll.setVisibility(View.GONE);
            btnT9.setSelected(true);
            btnAll.setSelected(false);
            AppConfig.getInstance().setKeyBoardType(this, "t9");
            btnAll.setNextFocusUpId(R.id.list_search_key_t9);
            btnT9.setNextFocusUpId(R.id.list_search_key_t9);
        } else {
            listKeyT9.setVisibility(View.GONE);
            listKeyAll.setVisibility(View.VISIBLE);
            btnAll.setSelected(true);
            btnT9.setSelected(false);
            btnAll.setNextFocusUpId(R.id.list_search_key);
            btnT9.setNextFocusUpId(R.id.list_search_key);
            AppConfig.getInstance().setKeyBoardType(this, "all");
        }
    }

    /**
     * Creates the search callbacks that the key adapters call and then builds the keyboard; each
     * edit starts a new page-1 search, and setJC drops replies whose keyword no longer matches the
     * input.
     */
    private void initKeyBoardData() {
        mInterfaceSearch = new InterfaceSearch() {
            @Override
            public void switchSelect(int index) {
                // Here index 1 selects the song list and any other value the singer list; nothing
                // happens when the target list is already shown.
                if (index == 1) {
                    if (!arrayList[0].isShown()) {
                        etSearchArray[1].setVisibility(View.GONE);
                        arrayList[1].setVisibility(View.GONE);
                        arrayList[0].setVisibility(View.VISIBLE);
                        etSearchArray[0].setText("");
                        etSearchArray[0].setVisibility(View.VISIBLE);
                        // The input was just cleared, so this asks for page 1 with an empty
                        // keyword.
                        searchSong(etSearchArray[0].getText().toString(), 1);
                    }
                } else {
                    if (!arrayList[1].isShown()) {
                        etSearchArray[0].setVisibility(View.GONE);
                        arrayList[0].setVisibility(View.GONE);
                        arrayList[1].setVisibility(View.VISIBLE);
                        etSearchArray[1].setText("");
                        etSearchArray[1].setVisibility(View.VISIBLE);
                        searchSinger(etSearchArray[1].getText().toString(), 1);
                    }
                }
                // Runs after the visibility swap so the page label, arrows and list position
                // follow the list now shown.
                setPageStyle();
            }

            @Override
            public void switchSearchGroup(String group) {
            }

            // Removes the last character and searches again from page 1; for example "abc" becomes
            // "ab". An empty input is left alone and sends no request.
            @Override
            public void delSearchStr() {
                int index = getShowIndex();
                String str = etSearchArray[getShowIndex()].getText().toString();
                if (str.length() > 0) {
                    etSearchArray[index].setText(str.substring(0,
                            str.length() - 1));
                    if (index == 1) {
                        searchSinger(etSearchArray[index].getText().toString(),
                                1);
                    } else {
                        searchSong(etSearchArray[index].getText().toString(), 1);
                    }
                }
            }

            // Runs only when the input has text, so clearing an empty box sends no request.
            @Override
            public void clearSearch() {
                int index = getShowIndex();
                if (etSearchArray[index].getText().toString().length() > 0) {
                    etSearchArray[getShowIndex()].setText("");
                    if (index == 1) {
                        searchSinger(etSearchArray[index].getText().toString(),
                                1);
                    } else {
                        searchSong(etSearchArray[index].getText().toString(), 1);
                    }
                }
            }

            // Example with maxLength 15: 14 characters plus "x" gives 15 and starts a search; at
            // 15 the key is refused with a toast and no request is sent.
            @Override
            public void appendSearch(String key) {
                int index = getShowIndex();
                if (etSearchArray[index].getText().toString().length() < maxLength) {
                    etSearchArray[index].append(key);
                    if (index == 1) {
                        searchSinger(etSearchArray[index].getText().toString(),
                                1);
                    } else {
                        searchSong(etSearchArray[index].getText().toString(), 1);
                    }
                } else {
                    UtilShowToast.showError(ActivityGlobalSearch.this, "超过输入限制");
                }
            }
        };
        produceKeyBorad();
    }

    /** 选择显示索引：0==Song;1==Singer **/
    private int getShowIndex() {
        // Returns 0 while the song list is shown and 1 otherwise, including when neither list is
        // shown.
        int index = 0;
        if (!arrayList[0].isShown()) {
            index = 1;
        }
        return index;
    }

    @Override
    protected void onResume() {
        // The static UtilFoward.isShowSearch flag is cleared on every resume before onVisibleDo
        // runs.
        super.onResume();
        UtilFoward.isShowSearch = false;
        onVisibleDo();
    }

    /**
     * On the first resume, starts the style fetch for the lists that ctype needs and sets which
     * list is visible; global mode also builds the keyboard first, so the key adapters exist
     * before any reply arrives.
     */
    private void onVisibleDo() {
        if (isFirst) {
            isFirst = false;
            switch (ctype) {
                case 0: // Global
                    initKeyBoardData();
                    // The code array and the style array are paired by position: code 7 with the
                    // song style and code 8 with the singer style.
                    UtilThread.runThread(new ThreadGetStyle(this,
                            new String[] {
                                    "7", // 歌曲风格
                                    "8" // 歌手风格
                            }, new String[] {
                            styleSong, styleSinger }));
                    break;
                case 1: // 专辑
                case 2: // 收藏
                    arrayList[0].setVisibility(View.VISIBLE);
                    arrayList[1].setVisibility(View.GONE);
                    UtilThread.runThread(new ThreadGetStyle(this,
                            new String[] { "7" }, new String[] { styleSong }));
                    break;
                case 3: // 歌手歌曲
                case 4: // 喜欢
                    arrayList[0].setVisibility(View.GONE);
                    arrayList[1].setVisibility(View.VISIBLE);
                    UtilThread.runThread(new ThreadGetStyle(this,
                            new String[] { "8" }, new String[] { styleSinger }));
                    break;
            }
        } else {
            // Later resumes refresh the song adapter's favourite state through updateDataForSc
            // instead of fetching again.
            if (arrayList[0] != null && adapterArray[0] != null) {
                adapterArray[0].updateDataForSc();
            }
        }

    }

    @Override
    public int getCircleBorderSize() {
        return 31;
    }

    @Override
    public void setJC(JC tJC) {
    }

    // 1003-歌曲专辑的列表样式风格;1004-歌手专辑的列表模板风格;1008-搜索到的列表
    // 1009-搜索歌曲;1010-搜索歌手
    public void setJC(int flag, JC tJC) {
        switch (flag) {
            // A 1008 reply has no keyword check: it goes to the song slot when the song list is
            // shown, otherwise to the singer slot, and is posted as 1009 or 1010.
            case 1008:
                if (arrayList[0] != null && arrayList[0].isShown()) {
                    musicJC = tJC;
                    mHandler.sendEmptyMessage(1009);
                } else {
                    singerJC = tJC;
                    mHandler.sendEmptyMessage(1010);
                }
                return;
            // A failed reply is checked and posted as a result is, so the handler shows the
            // network prompt and releases a page turn's key block.
            case 1009: // 过滤关键字返回
                // A reply is posted only when req_search is present. Example: the user types "ab"
                // then "abc"; the reply for "ab" comes after the box holds "abc", fails the
                // compare and is dropped.
                InfoBase mInfoBase = tJC.get("req_search"); // 搜索信息
                // 过滤掉与当前输入不一致的旧请求结果
                if (groupKeyBorad.isShown()) {
                    if (mInfoBase != null && mInfoBase.get("keyword").equals(
                            etSearchArray[0].getText().toString())) {
                        musicJC = tJC;
                        mHandler.sendEmptyMessage(flag);
                    }
                    return;
                } else {
                    // With the keyboard hidden, only replies for an empty keyword are accepted,
                    // which is the full-list search that updateData starts.
                    if (mInfoBase != null && TextUtils.isEmpty((mInfoBase.get("keyword")))) {
                        musicJC = tJC;
                        mHandler.sendEmptyMessage(flag);
                        return;
                    }
                }
                return;
            case 1010:
                // inputText(1) gives "" when no singer input was built, as in ctype 3 or 4 without
                // a keyboard, so there only empty-keyword replies pass.
                mInfoBase = tJC.get("req_search");
                if (mInfoBase != null && mInfoBase.get("keyword").equals(
                        inputText(1))) {
                    singerJC = tJC;
                    mHandler.sendEmptyMessage(flag);
                }
                return;
            // Style replies and any other flag, such as 1011, fall through to the post at the end
            // of the method.
            case 1003:
                jcSongStyle = tJC;
                break;
            case 1004:
                jcSingerStyle = tJC;
                break;
            default:
                break;
        }
        mHandler.sendEmptyMessage(flag);
    }

    /**
     * Runs once per activity because of isSetTitle, so the first usable style reply, song or
     * singer, sets the title, icon, menu and keyboard; a later one skips all of it.
     */
    private void setTitleIcon(InfoBase tInfoBase) {
        if (!isSetTitle) {
            isSetTitle = true;
            tInfoBase.get("para");
            InfoBase mInfoBase = null;
            String para = tInfoBase.get("para");
            if (!TextUtils.isEmpty(para)) {
                // The para string is parsed into its own InfoBase; with no para nothing below
                // runs.
                mInfoBase = InfoBase.toInfoBase("para", para);
            }
            if (mInfoBase != null) {
                // The title icon is applied only outside global mode, to any grid adapter and to
                // the title text.
                if (ctype != 0
                        && !TextUtils.isEmpty(mInfoBase.get("p_icon"))) { // 加载标题栏
                    String iconStr = UtilPath.getTitlePath(mInfoBase);
                    if (adapterArray[0] != null
                            && adapterArray[0] instanceof AdapterGrid) {
                        ((AdapterGrid) adapterArray[0])
                                .setTitleIcon(iconStr);
                    }
                    if (adapterArray[1] != null
                            && adapterArray[1] instanceof AdapterGrid) {
                        ((AdapterGrid) adapterArray[1])
                                .setTitleIcon(iconStr);
                    }
                    UtilTextView.setDrawable(
                            this,
                            tvTitle,
                            (int) (42 * ValueStatic.bsWidth),
                            (int) (32 * ValueStatic.bsHeight), iconStr,
                            (int) (10 * ValueStatic.bsWidth),
                            1);
                }
                // p_elems is a comma list of codes whose meanings the comment below lists; codes
                // are handled in list order.
                String[] array = mInfoBase.get("p_elems").split(",");
                for (int i = 0; i < array.length; i++) {
                    // 1-标题文字;2-右侧键盘;3-左侧菜单;5-左侧键盘
                    if (array[i].equals("1")) { // 加载文字
                        // title was set from the style's cdesc by updateData just before this
                        // call.
                        tvTitle.setText(title);
                    } else if (array[i].equals("2")) {
                        // Code 2 selects keyboard 3 and code 5 keyboard 2. In global mode the
                        // keyboard is already built, so only the field changes.
                        keyBoardWhat = 3;
                        if (ctype != 0) {
                            initKeyBoardData();
                        }
                    } else if (array[i].equals("3")) {
                        if (!isSetMenuAdapter) {
                            isSetMenuAdapter = true;
                            // listMenu was loaded from contentID by updateData before this call.
                            produceMenuList(listMenu);
                        }
                    } else if (array[i].equals("5")) {
                        keyBoardWhat = 2;
                        if (ctype != 0) {
                            initKeyBoardData();
                        }
                    }
                }
            }
        }
    }

    /**
     * Shows the next arrow while pages remain and the up arrow past page 1. Before hiding an arrow
     * that holds focus, it moves focus to the other arrow or the first list item, so focus never
     * stays on a gone view. Example: page 3 of 3 with focus on next moves focus to up.
     */
    private void setPage(int currentPage, int countPage) {
        if (currentPage < countPage) {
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
        if (currentPage == 1) {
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

    /**
     * Runs on the handler's thread for each flag posted by setJC, and directly from refreshData.
     * Style flags lay out a list and start the first search; 1009 and 1010 fill page counters, the
     * page bar and the list, animated when a key turned the page.
     */
    @Override
    public void updateData(int flag) {
        switch (flag) {
            case 1003: // 得到歌曲样式风格
                // A missing or unusable style reply only shows the adapter's prompt view;
                // isGetList stays false, so no song search can start.
                if (UtilHttpResponse.isAvaliable(jcSongStyle)) {
                    listMenu = UtilMenu.getMenuInfo(contentID);
                    isGetList = true;
                    infoSongStyle = jcSongStyle.get("m_list");
                    if (infoSongStyle != null) {
                        title = infoSongStyle.get("cdesc");
                        setTitleIcon(infoSongStyle);
                        super.setBitmap(viewBg, UtilPath.getBkimgPath(infoSongStyle));
                        // x0 and y0 are scaled into listSongX and listSongY and then zeroed in the
                        // style, so setStyle receives the position through the int array.
                        listSongX = (int) (infoSongStyle.getInt("x0") * ValueStatic.bsWidth);
                        listSongY = (int) (infoSongStyle.getInt("y0") * ValueStatic.bsHeight);
                        infoSongStyle.set("x0", "0");
                        infoSongStyle.set("y0", "0");
                        adapterArray[0].setStyle(this, infoSongStyle, new int[] {
                                listSongX, listSongY });
                        // After setStyle, y0 is rewritten as a third of the item height, for
                        // example "30" for an item 90 pixels high.
                        infoSongStyle.set("y0", (adapterArray[0]
                                .getItemHeight() / 3) + "");
                        // setPageStyle needs listSongX and listSongY, so it runs only after they
                        // are set.
                        setPageStyle();
                        if (arrayList[0].isShown()) { // 如果选择在歌曲
                            // 键盘可见时按输入内容搜索,否则加载全部
                            if (groupKeyBorad
                                    .isShown()) {
                                adapterArray[0].setLoadingViewVisibility(View.VISIBLE);
                                searchSong(etSearchArray[0].getText().toString(), 1);
                            } else {
                                adapterArray[0].setLoadingViewVisibility(View.VISIBLE);
                                searchSong("", 1);
                            }
                        }
                    } else {
                        adapterArray[0].setPromtViewVisibility(View.VISIBLE);
                    }
                } else {
                    adapterArray[0].setPromtViewVisibility(View.VISIBLE);
                }
                break;
            case 1004: // 得到歌手样式
                if (UtilHttpResponse.isAvaliable(jcSingerStyle)) {
                    listMenu = UtilMenu.getMenuInfo(contentID);
                    isGetTemplate = true;
                    infoSingerStyle = jcSingerStyle.get("m_template");
                    // Example: a p_type of -1 becomes 0 before it is passed to the grid.
                    if (infoSingerStyle != null && !TextUtils.isEmpty(infoSingerStyle.get("para"))) {
                        singerCtype = InfoBase.toInfoBase("para",
                                infoSingerStyle.get("para")).getInt("p_type");
                        if (singerCtype < 0) {
                            singerCtype = 0;
                        }
                    }
                    if (infoSingerStyle != null) {
                        title = infoSingerStyle.get("cdesc");
                        setTitleIcon(infoSingerStyle);
                        super.setBitmap(viewBg, UtilPath.getBkimgPath(infoSingerStyle));
                        listSingeX = (int) (infoSingerStyle.getInt("x0") * ValueStatic.bsWidth);
                        listSingerY = (int) (infoSingerStyle.getInt("y0") * ValueStatic.bsHeight);
                        infoSingerStyle.set("x0", "0");
                        infoSingerStyle.set("y0", "0");
                        ((AdapterGrid) adapterArray[1]).setStyle(this,
                                infoSingerStyle, new int[] {
                                        listSingeX, listSingerY }, singerCtype);
                        setPageStyle();
                        if (arrayList[1].isShown()) {
                            adapterArray[1].setLoadingViewVisibility(View.VISIBLE);
                            // inputText(1) gives "" when no singer input exists, which asks for
                            // the full list.
                            searchSinger(inputText(1), 1);
                        }
                    } else {
                        adapterArray[1].setPromtViewVisibility(View.VISIBLE);
                    }
                } else {
                    adapterArray[1].setPromtViewVisibility(View.VISIBLE);
                }
                break;
            case 1009: // 搜索的歌曲列表
                // Success needs a usable reply with at least one m_song entry; anything else goes
                // to the prompt branch below.
                if (UtilHttpResponse.isAvaliable(musicJC)
                        && musicJC.getValues("m_song") != null
                        && musicJC.getValues("m_song").length > 0) {
                    isGetSong = true;
                    InfoBase mInfoBase = musicJC.get("m_search");
                    // Page info comes from m_search, falling back to m_group.
                    if (mInfoBase == null) {
                        mInfoBase = musicJC.get("m_group");
                    }
                    songCurrentPage = mInfoBase.getInt("page_num");
                    // Only with the left menu set, and only for page 1 of an empty keyword, is the
                    // reply cached for refreshData.
                    if (isSetMenuAdapter) {
                        InfoBase requestInfoBase = musicJC.get("req_search");
                        if (songCurrentPage == 1
                                && TextUtils.isEmpty(requestInfoBase.get("keyword"))) { // 仅缓存查询条件为空并且是第一页的数据
                            mapData.put(contentID, musicJC);
                        }
                    }
                    // Page count rounds up: total 45 with page size 10 gives 4, and the remainder
                    // 5 makes it 5. A page size of 0 leaves the old count in place.
                    int pageSize = adapterArray[0].getPageSize();
                    if (pageSize != 0) {
                        int totalCount = mInfoBase.getInt("total");
                        songCountPage = totalCount / pageSize;
                        if (totalCount % pageSize != 0) {
                            songCountPage++;
                        }
                    }
                    // setPage runs before the label so focus leaves a vanishing arrow first.
                    setPage(songCurrentPage, songCountPage);
                    songPageStr = songCurrentPage + "/" + songCountPage + "页"; // 下面是重置页码宽度的-页码遮罩
                    if (arrayList[0].isShown()) {
                        tvPage.setText(songPageStr);
                        float tWidth = UtilTextView.messureTextWidth(adapterArray[0]
                                .getFontSize(), songPageStr);
                        // Example with scale 1: 20 * 2 + label width + 64 * 2, that is the label
                        // width plus 168 pixels.
                        int groupWidth = (int) (pageMargin * 2 + tWidth + pageImgWidth * 2);
                        ViewGroup.MarginLayoutParams arrowParams = (ViewGroup.MarginLayoutParams) pageGroup
                                .getLayoutParams();
                        arrowParams.width = groupWidth;
                        pageGroup.setLayoutParams(arrowParams);
                        pageGroup.invalidate();
                    }
                    adapterArray[0].setPageNum(songCurrentPage);
                    // Only key-driven turns animate; arrow clicks leave typeChangePage at 0 and
                    // the data is set at once in the else branch.
                    if (typeChangePage == 1 || typeChangePage == 2) {
                        mAnimationHistoryMusic1 = new AnimationHistoryMusic1();
                        mAnimationHistoryMusic2 = new AnimationHistoryMusic1();
                        mAnimationHistoryMusic3 = new AnimationHistoryMusic2();
                        if (adapterArray[0] instanceof AdapterMusicList) {
                            mAnimationHistoryMusic1.update(arrayList[0],
                                    ((AdapterMusicList) adapterArray[0]).getDataHeight());
                            mAnimationHistoryMusic2.update(arrayList[0],
                                    ((AdapterMusicList) adapterArray[0]).getDataHeight());
                            // The circle helper gets the negative data height plus one item height
                            // as its travel.
                            mAnimationHistoryMusic3
                                    .update(
                                            viewCircle,
                                            -((AdapterMusicList) adapterArray[0]).getDataHeight()
                                                    + ((AdapterMusicList) adapterArray[0]).getItemHeight());
                        } else {
                            mAnimationHistoryMusic1.update(arrayList[0],
                                    ((AdapterGrid) adapterArray[0]).getDataHeight());
                            mAnimationHistoryMusic2.update(arrayList[0],
                                    ((AdapterGrid) adapterArray[0]).getDataHeight());
                            mAnimationHistoryMusic3
                                    .update(
                                            viewCircle,
                                            -((AdapterGrid) adapterArray[0]).getDataHeight()
                                                    + ((AdapterGrid) adapterArray[0]).getItemHeight());
                        }
                        final AnimatorSet animSet = new AnimatorSet();
                        // Next page: the list helper and the circle run 0 to 1 together and the
                        // new data is set at the end, after scrollTo(0, 0). Previous page: the
                        // data is set at the start and only the list helper runs 1 to 0.
                        if (typeChangePage == 1) {// 结果列表向加载更多方向滚动
                            ObjectAnimator anim1 = ObjectAnimator.ofFloat(
                                    mAnimationHistoryMusic1, "position",
                                    new float[]{0.0f, 1.0f});
                            ObjectAnimator anim4 = ObjectAnimator.ofFloat(
                                    mAnimationHistoryMusic3, "position",
                                    new float[]{0f, 1f});
                            animSet.play(anim1).with(anim4);
                        } else {
                            ObjectAnimator anim1 = ObjectAnimator.ofFloat(
                                    mAnimationHistoryMusic2, "position",
                                    new float[]{1.0f, 0.0f});
                            animSet.play(anim1);
                        }
                        animSet.setDuration(500);
                        animSet.addListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {
                                if (typeChangePage == 2) {
                                    adapterArray[0].setData(musicJC.getValues("m_song"),
                                            songCurrentPage, songCountPage);
                                }
                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                if (typeChangePage == 1) {
                                    arrayList[0].scrollTo(0, 0);
                                    adapterArray[0].setData(musicJC.getValues("m_song"),
                                            songCurrentPage, songCountPage);
                                }
                                // Reopening isAnimationFinish here lets onFragmentKey pass keys
                                // again; resetting typeChangePage makes the next reply skip the
                                // animation unless a key asks for it.
                                adapterArray[0].requestFocusByPosition(0);
                                isAnimationFinish = true;
                                setAnimationFinish(isAnimationFinish);
                                typeChangePage = 0;
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {
                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {
                            }
                        });
                        animSet.start();
                    } else {
                        adapterArray[0].setData(musicJC.getValues("m_song"), songCurrentPage, songCountPage);
                    }

                    if (arrayList[0].isShown()) {
                        showPage();
                    }
                } else {
                    // A failed reply resets the counters to page 1 of 1 and reopens the key gate,
                    // so a page turn that got no results does not leave the keys blocked.
                    songCountPage = 1;
                    songCurrentPage = 1;
                    isAnimationFinish = true;
                    typeChangePage = 0;
                    // m_song present but empty means no results; m_song absent shows the
                    // no-results text when the device has a network connection, otherwise the
                    // check-network text.
                    if (musicJC.getValues("m_song") != null) {
                        adapterArray[0].setPromtText("-_-找不到搜索结果");
                    } else {
                        if (UtilNetWork.isConnectNetWork(this)) {
                            adapterArray[0].setPromtText("-_-找不到搜索结果");
                        } else {
                            adapterArray[0].setPromtText("-_-请检查网络");
                        }
                    }
                    adapterArray[0].setPromtViewVisibility(View.VISIBLE);
                    if (arrayList[0].isShown()) {
                        dismissPage();
                    }
                }
                // setAnimationFinish is the inherited flag, separate from the private
                // isAnimationFinish, so calling it here does not end the key block of an animation
                // still running.
                setAnimationFinish(true);
                break;
            case 1010: // 搜索的歌手列表
                if (UtilHttpResponse.isAvaliable(singerJC)
                        && singerJC.getValues("m_singer") != null
                        && singerJC.getValues("m_singer").length > 0) {
                    isGetSinger = true;
                    InfoBase mInfoBase = singerJC.get("m_search");
                    if (mInfoBase == null) {
                        mInfoBase = singerJC.get("m_group");
                    }
                    singerCurrentPage = mInfoBase.getInt("page_num");
                    if (isSetMenuAdapter) {
                        InfoBase requestInfoBase = singerJC.get("req_search");
                        if (singerCurrentPage == 1
                                && TextUtils.isEmpty(requestInfoBase.get("keyword"))) { // 仅缓存查询条件为空并且是第一页的数据
                            mapData.put(contentID, singerJC);
                        }
                    }
                    int pageSize = adapterArray[1].getPageSize();
                    if (pageSize != 0) {
                        int totalCount = mInfoBase.getInt("total");
                        singerCountPage = totalCount / pageSize;
                        if (totalCount % pageSize != 0) {
                            singerCountPage++;
                        }
                    }
                    setPage(singerCurrentPage, singerCountPage);
                    singerPageStr = singerCurrentPage + "/" + singerCountPage
                            + "页";
                    if (arrayList[1].isShown()) {
                        tvPage.setText(singerPageStr);
                        float tWidth = UtilTextView.messureTextWidth(adapterArray[1]
                                .getFontSize(), singerPageStr);
                        int groupWidth = (int) (pageMargin * 2 + tWidth + pageImgWidth * 2);
                        ViewGroup.MarginLayoutParams arrowParams = (ViewGroup.MarginLayoutParams) pageGroup
                                .getLayoutParams();
                        arrowParams.width = groupWidth;
                        pageGroup.setLayoutParams(arrowParams);
                        pageGroup.invalidate();
                    }
                    adapterArray[1].setPageNum(singerCurrentPage);
                    if (typeChangePage == 1 || typeChangePage == 2) {
                        mAnimationHistoryMusic4 = new AnimationHistoryMusic1();
                        mAnimationHistoryMusic5 = new AnimationHistoryMusic1();
                        mAnimationHistoryMusic6 = new AnimationHistoryMusic2();
                        // Helper 5 is loaded only in the previous-page branch below, the one case
                        // that uses it.
                        mAnimationHistoryMusic4.update(arrayList[1],
                                ((AdapterGrid) adapterArray[1]).getDataHeight());
                        mAnimationHistoryMusic6.update(
                                viewCircle,
                                -((AdapterGrid) adapterArray[1]).getDataHeight()
                                        + ((AdapterGrid) adapterArray[1]).getItemHeight());
                        final AnimatorSet animSet = new AnimatorSet();
                        if (typeChangePage == 1) {
                            ObjectAnimator anim1 = ObjectAnimator.ofFloat(
                                    mAnimationHistoryMusic4, "position",
                                    new float[]{0.0f, 1.0f});
                            ObjectAnimator anim4 = ObjectAnimator.ofFloat(
                                    mAnimationHistoryMusic6, "position",
                                    new float[]{0.0f, 1.0f});
                            animSet.playTogether(anim1, anim4);
                        } else if (typeChangePage == 2) {
                            mAnimationHistoryMusic5.update(arrayList[1],
                                    ((AdapterGrid) adapterArray[1]).getDataHeight());
                            ObjectAnimator anim2 = ObjectAnimator.ofFloat(
                                    mAnimationHistoryMusic5, "position",
                                    new float[]{1.0f, 0.0f});
                            animSet.play(anim2);
                        }
                        animSet.setDuration(500);
                        animSet.addListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {
                                System.out.println("ActivityGlobalSearch.onAnimationStart==" + typeChangePage);
                                // Example: focus on position 7 in a 4-column grid becomes 7 % 4 =
                                // 3 at the end, the same column in the first row.
                                positionFocus = adapterArray[1].getPositionFocus();// 获取动画开始前焦点所在控件的position
                                if (typeChangePage == 2) {
                                    adapterArray[1].setData(singerJC.getValues("m_singer"),
                                            singerCurrentPage, singerCountPage);
                                }
                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                if (typeChangePage == 1) {
                                    arrayList[1].scrollTo(0, 0);
                                    adapterArray[1].setData(singerJC.getValues("m_singer"),
                                            singerCurrentPage, singerCountPage);
                                }
                                try {
                                    // If the column size is not usable, for example 0 makes the
                                    // modulo throw, focus falls back to the first item.
                                    adapterArray[1].requestFocusByPosition(positionFocus % ((AdapterGrid) adapterArray[1]).getColumnSize());
                                } catch (Exception e) {
                                    adapterArray[1].requestFocusByPosition(0);
                                }
                                isAnimationFinish = true;
                                typeChangePage = 0;
                                setAnimationFinish(true);
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {
                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {
                            }
                        });
                        animSet.start();
                    } else {
                        adapterArray[1].setData(singerJC.getValues("m_singer"), singerCurrentPage, singerCountPage);
                    }
                    if (arrayList[1].isShown()) {
                        showPage();
                    }
                } else {
                    // As for songs, a failed singer reply resets to page 1 of 1 and reopens the
                    // key gate.
                    singerCurrentPage = 1;
                    singerCountPage = 1;
                    isAnimationFinish = true;
                    typeChangePage = 0;
                    if (singerJC.getValues("m_singer") != null) {
                        adapterArray[1].setPromtText("-_-找不到搜索结果");
                    } else {
                        if (UtilNetWork.isConnectNetWork(this)) {
                            adapterArray[1].setPromtText("-_-找不到搜索结果");
                        } else {
                            adapterArray[1].setPromtText("-_-请检查网络");
                        }
                    }
                    adapterArray[1].setPromtViewVisibility(View.VISIBLE);
                    if (arrayList[1].isShown()) {
                        dismissPage();
                    }
                }
                setAnimationFinish(true);
                break;
            // Flags 1011 and 1013 show a toast and refresh the song adapter's favourite state;
            // 1017 only shows a toast.
            case 1011:
                UtilShowToast.showError(this, "收藏成功");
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
        // Runs after every flag, including the animated ones, and only touches the inherited flag.
        setAnimationFinish(true);
    }

    /**
     * Hides the page bar and both arrows; showPage brings back only the bar, and setPage or
     * setPageStyle decide the arrows.
     */
    private void dismissPage() {
        viewPage.setVisibility(View.GONE);
        viewUp.setVisibility(View.GONE);
        viewNext.setVisibility(View.GONE);
    }

    private void showPage() {
        viewPage.setVisibility(View.VISIBLE);
    }

    /**
     * Applies the shown list's style to the page bar: arrow position, label size and text, bar
     * width and arrow visibility. It does nothing until that list's style has arrived.
     */
    private void setPageStyle() {
        if (arrayList[0].isShown()) { // 歌曲页面
            if (infoSongStyle != null) {
                // Example with scale 1 and listSongY 133: 133 - (2 + 23) = 108, so the up arrow
                // sits 25 pixels above the list.
                int topMargin = (int) (listSongY - (arrowMargin + arrowWidth)
                        * ValueStatic.bsWidth);
                ViewGroup.MarginLayoutParams arrowParams = (ViewGroup.MarginLayoutParams) viewUp
                        .getLayoutParams();
                arrowParams.topMargin = topMargin;
                viewUp.setLayoutParams(arrowParams);
                int fontSize = adapterArray[0].getFontSize();
                tvPage.setTextSize(0, fontSize);
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) viewContent
                        .getLayoutParams();
                params.leftMargin = listSongX;
                params.topMargin = listSongY;
                viewContent.setLayoutParams(params);
                tvPage.setText(songPageStr);
                // The title size follows the song font only in this branch; the singer branch
                // leaves it alone.
                UtilTitle.setLeftTopTitleSize(tvTitle, (int) (fontSize + 2
                        * ValueStatic.bsHeight));
                float tWidth = UtilTextView.messureTextWidth(fontSize,
                        songPageStr);
                int groupWidth = (int) (pageMargin * 2 + tWidth + pageImgWidth
                        * 2);
                ViewGroup.MarginLayoutParams arrowParams2 = (ViewGroup.MarginLayoutParams) pageGroup
                        .getLayoutParams();
                arrowParams2.width = groupWidth;
                pageGroup.setLayoutParams(arrowParams2);
                pageGroup.invalidate();
                if (songCurrentPage == 1) {
                    viewUp.setVisibility(View.GONE);
                } else {
                    viewUp.setVisibility(View.VISIBLE);
                }
                // With one page both arrows are hidden, since the current page is both 1 and the
                // last page.
                if (songCurrentPage == songCountPage) {
                    viewNext.setVisibility(View.GONE);
                } else {
                    viewNext.setVisibility(View.VISIBLE);
                }
            }
        } else { // 歌手页面
            if (infoSingerStyle != null) {
                int topMargin = (int) (listSingerY - (arrowMargin + arrowWidth)
                        * ValueStatic.bsWidth);
                ViewGroup.MarginLayoutParams arrowParams = (ViewGroup.MarginLayoutParams) viewUp
                        .getLayoutParams();
                arrowParams.topMargin = topMargin;
                viewUp.setLayoutParams(arrowParams);
                int fontSize = adapterArray[1].getFontSize();
                tvPage.setTextSize(0, fontSize);
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) viewContent
                        .getLayoutParams();
                params.leftMargin = listSingeX;
                params.topMargin = listSingerY;
                viewContent.setLayoutParams(params);
                tvPage.setText(singerPageStr);
                float tWidth = UtilTextView.messureTextWidth(fontSize,
                        singerPageStr);
                int groupWidth = (int) (pageMargin * 2 + tWidth + pageImgWidth
                        * 2);
                ViewGroup.MarginLayoutParams arrowParams2 = (ViewGroup.MarginLayoutParams) pageGroup
                        .getLayoutParams();
                arrowParams2.width = groupWidth;
                pageGroup.setLayoutParams(arrowParams2);
                pageGroup.invalidate();
                if (singerCurrentPage == 1) {
                    viewUp.setVisibility(View.GONE);
                } else {
                    viewUp.setVisibility(View.VISIBLE);
                }
                if (singerCurrentPage == singerCountPage) {
                    viewNext.setVisibility(View.GONE);
                } else {
                    viewNext.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Does nothing until the singer style has arrived. An empty keyword with no menu and a known
     * contentID loads the full list for that id; otherwise it searches by keyword, sending
     * contentID only when a menu exists.
     */
    private void searchSinger(String condition, int mCurrentPage) {
        if (isGetTemplate) {
            if (TextUtils.isEmpty(condition)
                    && (listMenu == null || listMenu.size() == 0)
                    && !TextUtils.isEmpty(contentID)) {
                UtilThread.runThread(new ThreadGetFullList(this, this, contentID, mCurrentPage,
                        adapterArray[1].getPageSize()));
            } else {
                String tContentID = contentID;
                if (listMenu == null || listMenu.size() == 0) {
                    tContentID = "";
                }
                // ThreadSearchSinger takes requestType before the content id, the reverse of
                // ThreadSearchSong's order below.
                UtilThread.runThread(new ThreadSearchSinger(this, this, condition, requestType
                        + "", tContentID, mCurrentPage, adapterArray[1].getPageSize()));
            }
        }
    }

    /**
     * The song twin of searchSinger, gated by isGetList; the page size comes from the song adapter
     * so the request matches what one page shows.
     */
    private void searchSong(String condition, int mCurrentPage) {
        if (isGetList) {
            if (TextUtils.isEmpty(condition)
                    && (listMenu == null || listMenu.size() == 0)
                    && !TextUtils.isEmpty(contentID)) {
                UtilThread.runThread(new ThreadGetFullList(this, this, contentID, mCurrentPage,
                        adapterArray[0].getPageSize()));
            } else {
                String tContentID = contentID;
                if (listMenu == null || listMenu.size() == 0) {
                    tContentID = "";
                }
                UtilThread.runThread(new ThreadSearchSong(this, this, condition, tContentID,
                        requestType + "", mCurrentPage, adapterArray[0].getPageSize()));
            }
        }
    }

    /**
     * The arrows change the page counter before the request and leave typeChangePage at 0, so the
     * reply is shown without animation. They act only inside the page bounds.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.list_music_up: // 加载上一页内容
                if (arrayList[0].isShown()) {
                    if (songCurrentPage > 1) {
                        adapterArray[0].setLoadingViewVisibility(View.VISIBLE);
                        songCurrentPage--;
                        searchSong(inputText(0),
                                songCurrentPage);
                    }
                } else {
                    if (singerCurrentPage > 1) {
                        adapterArray[1].setLoadingViewVisibility(View.VISIBLE);
                        singerCurrentPage--;
                        searchSinger(inputText(1),
                                singerCurrentPage);
                    }
                }
                break;
            case R.id.list_music_next:
                if (arrayList[0].isShown()) {
                    if (songCurrentPage < songCountPage) {
                        adapterArray[0].setLoadingViewVisibility(View.VISIBLE);
                        songCurrentPage++;
                        searchSong(inputText(0),
                                songCurrentPage);
                    }
                } else {
                    if (singerCurrentPage < singerCountPage) {
                        adapterArray[1].setLoadingViewVisibility(View.VISIBLE);
                        singerCurrentPage++;
                        searchSinger(inputText(1),
                                singerCurrentPage);
                    }
                }
                break;
        }
    }

    @Override
    public void onCancle() {
        // Cancelling only reopens the inherited animation flag; the private key gate is left as it
        // is.
        setAnimationFinish(true);
    }

    @Override
    public void setData(JC mJC, int groupID) {

    }

    @Override
    public void setData(String str) {

    }

    /**
     * Ignores a repeat of the current contentID. Otherwise it clears both inputs and serves a
     * cached first page through updateData directly, skipping setJC's keyword filter, or starts an
     * empty-keyword search for page 1.
     */
    @Override
    public void refreshData(String contentID) {
        if (!this.contentID.equals(contentID)) {
            this.contentID = contentID;
            if (etSearchArray[0] != null) {
                etSearchArray[0].setText("");
            }
            if (etSearchArray[1] != null) {
                etSearchArray[1].setText("");
            }
            if (mapData.containsKey(contentID)) {
                // With a cache hit and neither list shown, the singer branch is taken; with a
                // cache miss in that case, the song search runs.
                if (arrayList[0].isShown()) {
                    musicJC = mapData.get(contentID);
                    updateData(1009);
                } else {
                    singerJC = mapData.get(contentID);
                    updateData(1010);
                }
            } else {
                if (arrayList[1].isShown()) {
                    searchSinger("", 1);
                } else {
                    searchSong("", 1);
                }
            }
        }
    }

    @Override
    public void showLoading(int type) {

    }

    @Override
    public int getLeftFocusID() {
        // Left focus goes to the up arrow when it is shown, else to the left menu's focus view,
        // else 0 when no menu was built.
        return viewUp.isShown() ? viewUp.getId() : (mAdapterLeftMenu != null ? mAdapterLeftMenu.getFocusViewID() : 0);
    }

    @Override
    public int getRightFocusID() {

        // Right focus goes to the up arrow when it is shown, else to the first focus of the first
        // shown list, else 0.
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
        // Outside global mode this is the content id; in global mode it is the singer style part.
        return (dataArray != null && dataArray.length > 1) ? dataArray[1] : null;
    }

    @Override
    public String getFrom() {
        return "5";
    }

    /**
     * Cleared when a key starts a page turn and set again when the animation ends or the reply
     * fails; while false, onFragmentKey swallows key presses.
     */
    private boolean isAnimationFinish = true;

    /**
     * While a page turn runs, every key press and release is consumed. Otherwise it turns pages
     * when down is pressed on the last item or row, or up on the first, and returns false for
     * other keys so normal focus handling goes on.
     */
    @Override
    public boolean onFragmentKey(KeyEvent event) {
        if (!isAnimationFinish && (event.getAction() == KeyEvent.ACTION_DOWN
                || event.getAction() == KeyEvent.ACTION_UP)) {
            return true;
        } else {
            if (arrayList[0] != null && arrayList[0].isShown()) {
                // Example: with 8 items on the page, down on position 7 asks for the next page;
                // the matching key release returns false.
                if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN && adapterArray[0].getPositionFocus() == adapterArray[0].getDataSize() - 1) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN && songCurrentPage < songCountPage && isAnimationFinish) {
                        songCurrentPage++;
                        typeChangePage = 1;
                        isAnimationFinish = false;
                        // With the keyboard shown the typed text is searched; otherwise an empty
                        // keyword, which setJC accepts only while the keyboard stays hidden.
                        if (groupKeyBorad.isShown()) {
                            searchSong(etSearchArray[0].getText().toString(), songCurrentPage);
                        } else {
                            searchSong("", songCurrentPage);
                        }
                        return true;
                    } else {
                        return false;
                    }
                } else if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP && adapterArray[0].getPositionFocus() == 0) {
                    if (songCurrentPage > 1 && isAnimationFinish) {
                        songCurrentPage--;
                        typeChangePage = 2;
                        isAnimationFinish = false;
                        if (groupKeyBorad.isShown()) {
                            searchSong(etSearchArray[0].getText().toString(), songCurrentPage);
                        } else {
                            searchSong("", songCurrentPage);
                        }
                        return true;
                    } else {
                        return false;
                    }
                } else {
                    return false;
                }
            }
            // Reached only when the song list is hidden, since the song branch returns on every
            // path.
            if (arrayList[1] != null && arrayList[1].isShown()) {
                // The singer grid turns pages by row through isLastRow and isFirstRow, and shows
                // its loading view before asking.
                if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN && event.getAction() == KeyEvent.ACTION_DOWN && ((AdapterGrid) adapterArray[1]).isLastRow()) {
                    if (singerCurrentPage < singerCountPage && isAnimationFinish) {
                        adapterArray[1].setLoadingViewVisibility(View.VISIBLE);
                        singerCurrentPage++;
                        typeChangePage = 1;
                        isAnimationFinish = false;
                        searchSinger(inputText(1),
                                singerCurrentPage);
                        return true;
                    } else {
                        return false;
                    }
                } else if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP && ((AdapterGrid) adapterArray[1]).isFirstRow()) {
                    if (singerCurrentPage > 1 && isAnimationFinish) {
                        adapterArray[1].setLoadingViewVisibility(View.VISIBLE);
                        singerCurrentPage--;
                        typeChangePage = 2;
                        isAnimationFinish = false;
                        searchSinger(inputText(1),
                                singerCurrentPage);
                        return true;
                    } else {
                        return false;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        return super.onKey(view, keyCode, event);
    }
}
