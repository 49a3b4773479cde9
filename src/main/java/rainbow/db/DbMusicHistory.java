/*
 * Opens music_user_history.db through MySqlHelper with the caller's bean list; the empty onUpgrade
 * body means an upgrade changes no schema.
 */
package rainbow.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.db.MySqlHelper;

import java.util.ArrayList;

import rainbow.bean.BeanMusicHistory;

public class DbMusicHistory extends MySqlHelper {
	public DbMusicHistory(Context context, ArrayList<BeanMusicHistory> listMusic) {
		super(context, listMusic, "music_user_history.db");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

}
