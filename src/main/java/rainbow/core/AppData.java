/*
 * Holds the app's process-wide state as public static fields: layout sizes for the index
 * navigation, ids and maps for index pages, player and payment flags, server URLs filled in at
 * runtime, preference and intent keys, timing values, and cached dialogs and views. Any code can
 * read or reassign these fields directly. Only the Hashtable maps synchronize their own calls; the
 * HashMap and ArrayList fields do not. The navigation sizes are multiplied by ValueStatic.bsWidth
 * or bsHeight once, when this class is first initialized, so those scale factors must already be
 * set before AppData is first used, and later changes to them never reach the stored floats. The
 * few methods wrap the voice-search text and derive an index cell's bounds.
 */
package rainbow.core;

import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationSet;

import com.beans.InfoBase;
import com.dialog.BaseDialogFragment;
import com.ivod.IvodStream;
import com.priletec.ValueStatic;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;

import rainbow.adapter.AdapterIndexDot;
import rainbow.adapter.AdapterStageRainbow;
import rainbow.bean.BeanMessage;
import rainbow.bean.BeanRecorder;
import rainbow.dialog.DialogGeneralText;
import rainbow.dialog.DialogMenu;
import rainbow.dialog.DialogRainbow;
import rainbow.dialog.DialogWeb;
import rainbow.ui.ViewRainbowBase;

/**
 * 彩虹的全局变量
 */
public class AppData {
    /**
     * Starts at 0, and the navigation arrays below start null, so code that runs before the
     * navigation is set up must handle a zero count and null arrays.
     */
    public static int navigationSize = 0;
    /**
     * Defaults to 15. getAdapterInteger adds a literal 15 per gap instead of reading this field,
     * so changing margin_adapter alone leaves those computed spans unchanged.
     */
    public static int margin_adapter = 15;// 列表穿插间距
    /**
     * 指示在指示器里第几项显示第几个导航项
     */
    public static int[][] navigationSelectPosition = null;
    /**
     * 指示器左间距
     */
    public static float navigationMargin = 72f * ValueStatic.bsWidth;
    /**
     * 头子默认宽度
     */
    public static float navigationWidth = 140f * ValueStatic.bsWidth;
    /**
     * 头子选中态宽加大
     */
    public static float navigationLargeWidth = 8f * ValueStatic.bsWidth;
    /**
     * 头子默认高度
     */
    public static float navigationHeight = 32f * ValueStatic.bsHeight;
    /**
     * 头子默认顶边距
     */
    public static float navigationTopMargin = 0f;
    /**
     * 选中时头子向下移动量
     */
    public static float navigationSelectTopMargin = 56 * ValueStatic.bsHeight;
    /**
     * 指示器滚动时，每一项占用宽度
     */
    public static float navigationSelectWidth = 212f * ValueStatic.bsWidth;

