/*
 * Opens music_user_yd.db through MySqlHelper with the caller's BeanMusicYd list; the empty
 * onUpgrade override means an upgrade makes no schema change.
 */
package rainbow.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.db.MySqlHelper;

import java.util.ArrayList;

import rainbow.bean.BeanMusicYd;

public class DbMusicYd extends MySqlHelper {
	public DbMusicYd(Context context, ArrayList<BeanMusicYd> listMusic) {
		super(context, listMusic, "music_user_yd.db");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

}
