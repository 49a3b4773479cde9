/*
 * Click handler that clears UtilFoward.isShowPlayerError and finishes the activity hosting the
 * clicked view.
 */
package rainbow.listener;

import android.app.Activity;
import android.view.View;

import rainbow.util.UtilFoward;

public class OnClickPlayerError implements View.OnClickListener
{

    @Override
    public void onClick(View v)
    {
        UtilFoward.isShowPlayerError = false;
        ((Activity) v.getContext()).finish();
    }

}
