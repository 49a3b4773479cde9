/*
 * A focusable media tile whose layers are set up in setData, which inflates layout_index_media and
 * finds its cover image, pause icon, player background, description marquee and four corner
 * badges. updateData then fills these from mBeanViewInfo and, once per tile, sends the player area
 * bounds to the content panel (view 1). When the tile gains focus it hides the cover and pause
 * images, comes to the front and asks the window to move the focus circle; onCancle finishes by
 * recording the group id and starting the marquee. When it loses focus it pauses playback and
 * shows the images again. setPrepared and the bitmap callbacks decide which layers are visible,
 * and D-pad presses on an edge tile go to the list or content panel.
 */
package rainbow.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.solralin.BaseActivity;
import com.beans.BeanBaseView;
import com.beans.BeanCircleAnimation;
import com.beans.BeanImageBase;
import com.beans.BitmapManager;
import com.priletec.ValueStatic;
import com.interfaces.InterfaceViewBitmap;
import com.interfaces.InterfaceWindow;
import com.interfaces.ImageViewCallback;
import com.solralin.R;
import com.utils.UtilString;
import com.view.ImageViewBase;
import com.view.TextViewMarquee;

import com.beans.InfoBase;
import rainbow.common.AppState;
import rainbow.listener.OnClickIndexData;
import rainbow.navigation.FocusRecorder;
import rainbow.navigation.NavigationHolder;
import rainbow.util.UtilFocus;
import rainbow.util.UtilPath;
import rainbow.views.ContentPanel;
import rainbow.views.ListPanel;
import rainbow.views.ViewManager;

public class ViewType3 extends CopyOfViewRainbowBase implements InterfaceViewBitmap, ImageViewCallback {
    /**
     * Badge images for positions 0 to 3 of the comma-separated showtag value; they are found in
     * setData and loaded in updateData.
     */
    ImageView imgCorner1;
    ImageView imgCorner2;
    ImageView imgCorner3;
    ImageView imgCorner4;

    private ImageViewBase imgPause = null;
    private TextViewMarquee mTextViewMarquee = null;
    ImageViewBase imgContent = null;
    View childView = null;
    View viewBg = null;
    // 外部调整player的初始位置，所使用的动画
    BeanCircleAnimation mBeanCircleAnimationFocusMove = null;
    BeanCircleAnimation mBeanCircleAnimationUnFocusMove = null;

    // 是否设置过player的size了
    boolean isSetPlayerSize = false;

    /**
     * Set through setPrepared; while it is true, losing focus leaves the cover image imgContent
     * hidden instead of showing it again.
     */
    boolean isPrepared = false;

    /**
     * 构造函数
     */
    public ViewType3(Context context) {
        super(context);
        // Lets this container run its own onDraw, which a ViewGroup skips by default; only this
        // constructor turns it on.
        setWillNotDraw(false);
    }

