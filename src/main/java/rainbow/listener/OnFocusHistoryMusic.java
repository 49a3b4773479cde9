/*
 * Focus listener for a row of the history music list. Gaining focus reports the row index to
 * InterfaceHistoryMusic and starts the row's txt_title marquee if not already running. Losing
 * focus stops that marquee unless focus moved to the play or delete button of the same row, so the
 * title keeps scrolling while those buttons are used.
 */
package rainbow.listener;

import android.view.View;
import android.view.ViewGroup;

import com.interfaces.InterfaceFocusManager;
import com.solralin.R;
import com.view.TextViewMarquee;

import rainbow.interfaces.InterfaceHistoryMusic;

public class OnFocusHistoryMusic implements View.OnFocusChangeListener
{
    InterfaceHistoryMusic mInterfaceHistoryMusic = null;

    InterfaceFocusManager mInterfaceFocusManager;

    public OnFocusHistoryMusic(InterfaceFocusManager mInterfaceFocusManager, InterfaceHistoryMusic mInterfaceHistoryMusic)
    {
        this.mInterfaceHistoryMusic = mInterfaceHistoryMusic;
        this.mInterfaceFocusManager = mInterfaceFocusManager;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus)
    {
        View tv = ((ViewGroup) v.getParent()).findViewById(R.id.txt_title);
        if (hasFocus)
        {

            // The view must carry an Integer under id_history_data_index; the cast and unboxing
            // rely on it.
            int position = (Integer) v.getTag(R.id.id_history_data_index);

            this.mInterfaceHistoryMusic.onFocus(position);
            if (tv != null && tv instanceof TextViewMarquee)
            {
                if (!((TextViewMarquee) tv).isStartMarquee())
                    ((TextViewMarquee) tv).startMarquee();
            }

        } else
        {
            // The end focus comes from InterfaceFocusManager; when it is null, the marquee is
            // stopped.
            View endFocus = this.mInterfaceFocusManager.getEndFocus();
            
            if(endFocus != null)
            {

                if(endFocus.getParent() != null)
                {
                    // Only buttons sharing this view's parent count, so moving to the play button
                    // of another row still stops this row's marquee.
                    if(endFocus.getParent() == v.getParent())
                    {
                        int viewId = endFocus.getId();
                        
                        if(viewId == R.id.img_play || viewId == R.id.img_del)
                        {
                            return;
                        } 
                    } 
                    
                }
                
            }
            
            View parent = (View) v.getParent();
            View titleView = parent.findViewById(R.id.txt_title);
            if (titleView != null && titleView instanceof TextViewMarquee)
            {
                if (((TextViewMarquee) titleView).isStartMarquee())
                {
                    ((TextViewMarquee) titleView).stopMarquee();
                }
            }

        }

    }

}
