/*
 * Limits how long a pager keeps focus: focus gain posts a delayed task on the supplied Handler,
 * and focus loss removes it. The task is a Thread object used only as a Runnable, so it runs on
 * the Handler's thread, not as a new thread. Without a Handler the listener does nothing.
 */
package rainbow.listener;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

public class OnFocusViewPager implements View.OnFocusChangeListener
{
    Handler mHandler = null;

    /**
     * Milliseconds passed to postDelayed; 3000 gives a three-second delay.
     */
    int duration = 3000;

    /**
     * Set on each focus gain and read by the task when it fires; it must be a ViewGroup.
     */
    ViewGroup v = null;

    // drops focus from the pager after it has held it for the duration
    Thread mThread = new Thread()
    {
        @Override
        public void run()
        {
            if (v != null)
            {
                if (v.isFocused())
                {
                    v.clearFocus();

                    v.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);

                    v.setFocusable(false);
                    v.setFocusableInTouchMode(false);
                }
            }

        }
    };

    public OnFocusViewPager(Handler mHandler)
    {
        this.mHandler = mHandler;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus)
    {

        if (hasFocus)
        {
            if (this.mHandler != null)
            {
                this.v = (ViewGroup) v;
                this.mHandler.postDelayed(mThread, this.duration);
            }
        } else
        {
            if (this.mHandler != null)
            {
                this.mHandler.removeCallbacks(mThread);
            }
        }

    }

}
