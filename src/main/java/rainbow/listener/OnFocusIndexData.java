/*
 * On focus, a home screen item asks MainActivity to update its navigation selection and starts the
 * marquee of its txt_song child when that child is a TextViewMarquee; on focus loss the marquee
 * stops.
 */
package rainbow.listener;

import android.view.View;

import com.solralin.MainActivity;
import com.solralin.R;
import com.view.TextViewMarquee;

public class OnFocusIndexData implements View.OnFocusChangeListener
{

    @Override
    public void onFocusChange(View v, boolean hasFocus)
    {

        View mView = v.findViewById(R.id.txt_song);
        if (hasFocus)
        {
            // The cast requires the item's context to be MainActivity.
            MainActivity mMainActivity = (MainActivity) v.getContext();
            mMainActivity.setNavigationSelect();
            if (mView != null && mView instanceof TextViewMarquee)
            {
                ((TextViewMarquee) mView).startMarquee();
            }
        } else
        {
            if (mView != null && mView instanceof TextViewMarquee)
            {
                ((TextViewMarquee) mView).stopMarquee();
            }
        }
    }

}
