/*
 * Runs numbered operations on the music_user_sc table. controlDb opens a writable database through
 * DbMusicSc, begins a transaction and switches on the type code. The cases cover a paged query, an
 * existence check by _id, setting sctag on an InfoBase array, inserts and deletes. Query cases
 * return their result directly; write cases fall through to a shared closeDb and return null. The
 * single insert and the list insert delete any row with the same _id first, so the stored row is
 * replaced rather than duplicated.
 */
package rainbow.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.beans.InfoBase;
import com.db.BaseDbUtil;
import com.utils.JC;

import java.util.ArrayList;
import java.util.HashMap;

import rainbow.bean.BeanMusicSc;

public class DbMusicScUtil extends BaseDbUtil {
	/**
	 * music_user_sc表的db操作
	 */
	public synchronized static Object controlDb(final Context context,
			Object o, int type) {
		ArrayList<BeanMusicSc> listMusic = new ArrayList<BeanMusicSc>();
		listMusic.add(new BeanMusicSc());
		DbMusicSc mDbMusicSc = new DbMusicSc(context, listMusic);
		SQLiteDatabase db = mDbMusicSc.getWritableDatabase();
		db.beginTransaction();
		switch (type) {
		case 100:// 查询
			return query100(db, (String) o);
		case 101:// 添加
			if (o instanceof BeanMusicSc) {
				insert101(db, (BeanMusicSc) o);
			}
			break;
		case 102:// 根据id删除记录
			if (o instanceof Integer) {
				del102(db, (Integer) o);
			}
			break;
		case 103:// 根据music_user_sc设置记录的sctag标示
			// There is no instanceof check here: a wrong type throws ClassCastException, while
			// null passes through and comes back as null.
			return query103(db, (InfoBase[]) o);
		case 104:// 判断id是不是在music_user_sc 里面存在
			// A null argument builds the condition "_id=null", which matches no row, so the result
			// is false.
			return query104(db, (Integer) o);
		case 105:// 清空
			delAll(db);
			break;
		case 106:// 插入多条数据
			if (o instanceof BeanMusicSc[]) {
				insert106(db, (BeanMusicSc[]) o);
			}
			break;
		case 108:// 批量插入，先删除同id的记录
			if (o instanceof ArrayList<?>) {
				// Element types are not checked at runtime; a list holding other objects fails
				// with ClassCastException inside insert108's loop.
				insert108(db, (ArrayList<BeanMusicSc>) o);
			}
			break;
		}
		closeDb(db);
		return null;
	}

	// 106
	private static void insert106(SQLiteDatabase db, BeanMusicSc[] o) {
		// Rows are inserted as given, with no delete of matching _id values first.
		for (int i = 0; i < o.length; i++) {
			insertInfo(db, o[i]);
		}
		closeDb(db);
	}

	private static void delAll(SQLiteDatabase db) {
		db.delete("music_user_sc", null, null);
		closeDb(db);
	}

	private static Object query104(SQLiteDatabase db, Integer o) {
		String sql = "select * from music_user_sc where _id=" + o + " limit 1";
		Cursor cursor = db.rawQuery(sql, null);
		boolean result = false;
		if (cursor.moveToNext()) {
			result = true;
		}
		closeCursor(cursor);
		closeDb(db);
		return result;
	}

