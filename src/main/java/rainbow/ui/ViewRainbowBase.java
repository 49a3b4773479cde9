/*
 * A focusable tile on an index page that positions and sizes itself from an InfoBase record and
 * then behaves as one of four kinds: a video tile, a music-list tile, a GIF tile or a plain image
 * tile. Coordinates in the record are scaled by the ValueStatic factors and made relative to the
 * content or foot area origin, and the same box also drives the focus-circle rectangle. Left and
 * right D-pad presses at a tile's edge turn the enclosing ViewPager or the outer pager. List tiles
 * start style and full-list threads whose results come back through setListStyle and setDataList,
 * and the list adapter is built once both have arrived. Video tiles fetch a playlist or song
 * detail on focus; setVideoList, setVideoData, onGetSongList and onGetSongUrl carry the flow on
 * until playIndexVideo starts playback. Several results are shared through static AppData fields.
 */
package rainbow.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.activity.BaseFragmentActivity;
import com.beans.BeanImageBase;
import com.beans.BitmapManager;
import com.beans.InfoBase;
import com.interfaces.InterfaceData;
import com.interfaces.InterfaceWindow;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.solralin.MainActivity;
import com.solralin.R;
import com.utils.JC;
import com.utils.UtilString;
import com.priletec.ValueStatic;
import com.view.FrameLayoutBase;
import com.view.ImageViewBase;
import com.view.ListTv;
import com.view.TextViewMarquee;

import rainbow.adapter.AdapterIndexListMusic;
import rainbow.core.AppData;
import rainbow.core.AppSkin;
import rainbow.db.DbPayIDUtil;
import rainbow.interfaces.InterfacePager;
import rainbow.interfaces.InterfacePlayer;
import rainbow.listener.OnClickIndexData;
import rainbow.listener.OnFocusIndexData;
import rainbow.thread.ThreadGetFullList;
import rainbow.thread.ThreadGetSongDetail;
import rainbow.thread.ThreadGetStyle;
import rainbow.util.UtilHttpResponse;
import rainbow.util.UtilInfo;
import rainbow.util.UtilLoadGif;
import rainbow.util.UtilPath;
import rainbow.util.UtilThread;

public class ViewRainbowBase extends FrameLayoutBase {

    /**
     * Edge flags set by setPosition; onKeyDown reads only isLeft and isRight, to decide whether a
     * left or right key turns the page instead of moving focus.
     */
    public boolean isTop = false;
    public boolean isLeft = false;
    public boolean isBottom = false;
    public boolean isRight = false;
    /**
     * Record describing the tile; the code reads the keys eid, w0, h0, x0, y0, onclick, showmode,
     * ctype, cdesc and showtag from it.
     */
    InfoBase mBeanViewInfo = null;
    /**
     * width, height, leftMargin and topMargin are pixel values computed in setData by scaling
     * w0/h0/x0/y0.
     */
    int width = 0;
    int height = 0;
    int leftMargin = 0;
    int topMargin = 0;
    View childView = null;
    View imgDefault = null;
    TextViewMarquee mTextViewMarquee = null;
    ImageViewBase img = null;
    /**
     * Four corner badge views; slot i shows the i-th comma-separated entry of showtag.
     */
    ImageView[] imgCornerArray = null;
    InterfaceWindow mInterfaceWindow = null;
    ViewPager mViewPager = null;
    InterfacePager mInterfacePager = null;
    InterfacePlayer mInterfacePlayer = null;
    /**
     * Tile kind chosen by the if/else chain in setData, so a single setData call sets at most one
     * of isVideo, isList and isGif.
     */
    boolean isVideo = false;
    boolean isList = false;
    boolean isGif = false;
    ListTv mListTv = null;
    InfoBase[] arrayMusic = null;
    /**
     * Set by the bitmap callbacks; once isUpdate is true, updateData stops reloading the caption
     * and images.
     */
    boolean isSetImgSucc = false;
    boolean isUpdate = false;
    AdapterIndexListMusic mAdapterIndexListMusic = null;
    boolean isSetAdapter = false;
    View viewBottom = null;
    View viewBottomPlay = null;
    /**
     * True only after a song detail whose id equals currentVideoID has arrived through
     * setVideoData.
     */
    boolean isGetVideoData = false;
    boolean isListVideo = false;
    /**
     * Playlist entries for a ctype 7 video tile; currentVideoID is the id most recently requested
     * from it.
     */
    InfoBase[] videoData = null;
    String currentVideoID = null;
    /**
     * Guards registration in AppData.indexList, so calling setData again does not add the tile
     * twice.
     */
    boolean isAdd = false;
    InfoBase infoStyle = null;
    InfoBase infoSong = null;
    String videoUrl = "";
    /**
     * Extra size used to enlarge the tile on focus; passed to setLargeSize and added around the
     * focus circle in setData.
     */
    int hlargeSize = 0, wlargeSize = 0;
    /**
     * Index 0 is the focus target after a left page turn and index 1 after a right one; a missing
     * or non-positive entry falls back to the view's next-focus ids.
     */
    int[] focusID = null;
    boolean isFoot = false;
    /**
     * Cached value from setNextFocusRightId; 0 means no value was set, so onKeyDown falls back to
     * getNextFocusRightId().
     */
    int nextFocusRightId = 0;
    private GifView myGif;
    private String eid;
    BitmapManager mBitmapManage;
    View viewDefualtBg;

