/*
 * Builds a window's view from a layout resource and moves a set of views to target sizes and
 * margins. initViewData, initHorizontalId and initVerticallId only store arrays. initViewAuto
 * inflates the layout, hands it to the InterfaceWindow, links focus neighbours through autoFocus
 * and then applies each viewData row, so the three init calls must come first to have any effect.
 * moveCircle either snaps views to the targets held in BeanCircleAnimation objects or starts an
 * AnimationCircleMove, while moveFocuse always snaps them. isAnimationFinish is cleared when an
 * animation starts and set again through onCancle, the InterfaceAnimation callback this object
 * registers on that animation.
 */
package com.beans;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raltaria.AnimationCircleMove;
import com.interfaces.InterfaceAnimation;
import com.interfaces.InterfaceAnimationListener;
import com.interfaces.InterfaceViewCommon;
import com.interfaces.InterfaceWindow;

public class BeanWindow implements InterfaceAnimation
{
    /**
     * Starts true; moveCircle clears it when it starts an AnimationCircleMove, and onCancle sets
     * it back.
     */
    boolean isAnimationFinish = true;
    /**
     * When false, moveCircle and moveFocuse leave every view alone and both return true.
     */
    private boolean isCircleEnable = true;


    /**
     * Each row sets up one view by position: [0] Integer view id, [1] image source, [2] background
     * color, [3] text color, [4] text, [5] Integer corner radius, [6] any value, even null: a row
     * that reaches it gives the view the window, [7] Boolean circle shown, [8] "width,height".
     * Trailing entries may be left off, and other null entries are skipped.
     */
    protected Object[][] viewData = null;

    /**
     * Each inner array lists view ids in left-to-right focus order; autoFocus links neighbouring
     * ids in it.
     */
    protected int[][] HorizontalId = null;
    /**
     * Each inner array lists view ids in top-to-bottom focus order, linked by autoFocus.
     */
    protected int[][] VerticallId = null;
    /**
     * Receives the inflated view and each row's image source through setBitmap. It is also the
     * key, click and focus-change listener for every focusable configured view.
     */
    InterfaceWindow mInterfaceWindow;
    /**
     * Null until initViewAuto inflates the layout; autoFocus looks up ids in it, so it needs this
     * set first.
     */
    View contentView = null;
    ViewGroup.MarginLayoutParams[] params = null;


    public BeanWindow(InterfaceWindow mInterfaceWindow)
    {
        this.mInterfaceWindow = mInterfaceWindow;
    }

    public boolean isAnimationFinish()
    {
        return isAnimationFinish;
    }

    public void setAnimationFinish(boolean isAnimationFinish)
    {
        this.isAnimationFinish = isAnimationFinish;
    }



    public void setCircleEnable(boolean enable)
    {
        isCircleEnable = enable;
    }

    /**
     * Links each id in a row to its neighbours. For the row {10, 20, 30}, view 20 gets left 10 and
     * right 30, view 10 gets only right 20, and view 30 gets only left 20. A one-id row sets
     * nothing. Ids not found in contentView are skipped, yet they are still named as neighbours of
     * the ids beside them. A view in both a horizontal and a vertical row receives all four links.
     */
    public void autoFocus()
    {
        if(HorizontalId!=null)
        {
            for(int i=0;i<HorizontalId.length;i++)
            {
                int[] tempptr=HorizontalId[i];
                for(int j=0;j<tempptr.length;j++)
                {
                    View temp=contentView.findViewById(tempptr[j]);

                    if(temp!=null)
                    {
                        if(j!=0)
                        {
                            temp.setNextFocusLeftId(tempptr[j-1]);

                        }
                        if(j!=tempptr.length-1)
                        {
                            temp.setNextFocusRightId(tempptr[j+1]);

                        }

                    }
                }
            }
        }

        if(VerticallId!=null)
        {
            for(int i=0;i<VerticallId.length;i++)
            {
                int[] tempptr=VerticallId[i];
                for(int j=0;j<tempptr.length;j++)
                {


                    View temp=contentView.findViewById(tempptr[j]);
                    if(temp!=null)
                    {
                        if(j!=0)
                        {
                            temp.setNextFocusUpId(tempptr[j-1]);
                        }
                        if(j!=tempptr.length-1)
                        {
                            temp.setNextFocusDownId(tempptr[j+1]);
                        }
                    }
                }
            }
        }
    }



