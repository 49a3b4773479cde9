/*
 * Runs numbered operations on the music_user_history table. controlDb checks the context, opens a
 * writable database through DbMusicHistory, begins a transaction and switches on the type code.
 * Queries return a JC that holds one InfoBase per row plus a summary entry with count and total.
 * Write cases fall through to a shared closeDb and return null. Both insert paths first delete
 * rows with the same musicId, so re-adding a song replaces its earlier row.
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

import java.text.ParseException;
import java.util.ArrayList;

import rainbow.bean.BeanMusicHistory;
import rainbow.util.UtilLog;
import rainbow.util.UtilTime;

public class DbMusicHistoryUtil extends BaseDbUtil {
	/**
	 * music_user_history表的db操作
	 */
	public synchronized static Object controlDb(final Context context,
			Object o, int type) {
		// A null or destroyed context returns null before any database is opened, so callers must
		// expect null for every type code.
		if (null == context
				|| (context instanceof BaseFragmentActivity && ((BaseFragmentActivity) context)
						.isDestroy())) {
			return null;
		}

		ArrayList<BeanMusicHistory> listMusic = new ArrayList<BeanMusicHistory>();
		listMusic.add(new BeanMusicHistory());
		DbMusicHistory mDbMusicYd = new DbMusicHistory(context, listMusic);
		SQLiteDatabase db = mDbMusicYd.getWritableDatabase();
		db.beginTransaction();
		switch (type) {
		case 100:// 查询ctype=3的记录
			// o must be a String page limit; any other type throws ClassCastException, and a null
			// or empty string makes query100 return null.
			return query100(db, (String) o, 3);
		case 101:// 添加记录
			if (o instanceof BeanMusicHistory) {
				insert101(db, (BeanMusicHistory) o);
			}
			break;
		case 102:// 根据id删除记录
			if (o instanceof Integer) {
				del102(db, (Integer) o);
			}
			break;
		case 103:// 查询ctype为1或2的记录
			return query100(db, (String) o, 1, 2);
		case 104:// 查询全部记录
			return query100(db, (String) o);
		case 105:// 删除所有数据
			delAll(db);
			break;
		case 106:// 删除ctype不为3的数据
			delAllMV(db);
			break;
		case 107:// 批量插入记录
			if (o instanceof BeanMusicHistory[]) {
				insert107(db, (BeanMusicHistory[]) o);
			}
			break;
		}
		closeDb(db);
		return null;
	}

	// 107
	private static void insert107(SQLiteDatabase db, BeanMusicHistory[] o) {
		// Elements are handled in array order, so two elements with the same musicId leave only
		// the later one.
		for (int i = 0; i < o.length; i++) {// 防止musicId重复
			db.delete("music_user_history", "musicId=" + o[i].getMusicId(), null);
			insertInfo(db, o[i]);
		}
		closeDb(db);
	}

	/**
	 * strPage is appended verbatim after LIMIT, so it can be a count such as "20" or, in SQLite
	 * syntax, "offset,count" such as "20,20".
	 */
	private static JC query100(SQLiteDatabase db, String strPage,
			int... ctype) {
		if (TextUtils.isEmpty(strPage)) {
			closeDb(db);
			return null;
		}
		JC mjC = new JC();
		String sql = "";
		StringBuffer sb = new StringBuffer();
		boolean isKtv = false;
		boolean isHistory = false;
		// Each vararg adds an OR term: ctype 1 and 2 give " where ctype=1 or ctype=2". With no
		// varargs no filter is added and the result is treated as full history.
		if (null != ctype && ctype.length > 0) {
			for (int i = 0; i < ctype.length; i++) {
				if (i == 0) {
					sb.append(" where ctype=" + ctype[i]);
				} else {
					sb.append(" or ctype=" + ctype[i]);
				}
				// Any 3 among the varargs stores the row id under yc_id; every other call,
				// including the unfiltered one, uses mv_id.
				if (ctype[i] == 3) {
					isKtv = true;
				}
			}
		} else {
			isHistory = true;
		}

		sql = "select * from music_user_history" + sb.toString()
				+ " order by _id  desc limit " + strPage;
		Cursor cursor = db.rawQuery(sql, null);

		while (cursor.moveToNext()) {
			BeanMusicHistory mBeanMusicYc = new BeanMusicHistory();
			mBeanMusicYc = (BeanMusicHistory) queryCursor(cursor, mBeanMusicYc,
					mBeanMusicYc.getMapFileds());
			InfoBase mInfoBase = mBeanMusicYc.getInfoBase();
			UtilLog.printLog("DbMusicHistoryUtil mInfoBase:"
					+ mInfoBase.toJSONWithTable());
			if (isKtv) {
				mInfoBase.set("yc_id", mBeanMusicYc.getId() + "");
			} else {
				mInfoBase.set("mv_id", mBeanMusicYc.getId() + "");
			}
			// Only the unfiltered query adds id_history and tdate. When the bean's tdate is empty
			// it falls back to the updatetime column cut down to a date, and keeps the raw value
			// if parsing fails.
			if (isHistory) {
				mInfoBase.set("id_history", mBeanMusicYc.getId() + "");// 历史记录的id
				String tdate = mBeanMusicYc.getTdate();
				if (TextUtils.isEmpty(tdate)) {
					tdate = cursor.getString(cursor
							.getColumnIndex("updatetime"));
					try {
						tdate = UtilTime.toJustDate(tdate);
					} catch (ParseException e) {
						e.printStackTrace();
					}
				}
				mInfoBase.set("tdate", tdate);
			}
			mjC.put(mInfoBase);
		}
		closeCursor(cursor);
		// 数量
		sql = "select count(*) from music_user_history" + sb.toString();
		cursor = db.rawQuery(sql, null);
		if (cursor.moveToNext()) {
			InfoBase mInfoBase = null;
			// The summary is named m_info_fc for the unfiltered history and m_search for the
			// filtered queries.
			if (isHistory) {
				mInfoBase = new InfoBase("m_info_fc");
			} else {
				mInfoBase = new InfoBase("m_search");
			}
			if (null != mjC.getValues("m_song")) {
				mInfoBase.set("count", mjC.getValues("m_song").length + "");
			} else {
				mInfoBase.set("count", 0 + "");
			}
			mInfoBase.set("total", cursor.getInt(0) + "");
			mjC.put(mInfoBase);
		}
		closeCursor(cursor);
		closeDb(db);
		return mjC;
	}

	private static void insert101(SQLiteDatabase db,
			BeanMusicHistory mBeanImgInfo) {
		db.delete("music_user_history", "musicId=" + mBeanImgInfo.getMusicId(),
				null);
		insertInfo(db, mBeanImgInfo);
		closeDb(db);
	}

	private static void del102(SQLiteDatabase db, int id) {
		db.delete("music_user_history", "_id=" + id, null);
		closeDb(db);
	}

	private static void delAll(SQLiteDatabase db) {
		db.delete("music_user_history", null, null);
		closeDb(db);
	}

	private static void delAllMV(SQLiteDatabase db) {
		// Only rows with ctype 3 survive; rows whose ctype is NULL also survive, because the
		// comparison yields NULL.
		db.delete("music_user_history", "ctype!=3", null);
		closeDb(db);
	}

}