    DisplayImageOptions mOptions;

    /**
     * Each constructor hands off to init, which builds the child layout.
     */
    public ViewRainbowBase(Context context) {
        super(context);
        init(context);
    }

    public ViewRainbowBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ViewRainbowBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public void setFocusID(int... params) {
        focusID = params;
    }

    public void setPosition(boolean left, boolean right, boolean up,
                            boolean down) {
        isLeft = left;
        isRight = right;
        isTop = up;
        isBottom = down;

    }

    public InfoBase getmBeanViewInfo() {
        return mBeanViewInfo;
    }

    public void setViewLargeSize(int wlargeSize, int hlargeSize) {
        this.hlargeSize = hlargeSize;
        this.wlargeSize = wlargeSize;
    }

    /**
     * Inflates item_index_content as the single full-size child and looks up the caption, image,
     * list, GIF background and the four corner views. The context is cast to InterfaceWindow and
     * InterfacePager, so the hosting Activity must implement both. The display options cache
     * corner images in memory and on disk and decode them as RGB_565.
     */
    private void init(Context context) {

        mOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
        wlargeSize *= ValueStatic.bsWidth;
        hlargeSize *= ValueStatic.bsHeight;
        imgCornerArray = new ImageView[4];
        childView = LayoutInflater.from(context).inflate(
                R.layout.item_index_content, null);
        viewBottom = childView.findViewById(R.id.relative_bottom_info);
        viewBottomPlay = childView.findViewById(R.id.img_bottom_play);
        mListTv = (ListTv) childView.findViewById(R.id.list_music);
        imgDefault = childView.findViewById(R.id.img_default);
        viewDefualtBg = childView.findViewById(R.id.rela_bg);
        FrameLayout.LayoutParams paramsChild = new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        childView.setLayoutParams(paramsChild);
        mTextViewMarquee = (TextViewMarquee) childView
                .findViewById(R.id.tv_bottom_info);
        img = (ImageViewBase) childView.findViewById(R.id.img_content);
        // Registers this tile with the content image so that setBitmapSucc and setBitmapFail are
        // called back when loading finishes.
        img.setInterfaceImageView(this);
        imgCornerArray[0] = (ImageView) childView.findViewById(R.id.corner1);
        imgCornerArray[1] = (ImageView) childView.findViewById(R.id.corner2);
        imgCornerArray[2] = (ImageView) childView.findViewById(R.id.corner3);
        imgCornerArray[3] = (ImageView) childView.findViewById(R.id.corner4);
        mInterfaceWindow = (InterfaceWindow) context;
        mInterfacePager = (InterfacePager) context;
        setWindow(mInterfaceWindow);
        setShowCircle();
        addView(childView);
        setFocusable(true);
        setFocusableInTouchMode(true);
        setClickable(true);
    }

