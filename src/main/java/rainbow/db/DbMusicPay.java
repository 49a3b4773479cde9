/*
 * Opens music_user_pay.db through MySqlHelper, passing the caller's BeanPayID list unchanged.
 */
package rainbow.db;

import android.content.Context;

import com.db.MySqlHelper;

import java.util.ArrayList;

import rainbow.bean.BeanPayID;

public class DbMusicPay extends MySqlHelper {
	public DbMusicPay(Context context, ArrayList<BeanPayID> listMusic) {
		super(context, listMusic, "music_user_pay.db");
	}
}
