/*
 * Builds and runs the home screen: it resets shared launch state, registers a receiver for
 * forwarded play requests, shows a welcome image or video, and starts a startup request whose
 * results come back through setJC. setJC records a success flag for each request code and posts
 * that code to dataHandler. dataHandler then advances loading (navigation on 1001, pager content
 * on 116, proxy binding and welcome page on 103) or shows an error dialog. loadFinish reveals the
 * index only when content, navigation and the welcome are all done and no APK update is pending;
 * instead, it may forward to a screen named by the launch data. Static AppData and
 * ProcessData.INSTANCE carry state shared with other classes, and video goes through an
 * InterfacePlayer fragment, optionally routed through a bound caching proxy service.
 */
package com.solralin;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.activity.BaseFragmentActivity;
import com.beans.BeanCircleAnimation;
import com.beans.BitmapManager;
import com.dangbei.ad.AdSystem;
import com.dangbei.ad.listener.AdListener;
import com.dangbei.ad.type.SplashAd;
import com.dangbei.ad.type.VideoAd;
import com.interfaces.InterfaceViewBitmap;
import com.solralin.aidl.CacheVideo;
import com.solralin.aidl.ICacheVideoLisener;
import com.solralin.aidl.ICacheVideoManage;
import com.utils.JC;
import com.utils.UtilMac;
import com.utils.UtilNetWork;
import com.utils.UtilShare;
import com.utils.UtilShowToast;
import com.priletec.ValueStatic;
import com.view.ImageViewBase;
import com.view.ListTv;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;

import rainbow.adapter.AdapterIndexDot;
import rainbow.adapter.AdapterIndexNavigation;
import rainbow.adapter.AdapterIndexPager;
import rainbow.core.AppData;
import rainbow.core.AppSkin;
import rainbow.fragment.FragmentPlayerBasic;
import rainbow.interfaces.InterfaceActivityPlayer;
import rainbow.interfaces.InterfacePager;
import rainbow.interfaces.InterfacePlayer;
import rainbow.listener.OnFocusViewPager;
import rainbow.listener.OnIndexOutPageListener;
import rainbow.listener.OnKeyPager;
import rainbow.thread.ThreadAnimation;
import rainbow.thread.ThreadGetPayID;
import rainbow.thread.ThreadStartup;
import rainbow.thread.ThreadVitamioInit;
import rainbow.util.ProcessData;
import rainbow.util.UtilFocus;
import rainbow.util.UtilFoward;
import rainbow.util.UtilHttpResponse;
import rainbow.util.UtilIndexData;
import rainbow.util.UtilInfo;
import rainbow.util.UtilLog;
import rainbow.util.UtilPath;
import rainbow.util.UtilThread;

/**
 * Implements InterfacePager so other classes can switch pages, and InterfaceActivityPlayer so the
 * player fragment can report surface readiness and playback completion.
 */
