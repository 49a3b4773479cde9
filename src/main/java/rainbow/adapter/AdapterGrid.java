/*
 * Shows one page of InfoBase records as a grid of item views at fixed pixel positions, with focus
 * moved by key navigation. setStyle must run before getView, because it reads the row and column
 * counts, item size, margin, font and button codes from a style record and scales them by the
 * ValueStatic screen factors. It then passes the list bounds to initList. setData supplies the
 * page's records and page counters and refreshes through updateData. getView fills each cell with
 * text, up to two action buttons and images, and attaches click listeners; the focus queries read
 * the position tag of the focused view using the same columnSize.
 */
package rainbow.adapter;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.activity.BaseFragmentActivity;
import com.beans.InfoBase;
import com.interfaces.InterfaceData;
import com.interfaces.InterfaceFocusManager;
import com.interfaces.InterfaceWindow;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.solralin.R;
import com.utils.UtilTextView;
import com.priletec.ValueStatic;
import com.view.ImageViewBase;
import com.view.RelativeLayoutBase;
import com.view.TextViewBase;
import com.view.TextViewMarquee;

import rainbow.core.AppData;
import rainbow.core.AppSkin;
import rainbow.db.DbMusicScUtil;
import rainbow.listener.OnClickItem;
import rainbow.listener.OnClickSinger;
import rainbow.listener.OnFocusGrid;
import rainbow.listener.OnFocusGridItem;
import rainbow.ui.ViewGridItem;
import rainbow.util.UtilOnclick;
import rainbow.util.UtilPath;

public class AdapterGrid extends AdapterRainbow {
    /**
     * Total page count from setData; getView compares it with pageNum to decide whether the last
     * column links focus to the next-page view.
     */
    int pageCount;
    /**
     * Pixel gap between neighbouring cells, both across and down, scaled from the style's margin
     * by ValueStatic.bsWidth.
     */
    int margin;
    int rowSize;
    BaseFragmentActivity mBaseActivityRainbow = null;
    InterfaceData mInterfaceData;
    DisplayImageOptions mOptions;
    InfoBase[] arrayInfo = null;
    int pageNum = 1;
    /**
     * Stored on a singer cell's view tag in getView when it is not null.
     */
    Object titleIcon = null;
    /**
     * Set to true by getView as soon as any "m_singer" record is bound, and it stays on for later
     * cells until setShowSongName(false) is called.
     */
    boolean isShowSongName = false;
    int singerCtype = 0;
    /**
     * Entries 0 and 1 hold the grid origin used to place cells, entry 2 the total grid width and
     * entry 3 the total grid height.
     */
    int[] listLocation = new int[4];
    int itemHeight = 0;
    int itemWidth = 0;
    int columnSize = 0;
    int fontSize = 10;
    String[] buttonArray = null;
    String color = "#ffffff";

