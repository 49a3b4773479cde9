/*
 * Fills a paged music list on screen. setStyle reads the style (column widths, font size, row
 * height, position, button codes), scales it by the screen factors in ValueStatic and creates the
 * list. setData stores one page of entries and refreshes, and getView builds each row. On the
 * first page of a type 2 list in ActivityPlayer with a current song, AppData.currentInfoSong
 * becomes an extra first row, so getDataSize and getView both shift entries by one. Each row has
 * up to two action buttons whose click codes come from the button list and the entry's ctype; play
 * data set through setPlayData is attached to buttons whose action is 0.
 */
package rainbow.adapter;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.activity.BaseFragmentActivity;
import com.beans.InfoBase;
import com.telvonex.GifView;
import com.interfaces.InterfaceAnimationListener;
import com.interfaces.InterfaceData;
import com.interfaces.InterfaceFocusManager;
import com.interfaces.InterfaceWindow;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.solralin.ActivityPlayer;
import com.solralin.R;
import com.utils.UtilTextView;
import com.priletec.ValueStatic;
import com.view.ImageViewBase;
import com.view.TextViewMarquee;

import rainbow.core.AppData;
import rainbow.core.AppSkin;
import rainbow.db.DbMusicScUtil;
import rainbow.db.DbPayIDUtil;
import rainbow.listener.OnAnimationMusicLisener;
import rainbow.listener.OnClickItem;
import rainbow.listener.OnFocusListMusic;
import rainbow.util.UtilInfo;
import rainbow.util.UtilOnclick;
import rainbow.util.UtilPath;

/**
 * 音乐列表例表
 * 
 */
public class AdapterMusicList extends AdapterRainbow
{
    /**
     * Total number of pages; getView compares pageNum with it to decide whether the second
     * button's right neighbour is the next-page control.
     */
    int pageCount;
    
    /**
     * Handed to every row's OnClickItem listener.
     */
    InterfaceData mInterfaceData = null;
    
    /**
     * List kind: 2 allows the current-song row on the player screen, 4 shows the playing animation
     * on the first row, and 4 or 5 turn action 9 into action 5.
     */
    int type = 0;
    
    /**
     * A single focus listener shared by the buttons of every row.
     */
    OnFocusListMusic mOnFocusListMusic = null;
    
    /**
     * Entries of the current page, replaced by setData or by updateDataForSc.
     */
    InfoBase[] arrayInfo = null;
    
    /**
     * Options for corner badge images: cached in memory and on disk, decoded as RGB_565.
     */
    DisplayImageOptions mOptions;
    
    BaseFragmentActivity context;
    
    /**
     * Page index starting at 1; used for row numbers, play tags and focus neighbours.
     */
    int pageNum = 1;
    
    /**
     * Set by getDataSize when the current-song row is counted; getView reads it to decide whether
     * the first row shows the playing animation.
     */
    boolean isPlayer = false;
    
    // 0、1、2为各列宽度，3为字体大小
    int[] dataArray = new int[4];
    
    /**
     * After setStyle this holds window x, window y, list width and list height in pixels; getView
     * uses it to place each row's focus circle.
     */
    int[] listLocation = new int[4];
    
    /**
     * Row height in pixels, the style's h0 scaled by bsHeight.
     */
    int itemHeight = 0;
    
    /**
     * Pixel text size used for all three row texts.
     */
    int fontSize = 0;
    
    /**
     * Colour string parsed with Color.parseColor for each row text, so it must be a valid colour
     * such as "#ffffff".
     */
    String txtColor = "#ffffff";
    
    /**
     * Button codes from the style's comma-separated "button" value; a code "2" enables
     * updateDataForSc.
     */
    String[] buttonArray = null;
    
    /**
     * Ten design units scaled by bsWidth; the horizontal padding setNumTextSize allows on each
     * side.
     */
    int margin;
    
    /**
     * Put into the play tag of a row button; set through setPlayData.
     */
    String dataID = "";
    
    /**
     * Zero means no play tag is attached to any row button.
     */
    int playType = 0;
    
