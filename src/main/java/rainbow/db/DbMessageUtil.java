/*
 * Runs numbered operations on the message table. controlDb builds a fresh DbMessage helper around
 * a one-bean list, opens a writable database, begins a transaction and switches on the type code.
 * Query cases return their helper's result directly. Write cases and unknown codes fall through to
 * a shared closeDb and return null. Every helper calls closeDb itself, and the time-based queries
 * compare the current time with the tstart and tend columns. Because controlDb is synchronized and
 * static, calls are serialized on the class.
 */
package rainbow.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.db.BaseDbUtil;

import java.util.ArrayList;

import rainbow.bean.BeanMessage;
import rainbow.util.UtilTime;

public class DbMessageUtil extends BaseDbUtil {
	/**
	 * Type codes: 100 returns the highest messageId, 101 inserts a BeanMessage, 102 decrements
	 * count for the row whose _id is given, 103 to 106 run the time-window queries, and 107
	 * deletes every row; any other code opens and closes the database and returns null.
	 */
	public synchronized static Object controlDb(final Context context,
			Object o, int type) {
		ArrayList<BeanMessage> listMusic = new ArrayList<BeanMessage>();
		listMusic.add(new BeanMessage());
		DbMessage mDBImage = new DbMessage(context, listMusic);
		SQLiteDatabase db = mDBImage.getWritableDatabase();
		db.beginTransaction();
		switch (type) {
		case 100:
			return query100(db);
		case 101://新增消息到数据库
			// An argument of the wrong type is skipped without error, and the call still returns
			// null.
			if (o instanceof BeanMessage) {
				insert101(db, (BeanMessage) o);
			}
			break;
		case 102:
			if (o instanceof Integer) {
				update102(db, (Integer) o);
			}
			break;
		case 103:
			return query103(db);
		case 104:
			return query104(db);
		case 105:
			return query105(db);
		case 106:
			return query106(db);
		case 107://清除全部消息
			deleteMsg(db);
			break;
		default:
			break;
		}
		closeDb(db);
		return null;
	}

	private static void deleteMsg(SQLiteDatabase db) {
		// A null where clause removes all rows but keeps the table, so later inserts need no
		// schema work.
		db.delete("message", null, null);
		closeDb(db);
	}

	/**
	 * @param db
	 * @return 查询一条当前有效且count>0的stype=4消息
	 */
	private static BeanMessage query103(SQLiteDatabase db) {
		// With current time T, a row matches when tstart <= T and tend >= T, inclusive at both
		// ends, so a message whose tend equals T is still returned.
		long time = UtilTime.getCurrentLongTime();
		BeanMessage mBeanMessage = new BeanMessage();
		String sql = "select * from message where stype=4 and tend>="
				+ time + " and tstart<=" + time + " and count>0 limit 1";
		Cursor mCursor = db.rawQuery(sql, null);
		BeanMessage mBeanMessage1 = null;
		// With no matching row the method returns null, not the empty bean created above.
		if (mCursor.moveToNext()) {
			mBeanMessage1 = (BeanMessage) queryCursor(mCursor,
					mBeanMessage, mBeanMessage.getMapFileds());
		}
		closeCursor(mCursor);
		closeDb(db);
		return mBeanMessage1;
	}

	/**
	 * @param db
	 * @return 查询当前有效且count>0的stype=2消息列表
	 */
	private static ArrayList<BeanMessage> query104(SQLiteDatabase db) {
		ArrayList<BeanMessage> listMsg = new ArrayList<BeanMessage>();
		long time = UtilTime.getCurrentLongTime();
		String sql = "select * from message where stype=2 and tend>="
				+ time + " and tstart<=" + time + " and count>0";
		Cursor mCursor = db.rawQuery(sql, null);
		// This bean only supplies the field map; each row is passed to queryCursor with its own
		// new bean, so list entries are separate objects.
		BeanMessage mBeanImgInfo0 = new BeanMessage();
		while (mCursor.moveToNext()) {
			BeanMessage mBeanImgInfo = new BeanMessage();
			listMsg.add((BeanMessage) queryCursor(mCursor, mBeanImgInfo,
					mBeanImgInfo0.getMapFileds()));
		}
		closeCursor(mCursor);
		closeDb(db);
		return listMsg;
	}

	/**
	 * 查询一条当前有效的stype=1消息
	 */
	private static BeanMessage query105(SQLiteDatabase db) {

		long time = UtilTime.getCurrentLongTime();
		String sql = "select * from message where stype=1 and tend>="
				+ time + " and tstart<=" + time + " and count>=0 limit 1";
		Cursor mCursor = db.rawQuery(sql, null);
		BeanMessage message = null;
		BeanMessage mBeanImgInfo0 = new BeanMessage();
		if (mCursor.moveToNext()) {
			BeanMessage mBeanImgInfo = new BeanMessage();
			message = (BeanMessage) queryCursor(mCursor, mBeanImgInfo,
					mBeanImgInfo0.getMapFileds());
		}
		closeCursor(mCursor);
		closeDb(db);
		return message;
	}

