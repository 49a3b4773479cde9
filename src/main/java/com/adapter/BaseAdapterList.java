/*
 * Shows data items as child views of one ViewGroup, the way a small list adapter does. Subclasses
 * supply getDataSize and getView, and each item is found again through its R.id.position_list tag.
 * initList does nothing until both the group and a five-entry attributes array are present;
 * initGroup calls it again with the stored values, so the two calls can come in either order. The
 * first complete call attaches the loading and prompt views and replays the visibilities asked for
 * earlier. Every complete call then moves the group, sets pageSize and rebinds the items. Showing
 * either the loading view or the prompt view hides the other.
 */
package com.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.activity.R;
import com.interfaces.InterfaceWindow;
import com.view.ListTv;

public abstract class BaseAdapterList {
    InterfaceWindow mInterfaceWindow = null;
    boolean initList = false;
    ViewGroup mViewGroup = null;
    int pageSize = 0;
    /**
     * Entries are read as left margin, top margin, width, height and page size. A null entry
     * leaves that value unchanged.
     */
    Integer[] attributes = null;// [x,y,width,height,pagesize]
    View loadingView = null;
    View promtView = null;
    /**
     * The requested visibilities are stored even when no view is attached yet, so initList can
     * apply them later.
     */
    int promtVisibility = View.GONE;
    int loadVisibility = View.VISIBLE;

    /**
     * 刷新 ViewGroup 的位置
     * 
     * @param attributes
     */
    public void refreshGroupLocation(Integer[] attributes) {
        // The first four entries are needed. The change applies only if the group already has
        // margin-capable layout params.
        if (attributes != null && attributes.length > 3) {
            if (mViewGroup != null) {
                ViewGroup.LayoutParams lp = mViewGroup.getLayoutParams();
                if (lp instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams parmas = (ViewGroup.MarginLayoutParams) (lp);
                    if (attributes[0] != null) {
                        parmas.leftMargin = attributes[0];
                    }
                    if (attributes[1] != null) {
                        parmas.topMargin = attributes[1];
                    }
                    if (attributes[2] != null) {
                        parmas.width = attributes[2];
                    }
                    if (attributes[3] != null) {
                        parmas.height = attributes[3];
                    }
                    mViewGroup.setLayoutParams(parmas);
                }
            }
        }
    }
    
    

    /**
     * Sets all items gone and makes the loadingView visible.
     */
    public void setLoadingVisibleWithItemGone() {
        setAllItemGone();
        setLoadingViewVisibility(View.VISIBLE);
    }

    /**
     * @return pages
     */
    public int getPageSize() {
        return pageSize;
    }

    /**
     * @param mViewGroup
     *            is necessary
     */
    public void initGroup(ViewGroup mViewGroup) {
        this.mViewGroup = mViewGroup;
        initList(mInterfaceWindow, attributes);
    }

    /**
     * @return promtView
     */
    public View getPromtView() {
        return promtView;
    }

    /**
     * @return ParentView(mViewGroup)
     */
    public ViewGroup getParentView() {
        return mViewGroup;
    }

    /**
     * @return true if loadingView is Shown
     */
    public boolean isLoadingViewShow() {
        // isShown also needs every ancestor to be visible, so the result can be false even when
        // the view itself is VISIBLE.
        return loadingView.isShown();
    }

    /**
     * 
     * @param value
     *            loadingView Visibility
     */
    public void setLoadingViewVisibility(int value) {
        loadVisibility = value;
        if (loadingView != null) {
            loadingView.setVisibility(value);
            // Showing the loading view hides the prompt and raises the loading view above the
            // items.
            if (value == View.VISIBLE) {

                if (promtView != null) {
                    promtView.setVisibility(View.GONE);
                }
                loadingView.bringToFront();

            }
        }
    }

