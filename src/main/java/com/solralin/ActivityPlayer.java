/*
 * Plays one song at a time in one of two modes, chosen by the intent extra musicType: 1 plays MVs
 * from a queue held in mSongList, and 2 plays karaoke songs from a queue read through
 * DbMusicYdUtil. onCreate reads the intent, builds the action object for the mode, the bottom
 * control fragment and a player fragment, and onAttachedToWindow later adds the overlay list
 * pages. Every song change sets requestID and starts ThreadGetSongDetail; setJC handles the detail
 * reply as type 114, fills currentPlayInfoBase and posts msgArray[0], so mHandler can check
 * publish and payment state before play() sets the video path. mHandler also moves worker replies
 * onto the main thread and runs the timers for control auto-hide, payment polling and online
 * logging.
 */
package com.solralin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.beans.InfoBase;
import com.dangbei.dangbeipaysdknew.DangBeiPayActivity;
import com.interfaces.InterfaceData;
import com.utils.JC;
import com.utils.UtilMd5Str;
import com.utils.UtilNetWork;
import com.utils.UtilShowToast;
import com.utils.UtilString;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import rainbow.animation.AnimationDgtExit;
import rainbow.animation.AnimationDgtShow;
import rainbow.animation.AnimationListenePlayerEnter;
import rainbow.animation.AnimationListenePlayerOut;
import rainbow.appconfig.AppConfig;
import rainbow.beans.BeanPlayer;
import rainbow.core.AppData;
import rainbow.core.AppInfo;
import rainbow.db.DbMusicScUtil;
import rainbow.db.DbMusicYdUtil;
import rainbow.fragment.FragmentKtvXg;
import rainbow.fragment.FragmentMvList;
import rainbow.fragment.FragmentPlayerBasic;
import rainbow.fragment.FragmentPlayerControl;
import rainbow.fragment.FragmentPlayerDgt;
import rainbow.fragment.FragmentPlayerExo;
import rainbow.fragment.FragmentPlayerVitamio;
import rainbow.interfaces.InterfaceActivityPlayer;
import rainbow.interfaces.InterfaceDgtAction;
import rainbow.interfaces.InterfacePlayer;
import rainbow.interfaces.InterfacePlayerAction;
import rainbow.interfaces.InterfacePlayerKtvAction;
import rainbow.interfaces.InterfacePlayerMvAction;
import rainbow.thread.ThreadAddHistory;
import rainbow.thread.ThreadChangeOrderState;
import rainbow.thread.ThreadCheckSong;
import rainbow.thread.ThreadCollect;
import rainbow.thread.ThreadDelCollect;
import rainbow.thread.ThreadGetFullList;
import rainbow.thread.ThreadGetPayID;
import rainbow.thread.ThreadGetPosition;
import rainbow.thread.ThreadGetSongDetail;
import rainbow.thread.ThreadLogSender;
import rainbow.thread.ThreadPayOrder;
import rainbow.thread.ThreadPlayerData;
import rainbow.thread.ThreadQueryPay;
import rainbow.thread.ThreadSearchSinger;
import rainbow.thread.ThreadSearchSingerSong;
import rainbow.thread.ThreadSearchSong;
import rainbow.util.UtilBroadCast;
import rainbow.util.UtilFoward;
import rainbow.util.UtilHttpResponse;
import rainbow.util.UtilLog;
import rainbow.util.UtilPath;
import rainbow.util.UtilThread;

/**
 * Nearly all fields below are shared between the input handlers, the broadcast receivers, setJC
 * and mHandler. Song switching depends mainly on requestID, mSongList, isGetUrl and the two
 * shuffle indices, so change them together.
 */
public class ActivityPlayer extends BaseActivityRainbow implements InterfaceData, InterfaceActivityPlayer {
    /**
     * Action that regester() filters on; a broadcast with this action and a rainbow: data URI
     * closes the activity.
     */
    private final String ACTION_PLAY = "com.solralin.play";
    /**
     * Set by initPlayer or fowardNormalPlayer to the player fragment in frame_player; both action
     * objects forward start, pause, seek and state queries to it.
     */
    public InterfacePlayer mInterfacePlayer = null;
    /**
     * Built once by initPlayerAction for the current musicType, returned by
     * getInterfacePlayerAction, and used by the touch and key handlers to resume playback.
     */
    InterfacePlayerAction mInterfacePlayerAction = null;
    int playerType = 0;
    /**
     * Raw intent payload whose meaning depends on dataType: for 1 it is used as a song id, for 2
     * it follows the "1," prefix of a ThreadPlayerData request, and for 3 it is a comma list
     * parsed in onPlayerLoadFinish.
     */
    String data = null;
    String rate = null;
    int dataType = 0;
    int musicType = 0;
    // 是否是第一次进入
    boolean isFirst = true;
    /**
     * Message codes for mHandler, compared by value: msgArray[0] (1) means song details are ready,
     * msgArray[2] (3) is a failure shown as "cannot connect server", and msgArray[3] (4) is
     * ignored.
     */
    int[] msgArray = new int[]{1, 2, 3, 4, 5, 6, 7, 8};
    /**
     * Id of the song being requested or played. setJC drops any detail reply whose req_song id
     * differs, so setting a new id makes an older reply still in flight harmless.
     */
    String requestID = null;
    // 当前的地址
    String currentPlayUrl = null;
    // 最新的地址
    String getPlayUrl = null;
    /**
     * Set by showNetError and cleared by onNetAvaliable, so the recovery there only runs after the
     * network error dialog was shown.
     */
    boolean isShowNetError = false;
    // 在线电台界面
    FragmentPlayerDgt mFragmentPlayerDgt = null;
    /**
     * Eight KTV list pages; page i lives in viewDataArray[i]. Built only for musicType 2 in
     * onAttachedToWindow, so it stays null in MV mode.
     */
    FragmentKtvXg[] arrayFragment = null;
    /**
     * MV-mode end and recommend page, shown in viewDataArray[1] (frame_data2).
     */
    FragmentKtvXg mFragmentMvEnd = null;
    // MV播放列表
    FragmentMvList mFragmentMvList = null;
    /**
     * Container ids in the same order as viewDataArray, filled in onAttachedToWindow.
     */
    int[] fragmentID = new int[8];
    boolean isInitDgt = false;
    /**
     * Container of the radio page (frame_dgt). Its id is also the marker stored in upFragmentID to
     * say a page was opened from the radio page.
     */
    View viewDgt = null;
    /**
     * The eight overlay containers frame_data1 to frame_data8. Whichever is visible decides where
     * keys, back presses and 1008 list replies go (see findShowContentView).
     */
    View[] viewDataArray = new View[8];
    View viewControl = null;
    /**
     * Makes onPrepared slide the controls in only for the first prepared song; later songs only
     * reset the control state.
     */
    boolean isFirstShowControl = true;
    // 动画时长
    int duration = 300;
    /**
     * Shared show and exit animations reused for every overlay page; the listener is replaced
     * before each start, so only the most recent listener is attached.
     */
    AnimationDgtShow mAnimationDgtShow = null;
    AnimationDgtExit mAnimationDgtExit = null;
    InterfaceDgtAction mInterfaceDgtAction = null;
    /**
     * Index order matters: 0 left enter, 1 left out, 2 right enter, 3 right out. Forward
     * navigation pairs 1 (old page) with 2 (new page), and going back pairs 3 with 0.
     */
    int[] animationId = new int[]{R.anim.left_enter, R.anim.left_out,
            R.anim.right_enter, R.anim.right_out_};
    Animation[] animationArray = null;
    /**
     * First-page cache consulted by loadFullData, keyed by content id.
     */
    HashMap<String, JC> mapData = new HashMap<>();
    /**
     * Content id for each page index, passed to FragmentKtvXg.getInstance in onAttachedToWindow.
     * Entries 1, 2 and 6 are empty strings, and index 7 is the play-end list of the current mode.
     */
    String[] arrayDataID = null;
    // 控制栏自动消失时长
    int durationDismissControl = 5000;
    // 向上返回的目标页面ID
    int upFragmentID = 0;
    // 当前播放的的歌曲
    InfoBase currentPlayInfoBase = null;
    TextView tvCurrenTSong = null;
    TextView tvNextSong;
    TranslateAnimation animationControlEnter, animationControlExit;
    /**
     * Order id of the pending payment, copied from the 1024 pay reply.
     */
    String orderId = null;
    /**
     * True once the queue has run out (showPlayEnd). Back then finishes instead of opening the
     * recommend page, and in KTV mode a song newly added to the queue starts at once.
     */
    boolean isPlayFinish = false;
    BroadcastReceiver mBroadcastReceiver = null;
    boolean isFirstNetAvaliable = true;
    boolean isFirstGetData = true;
    /**
     * Taken from the pay reply and sent as the order state when onActivityResult reports a failed
     * payment.
     */
    private String fail_code;
    private InfoBase infoBasePay;
    /**
     * Payment poll counter: -1 means polling is off, showActivity sets it to 0, and each mThread
     * run adds one until it reaches 5000 or is reset to -1.
     */
    private long start = -1;
    /**
     * Per-playback session tag, the MD5 of the user id plus the current time. It is regenerated by
     * rePlaySong and passed with every ThreadLogSender call in this class.
     */
    private String mFlag;
    // 支付
    JC checkJC = null;
    boolean isGetMvData = false;
    /**
     * Gate for next() and rePlay(): set true when a detail reply arrives (setJC 114) or when a
     * manual next finds no further song, and cleared when a switch starts, so repeated presses
     * cannot stack requests.
     */
    boolean isGetUrl = false;
    /**
     * Set by skipPay; when true, a paid song reached through next is skipped without asking again.
     */
    boolean isAlwaysSkip = false;
    // 点播歌曲信息
    InfoBase infoYd = null;
    // 是否是点击下一首切换到本首歌
    boolean isByNext = false;
    // 是否使用本地地址播放
    boolean isUseLocalAdress = false;
    // QQ音乐控制
    private QQControlReceiver mQQControlReceiver;
    // 播放mv列表
    private ArrayList<InfoBase> mSongList = null;
    private FragmentPlayerControl mFragmentPlayerControl = null;
    /**
     * Start index parsed from a type-1 list request in onPlayerLoadFinish; setJC 1026 rotates the
     * returned list so that this song comes first.
     */
    private int startPlayIndex;
    /**
     * Shuffle positions inside mSongList; -1 means not yet drawn. nextShuffeSong also chooses the
     * name shown on the "next" label.
     */
    private int nextShuffeSong = -1;
    private int currentShuffeSong = -1;
    private boolean isPlayError;
    /**
     * Created on the thread that builds the activity, so it runs on the main thread. It turns
     * worker replies (sent by setJC) into view work and also runs the posted timer runnables.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
            // Song details are ready. Unpublished songs show the offline error, songs with free ==
            // 0 in a pay build go through ThreadCheckSong first, and every other song plays at
            // once.
            if (what == msgArray[0]) {
                if (currentPlayInfoBase.getInt("published") != 1) {
                    UtilFoward.showOffLineError(ActivityPlayer.this, mInterfacePlayerAction);
                } else if (currentPlayInfoBase.getInt("free") == 0 && AppData.isPayVersion) {
                    // 鉴权
                    UtilThread.runThread(new ThreadCheckSong(ActivityPlayer.this, currentPlayInfoBase.get("id")));
                } else {
                    // Closes a pay dialog still open from an earlier check, for example after
                    // setJC 1025 re-posts this message once a payment is settled.
                    if (AppData.mDialogPay != null) {
                        AppData.mDialogPay.dismiss();
                    }
                    play();
                }
            } else if (what == 1026 || what == 1008) {
                if (mSongList != null && mSongList.size() > 0) {
                    requestID = mSongList.get(0).get("id");
                    UtilThread.runThread(new ThreadGetSongDetail(ActivityPlayer.this, ActivityPlayer.this, requestID, rate));
                } else {
                    UtilFoward.showPlayerError(ActivityPlayer.this, "获取歌单失败");
                }
            } else if (what == 1028) {
                // Check-song reply: count == 1 lets the song play. Otherwise playback pauses and,
                // for a song picked directly, the pay flow starts; for a song reached through next
                // it is either skipped (isAlwaysSkip) or the skip screen for this musicType is
                // shown.
                if (UtilHttpResponse.isAvaliable(checkJC)) {
                    InfoBase infoBase = checkJC.get("m_checksong");
                    UtilLog.printLog("typeCheckSong   m_checksong:" + infoBase);
                    if (infoBase != null) {
                        UtilLog.printLog("typeCheckSong   m_checksong:" + infoBase.toJSONWithTable());
                        if (infoBase.getInt("count") == 1) {
                            play();
                        } else {
                            mInterfacePlayer.pause(false);
                            if (!isByNext) {
                                showPay();
                            } else {
                                if (isAlwaysSkip) {
                                    playNext(false);
                                } else {
                                    mInterfacePlayer.pause(false);
                                    UtilFoward.fowardSkip(ActivityPlayer.this, musicType);
                                }
                            }
                        }
                    } else {
                        UtilFoward.showPlayerError(ActivityPlayer.this, "鉴权失败");
                    }
                } else {
                    UtilFoward.showPlayerError(ActivityPlayer.this, "鉴权失败");
                }
            } else if (what == msgArray[3]) {
                // 该消息不做处理
            } else if (what == 1024) {
                // Pay reply from setJC 1024. Its order id and fail code are kept for the polling
                // thread and onActivityResult before the payment activity opens.
                infoBasePay = (InfoBase) msg.obj;
                fail_code = infoBasePay.get("fail_code");
                orderId = infoBasePay.get("orderId");
                System.out.println("infoBasePay>1>>" + infoBasePay.toJSONWithTable());
                showActivity(infoBasePay.get("pid"), infoBasePay.get("orderId"), infoBasePay.get("extra"));
            } else if (what == 1011) {
                // Collect and uncollect replies only update the control fragment's state and show
                // a toast.
                mFragmentPlayerControl.onCollect();
                UtilShowToast.showError(ActivityPlayer.this, "收藏成功");
            } else if (what == 1013) {
                mFragmentPlayerControl.onDelCollect();
                UtilShowToast.showError(ActivityPlayer.this, "取消收藏");
            } else {
                // Every other code is treated as a failure. With a network the player error screen
                // is shown, with text only for msgArray[2]; without one the net-error dialog
                // opens, which onNetAvaliable clears later.
                if (UtilNetWork.isConnectNetWork(ActivityPlayer.this)) {
                    String error = "";
                    if (what == msgArray[2]) {
                        error = "无法连接服务器";
                    }
                    UtilFoward.showPlayerError(ActivityPlayer.this, error);
                } else {
                    showNetError();
                }
            }
        }

        ;
    };
    // 控制条消失线程
    Thread dismissControlThread = new Thread() {
        public void run() {
            if (viewControl.isShown()) {
                exitControl();
            }

        }

        ;
    };
    private boolean isInitFragment = false;
    /**
     * Payment poll, also run only through mHandler. While an order id exists and start is between
     * 0 and 4999, each run queries the pay state and re-posts itself after 1000 ms. Otherwise
     * start becomes -1 and polling stops. Example: showActivity sets start to 0, so at most 5000
     * queries follow, about one per second.
     */
    Thread mThread = new Thread() {
        public void run() {
            if (infoBasePay != null && !TextUtils.isEmpty(infoBasePay.get("orderId")) && start < 5000 && start != -1) {
                start = start + 1;
                String orderID = infoBasePay.get("orderId");
                UtilThread.runThread(new ThreadQueryPay(ActivityPlayer.this, ActivityPlayer.this, orderID));
                // Removing the pending copy first keeps only one poll queued even if mThread was
                // posted twice.
                mHandler.removeCallbacks(mThread);
                mHandler.postDelayed(this, 1000);
            } else {
                start = -1;
            }

        }

        ;
    };
    /**
     * Heartbeat that sends an online log every 10 s once both requestID and mFlag are set. It
     * re-posts itself in every case, so only stopLogOnLine ends it.
     */
    Thread threadOnLine = new Thread() {
        public void run() {
            if (!TextUtils.isEmpty(requestID) && !TextUtils.isEmpty(mFlag))
                ThreadLogSender.sendOnLineLog(requestID, mFlag);
            mHandler.postDelayed(threadOnLine, 10000);

        }
    };