    /**
     * 存放页面ID，指示器和内容使用同一ID
     */
    public static String[] indexPageID = null;
    /**
     * 所有内容区的ID
     */
    public static ArrayList<String> listContentID = new ArrayList<String>();
    /**
     * 所有底部按钮区的ID
     */
    public static ArrayList<String> listIndexFootID = new ArrayList<String>();
    /**
     * 存放内容区的上边距
     */
    public static int[] indexContentTopMargin = null;
    /**
     * 存放index键和content左边的ID
     */
    public static HashMap<Integer, String> mapIndexStageID = new HashMap<Integer, String>();
    /**
     * 存放底部区域的ID
     */
    public static HashMap<String, Integer> mapFoot = new HashMap<String, Integer>();
    /**
     * 存放index键和foot左边的ID
     */
    public static HashMap<Integer, String> mapFootPageID = new HashMap<Integer, String>();
    /**
     * 存放内容左边的ID
     */
    public static HashMap<Integer, String> mapContentPageID = new HashMap<Integer, String>();
    /**
     * 存放sv内容区的位置，0顶边，1底边
     */
    public static int[] indexContentPosition = null;
    /**
     * 存放底部区域的位置，0顶边，1底边
     */
    public static int[] indexFootPosition = null;
    /**
     * 存放 穿插定位 ：第一项 是否定位 第二项 定位位置
     */
    public static int[] indexYchPosition = {Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE};
    /**
     * 存放内容区的top
     */
    public static HashMap<String, Integer> mapContent = new HashMap<String, Integer>();
    /**
     * 导航点ID起始值
     */
    public static int indexNavigationStartID = 100;
    /**
     * 大图标和列表起始值ID
     */
    public static int indexListStartID = 20000;
    /**
     * 存放菜单个数
     */
    public static int indexMenuSize = 0;
    // -------------------------------------保留名片------------------------------------
    /**
     * 存放名片样式变量
     */
    public static String indexStage = "";
    /**
     * Null until an adapter is assigned, so callers must check it before use.
     */
    public static AdapterStageRainbow indexAdapterStageRainbow = null;
    /**
     * 存放所有存放在首页名片上的视图
     */
    public static ArrayList<ViewRainbowBase> indexList = new ArrayList<ViewRainbowBase>();
    /**
     * 标志是否有视频 用于切换名片时判断 视频是否需要停掉
     */
    public static boolean indexHaveVideo = false;

    public static boolean isInIndexVideoPage = false;
    // ------------------------------------app启动日志---------------------------------
    /**
     * 标记是否到了由开始进入到首页发送app启动日志的阶段
     */
    public static boolean isHaveSendMsg = false;

    // ---------------------------------菜单切换动画-----------------------------------
    /**
     * 标记主菜单切换动画类型， 0 是主页切换动画 1 是，普通页面切换动画
     */
    public static int mode = 0;
    /**
     * 标记主菜单切换动画类型， 0 是主页切换动画 1 是，普通页面切换动画
     */
    public static int modeSize = 0;

    // ---------------------------------播放器状态--------------------------------
    /**
     * ktv和mv是否可以快进播放
     */
    public static boolean isSeekByAidl = true;
    /**
     * 设置MV是否可以seek 或 ktv拖动
     */
    public static boolean isCanSeekMV = true;
    /**
     * 设置MV是否可以seek 或 ktv拖动
     */
    public static boolean isCanSeekKTV = true;

    // ---------------------------------播放器控制条--------------------------------
    public static boolean isShowLaunchMsg = false;

    // --------------------------------流和缓存保存结构-------------------------------
    /**
     * 当前播放器的位置
     */
    public static final String playerPosition = "position";
    /**
     * 当前播放歌的分辨率
     */
    public static final String playerSd = "sdqh";
    /**
     * 存储跳过机制的string静态值
     */
    public static final String selectSkip = "skip_music";
    /**
     * 兼容格式的关键键值
     */
    public static final String isXg = "isXg";
    /**
     * 从推广页点击图片进入的链接
     */
    public static final String welcomeImgKey = "welcome_url";
    /**
     * 首页所有图片缓存文件名
     */
    public static final String index2codeFile = "a.html";
    /**
     * 程序更新标志1已更新，-1有更新，0 无更新
     */
    public static int updateFlag = 0;

    /**
     * Welcome-screen stay values of 3000 and 6000, the maximum being twice the default; this class
     * fixes no unit for them.
     */
    public static int welcomeStayTime = 3000;
    public static int welcomeMaxStayTime = 6000;

    public static String versionUrl = "";

    /**
     * 是否是mv版本
     */
    public static boolean isMvVersion = false;
    /**
     * 是否是安徽版本 (ActivitySearchTest sets Platform "4" for it)
     */
    public static boolean isAnHuiVersion = false;


    public static String styleSingerSong = "";

    /**
     * 首页精彩推荐
     */
    public static String contentID_RMTJ = "";

