/*
 * Opens music_user_sc.db through MySqlHelper, passing the caller's BeanMusicSc list unchanged.
 */
package rainbow.db;

import android.content.Context;

import com.db.MySqlHelper;

import java.util.ArrayList;

import rainbow.bean.BeanMusicSc;

public class DbMusicSc extends MySqlHelper {
	public DbMusicSc(Context context, ArrayList<BeanMusicSc> listMusic) {
		super(context, listMusic, "music_user_sc.db");
	}
}
