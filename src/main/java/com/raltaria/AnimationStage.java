/*
 * Shifts a row of views one slot along, carousel style, with slot geometry fixed at construction
 * as each view's width, height and margins. The direction comes from a tag on the first view when
 * the framework initializes; that view is placed on an entry slot and fades in while the others
 * slide one slot over and one fades down. On start the order is snapshotted and the z-order
 * rearranged; on the final frame the order is rotated so that index matches slot again, and the
 * window is marked finished.
 */
package com.raltaria;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.activity.R;
import com.interfaces.InterfaceAnimationStage;
import com.interfaces.InterfaceStageItem;
import com.interfaces.InterfaceWindow;

/*****
 * @description Stage 布局动画
 */
public class AnimationStage extends Animation implements Animation.AnimationListener {
    /*****
     * 根据View解析的
     * 0 -- 宽
     * 1 -- 高
     * 2 -- leftMargin
     * 3 -- topMargin
     */
    int[][] locationArray;
    /**
     * mViewSort orders views by slot; mViewArray is the copy taken at start, read as an unchanged
     * source while mViewSort is rotated.
     */
    View[] mViewArray, mViewSort;
    /**
     * Value of the tag_stage_what tag: 0 shifts views toward higher slots, any other value toward
     * lower ones.
     */
    int what = 0;
    InterfaceWindow mInterfaceWindow = null;
    int width = 0;//中间view的宽度
    /**
     * Set after the final frame rotates the order, so no later frame moves views; reset on each
     * start.
     */
    boolean isEnd = false;
    InterfaceAnimationStage mInterfaceAnimationStage = null;

    public AnimationStage(View[] array, InterfaceWindow wml, InterfaceAnimationStage mInterfaceAnimationStage) {
        mInterfaceWindow = wml;
        mViewSort = new View[array.length];
        locationArray = new int[4][array.length];
        this.mInterfaceAnimationStage = mInterfaceAnimationStage;
        for (int i = 0; i < array.length; i++) {
            ViewGroup.MarginLayoutParams mLayoutParams = (ViewGroup.MarginLayoutParams) array[i].getLayoutParams();
            locationArray[0][i] = mLayoutParams.width;
            if (i == (array.length / 2)) {
                width = mLayoutParams.width;
            }
            locationArray[1][i] = mLayoutParams.height;
            locationArray[2][i] = mLayoutParams.leftMargin;
            locationArray[3][i] = mLayoutParams.topMargin;
            mViewSort[i] = array[i];
            mViewSort[i].setTag(R.id.tag_stage_position, i);
        }
        setAnimationListener(this);
        onInit();
    }

    /**
     * Runs at construction and again on every initialize, so the callback can fire more than once
     * per instance.
     */
    private void onInit() {
        if (mInterfaceAnimationStage != null)
            mInterfaceAnimationStage.onAnimationInit();
    }