    /**
     * 首页风格选歌
     */
    public static String contentID_FLXG = "";
    /**
     * 首页明星选歌
     */
    public static String contentID_MXXG = "";
    /**
     * 首页拼音选歌
     */
    public static String contentID_PYXG = "";

    /**
     * 推广页背景图地址
     */
    public static String urlImgWelcome = null;


    /**
     * 最近播放一首
     */
    public static int[] videoData = null;
    /**
     * 注册等灯存储数据
     */
    public static String cacheDownloadStrPath = "";
    // ------------------------------------软源码数据---------------------------------------------------
    /**
     * 网络缓存地址
     */
    public static String recorderSavePath = "";
    /**
     * 是否启用缓存
     */
    public static boolean isUseProxy = false;
    /**
     * 是否可以缓存视频
     */
    public static boolean isCanCacheVideo = true;
    /**
     * 当前程序是否启动了代理
     */
    public static boolean isProxyStart = false;

    /**
     * 是否是支付版本
     */
    public static boolean isPayVersion = false;
    /**
     * 当前列表获取内容高度
     */
    public static int zoomContentHeight = 0;
    /**
     * 当前列表获取内容宽度
     */
    public static int zoomContentWidth = 0;
    // ---------------------内容宽高------------
    /**
     * 当前菜单足够高
     */
    public static int zoomFootHeight = 0;
    /**
     * 当前菜单足够宽
     */
    public static int zoomFootWidth = 0;
    // ------------------------配置地址-----------------

    /**
     * <b>当前播放歌曲</b>
     */
    public static InfoBase currentInfoSong = null;
    /**
     * 退出对话框
     */
    public static DialogRainbow mDialogExit = null;

    /**
     * 完成时全局静态变量加载图片
     */
    public static String mvPlayEndID = "";
    /**
     * 完成时全局静态变量 加载图片。
     */
    public static String ktvPlayEndID = "";

    /**
     * ktv播放器类型 1 mediaplayer 2 vitamio 3 exo 4 alibc
     */
    public static int playerType = 0;
    /**
     * Shares playerType's default of 0, which matches none of the 1 to 4 player kinds listed in
     * playerType's comment.
     */
    public static int playerTypeMV = 0;

    // -------------------存放有户信息-----------------
    // -----------------------------KEY-----------------------
    public static final int PLAYER_MUISC_SIZE = 100;

    public static String jbPayId = "";

    /**
     * Holds the same text as AppInfo's private KEY_UID but is a separate, non-final field;
     * reassigning it here does not change the key that AppInfo stores the uid under.
     */
    public static String UID_KEY = "uid";
    public static String POSITION_ID = "";
    /**
     * Held as a String with default "1", so compare it by content with equals rather than with ==.
     */
    public static String Platform = "1";
    public static String DeviceInfo = "";
    public static boolean isGetCqUserID = false;
    /**
     * The operator's VOD stream service (ThreadCqPlayer, ThreadCqSeek); nothing binds it yet.
     */
    public static IvodStream mIvodStream = null;
    /**
     * Set when the app was entered from the launcher; back then offers DialogToLauncher.
     */
    public static boolean isLauncherIn = false;
    /**
     * Task codes of the channel's user-task programme (UtilTaskChangHong ->
     * MyApplication.deliverTasksSchedule).
     */
    public static String CODE_FIRST_USED = "first_used";
    /**
     * Each task code's value is the lower-case form of its field name; the fields are not final,
     * so any code may reassign them at runtime.
     */
    public static String CODE_TODAY_FIRST = "today_first";
    public static String CODE_TODAY_ONLINE = "today_online";
    public static String CODE_PAY_ONE = "pay_one";
    public static String CODE_PAY_TWO = "pay_two";
    public static String CODE_PAY_THREE = "pay_three";
    public static String CODE_PAY_FOUR = "pay_four";

    // --------------------------------------------------
    public static String appVersion = null;
    /**
     * 存储IP地址
     */
    public static String IP = null;
    /**
     * 标记日志系统是否运行
     */
    public static boolean isLogOnLine = false;