    /**
     * Only builds the shared focus listener and image options; style and data arrive later through
     * setStyle and setData.
     */
    public AdapterMusicList(BaseFragmentActivity mBaseActivityRainbow, InterfaceData mInterfaceData, InterfaceFocusManager mInterfaceFocusManager, int type)
    {
        super(mBaseActivityRainbow, mInterfaceFocusManager);
        this.context = mBaseActivityRainbow;
        this.mInterfaceData = mInterfaceData;
        this.type = type;
        mOnFocusListMusic = new OnFocusListMusic(mInterfaceFocusManager);
        mOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
    }
    
    @Override
    public void setData(InfoBase[] arrays, int pageNum, int pageCount)
    {
        // The page counters are stored before updateData so rows rebuilt during the refresh see
        // the new page number.
        this.arrayInfo = arrays;
        this.pageCount = pageCount;
        this.pageNum = pageNum;
        updateData();
    }
    
    @Override
    public void updateData()
    {
        super.updateData();
    }
    
    /**
     * 设置播放的数据
     * 
     * @param dataID 播放数据的id
     * @param playType 播放方式
     */
    public void setPlayData(String dataID, int playType)
    {
        // Only stored here; getView reads both values when it builds each row.
        this.dataID = dataID;
        this.playType = playType;
    }
    
    @Override
    public void setStyle(InterfaceWindow mInterfaceWindow, InfoBase infoStyle)
    {
        // Uses the style's own scaled x0 and y0 as the window location, e.g. x0 100 with bsWidth
        // 1.5 gives 150.
        setStyle(mInterfaceWindow, infoStyle, new int[] { (int) (infoStyle.getInt("x0") * ValueStatic.bsWidth), (int) (infoStyle.getInt("y0") * ValueStatic.bsHeight) });
    }
    
    @Override
    public void updateDataForSc()
    {
        // Does nothing until both the entries and the button codes are set.
        if (arrayInfo == null || buttonArray == null)
        {
            return;
        }
        // At the first code "2", the page entries are passed through DbMusicScUtil with code 103,
        // the returned array replaces them, and the list refreshes once.
        for (int i = 0; i < buttonArray.length; i++)
        {
            if (buttonArray[i].equals("2"))
            {
                arrayInfo = (InfoBase[]) DbMusicScUtil.controlDb(context, arrayInfo, 103);
                updateData();
                return;
            }
        }
    }
    
    @Override
    public void setStyle(InterfaceWindow mInterfaceWindow, InfoBase infoStyle, int[] windowLocation)
    {
        // Button codes are read first because getView and updateDataForSc depend on them.
        buttonArray = infoStyle.get("button").split(",");
        int pageSize = infoStyle.getInt("pagesize");
        // columnwidth needs at least four values; index 1 is skipped, so dataArray holds the
        // widths of columns 0, 2 and 3, used for number, title and singer. A missing or
        // non-numeric value throws.
        String[] columnWidths = infoStyle.get("columnwidth").split(",");
        dataArray[0] = (int) (Integer.parseInt(columnWidths[0]) * ValueStatic.bsWidth);
        dataArray[1] = (int) (Integer.parseInt(columnWidths[2]) * ValueStatic.bsWidth);
        dataArray[2] = (int) (Integer.parseInt(columnWidths[3]) * ValueStatic.bsWidth);
        
        dataArray[3] = (int) (infoStyle.getInt("fontsize") * ValueStatic.bsHeight);
        itemHeight = (int) (infoStyle.getInt("h0") * ValueStatic.bsHeight);
        // The shared font size is derived by UtilTextView from the row height and the scaled style
        // size.
        fontSize = UtilTextView.getFixTextSize(itemHeight, dataArray[3]);
        txtColor = infoStyle.get("fontcolor");
        
        listLocation[0] = (int) (infoStyle.getInt("x0") * ValueStatic.bsWidth);
        listLocation[1] = (int) (infoStyle.getInt("y0") * ValueStatic.bsHeight);
        listLocation[2] = (int) (UtilInfo.getWidthByColumn(infoStyle) * ValueStatic.bsWidth);
        // List height is row height times rows per page, e.g. h0 60, pagesize 8 and bsHeight 1.5
        // give 720.
        listLocation[3] = (int) (infoStyle.getInt("h0") * pageSize * ValueStatic.bsHeight);
        // initList gets the style position, width, height and rows per page; only afterwards are x
        // and y replaced by the window location, so focus circles are placed in window
        // coordinates.
        initList(mInterfaceWindow, new Integer[] { listLocation[0], listLocation[1], listLocation[2], listLocation[3], pageSize });
        listLocation[0] = windowLocation[0];
        listLocation[1] = windowLocation[1];
        
        margin = (int) (10 * ValueStatic.bsWidth);
    }
    
