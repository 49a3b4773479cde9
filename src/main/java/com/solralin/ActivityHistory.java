/*
 * Shows the music play history one page at a time, using three ListTv lists as a ring of pages.
 * One list is tagged as the current page, the one after it in the ring previews the next page at
 * the bottom, and the one before it is hidden. onResume starts a background fetch whose result
 * reaches setJC, then mHandler, then setAdapter on the handler's thread. Paging through toNextPage
 * and toUpPage, and single deletes, query DbMusicHistoryUtil directly and call setAdapter at once.
 * Page changes run a one-second AnimatorSet, and onAnimationEnd settles the lists. The
 * animation-finish flag is the lock that stops a second page change while one is running.
 */
package com.solralin;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.beans.InfoBase;
import com.interfaces.InterfaceAnimation;
import com.utils.JC;
import com.utils.UtilShowToast;
import com.utils.UtilTextView;
import com.priletec.ValueStatic;
import com.view.ListFrameTv;
import com.view.ListTv;

import java.util.ArrayList;
import java.util.HashMap;

import rainbow.adapter.AdapterHistory;
import rainbow.adapter.AdapterHistoryMusicDate;
import rainbow.animation.AnimationHistoryMusic1;
import rainbow.animation.AnimationHistoryMusic2;
import rainbow.animation.AnimationHistoryMusic3;
import rainbow.core.AppSkin;
import rainbow.db.DbMusicHistoryUtil;
import rainbow.interfaces.InterfaceHistoryMusic;
import rainbow.thread.ThreadDelAllHistory;
import rainbow.thread.ThreadGetHistory;
import rainbow.ui.ViewHistoryMusicLine;
import rainbow.util.UtilFoward;
import rainbow.util.UtilHistory;
import rainbow.util.UtilHttpResponse;
import rainbow.util.UtilLog;
import rainbow.util.UtilThread;
import rainbow.util.UtilTitle;

public class ActivityHistory extends BaseActivityRainbow implements InterfaceAnimation, InterfaceHistoryMusic, Animator.AnimatorListener {

