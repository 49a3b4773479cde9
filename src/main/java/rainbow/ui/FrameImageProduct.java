/*
 * A product image tile that, on gaining focus, asks its window to animate a shared highlight
 * circle onto itself. The first focus, or a focus while the tile sits above minY in the window,
 * moves the circle to the fixed rectangle from setCirclePosition and remembers its x, width and
 * height. Later focuses reuse those values and only follow the tile's current window Y. The circle
 * moves only after setData has supplied the window, minY and item. Image results toggle the
 * rela_bg placeholder, and clicks forward the item to the pay handler.
 */
package rainbow.ui;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.beans.BeanCircleAnimation;
import com.beans.InfoBase;
import com.interfaces.InterfacePay;
import com.interfaces.InterfaceWindow;
import com.solralin.R;
import com.view.FrameLayoutBase;
import com.view.ImageViewBase;

import rainbow.core.AppSkin;
import rainbow.util.UtilPath;

public class FrameImageProduct extends FrameLayoutBase implements
        View.OnClickListener {

    View viewDefaultImg;
    View viewContent;
    InfoBase mInfoBase;
    InterfacePay mInterfacePay;
    View viewDefault;

    /**
     * Target x, width and height remembered from the last fixed-position move. minY is the
     * smallest window Y at which those stored values are reused.
     */
    int toX, toW, toH, minY;

    int[] circlePosition;

    InterfaceWindow mInterfaceWindow = null;

    public FrameImageProduct(Context context) {
        super(context);
        initView(context);
    }

    public FrameImageProduct(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FrameImageProduct(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {

        View view = LayoutInflater.from(context).inflate(
                R.layout.layout_product_chongqing, null);

        viewContent = view.findViewById(R.id.img_content);
        ((ImageViewBase) viewContent).setInterfaceImageView(this);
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

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction,
                                  Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        if (mInterfaceWindow != null) {
            // The circle's current margins are the start point of the animation.
            int x = ((ViewGroup.MarginLayoutParams) mInterfaceWindow
                    .getCircleView().getLayoutParams()).leftMargin;
            int y = ((ViewGroup.MarginLayoutParams) mInterfaceWindow
                    .getCircleView().getLayoutParams()).topMargin;
            if (gainFocus) {
                BeanCircleAnimation mBeanCircleAnimation = null;
                int[] location = new int[2];
                this.getLocationInWindow(location);
                // circlePosition must be set before the first focus, or this branch throws
                // NullPointerException. Its four entries are used as x, y, width and height.
                if (isFirst || location[1] < minY) {
                    mBeanCircleAnimation = new BeanCircleAnimation(x, y,
                            circlePosition[0], circlePosition[1],
                            circlePosition[2], circlePosition[3], null);
                    toX = circlePosition[0];
                    toW = circlePosition[2];
                    toH = circlePosition[3];
                    isFirst = false;
                } else {
                    // Follows the tile vertically: with location[1] = 400 and a border size of 10,
                    // the circle targets y = 390 and keeps the remembered x, width and height.
                    mBeanCircleAnimation = new BeanCircleAnimation(x, y, toX,
                            location[1] - mInterfaceWindow.getCircleBorderSize(), toW,
                            toH, null);
                }
                mInterfaceWindow.moveCircle(mBeanCircleAnimation, null);
            }
        }
    }

    @Override
    public void setCirclePosition(int[] circlePosition) {
        this.circlePosition = circlePosition;
    }

    /**
     * Cleared after the first fixed-position move so that later focuses can take the tracking
     * branch.
     */
    boolean isFirst = true;

    public void setData(InterfaceWindow windowActivity, InfoBase infoBase,
                        InterfacePay mInterfacePay, int minY2) {
        minY = minY2;
        mInterfaceWindow = windowActivity;
        mInfoBase = infoBase;
        this.mInterfacePay = mInterfacePay;
        windowActivity.setBitmap(viewDefaultImg, AppSkin.defaultPath[0]);
        windowActivity.setBitmap(viewContent, UtilPath.getImgPath(infoBase));

        setOnClickListener(this);
    }

    @Override
    public void onClick(View paramView) {
        if (mInterfacePay != null) {
            mInterfacePay.onClickProduct(mInfoBase);
        }
    }

}