    @Override
    public int getDataSize()
    {
        // Adds one row for the current song only on page 1 of a type 2 list in ActivityPlayer with
        // a current song, e.g. 8 entries give 9 rows; that case also sets isPlayer.
        int size = 0;
        if ((type == 2 && context instanceof ActivityPlayer && AppData.currentInfoSong != null) && pageNum == 1)
        {
            size = 1;
            isPlayer = true;
        }
        if (arrayInfo != null)
        {
            size += arrayInfo.length;
        }
        return size;
    }
    
    /**
     * 设置数据的长和左边距
     */
    private void setItemSize(View view, int width, Integer margin)
    {
        // The view's layout params must be RelativeLayout params or the cast throws; a null margin
        // leaves the left margin unchanged.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        params.width = width;
        if (margin != null)
        {
            params.leftMargin = margin;
        }
        view.setLayoutParams(params);
        view.requestLayout();
    }
    
    @Override
    public int getFirstFocus()
    {
        // The first button of a row takes focus first.
        return R.id.img_tag1;
    }
    
    private void setNumTextSize(TextView tv, int width, int fontSize, String text)
    {
        // Keeps fontSize when the text is wider than the width plus both margins, otherwise uses a
        // size fitted to the width; unit 0 is TypedValue.COMPLEX_UNIT_PX, so both sizes are
        // pixels.
        float fontWidth = UtilTextView.messureTextWidth(fontSize, text);
        if (fontWidth > (margin * 2 + width))
        {
            tv.setTextSize(0, fontSize);
        }
        else
        {
            int txtSize = UtilTextView.getFixTextSizeByWidth(width, text, margin);
            tv.setTextSize(0, txtSize);
        }
    }
    
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        boolean isNull = false;
        // Only newly inflated rows get the position tag and background; rows at odd positions
        // (second, fourth, ...) use the first skin list colour.
        if (convertView == null)
        {
            isNull = true;
            convertView = LayoutInflater.from(context).inflate(R.layout.item_list_music, null);
            convertView.setTag(R.id.id_position_view, position);
            // 偶数显示背景
            if (position % 2 != 0)
            {
                convertView.setBackgroundColor(Color.parseColor((String) AppSkin.musicListColor[0]));
            }
        }
        
        InfoBase mInfoBase = null;
        // Same condition as getDataSize: the current song takes position 0 and page entries shift
        // by one, e.g. position 3 shows arrayInfo[2].
        if (type == 2 && (pageNum == 1) && context instanceof ActivityPlayer && AppData.currentInfoSong != null)
        {
            if (position == 0)
            {
                mInfoBase = AppData.currentInfoSong;
            }
            else
            {
                mInfoBase = arrayInfo[position - 1];
            }
        }
        else
        {
            mInfoBase = arrayInfo[position];
        }
        ImageViewBase viewFree = (ImageViewBase) convertView.findViewById(R.id.img_free);
        GifView mGifView = (GifView) convertView.findViewById(R.id.gif_player);
        View viewNum = convertView.findViewById(R.id.rela_num);
        TextView[] tvArray = new TextView[3];
        tvArray[1] = (TextViewMarquee) convertView.findViewById(R.id.txt_music);
        tvArray[0] = (TextView) convertView.findViewById(R.id.txt_number);
        tvArray[2] = (TextView) convertView.findViewById(R.id.txt_singer);
        View view1 = convertView.findViewById(R.id.img_tag0);
        ImageViewBase view2 = (ImageViewBase) convertView.findViewById(R.id.img_tag1);
        ImageViewBase view3 = (ImageViewBase) convertView.findViewById(R.id.img_tag2);
        // Window, circle and focus listener are set only on a new view; the circle spans the list
        // width and this row's height, widened by the border size on every side.
        if (isNull)
        {
            view2.setWindow(getInterfaceWindow());
            view2.setShowCircle();
            view2.setOnFocusChangeListener(mOnFocusListMusic);
            view3.setWindow(getInterfaceWindow());
            view3.setShowCircle();
            view3.setOnFocusChangeListener(mOnFocusListMusic);
            view2.setCirclePosition(new int[]
            { listLocation[0] - getInterfaceWindow().getCircleBorderSize(), listLocation[1] + (itemHeight * position) - getInterfaceWindow().getCircleBorderSize(), listLocation[2] + getInterfaceWindow().getCircleBorderSize() * 2, itemHeight + getInterfaceWindow().getCircleBorderSize() * 2 });
        }
        // Left neighbour of the first button: the supplied focus ID if any, else the previous-page
        // control when past page 1, else -1.
        if (mInterfaceFocusID != null)
        {
            view2.setNextFocusLeftId(mInterfaceFocusID.getLeftFocusID());
        }
        else
        {
            if (pageNum != 1)
            {
                view2.setNextFocusLeftId(R.id.list_music_up);
            }
            else
            {
                view2.setNextFocusLeftId(-1);
            }
        }
        // Overall number starting at 1, e.g. position 2 on page 3 with page size 8 gives 3 + 16 =
        // 19; numbers below 10 get a leading zero, so 5 shows as 05.
        int positionMusic = position + 1 + (pageNum - 1) * getPageSize();
        String txt = "";
        if (positionMusic < 10)
        {
            txt += "0";
        }
        txt += positionMusic;
        