    /**
     * Stores the rows by reference; they are read only when initViewAuto runs, so this call must
     * come before it.
     */
    public void initViewData(Object[][] viewData)
    {
        this.viewData = viewData;
    }

    /**
     * Stored by reference and read by autoFocus, which initViewAuto calls; set it before
     * initViewAuto.
     */
    public void initHorizontalId(int[][] HorizontalId)
    {
        this.HorizontalId = HorizontalId;
    }

    /**
     * Same rule as initHorizontalId: set it before initViewAuto or the vertical links are not
     * made.
     */
    public void initVerticallId(int[][] VerticallId)
    {
        this.VerticallId = VerticallId;
    }

    /**
     * Each call inflates a new view tree, passes it to setWindowView, and applies focus links and
     * every viewData row to that new tree. Rows whose entry 0 is not an Integer, or whose id is
     * not in the layout, are skipped.
     */
    public void initViewAuto(int resource)
    {

        contentView = mInterfaceWindow.getWindowActivity().getLayoutInflater().inflate(resource, null);
        mInterfaceWindow.setWindowView(contentView);
        // Runs only after contentView is assigned, because autoFocus searches that view.
        autoFocus();
        if (viewData != null)
        {
            for (int i = 0; i < viewData.length; i++)
            {
                Object[] dataArray = viewData[i];
                if (dataArray[0] instanceof Integer)
                {
                    View searchView = contentView.findViewById((Integer) dataArray[0]);
                    if (searchView != null)
                    {
                        // Only focusable views get listeners, and all three go to
                        // mInterfaceWindow; a non-focusable view still receives the rest of its
                        // row.
                        if (searchView.isFocusable())
                        {
                            searchView.setOnKeyListener(mInterfaceWindow);
                            searchView.setOnClickListener(mInterfaceWindow);
                            searchView.setOnFocusChangeListener(mInterfaceWindow);


                        }
                        // Each entry is guarded by the row length, so a row such as {id, image,
                        // color} stops after the background and never touches entries 3 to 8.
                        if(dataArray.length>1)
                        {
                            if(dataArray[1]!=null)
                            {
                                if(dataArray[1] instanceof String)
                                {
                                    // A String source is split on commas, and each piece becomes
                                    // an Integer when it parses, else stays a String. "12,bg.png"
                                    // gives [12, "bg.png"], and that array is passed on. A single
                                    // piece such as "7" passes the original String "7", not the
                                    // parsed Integer. Non-String sources go through unchanged.
                                    String[] resourceArray=((String) dataArray[1]).split(",");

                                    Object[] oArray = new Object[resourceArray.length];
                                    for(int x = 0;x<resourceArray.length;x++)
                                    {
                                        try
                                        {
                                            oArray[x]=Integer.parseInt(resourceArray[x]);
                                        }
                                        catch (Exception e)
                                        {
                                            oArray[x]=resourceArray[x];
                                        }

                                    }
                                    if (resourceArray.length>1)
                                    {
                                        mInterfaceWindow.setBitmap(searchView, oArray);
                                    }
                                    else
                                    {
                                        mInterfaceWindow.setBitmap(searchView, dataArray[1]);
                                    }

                                }
                                else
                                {
                                    mInterfaceWindow.setBitmap(searchView, dataArray[1]);
                                }
                            }
                        }
                        if(dataArray.length>2)
                        {
                            if(dataArray[2]!=null&&dataArray[2] instanceof String)
                            {
                                // Color.parseColor accepts forms such as "#RRGGBB" and
                                // "#AARRGGBB". An unparseable string throws
                                // IllegalArgumentException, which leaves initViewAuto and skips
                                // all later rows; the text color below behaves the same way.
                                searchView.setBackgroundColor(Color.parseColor((String) dataArray[2]));
                            }

                        }
                        if(dataArray.length>3)
                        {
                            if(dataArray[3]!=null&&dataArray[3] instanceof String)
                            {
                                // Text color and text (entry 4) apply only to TextView and its
                                // subclasses; other views ignore them.
                                if(searchView instanceof TextView)
                                {
                                    ((TextView)searchView).setTextColor(Color.parseColor((String) dataArray[3]));
                                }

                            }
                        }
                        if(dataArray.length>4)
                        {
                            if(dataArray[4]!=null&&dataArray[4] instanceof String)
                            {
                                if(searchView instanceof TextView)
                                {
                                    ((TextView)searchView).setText((String) dataArray[4]);
                                }

                            }
                        }

                        if(dataArray.length>5)
                        {
                            if(dataArray[5]!=null&&dataArray[5] instanceof Integer)
                            {
                                // Radius, circle state and size (entries 5, 7 and 8) apply only to
                                // views that implement InterfaceViewCommon.
                                if(searchView instanceof InterfaceViewCommon)
                                {
                                    ((InterfaceViewCommon)searchView).setRoundRadius((Integer) dataArray[5]);
                                }

                            }
                        }

                        if(dataArray.length>6)
                        {
                            if(searchView instanceof InterfaceViewCommon)
                            {
                                ((InterfaceViewCommon)searchView).setWindow(mInterfaceWindow);
                            }
                        }
                        if(dataArray.length>7)
                        {
                            if(dataArray[7]!=null&&dataArray[7] instanceof Boolean)
                            {
                                if(searchView instanceof InterfaceViewCommon)
                                {
                                    if((Boolean) dataArray[7])
                                    {
                                        ((InterfaceViewCommon)searchView).setShowCircle();
                                    }
                                    else
                                    {
                                        ((InterfaceViewCommon)searchView).setDismissCircle();
                                    }

                                }

                            }
                        }
                        if(dataArray.length > 8){
                            if(dataArray[8]!=null&&dataArray[8] instanceof String)
                            {
                                if(searchView instanceof InterfaceViewCommon)
                                {
                                    // "300,200" gives setLargeSize(300, 200). A string with no
                                    // comma throws ArrayIndexOutOfBoundsException, and a
                                    // non-number throws NumberFormatException; either one ends
                                    // initViewAuto.
                                    String[] dataSize = ((String) dataArray[8]).split(",");
                                    ((InterfaceViewCommon)searchView).setLargeSize(Integer.parseInt(dataSize[0]),Integer.parseInt(dataSize[1]));
                                }

                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns true when circles are disabled or when the views were snapped at once. Returns false
     * when the arrays are null, empty or of different lengths, or when an animation was started.
     * mView[j] pairs with mBeanBaseView[j], and each view's layout params must be
     * ViewGroup.MarginLayoutParams for the snap path's cast.
     */
    public boolean moveCircle(View[] mView, BeanCircleAnimation[] mBeanBaseView, long duration, InterfaceAnimationListener[] arrayListener)
    {
        boolean retFlag = true;
        if (isCircleEnable)
        {
            Boolean isCircel = false;
            retFlag = false;
            if (mBeanBaseView != null && mView != null && mView.length > 0 && mView.length == mBeanBaseView.length)
            {
                int size = mView.length;
                for (int j = 0; j < size; j++)
                {
                    // One view at alpha 0 is enough: with alphas [1, 0, 1], all three views take
                    // the snap path below.
                    if (mView[j].getAlpha() == 0)
                        isCircel = true;
                }
                for (int j = 0; j < size; j++)
                {
                    // When any view has alpha 0, every view is snapped straight to its target
                    // size and margins instead of animated.
                    if (isCircel)
                    {
                        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mView[j].getLayoutParams();
                        params.width = mBeanBaseView[j].getToW();
                        params.height = mBeanBaseView[j].getToH();
                        params.leftMargin = mBeanBaseView[j].getToX();
                        params.topMargin = mBeanBaseView[j].getToY();
                        mView[j].setLayoutParams(params);
                        mView[j].requestLayout();
                        if (params.width == mBeanBaseView[j].getToW() && params.height == mBeanBaseView[j].getToH())
                        {
                            // Only visible views are made opaque; invisible or gone views keep
                            // their alpha.
                            if (mView[j].getVisibility() == View.VISIBLE)
                            {
                                mView[j].setAlpha(1);
                            }
                        }
                        else
                        {
                            if (mView[j] instanceof InterfaceViewCommon)
                            {
                                ((InterfaceViewCommon) mView[j]).setCircleView(true);
                            }
                            else
                            {
                                if (mView[j].getVisibility() == View.VISIBLE)
                                {
                                    mView[j].setAlpha(1);
                                }
                            }
                        }
                    }
                }
                if (isCircel)
                {
                    // After a snap, each bean's own InterfaceAnimation receives onCancle and each
                    // listener receives onEnd, so callers are told the move ended even though
                    // nothing animated.
                    for (int j = 0; j < size; j++)
                    {
                        InterfaceAnimation mInterfaceAnimation = mBeanBaseView[j].getmInterfaceAnimation();
                        if (mInterfaceAnimation != null)
                            mInterfaceAnimation.onCancle();
                    }

                    if (arrayListener != null)
                    {
                        for (int i = 0; i < arrayListener.length; i++)
                        {
                            arrayListener[i].onEnd();
                        }
                    }
                    retFlag = true;
                }
                else
                {
                    // Cleared before the start. setInterfaceAnimation(this) hands this object to
                    // the animation, and its onCancle is what sets the flag back.
                    setAnimationFinish(false);
                    AnimationCircleMove mAnimationCircleMove = new AnimationCircleMove(mView, mBeanBaseView, arrayListener);
                    mAnimationCircleMove.setDuration(duration);
                    mAnimationCircleMove.setInterfaceAnimation(this);
                    // One AnimationCircleMove holding all three arrays is started on the first
                    // view only; duration goes straight to setDuration.
                    mView[0].startAnimation(mAnimationCircleMove);
                    retFlag = false;
                }
            }
        }
        return retFlag;
    }

    /**
     * Callback of the InterfaceAnimation contract, registered in moveCircle; marks the move as
     * finished.
     */
    @Override
    public void onCancle()
    {
        setAnimationFinish(true);
    }

    /**
     * Always snaps and never animates. The first view at alpha 0, and every view after it in the
     * array, take the snap path with a layout request and alpha handling; the later loop then sets
     * target params on every view. With valid arrays, bean callbacks and listeners fire whether or
     * not anything snapped. Returns true when circles are disabled or a view had alpha 0, and
     * false otherwise, including for invalid arrays.
     */
    public boolean moveFocuse(View[] mView, BeanCircleAnimation[] mBeanBaseView, InterfaceAnimationListener[] arrayListener)
    {
        boolean retFlag = true;
        if (isCircleEnable)
        {
            Boolean isCircel = false;
            if (mBeanBaseView != null && mView != null && mView.length > 0 && mView.length == mBeanBaseView.length)
            {
                int size = mView.length;

                for (int j = 0; j < size; j++)
                {
                    // Once isCircel is set, later views enter regardless of alpha: alphas [1, 0,
                    // 1] send views 1 and 2 through here, and view 0 only through the next loop.
                    if (mView[j].getAlpha() == 0 || isCircel)
                    {
                        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mView[j].getLayoutParams();
                        params.width = mBeanBaseView[j].getToW();
                        params.height = mBeanBaseView[j].getToH();
                        params.leftMargin = mBeanBaseView[j].getToX();
                        params.topMargin = mBeanBaseView[j].getToY();
                        mView[j].setLayoutParams(params);
                        mView[j].requestLayout();
                        if (params.width == mBeanBaseView[j].getToW() && params.height == mBeanBaseView[j].getToH())
                        {
                            if (mView[j].getVisibility() == View.VISIBLE)
                            {
                                mView[j].setAlpha(1);
                            }
                        }
                        else
                        {
                            if (mView[j] instanceof InterfaceViewCommon)
                            {
                                ((InterfaceViewCommon) mView[j]).setCircleView(true);
                            }
                            else
                            {
                                if (mView[j].getVisibility() == View.VISIBLE)
                                {
                                    mView[j].setAlpha(1);
                                }
                            }
                        }
                        isCircel = true;
                    }
                }


                // Puts every view at its target size and margins, including those before the first
                // zero-alpha one, without touching alpha.
                for (int j = 0; j < mView.length; j++)
                {
                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mView[j].getLayoutParams();
                    params.width = mBeanBaseView[j].getToW();
                    params.height = mBeanBaseView[j].getToH();
                    params.leftMargin = mBeanBaseView[j].getToX();
                    params.topMargin = mBeanBaseView[j].getToY();
                    mView[j].setLayoutParams(params);
                }


                for (int j = 0; j < size; j++)
                {
                    InterfaceAnimation mInterfaceAnimation = mBeanBaseView[j].getmInterfaceAnimation();
                    if (mInterfaceAnimation != null)
                        mInterfaceAnimation.onCancle();
                }
                if (arrayListener != null)
                {
                    for (int i = 0; i < arrayListener.length; i++)
                    {
                        arrayListener[i].onEnd();
                    }
                }
            }
            retFlag = isCircel;
        }
        return retFlag;
    }


}
