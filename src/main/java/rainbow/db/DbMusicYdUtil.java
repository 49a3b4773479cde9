/*
 * Runs numbered operations on the music_user_yd table, whose rows are listed by ascending
 * flagOrder and then _id. Code 100 reads a page into a JC, 101 appends a row, 102 inserts a row
 * ahead of all others, 103 deletes by _id and 104 moves an existing row to the front. controlDb
 * opens a writable database through DbMusicYd, begins a transaction and dispatches to a helper.
 * Each helper calls closeDb itself, and codes 101 to 104 send an update broadcast after the
 * change.
 */
package rainbow.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.activity.BaseFragmentActivity;
import com.beans.InfoBase;
import com.db.BaseDbUtil;
import com.utils.JC;

import java.util.ArrayList;

import rainbow.bean.BeanMusicYd;
import rainbow.util.UtilBroadCast;

public class DbMusicYdUtil extends BaseDbUtil {
	/**
	 * Only code 100 returns a value. Any other code, a null or destroyed activity, or an argument
	 * of the wrong type gives null, and a wrong type also means no change and no broadcast. The
	 * class-level lock makes calls run one at a time.
	 */
	public static synchronized Object controlDb(BaseFragmentActivity context,
			Object mObject, int control) {
		if (context != null && !context.isDestroy()) {
			ArrayList<BeanMusicYd> listMusic = new ArrayList<BeanMusicYd>();
			listMusic.add(new BeanMusicYd());
			DbMusicYd mDbMusicYd = new DbMusicYd(context, listMusic);
			SQLiteDatabase db = mDbMusicYd.getWritableDatabase();
			db.beginTransaction();
			switch (control) {
			case 100:
				// Returns at once, so the closeDb below is skipped; query100 closes the database
				// itself.
				return query100(db, (String) mObject);
			case 101:
				if (mObject instanceof BeanMusicYd) {
					insert101(db, (BeanMusicYd) mObject);
					UtilBroadCast.sendUpdateYdBroadcast(context);
				}
				break;
			case 102:
				if (mObject instanceof BeanMusicYd) {
					insertZd102(db, (BeanMusicYd) mObject);
					UtilBroadCast.sendUpdateYdBroadcast(context);
				}
				break;
			case 103:
				if (mObject instanceof Integer) {
					del103(db, (Integer) mObject);
					UtilBroadCast.sendUpdateYdBroadcast(context);
				}
				break;
			case 104:// 置顶
				if (mObject instanceof Integer) {
					zd104(context, db, (Integer) mObject);
					UtilBroadCast.sendUpdateYdBroadcast(context);
				}
				break;
			default:
				break;
			}
			closeDb(db);
		}
		return null;
	}

	/**
	 * Gives row _id=mObject a flagOrder one below the current minimum, so a minimum of 3 becomes 2
	 * and the row sorts first. An empty table updates nothing.
	 */
	private static void zd104(Context context, SQLiteDatabase db, Integer mObject) {
		Cursor cursor = db.rawQuery("select flagOrder,_id from music_user_yd order by flagOrder   limit 1", null);
		if (cursor.moveToNext()) {
			int flagOrder = cursor.getInt(0);
			flagOrder -= 1;
			db.execSQL("update music_user_yd set flagOrder=" + flagOrder + " where _id=" + mObject);
		}
		closeCursor(cursor);
		closeDb(db);
	}

	/**
	 * mParamString becomes the LIMIT count, and a null or empty value returns null. The JC holds
	 * one entry per row, then an m_search entry with count (rows returned) and total (rows in the
	 * table); "20" on 25 rows gives 20 and 25.
	 */
	private static JC query100(SQLiteDatabase db, String mParamString) {
		JC mjC = null;
		Cursor cursor;
		if (!TextUtils.isEmpty(mParamString)) {
			mjC = new JC();
			cursor = db.rawQuery("select * from music_user_yd order by flagOrder,_id   limit " + mParamString, null);
			InfoBase infoSearch = new InfoBase("m_search");
			int size = 0;
			while (cursor.moveToNext()) {
				BeanMusicYd mBeanMusicYd = new BeanMusicYd();
				mBeanMusicYd = (BeanMusicYd) queryCursor(cursor, mBeanMusicYd, mBeanMusicYd.getMapFileds());
				InfoBase mInfoBase = mBeanMusicYd.getInfoBase();
				mInfoBase.set("yd_id", "" + mBeanMusicYd.getId());
				size++;
				mjC.put(mInfoBase);
			}
			infoSearch.set("count", "" + size);
			closeCursor(cursor);
			cursor = db.rawQuery("select count(*) from music_user_yd", null);
			if (cursor.moveToNext()) {
				infoSearch.set("total", "" + cursor.getInt(0));
			}
			mjC.put(infoSearch);
			closeCursor(cursor);
		}
		closeDb(db);
		return mjC;
	}

	private static void insert101(SQLiteDatabase db, BeanMusicYd mBeanImgInfo) {
		insertInfo(db, mBeanImgInfo);
		closeDb(db);
	}

	/**
	 * Applies the same minimum-minus-one rule as zd104, but before inserting. On an empty table
	 * the bean keeps its own flagOrder.
	 */
	private static void insertZd102(SQLiteDatabase db, BeanMusicYd mBeanImgInfo) {
		/** 查询 最小值 */
		Cursor cursor = db.rawQuery("select flagOrder from music_user_yd order by flagOrder   limit 1", null);
		if (cursor.moveToNext()) {
			int flagOrder = cursor.getInt(0);
			flagOrder -= 1;
			mBeanImgInfo.setFlagOrder(flagOrder);
		}
		insertInfo(db, mBeanImgInfo);
		closeCursor(cursor);
		closeDb(db);
	}

	/**
	 * An id that is not present deletes nothing, yet controlDb still sends the broadcast.
	 */
	private static void del103(SQLiteDatabase db, int forumid) {
		db.delete("music_user_yd", "_id=" + forumid, null);
		closeDb(db);
	}
}
