/*
 * Runs the marquee of a grid cell's txt_music child while the cell holds focus; that child must
 * exist and be a TextViewMarquee.
 */
package rainbow.listener;

import android.view.View;

import com.solralin.R;
import com.view.TextViewMarquee;

public class OnFocusGrid implements View.OnFocusChangeListener
{

    @Override
    public void onFocusChange(View v, boolean hasFocus)
    {
        TextViewMarquee tv = (TextViewMarquee) v.findViewById(R.id.txt_music);
        if (hasFocus)
        {
            tv.startMarquee();
        } else
        {
            tv.stopMarquee();
        }
    }

}