    public void setAllItemGone() {
        // This covers only indices below getDataSize, so slots between the data size and pageSize
        // keep their current visibility.
        int countAll = getDataSize();
        for (int i = 0; i < countAll; i++) {
            View v = findViewByTag(i);
            if (v != null) {
                v.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 
     * @param loadingView
     *            is detail view
     */
    public void setLoadingView(View loadingView) {
        this.loadingView = loadingView;
        // The view is attached only to a RelativeLayout group and only if it has no parent yet,
        // and it is centred and starts GONE. If the group is not set yet, initList calls this
        // again later.
        if (mViewGroup != null && loadingView != null && loadingView.getParent() == null) {
            if (mViewGroup instanceof RelativeLayout) {
                android.widget.RelativeLayout.LayoutParams lp = new android.widget.RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.addRule(RelativeLayout.CENTER_IN_PARENT);
                loadingView.setLayoutParams(lp);
                mViewGroup.addView(loadingView);
                loadingView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 
     * @param promtView
     *            is detail view
     */
    public void setPromtView(View promtView) {
        this.promtView = promtView;
        if (mViewGroup != null && promtView != null && promtView.getParent() == null) {
            if (mViewGroup instanceof RelativeLayout) {
                android.widget.RelativeLayout.LayoutParams lp = new android.widget.RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.addRule(RelativeLayout.CENTER_IN_PARENT);
                promtView.setLayoutParams(lp);
                mViewGroup.addView(promtView);
                promtView.setVisibility(View.GONE);
            }

        }
    }

    /**
     * 
     * @param value
     *            is promtView visibility
     */
    public void setPromtViewVisibility(int value) {
        promtVisibility = value;
        if (promtView != null) {
            promtView.setVisibility(value);
            // Showing the prompt hides the loading view and every item, then raises the prompt.
            if (value == View.VISIBLE) {

                if (loadingView != null) {
                    loadingView.setVisibility(View.GONE);
                }
                setAllItemGone();
                promtView.bringToFront();
            }
        }
    }

    /**
     * 
     * @param mInterfaceWindow
     *            is Activity
     * @param attributes
     *            attributes in array:[x,y,width,height,pagesize] requested
     */
    public void initList(InterfaceWindow mInterfaceWindow,
            Integer[] attributes) {
        this.mInterfaceWindow = mInterfaceWindow;
        this.attributes = attributes;
        if (mViewGroup != null && attributes != null && attributes.length >= 5) {
            // Attaching and replaying happen once. Moving the group and rebinding happen on every
            // complete call.
            if (initList == false) {
                initList = true;
                setLoadingView(loadingView);
                setPromtView(promtView);
                setPromtViewVisibility(promtVisibility);
                setLoadingViewVisibility(loadVisibility);
            }
            refreshGroupLocation(attributes);
            if (attributes[4] != null) {
                pageSize = attributes[4];
            }
            updateData();
        }
    }

    /**
     * 
     * @param i
     *            is pageSize
     */
    public void setPageSize(int i) {
        if (mViewGroup != null) {
            // Views from the new size up to the old size are removed. Shrinking from 5 to 3
            // removes tags 3 and 4; growing removes nothing, and the new slots are filled by the
            // next updateData.
            for (int j = i; j < pageSize; j++) {
                View view = findViewByTag(j);
                if (view != null) {
                    mViewGroup.removeView(view);
                }
            }
        }
        pageSize = i;
    }

    /**
     * 
     * @param whichView
     *            the view's index of Adapter to refresh
     */
    public void updataByTag(int whichView) {
        if (mViewGroup != null) {
            View v = findViewByTag(whichView);
            if (v != null) {
                // The return value is ignored, so the change shows only if the subclass rebinds
                // the convertView it is given.
                getView(whichView, v, mViewGroup);
            }
        }
    }

    /**
     * refresh the list
     */
    public void updateData() {
        if (mViewGroup != null && mInterfaceWindow != null) {
            // Loading and prompt views are hidden before the items are rebound.
            setPromtViewVisibility(View.GONE);
            setLoadingViewVisibility(View.GONE);
            int countAll = getDataSize();
            for (int i = 0; i < pageSize; i++) {
                View convertView = findViewByTag(i);
                if (i < countAll) {

                    View v = (View) getView(i, convertView, mViewGroup);
                    // A view without a parent is new: it is tagged with its slot and added. A
                    // reused view is already attached.
                    if (v != null && v.getParent() == null) {
                        v.setTag(R.id.position_list, i);
                        mViewGroup.addView(v);
                    }

                    // Any value in tag_list_visible keeps the view from being forced to VISIBLE
                    // here.
                    if (v != null && v.getTag(R.id.tag_list_visible) == null) {
                        v.setVisibility(View.VISIBLE);
                    }

                } else {
                    if (convertView != null) {

                        // 保留焦点
                        if (i > 0) {
                            View oldFocus = convertView.findFocus();
                            if (oldFocus != null) {
                                View oldView = findViewByTag(i - 1);
                                if (oldView != null) {
                                    // 上一个view是何种状态，同一个view，使用find来恢复焦点
                                    if (oldView.getId() == oldFocus.getId()) {
                                        oldView.requestFocus();
                                    } else {// 不同view,要在view里面找
                                        View newFocusOfOldView = oldView.findViewById(oldFocus.getId());
                                        if (newFocusOfOldView != null) {
                                            newFocusOfOldView.requestFocus();
                                        }
                                    }

                                }

                            }

                        }

                        convertView.setVisibility(View.GONE);
                    }

                }

            }
        }

    }

    /**
     * 
     * @return Activity
     */
    public InterfaceWindow getInterfaceWindow() {
        return mInterfaceWindow;
    }

    /**
     * 
     * @param which
     *            is item view index
     * @return item View
     */
    public View findViewByTag(int which) {
        View child = null;
        if (mViewGroup != null) {
            int count = mViewGroup.getChildCount();
            // Direct children are scanned in order, and the first child whose tag equals which is
            // returned. The result is null when there is no group or no match.
            for (int i = 0; i < count; i++) {
                View v = mViewGroup.getChildAt(i);
                Object index = v.getTag(R.id.position_list);
                if (index != null) {
                    if (index instanceof Integer) {
                        if ((Integer) v.getTag(R.id.position_list) == which) {
                            child = v;
                            break;
                        }
                    }
                }
            }
        }
        return child;
    }

    public abstract int getDataSize();

    /**
     * @param position
     *            is item view index 在使用标签时，必须使用convertView == null ?
     *            setTag(v1):(View)convertView.getTag();
     * @param convertView
     * @param parent
     *            in here is ViewGroup
     * @return
     */
    public abstract View getView(int position, View convertView, ViewGroup parent);

    /**
     * 
     * @param position
     *            which view request Focus
     */
    public void requestFocusByPosition(int position) {
        View v = findViewByTag(position);
        if (v != null) {

            v.requestFocus();
        }
    }

    /**
     * 
     * @param item
     *            view object
     * @param location
     *            must be an array of four integers
     */
    public void setItemParams(View item, int[] location) {
        // location is read as width, height, left margin and top margin. The params type follows a
        // RelativeLayout or FrameLayout group.
        if (item != null && location != null && location.length == 4) {
            android.view.ViewGroup.MarginLayoutParams lp = null;
            if (mViewGroup instanceof RelativeLayout) {
                lp = new RelativeLayout.LayoutParams(location[0], location[1]);
            } else if (mViewGroup instanceof FrameLayout) {
                lp = new FrameLayout.LayoutParams(location[0], location[1]);
            }
            lp.leftMargin = location[2];
            lp.topMargin = location[3];
            item.setLayoutParams(lp);
        } else {
            // A bad location throws IllegalArgumentException, and a null item throws
            // NullPointerException.
            if (item != null) {
                throw new IllegalArgumentException("location must be an array of four integers");
            } else {
                throw new NullPointerException("mView is Null");
            }
        }
    }

    /**
     * 
     * @param x
     * @param y
     * @param tag
     *            scroll duration passed to ListTv
     */
    public void scrollTo(int x, int y, int tag) {
        if (mViewGroup != null) {
            // A ListTv scrolls smoothly using tag as the duration. Any other group jumps at once
            // and ignores tag.
            if (mViewGroup instanceof ListTv) {
                ((ListTv) mViewGroup).smoothScrollTo(x, y, tag);
            } else {
                mViewGroup.scrollTo(x, y);
            }
        }
    }

}