    /**
     * Three independent string fields, each defaulting to the text "0" rather than a number.
     */
    public static String SYS_RES1 = "0";
    public static String SYS_RES2 = "0";
    public static String SYS_RES3 = "0";
    public static boolean isClearCache = false;

    public static String[] menuArray = null;

    // ----------------------------名片对话框焦点逻辑代码数据------------------------
    public static DialogGeneralText mDialogIndexError = null;
    /**
     * 存放名片对话框点击焦点集合
     */
    public static int marginIndex = 0;
    /**
     * 首页轮播状态变量，-1，没有轮播，其他，轮播值
     */
    public static int indexVideo = -1;

    /**
     * 播放器是否报错
     */
    public static boolean errorExo = false;

    /**
     * 当前播放页面支付状态对象
     */
    public static BaseDialogFragment mDialogPay = null;

    // ----------------------------名片对话框焦点逻辑代码数据---------------------

    /**
     * 首页穿插视频状态变量，-1，没有轮播，其他，轮播值
     */
    public static int indexContentVideo = -1;
    /**
     * 当前播放视频对象
     */
    public static ViewRainbowBase videoIndex = null;

    /**
     * Action strings, all distinct and all prefixed "rainbow."; the sender and the receiver of
     * each must use exactly the same text, so a change to a value here must match every place that
     * uses it.
     */
    public final static String ACTION_UPDATE_YD = "rainbow.updateyd";
    public final static String ACTION_UPDATE_MV_HISTORY = "rainbow.updatemv.history";
    public final static String ACTION_UPDATE_KTV_HISTORY = "rainbow.updatektv.history";
    public final static String ACTION_DEL_MV_LIST = "rainbow.delmv.history";
    public final static String ACTION_UPDATE_MV_LIST = "rainbow.updatemv.list";
    public final static String ACTION_UPDATE_PLAYER_TITLE = "rainbow.player.title";

    // ------------------------------连接硬件服务数据---------
    /**
     * 标记硬件加速是否可用，默认不可用
     */
    public static boolean isHardWareEnable = false;
    /**
     * 标记是否连接了硬件
     */
    public static boolean isConnectHardWare = false;

    /**
     * Player initialization flags, all false at load and each set independently of the others.
     */
    public static boolean isRainbowPlayerInit = false;

    public static boolean isBaicPlayer = false;

    public static boolean isInitVitamioPlayer = false;

    /**
     * 显示进度条Fragment
     */
    public static DialogFragment mDialogFragment = null;

    /**
     * Null by default, like the other cached dialog fields in this class.
     */
    public static DialogFragment dialogNetError=null;

    /**
     * Holds 180000, written as 3*60*1000; the constant product is folded at compile time and fits
     * easily in an int.
     */
    public static int bufferTime=3*60*1000;


    public static String allSingerType="";

    public static int currentSoundIndex=0;

    // 自动隐藏脚前的停留时间（毫秒）
    public static long stayHelperTime = 5000;

    public static boolean isRecycleIndex=false;

    public static String skinUrl="";

    /**
     * Null until assigned, so any reader must null-check it before calling into the Activity.
     */
    public static Activity mainActivity = null;
    /**
     * Defaults to true, unlike most of the boolean flags here.
     */
    public static boolean isNewVersion = true;

    /**
     * Progress flags that all start false; each is a separate boolean, so nothing in this class
     * enforces the order in which they become true.
     */
    public static boolean isStartup = false;
    public static boolean isGetConfig = false;
    public static boolean isGetIndexGroup = false;
    public static boolean isGetIndexPage = false;
    /**
     * Server endpoint URLs, each an empty string until assigned at runtime, so length or equals
     * checks on them do not throw before setup.
     */
    public static String urlMenu="";
    public static String urlGroupPage="";
    public static String urlGroupTemplate="";
    public static String urlFullList="";
    public static String urlRecommend="";
    public static String urlGroupList="";
    public static String urlGroupInfo="";
    public static String urlImage="";