    /**
     * Removes the focus circle, stores the target focus id on the pager under tag_pager_focus_id,
     * then makes the pager itself focusable. Blocking descendant focus makes requestFocus land on
     * the pager rather than on a child while the item changes.
     */
    private void setPage(int page, int focusID) {
        ((BaseFragmentActivity) getContext()).removeCircle();
        mViewPager.setTag(R.id.tag_pager_focus_id, focusID);
        mViewPager.setFocusable(true);
        mViewPager.setFocusableInTouchMode(true);
        mViewPager.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        mViewPager.requestFocus();
        mViewPager.setCurrentItem(page);
    }

    /**
     * The pager is found lazily as this view's grandparent, so the tile must sit inside a
     * container that is a direct child of a ViewPager. Left at inner item 2 calls setPage(1,
     * focusID[0] or the next-left id); at item 0 the outer pager moves to posi - 1 only when posi
     * > 0. Right with 3 items at item 2 (count - 1) moves the outer pager to posi + 1 when that is
     * below getPageCount(), and otherwise moves to the next inner item. Any left or right press on
     * a flagged edge is consumed, even when no page changes.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (mViewPager == null) {
            mViewPager = (ViewPager) getParent().getParent();
        }
        boolean isTrue = false;
        if (isLeft && keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            isTrue = true;
            int currentItem = mViewPager.getCurrentItem();
            if (currentItem != 0) {
                if (focusID != null && focusID.length > 0
                        && focusID[0] > 0) {
                    setPage(currentItem - 1, focusID[0]);
                } else
                    setPage(currentItem - 1, getNextFocusLeftId());

            } else {
                int posi = mInterfacePager.getCurrentPage();
                if (posi > 0) {
                    if (focusID != null && focusID.length > 0
                            && focusID[0] > 0)
                        mInterfacePager.setCurrentPage(posi - 1, focusID[0]);
                    else
                        mInterfacePager.setCurrentPage(posi - 1,
                                getNextFocusLeftId());
                    return true;
                }
            }
        } else if (isRight && keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            isTrue = true;
            int currentItem = mViewPager.getCurrentItem();
            int count = mViewPager.getAdapter().getCount();
            if (currentItem == count - 1) {
                int posi = mInterfacePager.getCurrentPage();
                if (posi + 1 < mInterfacePager.getPageCount()) {
                    if (focusID != null && focusID.length > 1
                            && focusID[1] > 0)
                        mInterfacePager.setCurrentPage(posi + 1, focusID[1]);
                    else
                        mInterfacePager.setCurrentPage(posi + 1,
                                getNextFocusRightId());
                }
            } else {
                if (focusID != null && focusID.length > 1 && focusID[1] > 0)
                    setPage(currentItem + 1, focusID[1]);
                else
                    setPage(currentItem + 1,
                            nextFocusRightId == 0 ? getNextFocusRightId()
                                    : nextFocusRightId);
            }
        }
        if (isTrue)
            return true;
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Forwards the id to the view and also keeps it, so onKeyDown can prefer it over the view's
     * own next-right id when turning right.
     */
    public void setNextFocusRightId(int nextFocusRightId) {
        super.setNextFocusRightId(nextFocusRightId);
        this.nextFocusRightId = nextFocusRightId;

    }

    public String getEid() {
        return eid;
    }

    public void setEid(String eid) {
        this.eid = eid;
    }

    /**
     * Clears the caption's right margin; used for tiles without the play icon and for video tiles.
     */
    private void setTVMargin() {
        MarginLayoutParams paramsTv = (MarginLayoutParams) mTextViewMarquee.getLayoutParams();
        paramsTv.rightMargin = 0;
        mTextViewMarquee.setLayoutParams(paramsTv);
    }