    @Override
    public void initialize(int width, int height, int parentWidth,
                           int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        // Marked busy until the final frame sets it back to true.
        mInterfaceWindow.setAnimationFinish(false);
        // The first view must carry this tag before starting, or unboxing a null tag throws.
        what = (Integer) mViewSort[0].getTag(R.id.tag_stage_what);
        ViewGroup.MarginLayoutParams mLayoutTarget;
        ViewGroup.MarginLayoutParams mLayoutParams = (ViewGroup.MarginLayoutParams) mViewSort[0].getLayoutParams();
        // The entering first view takes slot 1's geometry for direction 0, otherwise the last
        // slot's.
        if (what == 0) {
            mLayoutTarget = (ViewGroup.MarginLayoutParams) mViewSort[1].getLayoutParams();
        } else {
            mLayoutTarget = (ViewGroup.MarginLayoutParams) mViewSort[mViewSort.length - 1].getLayoutParams();
        }
        mLayoutParams.width = mLayoutTarget.width;
        mLayoutParams.height = mLayoutTarget.height;
        mLayoutParams.leftMargin = mLayoutTarget.leftMargin;
        mLayoutParams.topMargin = mLayoutTarget.topMargin;
        mViewSort[0].setLayoutParams(mLayoutParams);
        onInit();
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        if (isEnd == false) {
            mViewSort[0].setAlpha(interpolatedTime);
            if (what == 0) {
                // Views 1 to n-2 glide toward the next slot, e.g. widths 200 and 300 at time 0.5
                // give 250; the last view does not move.
                for (int i = 1; i < mViewSort.length - 1; i++) {
                    ViewGroup.MarginLayoutParams mMarginLayoutParams = (ViewGroup.MarginLayoutParams) mViewSort[i]
                            .getLayoutParams();
                    int width = (int) ((locationArray[0][i] + (locationArray[0][i + 1] - locationArray[0][i]) * interpolatedTime));
                    int height = (int) ((locationArray[1][i] + (locationArray[1][i + 1] - locationArray[1][i]) * interpolatedTime));
                    int leftMargin = (int) ((locationArray[2][i] + (locationArray[2][i + 1] - locationArray[2][i]) * interpolatedTime));
                    int topMargin = (int) ((locationArray[3][i] + (locationArray[3][i + 1] - locationArray[3][i]) * interpolatedTime));
                    mMarginLayoutParams.width = width;
                    mMarginLayoutParams.height = height;
                    mMarginLayoutParams.leftMargin = leftMargin;
                    mMarginLayoutParams.topMargin = topMargin;
                    mViewSort[i].setLayoutParams(mMarginLayoutParams);
                }
                // The leaving view fades from 1 at time 0 to 0.2 at time 1.
                mViewSort[mViewSort.length - 1].setAlpha(0.2f + 0.8f * (1 - interpolatedTime));
            } else {
                // Views 2 to n-1 glide toward the previous slot while view 1 stays and fades.
                for (int i = 2; i < mViewSort.length; i++) {
                    ViewGroup.MarginLayoutParams mMarginLayoutParams = (ViewGroup.MarginLayoutParams) mViewSort[i]
                            .getLayoutParams();
                    int width = (int) ((locationArray[0][i] + (locationArray[0][i - 1] - locationArray[0][i]) * interpolatedTime));
                    int height = (int) ((locationArray[1][i] + (locationArray[1][i - 1] - locationArray[1][i]) * interpolatedTime));
                    int leftMargin = (int) ((locationArray[2][i] + (locationArray[2][i - 1] - locationArray[2][i]) * interpolatedTime));
                    int topMargin = (int) ((locationArray[3][i] + (locationArray[3][i - 1] - locationArray[3][i]) * interpolatedTime));
                    mMarginLayoutParams.width = width;
                    mMarginLayoutParams.height = height;
                    mMarginLayoutParams.leftMargin = leftMargin;
                    mMarginLayoutParams.topMargin = topMargin;
                    mViewSort[i].setLayoutParams(mMarginLayoutParams);
                }
                mViewSort[1].setAlpha(0.2f + 0.8f * (1 - interpolatedTime));
            }

            // Rotates by one: direction 0 moves each view up an index with the last wrapping to 0,
            // otherwise down with the first wrapping to the end; reading from mViewArray avoids
            // already overwritten entries.
            if (interpolatedTime == 1) {
                isEnd = true;
                for (int i = 0; i < mViewSort.length; i++) {
                    if (what == 0) {
                        if (i != 0)
                            mViewSort[i] = mViewArray[i - 1];
                        else
                            mViewSort[0] = mViewArray[mViewArray.length - 1];
                    } else {
                        if (i != mViewSort.length - 1)
                            mViewSort[i] = mViewArray[i + 1];
                        else
                            mViewSort[i] = mViewArray[0];
                    }
                    mViewSort[i].setTag(R.id.tag_stage_position, i);
                }
                for (int i = 0; i < mViewSort.length; i++)
                    mViewArray[i] = mViewSort[i];
                mInterfaceWindow.setAnimationFinish(true);
            }
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // Resetting and resnapshotting lets the same instance run again on the rotated order.
        isEnd = false;
        mViewArray = new View[mViewSort.length];
        for (int i = 0; i < mViewSort.length; i++)
            mViewArray[i] = mViewSort[i];
        if (mViewSort[mViewSort.length / 2] instanceof InterfaceStageItem) {
            ((InterfaceStageItem) mViewSort[mViewSort.length / 2]).onBackGroud();
        }
        // The last bringToFront call ends up on top; with five views the raised ones stack 0, 3,
        // 2, 1 from the bottom, leaving index 1, the view sliding into the middle slot, on top,
        // while index 4 is not raised.
        if (what == 0) {
            for (int i = 0; i < mViewSort.length / 2; i++)
                mViewSort[i].bringToFront();
            for (int i = mViewSort.length - 2; i > mViewSort.length / 2 - 1; i--)
                mViewSort[i].bringToFront();
            mViewSort[mViewSort.length / 2 - 1].bringToFront();
            if (mViewSort[mViewSort.length / 2 - 1] instanceof InterfaceStageItem) {
                ((InterfaceStageItem) mViewSort[mViewSort.length / 2 - 1]).bringToTop();
            }
        } else {
            // With five views the calls 1, 4, 3, 2, 3 leave index 3, which slides into the middle
            // slot, on top; indexing n/2+1 needs at least three views.
            for (int i = 1; i < mViewSort.length / 2; i++)
                mViewSort[i].bringToFront();
            for (int i = mViewSort.length - 1; i > mViewSort.length / 2 - 1; i--)
                mViewSort[i].bringToFront();
            mViewSort[mViewSort.length / 2 + 1].bringToFront();
            if (mViewSort[mViewSort.length / 2 + 1] instanceof InterfaceStageItem) {
                ((InterfaceStageItem) mViewSort[mViewSort.length / 2 + 1]).bringToTop();
            }
        }
    }
}
