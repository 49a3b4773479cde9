/*
 * Handles the recorder table in recorder.db by code: 100 loads the newest rows into
 * AppData.listLocalRecorder, 101 inserts a BeanRecorder, and 102 deletes one row together with its
 * local file. controlDb always returns null, so results reach callers only through AppData.
 */
package rainbow.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.db.BaseDbUtil;

import java.io.File;
import java.util.ArrayList;

import rainbow.bean.BeanRecorder;
import rainbow.core.AppData;

public class DbRecorderUtil extends BaseDbUtil {
	public static synchronized Object controlDb(Context context,
			Object mObject, int control) {
		ArrayList<BeanRecorder> listMusic = new ArrayList<BeanRecorder>();
		listMusic.add(new BeanRecorder());
		DbRecorder mDBImage = new DbRecorder(context, listMusic);
		SQLiteDatabase db = mDBImage.getWritableDatabase();
		db.beginTransaction();
		switch (control) {
		case 100:
			queryAllRecorder(db);
			break;
		case 101:
			// Codes 101 and 102 cast mObject without a check, so it must be a BeanRecorder.
			insert101(db, (BeanRecorder) mObject);
			break;
		case 102:
			delMusic102(db, (BeanRecorder) mObject);
			break;
		default:
			break;
		}
		closeDb(db);
		return null;
	}

	/**
	 * Loads the newest rows first by descending _id, at most AppData.personMaxRecorder of them.
	 * The new list replaces the old one whole, so an empty table yields an empty list.
	 */
	private static void queryAllRecorder(SQLiteDatabase db) {
		Cursor cursor = db.rawQuery(
				"select * from recorder order by _id desc limit "
						+ AppData.personMaxRecorder, null);
		ArrayList<BeanRecorder> listLog = new ArrayList<BeanRecorder>();
		while (cursor.moveToNext()) {
			BeanRecorder mBeanRecorder = new BeanRecorder();
			mBeanRecorder = (BeanRecorder) queryCursor(cursor, mBeanRecorder,
					mBeanRecorder.getMapFileds());
			listLog.add(mBeanRecorder);
		}
		closeCursor(cursor);
		closeDb(db);
		AppData.listLocalRecorder = listLog;
	}

	// 删除一条录音记录及其本地文件
	private static void delMusic102(SQLiteDatabase db, BeanRecorder mBeanRecorder) {
		db.delete("recorder", "_id=?",
				new String[] { mBeanRecorder.getId() + "" });//根据IDdelete
		closeDb(db);
		// The file is removed only after the row is deleted, and only if the file exists.
		File mFile=new File(mBeanRecorder.getLocalpath());
		if (mFile!=null && mFile.exists()) {
			mFile.delete();
		}
	}
	
	private static void insert101(SQLiteDatabase db, BeanRecorder mBeanRecorder) {
		insertInfo(db, mBeanRecorder);
		closeDb(db);
	}
}