    /**
     * Must run before the tile gains focus, because gainFocus reads mBeanViewInfo. Size and
     * position are scaled from the record, e.g. w0 = 300 with bsWidth 1.5 gives width 450, and x0
     * = 400 gives leftMargin 600. The layout margin is then made relative to the content or foot
     * origin: with indexContentPosition[0] = 100 it becomes 500. A negative scaled value leaves
     * that margin at its default.
     */
    public void setData(InfoBase mBeanViewInfo, BitmapManager mBitmapManage,
                        boolean isFoot) {
        this.isFoot = isFoot;
        setOnClickListener(new OnClickIndexData(mBeanViewInfo));
        setOnFocusChangeListener(new OnFocusIndexData());
        this.mBitmapManage = mBitmapManage;
        this.mBeanViewInfo = mBeanViewInfo;
        eid = mBeanViewInfo.get("eid");
        childView.setPadding(AppData.marginIndex, AppData.marginIndex,
                AppData.marginIndex, AppData.marginIndex);
        width = (int) (mBeanViewInfo.getInt("w0") * ValueStatic.bsWidth);
        height = (int) (mBeanViewInfo.getInt("h0") * ValueStatic.bsHeight);
        leftMargin = (int) (mBeanViewInfo.getInt("x0") * ValueStatic.bsWidth);
        topMargin = (int) (mBeanViewInfo.getInt("y0") * ValueStatic.bsHeight);

        LayoutParams params = new LayoutParams(width, height);
        if (leftMargin >= 0) {
            if (isFoot) {
                params.leftMargin = leftMargin - AppData.indexFootPosition[0];
            } else
                params.leftMargin = leftMargin - AppData.indexContentPosition[0];
        }
        if (topMargin >= 0) {
            if (isFoot)
                params.topMargin = topMargin - AppData.indexFootPosition[1];
            else
                params.topMargin = topMargin - AppData.indexContentPosition[1];
        }
        setLayoutParams(params);
        // onclick types 2 and 5 show the play icon; every other type gives the caption the full
        // width instead.
        int type = mBeanViewInfo.getInt("onclick");
        switch (type) {
            case 2:
            case 5:
                viewBottomPlay.setVisibility(View.VISIBLE);

                break;

            default:
                setTVMargin();

                break;
        }
        // A showmode of "1" makes this the page's video tile; ctype "7" marks it as a playlist.
        // AppData.videoData receives the inner box {w, h, x, y} after removing marginIndex
        // padding: width 450 with margin 10 at x 600 gives w 430 and x 610.
        if (mBeanViewInfo.get("showmode") != null
                && mBeanViewInfo.get("showmode").equals("1")) {
            isVideo = true;
            setTVMargin();
            if (mBeanViewInfo.get("ctype").equals("7")) {
                isListVideo = true;

            }

            AppData.videoIndex = this;
            AppData.indexHaveVideo = true;
            AppData.videoData = new int[]{
                    width - AppData.marginIndex * 2,
                    height - AppData.marginIndex * 2,
                    leftMargin + AppData.marginIndex,
                    topMargin + AppData.marginIndex};

        } else if (UtilInfo.checkDataIsList(mBeanViewInfo)) {
            isList = true;
            if (!isAdd) {
                isAdd = true;
                AppData.indexList.add(this);
                String[] idArray = mBeanViewInfo.get("eid").split(",");
                if (idArray.length > 1) {
                    new ThreadGetStyle(
                            (MainActivity) getContext(),
                            new String[]{
                                    "7"
                            }, new String[]{
                            idArray[0]
                    }).start();
                    new ThreadGetFullList((BaseFragmentActivity) getContext(),
                            (MainActivity) getContext(), idArray[1], 0, 0)
                            .start();
                }


            }
        } else if (UtilInfo.checkDataIsGif(mBeanViewInfo)) {
            isGif = true;
            myGif = (GifView) childView.findViewById(R.id.gif_content);
            viewDefualtBg.setVisibility(View.VISIBLE);
            UtilLoadGif utilLoadGif = new UtilLoadGif(getContext());
            utilLoadGif.setLoadFinishListener(new UtilLoadGif.LoadFinishListener() {
                @Override
                public void loadSuccess() {
                    viewDefualtBg.setVisibility(View.GONE);
                }

                @Override
                public void loadFail() {
                    viewDefualtBg.setVisibility(View.VISIBLE);
                }
            });
            utilLoadGif.getPicture(new BeanImageBase(
                    UtilPath.getIndexContentImg(mBeanViewInfo)), myGif);

            img.setVisibility(View.GONE);
        }

        // The focus circle rectangle {x, y, w, h} is the inner box widened by the circle border on
        // every side. Video tiles do not add the large size. For example, x 600, margin 10 and
        // border 5 give circle x 605 and width 450 - 20 + 10 = 440.
        if (isVideo) {
            setCirclePosition(new int[]{
                    leftMargin + AppData.marginIndex
                            - mInterfaceWindow.getCircleBorderSize(),
                    topMargin + AppData.marginIndex
                            - mInterfaceWindow.getCircleBorderSize(),
                    width - AppData.marginIndex * 2
                            + mInterfaceWindow.getCircleBorderSize() * 2,
                    height - AppData.marginIndex * 2
                            + mInterfaceWindow.getCircleBorderSize() * 2});
        } else if (width == height) {
            setLargeSize(hlargeSize, hlargeSize);
            setCirclePosition(new int[]{
                    leftMargin + AppData.marginIndex
                            - mInterfaceWindow.getCircleBorderSize()
                            - hlargeSize,
                    topMargin + AppData.marginIndex
                            - mInterfaceWindow.getCircleBorderSize()
                            - hlargeSize,
                    width - AppData.marginIndex * 2
                            + mInterfaceWindow.getCircleBorderSize() * 2
                            + hlargeSize * 2,
                    height - AppData.marginIndex * 2
                            + mInterfaceWindow.getCircleBorderSize() * 2
                            + hlargeSize * 2});

        } else if (width > height) {
            setLargeSize(wlargeSize, hlargeSize);
            setCirclePosition(new int[]{
                    leftMargin + AppData.marginIndex
                            - mInterfaceWindow.getCircleBorderSize()
                            - wlargeSize,
                    topMargin + AppData.marginIndex
                            - mInterfaceWindow.getCircleBorderSize()
                            - hlargeSize,
                    width - AppData.marginIndex * 2
                            + mInterfaceWindow.getCircleBorderSize() * 2
                            + wlargeSize * 2,
                    height - AppData.marginIndex * 2
                            + mInterfaceWindow.getCircleBorderSize() * 2
                            + hlargeSize * 2});
        } else {
            setLargeSize(hlargeSize, wlargeSize);
            setCirclePosition(new int[]{
                    leftMargin + AppData.marginIndex
                            - mInterfaceWindow.getCircleBorderSize()
                            - hlargeSize,
                    topMargin + AppData.marginIndex
                            - mInterfaceWindow.getCircleBorderSize()
                            - wlargeSize,
                    width - AppData.marginIndex * 2
                            + mInterfaceWindow.getCircleBorderSize() * 2
                            + hlargeSize * 2,
                    height - AppData.marginIndex * 2
                            + mInterfaceWindow.getCircleBorderSize() * 2
                            + wlargeSize * 2});
        }

    }

