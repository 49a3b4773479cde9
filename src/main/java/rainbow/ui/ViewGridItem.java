/*
 * A grid cell whose image callbacks hide the rela_bg placeholder on success and show it on
 * failure. The placeholder is looked up on every callback and skipped if absent. This class
 * inflates no layout of its own, so its children come from whoever builds it.
 */
package rainbow.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.solralin.R;
import com.view.RelativeLayoutBase;

/**
 * @className: ViewGridItem
 * @classDescription: view 列表item
 */

public class ViewGridItem extends RelativeLayoutBase {

    public ViewGridItem(Context context) {
        super(context);

    }

    public ViewGridItem(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public ViewGridItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    @Override
    public void setBitmapSucc(View v) {
        super.setBitmapSucc(v);
        View bgDefault = findViewById(R.id.rela_bg);
        if(bgDefault != null){
            bgDefault.setVisibility(View.GONE);
        }

    }

    @Override
    public void setBitmapFail(View v) {
        super.setBitmapFail(v);
        View bgDefault = findViewById(R.id.rela_bg);
        if(bgDefault != null){
            bgDefault.setVisibility(View.VISIBLE);
        }
    }

}