        tvArray[0].setText(txt);
        String name = mInfoBase.get("cname");
        tvArray[1].setText(name);
        tvArray[2].setText(mInfoBase.get("csinger"));
        // Title (i 1): if wider than its column less 50 scaled units it is cut to that width and
        // its marquee gets the activity handler, else it wraps. Singer (i 2) takes its column
        // width, left margin number plus title width. Number (i 0) resizes its container to its
        // column less 38 units.
        for (int i = 0; i < tvArray.length; i++)
        {
            if (i == 1 && !TextUtils.isEmpty(name))
            {
                float musicWidth = UtilTextView.messureTextWidth(fontSize, name);
                if (musicWidth > (dataArray[i] - (50 * ValueStatic.bsWidth)))
                {
                    setItemSize(tvArray[i], (int) (dataArray[i] - (50 * ValueStatic.bsWidth)), null);
                    ((TextViewMarquee) tvArray[i]).setHandler(context.getHandler());
                }
                else
                {
                    setItemSize(tvArray[i], ViewGroup.LayoutParams.WRAP_CONTENT, null);
                }
            }
            else if (i == 2)
            {
                setItemSize(tvArray[i], dataArray[i], dataArray[0] + dataArray[1]);
            }
            
            else if (i == 0)
            {
                setItemSize(viewNum, (int) (dataArray[i] - (38 * ValueStatic.bsWidth)), null);
            }
            tvArray[i].setTextColor(Color.parseColor(txtColor));
            tvArray[i].setTextSize(0, fontSize);
        }
        
        // Button click codes for this entry's ctype, chosen from the style's button list.
        String[] onClick = UtilOnclick.getOnClick(buttonArray, mInfoBase.getInt("ctype"));
        // 如果是收费绑的话需要找到收费标志~~~~
        if (AppData.isPayVersion)
        {
            // The badge is tagged with the entry id.
            viewFree.setTag(R.id.id_check, mInfoBase.get("id"));
            String[] values = mInfoBase.get("showtag").split(",");
            
            // A badge is shown only when DbPayIDUtil returns a value for the id with code 100:
            // true shows a fixed arrow icon, false loads the corner image named by the first
            // showtag value, or hides the badge if that value is empty.
            Object isPay = DbPayIDUtil.controlDb(context, mInfoBase.get("id"), 100);
            if (isPay != null)
            {
                viewFree.setVisibility(View.VISIBLE);
                if (((Boolean) isPay))
                {
                    viewFree.setImageResource(R.mipmap.arrow_ff6);
                }
                else
                {
                    if (values == null || (values != null && values.length == 0) || TextUtils.isEmpty(values[0]))
                    {
                        viewFree.setVisibility(View.GONE);
                    }
                    else
                    {
                        ImageLoader.getInstance().displayImage(UtilPath.getCornerImg(values[0]), viewFree, mOptions);
                    }
                }
            }
            else
            {
                viewFree.setVisibility(View.GONE);
            }
        }
        else
        {
            viewFree.setVisibility(View.GONE);
        }
        