    /**
     * Returns the second comma-separated part of eid, or null when eid has no comma.
     */
    public String getListID() {
        String[] idArray = mBeanViewInfo.get("eid").split(",");
        if (idArray.length > 1)
            return idArray[1];
        return null;
    }

    /**
     * Returns the first comma-separated part of eid.
     */
    public String getStyleID() {
        String[] idArray = mBeanViewInfo.get("eid").split(",");
        if (idArray.length > 0)
            return idArray[0];
        return null;
    }

    /**
     * Runs the same focus-gain handling that onFocusChanged would run, after the base class takes
     * focus.
     */
    public void setFocus() {
        super.setFocus();
        gainFocus(true);

    }

    /**
     * Gaining focus brings the tile to the front of its parent so the enlarged tile draws over its
     * neighbours, and shows the scrolling caption for non-list tiles that have a cdesc. The first
     * focus of a video tile caches the player and records the outer page and inner item in
     * AppData. The static image is then hidden and the player shown. An unprepared player either
     * fetches the video data or, if it is already known, plays it at once; a prepared player
     * simply resumes. Losing focus hides the caption and pauses the player, showing the still
     * image when nothing was prepared.
     */
    private void gainFocus(boolean hasFocus) {
        if (hasFocus) {
            bringToFront();
            if (!isList && !UtilString.isEmpty(mBeanViewInfo.get("cdesc"))) {
                viewBottom.setVisibility(View.VISIBLE);
                mTextViewMarquee.startMarquee();
            }
            if (isVideo) {
                AppData.isInIndexVideoPage = true;
                if (mInterfacePlayer == null) {
                    mInterfacePlayer = ((MainActivity) getContext())
                            .getInterfacePlayer();
                    AppData.indexVideo = ((MainActivity) getContext())
                            .getCurrentPage();
                    if (mViewPager == null) {
                        mViewPager = (ViewPager) getParent().getParent();
                    }
                    AppData.indexContentVideo = mViewPager.getCurrentItem();
                }
                viewDefualtBg.setVisibility(View.GONE);
                img.setVisibility(View.GONE);
                ((MainActivity) getContext()).showPlayer();
                if (!mInterfacePlayer.isPrepared()) {
                    mInterfacePlayer.start();
                    if (!isGetVideoData) {
                        getVideoData();
                    } else {
                        mInterfacePlayer.showLoading();
                        onGetSongUrl();
                    }
                } else {
                    mInterfacePlayer.start();
                }

            } else if (isList) {
                if (mAdapterIndexListMusic != null) {
                }
            }
        } else {
            viewBottom.setVisibility(View.GONE);
            mTextViewMarquee.stopMarquee();
            if (isVideo) {
                if (mInterfacePlayer != null) {
                    if (!mInterfacePlayer.isPrepared()) {
                        showVideoBg();
                    }
                    mInterfacePlayer.pause(true);
                }
            }
        }
    }