public class MainActivity extends BaseActivityRainbow implements InterfacePager,InterfaceActivityPlayer{
	public static final String ACTION_REFRESH = "com.solralin.refresh";
	/**
	 * Same action string that regester() adds to its filter as a literal.
	 */
	private final String ACTION_PLAY = "com.solralin.play";
	private QQControlReceiver mQQControlReceiver;
	ListTv navigation;
	ViewGroup.LayoutParams paramsBtn;
	View viewMenu=null;
	/**
	 * isNavigationLoad and isLoadContent, together with isWelcomeFinishShow and isUpdateApk, are
	 * the conditions loadFinish checks; isLoadFinish makes the reveal happen only once.
	 */
	boolean isNavigationLoad=false;
	boolean isLoadContent=false;
	boolean isLoadFinish=false;
	ViewPager mViewPager=null;
	AdapterIndexPager mAdapterIndexPager=null;
	AdapterIndexNavigation mAdapterIndexNavigation=null;
	InterfacePlayer mInterfacePlayer=null;
	View viewPlayer=null;
	View viewWater=null;
	View imgNaviSelect=null;
	boolean isPlaying=false;
	View navigationTray=null;
	View frontView=null;
	/**
	 * Alpha given to every navigation item except the current page in setUnSelectState.
	 */
	float navigationAlpha=0.5f;
	View viewIndexData=null;
	/**
	 * dataHandler cases by index: msgWhat[0]=1 fetches the song URL, msgWhat[1]=2 the song list,
	 * and msgWhat[2]=3 and msgWhat[3]=4 both rebind every index list adapter.
	 */
	int[] msgWhat={1,2,3,4};
	boolean isWelcomeVideo=false;
	boolean isWelcomeFinishShow=false;
	ImageViewBase viewWelcome=null;
	/**
	 * Set once the player fragment reports its surface; a welcome video is started only after
	 * this, either in setWelcomePage or in onPlayerLoadFinish, with isShowWelcome keeping it from
	 * starting twice.
	 */
	boolean isSurfaceCreate=false;
	boolean isClearSurface=false;
	boolean isShowWelcome=false;
	/**
	 * The first onNetAvaliable callback does not trigger login; a later one does if the user is
	 * still not logged in.
	 */
	boolean isFirstNetAvailable=true;
	boolean isUpdateApk=false;
	boolean isWelcomeLoadFinish=false;
	boolean isGetPage=true;
	/**
	 * Remembers the welcome image already requested, so setWelcomePage skips reloading when the
	 * server URL is the same.
	 */
	String currentWelcomeUrl="";
	/** 获取支付信息的间隔(毫秒) */
	long getPayInfo=1200000L;
	/**
	 * 1200000 ms is 20 minutes; the first run is queued from loadFinish, not from onCreate.
	 */
	View viewLoading=null;
	View imgLoading=null;
	int currentPage=0;
	boolean isAnimationStart=false;
	AnimationDrawable mAnimationDrawable=null;
	/**
	 * Accessed only through the synchronized controlBitmapData, keyed by caller-supplied strings.
	 */
	Hashtable<String, BitmapManager> mapBitmapManager=new Hashtable<String, BitmapManager>();
	/**
	 * Per-request success flags that setJC writes before posting the request code, so dataHandler
	 * and loadIndexData read the outcome when the message is handled.
	 */
	boolean getUserResult=false;
	boolean downloadImageTaskResult=false;
	boolean produceViewResult=false;
	boolean startupResult=false;
	boolean getMenuResult=false;
	boolean getPageResult=false;
	boolean getConfig=false;
	boolean getIndexParamResult=false;
	/**
	 * Decided once, on the first playIndexVideo call, from the proxy flags; setUseLocalUrl can
	 * overwrite it later.
	 */
	boolean isUseLocalAdress=true;
	boolean isInitUseLocal=false;
	ServiceConnection connCqPlayer=null;
	ICacheVideoManage mICacheVideoManage=null;
	ServiceConnection mServiceConnection=null;
	ICacheVideoLisener mICacheVideoLisener=null;
	long timeOutSearchDevice=600000L;
	/** 定时获取支付信息, 每次执行后重新排队 */
	Thread threadGetPayInfo=new Thread(){
		// Posted to mHandler as a Runnable, so run executes on that handler's thread and hands the
		// network work to UtilThread.
		@Override
		public void run() {
			UtilThread.runThread(new ThreadGetPayID(MainActivity.this));
			// Re-posting itself makes this a repeating timer; onDestroy clears mHandler's
			// callbacks, which ends the cycle.
			mHandler.postDelayed(threadGetPayInfo, getPayInfo);
		}
	};
	private boolean isFowardByData=false;
	/** 欢迎图片显示结束 */
	Thread welcomeThread=new Thread(){
		// Ends only an image welcome; a welcome video ends in onComplete instead.
		@Override
		public void run() {
			if(!isWelcomeVideo){
				isWelcomeFinishShow=true;
				// Removes any other queued copy, such as the max-stay post from setWelcomePage
				// alongside the stay-time post from setBitmapSucc, so the second one does not run
				// again.
				mHandler.removeCallbacks(welcomeThread);
				loadFinish();
			}
		}
	};
	/**
	 * Codes 1 to 4 refresh the video or list widgets directly; the request codes go through
	 * loadIndexData, which checks the matching result flag. Code 1002 falls to default, so a page
	 * result only updates data inside setJC.
	 */
	Handler dataHandler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			int size;
			switch (msg.what) {
			case 1:
				AppData.videoIndex.onGetSongUrl();
				break;
			case 2:
				AppData.videoIndex.onGetSongList();
				break;
			case 3:
			case 4:
				size=AppData.indexList.size();
				for (int i=0;i<size;i++) {
					AppData.indexList.get(i).setListAdapter();
				}
				break;
			case 103:
				// On a config success, the proxy is bound, the welcome page is chosen and the
				// watermark is loaded; on failure, loadIndexData shows the error dialog.
				if(getConfig){
					bindProxyService();
					setWelcomePage();
					setBitmap(viewWater, AppData.urlMark);
					break;
				}
				loadIndexData(msg.what);
				break;
			case 116:
			case 1000:
			case 1001:
			case 1005:
			case 1035:
				loadIndexData(msg.what);
				break;
			case 1006:
				// On success, forwarding happens immediately only for an exit-after-forward launch
				// (exit == 1); otherwise it waits for loadFinish.
				if(getIndexParamResult){
					if(ProcessData.INSTANCE.getIntData(MainActivity.this, "exit")==1){
						fowardByData();
					}
					break;
				}
				loadIndexData(msg.what);
				break;
			default:
				break;
			}
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// ProcessData is reset before requestData parses this launch's intent into it, so values
		// from an earlier launch do not reach the forwarding decisions.
		UtilInfo.clearAllData();
		ProcessData.INSTANCE.reset(this);
		AppData.isAppStart=true;
		AppData.urlIndex=getResources().getString(R.string.server_url);
		((MyApplication)getApplicationContext()).initConfig();
		requestData();
		initContentView();
		AppData.mainActivity=this;
		new ThreadVitamioInit(this).start();
		initSplashAd();
	}
	/**
	 * Opens a video ad whose listener only logs the outcome; unlike the splash ad, an OK press
	 * launches nothing.
	 */
	public void initVideoAd(){
		final VideoAd videoAd = new VideoAd(MainActivity.this);
		videoAd.setmListener(new AdListener() {
			@Override
			public void onAdOpened(boolean isSuccess) {
				if (isSuccess) {
					System.out.println("AdListener>>onAdOpened"+isSuccess);
				} else {
					Log.e("tester",  "fail");
				}
			}

			@Override
			public void onAdError(int errorCode, String msg) {
				System.out.println("AdListener>>errorCode"+errorCode+"msg"+msg);
			}

			@Override
			public void onAdCloseed() {
				System.out.println("AdListener>>onAdCloseed");

			}

			@Override
			public void onAdBackPressed() {
				System.out.println("AdListener>>onAdBackPressed");
			}

			@Override
			public void onAdOkPressed(String params) {
				System.out.println("AdListener>>onAdOkPressed"+params);
			}
		});
		videoAd.open();
	}
	
	public void initSplashAd() {
		SplashAd mSplashAd = new SplashAd(MainActivity.this);
		mSplashAd.setmListener(new AdListener() {
			
			@Override
			public void onAdOpened(boolean isSuccess) {
				if (isSuccess) {
					System.out.println("AdListener>>"+"isSuccess");
				} else {
					System.out.println("AdListener>>"+"failed");
				}
			}

			@Override
			public void onAdOkPressed(String params) {
				System.out.println("AdListener>>onAdOkPressed"+params);
				// Hands the ad's params string to AdSystem.launchApp.
				AdSystem.launchApp(MainActivity.this, params);
			}

			@Override
			public void onAdError(int errorCode, String msg) {
				System.out.println("AdListener>>errorCode"+errorCode+"msg"+msg);
			}
			
			@Override
			public void onAdCloseed() {
				System.out.println("AdListener>>onAdCloseed");
			}
			
			@Override
			public void onAdBackPressed() {
				System.out.println("AdListener>>onAdBackPressed");
			}
		});
		mSplashAd.open();
	}
	
	private void initContentView(){
		// Each row pairs a view id with an AppSkin.mainPath entry (indices 1, 3 and 4); the rows
		// are assigned before initViewAuto is called with the layout.
		viewData = new Object[][]{
				{R.id.img_logo,AppSkin.mainPath[1]},
				{R.id.bt_move,AppSkin.mainPath[3]},
				{R.id.img_navi_select,AppSkin.mainPath[4]}
		};
		initViewAuto(R.layout.activity_main);
		
		ImageViewBase btn0 = (ImageViewBase) findViewById(R.id.img0_bg);
		ImageViewBase btn1 = (ImageViewBase) findViewById(R.id.img1_bg);
		ImageViewBase btn2 = (ImageViewBase) findViewById(R.id.img2_bg);
		ImageViewBase btn3 = (ImageViewBase) findViewById(R.id.img3_bg);
		ImageViewBase btn4 = (ImageViewBase) findViewById(R.id.img4_bg);
		btn0.setOnClickListener(this);
		btn1.setOnClickListener(this);
		btn2.setOnClickListener(this);
		btn3.setOnClickListener(this);
		btn4.setOnClickListener(this);
		paramsBtn = btn0.getLayoutParams();

		// A focused button grows to 60 by 33 design units and an unfocused one shrinks to 26 by
		// 26, each scaled by bsWidth and bsHeight; for example, with a bsWidth of 1.5 a focused
		// button is 90 px wide.
		View.OnFocusChangeListener focusChangeListener=new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(mViewPager!=null){
					currentPage = getCurrentPage();
					UtilLog.printLog("currentPage:"+currentPage);
				}
				ViewGroup.LayoutParams params=v.getLayoutParams();
				if(hasFocus){
					setNavigationSelect();
					params.width=(int)(60*ValueStatic.bsWidth);
					params.height=(int)(33*ValueStatic.bsHeight);
					v.setLayoutParams(params);
				}else {
					params.width=(int)(26*ValueStatic.bsWidth);
					params.height=(int)(26*ValueStatic.bsHeight);
					v.setLayoutParams(params);
				}
				if(mViewPager!=null){
					// Down from a button goes to the navigation item of the current page
					// (indexNavigationStartID + page); Left on img0_bg points to itself, so focus
					// stays there.
					v.setNextFocusDownId(AppData.indexNavigationStartID+currentPage);
					if(v.getId()==R.id.img0_bg){
						v.setNextFocusLeftId(R.id.img0_bg);
					}
				}
			}
		};
		btn0.setOnFocusChangeListener(focusChangeListener);
		btn1.setOnFocusChangeListener(focusChangeListener);
		btn2.setOnFocusChangeListener(focusChangeListener);
		btn3.setOnFocusChangeListener(focusChangeListener);
		btn4.setOnFocusChangeListener(focusChangeListener);

		viewWater = findViewById(R.id.img_mark);
		viewLoading = findViewById(R.id.frame_loading);
		imgLoading = findViewById(R.id.gif_loading);
		// The loading image's background must be an AnimationDrawable, or this cast throws;
		// onResume starts it after 100 ms.
		mAnimationDrawable=(AnimationDrawable)imgLoading.getBackground();

		viewWelcome = (ImageViewBase)findViewById(R.id.img_welcome);
		viewWelcome.setInterfaceImageView(new InterfaceViewBitmap() {
			
			@Override
			public void setBitmapSucc(View mView) {
				// An image welcome is timed from the moment the bitmap arrives, not from when it
				// was requested; a failed load does nothing here, so the max-stay post in
				// setWelcomePage is the fallback.
				isWelcomeLoadFinish=true;
				viewLoading.setVisibility(View.GONE);
				if(!isWelcomeVideo){
					mHandler.postDelayed(welcomeThread,AppData.welcomeStayTime);
				}
			}
			
			@Override
			public void setBitmapFail(View mView) {
				
			}
		});
		
		frontView = findViewById(R.id.view_front);
		viewIndexData = findViewById(R.id.rela_index_data);
		viewFront = frontView;
		navigationTray = findViewById(R.id.group);
		viewMenu = findViewById(R.id.img_menu);
		viewMenu.setVisibility(View.GONE);
		viewPlayer = findViewById(R.id.frame_video);
		// The fragment is placed in frame_video, and every player call in this class goes through
		// mInterfacePlayer.
		FragmentPlayerBasic mFragmentPlayerBasic = FragmentPlayerBasic.getInstance(false);
		mInterfacePlayer = mFragmentPlayerBasic;
		
		fragmentFoward(mFragmentPlayerBasic, R.id.frame_video);
		imgNaviSelect =findViewById(R.id.img_navi_select);
		navigation = (ListTv) findViewById(R.id.list_navi);
		mViewPager = (ViewPager)findViewById(R.id.viewpager);
		navigationTray = findViewById(R.id.group);
		mViewPager.setOnKeyListener(new OnKeyPager());
		mViewPager.setOnFocusChangeListener(new OnFocusViewPager(getHandler()));
		mViewPager.setOnPageChangeListener(new OnIndexOutPageListener(this, mViewPager));
		viewCircle = (Button) findViewById(R.id.bt_move);
	}
	private void bindProxyService() {
		// Binds only when the proxy is enabled; the listener and the connection are created once
		// and reused if config arrives again.
		if (AppData.isUseProxy) {
			if (mICacheVideoLisener == null) {
				mICacheVideoLisener = new ICacheVideoLisener.Stub() {
					
					@Override
					public void onServerStart(int port) throws RemoteException {
						// The proxy's port is stored for other classes, and isProxyStart feeds the
						// local-URL decision in playIndexVideo.
						AppData.httpPort = port;
						AppData.isProxyStart = true;
					}
					
					@Override
					public void onServerStop() throws RemoteException {
						AppData.isProxyStart = false;
					}
				};
			}
			Intent serviceIntent = new Intent();
			serviceIntent.setClass(this,
					ServiceHttpProxy.class);
			if (mServiceConnection == null) {
				mServiceConnection = new ServiceConnection() {
					@Override
					public void onServiceDisconnected(ComponentName name) {
						AppData.isProxyStart = false;
					}

					@Override
					public void onServiceConnected(ComponentName name,
							IBinder service) {
						try {
							// The listener is registered before the cache settings (path, maximum
							// directory size and minimum cache size) are sent.
							mICacheVideoManage = ICacheVideoManage.Stub
									.asInterface(service);
							mICacheVideoManage
									.registerListener(mICacheVideoLisener);
							mICacheVideoManage
									.setCacheData(new CacheVideo(
											ValueStatic.videoCachePath,
											AppData.videoDirMaxsize,
											AppData.videoCacheMinsize));
						} catch (RemoteException e) {
							e.printStackTrace();
						}
					}
				};
			}
			// Bound through the application context; onDestroy must unbind through the same
			// context.
			getApplicationContext().bindService(serviceIntent,
					mServiceConnection, Context.BIND_AUTO_CREATE);
		}
	}
	private void requestData() {
		// The receiver is registered before the intent is parsed, so a forwarded request can be
		// handled during startup.
		regester();
		ProcessData.INSTANCE.processData(this, getIntent());
	}
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		return super.dispatchKeyEvent(event);
	}
	private void onIndexLoadError(){
		// The message is the server error when a network is connected and the network error when
		// it is not.
		String str=UtilNetWork.isConnectNetWork(this)?"无法连接服务器":"无法连接网络";
		showIndexError(str);
	}
	private void showIndexError(String str){
		UtilFoward.showLoadIndexErrorlDialog(this, str);
	}
	/**
	 * A failed request shows the error dialog; on success, 1001 loads the navigation and 116 loads
	 * the pager content. For 1035, the card error shows when a device ID is required but missing,
	 * and the success toast shows when it is present.
	 */
	private void loadIndexData(int what){
		switch (what) {
		case 1000:
			if(!startupResult){
				onIndexLoadError();
			}
			break;
		case 1001:
			if(!downloadImageTaskResult){
				onIndexLoadError();
			}else {
				loadNavigation();
			}
			break;
		case 116:
			if(!produceViewResult){
				onIndexLoadError();
			}else {
				loadContent();
			}
			break;
		case 1006:
			if(!getIndexParamResult){
				onIndexLoadError();
			}
			break;
		case 103:
			if(!getConfig){
				onIndexLoadError();
			}
			break;
		case 1035:
			if(ProcessData.INSTANCE.isNeedGetDevice&&!AppData.isGetCqUserID){
				showIndexError(getString(R.string.str_card_error));
			}
			if(AppData.isGetCqUserID){
				UtilShowToast.showError(MainActivity.this, R.string.str_card_succ);
			}
			break;
			
		default:
			break;
		}
	}
	public InterfacePlayer getInterfacePlayer() {
		return mInterfacePlayer;
	}
	public void showPlayer() {
		if (AppData.indexHaveVideo) {
			// Clears the screen at most once, before the player is first prepared; every welcome
			// path except the video sets isClearSurface, which skips this clear.
			if (!mInterfacePlayer.isPrepared()) {
				if (!isClearSurface) {
					isClearSurface=true;
					mInterfacePlayer.clearScreen();
				}
			}
			viewPlayer.setAlpha(1);
		}
	}
	public void dismissPlayer() {
			if (AppData.indexHaveVideo) {
				// Pauses only when the player is visible (non-zero alpha), then hides it by alpha
				// rather than by visibility.
				if(viewPlayer.getAlpha()!=0){
					if(mInterfacePlayer!=null){
						mInterfacePlayer.pause(true);
					}
					
				}
					
				viewPlayer.setAlpha(0);
			}
	}
	public void stopPlayer() {
			if (AppData.indexHaveVideo) {
				if(mInterfacePlayer!=null)
					mInterfacePlayer.stopPlayback();
			}
	}
	/** 加载导航栏数据 */
	private void loadNavigation(){
		mAdapterIndexNavigation =new AdapterIndexNavigation(this);
		navigation.setAdapter(mAdapterIndexNavigation);
		isNavigationLoad = true;
		loadFinish();
	}
	private void updateVideoSize(){
		// videoData holds width, height, left margin and top margin in that order; the player
		// stays hidden at alpha 0 until showPlayer.
		ViewGroup.MarginLayoutParams params=(ViewGroup.MarginLayoutParams)viewPlayer.getLayoutParams();
		params.width=AppData.videoData[0];
		params.height=AppData.videoData[1];
		params.leftMargin=AppData.videoData[2];
		params.topMargin=AppData.videoData[3];
		viewPlayer.setLayoutParams(params);
		viewPlayer.setAlpha(0);
	}
	public void onCancleUpdate(){
		// Clears the pending-update block and retries the reveal.
		isUpdateApk=false;
		loadFinish();
	}
	private void loadFinish() {
		// Each caller (navigation, content, welcome end, update cancel) runs this after completing
		// its own part; only the last one passes every check.
		if (!isLoadFinish && isLoadContent && isNavigationLoad
				&& isWelcomeFinishShow&&!isUpdateApk) {
			boolean isLoadData=true;
			// On the first pass with forward data, the activity forwards instead of revealing; a
			// later call finds isFowardByData set and takes the reveal branch.
			if(ProcessData.INSTANCE.isGetFowardData&&!isFowardByData){
				isFowardByData=true;
				isLoadData=false;
			}
			if (isLoadData) {
			    viewWater.setVisibility(View.VISIBLE);
			    viewLoading.setVisibility(View.GONE);
				// Starts the 20-minute pay-info cycle only after the index is shown.
				mHandler.postDelayed(threadGetPayInfo, getPayInfo);
				isLoadFinish = true;
				viewWelcome.setVisibility(View.GONE);
				setNullBitmap(viewWelcome);
				viewIndexData.setVisibility(View.VISIBLE);
				AppData.isLogin = true;
				if(AppData.indexHaveVideo){
					updateVideoSize();
				}
				UtilFocus.refreshBorderViewFocus();
				navigation.setVisibility(View.VISIBLE);
				mViewPager.setVisibility(View.VISIBLE);
				mAdapterIndexNavigation.requestFocusByPosition(0);
				mAdapterIndexNavigation.updateFocus();
				onNavigationFocus();
				if(AppData.mapDots.containsKey(0)){
					AdapterIndexDot mAdapterIndexDot=AppData.mapDots.get(0);
					mAdapterIndexDot.updateDots(0);
				}
				String footId="";
				String contentId="";
				// The footer and content IDs stay empty strings when their lists are empty.
				if(AppData.listContentID.size()>0){
					contentId=AppData.listContentID.get(0);
				}
				if(AppData.listIndexFootID.size()>0){
					footId=AppData.listIndexFootID.get(0);
				}
				// A value of -1 means no requested page; it is consumed here, so the jump happens
				// once.
				if(ProcessData.INSTANCE.intentPage!=-1){
					setCurrentPage(ProcessData.INSTANCE.intentPage);
					ProcessData.INSTANCE.intentPage=-1;
				}
				UtilIndexData.loadData(this, new String[]{footId,contentId});
			}else {
				fowardByData();
			}
		}
	}
	private void fowardByData(){
		// The int field "do" chooses the screen: 0 opens a content screen chosen by "ctype" (1 is
		// a style list from sid and eid, 2 the collection, 3 history, 6 a web URL), and 1 opens
		// the player. For example, do=1 with eid 42 calls showPlayer with "42" and the current
		// rate.
		boolean isExit=(ProcessData.INSTANCE.getIntData(this, "exit")==1)?true:false;
		String eid=ProcessData.INSTANCE.getData(this, "eid");
		switch (ProcessData.INSTANCE.getIntData(this, "do")) {
		case 0:
			switch (ProcessData.INSTANCE.getIntData(this, "ctype")) {
			case 1:
				int styleGd=ProcessData.INSTANCE.getIntData(this, "sid");
				int styleType=ProcessData.INSTANCE.getIntData(this, "stype");
				UtilFoward.showContentList(this,styleGd+","+eid, styleType,isExit);
				break;
			case 2:
				UtilFoward.showContentList(this, AppData.styleCollect, 7,1);
				break;
			case 3:
				UtilFoward.showHistory(this);
				break;
			case 6:
				String webUrl=ProcessData.INSTANCE.getData(this, "url");
				UtilFoward.fowardWeb(this, webUrl);
				break;

			default:
				break;
			}
			break;
		case 1:
			int ctype=ProcessData.INSTANCE.getIntData(this, "ctype");
			int musicType=ProcessData.INSTANCE.getIntData(this, "mtype");
			UtilFoward.showPlayer(this, ""+eid, ""+AppData.rate, ctype, musicType,isExit);
			break;

		default:
			break;
		}
		// With exit == 1, the home activity closes after the target screen opens.
		if(isExit){
			finish();
		}
	
	}
	private void loadContent(){
		// Waits until the fragment map holds navigationSize entries, then builds the pager from
		// entries 0 to navigationSize-1; later calls do nothing once isLoadContent is set.
		if(!isLoadContent &&AppData.mapFragment.size()==AppData.navigationSize){
			ArrayList<View> listView =new ArrayList<View>();
			for (int i=0;i<AppData.navigationSize;i++) {
				listView.add(AppData.mapFragment.get(i));
			}
			mAdapterIndexPager =new AdapterIndexPager(listView);
			mViewPager.setAdapter(mAdapterIndexPager);
			isLoadContent = true;
			loadFinish();
		}
	}
	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Both this and onResume call getAppData; the static isStartup flag in login keeps the
		// startup thread from running twice.
		getAppData();
	}
	@Override
	protected void onResume() {
		super.onResume();
		// The loading animation is started once per activity, 100 ms after the first resume.
		if (!isAnimationStart&&mAnimationDrawable!=null) {
			isAnimationStart=true;
			mHandler.postDelayed(new ThreadAnimation(
					mAnimationDrawable), 100);
		}
		UtilLog.printLog("MainActivity onResume");
		getAppData();
	}
	private void getAppData(){
		// Before login, this shows the welcome and starts startup. After login, it either
		// completes a pending forward or reloads the current page's data, clearing the index cache
		// first when flagged.
		if(!AppData.isLogin){
			setWelcomePage();
			login();
		}else {
			if(ProcessData.INSTANCE.isGetFowardData&&!isFowardByData){
				loadFinish();
			}else {
				if(AppData.videoIndex!=null&&!AppData.videoIndex.isFocused()){
					AppData.videoIndex.showVideoBg();
				}
				if(AppData.isClearCache){
					AppData.isClearCache=false;
					UtilIndexData.clearIndexCache(this);
				}
				UtilIndexData.loadIndexDataByPage(this,mViewPager.getCurrentItem());
			}
		}
	}
	@Override
	public void startActivity(Intent intent) {
		// Any new screen first saves the playback position and stops the index video; isPlaying
		// records whether it was playing.
		if(AppData.indexHaveVideo){
			if (mInterfacePlayer != null&&mInterfacePlayer.isPlaying()) {
				isPlaying = true;
			}
			mInterfacePlayer.savePosition();
			mInterfacePlayer.stopPlayback();
		}
		super.startActivity(intent);
	}
	@Override
	protected void onDestroy() {
		// Clears the static reference first, so other classes stop reaching this activity.
		AppData.mainActivity=null;
		ProcessData.INSTANCE.reset(this);
		if(mQQControlReceiver!=null){
			unregisterReceiver(mQQControlReceiver);
		}
		
		super.onDestroy();
		// Removing all callbacks stops the pay-info cycle and any pending welcome post.
		dataHandler.removeCallbacksAndMessages(null);
		mHandler.removeCallbacksAndMessages(null);
		if(mServiceConnection!=null){
			getApplicationContext().unbindService(mServiceConnection);
		}
	}
	private void setWelcomePage() {
		// A pending update blocks the reveal through isUpdateApk and shows the download prompt;
		// onCancleUpdate or click 101 lifts the block.
		if (AppData.isUpdate) {
			if(AppData.mDialogExit!=null){
				AppData.mDialogExit.dismiss();
			}
			isUpdateApk=true;
			isWelcomeFinishShow = true;
			viewLoading.setVisibility(View.GONE);
			UtilFoward.showDownloadApkPromt(this, AppData.updateStr);
			setBitmap(R.id.container, AppSkin.mainPath[0]);
		} else {
			isUpdateApk=false;
			// A forwarded launch, or one that needs no welcome, posts welcomeThread at once, so
			// the welcome counts as finished immediately.
			if (!ProcessData.INSTANCE.isGetFowardData&&ProcessData.INSTANCE.mNeedWelcom) {
				String url = UtilShare.getInfo(this,
						"info_rainbow", "welcome_url");
				// typeWelcome 0 shows a locally saved image URL. Otherwise, with a server URL, 1
				// shows the server image, 2 plays it as video and other values use the default
				// skin image; with no server URL, the default skin image is used.
				if (AppData.typeWelcome == 0 && !TextUtils.isEmpty(url)) {
					currentWelcomeUrl=url;
					setBitmap(viewWelcome, url);
					isWelcomeFinishShow = false;
					isClearSurface=true;
					isWelcomeVideo = false;
				} else {
					if (!TextUtils.isEmpty(AppData.serverWelcomeUrl)) {
						viewLoading.setVisibility(View.GONE);
						if (AppData.typeWelcome == 1) {
							// Skips a reload when the same server image is already shown or
							// loading.
							if(currentWelcomeUrl==null||!AppData.serverWelcomeUrl.equals(currentWelcomeUrl)){
								isWelcomeLoadFinish=false;
								setBitmap(viewWelcome, AppData.serverWelcomeUrl);
							}
							isWelcomeFinishShow = false;
							isClearSurface=true;
							isWelcomeVideo = false;
							// Caps the wait at welcomeMaxStayTime even if the image never loads.
							mHandler.postDelayed(welcomeThread,AppData.welcomeMaxStayTime);
						} else if (AppData.typeWelcome == 2) {
							isWelcomeVideo = true;
							mHandler.removeCallbacks(welcomeThread);
							isWelcomeFinishShow = false;
							// If the surface is not ready yet, onPlayerLoadFinish starts the video
							// later.
							if (isSurfaceCreate) {
								viewWelcome.setVisibility(View.GONE);
								isShowWelcome = true;
								viewPlayer.setAlpha(1);
								playIndexVideo(AppData.serverWelcomeUrl);
							}
						} else {
							isWelcomeVideo = false;
							isClearSurface=true;
							isWelcomeFinishShow = true;
							setBitmap(viewWelcome,AppSkin.mainPath[7]);
						}
					} else {
						isWelcomeVideo = false;
						isClearSurface=true;
						isWelcomeFinishShow = true;
						setBitmap(viewWelcome,AppSkin.mainPath[7]);
					}
					// In every non-video mode, a prepared player is stopped.
					if(!isWelcomeVideo){
						if (mInterfacePlayer.isPrepared()) {
							mInterfacePlayer.stopPlayback();
						}
					}
				}
			} else {
				mHandler.post(welcomeThread);
			}
			setBitmap(R.id.container, AppSkin.mainPath[0]);
		}
	}
	public boolean isWelcomeVideo() {
		return isWelcomeVideo;
	}
	@Override
	public void setJC(int what,JC jc) {
		// A success sets the code's flag and posts the code; a failure clears the flag and posts
		// the same code, so loadIndexData shows the error. Posting defers the UI work to
		// dataHandler's thread.
		if (UtilHttpResponse.isAvaliable(jc)) {
			switch (what) {
			case 1000:
				startupResult=true;
				dataHandler.sendEmptyMessage(what);
				break;
			case 1005:
				getMenuResult=true;
				AppData.indexPageID=UtilHttpResponse.onIndexMenuResponse(this, jc);
				dataHandler.sendEmptyMessage(what);
				break;
			case 1001:
				downloadImageTaskResult=true;
				dataHandler.sendEmptyMessage(what);
				break;
			case 1002:
				getPageResult=true;
				UtilHttpResponse.onIndexPageGet(this, jc);
				dataHandler.sendEmptyMessage(what);
				break;
			case 116:
				produceViewResult=true;
				dataHandler.sendEmptyMessage(what);
				break;
			case 1003:
			case 1004:
				int listSize=AppData.indexList.size();
				String groupID=jc.get("m_list").get("id_group");
				// Only the first list whose style ID matches the response's group ID is updated;
				// with no match, nothing is posted.
				loop:for (int i = 0; i < listSize; i++) {
					String readID = AppData.indexList.get(i).getStyleID();
					if(readID!=null&&readID.equals(groupID)){
						AppData.indexList.get(i).setListStyle(jc);
						dataHandler.sendEmptyMessage(msgWhat[3]);
						break loop;
					}
				}
				break;
			case 1008:
				groupID=jc.get("m_group").get("id");
				// A group is matched first against the video index's list ID, then against each
				// index list's ID.
				if(AppData.videoIndex.getListID()!=null&&AppData.videoIndex.getListID().equals(groupID)){
					AppData.videoIndex.setVideoList(jc);
					dataHandler.sendEmptyMessage(msgWhat[1]);
				}else{
					listSize=AppData.indexList.size();
					loop:for (int i = 0; i < listSize; i++) {
						String readID = AppData.indexList.get(i).getListID();
						if(readID!=null&&readID.equals(groupID)){
							AppData.indexList.get(i).setDataList(jc);
							dataHandler.sendEmptyMessage(msgWhat[2]);
							break loop;
						}
					}
				}
				break;
			case 114:
				AppData.videoIndex.setVideoData(jc);
				dataHandler.sendEmptyMessage(msgWhat[0]);
				break;
			case 103:
				getConfig=true;
				dataHandler.sendEmptyMessage(what);
				break;
			case 1006:
				int ctype=ProcessData.INSTANCE.getIntData(this, "ctype");
				switch (ctype) {
				case 1:
					if(jc.get("m_song")!=null){
						int catagory=jc.get("m_song").getInt("ctype");
						// A catalogue ctype of 3 saves mtype 2; any other value saves 1.
						int mType=catagory==3?2:1;
						ProcessData.INSTANCE.saveData(this, "mtype", mType+"");
					}
					break;
				case 2:
					ProcessData.INSTANCE.saveData(this, "mtype", "1");
					int type=ProcessData.INSTANCE.getIntData(this, "do");
					switch (type) {
					case 0:
						int styleGd=jc.get("m_style").getInt("id");
						int styleType=jc.get("m_style").getInt("ctype");
						ProcessData.INSTANCE.saveData(this, "sid", styleGd+"");
						ProcessData.INSTANCE.saveData(this, "stype", styleType+"");
						break;

					default:
						break;
					}
					break;

				default:
					break;
				}
				getIndexParamResult=true;
				dataHandler.sendEmptyMessage(what);
				break;
			default:
				break;
			}
		} else {
			switch (what) {
			case 1000:
				startupResult=false;
				break;
			case 1005:
				getMenuResult=false;
				break;
			case 1001:
				downloadImageTaskResult=false;
				break;
			case 1002:
				getPageResult=false;
				break;
			case 116:
				produceViewResult=false;
				break;
			case 103:
				getConfig=false;
				break;
			case 1006:
				getIndexParamResult=false;
				break;
			case 1035:
				// On a failed 1035, startup is run again when a device ID is required and one was
				// obtained.
				if(ProcessData.INSTANCE.isNeedGetDevice&&AppData.isGetCqUserID){
					login();
				}
				break;
			default:
				break;
			}
			dataHandler.sendEmptyMessage(what);
		}
	}
	private void login() {
		// The static isStartup flag allows one startup thread per app run; it passes the launch's
		// eid, ctype, do and exit values to ThreadStartup.
		if (!AppData.isStartup) {
			UtilLog.printLog("AppData.isStartup:"+AppData.isStartup);
			AppData.isStartup = true;
			String eId = ProcessData.INSTANCE.getData(this, "eid");
			int ctype=ProcessData.INSTANCE.getIntData(this, "ctype");
			int onClick=ProcessData.INSTANCE.getIntData(this, "do");
			int exit=ProcessData.INSTANCE.getIntData(this, "exit");
			UtilThread.runThread(new ThreadStartup(this, this,eId,ctype,onClick,exit));
		}
	}
	@Override
	public void onNetAvaliable() {
		super.onNetAvaliable();
		// The IP and MAC addresses are refreshed on each reconnect, and any index error dialog is
		// dismissed.
		AppData.IP=UtilMac.getLocalIpAddress();
		AppData.mac=UtilMac.getLocalMacAddressFromIp(this);
		if(AppData.mDialogIndexError!=null){
			AppData.mDialogIndexError.dismiss();
		}
		if (!isFirstNetAvailable&&!AppData.isLogin) {
			login();
		}
		if (isFirstNetAvailable) {
			isFirstNetAvailable = false;
		}
	}
	@Override
	public void onNetError() {
		super.onNetError();
		isFirstNetAvailable = false;
	}
	@Override
	public int getCircleBorderSize(){
		// The result is 33 (44 × 0.75).
		return (int) (44*0.75f);
	}
	@Override
	public void setCurrentPage(int currentPage, int from) {
		if (currentPage >= 0 && currentPage < getPageCount()) {
			removeCircle();
			mViewPager.setFocusable(true);
			mViewPager.setFocusableInTouchMode(true);
			mViewPager.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
			mViewPager.requestFocus();
			mViewPager.setTag(R.id.tag_pager_focus_id, from);
			mViewPager.setCurrentItem(currentPage);
		}
	}
	@Override
	public int getPageCount() {
		// Needs the adapter created in loadContent; before that, mAdapterIndexPager is null.
		return mAdapterIndexPager.getCount();
	}
	@Override
	public int getCurrentPage() {
		return mViewPager.getCurrentItem();
	}
	@Override
	public void setCurrentPage(int currentPage) {
		if (currentPage >= 0 && currentPage < getPageCount()) {
			// The tag -99 marks a programmatic move, and navigation focus follows the new page.
			mViewPager.setTag(R.id.tag_pager_focus_id, -99);
			mViewPager.setCurrentItem(currentPage);
			mAdapterIndexNavigation.requestFocusByPosition(currentPage);
		}
	}
	public void setUnSelectState() {
		int currentPage=getCurrentPage();
		int dataSize=mAdapterIndexNavigation.getDataSize();
		// Every item other than the current page loses its selection and is dimmed to
		// navigationAlpha.
		for (int i=0;i<dataSize;i++) {
			if (i!=currentPage) {
				((ImageViewBase)mAdapterIndexNavigation.findViewByTag(i)).CancleSelected();
				mAdapterIndexNavigation.findViewByTag(i).setAlpha(navigationAlpha);
			}
		}
	}
	public void onNavigationFocus() {
		int currentPage=getCurrentPage();
		ViewGroup.MarginLayoutParams params=(ViewGroup.MarginLayoutParams)imgNaviSelect.getLayoutParams();
		// Animates the highlight from its current margins to the stored position for the current
		// page, at 212 by 80 scaled design units.
		BeanCircleAnimation mBeanCircleAnimation=new 
				BeanCircleAnimation(params.leftMargin,params.topMargin,AppData.navigationSelectPosition[currentPage][0], AppData.navigationSelectPosition[currentPage][1],
				(int)(212*ValueStatic.bsWidth), (int)(80*ValueStatic.bsHeight),null);
		moveCircle(new View[]{imgNaviSelect}, new BeanCircleAnimation[]{mBeanCircleAnimation},null);
	}
	public void setNavigationSelect() {
		// Hides the tray, marks the current item selected at full alpha, dims the others and moves
		// the highlight.
		setNavigationTrayVisible(View.GONE);
		int currentPage=getCurrentPage();
		if(mAdapterIndexNavigation.findViewByTag(currentPage)!=null){
			((ImageViewBase)mAdapterIndexNavigation.findViewByTag(currentPage)).setSelected();
			mAdapterIndexNavigation.findViewByTag(currentPage).setAlpha(1);
			setUnSelectState();
			onNavigationFocus();
		}
	}
	public void setNavigationTrayVisible(int visible) {
		if(visible==View.VISIBLE){
			navigationTray.setAlpha(1);
		}else {
			navigationTray.setAlpha(0);
		}
	}
	@Override
	public boolean onBack() {
		UtilFoward.showExitDialog(this);
		return true;
	}

	@Override
	public void onPlayerLoadFinish() {
		// Starts a welcome video that setWelcomePage could not start because the surface did not
		// exist yet.
		isSurfaceCreate=true;
		if(!isWelcomeFinishShow){
			if (isWelcomeVideo) {
				if (!TextUtils.isEmpty(AppData.serverWelcomeUrl)&&!isShowWelcome) {
					isShowWelcome=true;
					viewWelcome.setVisibility(View.GONE);
					viewPlayer.setAlpha(1);
					playIndexVideo(AppData.serverWelcomeUrl);
				}
			}
		}
		
	}
	public void playIndexVideo(String url){
		playIndexVideo(url, false);
	}
	public void playIndexVideo(String url,boolean isLoop){
		// Decided on the first call only; for example, if the proxy has not started by the first
		// video, remote URLs are used until setUseLocalUrl changes the flag.
		if(!isInitUseLocal){
			isUseLocalAdress=AppData.isUseProxy&&AppData.isProxyStart&&AppData.isCanCacheVideo;
			isInitUseLocal=true;
		}
		if(isUseLocalAdress){
			url=UtilPath.getVideoPath(url);
		}
		mInterfacePlayer.setVideoPath(url, isLoop);
	}
	@Override
	public void onComplete() {
		// The end of the welcome video finishes the welcome; otherwise, a focused index video
		// requests its next song URL.
		if(!isWelcomeFinishShow&&isWelcomeVideo){
			mInterfacePlayer.stopPlayback();
			isWelcomeFinishShow = true;
			loadFinish();
		}else if(AppData.videoIndex!=null&&AppData.videoIndex.isFocused()){
			AppData.videoIndex.onGetSongUrl();
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 100 starts the APK download; 101 lifts the update block and retries the reveal, as
		// onCancleUpdate does.
		case 100:
			UtilFoward.showDownloadApk(this);
			break;
		case 101:
			isUpdateApk=false;
			loadFinish();
			break;
		case R.id.img0_bg:
				if(TextUtils.isEmpty(AppData.homeOrderUrl)){
					UtilFoward.showShop(this);
				}else{
					int[] size={-1,-1};
					// A null size or {-1, -1} opens the order page full screen; any other size
					// opens a dialog of that size.
					if(AppData.homeOrderSize==null||java.util.Arrays.equals(AppData.homeOrderSize, size)){
						UtilFoward.fowardWeb(this, AppData.homeOrderUrl);
					}else {
						UtilFoward.showWebDialog(this, AppData.homeOrderSize,
								AppData.homeOrderUrl);
					}
				}
			break;
		case R.id.img1_bg:
			UtilFoward.showSearch(this, 0, AppData.styleSearchSong+","+AppData.styleSearchSinger, 1);
			break;
		case R.id.img2_bg:
			UtilFoward.showSetting(this);
			break;
		case R.id.img3_bg:
			UtilFoward.showHistory(this);
			break;
		case R.id.img4_bg:
			// The click's context is cast to BaseFragmentActivity.
			UtilFoward.showContentList((BaseFragmentActivity) v.getContext(), AppData.styleCollect, 7,1);
			break;
		default:
			break;
		}
	}
	@Override
	public String getFrom() {
		return "1";
	}
	
	/**
	 * Type 1 stores a manager under a key, type 2 returns it or null, and type 3 clears the cache
	 * of every manager whose key is not listed. Type 3 acts only when the caller passes one
	 * String[] argument, which Java uses as the varargs array; separate String arguments build an
	 * Object[], and nothing is cleared.
	 */
	public synchronized Object controlBitmapData(int type, Object... params) {
		Object result = null;
		if(mapBitmapManager!=null){
			switch (type) {
			case 1:
				mapBitmapManager.put((String)params[0], (BitmapManager)params[1]);
				break;
			case 2:
				if(mapBitmapManager.containsKey(params[0])){
					result = mapBitmapManager.get(params[0]);
				}
				break;
			case 3:
				if(params!=null&&params instanceof String[]){
					String[] paramForFilter=(String[])params;
					Iterator<String> it=mapBitmapManager.keySet().iterator();
					while (it.hasNext()) {
						String itStr=it.next();
						boolean contain=false;
						if(paramForFilter!=null){
							for (int i=0;i<paramForFilter.length;i++) {
								if(paramForFilter[i]!=null&&paramForFilter[i].equals(itStr)){
									contain=true;
									break;
								}
							}
						}
						if(!contain){
							mapBitmapManager.get(itStr).clearCache();
						}
					}
				}
				break;

			default:
				break;
			}
		}
		return result;
	}
	@Override
	public boolean isPlayLocalUrl() {
		return isUseLocalAdress;
	}
	@Override
	public void setUseLocalUrl(boolean isUseLocalAdress) {
		this.isUseLocalAdress=isUseLocalAdress;
	}
	private void regester() {
		mQQControlReceiver=new QQControlReceiver();
		IntentFilter filter=new IntentFilter();
		filter.addAction("com.solralin.play");
		// Priority 100 orders this receiver among others for ordered broadcasts; only intents
		// whose data URI uses the scheme rainbow match the filter.
		filter.setPriority(100);
		filter.addDataScheme("rainbow");
		registerReceiver(mQQControlReceiver, filter);
	}
	public class QQControlReceiver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			UtilLog.printLog("MainActivity QQControlReceiver:onReceive");
			// The broadcast's data replaces the launch data in ProcessData, and fowardByData may
			// finish this activity when exit is 1.
			ProcessData.INSTANCE.processData(context, intent);
			fowardByData();
		}
	}
}
