/*
 * Static helpers that move bean data between SQLite rows and BeanTable objects by reflection, plus
 * helpers that close a database or cursor. getValues calls each listed field's "get"+name method
 * to fill ContentValues, and insertInfo writes those into the bean's table. queryCursor works the
 * other way, calling "set"+name setters with column values grouped by parameter type. closeDb both
 * commits and ends a transaction, so whoever calls it must have begun one on the same database.
 */
package com.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.beans.BeanTable;
import com.utils.UtilsTime;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class BaseDbUtil {

    /**
     * 关闭已经打开的数据库
     *
     * @param db
     */
    public static synchronized void closeDb(SQLiteDatabase db) {
        if (db != null && db.isOpen()) {
            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();
        }
    }

    /**
     * 关闭已打开的cursor
     *
     * @param cursor
     */
    public static synchronized void closeCursor(Cursor cursor) {
        if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * A null bean yields only updatetime. Only non-null Integer, String and Long getter results
     * are copied; other types are skipped. A reflection failure stops the loop at that field but
     * keeps the values already gathered, and updatetime is still added.
     */
    public static ContentValues getValues(BeanTable mBeanTable) {
        ContentValues values = new ContentValues();
        if (mBeanTable != null) {
            ArrayList<String> listFields = mBeanTable.getFileds();
            Class<? extends BeanTable> mClass = mBeanTable.getClass();
            try {
                boolean isAuto = mBeanTable.isAuto();
                for (String string : listFields) {
                    // With an auto-increment table, id is left out so SQLite assigns _id itself.
                    if (isAuto && string.equalsIgnoreCase("id")) {
                    } else {
                        Method mMethod = mClass.getMethod("get" + string);
                        if (mMethod.invoke(mBeanTable, null) != null) {
                            // invoke boxes primitive results, so an int getter arrives here as
                            // Integer; the getter is called again for each check and each put.
                            if (mMethod.invoke(mBeanTable, null).getClass() == Integer.class
                                    || mMethod.invoke(mBeanTable, null).getClass() == int.class) {
                                if (string.equalsIgnoreCase("id")) {
                                    // Bean field id maps to the _id primary key column that
                                    // MySqlHelper creates.
                                    values.put("_id", (Integer) mMethod.invoke(mBeanTable, null));
                                } else {
                                    values.put(string, (Integer) mMethod.invoke(mBeanTable, null));
                                }
                            } else if (mMethod.invoke(mBeanTable, null).getClass() == String.class) {
                                values.put(string, (String) mMethod.invoke(mBeanTable, null));
                            } else if (mMethod.invoke(mBeanTable, null).getClass() == Long.class) {
                                values.put(string, (Long) mMethod.invoke(mBeanTable, null));
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Written last, so it replaces any updatetime value copied from the bean above.
        values.put("updatetime", UtilsTime.getSqliteTime());
        return values;
    }

    //添加所有信息
    public static void insertInfo(SQLiteDatabase db, BeanTable mBeanTable) {
        // The row id or -1 returned by insert is discarded.
        db.insert(mBeanTable.getTableName(), null, getValues(mBeanTable));
    }


    /**
     * 根据cursor查询数据set 到mBeanTable
     *
     * @param cursor
     * @param mBeanTable
     * @param mapFileds
     */
    public static BeanTable queryCursor(Cursor cursor, BeanTable mBeanTable, HashMap<Class, ArrayList<String>> mapFileds) {
        // Each map key picks the setter's parameter type (int, String or long); other keys are
        // ignored. In the int list, an "id" entry (any case) or a null entry sets id from the
        // "_id" column. For example, {int.class: [id, Size]} calls setId with _id, then setSize
        // with the Size column. A missing column or setter throws, is caught, and the partly
        // filled bean is returned.
        Class<? extends BeanTable> mClass = mBeanTable.getClass();
        try {

            for (Map.Entry<Class, ArrayList<String>> entryClass : mapFileds.entrySet()) {
                Class typeClass = entryClass.getKey();
                ArrayList<String> listFileds = entryClass.getValue();

                if (typeClass == int.class) {
                    for (String fileds : listFileds) {
                        if (fileds != null && !fileds.equalsIgnoreCase("id")) {
                            int index;
                            Method mMethod = mClass.getMethod("set" + fileds, int.class);
                            index = cursor.getColumnIndex(fileds);
                            mMethod.invoke(mBeanTable, cursor.getInt(index));
                        } else {
                            mBeanTable.setId(cursor.getInt(cursor.getColumnIndex("_id")));
                        }
                    }
                } else if (typeClass == String.class) {
                    for (String fileds : listFileds) {
                        Method mMethod = mClass.getMethod("set" + fileds, String.class);
                        mMethod.invoke(mBeanTable, cursor.getString(cursor.getColumnIndex(fileds)));
                    }
                } else if (typeClass == long.class) {
                    for (String fileds : listFileds) {
                        Method mMethod = mClass.getMethod("set" + fileds, long.class);
                        mMethod.invoke(mBeanTable, cursor.getLong(cursor.getColumnIndex(fileds)));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mBeanTable;
    }
}