    /**
     * Shows the still image; the default background is added only when the image has not loaded.
     */
    public void showVideoBg() {
        img.setVisibility(View.VISIBLE);
        if (!isSetImgSucc)
            viewDefualtBg.setVisibility(View.VISIBLE);
    }

    public boolean isListView() {
        return isList;
    }

    /**
     * Moves focus to the first row of the list, if the adapter has been built.
     */
    public void setListFocus() {
        if (mAdapterIndexListMusic != null)
            mAdapterIndexListMusic.requestFocusByPosition(0);

    }

    protected void onFocusChanged(boolean hasFocus, int direction,
                                  Rect previouslyFocusedRect) {
        super.onFocusChanged(hasFocus, direction, previouslyFocusedRect);
        gainFocus(hasFocus);

    }

    /**
     * Marks the image as loaded and hides the placeholder; isUpdate = true makes later updateData
     * calls skip the reload.
     */
    public void setBitmapSucc(View mView) {
        super.setBitmapSucc(mView);
        isSetImgSucc = true;
        viewDefualtBg.setVisibility(View.GONE);
        isUpdate = true;
        mView.invalidate();
        viewDefualtBg.invalidate();
    }

    /**
     * Keeps the placeholder visible and clears isUpdate, so the next updateData call retries the
     * image.
     */
    public void setBitmapFail(View mView) {
        super.setBitmapFail(mView);
        isSetImgSucc = false;
        viewDefualtBg.setVisibility(View.VISIBLE);
        isUpdate = false;
    }

