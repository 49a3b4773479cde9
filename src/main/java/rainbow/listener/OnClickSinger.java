/*
 * Opens a singer's song list when a singer entry is clicked, reading the id and cname fields of
 * the InfoBase bound at construction. Inside ActivityPlayer the player shows the list itself; in
 * any other context the click is forwarded to a content list screen through UtilFoward, which
 * needs the context to be a BaseFragmentActivity.
 */
package rainbow.listener;

import android.view.View;

import com.activity.BaseFragmentActivity;
import com.beans.InfoBase;
import com.solralin.ActivityPlayer;
import com.solralin.R;

import rainbow.util.UtilFoward;

/**
 * 歌手列表点击跳转
 */
public class OnClickSinger implements View.OnClickListener
{
    InfoBase mInfoBase = null;

    int singerCtype;

    public OnClickSinger(InfoBase mInfoBase, int singerCtype)
    {
        this.mInfoBase = mInfoBase;
        this.singerCtype = singerCtype;
    }

    @Override
    public void onClick(View v)
    {
        if (v.getContext() instanceof ActivityPlayer)
        {
            ActivityPlayer mActivityPlayer = (ActivityPlayer) v.getContext();

            mActivityPlayer.showSingerSong(this.mInfoBase.get("id"), this.mInfoBase.get("cname"));
        } else
        {
            // The icon URL rides on the view's id_title_icon tag and may be null; it is passed
            // along unchanged together with the singer type given to the constructor.
            Object iconUrl = v.getTag(R.id.id_title_icon);
            UtilFoward.showContentList((BaseFragmentActivity) v.getContext(), this.mInfoBase.get("id"), 7, 4, this.mInfoBase.get("cname"),
                    iconUrl, singerCtype);
        }
    }

}