        // -1 means the button has no action; action2 stays -1 for single-button rows.
        int action1 = -1;
        int action2 = -1;
        // Buttons appear only when the first click code is non-empty.
        if (onClick != null && onClick.length > 0 && !TextUtils.isEmpty(onClick[0]))
        {
            action1 = UtilOnclick.getMusicAction(context, Integer.parseInt(onClick[0]));
            // 为了区分发现的收藏和已经收藏的收藏~~~~
            boolean isSc = false;
            if (!TextUtils.isEmpty(mInfoBase.get("sctag")) && mInfoBase.get("sctag").equals("1"))
            {
                isSc = true;
            }
            // For an entry with sctag "1", action 1 becomes action 2 and its click code becomes
            // "7"; the second button gets the same change below.
            if (action1 == 1 && isSc)
            {
                action1 = 2;
                onClick[0] = "7";
            }
            action1 = initAction(action1);
            view2.setVisibility(View.VISIBLE);
            // The listener keeps this entry and the possibly rewritten click code.
            view2.setOnClickListener(new OnClickItem(mInterfaceData, this, mInfoBase, onClick[0], type));
            if (!view2.isFocused())
            {
                // An unfocused button stays transparent.
                view2.setAlpha(0f);
            }
            ImageViewBase[] array = null;
            // A second code gives a second button with the same focus circle as the first.
            if (onClick.length > 1)
            {
                view3.setCirclePosition(new int[]
                { listLocation[0] - getInterfaceWindow().getCircleBorderSize(), listLocation[1] + (itemHeight * position) - getInterfaceWindow().getCircleBorderSize(), listLocation[2] + getInterfaceWindow().getCircleBorderSize() * 2, itemHeight + getInterfaceWindow().getCircleBorderSize() * 2 });
                
                action2 = UtilOnclick.getMusicAction(context, Integer.parseInt(onClick[1]));
                if (action2 == 1 && isSc)
                {
                    action2 = 2;
                    onClick[1] = "7";
                }
                action2 = initAction(action2);
                array = new ImageViewBase[] { view2, view3 };
                view3.setVisibility(View.VISIBLE);
                view3.setOnClickListener(new OnClickItem(mInterfaceData, this, mInfoBase, onClick[1], type));
                if (action2 == 0)
                {
                    if (playType != 0)
                    {
                        // Tag format is playType, dataID, entry index across pages, position plus
                        // 100, e.g. playType 1, dataID "a", page 2, page size 8, position 3 give
                        // "1,a,11,103".
                        view3.setTag(R.id.tag_muisc_list_data, (playType + "," + dataID + "," + (((pageNum - 1) * getPageSize()) + position) + "," + (position + 100)));
                    }
                }
            }
            else
            {
                array = new ImageViewBase[] { view2 };
                view3.setVisibility(View.GONE);
            }
            // Both buttons of the row share one animation listener.
            OnAnimationMusicLisener mOnAnimationMusicLisener = new OnAnimationMusicLisener(array);
            for (int i = 0; i < array.length; i++)
            {
                array[i].setInterfaceAnimationListener(new InterfaceAnimationListener[] { mOnAnimationMusicLisener });
            }
            if (action1 == 0)
            {
                if (playType != 0)
                {
                    view2.setTag(R.id.tag_muisc_list_data, (playType + "," + dataID + "," + (((pageNum - 1) * getPageSize()) + position) + "," + (position + 100)));
                }
            }
        }
        else
        {
            view2.setVisibility(View.GONE);
            view3.setVisibility(View.GONE);
        }
        // The second button leads right to the next-page control only while later pages exist.
        if (pageNum < pageCount)
        {
            view3.setNextFocusRightId(R.id.list_music_next);
        }
        else
        {
            view3.setNextFocusRightId(-1);
        }
        