    public static String urlBase = "";
    public static String urlGlist = "";
    /**
     * Starts null, unlike the empty URL fields around it, so calling a String method on it before
     * assignment throws NullPointerException; TextUtils.isEmpty treats null and "" the same.
     */
    public static String urlIndex = null;
    public static String urlGetDefaultStyle="";
    public static String urlConfig="";
    public static String urlSearchSong="";
    public static String urlSearchSinger="";
    public static String urlSearchSingerSong="";
    public static String urlCollect="";
    public static String urlDelCollect="";
    public static String urlGetCollect="";
    public static String urlGetHistory="";
    public static String urlDelHistory="";
    public static String urlAddHistory="";
    public static String urlActive="";
    public static String urlGetIntent="";
    public static String urlCheckSO="";
    public static String urlGetCacheVersion="";
    public static String urlMessage="";
    public static String urlGetCqUserID="";

    public static String cqHead="";

    /**
     * macKey holds the lookup key "mac", while mac holds the value and is empty by default.
     */
    public static String macKey="mac";
    public static String mac="";
    public static boolean isPadEnable=false;
    public static String urlGetSingerSongs="";
    public static String urlGetSongDetail="";
    public static String styleCollect="";
    public static String styleSearchSong="";
    public static String styleSearchSinger="";

    /**
     * Starts at 0; serverWelcomeUrl beside it starts empty.
     */
    public static int typeWelcome=0;
    public static String serverWelcomeUrl="";

    public static String urlMark="";
    public static String urlWeixin="";
    public static String urlApkUpdate="";
    public static String urlPay="";
    public static String urlGetPosition="";
    public static String urlCheckOrder="";
    public static String urlCheckSong="";
    public static String urlGetHistoryOrder="";
    public static String urlGetPaySongList="";
    public static String urlUpdateDevice="";
    public static String urlLog="";
    public static long logSendTime=5*1000;

    /**
     * Raw ints that are not multiplied by the ValueStatic scale factors, unlike the navigation
     * floats above, so they stay the same on every screen size.
     */
    public static int indexPadding = 40;
    public static int dotTopMargin = 10;

    public static boolean queryCache=false;

    /**
     * An int rather than a boolean, starting at -1, which differs from both 0 and 1.
     */
    public static int isPay=-1;

    /**
     * Holds 60000, written as 1*60*1000; the same product style is used for the other interval
     * fields in this class.
     */
    public static long distanceEventTime=1*60*1000;
    public static boolean isStartGetMessage=false;
    public static boolean isGetTime=false;
    /**
     * listShowMsg starts as an empty list, but listHistoryMsg starts null, so only the history
     * list needs a null check before iteration.
     */
    public static ArrayList<BeanMessage> listShowMsg=new ArrayList<BeanMessage>();
    public static ArrayList<BeanMessage> listHistoryMsg=null;
    /**
     * A plain HashMap keyed by boxed Integer; it is not synchronized, unlike the Hashtable maps
     * further down.
     */
    public static HashMap<Integer,String>  mapNavigationData=new HashMap<>();
    public static boolean isShowMsg = false;
    public static boolean isForceUpdate = false;
    public static boolean isUpdate = false;
    public static String updateStr = "";
    /**
     * The default rate of 2 is the middle value of rateArray {1,2,3}, at index 1.
     */
    public static int rate=2;
    public static int[] rateArray={1,2,3};
    /**
     * Builds {x, y, width, height, cell count} from an InfoBase cell description. The width is w0
     * times h_size plus 15 for each gap between neighbouring cells, the height is built the same
     * way from h0 and v_size, and the count is h_size*v_size. Example: w0=200, h_size=3, h0=100,
     * v_size=2 give width 200*3+2*15=630, height 100*2+15=215 and count 6. With h_size of 0 the
     * gap term turns negative, giving a width of -15.
     */
    public static Integer[] getAdapterInteger(InfoBase info){
        return new Integer[]{info.getInt("x0"),info.getInt("y0"),info.getInt("w0")*info.getInt("h_size")+(info.getInt("h_size")-1)*15
                ,info.getInt("h0")*info.getInt("v_size")+(info.getInt("v_size")-1)*15,info.getInt("h_size")*info.getInt("v_size")};
    }

