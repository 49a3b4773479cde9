/*
 * Returns the first message whose res1 schedule, read by PTMsg, matches the minute, hour, day and
 * month of the given millisecond time in the default time zone, or null if none match.
 */
package rainbow.util;

import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import rainbow.bean.BeanMessage;

public class UtilPTBeanMsgProcessor {
	public static BeanMessage getOnTimeMsg(List<BeanMessage> list,long datetime) {
		PTMsg ptm;
		Date d = new Date(datetime);
		Calendar cal = Calendar.getInstance();
		cal.setTime(d);
		int min = cal.get(Calendar.MINUTE);
		int hour = cal.get(Calendar.HOUR_OF_DAY);
		int day = cal.get(Calendar.DAY_OF_MONTH);
		// Calendar months count from zero, so adding 1 gives 1 to 12.
		int month = cal.get(Calendar.MONTH) + 1;
		Iterator<BeanMessage> iterator = list.iterator();
		while (iterator.hasNext()) {
			BeanMessage msg = iterator.next();
			ptm = new PTMsg(msg.getRes1());
			if (ptm.match(min, hour, day, month)) {
				return msg;
			}
		}
		return null;
	}
}