        // Both buttons are visible only while one of them has focus.
        if (!(view3.isFocused()) && !(view2.isFocused()))
        {
            view2.setAlpha(0f);
            view3.setAlpha(0f);
        }
        else
        {
            view2.setAlpha(1f);
            view3.setAlpha(1f);
        }
        // 设置动画~~~~~~~~
        // 播放的动画只需要在第一页才会出现
        if (((type == 2 && isPlayer) || type == 4) && (pageNum == 1) && position == 0)
        {
            // The gif is resized unless both scale factors are 1.5, e.g. at 1.0 it becomes 24 by
            // 24 pixels.
            if (ValueStatic.bsWidth != 1.5f || ValueStatic.bsHeight != 1.5f)
            {
                mGifView.setGifSize((int) (24 * ValueStatic.bsWidth), (int) (24 * ValueStatic.bsHeight));
            }
            mGifView.setGifImage(AppSkin.musicListInfo[8]);
            // 为了播放的gifview一直播放~~~~
            mGifView.setVisibility(View.VISIBLE);
            mGifView.initHandler();
            view2.setFocusable(false);
            view2.setFocusableInTouchMode(false);
            view3.setFocusable(false);
            view3.setFocusableInTouchMode(false);
            view2.setAlpha(0f);
            view3.setAlpha(0f);
        }
        else
        {
            mGifView.setVisibility(View.GONE);
            view2.setFocusable(true);
            view2.setFocusableInTouchMode(true);
            // 双按钮可以对焦~~~
            view3.setFocusable(true);
            view3.setFocusableInTouchMode(true);
        }
        
        boolean isUpdate = false;
        if (action2 == -1)
        {
            // UtilInfo.isUpdate compares the entry and actions with the view to decide whether
            // icons are redrawn.
            isUpdate = UtilInfo.isUpdate(mInfoBase, convertView, action1);
        }
        else
        {
            isUpdate = UtilInfo.isUpdate(mInfoBase, convertView, action1, action2);
        }
        if (isUpdate)
        {
            // Entries of ctype 3 get musicTag[4], all others musicTag[3].
            if (mInfoBase.getInt("ctype") == 3)
            {
                getInterfaceWindow().setBitmap(view1, AppSkin.musicTag[4]);
            }
            else
            {
                getInterfaceWindow().setBitmap(view1, AppSkin.musicTag[3]);
            }
            if (action2 != -1)
            {
                getInterfaceWindow().setBitmap(view3, UtilPath.getMusicActionPath(action2));
            }
            getInterfaceWindow().setBitmap(view2, UtilPath.getMusicActionPath(action1));
        }
        // Places the row at y = itemHeight * position across the full list width, e.g. position 3
        // with height 60 sits at 180.
        setItemParams(convertView, new int[]
        { listLocation[2], itemHeight, 0, itemHeight * position });
        return convertView;
    }
    
    @Override
    public int getPositionFocus()
    {
        // Reads the position_list tag from the parent of the focused view; -1 when nothing is
        // focused or untagged.
        View view = getParentView().findFocus();
        if (view != null && view.getParent() != null)
        {
            Object object = ((View) view.getParent()).getTag(R.id.position_list);
            if (object != null)
            {
                return (Integer) object;
            }
        }
        return -1;
    }
    
    @Override
    public int getFontSize()
    {
        return fontSize;
    }
    
    @Override
    public int getPageNum()
    {
        return pageNum;
    }
    
    /**
     * 类型为4或5时，把动作9换成动作5
     * 
     * @param action
     * @return
     */
    private int initAction(int action)
    {
        // E.g. action 9 becomes 5 for type 5, while type 2 keeps 9.
        if (action == 9 && (type == 4 || type == 5))
        {
            return 5;
        }
        return action;
    }
    
    @Override
    public void setFocusByTag(int position)
    {
        // Focuses the first button of the tagged row only if that row is on screen.
        View view = findViewByTag(position);
        if (view != null && view.isShown())
        {
            view.findViewById(R.id.img_tag1).requestFocus();
        }
    }
    
    @Override
    public void setPageNum(int num)
    {
        this.pageNum = num;
    }
    
    @Override
    public String getTextColor()
    {
        return txtColor;
    }
    
    @Override
    public int getDataHeight()
    {
        // Full page height, e.g. row height 60 with page size 8 gives 480.
        return itemHeight * getPageSize();
    }
    
    @Override
    public int getTopMargin()
    {
        // The parent view's layout params must be MarginLayoutParams or the cast throws.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) getParentView().getLayoutParams();
        return params.topMargin;
    }
    
    @Override
    public int getItemHeight()
    {
        return itemHeight;
    }
}
