/*
 * Handles the two buttons of an update prompt, told apart by view ids 100 and 101: the first
 * starts the APK download and the second declines the update.
 */
package rainbow.listener;

import android.view.View;

import com.activity.BaseFragmentActivity;
import com.solralin.MainActivity;

import rainbow.core.AppData;
import rainbow.util.UtilFoward;

public class OnClickUpdate implements View.OnClickListener
{

    @Override
    public void onClick(View v)
    {
        if (v.getId() == 100)
        {
            UtilFoward.showDownloadApk((BaseFragmentActivity) v.getContext());
        } else if (v.getId() == 101)
        {

            // With AppData.isForceUpdate set, declining closes the current activity, and from
            // MainActivity also ends the whole process through System.exit.
            if (AppData.isForceUpdate)
            {
            	((BaseFragmentActivity) ((BaseFragmentActivity) v.getContext())).finish();
                if(v.getContext() instanceof MainActivity)
                {
                	System.exit(1);
                }
                
            } else
            {
                // Without a forced update, MainActivity handles the cancellation itself through
                // onCancleUpdate, while any other BaseFragmentActivity simply finishes.
                if (v.getContext() instanceof MainActivity)
                {
                    MainActivity mMainActivity = (MainActivity) v.getContext();
                    mMainActivity.onCancleUpdate();
                }else
                {
                	((BaseFragmentActivity) ((BaseFragmentActivity) v.getContext())).finish();
                }

            }
        }
    }
}
