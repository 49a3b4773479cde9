/*
 * Clears the cache by calling DBImageUtil.controlDb with null data and code 103.
 */
package rainbow.util;

import android.content.Context;

import com.db.DBImageUtil;

public class UtilClear {

	public static void clearCache(Context context) {
		DBImageUtil.controlDb(context, null, 103);
	}

}