    public ViewType3(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ViewType3(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 是否加载过bitmap
     */
    public boolean isSetBitmap() {
        return false;
    }

    /**
     * 是否请求过数据
     */
    public boolean isGetData() {
        return false;
    }

    public void getData() {
    }

    /**
     * 焦点状态改变
     *
     * @param focus true 获得焦点， false 失去焦点
     */
    public void focusChange(boolean focus) {
        if (focus) {
            // 获取焦点时，隐藏图片并将当前view置前
            imgContent.setVisibility(View.GONE);
            imgPause.setVisibility(View.GONE);
            // Moves this tile to the end of its parent's child order, so it draws above its
            // siblings while it has focus.
            this.bringToFront();
            // 清除之前所有的动画
            Animation animationPrevious = this.getAnimation();
            // Any animation still running from an earlier focus change is cancelled before the new
            // circle move is built.
            if (animationPrevious != null) {
                animationPrevious.cancel();
            }
            // 焦点移动动画
            mBeanCircleAnimationFocusMove = new BeanCircleAnimation(x - AppState.focusPadding + getPaddingLeft(), y
                    - AppState.focusPadding + getPaddingTop(), width + AppState.focusPadding * 2 - getPaddingRight()
                    - getPaddingLeft(), height + AppState.focusPadding * 2 - getPaddingTop() - getPaddingBottom(), this);
            // The target rectangle is the view's box grown by focusPadding on every side and
            // shrunk by its own padding. For example, x=100, width=200, focusPadding=10 and
            // padding 4 give left 94 and width 200+20-8=212. When moveCircle returns
            // true, the work in onCancle runs at once.
            boolean needStart = ((InterfaceWindow) this.getContext()).moveCircle(mBeanCircleAnimationFocusMove, null);
            if (needStart) {
                onCancle();
            }
            ((ContentPanel) ViewManager.getView(1)).setFocusedInfo(
                    mBeanViewInfo);
        } else {
            ((ContentPanel) ViewManager.getView(1))
                    .clearFocusedInfo();
            // The marquee only ever starts for items with a non-empty cdesc, so it is only stopped
            // in that case.
            if (!UtilString.isEmpty(mBeanViewInfo.get("cdesc"))
                    && mTextViewMarquee != null) {
                mTextViewMarquee.stopMarquee();
            }
            // Pairs with setPrepared: the cover comes back on focus loss only while the player is
            // not prepared.
            if (!isPrepared) {
                imgContent.setVisibility(View.VISIBLE);
            }
            ((ContentPanel) ViewManager.getView(1))
                    .pausePlayback();

            // The pause icon is shown on every focus loss, after the content panel pauses
            // playback, and hidden again on the next gain.
            imgPause.setVisibility(View.VISIBLE);

            ((InterfaceWindow) this.getContext()).dismissCircle();
        }
    }

    @Override
    public void onCancle() {

        // Runs from focusChange when moveCircle returns true; it first stops any animation left on
        // this view.
        Animation animationPrevious = this.getAnimation();
        if (animationPrevious != null) {
            animationPrevious.cancel();
        }
        // The follow-up only applies if the tile still has focus, so a call that arrives after
        // focus has moved on does nothing.
        if (this.isFocused()) {
            viewBg.setVisibility(View.GONE);
            // 记录当前焦点的gid
            ((FocusRecorder) NavigationHolder.get(1)).recordFocus(
                    mBeanViewInfo.get("id_group"));

            // 开始文字跑马灯
            if (!UtilString.isEmpty(mBeanViewInfo.get("cdesc"))) {
                mTextViewMarquee.startMarquee();
            }
        }
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        // imgPause stays null until setData runs, so focus events before then only reach the
        // superclass.
        if (imgPause != null) {
            if (gainFocus) {
                // The edge flags are tested in the order top, left, right, bottom. A tile that is
                // both top and left gets the top variant, and a tile on no edge gets no
                // setFocusInfo call.
                if (isTop) {
                    UtilFocus.setFocusInfo(this, false, true, true, true);
                } else if (isLeft) {
                    UtilFocus.setFocusInfo(this, true, true, false, true);
                } else if (isRight) {
                    UtilFocus.setFocusInfo(this, true, true, true, false);
                } else if (isBottom) {
                    UtilFocus.setFocusInfo(this, true, false, true, false);
                }
            } else {
                UtilFocus.unFocus(this);
            }
            focusChange(gainFocus);
        }
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // Only key-down events are handled. On an edge tile the press is consumed by returning
        // true and sent to another panel; any other press goes to the superclass.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                // On the top row, up moves focus to the list panel (view 2) item whose index
                // gidIndexMap holds for this tile's id_group.
                case KeyEvent.KEYCODE_DPAD_UP:
                    // 如果是第一排
                    if (isTop) {
                        ((ListPanel) ViewManager
                                .getView(2))
                                .focusItem(((Integer) AppState.gidIndexMap.get(mBeanViewInfo.get("id_group"))).intValue());
                        return true;

                    }
                    break;

                case KeyEvent.KEYCODE_DPAD_LEFT:
                    // On an edge column, left and right are handed to the content panel's edge
                    // handlers instead of moving focus between tiles.
                    if (isLeft) {
                        ((ContentPanel) ViewManager
                                .getView(1)).onLeftEdge();
                        return true;
                    }
                    break;

                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    if (isRight) {
                        ((ContentPanel) ViewManager
                                .getView(1)).onRightEdge();
                        return true;
                    }
                    break;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 回收
     */
    public void recycleResource() {

        // Clears the cover and the four badge images; updateData is what loads them through the
        // bitmap manager.
        if (imgContent != null) {
            imgContent.setImageBitmap(null);
            imgContent.invalidate();
        }

        imgCorner1.setImageBitmap(null);
        imgCorner2.setImageBitmap(null);
        imgCorner3.setImageBitmap(null);
        imgCorner4.setImageBitmap(null);
    }

    @Override
    public void setBitmapFail(View view) {
        // imgContent gets this tile as its callback in setData. A failed cover load leaves
        // player_bg visible as the backdrop, and a successful one hides it.
        viewBg.setVisibility(View.VISIBLE);
    }

    @Override
    public void setBitmapSucc(View view) {
        viewBg.setVisibility(View.GONE);
    }

    @Override
    public void setCircleView(boolean needCircle) {
    }

    @Override
    public void setData(InfoBase data, int pagerIndex) {
        super.setData(data, pagerIndex);
        // Must run before focusChange, updateData, setPrepared or recycleResource, which all use
        // the views found here. Each call inflates a new layout and adds it as another child.
        childView = LayoutInflater.from(getContext()).inflate(
                R.layout.layout_index_media, null);
        imgContent = (ImageViewBase) childView
                .findViewById(R.id.img_content);
        imgContent.setInterfaceImageView(this);
        viewBg = childView.findViewById(R.id.player_bg);
        // The inflated child cannot take focus, so D-pad focus lands on this tile, which holds the
        // key and focus handling.
        childView.setFocusable(false);
        childView.setFocusableInTouchMode(false);
        childView.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));

        mTextViewMarquee = (TextViewMarquee) childView
                .findViewById(R.id.tv_des);
        mTextViewMarquee.setTextColor(Color.parseColor("#b7b1d7"));
        mTextViewMarquee.setGravity(Gravity.CENTER);
        // The size is read from a dimension resource already in pixels and applied as pixels, so
        // it is not scaled a second time.
        mTextViewMarquee.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                getContext().getResources().getDimension(
                        R.dimen.size_index_content));

        imgPause = (ImageViewBase) childView
                .findViewById(R.id.img_pause);

        imgCorner1 = (ImageView) childView.findViewById(R.id.corner1);
        imgCorner2 = (ImageView) childView.findViewById(R.id.corner2);
        imgCorner3 = (ImageView) childView.findViewById(R.id.corner3);
        imgCorner4 = (ImageView) childView.findViewById(R.id.corner4);

        // 整个view的点击事件
        setOnClickListener(new OnClickIndexData(data));
        addView(childView);
    }

