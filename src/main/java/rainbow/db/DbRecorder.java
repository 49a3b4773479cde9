/*
 * Opens recorder.db through MySqlHelper with the given bean list; its onUpgrade override does
 * nothing on a version change.
 */
package rainbow.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.db.MySqlHelper;

import java.util.ArrayList;

import rainbow.bean.BeanRecorder;

public class DbRecorder extends MySqlHelper {

	public DbRecorder(Context context, ArrayList<BeanRecorder> listMusic) {
		super(context, listMusic, "recorder.db");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	
}
