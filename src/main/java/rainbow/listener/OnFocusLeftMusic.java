/*
 * Highlights a left-side music row while focused, using entry 1 of AppSkin.leftMenuColor as a
 * parsed colour string, and resets it to transparent on blur; the row's txt_music marquee runs
 * only while focused and must exist.
 */
package rainbow.listener;

import android.graphics.Color;
import android.view.View;

import com.solralin.R;
import com.view.TextViewMarquee;

import rainbow.core.AppSkin;

public class OnFocusLeftMusic implements View.OnFocusChangeListener
{

    @Override
    public void onFocusChange(View v, boolean hasFocus)
    {
        if (hasFocus)
        {

            v.setBackgroundColor(Color.parseColor((String) AppSkin.leftMenuColor[1]));
            TextViewMarquee tvMarquee = (TextViewMarquee) v.findViewById(R.id.txt_music);
            tvMarquee.startMarquee();
        } else
        {
            v.setBackgroundColor(Color.TRANSPARENT);

            TextViewMarquee tvMarquee = (TextViewMarquee) v.findViewById(R.id.txt_music);
            tvMarquee.stopMarquee();
        }
    }

}
