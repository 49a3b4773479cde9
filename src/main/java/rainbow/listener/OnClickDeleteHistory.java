/*
 * Click listener that reads the music id stored on the clicked view and asks the history list to
 * delete that id.
 */
package rainbow.listener;

import android.view.View;

import com.solralin.R;

import rainbow.interfaces.InterfaceHistoryMusic;

public class OnClickDeleteHistory implements View.OnClickListener {
    InterfaceHistoryMusic mInterfaceHistoryMusic;
    public OnClickDeleteHistory(InterfaceHistoryMusic mInterfaceHistoryMusic){
        this.mInterfaceHistoryMusic=mInterfaceHistoryMusic;
    }
    @Override
    public void onClick(View v) {
        // The R.id.id_history tag has to hold an Integer; if the tag is missing, the cast unboxes
        // null and throws NullPointerException.
        int musicId= (int) v.getTag(R.id.id_history);
        mInterfaceHistoryMusic.onDeleteMusic(musicId);
    }
}
