/*
 * Shows one product image with a placeholder and forwards clicks to a pay handler. The inner
 * ImageViewBase reports load results back to this frame. Its setBitmapSucc and setBitmapFail then
 * hide or show the rela_bg placeholder layer. Clicks do nothing until setData has stored the
 * InfoBase and handler and registered the listener.
 */
package rainbow.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.beans.InfoBase;
import com.interfaces.InterfacePay;
import com.interfaces.InterfaceWindow;
import com.solralin.R;
import com.view.FrameLayoutBase;
import com.view.ImageViewBase;

import rainbow.core.AppSkin;
import rainbow.util.UtilPath;

public class FrameImage extends FrameLayoutBase implements View.OnClickListener {

    View viewDefaultImg;
    View viewContent;
    InfoBase mInfoBase;
    InterfacePay mInterfacePay;
    View viewDefault;

    public FrameImage(Context context) {
        super(context);
        initView(context);
    }

    public FrameImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FrameImage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {

        // Inflated without a parent, so the layout root's own layout_ attributes are dropped and
        // addView gives it default params.
        View view = LayoutInflater.from(context).inflate(
                R.layout.layout_img_default, null);

        viewContent = view.findViewById(R.id.img_content);
        ((ImageViewBase)viewContent).setInterfaceImageView(this);
        viewDefault = view.findViewById(R.id.rela_bg);
        viewDefaultImg = view.findViewById(R.id.img_default);

        addView(view);
    }

    @Override
    public void setBitmapFail(View objectView) {
        super.setBitmapFail(objectView);
        viewDefault.setVisibility(View.VISIBLE);
    }

    @Override
    public void setBitmapSucc(View objectView) {
        super.setBitmapSucc(objectView);
        viewDefault.setVisibility(View.GONE);
    }

    public void setData(InterfaceWindow windowActivity, InfoBase infoBase,
                        InterfacePay mInterfacePay) {
        mInfoBase = infoBase;
        this.mInterfacePay = mInterfacePay;
        windowActivity.setBitmap(viewDefaultImg, AppSkin.defaultPath[0]);
        windowActivity.setBitmap(viewContent, UtilPath.getImgPath(infoBase));

        // Registers the frame as its own click listener, which also makes it clickable.
        setOnClickListener(this);
    }

    @Override
    public void onClick(View paramView) {
        // Clicks with a null handler are ignored.
        if (mInterfacePay != null) {
            mInterfacePay.onClickProduct(mInfoBase);
        }
    }

}