	/**
	 * @param db
	 * @return 查询当前有效的、stype不为1和2的消息列表
	 */
	private static ArrayList<BeanMessage> query106(SQLiteDatabase db) {
		ArrayList<BeanMessage> listMsg = new ArrayList<BeanMessage>();
		long time = UtilTime.getCurrentLongTime();
		// There is no count condition here. Because a comparison with NULL yields NULL in SQL,
		// rows whose stype is NULL are excluded along with stype 1 and 2.
		String sql = "select * from message where stype!=1 and stype!=2 and tend>="
				+ time + " and tstart<=" + time + " ";//排除掉已到期的消息
		Cursor mCursor = db.rawQuery(sql, null);
		BeanMessage mBeanImgInfo0 = new BeanMessage();
		while (mCursor.moveToNext()) {
			BeanMessage mBeanImgInfo = new BeanMessage();
			listMsg.add((BeanMessage) queryCursor(mCursor, mBeanImgInfo,
					mBeanImgInfo0.getMapFileds()));
		}
		closeCursor(mCursor);
		closeDb(db);
		return listMsg;
	}

	/**
	 * @param db
	 * @return 获取本地最后的一个消息id
	 */
	private static Integer query100(SQLiteDatabase db) {
		// Sorting by messageId descending with limit 1 yields the largest id; an empty table
		// leaves the result null.
		String sql = "select messageId from message order by messageId desc limit 1";
		Cursor cursor = db.rawQuery(sql, null);
		Integer messgaeId =null;
		if (cursor.moveToNext()) {
			messgaeId = cursor.getInt(0);
		}
		closeCursor(cursor);
		closeDb(db);
		return messgaeId;
	}

	/**
	 * 查询messageId最大的一条消息
	 */
	private static BeanMessage query103(SQLiteDatabase db, String node) {
		String sql = "select messageId from message order by messageId desc limit 1";
		Cursor cursor = db.rawQuery(sql, null);
		BeanMessage mBeanImgInfo = new BeanMessage();
		if (cursor.moveToNext()) {
			mBeanImgInfo = (BeanMessage) queryCursor(cursor, mBeanImgInfo,
					mBeanImgInfo.getMapFileds());
		}
		closeCursor(cursor);
		closeDb(db);
		return mBeanImgInfo;
	}

	/**
	 * 查询全部消息
	 */
	private static ArrayList<BeanMessage> queryAll(SQLiteDatabase db) {
		ArrayList<BeanMessage> listImgInfo = new ArrayList<BeanMessage>();
		Cursor cursor = db.rawQuery("select * from message", null);
		BeanMessage mBeanImgInfo0 = new BeanMessage();
		BeanMessage mBeanImgInfo;
		while (cursor.moveToNext()) {
			mBeanImgInfo = new BeanMessage();
			mBeanImgInfo = (BeanMessage) queryCursor(cursor, mBeanImgInfo,
					mBeanImgInfo0.getMapFileds());
			listImgInfo.add(mBeanImgInfo);
		}
		closeCursor(cursor);
		return listImgInfo;
	}

	private static ArrayList<BeanMessage> query102(SQLiteDatabase db) {
		ArrayList<BeanMessage> listLog = queryAll(db);
		closeDb(db);
		return listLog;
	}

	private static void delMusic104(SQLiteDatabase db, int id) {
		db.delete("message", "_id=" + id, null);
		closeDb(db);
	}

	private static void delMusic105(SQLiteDatabase db, int Category) {
		db.delete("message", "Category = " + Category, null);
		closeDb(db);
	}

	/**
	 * 新增消息到数据库
	 */
	private static void insert101(SQLiteDatabase db, BeanMessage mBeanImgInfo) {

		// Unlike the inserts in the music tables, no existing row is deleted first.
		insertInfo(db, mBeanImgInfo);
		closeDb(db);
	}

	private static void insert102(SQLiteDatabase db, BeanMessage mBeanImgInfo) {
	}

	/**
	 * 将消息的count减1
	 */
	private static void update102(SQLiteDatabase db, Integer o) {
		// count has no lower bound here. Example: count 1 becomes 0, which drops the row from
		// query103 and query104 (count>0) but not from query105 (count>=0); one more call makes it
		// -1, which query105 also excludes.
		db.execSQL("update message set count=count-1 where _id="+ o);
		closeDb(db);
	}

	private static void update103(SQLiteDatabase db,BeanMessage o) {
	}

}
