/*
 * Keeps the ids stored in music_user_pay: code 100 answers whether an id is present, and code 101
 * replaces the whole table with a String array. Each call opens DbMusicPay and begins a
 * transaction, and the helpers call closeDb.
 */
package rainbow.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.db.BaseDbUtil;

import java.util.ArrayList;

import rainbow.bean.BeanPayID;
import rainbow.util.UtilLog;

public class DbPayIDUtil extends BaseDbUtil {
	public synchronized static Object controlDb(Context context,
			Object mObject, int control) {
		UtilLog.printLog("DbPayIDUtil context:  "+context);
		ArrayList<BeanPayID> listMusic = new ArrayList<BeanPayID>();
		listMusic.add(new BeanPayID());
		DbMusicPay mDbPayIDUtil = new DbMusicPay(context, listMusic);
		SQLiteDatabase db = mDbPayIDUtil.getWritableDatabase();
		db.beginTransaction();
		switch (control) {
		case 100:
			// Returns a Boolean, which is false for a null or empty id or one not found; the cast
			// requires a String.
			return query100(db, (String)mObject);
		case 101:
			if (mObject instanceof String[]) {
				insert101(db, (String[])mObject);
			}
			break;
		default:
			break;
		}
		closeDb(db);
		return null;
	}

	private static  boolean query100(SQLiteDatabase db, String mParamString) {
		boolean result = false;
		if (!TextUtils.isEmpty(mParamString)) {
			Cursor cursor = db.rawQuery("select * from music_user_pay where _id=?   limit 1", new String[] { mParamString });
			if (cursor.moveToNext()) {
				result = true;
			}
			closeCursor(cursor);
		}
		closeDb(db);
		return result;
	}

	private static void insert101(SQLiteDatabase db, String[] mBeanImgInfo) {
		// Clearing the table first makes the array the complete set. Empty entries are skipped,
		// and the per-id delete keeps a repeated id to a single row.
		db.execSQL("delete from music_user_pay");
		for (int i = 0; i < mBeanImgInfo.length; i++) {
			if (!TextUtils.isEmpty(mBeanImgInfo[i])) {
				db.delete("music_user_pay", "_id=?", new String[] { mBeanImgInfo[i] });
				ContentValues values = new ContentValues();
				values.put("_id", mBeanImgInfo[i]);
				db.insert("music_user_pay",null, values);
			}
		}
		closeDb(db);
	}
}
