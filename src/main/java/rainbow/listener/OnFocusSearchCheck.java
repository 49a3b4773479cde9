/*
 * Focus listener for the checkSong and checkSinger toggles of the search screen. Gaining focus
 * selects mode 1 for checkSong and 2 for any other view, draws searchKeyPath[4] beside the text
 * and makes both toggles focusable. Losing focus to a view outside the pair makes the opposite
 * toggle unfocusable and draws searchKeyPath[5] on this one; moving between the two toggles draws
 * searchKeyPath[3] instead.
 */
package rainbow.listener;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.interfaces.InterfaceFocusManager;
import com.interfaces.InterfaceWindow;
import com.solralin.R;
import com.utils.UtilTextView;
import com.priletec.ValueStatic;

import rainbow.core.AppSkin;
import rainbow.interfaces.InterfaceSearch;

public class OnFocusSearchCheck implements View.OnFocusChangeListener
{
    InterfaceFocusManager mInterfaceFocusManager;

    InterfaceSearch mInterfaceSearch;

    InterfaceWindow mInterfaceWindow;

    public OnFocusSearchCheck(InterfaceWindow mInterfaceWindow, InterfaceSearch mInterfaceSearch, InterfaceFocusManager mInterfaceFocusManager)
    {
        this.mInterfaceFocusManager = mInterfaceFocusManager;

        this.mInterfaceSearch = mInterfaceSearch;

        this.mInterfaceWindow = mInterfaceWindow;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus)
    {

        if (hasFocus)
        {
            int swc = 1;

            if (v.getId() != R.id.checkSong)
            {
                swc = 2;
            }

            this.mInterfaceSearch.switchSelect(swc);
            
            // The drawable is 18 units scaled by ValueStatic.bsWidth in both directions; with
            // bsWidth 1.5 that is (int) 27.0, giving 27 by 27, while 10 and 1 are passed through
            // unchanged.
            UtilTextView.setDrawable(this.mInterfaceWindow, (TextView) v, (int) (18 * ValueStatic.bsWidth), (int) (18 * ValueStatic.bsWidth),
                    AppSkin.searchKeyPath[4], 10, 1);
            
            ((ViewGroup) v.getParent()).findViewById(R.id.checkSong).setFocusable(true);
            ((ViewGroup) v.getParent()).findViewById(R.id.checkSinger).setFocusable(true);

        } else
        {

            int endFocusId = 0;
            View vEnd = mInterfaceFocusManager.getEndFocus();
            
            if (vEnd != null)
                endFocusId = vEnd.getId();

            if (endFocusId != R.id.checkSinger && endFocusId != R.id.checkSong)
            {
                // Leaving checkSinger disables checkSong and the reverse, so until one toggle
                // regains focus only the last-used toggle can be reached.
                int btId = R.id.checkSinger;
                if (v.getId() == R.id.checkSinger)
                {

                    btId = R.id.checkSong;
                }

                ((ViewGroup) v.getParent()).findViewById(btId).setFocusable(false);

                UtilTextView.setDrawable(this.mInterfaceWindow, (TextView) v, (int) (18 * ValueStatic.bsWidth), (int) (18 * ValueStatic.bsWidth),
                        AppSkin.searchKeyPath[5], 10, 1);
            } else
            {
                // This branch covers focus moving straight to the other toggle, where both stay
                // focusable.
                UtilTextView.setDrawable(this.mInterfaceWindow, (TextView) v, (int) (18 * ValueStatic.bsWidth), (int) (18 * ValueStatic.bsWidth),
                        AppSkin.searchKeyPath[3], 10, 1);
            }

        }
    }
}