    /**
     * Until an image has loaded, loads the caption, the default image, the content image and
     * either the play icon (onclick 2 or 5) or the list adapter. Corner badges are refreshed on
     * every call.
     */
    public void updateData() {
        if (!isUpdate) {
            if (mViewPager == null) {
                mViewPager = (ViewPager) getParent().getParent();
            }
            if (mBeanViewInfo != null && mBitmapManage != null) {
                if (!UtilString.isEmpty(mBeanViewInfo.get("cdesc"))) {
                    mTextViewMarquee.setText(mBeanViewInfo.get("cdesc"));
                    mTextViewMarquee.setHandler(((BaseFragmentActivity) getContext())
                            .getHandler());
                }
                mBitmapManage.setBitmap(imgDefault,
                        (BaseFragmentActivity) getContext(), new BeanImageBase(
                                AppSkin.defaultPath[0]));
                mBitmapManage.setBitmap(img,
                        (BaseFragmentActivity) getContext(), new BeanImageBase(
                                UtilPath.getIndexContentImg(mBeanViewInfo)));
                if (!UtilString.isEmpty(mBeanViewInfo.get("onclick"))
                        && (mBeanViewInfo.get("onclick").equals("2")
                        || mBeanViewInfo.get("onclick").equals("5"))) {
                    mBitmapManage.setBitmap(viewBottomPlay,
                            (BaseFragmentActivity) getContext(),
                            new BeanImageBase(AppSkin.mainPath[5]));
                } else if (isList) {
                    setListAdapter();

                }
            }
        }
        // Each showtag entry fills the corner slot with the same index; an empty entry hides that
        // slot. An entry is shown only if its resolved path contains a '.'.
        if (mBeanViewInfo != null && mBeanViewInfo.get("showtag") != null) {
            String[] arrayPath = mBeanViewInfo.get("showtag").split(",");
            for (int i = 0; i < arrayPath.length; i++) {
                if (!TextUtils.isEmpty(arrayPath[i])) {
                    String path = UtilPath.getCornerImg(arrayPath[i]);
                    if (!TextUtils.isEmpty(path) && path.contains(".")) {
                        ((ImageViewBase) imgCornerArray[i])
                                .setWindow(mInterfaceWindow);
                        imgCornerArray[i].setTag(R.id.id_check,
                                mBeanViewInfo.get("eid"));
                        // List-style ids (with a comma) always load the remote badge. Other ids
                        // ask DbPayIDUtil with code 100: true shows the local arrow_ff6 image,
                        // false loads the remote badge, and null loads nothing. The slot is made
                        // visible in all three cases.
                        if (mBeanViewInfo.get("eid").split(",").length > 1)
                            ImageLoader.getInstance().displayImage(
                                    path, imgCornerArray[i],
                                    mOptions);
                        else {
                            Object o = DbPayIDUtil.controlDb(getContext(),
                                    mBeanViewInfo.get("eid"), 100);
                            if (o != null) {
                                if ((Boolean) o) {
                                    imgCornerArray[i]
                                            .setImageResource(R.mipmap.arrow_ff6);
                                } else {
                                    ImageLoader
                                            .getInstance()
                                            .displayImage(
                                                    path,
                                                    imgCornerArray[i],
                                                    mOptions);
                                }
                            }
                        }
                        imgCornerArray[i].setVisibility(View.VISIBLE);
                    }
                } else {
                    imgCornerArray[i].setVisibility(View.GONE);
                }
            }
        }

    }

    /**
     * Attaches the adapter at most once, and does nothing until initListAdapter has built it.
     */
    public void setListAdapter() {
        if (!isSetAdapter && mAdapterIndexListMusic != null) {
            isSetAdapter = true;
            mListTv.setAdapter(mAdapterIndexListMusic);
        }
    }

    /**
     * A single-video tile requests the detail for its own eid. A playlist tile with no list yet
     * requests the full list first, and the reply comes back through setVideoList and
     * onGetSongList. With ids [a, b, c], current b requests c, while current c or an unknown id
     * requests a; the first request asks for a. The quality passed is AppData.rate as a string.
     */
    private void getVideoData() {
        if (isListVideo) {
            if (videoData != null) {
                if (currentVideoID != null) {
                    for (int i = 0; i < videoData.length; i++) {
                        if (videoData[i].get("id").equals(currentVideoID) && i != videoData.length - 1) {
                            currentVideoID = videoData[i + 1].get("id");
                            UtilThread.runThread(new ThreadGetSongDetail(getContext(), (InterfaceData) getContext(),
                                    videoData[i + 1].get("id"), AppData.rate + ""));
                            return;
                        }
                    }
                    // no following entry found: start again from the first one
                    currentVideoID = videoData[0].get("id");
                    UtilThread.runThread(new ThreadGetSongDetail(getContext(), (InterfaceData) getContext(),
                            videoData[0].get("id"), AppData.rate + ""));
                } else {
                    currentVideoID = videoData[0].get("id");
                    UtilThread.runThread(new ThreadGetSongDetail(getContext(), (InterfaceData) getContext(), videoData[0]
                            .get("id"), AppData.rate + ""));
                }
            } else
                UtilThread.runThread(new ThreadGetFullList((BaseFragmentActivity) getContext(), (InterfaceData) getContext(),
                        mBeanViewInfo.get("eid"), 0, 0));
        } else {
            currentVideoID = mBeanViewInfo.get("eid");
            UtilThread.runThread(new ThreadGetSongDetail(getContext(), (InterfaceData) getContext(), mBeanViewInfo
                    .get("eid"), AppData.rate + ""));

        }
    }

