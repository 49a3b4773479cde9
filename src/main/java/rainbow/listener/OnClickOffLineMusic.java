/*
 * Click listener that reports playback completion to the given player action, whichever view was
 * clicked.
 */
package rainbow.listener;

import android.view.View;

import rainbow.interfaces.InterfacePlayerAction;

public class OnClickOffLineMusic implements View.OnClickListener {
    InterfacePlayerAction mInterfacePlayerAction=null;
    public OnClickOffLineMusic(InterfacePlayerAction mInterfacePlayerAction){
        this.mInterfacePlayerAction =mInterfacePlayerAction;
    }
    @Override
    public void onClick(View v) {
            // The click is handled as if the current item had finished; the action has to be
            // non-null.
            mInterfacePlayerAction.onCompletion();
    }
}
