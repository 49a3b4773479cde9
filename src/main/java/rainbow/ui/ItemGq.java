/*
 * A list cell for a song with four layers: a content image over a placeholder, a black overlay
 * whose alpha dims the cell, a highlight background, and a corner badge shown only in the pay
 * version. initDarawable must supply the window before setData, because updateSelf loads every
 * image through it without a null check. setData stores the InfoBase and calls updateSelf, which
 * chooses the badge from the purchase lookup and the item's showtag. bringToTop and onBackGroud
 * show and hide the highlight layer. The image callbacks record whether the content image loaded.
 */
package rainbow.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.beans.InfoBase;
import com.interfaces.InterfaceStageItem;
import com.interfaces.InterfaceWindow;
import com.solralin.R;
import com.view.ImageViewBase;
import com.view.RelativeLayoutBase;

import rainbow.core.AppData;
import rainbow.core.AppSkin;
import rainbow.db.DbPayIDUtil;
import rainbow.util.UtilLog;
import rainbow.util.UtilPath;

/**
 * @className: ItemGq
 * @classDescription: view 列表item
 */

public class ItemGq extends RelativeLayoutBase implements InterfaceStageItem {

    View alphaBg;
    View viewDefault;
    private ImageView viewFree;
    InfoBase mInfoBase = null;
    ImageViewBase imgContent;
    View viewBg;
    InterfaceWindow mInterfaceWindow;
    /**
     * Set on the first updateSelf that has data, so the badge window and placeholder image are
     * assigned only once per cell.
     */
    boolean isUpdate = false;
    View viewDefaultBg;
    /**
     * Outcome of the last content image load, reported by isSetBitmap.
     */
    boolean isSetImgSucc = false;

    public ItemGq(Context context) {
        super(context);
        initView(context);
    }


    public ItemGq(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ItemGq(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_gq, this);
        viewBg = view.findViewById(R.id.rela_gq_parent);
        alphaBg = view.findViewById(R.id.alpha_bg);
        viewDefault = view.findViewById(R.id.img_default);
        viewFree = (ImageView) view.findViewById(R.id.img_free);
        alphaBg.setBackgroundColor(Color.BLACK);
        viewDefaultBg = view.findViewById(R.id.rela_bg);
        imgContent = (ImageViewBase) view.findViewById(R.id.img_content);
    }

    @Override
    public void initDarawable(InterfaceWindow win) {
        mInterfaceWindow = win;
    }

    /**
     * alphaBg is painted black in initView, so 0 leaves the cell undimmed and 1 makes the overlay
     * opaque.
     */
    public void setBackGroudAlpha(float alpha) {
        alphaBg.setAlpha(alpha);
    }

    public InfoBase getInfoData() {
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

    public void updateSelf() {
        if (mInfoBase != null) {
            if (!isUpdate) {
                isUpdate = true;
                ((ImageViewBase) viewFree).setWindow(mInterfaceWindow);
                mInterfaceWindow.setBitmap(viewDefault, AppSkin.defaultPath[0]);
            }
            // The content image is reloaded on every call, so each setData shows the new item's
            // picture even after the first call.
            mInterfaceWindow.setBitmap(imgContent, UtilPath.getMusicPath(mInfoBase));

            if (AppData.isPayVersion) {

                viewFree.setTag(R.id.id_check, mInfoBase.get("id"));
                // showtag must be present. split never returns null: an empty showtag gives one
                // empty entry, and a leading comma such as ",hot" gives an empty first entry. Both
                // cases hide the badge below.
                String[] arrayPath = mInfoBase.get("showtag").split(",");

                Object isNeedPay = DbPayIDUtil.controlDb(getContext(), mInfoBase.get("id"), 100);
                UtilLog.printLog("ItemGq:"+mInfoBase.get("showtag"));

                // A null lookup hides the badge and true shows the fixed arrow_ff6 image. False
                // shows the corner image named by the first showtag entry when that entry is
                // non-empty, and hides the badge otherwise.
                if (isNeedPay != null) {
                    viewFree.setVisibility(View.VISIBLE);
                    if ((Boolean) isNeedPay) {
                        viewFree.setImageResource(R.mipmap.arrow_ff6);
                    } else {
                        if (arrayPath != null && arrayPath.length > 0 && !TextUtils.isEmpty(arrayPath[0])) {
                            mInterfaceWindow.setBitmap(viewFree, UtilPath.getCornerImg(arrayPath[0]));
                        } else {
                            viewFree.setVisibility(View.GONE);
                        }
                    }
                } else {
                    viewFree.setVisibility(View.GONE);
                }

            } else {
                viewFree.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public void setData(Object object) {
        mInfoBase = (InfoBase) object;
        updateSelf();
    }

}
