/*
 * Click handler for an index error screen: it finishes the view's context, which has to be an
 * Activity, then clears UtilFoward.isShowLoadIndexError.
 */
package rainbow.listener;

import android.app.Activity;
import android.view.View;

import rainbow.util.UtilFoward;

public class OnClickIndexError implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        ((Activity)v.getContext()).finish();
        UtilFoward.isShowLoadIndexError=false;
    }
}
