/*
 * SQLiteOpenHelper that builds tables from BeanTable templates by reflection. For each template it
 * scans the public methods, maps setters taking int, String or long to integer, varchar(20) or
 * long columns, and runs create table if sqlite_master does not list the table yet. Each table
 * gets an _id integer primary key, autoincrement when isAuto is true, and an updatetime timestamp
 * column that defaults to local time. onUpgrade drops only the first template's table, then
 * rebuilds.
 */
package com.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.beans.BeanTable;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MySqlHelper extends SQLiteOpenHelper {
    /**
     * Constructors without a list leave this empty, so initInfo creates no tables.
     */
    ArrayList<BeanTable> listTable = new ArrayList<BeanTable>();

    public MySqlHelper(Context context, String saveName) {
        super(context, saveName, null, 1);
    }

    public MySqlHelper(Context context, String name,
                       SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    /**
     * The raw list must hold BeanTable objects, or the loop in initInfo throws ClassCastException.
     */
    public MySqlHelper(Context context, ArrayList listTable, String saveName) {
        super(context, saveName, null, 1);
        init(listTable);
    }

    public MySqlHelper(Context context, ArrayList listTable, String saveName, int version) {
        super(context, saveName, null, version);
        init(listTable);
    }

    /**
     * 获取构造函数中的table
     */
    private void init(ArrayList listTable) {
        this.listTable = listTable;
    }

    /**
     * 创建表
     *
     * @param db
     */
    void initInfo(SQLiteDatabase db) {
        if (listTable != null) {
            // Matches Method.toString text such as "public void
            // com.beans.X.setName(java.lang.String)". It needs an uppercase letter after "set" and
            // at least one parameter.
            Pattern mPattern = Pattern.compile(".set[A-Z]\\w+\\(.+\\)");
            for (BeanTable mBeanTable : listTable) {
                Class<?> c;
                try {
                    c = Class.forName(mBeanTable.getClass().getName());
                    Method[] methods = c.getMethods();
                    StringBuffer sb = new StringBuffer();
                    String autoIncrease = "";
                    if (mBeanTable.isAuto()) {
                        autoIncrease = "autoincrement";
                    }
                    sb.append("create table " + mBeanTable.getTableName() + "(_id INTEGER primary key " + autoIncrease + ",updatetime TIMESTAMP default (datetime('now', 'localtime'))");
                    Matcher m;
                    boolean isFind = false;
                    int index1, index2;
                    String filedName;
                    for (Method m1 : methods) {
                        m = mPattern.matcher(m1.toString());
                        if (m.find()) {
                            isFind = true;
                            // For a setter shown as "...BeanVideo.setUri(java.lang.String)",
                            // index2 marks ".setUri", so filedName is "Uri". It then ends with
                            // "setUri(java.lang.String)", which appends ",Uri varchar(20)".
                            index1 = m1.toString().lastIndexOf("(");
                            index2 = m1.toString().lastIndexOf(".set");
                            filedName = m1.toString().substring(index2 + 4, index1);

                            // int类型的id已作为_id主键创建
                            if (!filedName.equalsIgnoreCase("id") && m1.toString().endsWith("set" + filedName + "(int)")) {
                                sb.append("," + filedName + " integer ");
                            } else if (m1.toString().endsWith("set" + filedName + "(java.lang.String)")) {
                                sb.append("," + filedName + " varchar(20)");
                            } else if (m1.toString().endsWith("set" + filedName + "(long)")) {
                                sb.append("," + filedName + " long");
                            }
                        }
                    }
                    // isFind is true if any setter matched the pattern, even one that added no
                    // column.
                    if (isFind) {
                        sb.append(")");
                        Cursor cursor = db
                                .rawQuery(
                                        "SELECT * FROM sqlite_master WHERE type='table' AND name='"
                                                + mBeanTable.getTableName()
                                                + "' limit 1", null);
                        // The existence check lets initInfo run again during upgrade without
                        // failing on tables that were not dropped.
                        if (cursor != null) {
                            if (!cursor.moveToNext()) {
                                db.execSQL(sb.toString());
                            }
                            cursor.close();
                        } else {
                            db.execSQL(sb.toString());
                        }
                    }
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        initInfo(db);
    }


    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (listTable != null && listTable.size() > 0) {
            // Only the first template's table is dropped; initInfo then recreates it, and the
            // sqlite_master check skips any other tables that still exist.
            db.execSQL("drop table " + listTable.get(0).getTableName());
        }
        initInfo(db);
    }

}