    private void startLogOnLine() {
        mHandler.postDelayed(threadOnLine, 10000);

    }

    private void stopLogOnLine() {
        mHandler.removeCallbacks(threadOnLine);
    }

    /**
     * initContentView must run first: it reads the intent, including musicType, which
     * initBroadCast switches on, and it builds the player and control fragments. The heartbeat
     * starts last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentView();
        // Local proxy paths are used only when the proxy is enabled, has started and may cache
        // video; play() reads this flag for each song.
        isUseLocalAdress = AppData.isUseProxy && AppData.isProxyStart
                && AppData.isCanCacheVideo;
        setListenFragmentKey(false);
        initAnimation();
        initBroadCast();
        regester();
        startLogOnLine();
    }


    /**
     * Opens the payment activity with request code 0, which onActivityResult checks, and starts
     * polling the order state 600 ms later by resetting start to 0.
     */
    public void showActivity(String pid, String order, String remark) {
        System.out.println("PID>>>" + pid + "???order>>>" + order + "???extra" + remark);
        Intent mIntent = new Intent();
        mIntent.setClass(this, DangBeiPayActivity.class);
        Bundle mBundle = new Bundle();
        mIntent.putExtra("PID", pid);
        mIntent.putExtra("order", order);
        mIntent.putExtra("extra", remark);
        mIntent.putExtras(mBundle);
        startActivityForResult(mIntent, 0);
        start = 0;
        mHandler.postDelayed(mThread, 600);
    }

    private void initContentView() {
        initViewAuto(R.layout.activity_playerpage);
        viewDgt = findViewById(R.id.frame_dgt);
        tvCurrenTSong = (TextView) findViewById(R.id.tv_song);
        tvNextSong = (TextView) findViewById(R.id.tv_next_song);
        viewControl = findViewById(R.id.frame_bottom_layout);
        viewDataArray[0] = findViewById(R.id.frame_data1);
        viewDataArray[1] = findViewById(R.id.frame_data2);
        viewDataArray[2] = findViewById(R.id.frame_data3);
        viewDataArray[3] = findViewById(R.id.frame_data4);
        viewDataArray[4] = findViewById(R.id.frame_data5);
        viewDataArray[5] = findViewById(R.id.frame_data6);
        viewDataArray[6] = findViewById(R.id.frame_data7);
        viewDataArray[7] = findViewById(R.id.frame_data8);
        // 获取intent中的数据
        // 数据类型
        dataType = getIntent().getIntExtra("dataType", 0);
        UtilLog.printLog("dataType:" + dataType);
        // 内容
        data = getIntent().getStringExtra("data");
        UtilLog.printLog("data:" + data);
        // 音质
        rate = getIntent().getStringExtra("rate");
        UtilLog.printLog("rate:" + rate);
        // 音乐的类型
        musicType = getIntent().getIntExtra("musicType", 1);
        UtilLog.printLog("musicType:" + musicType);
        // Both branches below leave playerType equal to AppData.playerTypeMV, replacing this first
        // value; initPlayer chooses its fragment from AppConfig instead.
        playerType = AppData.isInitVitamioPlayer ? AppData.playerType : 0;
        if (musicType == 1) {
            if (AppData.playerTypeMV == 0) {
                playerType = 0;
            } else {
                playerType = AppData.playerTypeMV;
            }
        } else {
            playerType = AppData.playerTypeMV;
        }
        // Runs before the control fragment exists. This works because the action objects read
        // mFragmentPlayerControl only when their methods are called, not when they are built.
        initPlayerAction();
        // 下方控制栏
        mFragmentPlayerControl = FragmentPlayerControl.getInstance(musicType,
                R.id.frame_bottom_layout);
        fragmentFoward(mFragmentPlayerControl, R.id.frame_bottom_layout);
        // Must come after mFragmentPlayerControl is assigned, because every player fragment is
        // given it as its progress listener.
        initPlayer();
        // Index 7 differs by mode: the MV or the KTV play-end content id.
        if (musicType == 1) {
            arrayDataID = new String[]{AppData.contentID_RMTJ, "",
                    "", AppData.contentID_FLXG,
                    AppData.contentID_MXXG, AppData.contentID_PYXG,
                    "", AppData.mvPlayEndID};
        } else {
            arrayDataID = new String[]{AppData.contentID_RMTJ, "",
                    "", AppData.contentID_FLXG,
                    AppData.contentID_MXXG, AppData.contentID_PYXG,
                    "", AppData.ktvPlayEndID};
        }
    }

