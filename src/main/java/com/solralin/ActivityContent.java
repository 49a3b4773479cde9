/*
 * Hosts a paged list fragment and fetches its data on background threads, choosing the fetch by
 * the type extra. initData reads the intent extras. onAttachedToWindow creates the fragment once,
 * chosen by stylePage, and seeds it with dataArray's second entry. getData starts the thread for
 * the current type. Results come back through setJC, which hands the data to the list and posts a
 * message so that updateData and setAnimationFinish run on the handler's thread.
 */
package com.solralin;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.quarevex.BaseFragment;
import com.utils.JC;

import rainbow.core.AppData;
import rainbow.core.AppSkin;
import rainbow.fragment.FragmentList;
import rainbow.interfaces.InterfaceList;
import rainbow.interfaces.InterfaceListContainer;
import rainbow.thread.ThreadGetFullList;
import rainbow.thread.ThreadGetRecommend;
import rainbow.thread.ThreadGetStyle;
import rainbow.thread.ThreadGetYc;
import rainbow.thread.ThreadGetYd;
import rainbow.thread.ThreadQueryCollect;
import rainbow.thread.ThreadSearchSingerSong;
import rainbow.util.UtilFoward;
import rainbow.util.UtilThread;

public class ActivityContent extends BaseActivityRainbow implements InterfaceListContainer {
    String data = "";
    private String[] dataArray;
    /**
     * Created during field initialization, so it binds to the looper of the thread that constructs
     * the activity. msg.what carries the same type value that setJC passed to setData.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            ActivityContent.this.mInterfaceList.updateData(msg.what);
            ActivityContent.this.setAnimationFinish(true);
        }
    };
    String icon1 = "";
    boolean isFirst = true;
    boolean isInitFragment = false;
    /**
     * Stays null until onAttachedToWindow creates the fragment; setJC drops any results that
     * arrive before then.
     */
    InterfaceList mInterfaceList = null;
    int singerCtype = 0;
    String singerName;
    private int stylePage;
    int type = 0;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content);
        setBitmap(findViewById(R.id.img_bg), AppSkin.mainPath[0]);
        initData();
    }

    private void initData() {
        this.data = getIntent().getStringExtra("data");
        this.type = getIntent().getIntExtra("type", 0);
        this.stylePage = getIntent().getIntExtra("stylePage", 0);
        // For type 4, dataArray is built by hand: index 0 is AppData.styleSingerSong and index 1
        // is the data extra.
        if (this.type == 4) {
            this.singerName = getIntent().getStringExtra("singerName");
            this.dataArray = new String[2];
            this.dataArray[0] = AppData.styleSingerSong;
            this.dataArray[1] = this.data;
            this.icon1 = getIntent().getStringExtra("icon1");
            this.singerCtype = getIntent().getIntExtra("singerCtype", 0);
            return;
        }
        // Other types split on commas, so "a,b" gives {"a","b"}. Index 0 feeds getStyle, and index
        // 1 feeds getIdPage and the fragment's first data.
        this.dataArray = this.data.split(",");
    }

    protected void onResume() {
        super.onResume();
        UtilFoward.isShowTopicList = false;
    }

    public int getCircleBorderSize() {
        return 33;
    }

    public void setJC(int type, JC mJC) {
        // setData runs on whichever thread calls setJC; only the list refresh is deferred through
        // the handler.
        if (this.mInterfaceList != null && this.mHandler != null) {
            this.mInterfaceList.setData(mJC, type);
            this.mHandler.sendEmptyMessage(type);
        }
    }

    public boolean onBack() {
        // When isExit reports true, the process is ended with status 1 instead of running the base
        // back handling.
        if (isExit()) {
            System.exit(1);
        } else {
            return super.onBack();
        }
        return true;
    }

    public void getData(String star, int pageTag, int pageSize) {
        // Marks the animation unfinished before a fetch starts; the handler marks it finished
        // after the results are applied.
        setAnimationFinish(false);
        // Type 1 starts two threads, a recommendation fetch and a collection query. Only types 0
        // and 4 pass star on, and any other type starts nothing.
        switch (this.type) {
            case 0:
                UtilThread.runThread(new ThreadGetFullList(this, this, star, pageTag, pageSize));
                return;
            case 1:
                UtilThread.runThread(new ThreadGetRecommend(this));
                UtilThread.runThread(new ThreadQueryCollect(this, this, pageTag, pageSize));
                return;
            case 2:
                UtilThread.runThread(new ThreadGetYd(this, this, pageTag, pageSize));
                return;
            case 3:
                UtilThread.runThread(new ThreadGetYc(this, this, pageTag, pageSize));
                return;
            case 4:
                // singerCtype is turned into a string by concatenation, so 2 becomes "2".
                UtilThread.runThread(new ThreadSearchSingerSong(this, this, star, this.singerCtype + "", pageTag, pageSize));
                return;
            default:
                return;
        }
    }

    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // isInitFragment limits fragment creation and attachment to the first call.
        if (!this.isInitFragment) {
            this.isInitFragment = true;
            // stylePage 7 and 8 pass 1 or 2 as the fragment's second argument; any other value
            // leaves mInterfaceList as it was.
            switch (this.stylePage) {
                case 7:
                    this.mInterfaceList = FragmentList.getInstance(this, 1, this.type);
                    break;
                case 8:
                    this.mInterfaceList = FragmentList.getInstance(this, 2, this.type);
                    break;
            }
            fragmentFoward((BaseFragment) this.mInterfaceList, R.id.frame_music_content);
            // A second entry exists for type 4 and whenever data contained a comma. For type 4,
            // the fragment also gets the singer name and icon as its title.
            if (this.dataArray.length > 1 && this.dataArray[1] != null) {
                this.mInterfaceList.setData(this.dataArray[1]);
                if (this.type == 4) {
                    ((FragmentList) this.mInterfaceList).setTilte(this.singerName, this.icon1);
                }
            }
        }
    }

    public void getStyle() {
        String s = "";
        // isFirst makes the style fetch start only once per activity. The page number becomes a
        // string by appending the empty s, so 7 becomes "7".
        if (this.isFirst) {
            this.isFirst = false;
            UtilThread.runThread(new ThreadGetStyle(this, new String[]{this.stylePage + s}, new String[]{this.dataArray[0]}));
        }
    }

    public String getIdPage() {
        // Returns null when dataArray has fewer than two entries; for example, data "abc" splits
        // into one entry.
        if (this.dataArray == null || this.dataArray.length <= 1) {
            return null;
        }
        return this.dataArray[1];
    }

    public String getFrom() {
        // Maps each type to a fixed code: type 3 gives "6" and type 4 gives "5". Unknown types
        // defer to the base activity.
        switch (this.type) {
            case 0:
                return "2";
            case 1:
                return "3";
            case 2:
                return "4";
            case 3:
                return "6";
            case 4:
                return "5";
            default:
                return super.getFrom();
        }
    }
}