    /**
     * Final, unlike the other intervals: 300000 and 30000, so the first is ten times the second.
     */
    public static final long distancePerOneTimeEventTime =1000*60*5;
    public static final long distancePerLaunchTimeEventTime =1000*30;

    public static String ktvHotId="";
    public static int clickSingerPosition = 0;
    public static boolean isShowWebDialog=false;
    public static DialogWeb dialogWeb=null;
    public static boolean isUpdateWeb=false;
    /**
     * Two-slot int arrays start at {-1,-1} here and in the welcome and home-order sizes below; -1
     * in both slots is the state before any size is stored.
     */
    public static int[] backInterceptSize={-1,-1};
    public static String backInterceptUrl="";
    public static String web_no="";

    public static DialogMenu mDialogSettingPick=null;

    /**
     * Voice text ("type,text") handed to the search screen by its intent's "data".
     */
    private static String voiceData = "";

    /**
     * Stores the value as given, null included; nothing checks the "type,text" shape or trims it.
     */
    public static void setVoiceData(String data) {
        voiceData = data;
    }

    /**
     * Returns exactly what was last set, so it can be null after setVoiceData(null) even though
     * the field starts as an empty string.
     */
    public static String getVoiceData() {
        return voiceData;
    }

    /**
     * True only for a non-null, non-empty value, through TextUtils.isEmpty; a string of spaces
     * counts as search data.
     */
    public static boolean isHaveSearchData() {
        return !TextUtils.isEmpty(voiceData);
    }
    public static AnimationSet mAnimationSet=null;

    public static int[] welcomInterceptSize={-1,-1};
    public static String welcomInterceptUrl="";
    public static int[] homeOrderSize={-1,-1};
    public static ArrayList<String> webList = new ArrayList<String>();
    /**
     * A boxed Integer starting null, so unboxing it into an int before a value is set throws
     * NullPointerException.
     */
    public static Integer currentFocusId=null;
    public static String homeOrderUrl="";

    public static String currentGid="";
    /**
     * A HashMap from Integer to View, which accepts null keys and values, unlike the Hashtable
     * maps below.
     */
    public static HashMap<Integer,View> mapFragment=new HashMap<Integer,View>();
    /**
     * Caps of 2000 and 1000, both plain non-final ints.
     */
    public static int personMaxMusic=2000;
    public static int personMaxRecorder=1000;
    public static boolean playerVitamioError=false;


    // --------------------------------SP存储key-KEY-------------------------------------------
    // -----------------------------------------------------------------------------------------


    public static final String charset = "utf-8";
    /**
     * 存储所有SP数据的shareKey
     */
    public final static String shareData = "info_rainbow";
    /**
     * 首页图片的资源链接
     */
    public static String imgWelcomeKey="imgWelcome";
    /**
     * 传递值
     */
    public static final String extra = "data";
    /**
     * 网络访问数据重试次数
     */
    public static final int httpTryTimes = 3;
    /**
     * 网络访问超时时间
     */
    public static final int httpTimeOut = 3 * 1000;
    /**
     * 0 until assigned; unlike the final retry count and timeout above, this can change at
     * runtime.
     */
    public static int httpPort = 0;

    /**
     * 截取链接中关键词
     */
    public static final String requestKey = "d";

    /**
     * 标记mv是否可点
     */
    public static boolean isSdQh=false;
    /**
     * 交费时收到交费结构的消息体
     */
    public static String payResultMsg="";

    /**
     * 音频类型，1、2:原唱音频，3、4返唱音频，5、6混合音频，高音质在前
     */
    public static final int[] musicTypes = {1,2,3};