    /**
     * Chooses the player from AppConfig per mode, with the codes in the comment below. Below SDK
     * 16, Exo falls back to Vitamio for KTV and to the system player for MV, and one device model
     * always uses Exo for KTV. A value outside 1 to 3 adds no player fragment and leaves
     * mInterfacePlayer unset.
     */
    private void initPlayer() {
        // 1:系统播放器 2:Vitamio 3:Exo
        int videoPlayer;
        if (musicType == 2) {
            videoPlayer = AppConfig.getInstance().getKTVPlayerType(ActivityPlayer.this);
            if (Build.VERSION.SDK_INT < 16 && videoPlayer == 3)
                videoPlayer = 2;
            if ("B760EV3".equals(Build.MODEL.toUpperCase())) {
                videoPlayer = 3;
            }
        } else {
            videoPlayer = AppConfig.getInstance().getMVPlayerType(ActivityPlayer.this);
            if (Build.VERSION.SDK_INT < 16 && videoPlayer == 3)
                videoPlayer = 1;
        }

        System.out.println("videoPlayer:" + videoPlayer);
        switch (videoPlayer) {
            case 1:
                fowardBasicPlayer();
                break;
            case 2:
                fowardVitamio();
                break;
            case 3:
                fowardExo();
                break;
        }
    }

    /**
     * Each foward* method stores its fragment as mInterfacePlayer, connects progress reporting to
     * the control fragment and places the fragment in frame_player.
     */
    private void fowardBasicPlayer() {
        FragmentPlayerBasic mFragmentPlayerBasic = FragmentPlayerBasic.getInstance(false);
        mInterfacePlayer = mFragmentPlayerBasic;
        mFragmentPlayerBasic.setInterfacePlayerProgress(mFragmentPlayerControl);
        fragmentFoward(mFragmentPlayerBasic, R.id.frame_player);
    }

    private void fowardVitamio() {
        FragmentPlayerVitamio mFragmentPlayerVitamio = FragmentPlayerVitamio.getInstance(false);
        mInterfacePlayer = mFragmentPlayerVitamio;
        mFragmentPlayerVitamio.setInterfacePlayerProgress(mFragmentPlayerControl);
        fragmentFoward(mFragmentPlayerVitamio, R.id.frame_player);
    }

    private void fowardExo() {
        FragmentPlayerExo mFragmentPlayerExo = FragmentPlayerExo.getInstance(false);
        mInterfacePlayer = mFragmentPlayerExo;
        mFragmentPlayerExo.setInterfacePlayerProgress(mFragmentPlayerControl);
        fragmentFoward(mFragmentPlayerExo, R.id.frame_player);
    }

    /**
     * Picks the system player unless Vitamio was initialised and AppData.playerType is nonzero.
     */
    public void fowardNormalPlayer() {
        playerType = AppData.isInitVitamioPlayer ? AppData.playerType : 0;
        if (playerType == 0) {
            fowardBasicPlayer();
        } else {
            fowardVitamio();
        }
    }


    public InterfacePlayerAction getInterfacePlayerAction() {
        return mInterfacePlayerAction;
    }

    public InterfaceDgtAction getInterfaceDgtAction() {
        return mInterfaceDgtAction;
    }

    /**
     * Closes whichever overlay findShowContentView reports; nothing happens when none is open.
     */
    public void exitCurrentPage() {
        View content = findShowContentView();
        if (content != null)
            exitFragment(content.getId());
    }

