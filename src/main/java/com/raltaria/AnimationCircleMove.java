/*
 * Moves and resizes one or more views together by rewriting each view's margin layout params on
 * every frame, interpolating linearly from start to end geometry. Every constructor goes through
 * initAnimation, which takes start positions and end values from the beans but start sizes from
 * the views' current layout params. The last frame and the end listener both route into cancel,
 * which snaps views to their end geometry and fires the finish callbacks only once, guarded by
 * isDo.
 */
package com.raltaria;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;

import com.beans.BeanCircleAnimation;
import com.interfaces.InterfaceAnimation;
import com.interfaces.InterfaceAnimationListener;

/*****
 * @description 改变view位置与大小的动画类
 */
public class AnimationCircleMove extends Animation {
    /**
     * Set once cancel has run; after that, frames stop writing geometry and further cancel calls
     * do nothing.
     */
    boolean isDo = false;
    /**
     * Per-view arrays indexed like mView; fromW and fromH come from the layout params at
     * construction, the rest from the beans.
     */
    int[] fromX, fromY, fromW, fromH;
    int[] toX, toY, toW, toH;
    /**
     * End minus start, e.g. fromX 100 and toX 300 give 200.
     */
    float[] xDistance, yDistance;
    ViewGroup.MarginLayoutParams[] params = null;
    View mView[];
    BeanCircleAnimation mBeanCircleAnimation[];
    InterfaceAnimation mInterfaceAnimation = null;
    InterfaceAnimationListener arrayListener[] = null;
    public void setInterfaceAnimation(InterfaceAnimation interfaceAnimation) {
        mInterfaceAnimation = interfaceAnimation;
    }
    public AnimationCircleMove(View mView[], BeanCircleAnimation mBeanCircleAnimation[]) {
        initAnimation(mView, mBeanCircleAnimation, null);
    }
    public AnimationCircleMove(View mView[], BeanCircleAnimation mBeanCircleAnimation[],
                               InterfaceAnimationListener Listener[]) {
        initAnimation(mView, mBeanCircleAnimation, Listener);
    }
    public AnimationCircleMove(View mView, BeanCircleAnimation mBeanCircleAnimation) {
        initAnimation(new View[]{mView}, new BeanCircleAnimation[]{mBeanCircleAnimation}, null);
    }
    /**
     * The beans array needs at least as many entries as there are views, and every view's layout
     * params must be MarginLayoutParams or the cast throws.
     */
    private void initAnimation(View mView[], BeanCircleAnimation mBeanCircleAnimation[],
                               InterfaceAnimationListener mInterfaceAnimationListener[]) {
        this.arrayListener = mInterfaceAnimationListener;
        this.mView = mView;
        this.mBeanCircleAnimation = mBeanCircleAnimation;

        //视图数量
        int count = mView.length;
        fromX = new int[count];
        fromY = new int[count];
        fromW = new int[count];
        fromH = new int[count];
        toX = new int[count];
        toY = new int[count];
        toW = new int[count];
        toH = new int[count];
        xDistance = new float[count];
        yDistance = new float[count];
        params = new ViewGroup.MarginLayoutParams[count];

        for (int i = 0; i < count; i++) {
            params[i] = (ViewGroup.MarginLayoutParams) this.mView[i].getLayoutParams();
            fromX[i] = mBeanCircleAnimation[i].getFromX();
            fromY[i] = mBeanCircleAnimation[i].getFromY();
            fromW[i] = params[i].width;
            fromH[i] = params[i].height;
            toX[i] = mBeanCircleAnimation[i].getToX();
            toY[i] = mBeanCircleAnimation[i].getToY();
            toH[i] = mBeanCircleAnimation[i].getToH();
            toW[i] = mBeanCircleAnimation[i].getToW();
            xDistance[i] = toX[i] - fromX[i];
            yDistance[i] = toY[i] - fromY[i];
        }
        // Listeners get init once, before any frame runs.
        if (mInterfaceAnimationListener != null) {
            for (int i = 0; i < mInterfaceAnimationListener.length; i++) {
                mInterfaceAnimationListener[i].init();
            }
        }
        setAnimationListener(new AnimationListener() {
            public void onAnimationStart(Animation animation) {
            }
            public void onAnimationRepeat(Animation animation) {
            }
            // Routing the end through cancel snaps the views to their end geometry; if the final
            // frame already did so, isDo turns this call into a no-op.
            public void onAnimationEnd(Animation animation) {
                cancel();
            }
        });
        setInterpolator(new LinearInterpolator());
        this.setFillAfter(true);
    }
    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        if (!isDo) {
            // At time 1 nothing is interpolated; cancel writes the exact end values instead of
            // int-truncated ones.
            if (interpolatedTime != 1) {
                int count = mView.length;
                for (int i = 0; i < count; i++) {
                        // Linear and truncated to int, e.g. fromX 100, distance 200 at time 0.25
                        // gives leftMargin 150; fromW 80 to toW 160 at 0.5 gives 120.
                        params[i].leftMargin = (int) (fromX[i] + xDistance[i] * interpolatedTime);
                        params[i].topMargin = (int) (fromY[i] + yDistance[i] * interpolatedTime);
                        params[i].width = (int) (fromW[i] + (toW[i] - fromW[i]) * interpolatedTime);
                        params[i].height = (int) (fromH[i] + (toH[i] - fromH[i]) * interpolatedTime);
                        mView[i].setLayoutParams(params[i]);
                }
                if (arrayListener != null) {
                    for (int i = 0; i < arrayListener.length; i++) {
                        arrayListener[i].applyTransformation(interpolatedTime);
                    }
                }
            } else {
                this.cancel();
            }
        }
    }
    /*****
     * 将第一个view直接设置到目标位置和大小
     */
    public void cancleCircleAniamtion() {
        // Only the first view is snapped and only its bean's callback runs; isDo stays unset, so a
        // later cancel still runs and calls that callback again.
        params[0].width = mBeanCircleAnimation[0].getToW();
        params[0].height = mBeanCircleAnimation[0].getToH();
        params[0].leftMargin = mBeanCircleAnimation[0].getToX();
        params[0].topMargin = mBeanCircleAnimation[0].getToY();
        mView[0].setLayoutParams(params[0]);

        InterfaceAnimation mInterface = mBeanCircleAnimation[0].getmInterfaceAnimation();
        if (mInterface != null) {
            mInterface.onCancle();
        }
    }
    @Override
    public void cancel() {
        if (!isDo) {
            isDo = true;
            int count = mView.length;
            for (int i = 0; i < count; i++) {
                // End geometry is re-read from the beans; after the loop, listeners get onEnd and
                // the animation-level callback fires last.
                params[i].width = mBeanCircleAnimation[i].getToW();
                params[i].height = mBeanCircleAnimation[i].getToH();
                params[i].leftMargin = mBeanCircleAnimation[i].getToX();
                params[i].topMargin = mBeanCircleAnimation[i].getToY();
                mView[i].setLayoutParams(params[i]);
                mView[i].requestLayout();

                InterfaceAnimation mInterface = mBeanCircleAnimation[i].getmInterfaceAnimation();
                if (mInterface != null) {
                    mInterface.onCancle();
                }
            }
            if (arrayListener != null) {
                for (int i = 0; i < arrayListener.length; i++) {
                    arrayListener[i].onEnd();
                }
            }
            if (mInterfaceAnimation != null) {
                mInterfaceAnimation.onCancle();
            }
        }
    }
}
