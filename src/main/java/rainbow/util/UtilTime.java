/*
 * Converts between millisecond durations and colon-separated clock strings, and formats or parses
 * date strings with SimpleDateFormat patterns. Every current-time helper adds
 * ValueStatic.distanceMills to the system clock, so they all share that offset. The class keeps no
 * state of its own.
 */
package rainbow.util;

import android.text.TextUtils;

import com.priletec.ValueStatic;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class UtilTime {

	/**
	 * (00:00:00类型)
	 * 
	 * @param seekPosition
	 * @return
	 */
	public static String getCqSeekTime(int seekPosition) {
		StringBuffer sb = new StringBuffer();
		// Hours are not wrapped, while minutes and seconds are taken modulo 60 and each part is
		// zero-padded to two digits; for example 3723000 ms gives 1 hour, 62 % 60 = 2 minutes and
		// 3723 % 60 = 3 seconds, so "01:02:03".
		int temp = seekPosition / 1000 / 60 / 60;
		if (temp < 10) {
			sb.append("0");
		}
		sb.append(temp + ":");

		temp = seekPosition / 60000 % 60;
		if (temp < 10) {
			sb.append("0");
		}
		sb.append(temp + ":");
		temp = seekPosition / 1000 % 60;
		if (temp < 10) {
			sb.append("0");
		}
		sb.append(temp);
		return sb.toString();
	}

	/**
	 * (正常时间 00:00:00类型转换为long类型)
	 * 
	 * @param time
	 * @return
	 */
	public static long getCqPlayerTime(String time) {
		long durationT = 0;
		if (!TextUtils.isEmpty(time)) {
			String duration[] = time.split(":");
			try {
				int t = 0;
				// Fields are read right to left, so the last is weighted 60^0, the one before
				// 60^1, then 60^2; "01:02:03" gives 3000 + 120000 + 3600000 = 3723000. A
				// non-numeric field ends the loop and the sum so far is returned, and empty or
				// null input returns 0.
				for (int i = duration.length - 1; i >= 0; i--) {
					t = Integer.parseInt(duration[i]);
					durationT += (long) (t * Math.pow(60, duration.length - i - 1)) * 1000;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return durationT;
	}

	public static long getCurrentLongTime() {
		return System.currentTimeMillis() + ValueStatic.distanceMills;
	}

	public static String getCurrentDate() {
		SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");
		Date date = new Date(System.currentTimeMillis() + ValueStatic.distanceMills);
		String sysDatetime = fmt.format(date);
		return sysDatetime;
	}

	public static String getPayDate(String strDate) {
		SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String dateStr = "";
		try {
			Date date = fmt.parse(strDate);
			// A string that doesn't parse as "yyyy-MM-dd HH:mm:ss" is only logged, and the caller
			// gets an empty string.
			fmt = new SimpleDateFormat("M/dd HH:mm");
			dateStr = fmt.format(date.getTime());
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return dateStr;
	}

	public static long toLongDate(String strDate) throws ParseException {
		// Unlike getPayDate, a parse failure here is thrown to the caller.
		SimpleDateFormat fmt = new SimpleDateFormat("yyyy-M-dd HH:mm:ss.S");
		Date date = fmt.parse(strDate);
		return date.getTime();
	}

	public static String toJustDate(String strDate) throws ParseException {
		SimpleDateFormat fmt = new SimpleDateFormat("yyyy-M-dd HH:mm:ss");
		Date date = fmt.parse(strDate);
		fmt = new SimpleDateFormat("yyyy-MM-dd");
		String sysDatetime = fmt.format(date.getTime());
		return sysDatetime;
	}

	/*
	 * "M月dd日   HH:mm:ss";
	 */
	public static String getRecorder() throws ParseException {
		SimpleDateFormat fmt = new SimpleDateFormat("M月dd日   HH:mm:ss");
		String sysDatetime = fmt.format(System.currentTimeMillis() + ValueStatic.distanceMills);
		return sysDatetime;
	}
}