    public AdapterGrid(BaseFragmentActivity mBaseActivityRainbow, InterfaceData mInterfaceData,
            InterfaceFocusManager mInterfaceFocusManager) {
        super(mBaseActivityRainbow, mInterfaceFocusManager);
        this.mBaseActivityRainbow = mBaseActivityRainbow;
        this.mInterfaceData = mInterfaceData;
        mOnFocusGridItem = new OnFocusGridItem(mInterfaceFocusManager);
        // Images are cached in memory and on disk and decoded as RGB_565, which takes 2 bytes per
        // pixel instead of the 4 of ARGB_8888.
        mOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    OnFocusGridItem mOnFocusGridItem = null;

    public void setShowSongName(boolean isShow) {
        isShowSongName = isShow;
    }

    @Override
    public void setData(InfoBase[] aInfo, int aPageNum, int aPageCount) {
        // Only stores the page values; updateData then rebuilds the views from the new array.
        arrayInfo = aInfo;
        pageNum = aPageNum;
        pageCount = aPageCount;
        updateData();
    }

    public void setTitleIcon(Object tag) {
        titleIcon = tag;
    }

    @Override
    public void updateData() {
        super.updateData();
    }

    @Override
    public void setStyle(InterfaceWindow aInterfaceWindow, InfoBase lstyle) {
        int[] windowLocation = new int[] {
                (int) (lstyle.getInt("x0") * ValueStatic.bsWidth),
                (int) (lstyle.getInt("y0") * ValueStatic.bsHeight)
        };
        setStyle(aInterfaceWindow, lstyle, windowLocation);
    }

    public void setStyle(InterfaceWindow aInterfaceWindow, InfoBase lstyle, int aSinger) {
        int[] windowLocation = new int[] {
                (int) (lstyle.getInt("x0") * ValueStatic.bsWidth),
                (int) (lstyle.getInt("y0") * ValueStatic.bsHeight)
        };
        setStyle(aInterfaceWindow, lstyle, windowLocation, aSinger);

    }

    @Override
    public void setStyle(InterfaceWindow aInterfaceWindow, InfoBase lstyle, int[] windowLocation) {
        setStyle(aInterfaceWindow, lstyle, windowLocation, 0);
    }

    /**
     * Reads all layout values from the style record. The grid size is derived from them; for
     * example, 4 columns of 200 px with a 10 px margin give a width of 10*3+200*4 = 830 px.
     */
    public void setStyle(InterfaceWindow aInterfaceWindow, InfoBase lstyle, int[] windowLocation,
            int aSinger) {
        singerCtype = aSinger;
        // The comma-separated button codes are later turned into per-item click codes by
        // UtilOnclick.getOnClick.
        buttonArray = lstyle.get("button").split(",");
        rowSize = lstyle.getInt("v_size");
        columnSize = lstyle.getInt("h_size");
        color = lstyle.get("fontcolor");
        fontSize = lstyle.getInt("fontsize");
        // Cells per page, given to initList as its fifth value.
        int pageSize = rowSize * columnSize;
        margin = (int) (lstyle.getInt("margin") * ValueStatic.bsWidth);
        itemHeight = (int) (lstyle.getInt("h0") * ValueStatic.bsHeight);
        itemWidth = (int) (lstyle.getInt("w0") * ValueStatic.bsWidth);
        listLocation[0] = (int) (lstyle.getInt("x0") * ValueStatic.bsWidth);
        listLocation[1] = (int) (lstyle.getInt("y0") * ValueStatic.bsHeight);
        listLocation[2] = margin * (columnSize - 1) + itemWidth * columnSize;
        listLocation[3] = itemHeight * rowSize + (rowSize - 1) * margin;
        initList(
                aInterfaceWindow,
                new Integer[] {
                        listLocation[0], listLocation[1], listLocation[2], listLocation[3],
                        pageSize
                });
        // Replaces the style's fontsize with a size fitted to a box 44 units high scaled by
        // bsHeight, so the later text sizing in getView uses this value.
        fontSize = UtilTextView.getFixTextSize((int) (44 * ValueStatic.bsHeight), 10 * ValueStatic.bsHeight);
        // Runs after initList has taken the style-derived bounds; from here getView positions the
        // focus circles relative to the caller's window location.
        listLocation[0] = windowLocation[0];
        listLocation[1] = windowLocation[1];
    }

    @Override
    public void updateDataForSc() {
        // Does nothing until both setData and setStyle have run.
        if (arrayInfo == null || buttonArray == null) {
            return;
        }
        // Reloads the records through DbMusicScUtil with operation 103 when any button code equals
        // "2"; the break means the database is queried and the view refreshed only once.
        for (int i = 0; i < buttonArray.length; i++) {
            if (buttonArray[i].equals("2")) {
                InfoBase[] arrayInfoTemp = (InfoBase[]) DbMusicScUtil.controlDb(mBaseActivityRainbow, arrayInfo, 103);
                arrayInfo = arrayInfoTemp;
                updateData();
                break;
            }
        }
    }

    @Override
    public int getFirstFocus() {
        // Returns the id of the view tagged 0, or -1 when no such view exists, for example on an
        // empty page.
        View mView = findViewByTag(0);
        if (mView != null) {
            return mView.getId();
        }
        return -1;
    }

    @Override
    public int getDataSize() {
        return arrayInfo != null ? arrayInfo.length : 0;
    }

    /**
     * A null leftMargin leaves the existing margin as it is; only the width always changes.
     */
    private void setItemSize(View v, int w, Integer leftMargin) {
        RelativeLayout.LayoutParams ep = (RelativeLayout.LayoutParams) v.getLayoutParams();
        ep.width = w;
        if (leftMargin != null) {
            ep.leftMargin = leftMargin;
        }
        v.setLayoutParams(ep);
    }

    /**
     * Keeps pSize when the text measured at that size is wider than the cell plus two margins;
     * otherwise uses a size fitted to pWidth by UtilTextView.
     */
    private void setNumTextSize(TextView v, int pWidth, int pSize, String _text) {
        float textWidth = UtilTextView.messureTextWidth(pSize, _text);
        if (textWidth > margin * 2 + pWidth) {
            v.setTextSize(TypedValue.COMPLEX_UNIT_PX, pSize);
        } else {
            int mFontSize = UtilTextView.getFixTextSizeByWidth(pWidth, _text, margin);
            v.setTextSize(TypedValue.COMPLEX_UNIT_PX, mFontSize);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Column is position % columnSize and row is position / columnSize; with 4 columns, a 10
        // px margin and 200 px items, position 5 gets x = 1*210 + listLocation[0].
        int x = position % columnSize * (margin + itemWidth) + listLocation[0];
        int y = position / columnSize * (margin + itemHeight) + listLocation[1];
        int position_circle[] = null;
        boolean isNULL = false;
        // The circle position, focus listeners and default image are set only when a view is
        // inflated; a reused convertView keeps the values it got when it was created.
        if (convertView == null) {
            position_circle = new int[4];
            // The circle frame extends by the window's border size on every side, so it is
            // 2*border larger than the item in each direction.
            position_circle[0] = x - getInterfaceWindow().getCircleBorderSize();
            position_circle[1] = y - getInterfaceWindow().getCircleBorderSize();
            position_circle[2] = itemWidth + getInterfaceWindow().getCircleBorderSize() * 2;
            position_circle[3] = itemHeight + getInterfaceWindow().getCircleBorderSize() * 2;
            isNULL = true;
            convertView = mBaseActivityRainbow.getLayoutInflater().inflate(R.layout.item_grid, null);
            convertView.setOnFocusChangeListener(new OnFocusGrid());
            ((ViewGridItem) convertView).setCirclePosition(position_circle);
            ((RelativeLayoutBase) convertView).setShowCircle();
            ((RelativeLayoutBase) convertView).setWindow(getInterfaceWindow());
            View viewDefault = convertView.findViewById(R.id.img_default);
            getInterfaceWindow().setBitmap(viewDefault, AppSkin.defaultPath[0]);
        }

        ImageViewBase viewTag = (ImageViewBase) convertView.findViewById(R.id.img_free);
        View relativeLayoutInfo = convertView.findViewById(R.id.relative_bottom_info);
        View relaBg = convertView.findViewById(R.id.rela_bg);
        TextViewBase txt[] = new TextViewBase[3];
        txt[0] = (TextViewMarquee) convertView.findViewById(R.id.txt_music);
        txt[1] = (TextViewBase) convertView.findViewById(R.id.txt_tag1);
        txt[2] = (TextViewBase) convertView.findViewById(R.id.txt_tag2);
        ImageViewBase img1 = (ImageViewBase) convertView.findViewById(R.id.img_tag1);
        ImageViewBase img2 = (ImageViewBase) convertView.findViewById(R.id.img_tag2);
        ((TextViewMarquee) txt[0]).setHandler(mBaseActivityRainbow.getHandler());
        ImageViewBase mImageView = (ImageViewBase) convertView.findViewById(R.id.img_content);
        int ctype = arrayInfo[position].getInt("ctype");
        // Produces the click codes for this record's ctype from the style's button list; the
        // action-button branch below needs at least two codes.
        String[] onClick = UtilOnclick.getOnClick(buttonArray, ctype);
        // Only ctype values 1 to 3 get title text and the action buttons; every other ctype is
        // marked with tag_txt 0.
        if (ctype > 0 && ctype < 4) {
            String musicName = arrayInfo[position].get("cname");
            String musicSinge = arrayInfo[position].get("csinger");
            StringBuffer sb = new StringBuffer();
            sb.append(musicName);
            if (!TextUtils.isEmpty(musicSinge)) {
                sb.append(" - " + musicSinge);
            }
            txt[0].setText(sb.toString());
            if (onClick != null && onClick.length > 0 && !TextUtils.isEmpty(onClick[0])) {
                if (onClick.length > 1) {
                    int action1 = UtilOnclick.getMusicAction(mBaseActivityRainbow,
                            Integer.parseInt(onClick[0]));
                    // When the record's "sctag" is "1", action 1 is shown as action 2, and the
                    // stored click code becomes "7" so that the listener and the joined code
                    // string below use it.
                    if (action1 == 1) {
                        boolean isShow = !TextUtils.isEmpty(arrayInfo[position]
                                .get("sctag"))
                                && arrayInfo[position].get("sctag").equals("1");
                        if (isShow) {
                            action1 = 2;
                            onClick[0] = "7";
                        }
                    }
                    getInterfaceWindow().setBitmap(img1,
                            UtilPath.getMusicActionPath(action1));
                    txt[1].setText(UtilPath.getMusicActionString(action1));
                    img1.setOnClickListener(new OnClickItem(mInterfaceData, this, arrayInfo[position], onClick[0]));
                    // Focus listeners and circle settings for the buttons and tag texts are
                    // attached once, only on a newly inflated view.
                    if (isNULL) {
                        img1.setOnFocusChangeListener(mOnFocusGridItem);
                        img2.setOnFocusChangeListener(mOnFocusGridItem);
                        txt[1].setWindow(getInterfaceWindow());
                        txt[1].setShowCircle();
                        txt[1].setCirclePosition(position_circle);
                        txt[2].setCirclePosition(position_circle);
                        txt[2].setWindow(getInterfaceWindow());
                        txt[2].setShowCircle();
                    }
                    int action2 = UtilOnclick.getMusicAction(mBaseActivityRainbow,
                            Integer.parseInt(onClick[1]));
                    if (action2 == 1) {
                        boolean isShow = !TextUtils.isEmpty(arrayInfo[position]
                                .get("sctag"))
                                && arrayInfo[position].get("sctag").equals("1");
                        if (isShow) {
                            action2 = 2;
                            onClick[1] = "7";
                        }
                    }
                    img2.setOnClickListener(new OnClickItem(mInterfaceData, this, arrayInfo[position], onClick[1]));
                    txt[2].setText(UtilPath.getMusicActionString(action2));
                    getInterfaceWindow().setBitmap(img2,
                            UtilPath.getMusicActionPath(action2));
                }
                // Applies the fitted font size to the title and both tag texts whenever click
                // codes exist, including when only one code is present.
                for (int i = 0; i < txt.length; i++) {
                    txt[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
                }
            }
        } else {
            convertView.setTag(R.id.tag_txt, 0);
        }
        // 加载内容图片
        mImageView.setInterfaceImageView(null);
        getInterfaceWindow().setNullBitmap(mImageView);
        relaBg.setVisibility(View.VISIBLE);
        mImageView.setInterfaceImageView((RelativeLayoutBase) convertView);
        getInterfaceWindow().setBitmap(mImageView,
                UtilPath.getImgPath(arrayInfo[position]));
        // Joins the possibly rewritten click codes with commas, for example "1,7", for the click
        // listener of the whole cell.
        StringBuffer sb = new StringBuffer();
        if (onClick != null) {
            for (int i = 0; i < onClick.length; i++) {
                if (i == 0) {
                    sb.append(onClick[i]);
                } else {
                    sb.append("," + onClick[i]);
                }
            }
        }
        // Singer records get an OnClickSinger that carries singerCtype; every other record gets an
        // OnClickItem with the joined code string.
        if (arrayInfo[position].mName.equals("m_singer")) {
            setShowSongName(true);
            relativeLayoutInfo.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(arrayInfo[position].get("cname"))) {
                convertView.setTag(R.id.tag_txt, 1);
                txt[0].setText(arrayInfo[position].get("cname"));
            }
            if (titleIcon != null) {
                convertView.setTag(R.id.id_title_icon, titleIcon);
            }
            convertView.setOnClickListener(new OnClickSinger(arrayInfo[position], singerCtype));
        } else {
            // The corner badge is shown only for "m_song" records whose "free" is 0 while
            // AppData.isPayVersion is set; the first entry of "showtag" chooses the image, and the
            // record id is kept on the badge view.
            if (arrayInfo[position] != null && arrayInfo[position].mName.equals("m_song")
                    && arrayInfo[position].getInt("free") == 0
                    && AppData.isPayVersion) {
                viewTag.setTag(R.id.id_check, arrayInfo[position].get("id"));
                String[] arrayPath = arrayInfo[position].get("showtag").split(",");
                if (arrayPath != null && arrayPath.length > 0 && !TextUtils.isEmpty(arrayPath[0])) {
                    ImageLoader.getInstance().displayImage(UtilPath.getCornerImg(arrayPath[0]), viewTag,
                            mOptions);
                }
                viewTag.setVisibility(View.VISIBLE);
            } else {
                viewTag.setVisibility(View.GONE);
            }
            if (isShowSongName) {
                img1.setTag(R.id.tag_bottom_txt, 1);
                img2.setTag(R.id.tag_bottom_txt, 1);
                relativeLayoutInfo.setVisibility(View.VISIBLE);
                txt[0].setText(arrayInfo[position].get("cname") + "-"
                        + arrayInfo[position].get("csinger"));
            }
            convertView.setOnClickListener(new OnClickItem(null, this, arrayInfo[position],
                    sb.toString()));
        }
        // A cell in the last column links focus to the next-page view only when more pages follow;
        // with 4 columns, positions 3 and 7 are such cells. Any other cell resets its link to -1,
        // so a reused view drops an old link.
        if ((position + 1) % columnSize == 0 && pageNum < pageCount) {
            convertView.setNextFocusRightId(R.id.list_music_next);
        } else {
            convertView.setNextFocusRightId(-1);
        }
        // A cell in the first column links left focus to the previous-page view unless this is
        // page 1.
        if (position % columnSize == 0 && pageNum != 1) {
            convertView.setNextFocusLeftId(R.id.list_music_up);
        } else {
            convertView.setNextFocusLeftId(-1);

        }
        // The offsets here leave out listLocation's origin, so they are relative to the grid,
        // while x and y above include it.
        setItemParams(
                convertView,
                new int[] {
                        itemWidth, itemHeight, position % columnSize * (margin + itemWidth),
                        position / columnSize * (margin + itemHeight)
                });

        // A non-empty "cdesc" replaces any title set earlier and applies the style's font color;
        // with no description, the info bar is hidden unless song names are being shown.
        if (!TextUtils.isEmpty(arrayInfo[position].get("cdesc"))) {
            txt[0].setText(arrayInfo[position].get("cdesc"));
            txt[0].setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
            if (!TextUtils.isEmpty(color)) {
                txt[0].setTextColor(Color.parseColor(color));
            }
            relativeLayoutInfo.setVisibility(View.VISIBLE);
        } else if (!isShowSongName) {
            relativeLayoutInfo.setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override
    public void setFocusByTag(int tag) {
        // Focus goes to the inner rela_grid view of the cell, and only when that cell is currently
        // shown.
        View mView = findViewByTag(tag);
        if (mView != null && mView.isShown()) {
            View focusView = mView.findViewById(R.id.rela_grid);
            focusView.requestFocus();
        }
    }

    @Override
    public int getFontSize() {
        return fontSize;
    }

    @Override
    public int getPageNum() {
        return pageNum;
    }

    @Override
    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;

    }

    @Override
    public String getTextColor() {
        return null;
    }

    @Override
    public int getPositionFocus() {
        // Returns -1 when nothing in the parent view has focus or the focused view has no
        // position_list tag.
        int position = -1;
        View viewFocus = getParentView().findFocus();
        if (viewFocus != null && viewFocus.getParent() != null) {
            Object lPosition = viewFocus.getTag(R.id.position_list);
            if (lPosition != null) {
                position = (Integer) lPosition;
            }
        }
        return position;
    }

    public boolean isLastRow() {
        // Rows are counted from 1: with 4 columns, position 5 gives ceil(6/4) = 2, and 7 records
        // give a last row of ceil(7/4) = 2, so the result is true. With no focus the position is
        // -1, which gives row 0.
        int curRow = (int) Math.ceil((getPositionFocus() + 1f) / columnSize);
        int maxRow = (int) Math.ceil(getDataSize() / (float) columnSize);
        return curRow == maxRow;

    }

    public boolean isFirstRow() {
        int curRow = (int) Math.ceil((getPositionFocus() + 1f) / columnSize);
        return curRow == 1;
    }

    @Override
    public int getItemHeight() {
        return itemHeight;
    }

    @Override
    public int getDataHeight() {
        // Total grid height worked out in setStyle: item height times rows plus the margins
        // between the rows.
        return listLocation[3];
    }

    @Override
    public int getTopMargin() {
        // Expects the parent's layout params to be MarginLayoutParams; the cast throws
        // ClassCastException if they are not.
        ViewGroup.MarginLayoutParams mp = (ViewGroup.MarginLayoutParams) getParentView().getLayoutParams();
        return mp.topMargin;
    }

    public int getColumnSize() {
        return columnSize;
    }
}
