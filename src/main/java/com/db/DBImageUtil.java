/*
 * Keeps records of cached images in imgData.db. controlDb opens the database, begins a
 * transaction, and dispatches on a code: 100 looks up by URL, 101 inserts, 102 lists all, 103
 * deletes rows with Clear=1 and their files, and 104 deletes all rows and files. Handlers close,
 * and so commit, the database themselves. Calls are synchronized on the class, so only one runs at
 * a time.
 */
package com.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.beans.BeanImgInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 文件名：DBImageUtil<br/>
 * 功能：图片url库<br/>
 */
public class DBImageUtil extends BaseDbUtil {

    /**
     * 操作数据库
     *
     * @param context
     * @param obj
     * @param type
     * @return
     */
    public static synchronized Object controlDb(Context context, Object obj, int type) {
        // One empty BeanImgInfo is the template from which MySqlHelper builds the table.
        ArrayList<BeanImgInfo> listImg = new ArrayList<BeanImgInfo>();
        listImg.add(new BeanImgInfo());
        DBImage mDBImage = new DBImage(context, listImg);
        SQLiteDatabase db = mDBImage.getWritableDatabase();
        // The transaction begun here is committed by closeDb, either inside the handler or at the
        // end of this method.
        db.beginTransaction();
        switch (type) {
            case 100:
                // obj must be a String here; any other non-null type throws ClassCastException.
                return query100(db, (String) obj);
            case 101:
                // An obj of another type is skipped, and the method falls through to the final
                // closeDb.
                if (obj instanceof BeanImgInfo) {
                    insert101(db, (BeanImgInfo) obj);
                }
                break;
            case 102:
                return query102(db);
            case 103:
                clearCache103(db);
                break;
            case 104:
                delAllInfo103(db);
                break;
            default:
                break;
        }
        // This only closes the database for unknown codes or for 101 without a bean; otherwise the
        // handler has already closed it.
        closeDb(db);
        return null;
    }

    /**
     * 查询缓存
     *
     * @param db
     * @param url
     * @return
     */
    private static BeanImgInfo query100(SQLiteDatabase db, String url) {
        // limit 1 keeps only the first matching row when a URL appears more than once.
        Cursor cursor = db.rawQuery("select * from imgInfo where Url=? limit 1", new String[]{url});
        BeanImgInfo mBeanImgInfo = new BeanImgInfo();
        HashMap<Class, ArrayList<String>> mapFileds = mBeanImgInfo.getMapFileds();
        if (cursor.moveToNext()) {
            mBeanImgInfo = (BeanImgInfo) queryCursor(cursor, mBeanImgInfo, mapFileds);
        }
        closeCursor(cursor);
        closeDb(db);
        // When nothing matches, an empty bean is returned rather than null.
        return mBeanImgInfo;
    }

    /**
     * 查询数据库
     *
     * @param db
     * @return
     */
    static ArrayList<BeanImgInfo> queryAll(SQLiteDatabase db) {
        ArrayList<BeanImgInfo> listImgInfo = new ArrayList<BeanImgInfo>();
        Cursor cursor = db.rawQuery("select * from imgInfo", null);
        BeanImgInfo fieldSource = new BeanImgInfo();
        HashMap<Class, ArrayList<String>> mapFileds = fieldSource.getMapFileds();
        BeanImgInfo newBean, filledBean;
        while (cursor.moveToNext()) {
            newBean = new BeanImgInfo();
            filledBean = (BeanImgInfo) queryCursor(cursor, newBean, mapFileds);
            listImgInfo.add(filledBean);
        }
        closeCursor(cursor);
        return listImgInfo;
    }

    /**
     * 查询所有
     *
     * @param db
     * @return
     */
    private static ArrayList<BeanImgInfo> queryAll(SQLiteDatabase db, String sql) {
        ArrayList<BeanImgInfo> listImgInfo = new ArrayList<BeanImgInfo>();
        Cursor cursor = db.rawQuery(sql, null);
        BeanImgInfo fieldSource = new BeanImgInfo();
        HashMap<Class, ArrayList<String>> mapFileds = fieldSource.getMapFileds();
        BeanImgInfo newBean, filledBean;
        while (cursor.moveToNext()) {
            newBean = new BeanImgInfo();
            filledBean = (BeanImgInfo) queryCursor(cursor, newBean, mapFileds);
            listImgInfo.add(filledBean);
        }
        closeCursor(cursor);
        return listImgInfo;
    }

    /**
     * 查询所有图片下载记录
     *
     * @param db
     * @return
     */
    private static ArrayList<BeanImgInfo> query102(SQLiteDatabase db) {
        ArrayList<BeanImgInfo> listImgInfo;
        // Resolves to the one-argument overload, which reads every row.
        listImgInfo = DBImageUtil.queryAll(db);
        closeDb(db);
        return listImgInfo;
    }

    /**
     * 删除所有
     *
     * @param db
     */
    private static void delAllInfo103(SQLiteDatabase db) {
        ArrayList<BeanImgInfo> listImgInfo;
        // Paths are read before the rows are deleted so the files can still be found.
        listImgInfo = DBImageUtil.queryAll(db);
        db.delete("imgInfo", null, null);
        // The delete is committed before file removal, so file I/O runs outside the transaction;
        // an exception skips the remaining files.
        closeDb(db);
        try {
            for (BeanImgInfo mBeanImgInfo : listImgInfo) {
                if (mBeanImgInfo.getLocalPath() == null) {
                } else {
                    File mFile = new File(mBeanImgInfo.getLocalPath());
                    if (mFile.exists() && mFile.canWrite()) {
                        mFile.delete();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same sequence as delAllInfo103 but limited to rows with Clear=1: read paths, delete rows,
     * commit, then remove files.
     */
    private static void clearCache103(SQLiteDatabase db) {
        ArrayList<BeanImgInfo> listImgInfo;
        // Only rows with Clear=1 have their files removed. The delete below removes only those
        // rows of imgInfo.
        String sql = "select * from imgInfo where Clear=1";
        listImgInfo = DBImageUtil.queryAll(db, sql);
        db.delete("imgInfo", "Clear=1", null);
        closeDb(db);
        try {
            for (BeanImgInfo mBeanImgInfo : listImgInfo) {
                if (mBeanImgInfo.getLocalPath() == null) {
                } else {
                    File mFile = new File(mBeanImgInfo.getLocalPath());
                    if (mFile.exists() && mFile.canWrite()) {
                        mFile.delete();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 插入一条图片记录
     *
     * @param db
     * @param mBeanImgInfo
     */
    private static void insert101(SQLiteDatabase db, BeanImgInfo mBeanImgInfo) {
        // insertInfo also stamps updatetime, and closeDb then commits the insert.
        insertInfo(db, mBeanImgInfo);
        closeDb(db);
    }

}