    @Override
    /**
     * 不需要该方法
     */
    public void setDrawableLocal(InterfaceWindow interfaceWindow, Object[] types) {
    }

    /**
     * 不需要该方法
     */
    public void setFocusCircleSize(int borderSize) {
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
    }

    /**
     * Prepared while focused hides the cover at once; prepared while unfocused leaves it as is;
     * not prepared always shows it.
     */
    public void setPrepared(boolean isPrepared) {
        this.isPrepared = isPrepared;
        if (isPrepared) {
            if (isFocused()) {
                imgContent.setVisibility(View.GONE);
            }
        } else {
            imgContent.setVisibility(View.VISIBLE);
        }

    }

    public void setRoundRadius(float radius) {
    }

    public void setShowCircle() {

    }

    /**
     * 不需要该方法
     */
    public void setWindow(InterfaceWindow interfaceWindow) {
    }

    @Override
    public void updateData() {
        // With an empty cdesc the marquee is hidden, and focus handling then never starts or stops
        // it.
        if (!UtilString.isEmpty(mBeanViewInfo.get("cdesc"))) {
            mTextViewMarquee.setText(mBeanViewInfo.get("cdesc"));
            mTextViewMarquee.setHandler(AppState.mainHandler);
        } else {
            mTextViewMarquee.setVisibility(View.GONE);
        }

        // 角标
        if (!UtilString.isEmpty(mBeanViewInfo.get("showtag"))) {
            // Each position in the list maps to one corner. For example, "2,0,5" loads corner
            // image "2" into imgCorner1, skips imgCorner2 and loads "5" into imgCorner3.
            String[] showtags = mBeanViewInfo.get("showtag").split(",");
            int num = showtags.length;
            for (int i = 0; i < num; i++) {
                String showtag = showtags[i].trim();
                // A value of "0" leaves that corner untouched, and any entries past the fourth
                // fall through to default and are ignored.
                if (!showtag.equals("0")) {
                    switch (i) {
                        case 0:
                            ((BitmapManager) AppState.bitmapManages
                                    .get(pagerIndex)).setBitmap(
                                    imgCorner1, (BaseActivity) getContext(),
                                    new BeanImageBase(UtilPath.getCornerImg(showtag)));
                            break;
                        case 1:
                            ((BitmapManager) AppState.bitmapManages
                                    .get(pagerIndex)).setBitmap(
                                    imgCorner2, (BaseActivity) getContext(),
                                    new BeanImageBase(UtilPath.getCornerImg(showtag)));
                            break;
                        case 2:
                            ((BitmapManager) AppState.bitmapManages
                                    .get(pagerIndex)).setBitmap(
                                    imgCorner3, (BaseActivity) getContext(),
                                    new BeanImageBase(UtilPath.getCornerImg(showtag)));
                            break;
                        case 3:
                            ((BitmapManager) AppState.bitmapManages
                                    .get(pagerIndex)).setBitmap(
                                    imgCorner4, (BaseActivity) getContext(),
                                    new BeanImageBase(UtilPath.getCornerImg(showtag)));
                            break;

                        default:
                            break;
                    }
                }

            }
        }

        // 设置媒体播放区域的尺寸
        if (mBeanViewInfo != null
                && !UtilString.isEmpty(mBeanViewInfo.get("eid"))
                && !isSetPlayerSize) {
            // The flag is set before the calls, so later updateData calls skip this block even if
            // the calls below fail.
            isSetPlayerSize = true;

            ((BitmapManager) AppState.bitmapManages.get(pagerIndex))
                    .setBitmap(
                            imgContent,
                            (BaseActivity) getContext(),
                            new BeanImageBase(
                                    UtilPath.getIndexContentImg(mBeanViewInfo)));

            // 设置player位置
            ((ContentPanel) ViewManager
                    .getView(1))
                    .setPlayerBounds(
                            new BeanBaseView(
                                    width
                                            - (int) Math
                                            .ceil(AppState.playerBorder
                                                    * ValueStatic.bsHeight)
                                            * 2,
                                    height
                                            - (int) Math
                                            .ceil(AppState.playerBorder
                                                    * ValueStatic.bsHeight)
                                            * 2,
                                    x
                                            + (int) Math
                                            .ceil(AppState.playerBorder
                                                    * ValueStatic.bsHeight),
                                    y
                                            + (int) Math
                                            .ceil(AppState.playerBorder
                                                    * ValueStatic.bsHeight),
                                    null, false));

        }
    }
}
