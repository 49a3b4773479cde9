/*
 * Base for list adapters that prepares the empty-result prompt and the loading view in its
 * constructor, then starts the loading animation 200 ms later through the activity's handler.
 * Subclasses provide data, style, page number, font size and text colour; the base returns -1 for
 * item height, top margin, first focus and data height, and leaves the three-argument setStyle and
 * updateDataForSc empty. It also stores the focus-ID provider that subclasses read for left
 * navigation.
 */
package rainbow.adapter;

import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.TextView;

import com.activity.BaseFragmentActivity;
import com.adapter.BaseAdapterList;
import com.beans.InfoBase;
import com.interfaces.InterfaceFocusManager;
import com.interfaces.InterfaceWindow;
import com.solralin.R;

import rainbow.core.AppSkin;
import rainbow.interfaces.InterfaceFocusID;
import rainbow.util.UtilView;

/**
 * 彩虹的适配器
 * 
 */
public abstract class AdapterRainbow extends BaseAdapterList
{
    /**
     * The gif_loading view inside the loading layout; its background supplies the animation.
     */
    View imgLoading;
    
    AnimationDrawable animation = null;
    
    /*
     * 启动加载动画
     */
    Thread mThread = new Thread()
    {
        public void run()
        {
            if (animation != null)
            {
                animation.start();
            }
        }
    };
    
    InterfaceFocusManager mInterfaceFocusManager;
    
    public AdapterRainbow(BaseFragmentActivity mBaseActivityRainbow, InterfaceFocusManager mInterfaceFocusManager)
    {
        // The gif_loading background must be an AnimationDrawable or the cast throws.
        this.mInterfaceFocusManager = mInterfaceFocusManager;
        TextView tvPromt2 = (TextView) mBaseActivityRainbow.getLayoutInflater().inflate(R.layout.layout_promt, null);
        tvPromt2.setText("\u52a0\u8f7d\u5931\u8d25");
        tvPromt2.setTextSize(30);
        tvPromt2.setTextColor(Color.parseColor((String) AppSkin.errorColor[0]));
        setPromtView(tvPromt2);
        View viewLoading = UtilView.getLoadingView(mBaseActivityRainbow, "\u6b63\u5728\u52a0\u8f7d\u4e2d...");
        // 设置动画~~~~~~~~~~~~~~~~~~
        imgLoading = viewLoading.findViewById(R.id.gif_loading);
        animation = (AnimationDrawable) imgLoading.getBackground();
        setLoadingView(viewLoading);
        mBaseActivityRainbow.getHandler().postDelayed(mThread, 200);
    }
    
    public abstract void setData(InfoBase[] array, int page, int pageCount);
    
    /**
     * The base always reports zero items.
     */
    public int getCount()
    {
        return 0;
    }
    
    public abstract void setStyle(InterfaceWindow mInterfaceWindow, InfoBase infoStyle);
    
    /**
     * 设置style
     */
    public void setStyle(InterfaceWindow mInterfaceWindow, InfoBase infoStyle, int[] position)
    {
        
    }
    
    /**
     * 例表收藏时候更新界面
     */
    public void updateDataForSc()
    {
        
    }
    
    public abstract int getFontSize();
    
    public abstract String getTextColor();
    
    /**
     * 获取item的高度
     */
    public int getItemHeight()
    {
        return -1;
    }
    
    /**
     * 获取顶部的边距
     */
    public int getTopMargin()
    {
        return -1;
    }
    
    /**
     * 获取首个对焦的view id
     */
    public int getFirstFocus()
    {
        return -1;
    }
    
    /**
     * Null until setInterfaceFocus is called.
     */
    InterfaceFocusID mInterfaceFocusID = null;
    
    public void setInterfaceFocus(InterfaceFocusID mInterfaceFocusID)
    {
        this.mInterfaceFocusID = mInterfaceFocusID;
    }
    
    public void setPromtText(String obj)
    {
        View view = getPromtView();
        // Only a prompt that is a TextView has its text changed.
        if (view != null && view instanceof TextView)
        {
            ((TextView) view).setText(obj);
        }
    }
    
    public int getPositionFocus()
    {
        // Returns the position_list tag of the focused view's parent, or -1 when nothing is
        // focused or the tag is missing.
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
    
    public abstract void setFocusByTag(int position);
    
    public abstract int getPageNum();
    
    public int getDataHeight()
    {
        return -1;
    }
    
    public abstract void setPageNum(int num);
    
}
