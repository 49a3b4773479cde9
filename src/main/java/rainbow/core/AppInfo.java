/*
 * An enum singleton that saves a user id and a song-detail URL in the private SharedPreferences
 * file "appInfo". init must run first, because every accessor silently does nothing, or returns
 * "", while mContext is null. Writes use commit(), which blocks until the change is written.
 */
package rainbow.core;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public enum AppInfo {
    INSTANCE;
    private final String KEY_UID="uid";
    private final String APP_INFO = "appInfo";

    public static Context mContext;

    AppInfo() {
    }

    public void init(Context context) {
        mContext = context;
    }

    public void savaUID(String uid) {
        if (mContext!=null){
            SharedPreferences sp = mContext.getSharedPreferences(APP_INFO, Activity.MODE_PRIVATE);
            sp.edit().putString(KEY_UID, uid).commit();
        }
    }

    /**
     * Returns "" both when no uid was saved and when init has not run, so callers cannot tell
     * those two cases apart.
     */
    public String getUID() {
        if (mContext!=null){
            SharedPreferences sp = mContext.getSharedPreferences(APP_INFO, Activity.MODE_PRIVATE);
            return sp.getString(KEY_UID,"");
        }
        return "";
    }

    public void savaSongDetailUrl(String songDetail){
        if (mContext!=null){
            SharedPreferences sp = mContext.getSharedPreferences(APP_INFO, Activity.MODE_PRIVATE);
            sp.edit().putString("songDetail",songDetail).commit();
        }
    }
    public String getSongDetailUrl(){
        if (mContext!=null){
            SharedPreferences sp = mContext.getSharedPreferences(APP_INFO, Activity.MODE_PRIVATE);
            return sp.getString("songDetail","");
        }
        return "";
    }


}