    /**
     * One adapter per list in arrayList, matched by index. setAdapter and the paging methods
     * always use the same ring index for both arrays.
     */
    AdapterHistory[] adapterArray = new AdapterHistory[3];
    AdapterHistoryMusicDate mAdapterHistoryMusicDate = null;
    ListTv[] arrayList = new ListTv[3];
    ListFrameTv listDate = null;
    Button btClear = null;
    /**
     * Maps a 1-based page number to the number of songs shown on that page. toUpPage uses it to
     * work out how far back the previous page starts.
     */
    HashMap<Integer, Integer> mapPageSize = new HashMap<Integer, Integer>();
    /**
     * from is the offset of the first song on the current page. end is from plus the rows placed
     * by the last setAdapter. Paging derives the next and previous offsets from these two values.
     */
    int from = 0;
    int end = 0;
    int total = 0;
    /**
     * Number of rows requested per page. Row positions run from 0 to rowSize - 1, the last element
     * of each position array.
     */
    int rowSize = 12;
    /**
     * Sizes below are in design pixels. onCreate rescales them once by ValueStatic.bsWidth or
     * bsHeight.
     */
    int itemHeight = 47;
    int listWidth = 743;
    int listX = 410;
    int paddingTop = 47;
    int startY = 0;
    /**
     * Layouts passed to refreshGroupLocation. initPosition places the current page at startY.
     * bottom1Position and bottom2Position place the next-page list lower down: bottom1 when it is
     * empty, bottom2 when it previews one song.
     */
    Integer[] initPosition = null;
    Integer[] bottom1Position = null;
    Integer[] bottom2Position = null;
    JC musicJC;
    JC delJC;
    boolean isFirstSetFocus = true;
    AnimationHistoryMusic1 mAnimationHistoryMusic1 = null;
    AnimationHistoryMusic2 mAnimationHistoryMusic2 = null;
    AnimationHistoryMusic2 mAnimationHistoryMusic3 = null;
    AnimationHistoryMusic2 mAnimationHistoryMusic4 = null;
    AnimationHistoryMusic3 mAnimationHistoryMusic5 = null;
    /**
     * True when the last fetch returned more songs than the current page adapter holds, so a next
     * page exists. toNextPage does nothing while it is false.
     */
    boolean isHaveEnd = false;
    ViewHistoryMusicLine mImageViewHistoryMusicLine = null;
    /**
     * 1-based page number. toNextPage and toUpPage change it before setAdapter records the page
     * size under it.
     */
    int currentPage = 1;
    public static Integer[] heightList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViewAuto(R.layout.activity_history);
        mImageViewHistoryMusicLine = (ViewHistoryMusicLine) findViewById(R.id.img_music_line);
        btClear = (Button) findViewById(R.id.bt_clear);
        int fontSize = UtilTextView.getFixTextSize(
                (int) (38f * ValueStatic.bsHeight),
                6f * ValueStatic.bsHeight);
        btClear.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
        setBitmap(btClear, new Object[] {
                AppSkin.activityHistoryMusic[1], AppSkin.activityHistoryMusic[2]
        });
        mAnimationHistoryMusic1 = new AnimationHistoryMusic1();
        mAnimationHistoryMusic2 = new AnimationHistoryMusic2();
        mAnimationHistoryMusic3 = new AnimationHistoryMusic2();
        mAnimationHistoryMusic4 = new AnimationHistoryMusic2();
        mAnimationHistoryMusic5 = new AnimationHistoryMusic3();
        startY = (int) (179f * ValueStatic.bsHeight);
        btClear.setOnClickListener(this);
        // The design sizes must be scaled before the position arrays below are built, because
        // those arrays read listWidth.
        listWidth = (int) (listWidth * ValueStatic.bsWidth);
        itemHeight = (int) (itemHeight * ValueStatic.bsHeight);
        paddingTop = (int) (paddingTop * ValueStatic.bsHeight);
        listX = (int) (listX * ValueStatic.bsWidth);
        initPosition = new Integer[] {
                (int) (366f * ValueStatic.bsWidth), startY, listWidth, (int) (517f * ValueStatic.bsHeight), rowSize - 1
        };
        bottom1Position = new Integer[] {
                (int) (366f * ValueStatic.bsWidth), (int) (743f * ValueStatic.bsHeight), listWidth, (int) (517f * ValueStatic.bsHeight), rowSize - 1
        };
        bottom2Position = new Integer[] {
                (int) (366f * ValueStatic.bsWidth), (int) (696f * ValueStatic.bsHeight), listWidth, (int) (517f * ValueStatic.bsHeight), rowSize - 1
        };
        viewCircle = (Button) findViewById(R.id.bt_move);
        // Together with the key listener below, this keeps D-pad down from moving focus off the
        // clear button. Returning true for ACTION_DOWN consumes the key.
        btClear.setNextFocusDownId(-1);
        btClear.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                        return true;
                    }
                }
                return false;
            }
        });
        listDate = (ListFrameTv) findViewById(R.id.list_history_date);
        setBitmap(viewCircle, AppSkin.PIC_CIRCLE[0]);
        UtilTitle.setLeftTopTitle(this, 2);
        arrayList[0] = (ListTv) findViewById(R.id.list_history1);
        arrayList[1] = (ListTv) findViewById(R.id.list_history2);
        arrayList[2] = (ListTv) findViewById(R.id.list_history3);
        // Each of the three adapters starts at the top position. setAdapter and onAnimationEnd
        // later move the preview list to a bottom position.
        heightList = new Integer[6];
        // The date column gets rowSize + 1 rows at the given item height, with a top offset of 159
        // scaled design pixels.
        mAdapterHistoryMusicDate = new AdapterHistoryMusicDate(this,
                (int) (159 * ValueStatic.bsHeight), itemHeight, rowSize + 1);
        adapterArray[0] = new AdapterHistory(this, this, arrayList[0],
                initPosition);
        adapterArray[1] = new AdapterHistory(this, this, arrayList[1],
                initPosition);
        adapterArray[2] = new AdapterHistory(this, this, arrayList[2],
                initPosition);
        listDate.setAdapter(mAdapterHistoryMusicDate);
        for (int i = 0; i < arrayList.length; i++) {
            arrayList[i].setAdapter(adapterArray[i]);
        }
        // Animation is turned off for this activity; the page slides are driven by the
        // AnimatorSets in setAdapter instead.
        setIsShowAnimation(false);
    }

    /**
     * Returns the index of the list tagged as the current content list, or 0.
     */
    private int findContentIndex() {
        // Scans for the list whose R.id.list_history tag is 1. It falls back to 0 when no list is
        // tagged yet, as on the first load before setContentIndex has run.
        int i = 0;
        for (; i < arrayList.length; i++) {
            if (arrayList[i].getTag(R.id.list_history) != null) {
                if ((int) arrayList[i].getTag(R.id.list_history) == 1) {
                    return i;
                }
            }
        }
        return 0;
    }

    /**
     * Tags the list at the given index as the current content list.
     */
    private void setContentIndex(int index) {
        // Keeps exactly one list tagged 1. Every other list is set to 0 rather than left untagged.
        for (int i = 0; i < arrayList.length; i++) {
            if (i != index) {
                arrayList[i].setTag(R.id.list_history, 0);
            } else {
                arrayList[i].setTag(R.id.list_history, 1);
            }
        }
    }

    /**
     * Builds the current page from musicJC and works out the direction of the page change by
     * comparing the response's "from" with the field from. Example: from 0 and a response from 11
     * means forward, animationTag 2, and the next list in the ring becomes the page. A smaller
     * response from means backward, animationTag 1. An equal value means no animation, as on the
     * first load or a redraw after a delete. The new page is tagged only after the animation
     * starts, so onAnimationEnd already sees it as current.
     */
    public void setAdapter() {
        InfoBase mInfoBase = musicJC.get("m_info_fc");
        InfoBase[] arrayInfo = musicJC.getValues("m_song");
        // On empty data the current list shows its prompt view and the dates are hidden. The
        // finish flag is also released, so the paging guards do not stay locked.
        if (arrayInfo == null || arrayInfo.length == 0) {// 无数据
            int index = findContentIndex();
            UtilLog.logPlayerInfo("arrayList=======>" + index);
            arrayList[index].setVisibility(View.VISIBLE);
            adapterArray[index].setPromtViewVisibility(View.VISIBLE);
            mAdapterHistoryMusicDate.setAllItemGone();
            setAnimationFinish(true);
            return;
        }
        HashMap<Integer, String> mapDate = new HashMap<Integer, String>();
        ArrayList<Integer> listDataCircle = new ArrayList<Integer>();
        // getSortInfoBase splits the songs into consecutive groups, with sizes returned in
        // listSize, and fills mapDate and listDataCircle. Groups of size 0 add no array but are
        // still counted in totalRow.
        ArrayList<Integer> listSize = UtilHistory.getSortInfoBase(arrayInfo,
                rowSize, mapDate, listDataCircle);
        mAdapterHistoryMusicDate.setData(mapDate);
        int getFrom = mInfoBase.getInt("from");
        total = mInfoBase.getInt("total");
        end = getFrom;
        int totalRow = 0;
        int totalSize = listSize.size();
        ArrayList<InfoBase[]> listArray = new ArrayList<InfoBase[]>();
        for (int i = 0; i < totalSize; i++) {
            int infoSize = listSize.get(i);
            if (infoSize > 0) {
                InfoBase[] mArray = new InfoBase[infoSize];
                for (int j = 0; j < infoSize; j++) {
                    mArray[j] = arrayInfo[totalRow + j];
                }
                listArray.add(mArray);
            }
            totalRow += infoSize;
        }
        // end becomes the offset just past the last row placed. Example: from 11 with 12 rows
        // placed gives end 23.
        end += totalRow;
        int animationTag = 0;
        int currentIndex = findContentIndex();
        int index = currentIndex;
        if (getFrom > from) {
            index++;
            if (index >= arrayList.length) {
                index = 0;
            }
            animationTag = 2;
        } else if (getFrom != from) {
            index--;
            if (index < 0) {
                index = arrayList.length - 1;
            }
            animationTag = 1;
        }
        from = getFrom;
        int toIndexList = index + 1;
        if (toIndexList >= arrayList.length) {
            toIndexList = 0;
        }
        InfoBase[] data1 = new InfoBase[end - from];
        for (int i = 0; i < data1.length; i++) {
            data1[i] = arrayInfo[i];
        }

        adapterArray[index].setData(listArray, from + 1);
        int musicSize = adapterArray[index].getMusicSize();
        mapPageSize.put(currentPage, musicSize);
        boolean isShowEnd = false;
        // More songs fetched than the adapter took means a further page exists. Example: 12
        // fetched and 11 shown gives isHaveEnd true.
        if (arrayInfo.length > musicSize) {
            isHaveEnd = true;
        } else {
            isHaveEnd = false;
        }
        if (isHaveEnd) {
            // The preview song is shown only when mapDate has no entry at key rowSize. Otherwise
            // the next-page list is given empty data.
            if (!mapDate.containsKey(rowSize)) {
                isShowEnd = true;
            }
        }
        adapterArray[index].updateData();
        if (!isShowEnd) {
            adapterArray[toIndexList].setData(new ArrayList<InfoBase[]>(),
                    from + 1);
        } else {
            ArrayList<InfoBase[]> listData = new ArrayList<InfoBase[]>();
            InfoBase[] array = new InfoBase[1];
            int dataToIndex = adapterArray[index].getMusicSize();
            // The first song the current page did not take is the preview. It is numbered from +
            // musicSize + 1, so with from 0 and 11 shown it is song 12.
            array[0] = arrayInfo[dataToIndex];
            listData.add(array);
            adapterArray[toIndexList].setData(listData,
                    adapterArray[index].getMusicSize() + from + 1);
        }
        mImageViewHistoryMusicLine.setData(listDataCircle);
        if (animationTag != 0) {
            // Forward: the old page, the new page and viewCircle move together, because anim1 is
            // paired with anim2 and anim2 with anim4. The new page and the circle move to startY,
            // and the circle is also offset by the border size. The date adapter update waits for
            // onAnimationEnd.
            if (animationTag == 2) {// 下翻
                // 第一个 从头刹到尾巴
                mAnimationHistoryMusic1.update(arrayList[currentIndex],
                        adapterArray[currentIndex].getDataHeight());
                /**
                 * 第二个 从头刹到尾巴
                 */
                mAnimationHistoryMusic2.update(arrayList[index],
                        -adapterArray[index].getTopMargin() + startY);
                mAnimationHistoryMusic4.update(
                        viewCircle,
                        -((ViewGroup.MarginLayoutParams) viewCircle.getLayoutParams()).topMargin
                                + startY
                                - getCircleBorderSize());
                ObjectAnimator anim1 = ObjectAnimator.ofFloat(
                        mAnimationHistoryMusic1, "position", 0.0f, 1.0f);
                ObjectAnimator anim2 = ObjectAnimator.ofFloat(
                        mAnimationHistoryMusic2, "position", 0.0f, 1.0f);
                ObjectAnimator anim4 = ObjectAnimator.ofFloat(
                        mAnimationHistoryMusic4, "position", 0.0f, 1.0f);
                AnimatorSet animSet = new AnimatorSet();
                animSet.play(anim1).with(anim2);
                animSet.play(anim2).with(anim4);
                animSet.setDuration(1000);
                animSet.start();
                animSet.addListener(this);
            } else {// 上翻
                // Backward: the new page is set at the top but scrolled down by its own data
                // height before animating. The old page slides down to the bottom1 or bottom2
                // height, matching whether a preview song is shown.
                adapterArray[index].refreshGroupLocation(initPosition);
                arrayList[index].scrollTo(0, adapterArray[index].getDataHeight());
                arrayList[index].setVisibility(View.VISIBLE);
                View v = getCurrentFocus();
                if (v != null) {
                    adapterArray[index].requestFocusByPosition(0, v.getId());
                }
                mAnimationHistoryMusic5.update(arrayList[index],
                        adapterArray[index].getDataHeight());
                if (isShowEnd) {
                    mAnimationHistoryMusic2.update(arrayList[currentIndex],
                            bottom2Position[1] - startY);
                } else {
                    mAnimationHistoryMusic2.update(arrayList[currentIndex],
                            bottom1Position[1] - startY);
                }
                ObjectAnimator anim1 = ObjectAnimator.ofFloat(
                        mAnimationHistoryMusic5, "position", 0.0f, 1.0f);
                ObjectAnimator anim2 = ObjectAnimator.ofFloat(
                        mAnimationHistoryMusic2, "position", 0.0f, 1.0f);
                AnimatorSet animSet = new AnimatorSet();
                animSet.play(anim1).with(anim2);
                animSet.setDuration(1000);
                animSet.start();
                animSet.addListener(this);
            }
        } else {
            // With no direction change, the lists are laid out straight away: the page at the top
            // and the next list at the bottom position that fits the preview.
            setAnimationFinish(true);
            mAdapterHistoryMusicDate.updateData();
            arrayList[index].scrollTo(0, 0);
            arrayList[index].setVisibility(View.VISIBLE);
            adapterArray[index].refreshGroupLocation(initPosition);
            if (!isShowEnd) {
                adapterArray[toIndexList].refreshGroupLocation(bottom1Position);
            } else {
                adapterArray[toIndexList].refreshGroupLocation(bottom2Position);
            }
            arrayList[toIndexList].scrollTo(0, 0);
            adapterArray[toIndexList].updateData();
            arrayList[toIndexList].setVisibility(View.VISIBLE);
            setAnimationFinish(true);
        }
        setContentIndex(index);
        // Only the first successful load moves focus to row 0. Later loads keep focus where
        // onAnimationEnd or the backward branch puts it.
        if (isFirstSetFocus) {
            isFirstSetFocus = false;
            adapterArray[index].requestFocusByPosition(0);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        UtilFoward.isShowHistory = false;
        // Each resume reloads from offset 0. The result arrives later through setJC with type
        // 1015.
        from = 0;
        UtilThread.runThread(new ThreadGetHistory(this, this, from, rowSize));
    }

    @Override
    public int getCircleBorderSize() {
        return 33;
    }

    @Override
    public void setJC(JC mJC) {
    }

    @Override
    public void setJC(int type, JC mJC) {
        // Called from the worker threads. The result is stored in a field and a message carrying
        // the same type is posted, so setAdapter and the refetch run on mHandler's thread. Other
        // types are ignored.
        switch (type) {
            case 1015:
                musicJC = mJC;
                mHandler.sendEmptyMessage(type);
                break;
            case 1016:
                delJC = mJC;
                mHandler.sendEmptyMessage(type);
                break;
        }
    }

    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1015) {
                if (UtilHttpResponse.isAvaliable(musicJC)) {
                    setAdapter();
                }
            } else if (msg.what == 1016) {
                // After a successful clear-all, the current offset is fetched again so the lists
                // redraw, and a success toast is shown.
                if (UtilHttpResponse.isAvaliable(delJC)) {
                    UtilThread.runThread(new ThreadGetHistory(
                            ActivityHistory.this, ActivityHistory.this, from,
                            rowSize));
                    UtilShowToast.showError(ActivityHistory.this, "删除成功");
                }
            }
        }
    };

    @Override
    public void onCancle() {
        setAnimationFinish(true);
    }

    @Override
    public void toNextPage() {
        // Both guards must pass: a next page must exist and no page animation may be running.
        // Clearing the finish flag blocks repeat key presses until onAnimationEnd or the
        // no-animation branch sets it again.
        if (!isHaveEnd) {
            return;
        }
        if (!getBeanWindow().isAnimationFinish()) {
            return;
        }
        setAnimationFinish(false);
        currentPage++;
        int contentIndex = findContentIndex();
        int nextIndex = contentIndex + 1;
        if (nextIndex >= arrayList.length) {
            nextIndex = 0;
        }
        int nextSize = adapterArray[nextIndex].getMusicSize();
        // The next page starts at end minus the preview list's song count, so a previewed song
        // heads the next page. Example: end 12 with 1 preview song queries "11,12".
        String strPage = (end - nextSize) + "," + rowSize;
        musicJC = (JC) DbMusicHistoryUtil.controlDb(this, strPage, 104);
        // The response's from is overwritten with the requested start. setAdapter then sees a
        // larger value than from and takes the forward branch.
        musicJC.get("m_info_fc").set("from", "" + (end - nextSize));
        setAdapter();
    }

    @Override
    public void toUpPage() {
        if (from <= 0) {
            return;
        }
        if (!getBeanWindow().isAnimationFinish()) {
            return;
        }
        setAnimationFinish(false);
        currentPage--;
        int contentIndex = findContentIndex();
        int nextIndex = contentIndex - 1;
        if (nextIndex < 0) {
            nextIndex = arrayList.length - 1;
        }
        int upSize = 0;
        // The size stored when the earlier page was shown gives its start. Example: from 11 with
        // 11 songs recorded for page 1 queries "0,12". Without an entry, upSize stays 0, the start
        // equals from, and setAdapter redraws without animating.
        if (mapPageSize.containsKey(currentPage)) {
            upSize = mapPageSize.get(currentPage);
        }
        String strPage = (from - upSize) + "," + rowSize;
        musicJC = (JC) DbMusicHistoryUtil.controlDb(this, strPage, 104);
        musicJC.get("m_info_fc").set("from", "" + (from - upSize));
        setAdapter();
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The tag already points to the new page, because setAdapter tagged it right after
        // starting the animation. Focus moves to its row 0, keeping the id of the view focused now
        // when there is one.
        int contentIndex = findContentIndex();
        int toIndex = contentIndex + 1;
        View v = getCurrentFocus();
        if (v != null) {
            adapterArray[contentIndex].requestFocusByPosition(0, v.getId());
        } else {
            adapterArray[contentIndex].requestFocusByPosition(0);
        }
        // The list before the new page in the ring is hidden. Going forward, that is the page just
        // left. Going backward, it is the old preview, while the old page stays visible as the new
        // preview.
        contentIndex--;
        if (contentIndex < 0) {
            contentIndex = arrayList.length - 1;
        }
        arrayList[contentIndex].setVisibility(View.GONE);
        for (int i = 0; i < arrayList.length; i++) {
            arrayList[i].scrollTo(0, 0);
        }
        if (toIndex >= arrayList.length) {
            toIndex = 0;
        }
        // The preview list is set up only when a next page exists. It goes to bottom1 when empty
        // and to bottom2 when it holds a song.
        if (isHaveEnd) {
            int endSize = adapterArray[toIndex].getMusicSize();
            if (endSize == 0) {
                adapterArray[toIndex].refreshGroupLocation(bottom1Position);
            } else {
                adapterArray[toIndex].refreshGroupLocation(bottom2Position);
            }
            arrayList[toIndex].setVisibility(View.VISIBLE);
            adapterArray[toIndex].updateData();
        }
        arrayList[toIndex].scrollTo(0, 0);
        mAdapterHistoryMusicDate.updateData();
        setAnimationFinish(true);
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.bt_clear:
                UtilFoward.showClearAllHistory(this, this);
                break;
            default:
                // Any TextView whose text equals "确定" starts the clear-all thread. The lists are
                // emptied at once, without waiting for the 1016 result that triggers the refetch.
                if (v instanceof TextView) {
                    String text = ((TextView) v).getText().toString();
                    if (!TextUtils.isEmpty(text)) {
                        if (text.equals("确定")) {
                            UtilThread.runThread(new ThreadDelAllHistory(this, 0));
                            // 删除后的逻辑。
                            int contentIndex = findContentIndex();
                            adapterArray[contentIndex]
                                    .setPromtViewVisibility(View.VISIBLE);
                            mAdapterHistoryMusicDate.setAllItemGone();
                            int toIndex = contentIndex + 1;
                            if (toIndex >= arrayList.length) {
                                toIndex = 0;
                            }
                            adapterArray[toIndex].setAllItemGone();
                            mImageViewHistoryMusicLine
                                    .setData(new ArrayList<Integer>());
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onDeleteMusic(int id) {
        DbMusicHistoryUtil.controlDb(this, id, 102);
        UtilShowToast.showError(this, "删除成功");
        // When the deleted song was the only one on the page, the first page just shows its
        // prompt, and any later page steps back with toUpPage. Otherwise the same offset is
        // queried again; since from is unchanged, setAdapter redraws in place without animating.
        if ((end - from) == 1) {// 当前页只有一个数据
            if (from == 0) {// 第一页
                int contentIndex = findContentIndex();
                adapterArray[contentIndex].setPromtViewVisibility(View.VISIBLE);
                mAdapterHistoryMusicDate.setAllItemGone();
            } else {
                toUpPage();
            }
        } else {
            String strPage = from + "," + rowSize;
            musicJC = (JC) DbMusicHistoryUtil.controlDb(this, strPage, 104);
            musicJC.get("m_info_fc").set("from", "" + (from));
            setAdapter();
        }
    }

    @Override
    public void onFocus(int position) {
        // Passes the focused row position to the line view, which setAdapter fills with
        // listDataCircle.
        mImageViewHistoryMusicLine.updatePosition(position);
    }

    @Override
    public String getFrom() {
        return "6";
    }
}
