/*
 * Adds a Context and the carousel contract to the list base. Subclasses load data, move to the
 * next or previous item, report the current index, expose their views, set the animation duration
 * and handle layering.
 */
package com.adapter;

import android.content.Context;
import android.view.View;

import com.interfaces.InterfaceAnimationStage;

public abstract class BaseAdapterStage extends BaseAdapterList implements InterfaceAnimationStage {

    Context context = null;

    public BaseAdapterStage(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public abstract void setData(Object[] data);

    /**
     * @return 获取当前设置值
     */
    public abstract int getPosition();

    public abstract void next();

    public abstract void up();

    /**
     * @return 获取所有 view
     */
    public abstract View[] getAllViews();

    public abstract void showLayer();

    public abstract void dismissLayer();

    public abstract void setDuration(long value);
}