    /**
     * 音频默认原唱，2返唱，4伴奏
     */
    public static final int[] musicArray = {1,1,5,5,6,6,5,4,4,3,3,2,2,1,5,5,4,4,3,3,2,5,5,4,4,3,3,2,1,1,5,5,6,6,5,4,4,3,3,2,2,1};

    // -------------------------------------排行榜的排行参数---------------------------------------------
    public static final String[] SearchSort = {"0", "0","3", "3","1","1"};

    /**
     * 歌手歌曲音频类型：全部：0原伴唱轮播，混：1,原1 伴2轮播，旋律音乐：3背景音乐0轮播
     */
    public static final String[] SingerMusicType = {"0", "1","3"};


    // -------------------------------------------------------
    /**
     * 注册时使用
     */
    public static long distanceGetMsg=5*60*1000;

    // ------------------------------------------播放器--------------------------------------------
    // -----------------------------------------------------------------------------------------


    // ----------------------包内程序启动标志------------------------------
    /**
     * 当前是否可以登录
     */
    public static boolean isLogin = false;
    public static boolean isAppStart = false;

    // ------------------存放快照存放的数据----------------
    /**
     * 存放快照存放的数据
     */
    public static long videoCacheMinsize = 1024*1024*200;

    /**
     * videoDirMaxsize and RecorderMinsize both equal 1024*1024*50 = 52428800, a quarter of
     * videoCacheMinsize's 209715200. These products are computed in int and fit below
     * Integer.MAX_VALUE before being widened to long, but a factor above 2047 would overflow in
     * int first.
     */
    public static long videoDirMaxsize=1024*1024*50;

    public static long RecorderMinsize=1024*1024*50;


    // ---------------------------录音机数据---------------------
    /**
     * 标记当前设备是否支持录音，当在播放状态下，录音异常是可以判断并提示录音设备异常
     */
    public static boolean isNanoAvaliable = true;
    /**
     * 本地录音list，点击歌手时，清空，点本地录音列表时更新
     * 同时判断本列表，如已保存，再点录音1秒内为非正常状态
     * 当点击保存录音界面时
     * 查看本地存储，没有显示录音过程
     * 有，显示，并能上传下载。
     */
    public static ArrayList<BeanRecorder> listLocalRecorder = null;

    /**
     * mapMenu is a HashMap, while the index maps below are Hashtables. A Hashtable synchronizes
     * each call and throws NullPointerException on a null key or value, so putting a missing view
     * or id fails there where a HashMap would accept it.
     */
    public static HashMap<String,ArrayList<InfoBase>> mapMenu=new HashMap<>();
    public static Hashtable<String,ArrayList<ViewRainbowBase>> mapIndexView=new Hashtable<>();
    public static Hashtable<Integer,ViewPager> mapContentPager=new Hashtable<>();
    public static Hashtable<Integer,ViewPager> mapFootPager=new Hashtable<>();

    /**
     * Hashtables keyed by an Integer; mapContentFirstID stores Integer values and mapDots stores
     * dot adapters.
     */
    public static Hashtable<Integer,Integer> mapContentFirstID=new Hashtable<>();
    public static Hashtable<Integer,AdapterIndexDot> mapDots=new Hashtable<>();

    /**
     * The String[] values are stored by reference, so editing an array taken from these maps
     * changes what every other reader sees.
     */
    public static Hashtable<Integer,String[]> mapContentID=new Hashtable<>();
    public static Hashtable<Integer,String[]> mapFootID=new Hashtable<>();

    /**
     * The values are raw ArrayList[] arrays, so element types go unchecked and each reader must
     * cast what it takes out.
     */
    public static Hashtable<Integer,ArrayList[]> mapContentBorderView=new Hashtable<>();
    public static Hashtable<Integer,ArrayList[]> mapFootBorderView=new Hashtable<>();


    /**
     * False until set; it is independent of the other index-loading flags.
     */
    public static boolean isLoadIndex=false;

}