    /**
     * Loads the four page slides in animationId order, all with the same 300 ms duration as the
     * control bar slides.
     */
    private void initAnimation() {
        mAnimationDgtShow = new AnimationDgtShow();
        mAnimationDgtExit = new AnimationDgtExit();
        mAnimationDgtShow.setDuration(duration);
        mAnimationDgtExit.setDuration(duration);
        animationArray = new Animation[4];
        for (int i = 0; i < animationArray.length; i++) {
            animationArray[i] = AnimationUtils.loadAnimation(this,
                    animationId[i]);
            animationArray[i].setDuration(duration);
        }
        // The controls slide up from one view height below into place. The view becomes visible at
        // the start so it is drawn while moving.
        animationControlEnter = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0);
        animationControlEnter.setDuration(duration);
        animationControlEnter.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                viewControl.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }
        });
        // Reverse slide. The view becomes GONE only when the slide ends, and
        // setAnimationFinish(true) marks the exit done after exitControl set it to false.
        animationControlExit = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1.0f);
        animationControlExit.setDuration(duration);
        animationControlExit.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                setAnimationFinish(true);
                viewControl.setVisibility(View.GONE);
            }
        });
    }


    /**
     * Stops the heartbeat and drops every pending runnable and message, including payment polls
     * and the control auto-hide, before the activity goes away. The last song is then added to
     * history with the application context.
     */
    @Override
    protected void onDestroy() {
        stopLogOnLine();
        mHandler.removeCallbacksAndMessages(null);
        if (mQQControlReceiver != null)
            unregisterReceiver(mQQControlReceiver);
        if (currentPlayInfoBase != null) {
            UtilLog.printLog("ActivityPlayer currentPlayInfoBase:"
                    + currentPlayInfoBase.toJSONWithTable());
            UtilThread.runThread(new ThreadAddHistory(getApplicationContext(),
                    ActivityPlayer.this, currentPlayInfoBase));
        }

        super.onDestroy();
    }


    /**
     * A tap release while no overlay page is open and the controls are hidden resumes a prepared
     * player, resets the control state and shows the controls. The event is still passed on in
     * every case.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View mView = findShowContentView();
        if (mView == null && ev.getAction() == MotionEvent.ACTION_UP) {
            if (!viewControl.isShown() && mInterfacePlayer.isPrepared()) {
                if (viewControl.isShown()) {
                    mHandler.removeCallbacks(dismissControlThread);
                    mHandler.postDelayed(dismissControlThread,
                            durationDismissControl);
                }
                // 初始化播放的状态
                if (mInterfacePlayerAction != null) {
                    mInterfacePlayerAction.start();
                    mFragmentPlayerControl.initState();
                }
                showControl();
            }
        }
        return super.dispatchTouchEvent(ev);
    }


    /**
     * Any key while the controls are visible restarts their auto-hide delay.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (viewControl.isShown()) {
            mHandler.removeCallbacks(dismissControlThread);
            mHandler.postDelayed(dismissControlThread, durationDismissControl);
        }

        View mView = findShowContentView();
        int keyCode = event.getKeyCode();
        // With no overlay open, the controls hidden and the player prepared, direction, center and
        // enter keys are consumed here and do not reach the fragments. Up and down change the
        // music stream volume with the system volume UI.
        if (event.getAction() == KeyEvent.ACTION_DOWN && mView == null) {
            if (!viewControl.isShown() && mInterfacePlayer.isPrepared()) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        showControlAndMove();
                        return true;
                    case KeyEvent.KEYCODE_DPAD_CENTER:
                    case KeyEvent.KEYCODE_ENTER:
                        if (mInterfacePlayerAction != null) {
                            mInterfacePlayerAction.start();
                            mFragmentPlayerControl.initState();
                        }
                        showControl();
                        return true;
                    case KeyEvent.KEYCODE_DPAD_UP:
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        AudioManager mAudioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
                        if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                            mAudioManager.adjustStreamVolume(
                                    AudioManager.STREAM_MUSIC,
                                    AudioManager.ADJUST_RAISE,
                                    AudioManager.FLAG_SHOW_UI);
                        } else {
                            mAudioManager.adjustStreamVolume(
                                    AudioManager.STREAM_MUSIC,
                                    AudioManager.ADJUST_LOWER,
                                    AudioManager.FLAG_SHOW_UI);
                        }
                        return true;
                }
            }
        }
        // Otherwise the fragments see the key first; back is handled below only when no fragment
        // consumed it.
        boolean result = false;
        result = onFragmentKey(event);
        if (!result) {
            if (event.getAction() == KeyEvent.ACTION_DOWN
                    && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                // If isExit() reports true, the process exits at once, before the steps below.
                if (isExit()) {
                    System.exit(1);
                }
                // While playback has not finished, back opens the recommend page and is consumed
                // instead of leaving.
                if (!isPlayFinish) {
                    showRecommendDialog();
                    return true;
                } else {
                    finish();
                }
            }
            result = super.dispatchKeyEvent(event);
        }
        return result;
    }

    /**
     * With what == 1 the controls hide and the radio page slides in, and the radio page id is
     * recorded in upFragmentID. Any other value returns from the visible overlay to the radio
     * page. mFragmentPlayerDgt is created only in KTV mode.
     */
    public void showDgt(int what) {

        upFragmentID = viewDgt.getId();
        mFragmentPlayerDgt.dismissCircle();
        if (what == 1) {
            exitControl();
            AnimationListenePlayerEnter MAnimationListenePlayerEnter = new AnimationListenePlayerEnter(
                    this, viewDgt, null);
            mAnimationDgtShow.setAnimationListener(MAnimationListenePlayerEnter);
            viewDgt.startAnimation(mAnimationDgtShow);
        } else {
            View currentVisibleView = findShowContentView();
            if (currentVisibleView != null)
                backToDgt(currentVisibleView.getId());
        }
    }

    public List<InfoBase> getMvSongList() {
        return mSongList;
    }

    /**
     * 显示播放列表
     */
    public void showMvList() {
        // Hides the controls and clears the list page before its show animation starts on
        // viewDataArray[0].
        exitControl();
        mFragmentMvList.dismissCircle();
        mFragmentMvList.clearAllData();
        AnimationListenePlayerEnter MAnimationListenePlayerEnter = new AnimationListenePlayerEnter(
                this, viewDataArray[0], mFragmentMvList);
        mAnimationDgtShow.setAnimationListener(MAnimationListenePlayerEnter);
        viewDataArray[0].startAnimation(mAnimationDgtShow);
    }

    /**
     * 返回到在线电台
     */
    private void backToDgt(int viewID) {
        upFragmentID = 0;
        View mView = findViewById(viewID);
        AnimationListenePlayerEnter mAnimationListenePlayerEnter = new AnimationListenePlayerEnter(
                this, viewDgt, mFragmentPlayerDgt, 1);
        AnimationListenePlayerOut mAnimationListenePlayerOut = new AnimationListenePlayerOut(
                this, mView, null);
        animationArray[0].setAnimationListener(mAnimationListenePlayerEnter);
        animationArray[3].setAnimationListener(mAnimationListenePlayerOut);
        mView.startAnimation(animationArray[3]);
        viewDgt.startAnimation(animationArray[0]);
    }

    /**
     * 找到可见的view
     */
    private View findShowContentView() {
        View mView = null;
        if (musicType != 1) {
            for (int i = 0; i < viewDataArray.length; i++) {
                if (viewDataArray[i].isShown()) {
                    mView = viewDataArray[i];
                    break;
                }
            }
            if (mView == null) {
                if (viewDgt.isShown()) {
                    mView = viewDgt;
                }
            }
        } else {
            if (viewDataArray[0].isShown()) {
                mView = viewDataArray[0];
            } else if (viewDataArray[1].isShown()) {
                mView = viewDataArray[1];
            }
        }
        return mView;
    }

    /**
     * 加载全部数据，先做一次缓存
     */
    public JC loadFullData(String contentID, int pageIndex, int pageSize) {
        JC mJC = null;
        if (mapData.containsKey(contentID) && pageIndex == 1) {
            mJC = mapData.get(contentID);
        } else {
            UtilThread.runThread(new ThreadGetFullList(this, this, contentID,
                    pageIndex, pageSize));
        }
        return mJC;
    }

    /**
     * 搜索歌曲
     */
    public void searchSongData(String keyWord, String contentID, int pageIndex,
                               int pageSize) {
        // The search runs on a worker thread through UtilThread; this method returns before it
        // finishes.
        UtilThread.runThread(new ThreadSearchSong(this, this, keyWord,
                contentID, "3", pageIndex, pageSize));
    }

    public void searchSingerData(String keyWord, String contentID,
                                 int pageIndex, int pageSize) {
        UtilThread.runThread(new ThreadSearchSinger(this, this, keyWord,
                contentID, "3", pageIndex, pageSize));
    }

    /**
     * 查询歌手歌曲列表
     */
    public void loadSingerList(String singerID, int pageIndex, int pageSize) {
        UtilThread.runThread(new ThreadSearchSingerSong(this, this, singerID,
                "3", pageIndex, pageSize));
    }

    /**
     * Returns true only when the view exists and is visible. After playback has finished, closing
     * the MV list ends the activity through showPlayEnd, and any other page calls finish(); the
     * exit animation below still starts in that case.
     */
    public boolean exitFragment(int viewID) {
        UtilLog.printLog("ActivityPlayer exitFragment====");
        boolean flag = false;
        View mView = findViewById(viewID);
        if (mView != null && mView.isShown()) {
            flag = true;
            if (isPlayFinish) {
                // 播放结束
                if (musicType == 1 && viewID == R.id.frame_data1) {
                    viewDataArray[0].setVisibility(View.GONE);
                    showPlayEnd();
                    return flag;
                } else {
                    finish();
                }
            }
            upFragmentID = 0;
            // The control bar is hidden with its own slide instead of the page exit animation.
            if (viewID != R.id.frame_bottom_layout) {
                AnimationListenePlayerOut mAnimationListenePlayerOut = new AnimationListenePlayerOut(
                        this, mView, null);
                mAnimationDgtExit
                        .setAnimationListener(mAnimationListenePlayerOut);
                mView.startAnimation(mAnimationDgtExit);
            } else {
                exitControl();
            }
        }
        return flag;
    }


    /**
     * Hides the recommend page at once, without animation: index 7 in KTV mode, index 1 in MV
     * mode.
     */
    public void exitRecommendFragment() {
        if (musicType == 2) {
            viewDataArray[7].setVisibility(View.GONE);
        } else if (musicType == 1) {
            viewDataArray[1].setVisibility(View.GONE);
        }
    }

    public void exitPlayer() {
        finish();
    }

    /**
     * 跳转到歌手单曲列表
     */
    public void showSingerSong(String singerID, String singerName) {
        if (isInitFragment) {
            upFragmentID = viewDataArray[4].getId();
            arrayFragment[6].clearAllData();
            arrayFragment[6].setSingerID(singerID, singerName);
            AnimationListenePlayerEnter mAnimationListenePlayerEnter = new AnimationListenePlayerEnter(
                    this, viewDataArray[6], arrayFragment[6]);
            AnimationListenePlayerOut mAnimationListenePlayerOut = new AnimationListenePlayerOut(
                    this, viewDataArray[4], arrayFragment[4]);
            animationArray[2].setAnimationListener(mAnimationListenePlayerEnter);
            animationArray[1].setAnimationListener(mAnimationListenePlayerOut);
            viewDataArray[4].startAnimation(animationArray[1]);
            viewDataArray[6].startAnimation(animationArray[2]);
        }
    }

    private void initMVdata() {
        // 初始化MV的播放控制
        mInterfacePlayerAction = new InterfacePlayerMvAction() {

            @Override
            public void start() {
                if (!mInterfacePlayer.isPlaying()) {
                    ThreadLogSender.sendPlayerStarted(requestID, mFlag);
                }

                mInterfacePlayer.start();
            }

            @Override
            public void seek(int progress) {
                mInterfacePlayer.seekTo(progress);
            }

            @Override
            public void rePlay() {
                // Needs the isGetUrl gate and a prepared player. Clearing the gate here blocks
                // further switches until the next detail reply arrives.
                if (isGetUrl && mInterfacePlayer != null
                        && mInterfacePlayer.isPrepared()) {
                    isGetUrl = false;
                    rePlaySong();
                }
            }

            @Override
            public void pause(boolean isShow) {
                ThreadLogSender.sendPlayerPause(requestID, mFlag);
                mInterfacePlayer.pause(isShow);
            }

            @Override
            public void onPrepared() {
                // Queries DbMusicScUtil (op 104) with the song id and mirrors the collected state
                // in the control fragment for every prepared song.
                ThreadLogSender.sendPlayLog(requestID, mFlag);
                boolean isSc = (boolean) DbMusicScUtil.controlDb(
                        ActivityPlayer.this,
                        currentPlayInfoBase.getInt("id"),
                        104);
                if (isSc) {
                    mFragmentPlayerControl.onCollect();
                } else {
                    mFragmentPlayerControl.onDelCollect();
                }
                // The first prepared song slides the controls in, except when the recommend page
                // is already showing; later songs only reset the control state.
                if (isFirstShowControl) {
                    isFirstShowControl = false;
                    if (!isShowRecommendDialog()) {
                        showControl();
                    }
                } else {
                    mFragmentPlayerControl.initState();
                }
            }

            @Override
            public void onCompletion() {
                // The end of a song moves on according to the play mode, as an automatic and not a
                // user switch.
                playNext(false);
            }

            @Override
            public void next(boolean isByUser) {
                if (isGetUrl && mInterfacePlayer != null
                        && mInterfacePlayer.isPrepared()) {
                    isGetUrl = false;
                    playNext(isByUser);
                }
            }

            @Override
            public void showBflb() {
                if (isInitFragment) {
                    showMvList();
                }
            }

            @Override
            public void setCollect(boolean isChecked) {
                // Checked collects the current song and unchecked removes it; setJC replies 1011
                // and 1013 then update the control through mHandler.
                if (isChecked) {
                    UtilThread.runThread(new ThreadCollect(ActivityPlayer.this,
                            ActivityPlayer.this, currentPlayInfoBase));
                } else {
                    int id = currentPlayInfoBase.getInt("id");
                    UtilThread.runThread(new ThreadDelCollect(
                            ActivityPlayer.this, ActivityPlayer.this, id));
                }
            }

            @Override
            public void setPaused(boolean isPaused) {
                mInterfacePlayer.setPaused(isPaused);
            }

            @Override
            public boolean isPlaying() {
                return mInterfacePlayer.isPlaying();
            }

            @Override
            public boolean isPrepared() {
                return mInterfacePlayer.isPrepared();
            }
        };
    }

    /**
     * True when the mode's recommend page is visible: index 7 for KTV, index 1 for MV.
     */
    private boolean isShowRecommendDialog() {
        boolean isShow = false;
        if (musicType == 2) {
            if (viewDataArray[7] != null && viewDataArray[7].isShown()) {
                isShow = true;
            }
        } else {
            if (viewDataArray[1] != null && viewDataArray[1].isShown()) {
                isShow = true;
            }
        }
        return isShow;
    }

    /**
     * KTV mode builds two objects: mInterfaceDgtAction, returned by getInterfaceDgtAction, opens
     * list pages from the radio page, and a player action that adds setYbz, queue and radio
     * shortcuts. The radio page fragment is added in between. Each show method does nothing until
     * onAttachedToWindow has built the pages.
     */
    private void initKtvData() {

        mInterfaceDgtAction = new InterfaceDgtAction() {

            @Override
            public void showRmtj() {
                // Clears the target page, then slides the radio page out to the left while the
                // target slides in from the right. showPyxg, showMxxg, showFlxg and showYc repeat
                // this with their own page index.
                if (isInitFragment) {
                    arrayFragment[0].dismissCircle();
                    arrayFragment[0].clearAllData();
                    AnimationListenePlayerEnter mAnimationListenePlayerEnter = new AnimationListenePlayerEnter(
                            ActivityPlayer.this, viewDataArray[0],
                            arrayFragment[0]);
                    AnimationListenePlayerOut mAnimationListenePlayerOut = new AnimationListenePlayerOut(
                            ActivityPlayer.this, viewDgt, mFragmentPlayerDgt);
                    animationArray[2]
                            .setAnimationListener(mAnimationListenePlayerEnter);
                    animationArray[1]
                            .setAnimationListener(mAnimationListenePlayerOut);
                    viewDgt.startAnimation(animationArray[1]);
                    viewDataArray[0].startAnimation(animationArray[2]);

                }
            }

            @Override
            public void showPyxg() {
                if (isInitFragment) {
                    arrayFragment[5].dismissCircle();
                    arrayFragment[5].clearAllData();
                    AnimationListenePlayerEnter mAnimationListenePlayerEnter = new AnimationListenePlayerEnter(
                            ActivityPlayer.this, viewDataArray[5],
                            arrayFragment[5]);
                    AnimationListenePlayerOut mAnimationListenePlayerOut = new AnimationListenePlayerOut(
                            ActivityPlayer.this, viewDgt, mFragmentPlayerDgt);
                    animationArray[2]
                            .setAnimationListener(mAnimationListenePlayerEnter);
                    animationArray[1]
                            .setAnimationListener(mAnimationListenePlayerOut);
                    viewDgt.startAnimation(animationArray[1]);
                    viewDataArray[5].startAnimation(animationArray[2]);
                }
            }

            @Override
            public void showMxxg() {
                if (isInitFragment) {
                    arrayFragment[4].dismissCircle();
                    arrayFragment[4].clearAllData();
                    AnimationListenePlayerEnter mAnimationListenePlayerEnter = new AnimationListenePlayerEnter(
                            ActivityPlayer.this, viewDataArray[4],
                            arrayFragment[4]);
                    AnimationListenePlayerOut mAnimationListenePlayerOut = new AnimationListenePlayerOut(
                            ActivityPlayer.this, viewDgt, mFragmentPlayerDgt);
                    animationArray[2]
                            .setAnimationListener(mAnimationListenePlayerEnter);
                    animationArray[1]
                            .setAnimationListener(mAnimationListenePlayerOut);
                    viewDgt.startAnimation(animationArray[1]);
                    viewDataArray[4].startAnimation(animationArray[2]);
                }
            }

            @Override
            public void showFlxg() {
                if (isInitFragment) {
                    arrayFragment[3].dismissCircle();
                    arrayFragment[3].clearAllData();
                    AnimationListenePlayerEnter mAnimationListenePlayerEnter = new AnimationListenePlayerEnter(
                            ActivityPlayer.this, viewDataArray[3],
                            arrayFragment[3]);
                    AnimationListenePlayerOut mAnimationListenePlayerOut = new AnimationListenePlayerOut(
                            ActivityPlayer.this, viewDgt, mFragmentPlayerDgt);
                    animationArray[2]
                            .setAnimationListener(mAnimationListenePlayerEnter);
                    animationArray[1]
                            .setAnimationListener(mAnimationListenePlayerOut);
                    viewDgt.startAnimation(animationArray[1]);
                    viewDataArray[3].startAnimation(animationArray[2]);
                }
            }

            @Override
            public void showYd(int what) {
                showMusicYd(what);
            }

            @Override
            public void showYc(int what) {
                if (isInitFragment) {
                    arrayFragment[2].dismissCircle();
                    arrayFragment[2].clearAllData();
                    AnimationListenePlayerEnter mAnimationListenePlayerEnter = new AnimationListenePlayerEnter(
                            ActivityPlayer.this, viewDataArray[2],
                            arrayFragment[2]);
                    AnimationListenePlayerOut mAnimationListenePlayerOut = new AnimationListenePlayerOut(
                            ActivityPlayer.this, viewDgt, mFragmentPlayerDgt);
                    animationArray[2]
                            .setAnimationListener(mAnimationListenePlayerEnter);
                    animationArray[1]
                            .setAnimationListener(mAnimationListenePlayerOut);
                    viewDgt.startAnimation(animationArray[1]);
                    viewDataArray[2].startAnimation(animationArray[2]);
                }
            }
        };
        mFragmentPlayerDgt = FragmentPlayerDgt.getInstance(R.id.frame_dgt);
        fragmentFoward(mFragmentPlayerDgt, R.id.frame_dgt);
        mInterfacePlayerAction = new InterfacePlayerKtvAction() {

            @Override
            public void start() {
                if (!mInterfacePlayer.isPlaying()) {
                    ThreadLogSender.sendPlayerStarted(requestID, mFlag);
                }
                mInterfacePlayer.start();
            }

            @Override
            public void seek(int progress) {
                mInterfacePlayer.seekTo(progress);
            }

            @Override
            public void rePlay() {
                if (isGetUrl && mInterfacePlayer != null
                        && mInterfacePlayer.isPrepared()) {
                    isGetUrl = false;
                    rePlaySong();
                }
            }

            @Override
            public void pause(boolean isShow) {
                ThreadLogSender.sendPlayerPause(requestID, mFlag);
                mInterfacePlayer.pause(isShow);
            }

            @Override
            public void onPrepared() {
                UtilLog.printLog("====onPrepared====");
                ThreadLogSender.sendPlayLog(requestID, mFlag);
                if (isFirstShowControl) {
                    isFirstShowControl = false;
                    if (!isShowRecommendDialog()) {
                        showControl();
                    }
                } else {
                    mFragmentPlayerControl.initState();
                }
            }

            @Override
            public void onCompletion() {
                // KTV also logs the exit of the finished song before moving on.
                ThreadLogSender.sendPlayerExit(requestID, mFlag);
                playNext(false);
            }

            @Override
            public void next(boolean isByUser) {
                if (isGetUrl && mInterfacePlayer != null
                        && mInterfacePlayer.isPrepared()) {
                    isGetUrl = false;
                    playNext(isByUser);
                }
            }

            @Override
            public void setPaused(boolean isPaused) {
                mInterfacePlayer.setPaused(isPaused);
            }

            @Override
            public void showYd() {
                // Opens the queue page directly over the player (variant 1 of showMusicYd).
                showMusicYd(1);
            }

            @Override
            public void showXg() {
                // Opens the radio page over the player, hiding the controls (variant 1 of
                // showDgt).
                showDgt(1);
            }

            @Override
            public boolean isPlaying() {
                return mInterfacePlayer.isPlaying();
            }

            @Override
            public boolean isPrepared() {
                return mInterfacePlayer.isPrepared();
            }

            @Override
            public void setYbz(boolean isYbz) {
                mInterfacePlayer.setYbz(isYbz);
            }

            @Override
            public void showHardWare() {

            }
        };
    }

    /**
     * Builds a receiver for the current mode and registers it through registerLocalBroad.
     */
    private void initBroadCast() {
        switch (musicType) {
            case 1:
                mBroadcastReceiver = new BroadcastReceiver() {

                    @Override
                    public void onReceive(Context context, Intent intent) {
                        String action = intent.getAction();
                        // MV history delete: removes the song with the given id from the play
                        // queue, or resets the queue to the current song when no id is given. In
                        // shuffle mode a new next index is then drawn for the changed list.
                        if (action.equals("rainbow.delmv.history")) {
                            if (mFragmentMvList != null) {
                                mFragmentMvList.setIsDelAction(true);
                            }
                            String songId = intent.getStringExtra("songId");
                            if (!TextUtils.isEmpty(songId)) {
                                // Stops at the first match, so only one copy of the song is
                                // removed.
                                int size = mSongList.size();
                                for (int i = 0; i < size; i++) {
                                    if (mSongList.get(i).get("id")
                                            .equals(songId)) {
                                        mSongList.remove(i);
                                        UtilBroadCast
                                                .sendUpdateMVlistBroadcast(ActivityPlayer.this);
                                        break;
                                    }
                                }
                            } else {
                                mSongList.clear();
                                mSongList.add(currentPlayInfoBase);
                                UtilBroadCast
                                        .sendUpdateMVlistBroadcast(ActivityPlayer.this);
                            }
                            // 69906: 随机播放
                            if (mFragmentPlayerControl.getTypePlayMode() == 69906) {
                                // Lists of one or two songs use getShuffeSong2, which may return
                                // 0; longer lists use getShuffeSong, which never returns 0, the
                                // head that is playing.
                                if (mSongList.size() < 3
                                        && mSongList.size() > 0) {
                                    nextShuffeSong = getShuffeSong2(mSongList
                                            .size());
                                } else {
                                    nextShuffeSong = getShuffeSong(0, mSongList
                                            .size());
                                }
                            }
                        } else if (action
                                .equals("rainbow.updatemv.list")
                                || action
                                .equals("rainbow.updatemv.history")) {
                            if (mFragmentMvList != null)
                                mFragmentMvList.updateList(intent);
                        }
                        // Updates the "next" label for every action except a history update.
                        // Sequential play shows index 1, single loop shows index 0 and shuffle
                        // shows nextShuffeSong. A one-song queue in loop or shuffle shows that
                        // song; otherwise the end text is shown.
                        if (!action
                                .equals("rainbow.updatemv.history")) {
                            if (mSongList != null && mSongList.size() > 1) {
                                if (mFragmentPlayerControl.getTypePlayMode() == 69906) {
                                    tvNextSong
                                            .setText("下一首:"
                                                    + mSongList
                                                    .get(nextShuffeSong)
                                                    .get("cname"));
                                } else if (mFragmentPlayerControl
                                        .getTypePlayMode() == 69907) {
                                    tvNextSong.setText("下一首:"
                                            + mSongList.get(0).get("cname"));
                                } else {
                                    tvNextSong.setText("下一首:"
                                            + mSongList.get(1).get("cname"));
                                }
                            } else if ((mFragmentPlayerControl
                                    .getTypePlayMode() == 69906 || mFragmentPlayerControl
                                    .getTypePlayMode() == 69907)
                                    && mSongList.size() > 0) {
                                tvNextSong.setText("下一首:"
                                        + mSongList.get(0).get("cname"));
                            } else {
                                tvNextSong.setText("已是最后一首,请添加歌曲");
                            }
                        }
                    }
                };
                break;
            case 2:
                mBroadcastReceiver = new BroadcastReceiver() {

                    @Override
                    public void onReceive(Context context, Intent intent) {
                        String action = intent.getAction();
                        if (action.equals("rainbow.updateyd")
                                || action
                                .equals("rainbow.player.title")) {
                            // Reads the KTV queue with the same query playNext uses ("0,1", op
                            // 100). When playback had ended, a newly added song starts at once and
                            // its queue row is marked with op 103, as play() does.
                            JC mJC = (JC) DbMusicYdUtil.controlDb(
                                    ActivityPlayer.this, "0,1",
                                    100);
                            if (mJC.getValues("m_song") != null
                                    && mJC.getValues("m_song").length > 0) {
                                if (isPlayFinish) {
                                    playSong(mJC.get("m_song").get("id"));
                                    tvNextSong.setText("已是最后一首,请添加歌曲");
                                    DbMusicYdUtil.controlDb(
                                            ActivityPlayer.this, mJC.get(
                                                    "m_song").getInt("yd_id"),
                                            103);
                                    return;
                                } else {
                                    tvNextSong.setText("下一首:"
                                            + mJC.getValues("m_song")[0]
                                            .get("cname"));
                                }
                            } else {
                                tvNextSong.setText("已是最后一首,请添加歌曲");
                            }
                            // Refreshes the queue and history pages only when they are on screen.
                            if (viewDataArray[1].isShown()) {
                                arrayFragment[1].updateData();
                            }
                        } else if (action
                                .equals("rainbow.updatektv.history")) {
                            if (viewDataArray[2].isShown()) {
                                arrayFragment[2].updateData();
                            }
                        }
                    }
                };
                break;
        }
        registerLocalBroad(mBroadcastReceiver);
    }

    /***
     * 重新播放当前歌曲
     */
    public void rePlaySong() {
        // Every song change passes through here: the old session logs a replay, a new mFlag is
        // created and given to the control fragment for seek logs, and details for requestID are
        // requested; setJC 114 and mHandler then drive playback.
        isPlayFinish = false;
        ThreadLogSender.sendPlayerReplay(requestID, mFlag);
        mFlag = UtilMd5Str.getMd5(AppInfo.INSTANCE.getUID()
                + System.currentTimeMillis());
        mFragmentPlayerControl.setSeekLog(requestID, mFlag);
        UtilThread.runThread(new ThreadGetSongDetail(this, this, requestID,
                rate));
    }

    /**
     * 下一首
     */
    private void playSong(String id) {
        playSong(id, false);
    }

    /**
     * @param id 歌曲id
     */
    public void playSong(String id, boolean isExitXg) {
        // isExitXg true means a pick from a list page. The current song goes to history, the MV
        // queue is adjusted for the play mode (sequential drops the head, shuffle draws a new next
        // index), the song is requested, and the open page then closes.
        if (isExitXg) {
            addSongToHistory();
            if (musicType == 1 && mSongList != null && mSongList.size() > 0) {
                switch (mFragmentPlayerControl.getTypePlayMode()) {
                    case 69905:
                        mSongList.remove(0);
                        break;
                    case 69906:
                        if (mSongList.size() < 3 && mSongList.size() > 0) {
                            nextShuffeSong = getShuffeSong2(mSongList.size());
                        } else {
                            nextShuffeSong = getShuffeSong(0, mSongList.size());
                        }
                        break;
                }
            }
        }
        requestID = id;
        rePlaySong();
        if (isExitXg) {
            View mView = findShowContentView();
            if (mView != null) {
                exitFragment(mView.getId());
            }
        }
    }

    /**
     * Marks playback as finished before closing, so isPlayFinish is set for anything that checks
     * it while the activity winds down.
     */
    private void showPlayEnd() {
        isPlayFinish = true;
        finish();
    }

    //推荐对话框
    private void showRecommendDialog() {
        // KTV: opens the recommend page (index 7) only when no overlay and no radio page is open.
        // MV: opens the end page in viewDataArray[1] unless the list page is showing.
        if (musicType == 2) {
            for (int i = 0; i < viewDataArray.length; i++) {
                if (viewDataArray[i].isShown()) {
                    return;
                }
            }
            if (!viewDgt.isShown()) {
                exitControl();
                arrayFragment[7].dismissCircle();
                arrayFragment[7].clearAllData();
                AnimationListenePlayerEnter MAnimationListenePlayerEnter = new AnimationListenePlayerEnter(
                        this, viewDataArray[7], arrayFragment[7]);
                mAnimationDgtShow
                        .setAnimationListener(MAnimationListenePlayerEnter);
                viewDataArray[7].setVisibility(View.VISIBLE);
                viewDataArray[7].startAnimation(mAnimationDgtShow);
            }
        } else {
            if (!viewDataArray[0].isShown()) {
                exitControl();
                mFragmentMvEnd.dismissCircle();
                mFragmentMvEnd.clearAllData();
                AnimationListenePlayerEnter MAnimationListenePlayerEnter = new AnimationListenePlayerEnter(
                        this, viewDataArray[1], mFragmentMvEnd);
                mAnimationDgtShow
                        .setAnimationListener(MAnimationListenePlayerEnter);
                viewDataArray[1].setVisibility(View.VISIBLE);
                viewDataArray[1].startAnimation(mAnimationDgtShow);
            }
        }
    }

    /**
     * Saves the current song, if any, on a worker thread and tells the matching history page to
     * refresh.
     */
    private void addSongToHistory() {
        UtilLog.printLog("ActivityPlayer addSongToHistory:"
                + currentPlayInfoBase);
        if (currentPlayInfoBase != null) {
            UtilLog.printLog("ActivityPlayer currentPlayInfoBase:"
                    + currentPlayInfoBase.toJSONWithTable());
            UtilThread.runThread(new ThreadAddHistory(this, this,
                    currentPlayInfoBase));
        }
        if (musicType == 1) {
            UtilBroadCast.sendUpdateMVHistoryBroadcast(this);
        } else {
            UtilBroadCast.sendUpdateKTVHistoryBroadcast(this);
        }
    }

    /**
     * @param isByUser 是否是手动切换歌曲
     */
    private void playNext(boolean isByUser) {
        if (musicType == 1) {
            // 69905: 顺序播放, 69906: 随机播放, 69907: 单曲循环
            switch (mFragmentPlayerControl.getTypePlayMode()) {
                case 69905:
                    // Sequential play with one song left: a user press only shows a toast, while
                    // the end of the song saves it, empties the queue and closes the player.
                    if (mSongList.size() == 1) {
                        if (isByUser) {
                            // Re-opens the next() gate that the caller just closed, because no new
                            // request starts.
                            isGetUrl = true;
                            UtilShowToast.showError(this, "已是最后一首，无法切换");
                        } else {
                            addSongToHistory();
                            mSongList.remove(0);
                            UtilBroadCast
                                    .sendUpdateMVlistBroadcast(ActivityPlayer.this);
                            showPlayEnd();
                        }
                        return;
                    } else {
                        // Marks the switch as coming from next, so a failed pay check skips the
                        // song or offers skipping instead of starting payment.
                        isByNext = true;
                        addSongToHistory();
                        UtilLog.printLog("playNext:" + mSongList.size());
                        if (mSongList != null && mSongList.size() >= 2) {
                            // The second entry becomes the song. Removing the head shifts it to
                            // index 0, the position where setJC 114 keeps the current song.
                            requestID = mSongList.get(1).get("id");
                            mSongList.remove(0);
                            if (TextUtils.isEmpty(tvCurrenTSong.getText()
                                    .toString())) {
                                tvCurrenTSong.setText("当前播放:"
                                        + mSongList.get(0).get("cname"));
                            } else {
                                tvNextSong.setText("下一首:"
                                        + mSongList.get(0).get("cname"));
                            }

                            if (isByUser) {
                                mInterfacePlayer.pause(false);
                            }
                            rePlaySong();
                        } else {
                            return;
                        }
                    }
                    break;
                case 69906:
                    // Advances the shuffle pair: the old next becomes current and a new next is
                    // drawn. For three or more songs, getShuffeSong avoids both index 0 and the
                    // current index.
                    if (mSongList.size() < 3 && mSongList.size() > 0) {
                        if (nextShuffeSong == -1) {
                            if (currentShuffeSong == -1) {
                                currentShuffeSong = getShuffeSong2(mSongList
                                        .size());
                                nextShuffeSong = getShuffeSong2(mSongList
                                        .size());
                            } else {
                                nextShuffeSong = getShuffeSong2(mSongList
                                        .size());
                            }
                        } else {
                            currentShuffeSong = nextShuffeSong;
                            nextShuffeSong = getShuffeSong2(mSongList.size());
                        }
                    } else {
                        if (nextShuffeSong == -1) {
                            if (currentShuffeSong == -1) {
                                currentShuffeSong = getShuffeSong(0, mSongList
                                        .size());
                                nextShuffeSong = getShuffeSong(currentShuffeSong,
                                        mSongList.size());
                            } else {
                                nextShuffeSong = getShuffeSong(currentShuffeSong,
                                        mSongList.size());
                            }
                        } else {
                            currentShuffeSong = nextShuffeSong;
                            nextShuffeSong = getShuffeSong(currentShuffeSong,
                                    mSongList.size());
                        }
                    }
                    // Rotates the list so the chosen index is at the head; requestID below is then
                    // read from index 0.
                    if (mSongList.size() != 1) {
                        getShuffeSongList();
                    }
                    if (TextUtils.isEmpty(tvCurrenTSong.getText().toString())) {
                        tvCurrenTSong.setText("当前播放:"
                                + mSongList.get(0).get("cname"));
                    } else {
                        if (mSongList.size() > 0) {
                            tvNextSong.setText("下一首:"
                                    + mSongList.get(nextShuffeSong).get("cname"));
                        }
                    }
                    if (mSongList != null && mSongList.size() > 0) {
                        requestID = mSongList.get(0).get("id");
                    }
                    rePlaySong();
                    break;
                case 69907:
                    // Single loop leaves requestID unchanged, so the same song is requested and
                    // played again.
                    if (TextUtils.isEmpty(tvCurrenTSong.getText().toString())) {
                        tvCurrenTSong.setText("当前播放:"
                                + mSongList.get(0).get("cname"));
                    } else {
                        if (mSongList != null && mSongList.size() > 0
                                && !TextUtils.isEmpty(mSongList.get(0).get("cname"))) {
                            tvNextSong.setText("下一首:"
                                    + mSongList.get(0).get("cname"));
                        } else {
                            tvNextSong.setText("已经是最后一首歌曲");
                        }
                    }
                    rePlaySong();
                    break;
            }
        } else {
            // Takes the first row of the KTV queue. infoYd keeps the row so play() can mark it
            // once the song actually starts.
            JC mJC = (JC) DbMusicYdUtil.controlDb(this, "0,1",
                    100);
            if (mJC.getValues("m_song") != null
                    && mJC.getValues("m_song").length > 0) {
                isByNext = true;
                if (isByUser) {
                    mInterfacePlayer.pause(false);
                }
                addSongToHistory();
                requestID = mJC.getValues("m_song")[0].get("id");
                if (TextUtils.isEmpty(tvCurrenTSong.getText().toString())) {
                    tvCurrenTSong.setText("当前播放:"
                            + mJC.getValues("m_song")[0].get("cname"));
                } else {
                    tvNextSong.setText("下一首:"
                            + mJC.getValues("m_song")[0].get("cname"));
                }
                infoYd = mJC.getValues("m_song")[0];
                UtilThread.runThread(new ThreadGetSongDetail(this, this,
                        requestID, rate));
            } else {
                // A user press at the end of the queue only shows a toast and re-opens the next()
                // gate; the automatic switch saves history and closes the player.
                if (isByUser) {
                    isGetUrl = true;
                    UtilShowToast.showError(this, "已是最后一首，无法切换");
                } else {
                    if (isByUser) {
                        mInterfacePlayer.setPaused(false);
                    }
                    addSongToHistory();
                    showPlayEnd();
                }
            }
        }
        // Logged with requestID after any change above, so after a switch it names the new song.
        ThreadLogSender.sendPlayerNext(requestID, mFlag);
    }

    /**
     * Rotates mSongList left by currentShuffeSong. Example: [A,B,C,D,E] with currentShuffeSong 3
     * moves A, B and C to the end, giving [D,E,A,B,C], and D plays next.
     */
    private void getShuffeSongList() {
        ArrayList<InfoBase> tempList = new ArrayList<>();
        for (int m = 0; m < currentShuffeSong; m++) {
            tempList.add(mSongList.get(0));
            mSongList.remove(0);
        }
        mSongList.addAll(tempList);
    }

    private void initPlayerAction() {
        switch (musicType) {
            case 1:// mv
                initMVdata();
                break;
            case 2:// ktv
                initKtvData();
                break;
        }
    }

    /**
     * With what 1 the queue page opens over the player and the controls hide. With what 2 it opens
     * from the radio page with a sideways slide, and the radio page is recorded for
     * backToUpFragment. Does nothing before the pages exist.
     */
    private void showMusicYd(int what) {
        if (isInitFragment) {
            switch (what) {
                case 1:
                    exitControl();
                    arrayFragment[1].dismissCircle();
                    arrayFragment[1].clearAllData();
                    AnimationListenePlayerEnter MAnimationListenePlayerEnter = new AnimationListenePlayerEnter(
                            this, viewDataArray[1], arrayFragment[1]);
                    mAnimationDgtShow
                            .setAnimationListener(MAnimationListenePlayerEnter);
                    viewDataArray[1].startAnimation(mAnimationDgtShow);
                    break;
                case 2:
                    upFragmentID = viewDgt.getId();
                    arrayFragment[1].dismissCircle();
                    arrayFragment[1].clearAllData();
                    AnimationListenePlayerEnter mAnimationListenePlayerEnter = new AnimationListenePlayerEnter(
                            this, viewDataArray[1], arrayFragment[1]);
                    AnimationListenePlayerOut mAnimationListenePlayerOut = new AnimationListenePlayerOut(
                            this, viewDgt, mFragmentPlayerDgt);
                    animationArray[2]
                            .setAnimationListener(mAnimationListenePlayerEnter);
                    animationArray[1]
                            .setAnimationListener(mAnimationListenePlayerOut);
                    viewDgt.startAnimation(animationArray[1]);
                    viewDataArray[1].startAnimation(animationArray[2]);
                    break;
            }
        }
    }

    // 显示控制界面
    private void showControl() {
        // Schedules the auto-hide before sliding the controls in, then moves focus into the
        // control fragment.
        mHandler.postDelayed(dismissControlThread, durationDismissControl);
        viewControl.startAnimation(animationControlEnter);
        mFragmentPlayerControl.setFocus();
    }

    // 显示控制界面，并移动焦点
    private void showControlAndMove() {
        showControl();
        // Same as showControl, then moves focus to position 2 of the control fragment for the left
        // and right keys.
        mFragmentPlayerControl.setFocus(2);

    }

    // 退出控制界面
    private void exitControl() {
        // Only a visible bar is animated out; the pending auto-hide is removed so it cannot run
        // during or after the slide.
        if (viewControl.isShown()) {
            setAnimationFinish(false);
            mHandler.removeCallbacks(dismissControlThread);
            viewControl.startAnimation(animationControlExit);
        }
    }

    /**
     * Starts the first data request once the player fragment has loaded. onNetAvaliable calls it
     * again when no play URL was ever obtained.
     */
    @Override
    public void onPlayerLoadFinish() {
        // 处理数据
        switch (dataType) {
            // 点播
            case 1:
                requestID = data;
                mFlag = UtilMd5Str.getMd5(AppInfo.INSTANCE.getUID()
                        + System.currentTimeMillis());
                mFragmentPlayerControl.setSeekLog(requestID, mFlag);
                UtilThread.runThread(new ThreadGetSongDetail(this, this,
                        requestID, rate));
                break;
            case 2:
                UtilThread.runThread(new ThreadPlayerData(this, this, "1,"
                        + data));
                break;
            // 点播列表，直接播放
            case 3:
                // A type-1 request must have four comma fields. The third becomes startPlayIndex
                // and is sent as 0, so the server returns the list from its start and setJC
                // rotates it locally. Example: "1,X,2,Y" sets startPlayIndex to 2 and requests
                // "1,X,0,Y". Any other length starts nothing.
                StringBuilder stringBuilder = new StringBuilder();
                String[] arrayStr = data.split(",");
                int type = Integer.parseInt(arrayStr[0]);
                if (type == 1) {
                    if (arrayStr.length == 4) {
                        startPlayIndex = Integer.parseInt(arrayStr[2]);
                        stringBuilder.append(arrayStr[0] + ",");
                        stringBuilder.append(arrayStr[1] + ",");
                        stringBuilder.append("0,");
                        stringBuilder.append("" + arrayStr[3]);
                        UtilThread.runThread(new ThreadPlayerData(this, this,
                                stringBuilder.toString()));
                    }
                } else {
                    UtilThread.runThread(new ThreadPlayerData(this, this, data));
                }
                break;
            default:
                break;
        }
    }


    /**
     * Needs currentPlayInfoBase from setJC 114. An empty url shows the play error. Otherwise the
     * title is shown, the url is mapped to a local cache path when isUseLocalAdress is set, and
     * the queue or list pages are told to refresh.
     */
    private void play() {
        UtilLog.printLog("ActivityPlayer:play");
        isByNext = false;
        getPlayUrl = currentPlayInfoBase.get("url");
        if (!TextUtils.isEmpty(getPlayUrl)) {
            tvCurrenTSong.setText("正在播放:" + currentPlayInfoBase.get("cname"));
            currentPlayUrl = getPlayUrl;
            if (isUseLocalAdress) {
                currentPlayUrl = UtilPath.getVideoPath(getPlayUrl);
            }
            UtilLog.printLog("ActivityPlayer:play  " + currentPlayUrl);
            mInterfacePlayer.setVideoPath(currentPlayUrl);
            if (musicType == 2) {
                // KTV marks the queue row of the song taken by playNext (op 103) before announcing
                // the queue change.
                if (infoYd != null) {
                    DbMusicYdUtil.controlDb(ActivityPlayer.this,
                            infoYd.getInt("yd_id"), 103);
                }
                UtilBroadCast.sendUpdateYdBroadcast(ActivityPlayer.this);
            } else {
                UtilBroadCast.sendUpdateMVlistBroadcast(this);
            }
        } else {
            UtilFoward.showPlayerNetError(ActivityPlayer.this, "播放错误!");
        }
    }

    public void showPay() {
        // Starts the pay flow; setJC handles the follow-up replies 1029, which places an order for
        // the song, and 1024, which opens payment.
        UtilThread.runThread(new ThreadGetPosition(this, currentPlayInfoBase.get("id"), 1));
    }

    public void skipPay(boolean isAlways) {
        // Remembers whether to skip every later paid song, marks the current queue row (op 103)
        // and moves on automatically.
        isAlwaysSkip = isAlways;
        if (infoYd != null) {
            DbMusicYdUtil
                    .controlDb(ActivityPlayer.this, infoYd.getInt("yd_id"),
                            103);
        }
        playNext(false);
    }

    // 网络连接错误
    public void showNetError() {
        isShowNetError = true;
        UtilFoward.showPlayerNetError(this, "无法连接网络");
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isFirstGetData) {
            isFirstGetData = true;
        }
    }

    @Override
    public void onNetAvaliable() {
        super.onNetAvaliable();
        if (isShowNetError) {
            isShowNetError = false;
            if (AppData.dialogNetError != null) {
                AppData.dialogNetError.dismiss();
                AppData.dialogNetError = null;
            }
            if (UtilString.isEmpty(currentPlayUrl)) {
                // 未取到播放地址，重新获取
                onPlayerLoadFinish();
            } else {
                // 记住当前播放的时间点,重新调用播放
                if (mInterfacePlayer != null) {
                    if (!(mInterfacePlayer instanceof FragmentPlayerBasic)) {
                        rePlaySong();
                        BeanPlayer mBeanPlayer = mFragmentPlayerControl
                                .getBeanPlayer();
                        if (mBeanPlayer != null) {
                            mInterfacePlayer.setSeekToPosition(mBeanPlayer
                                    .getCurrentPosition());
                        }
                    }
                }
            }
        }
    }

    /**
     * Receives worker results by type code. Branches that touch views forward to mHandler; 1025,
     * 1029 and 1008 act directly.
     */
    @Override
    public void setJC(int type, JC mJC) {
        switch (type) {
            case 1026:
                // A list reply is ignored while a song is already prepared.
                if (mInterfacePlayer.isPrepared()) {
                    // 有播放
                } else {
                    if (mJC != null && UtilHttpResponse.isAvaliable(mJC)) {
                        mSongList = new ArrayList<>();
                        InfoBase[] datas = mJC.getValues("m_song");
                        if (datas != null) {
                            // Rotates the list so startPlayIndex comes first. Example: four songs
                            // [a,b,c,d] with startPlayIndex 2 become [c,d,a,b].
                            for (int i = startPlayIndex; i < datas.length; i++) {
                                mSongList.add(datas[i]);
                            }
                            for (int i = 0; i < startPlayIndex; i++) {
                                mSongList.add(datas[i]);
                            }
                        }
                        if (mSongList != null && mSongList.size() > 0) {
                            mHandler.sendEmptyMessage(type);
                        } else {
                            mHandler.sendEmptyMessage(msgArray[2]);
                        }
                    } else {
                        mHandler.sendEmptyMessage(msgArray[2]);
                    }
                }
                break;
            case 114:
                // The gate opens for every detail reply, stale ones included, so next and replay
                // work again.
                isGetUrl = true;
                String id = mJC.get("req_song").get("id");
                // Only the reply for the current requestID is used; older replies are dropped.
                if (id != null && id.equals(requestID)) {
                    if (mJC != null && UtilHttpResponse.isAvaliable(mJC)) {
                        currentPlayInfoBase = mJC.get("m_song");
                        AppData.currentInfoSong = currentPlayInfoBase;
                        if (musicType == 1) {
                            if (mSongList != null) {
                                int size = mSongList.size();
                                boolean isFind = false;
                                for (int i = 0; i < size; i++) {
                                    if (mSongList.get(i).get("id")
                                            .equals(currentPlayInfoBase.get("id"))) {
                                        isFind = true;
                                        // Keeps the playing song at index 0: moved to the front
                                        // when found elsewhere, inserted there when missing, or
                                        // put in a new list when there is none.
                                        if (i != 0) {
                                            mSongList.remove(i);
                                            mSongList.add(0, currentPlayInfoBase);
                                        }
                                        break;
                                    }
                                }
                                if (!isFind) {
                                    mSongList.add(0, currentPlayInfoBase);
                                }
                            } else {
                                mSongList = new ArrayList<>();
                                mSongList.add(currentPlayInfoBase);
                            }
                        }
                        mHandler.sendEmptyMessage(msgArray[0]);
                    } else {
                        mHandler.sendEmptyMessage(msgArray[2]);
                    }
                }
                break;
            // 鉴权
            case 1028:
                checkJC = mJC;
                mHandler.sendEmptyMessage(type);
                break;
            case 1011:
            case 1013:
                mHandler.sendEmptyMessage(type);
                break;
            case 1024: {
                InfoBase infoBasePay = mJC.get("m_pay");
                System.out.println("infoBasePay>2>>" + infoBasePay.toJSONWithTable());
                Message msg = Message.obtain();
                msg.what = type;
                msg.obj = infoBasePay;
                mHandler.sendMessage(msg);
                break;
            }
            // Treated like a fresh detail reply: the current song goes through the publish and pay
            // checks again. The order is settled, so the polling stops and a later answer for it
            // is not handled again.
            case 1025:
                // Acts only while polling is on, so one settled order triggers the play check
                // once.
                if (start != -1) {
                    start = -1;
                    mHandler.sendEmptyMessage(msgArray[0]);
                }
                break;
            case 1029: {
                InfoBase posionInfoBase = mJC.get("m_position");
                // Uses the position data and the current song id to place the order on a worker
                // thread.
                UtilThread.runThread(new ThreadPayOrder(this, posionInfoBase, currentPlayInfoBase.get("id")));
                break;
            }
            case 1008: {
                // List data goes to the fragment of the visible overlay. frame_data2 holds the end
                // page in MV mode and the queue page in KTV mode. Nothing is forwarded when no
                // overlay is open or frame_data7 is visible.
                View mView = findShowContentView();
                if (mView != null) {
                    switch (mView.getId()) {
                        case R.id.frame_data1:
                            arrayFragment[0].setJC(type, mJC);
                            break;
                        case R.id.frame_data2:
                            if (musicType == 1) {
                                mFragmentMvEnd.setJC(type, mJC);
                            } else {
                                arrayFragment[1].setJC(type, mJC);
                            }
                            break;
                        case R.id.frame_data3:
                            arrayFragment[2].setJC(type, mJC);
                            break;
                        case R.id.frame_data4:
                            arrayFragment[3].setJC(type, mJC);
                            break;
                        case R.id.frame_data5:
                            arrayFragment[4].setJC(type, mJC);
                            break;
                        case R.id.frame_data6:
                            arrayFragment[5].setJC(type, mJC);
                            break;
                        case R.id.frame_data7:
                            break;
                        case R.id.frame_data8:
                            arrayFragment[7].setJC(type, mJC);
                            break;
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Handles going back from an overlay. Recommend pages are just hidden. The queue page
     * (frame_data2) returns to the radio page only if it was opened from there, otherwise it
     * exits. The singer song page (frame_data7) returns to the singer page, and every other page
     * returns to the radio page.
     */
    public boolean backToUpFragment(int viewID) {
        boolean flag = true;
        if (viewDataArray[7].getId() == viewID
                || viewDataArray[1].getId() == viewID) {
            if (musicType == 1) {
                if (viewDataArray[1].isShown()) {
                    viewDataArray[1].setVisibility(View.GONE);
                    return flag;
                }
            } else if (musicType == 2) {
                if (viewDataArray[7].isShown()) {
                    viewDataArray[7].setVisibility(View.GONE);
                    return flag;
                }
            }
        }
        if (viewID == R.id.frame_data2) {
            // 返回
            if (upFragmentID != viewDgt.getId()) {
                flag = exitFragment(viewID);
            } else {
                backToDgt(viewID);
            }
        } else if (viewID == R.id.frame_data7) {
            upFragmentID = viewDgt.getId();
            AnimationListenePlayerEnter mAnimationListenePlayerEnter = new AnimationListenePlayerEnter(
                    this, viewDataArray[4], arrayFragment[4], 1);
            AnimationListenePlayerOut mAnimationListenePlayerOut = new AnimationListenePlayerOut(
                    this, viewDataArray[6], arrayFragment[6]);
            animationArray[0].setAnimationListener(mAnimationListenePlayerEnter);
            animationArray[3].setAnimationListener(mAnimationListenePlayerOut);
            viewDataArray[6].startAnimation(animationArray[3]);
            viewDataArray[4].startAnimation(animationArray[0]);
        } else {
            backToDgt(viewID);
        }
        return flag;
    }

    /**
     * Adds the overlay page fragments once, after onCreate has filled arrayDataID. isInitFragment
     * guards every method that touches these pages.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!isInitFragment) {
            if (musicType == 2) {
                arrayFragment = new FragmentKtvXg[8];
                fragmentID[0] = R.id.frame_data1;
                fragmentID[1] = R.id.frame_data2;
                fragmentID[2] = R.id.frame_data3;
                fragmentID[3] = R.id.frame_data4;
                fragmentID[4] = R.id.frame_data5;
                fragmentID[5] = R.id.frame_data6;
                fragmentID[6] = R.id.frame_data7;
                fragmentID[7] = R.id.frame_data8;
                for (int i = 0; i < arrayFragment.length; i++) {
                    // Page i gets arrayDataID[i] and container fragmentID[i], so these arrays,
                    // viewDataArray and the arrayFragment indices used elsewhere must stay in the
                    // same order.
                    arrayFragment[i] = FragmentKtvXg.getInstance(i,
                            arrayDataID[i], fragmentID[i]);
                    fragmentFoward(arrayFragment[i], fragmentID[i]);
                }
                isInitFragment = true;
            } else if (musicType == 1) {
                fragmentID[0] = R.id.frame_data1;
                fragmentID[1] = R.id.frame_data2;

                mFragmentMvList = FragmentMvList.getInstance(fragmentID[0]);
                fragmentFoward(mFragmentMvList, fragmentID[0]);

                // The MV end page uses page index 8 with the MV play-end content id in
                // frame_data2.
                mFragmentMvEnd = FragmentKtvXg.getInstance(8,
                        AppData.mvPlayEndID, fragmentID[1]);
                fragmentFoward(mFragmentMvEnd, fragmentID[1]);
                isInitFragment = true;
            }
        }
    }

    @Override
    public void onComplete() {
        UtilLog.printLog("======onComplete=================");
        ThreadLogSender.sendPlayerExit(requestID, mFlag);
    }

    @Override
    public boolean isPlayLocalUrl() {
        return isUseLocalAdress;
    }

    @Override
    public void setUseLocalUrl(boolean isLocal) {
        isUseLocalAdress = isLocal;
    }

    /**
     * Registered with the activity context at maximum priority and unregistered in onDestroy.
     */
    private void regester() {
        mQQControlReceiver = new QQControlReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_PLAY);
        filter.addDataScheme("rainbow");
        filter.setPriority(Integer.MAX_VALUE);
        registerReceiver(mQQControlReceiver, filter);
    }

    public void getPayId() {
        UtilThread.runThread(new ThreadGetPayID(getApplicationContext()));
    }

    /**
     * Closes the player on any broadcast matching the filter from regester().
     */
    public class QQControlReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            UtilLog.printLog("QQControlReceiver   onReceive");
            finish();
        }

    }

    /**
     * Draws from 1 to randomSize - 1, excluding currentSong, and retries until a draw fits.
     * Example: size 5 with current 2 yields 1, 3 or 4. A size of zero or less returns 0. Callers
     * pass at least three songs.
     */
    private int getShuffeSong(int currentSong, int randomSize) {
        if (randomSize == 0 || randomSize < 0)
            return 0;
        Random random = new Random();
        int randomSong = random.nextInt(randomSize);
        while (currentSong == randomSong || randomSong == 0) {
            randomSong = random.nextInt(randomSize);
        }
        return randomSong;
    }

    /**
     * Returns 0 for a single song. For two songs it returns 0 or 1, so the head can be chosen
     * again.
     */
    private int getShuffeSong2(int randomSize) {
        return randomSize == 1 ? 0 : new Random().nextInt(randomSize);
    }

    /**
     * Refreshes the "next" label for the current mode. Shuffle draws a fresh nextShuffeSong here,
     * which playNext then uses.
     */
    public void updateNextSongName() {
        switch (mFragmentPlayerControl.getTypePlayMode()) {
            case 69905:
                if (mSongList.size() > 1) {
                    tvNextSong.setText("下一首:" + mSongList.get(1).get("cname"));
                } else {
                    tvNextSong.setText("已是最后一首,请添加歌曲");
                }
                break;
            case 69906:
                if (mSongList.size() > 0) {
                    if (mSongList.size() > 2) {
                        nextShuffeSong = getShuffeSong(0, mSongList.size());
                    } else {
                        nextShuffeSong = getShuffeSong2(mSongList.size());
                    }
                    tvNextSong.setText("下一首:"
                            + mSongList.get(nextShuffeSong).get("cname"));
                }
                break;
            case 69907:
                tvNextSong.setText("下一首:" + mSongList.get(0).get("cname"));
                break;
        }

    }

    public void setIsPlayError(boolean isPlayError) {
        this.isPlayError = isPlayError;
    }

    /**
     * Reads the result only for the payment activity (request 0) with RESULT_OK. back 2 or 3, or
     * back 0 with a trade number, stops polling, reports the order as failed with fail_code on a
     * worker thread, and closes the player.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        System.out.println("onActivityResult" + requestCode + ":" + resultCode + ":");
        int back = -1;
        String Out_trade_no = "";
        if (requestCode == 0 && resultCode == RESULT_OK) {
            System.out.println("onActivityResult" + requestCode + ":" + resultCode + ":" + data.getExtras().getInt("back"));
            Bundle mBundle = data.getExtras();
            back = mBundle.getInt("back");
            Out_trade_no = mBundle.getString("Out_trade_no");
            System.out.println("Out_trade_no" + Out_trade_no);

        }
        // 后台返回状态
        if (back == 2 || back == 3 || (back == 0 && !TextUtils.isEmpty(Out_trade_no))) {
            start = -1;
            InfoBase infoBase = new InfoBase("req_order_state");
            infoBase.set("msg", "支付失败");
            infoBase.set("orderid", Out_trade_no);
            infoBase.set("platform", AppData.Platform);
            infoBase.set("state", fail_code);
            UtilThread.runThread(new ThreadChangeOrderState(this, infoBase));
            finish();
        }
    }
}
