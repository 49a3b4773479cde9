/*
 * SQLiteOpenHelper for rainbowvideo.db at version 1, with BeanVideo as its template.
 */
package com.db;

import android.content.Context;

import com.beans.BeanVideo;

import java.util.ArrayList;

public class DBVideo extends MySqlHelper {

    public DBVideo(Context context, ArrayList<BeanVideo> listImg) {
        super(context, listImg, "rainbowvideo.db");
    }

}
