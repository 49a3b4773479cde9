/*
 * A focusable product tile with an image, two marquee text lines, and a button that takes over all
 * focus. Focus aimed at the frame or at either text line is passed to btContent. btContent grows
 * its text and size when focused and shrinks back when it loses focus. Image load results toggle
 * the rela_bg placeholder. setData stores the item, the handler and a caller's tag, which getFlag
 * returns. A click on the frame or the button forwards the item to the pay handler.
 */
package rainbow.ui;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beans.InfoBase;
import com.interfaces.InterfacePay;
import com.interfaces.InterfaceWindow;
import com.solralin.R;
import com.utils.UtilTextView;
import com.priletec.ValueStatic;
import com.view.FrameLayoutBase;
import com.view.ImageViewBase;
import com.view.TextViewMarqueeBase;

import rainbow.core.AppSkin;
import rainbow.util.UtilPath;

public class FrameImageJS extends FrameLayoutBase implements
        View.OnClickListener {

    View viewDefaultImg;
    View viewContent;
    InfoBase mInfoBase;
    InterfacePay mInterfacePay;
    View viewDefault;
    TextViewMarqueeBase line1;
    TextViewMarqueeBase line2;

    Button btContent;

    int fontSize = 0;


    public FrameImageJS(Context context) {
        super(context);
        initView(context);
    }

    public FrameImageJS(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FrameImageJS(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(
                R.layout.layout_img_jspay, null);
        viewContent = view.findViewById(R.id.img_content);
        ((ImageViewBase) viewContent).setInterfaceImageView(this);
        viewDefault = view.findViewById(R.id.rela_bg);
        viewDefaultImg = view.findViewById(R.id.img_default);

        line1 = (TextViewMarqueeBase) view.findViewById(R.id.line1);
        // Sends focus on to btContent whenever this line reports focus through its listener, so
        // the button holds focus for the tile.
        line1.setListen(new TextViewMarqueeBase.FocusListen() {
            @Override
            public void onFocusListen() {
                btContent.requestFocus();
            }
        });
        line2 = (TextViewMarqueeBase) view.findViewById(R.id.line2);
        line2.setListen(new TextViewMarqueeBase.FocusListen() {
            @Override
            public void onFocusListen() {
                btContent.requestFocus();
            }
        });

        btContent = (Button) view.findViewById(R.id.bt_content);
        btContent.setOnClickListener(this);
        // Base text size is computed once from the screen height scale; the focused state adds 4 *
        // bsHeight pixels to it.
        fontSize = UtilTextView.getFixTextSize((int) (50 * ValueStatic.bsHeight), 9 * ValueStatic.bsHeight);
        btContent.setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View paramView, boolean hasFocus) {
                // The focused and unfocused sizes share the same vertical centre: 337 + 62/2 = 368
                // and 343 + 50/2 = 368 in bsWidth units. The button therefore grows 6 units up and
                // 6 units down around that centre.
                if (hasFocus) {
                    if (paramView instanceof TextView) {
                        ((TextView) paramView).setTextSize(
                                TypedValue.COMPLEX_UNIT_PX, fontSize
                                        + 4 * ValueStatic.bsHeight);

                        // The cast assumes the button's parent in layout_img_jspay is a
                        // RelativeLayout; any other parent would throw ClassCastException.
                        RelativeLayout.LayoutParams layout = (RelativeLayout.LayoutParams) paramView
                                .getLayoutParams();
                        layout.width = (int) (163 * ValueStatic.bsWidth);
                        layout.height = (int) (62 * ValueStatic.bsWidth);
                        layout.topMargin = (int) (337 * ValueStatic.bsWidth);
                        paramView.setLayoutParams(layout);
                    }
                    paramView.invalidate();
                } else {
                    // No invalidate is called on this branch, because setLayoutParams already
                    // requests a new layout pass.
                    if (paramView instanceof TextView) {
                        ((TextView) paramView).setTextSize(
                                TypedValue.COMPLEX_UNIT_PX, fontSize);
                        RelativeLayout.LayoutParams layout = (RelativeLayout.LayoutParams) paramView
                                .getLayoutParams();
                        layout.width = (int) (145 * ValueStatic.bsWidth);
                        layout.height = (int) (50 * ValueStatic.bsWidth);
                        layout.topMargin = (int) (343 * ValueStatic.bsWidth);
                        paramView.setLayoutParams(layout);
                    }
                }

            }
        });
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

    /**
     * Caller-supplied tag, -1 until a setData overload runs; read back through getFlag.
     */
    private int flag = -1;

    /**
     * Hides the placeholder up front; it reappears only if setBitmapFail is called for the new
     * image.
     */
    public void setData(InterfaceWindow windowActivity, InfoBase infoBase,
                        InterfacePay mInterfacePay, int tag) {
        flag = tag;
        mInfoBase = infoBase;
        this.mInterfacePay = mInterfacePay;
        viewDefault.setVisibility(View.GONE);
        windowActivity.setBitmap(viewDefaultImg, AppSkin.defaultPath[0]);
        windowActivity.setBitmap(viewContent, UtilPath.getImgPath(infoBase));

        setOnClickListener(this);
    }

    /**
     * Same as the four-argument form but also fills both text lines. line12 needs at least two
     * entries, or an ArrayIndexOutOfBoundsException is thrown.
     */
    public void setData(InterfaceWindow windowActivity, InfoBase infoBase,
                        InterfacePay mInterfacePay, int tag, String[] line12) {
        flag = tag;
        mInfoBase = infoBase;
        this.mInterfacePay = mInterfacePay;
        viewDefault.setVisibility(View.GONE);

        line1.setText(line12[0]);
        line2.setText(line12[1]);

        windowActivity.setBitmap(viewDefaultImg, AppSkin.defaultPath[0]);
        windowActivity.setBitmap(viewContent, UtilPath.getImgPath(infoBase));

        setOnClickListener(this);
    }


    @Override
    public void startAnimation(Animation animation) {
        super.startAnimation(animation);
    }

    @Override
    public void onClick(View paramView) {
        if (mInterfacePay != null) {
            mInterfacePay.onClickProduct(mInfoBase);
        }
    }

    /**
     * Any focus request on the frame, from any direction, is redirected to the button. It is
     * reported as successful even if the button cannot take focus.
     */
    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        btContent.requestFocus();
        return true;
    }


    public int getFlag() {
        return flag;
    }
}
