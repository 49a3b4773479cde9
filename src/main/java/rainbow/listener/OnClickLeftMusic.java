/*
 * Opens the player for the music id stored on the clicked view, always with data type 1.
 */
package rainbow.listener;

import android.view.View;

import com.activity.BaseFragmentActivity;
import com.solralin.R;

import rainbow.core.AppData;
import rainbow.util.UtilFoward;

public class OnClickLeftMusic implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        // The R.id.id_music tag has to hold a String.
        String id = (String)v.getTag(R.id.id_music);
        int musicType=1;
        // musicType stays 1 when no id_music_type tag is set; otherwise that tag has to hold an
        // Integer.
        if(v.getTag(R.id.id_music_type)!=null){
            musicType=(int)v.getTag(R.id.id_music_type);
        }
        UtilFoward.showPlayer((BaseFragmentActivity) v.getContext(), id, AppData.rate + "", 1,musicType);
    }
}
