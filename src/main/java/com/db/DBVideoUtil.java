/*
 * Keeps records of cached videos in rainbowvideo.db. controlDb begins a transaction and dispatches
 * on a code: 100 inserts, 101 looks up by Uri, 102 lists distinct download directories, 103
 * deletes up to 30 directories, and 104 deletes all of them, removing both the rows and the
 * folders. Calls are synchronized on the class.
 */
package com.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.beans.BeanVideo;
import com.utils.UtilFile;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class DBVideoUtil extends BaseDbUtil {


    public static synchronized Object controlDb(Context context, Object obj, int type) {
        ArrayList<BeanVideo> listImg = new ArrayList<BeanVideo>();
        listImg.add(new BeanVideo());
        DBVideo mDBVideo = new DBVideo(context, listImg);
        SQLiteDatabase db = mDBVideo.getWritableDatabase();
        // Committed by closeDb in queryVideo, queryAllVideoDir or deleteData, or at the end of
        // this method for inserts and rejected arguments.
        db.beginTransaction();
        switch (type) {
            case 100:
                if (obj != null && obj instanceof BeanVideo) {
                    insertVideo(db, (BeanVideo) obj);
                }
                break;
            case 101:
                if (obj != null && obj instanceof String) {
                    return queryVideo(db, (String) obj);
                }
                break;
            case 102:
                return queryAllVideoDir(db);
            case 103:
                deleteLittlePlay(db, (String) obj);
                break;
            case 104:
                deleteAllData(db);
                break;
            default:

                break;
        }
        // For case 100, this is where the insert is committed.
        closeDb(db);
        return null;
    }

    //插入一条视频缓存记录
    private static void insertVideo(SQLiteDatabase db, BeanVideo mBeanVideo) {
        // Deleting first makes the insert act as a replace keyed by Uri, so each Uri has at most
        // one row.
        db.delete("rainbowvideo", "Uri=?", new String[]{mBeanVideo.getUri()});
        insertInfo(db, mBeanVideo);
    }

    //清除所有视频缓存文件夹
    private static void deleteAllData(SQLiteDatabase db) {
        String sql = "select distinct Downloaddir  from rainbowvideo";
        deleteData(db, sql, null);
    }

    //清除前30个视频缓存文件夹
    private static void deleteLittlePlay(SQLiteDatabase db, String o) {
        // There is no ORDER BY, so the 30 directories are whichever ones SQLite returns first.
        String sql = "select distinct Downloaddir  from rainbowvideo limit 30";
        deleteData(db, sql, null);
    }

    //查询下载目录 并删除对应文件夹下所有文件
    private static void deleteData(SQLiteDatabase db, String sql, String[] args) {
        // Directories are collected into a list and the cursor is closed before the rows are
        // deleted.
        Cursor cursor = db.rawQuery(sql, args);
        ArrayList<String> listDir = new ArrayList<String>();
        while (cursor.moveToNext()) {
            listDir.add(cursor.getString(0));
        }
        closeCursor(cursor);
        for (String dir : listDir) {
            db.delete("rainbowvideo", "Downloaddir=?", new String[]{dir});
        }
        // Rows of the chosen directories are deleted. The database is closed before the slower
        // directory deletion.
        closeDb(db);
        int size = listDir.size();
        for (int i = 0; i < size; i++) {
            File file = new File(listDir.get(i));
            File fileP;
            // Picks the folder to delete. For a directory /a/b/c where /a exists, it deletes /a,
            // two levels up, with everything under it. If /a is missing it deletes /a/b. The first
            // branch applies only when the directory exists but its parent does not.
            if (file.exists() && file.getParentFile().exists() == false) {
                fileP = file;
            } else if (file.getParentFile().getParentFile().exists()) {
                fileP = file.getParentFile().getParentFile();
            } else {
                fileP = file.getParentFile();
            }
            UtilFile.delDir(fileP);

        }
    }

    //查询所有视频文件夹
    private static ArrayList<String> queryAllVideoDir(SQLiteDatabase db) {
        // Returns each distinct directory string once and closes, and so commits, the database.
        Cursor cursor = db.rawQuery("select distinct Downloaddir  from rainbowvideo", null);
        ArrayList<String> listDir = new ArrayList<String>();
        while (cursor.moveToNext()) {
            listDir.add(cursor.getString(0));
        }
        closeCursor(cursor);
        closeDb(db);
        return listDir;
    }

    //查询一条指定的uri的视频缓存信息
    private static BeanVideo queryVideo(SQLiteDatabase db, String o) {
        // limit 1 returns the first row for the Uri; with no match, an empty BeanVideo is
        // returned, not null.
        Cursor cursor = db.rawQuery("select * from rainbowvideo where Uri=? limit 1", new String[]{o});
        BeanVideo mBeanVideo = new BeanVideo();
        HashMap<Class, ArrayList<String>> mapFileds = mBeanVideo.getMapFileds();
        if (cursor.moveToNext()) {
            mBeanVideo = (BeanVideo) queryCursor(cursor, mBeanVideo, mapFileds);
        }
        closeCursor(cursor);
        closeDb(db);
        return mBeanVideo;
    }


}
