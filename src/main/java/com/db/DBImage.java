/*
 * SQLiteOpenHelper for imgData.db at version 2, with one BeanImgInfo template for its table. On
 * upgrade it first deletes the local files named in the old rows, then lets MySqlHelper drop and
 * rebuild the table.
 */
package com.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.beans.BeanImgInfo;

import java.io.File;
import java.util.ArrayList;

public class DBImage extends MySqlHelper {

    public DBImage(Context context, ArrayList<BeanImgInfo> listImg) {
        super(context, listImg, "imgData.db", 2);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Rows must be read before super.onUpgrade drops the table, or the file paths would be
        // lost.
        ArrayList<BeanImgInfo> list = DBImageUtil.queryAll(db);
        try {
            for (BeanImgInfo mBeanImgInfo : list) {
                if (mBeanImgInfo.getLocalPath() == null) {
                } else {
                    File mFile = new File(mBeanImgInfo.getLocalPath());
                    // Only existing, writable files are deleted, and the result is not checked.
                    if (mFile.exists() && mFile.canWrite()) {
                        @SuppressWarnings("unused")
                        boolean isDel = mFile.delete();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onUpgrade(db, oldVersion, newVersion);
    }

}