    /**
     * Called by both setListStyle and setDataList, whose replies can arrive in either order; the
     * adapter is built only once both the style and the songs are present. Being synchronized
     * stops two callers from both seeing a null adapter. The adapter gets the inner top-left
     * corner and the next-up focus id.
     */
    synchronized private void initListAdapter() {
        if (mAdapterIndexListMusic == null && arrayMusic != null
                && infoStyle != null) {
            mAdapterIndexListMusic = new AdapterIndexListMusic(mInterfaceWindow,
                    arrayMusic, infoStyle, leftMargin + AppData.marginIndex,
                    topMargin + AppData.marginIndex, getNextFocusUpId());

        }
    }

    /**
     * Only the first style reply is kept; later ones are ignored.
     */
    public void setListStyle(JC mJC) {
        if (infoStyle == null) {
            InfoBase mInfoBase = mJC.get("m_list");
            infoStyle = mInfoBase;
            initListAdapter();
        }
    }

    /**
     * Stores the songs only for an available response, then tries to build the adapter.
     */
    public void setDataList(JC mJC) {
        if (UtilHttpResponse.isAvaliable(mJC)) {
            arrayMusic = mJC.getValues("m_song");
            initListAdapter();
        }
    }

    /**
     * Stores the playlist without starting playback; onGetSongList continues the flow.
     */
    public void setVideoList(JC mJC) {
        if (UtilHttpResponse.isAvaliable(mJC))
            videoData = mJC.getValues("m_song");
    }

    /**
     * A detail is accepted only if its id equals currentVideoID, so a reply to an earlier request
     * cannot replace the current one. An unavailable response clears the ready flag.
     */
    public void setVideoData(JC mJC) {
        if (UtilHttpResponse.isAvaliable(mJC)) {
            if (mJC.get("m_song").get("id")
                    .equals(currentVideoID)) {
                infoSong = mJC.get("m_song");
                isGetVideoData = true;
            }
        } else {
            isGetVideoData = false;
        }
    }

    /**
     * Once the playlist arrives, the next video is requested only if this tile still has focus.
     */
    public void onGetSongList() {
        if (isFocused()) {
            getVideoData();
        }
    }

    /**
     * Plays only when the stored detail matches the current id. It sets the duration from
     * instanceid and duration, then starts the URL through the activity.
     */
    public void onGetSongUrl() {
        if (isGetVideoData && currentVideoID != null
                && infoSong != null
                && infoSong.get("id").equals(currentVideoID)) {
            videoUrl = infoSong.get("url");
            ((MainActivity) getContext()).getInterfacePlayer().setDuration(
                    infoSong.get("instanceid"), infoSong.get("duration"));
            ((MainActivity) getContext()).playIndexVideo(videoUrl, true);

        }
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    /**
     * Shows the player but leaves it paused; the still image stays visible until the player is
     * prepared.
     */
    public void showPlayer() {
        if (isVideo && mInterfacePlayer != null) {
            ((MainActivity) getContext()).showPlayer();
            if (!mInterfacePlayer.isPrepared()) {
                img.setVisibility(View.VISIBLE);
            }
            mInterfacePlayer.pause(true);
        }
    }

}