	private static JC query100(SQLiteDatabase db, String strPage) {
		if (TextUtils.isEmpty(strPage)) {
			closeDb(db);
			return null;
		}
		JC mjC = new JC();
		String sql = "";
		// Rows with the newest updatetime come first; strPage goes verbatim into LIMIT, for
		// example "0,20" for the first 20 rows.
		sql = "select * from music_user_sc order by updatetime desc   limit "
				+ strPage;
		Cursor cursor = db.rawQuery(sql, null);
		int count = 0;
		while (cursor.moveToNext()) {
			BeanMusicSc mBeanMusicYc = new BeanMusicSc();
			mBeanMusicYc = (BeanMusicSc) queryCursor(cursor, mBeanMusicYc,
					mBeanMusicYc.getMapFileds());
			// The stored music data is rebuilt as an m_song entry, and sc_id carries this table's
			// row id.
			InfoBase mInfoBase = InfoBase.toInfoBase("m_song",
					mBeanMusicYc.getMusicData());
			mInfoBase.set("sc_id", mBeanMusicYc.getId() + "");
			mInfoBase.set("sctag", "1");// 1表示已收藏
			count++;
			mjC.put(mInfoBase);
		}
		closeCursor(cursor);
		// 数量
		sql = "select count(*) from music_user_sc";
		cursor = db.rawQuery(sql, null);
		if (cursor.moveToNext()) {
			InfoBase mInfoBase = new InfoBase("m_search");
			mInfoBase.set("total", cursor.getInt(0) + "");
			mInfoBase.set("count", count + "");
			mjC.put(mInfoBase);
		}
		closeCursor(cursor);
		closeDb(db);
		return mjC;
	}

	/**
	 * 
	 * @param db
	 * @param arrayInfo
	 *            判断这些id在sc表里面有没有，有的话，sctag设置为1
	 *            ,没有的话，sctag设为0
	 * @return
	 */
	private static InfoBase[] query103(SQLiteDatabase db, InfoBase[] arrayInfo) {
		if (null != arrayInfo && arrayInfo.length > 0) {
			HashMap<Integer, Integer> mapID = new HashMap<Integer, Integer>();
			StringBuffer sb = new StringBuffer();
			ArrayList<String> listArgs = new ArrayList<String>();
			for (int i = 0; i < arrayInfo.length; i++) {
				// Only entries with a non-empty id and a ctype of 1 or 2 become placeholders. The
				// tagging loop below still visits every entry, so the others get sctag 0 unless
				// their id equals one that was queried and found.
				if (!TextUtils.isEmpty(arrayInfo[i].get("id"))
						&& arrayInfo[i].getInt("ctype") >= 1
						&& arrayInfo[i].getInt("ctype") <= 2) {
					if (sb.length() == 0) {
						sb.append("_id=?");
					} else {
						sb.append(" or _id=?");
					}
					listArgs.add(arrayInfo[i].get("id"));
				}
			}
			Cursor cursor = null;
			try {
				// If no entry qualified, nothing is tagged and the array is returned unchanged.
				if (sb.toString().length() > 0) {
					String sql = "select _id from music_user_sc where " + sb.toString()
							+"  limit "+ arrayInfo.length;
					// Each qualifying id is bound to one ? placeholder, in the order they were
					// appended.
					cursor = db.rawQuery(sql,
							listArgs.toArray(new String[listArgs.size()]));
					while (cursor.moveToNext()) {
						// The map is used as a set; only its keys are looked up.
						mapID.put(cursor.getInt(0), cursor.getInt(0));
					}
					for (int i = 0; i < arrayInfo.length; i++) {
						int id = arrayInfo[i].getInt("id");
						if (mapID.containsKey(id)) {
							arrayInfo[i].set("sctag", "1");// 已经收藏了
						} else {
							arrayInfo[i].set("sctag", "0");
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				closeCursor(cursor);
			}
		}
		closeDb(db);
		return arrayInfo;
	}

	private static void insert101(SQLiteDatabase db, BeanMusicSc mBeanImgInfo) {
		// 防止id重复
		db.delete("music_user_sc", "_id=" + mBeanImgInfo.getId(), null);
		insertInfo(db, mBeanImgInfo);
		closeDb(db);
	}
	private static void insert108(SQLiteDatabase db, ArrayList<BeanMusicSc> mBeanImgInfos) {
		for (BeanMusicSc mBeanImgInfo : mBeanImgInfos) {
			// Deleting before each insert means two list entries with the same id leave only the
			// later one.
			db.delete("music_user_sc", "_id=" + mBeanImgInfo.getId(), null);
			insertInfo(db, mBeanImgInfo);
		}
		closeDb(db);
	}
	private static void del102(SQLiteDatabase db, int id) {
		db.delete("music_user_sc", "_id=" + id, null);
		closeDb(db);
	}

}
