/*
 * A list cell that shows a bundled drawable, given as a resource id, with a placeholder and a
 * highlight background. setData takes an Integer resource id and sets it directly on the image
 * view, so no window loader is involved for the content. The window from initDarawable is only
 * needed by bringToTop, which shows the highlight layer with the skin's mainPath[3] image, and by
 * onBackGroud, which hides it. Both do nothing before initDarawable.
 */
package rainbow.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.interfaces.InterfaceStageItem;
import com.interfaces.InterfaceWindow;
import com.solralin.R;
import com.priletec.ValueStatic;
import com.view.ImageViewBase;
import com.view.RelativeLayoutBase;

import rainbow.core.AppSkin;

public class ItemKtvAd extends RelativeLayoutBase implements InterfaceStageItem {
    ImageViewBase imgContent;
    View viewBg;
    InterfaceWindow mInterfaceWindow;
    View viewDefaultBg;
    /**
     * Scaled cell width, 128 units times the screen width scale, set in initVaLue before the
     * layout is inflated.
     */
    int width;
    boolean isSetImgSucc = false;
    /**
     * The drawable resource id from setData, returned by getInfoData; null until setData runs.
     */
    Integer mInfoBase = null;

    public ItemKtvAd(Context context) {
        super(context);
        initVaLue();
        initView(context);
    }

    public ItemKtvAd(Context context, AttributeSet attrs) {
        super(context, attrs);
        initVaLue();
        initView(context);
    }

    public ItemKtvAd(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initVaLue();
        initView(context);
    }

    private void initVaLue() {
        width = (int) (128 * ValueStatic.bsWidth);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_ktv_ad, this);
        viewBg = view.findViewById(R.id.rela_gq_parent);
        viewDefaultBg = view.findViewById(R.id.rela_bg);
        imgContent = (ImageViewBase) view.findViewById(R.id.img_content);
    }

    @Override
    public void initDarawable(InterfaceWindow win) {
        mInterfaceWindow = win;
    }

    public Integer getInfoData() {
        return mInfoBase;
    }

    @Override
    public void setBitmapSucc(View v) {
        hideBg();
        isSetImgSucc = true;
    }

    @Override
    public void setBitmapFail(View v) {
        showBg();
        isSetImgSucc = false;
    }

    public void hideBg() {
        viewDefaultBg.setVisibility(View.GONE);
    }

    public void showBg() {
        viewDefaultBg.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean isSetBitmap() {
        return isSetImgSucc;
    }


    @Override
    public void bringToTop() {
        if (mInterfaceWindow != null) {
            viewBg.setVisibility(View.VISIBLE);
            mInterfaceWindow.setBitmap(viewBg, AppSkin.mainPath[3]);
        }
    }

    @Override
    public void onBackGroud() {
        if (mInterfaceWindow != null) {
            viewBg.setVisibility(View.GONE);
        }
    }

    @Override
    public void setData(Object object) {

        // A null object throws NullPointerException on unboxing in setImageResource, and a
        // non-Integer object throws ClassCastException.
        mInfoBase = (Integer) object;
        imgContent.setImageResource(mInfoBase);
    }

}
