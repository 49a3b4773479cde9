/*
 * Opens the message.db database through MySqlHelper, passing the caller's bean list and the value
 * 2.
 */
package rainbow.db;

import android.content.Context;

import com.db.MySqlHelper;

import java.util.ArrayList;

import rainbow.bean.BeanMessage;

public class DbMessage extends MySqlHelper {
	public DbMessage(Context context, ArrayList<BeanMessage> listMusic) {
		super(context, listMusic, "message.db", 2);
	}
}
