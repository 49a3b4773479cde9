/*
 * Formats and compares clock times as strings, using SimpleDateFormat patterns in the default time
 * zone. One helper shifts the device clock by the server offset in ValueStatic.distanceMills, and
 * another moves it back three minutes. compareDate parses two strings and returns the gap between
 * them in milliseconds.
 */
package com.utils;

import com.priletec.ValueStatic;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class UtilsTime {

    /**
     * 获得当前时间
     */
    public static String getCurrentTime() {
        // M leaves the month unpadded and sss pads seconds to three digits, so the string length
        // changes with the month.
        SimpleDateFormat fmt = new SimpleDateFormat("yyyyMddHHmmsss");
        Date date = new Date(System.currentTimeMillis());
        String sysDatetime = fmt.format(date);
        return sysDatetime;
    }

    /**
     * 获得SQLITE的当前时间（已加上与服务器的时间差）
     */
    public static String getSqliteTime() {
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-M-dd HH:mm:ss");
        // Adding the stored offset gives a time aligned to the server rather than to the device
        // clock.
        Date date = new Date(System.currentTimeMillis() + ValueStatic.distanceMills);
        String sysDatetime = fmt.format(date);
        return sysDatetime;
    }

    private static int minutesBefor = 3;

    public static String getMinusBefore() {
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-M-dd HH:mm:sss");
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTime(new Date());
        // Calendar is lenient, so a negative minute rolls back into the previous hour. Minute 1
        // minus 3 becomes minute 58 of the hour before.
        mCalendar.set(Calendar.MINUTE, mCalendar.get(Calendar.MINUTE) - minutesBefor);
        String sysDatetime = fmt.format(mCalendar.getTime());
        return sysDatetime;
    }

    /**
     * 时间差 单位：ms
     *
     * @param strDate1 最小时间
     * @param strDate2 最大时间
     * @throws ParseException
     */
    public static long compareDate(String strDate1, String strDate2) throws ParseException {
        SimpleDateFormat formatter = null;

        long l = 0;
        try {
            // Both strings are first parsed with fractional seconds. If either fails, the catch
            // parses both again without them, and a failure there propagates. The result is
            // positive when strDate2 is later.
            formatter = new SimpleDateFormat("yyyy-M-dd HH:mm:ss.S");
            Date date1 = formatter.parse(strDate1);
            Date date2 = formatter.parse(strDate2);
            l = date2.getTime() - date1.getTime();
        } catch (Exception e) {
            formatter = new SimpleDateFormat("yyyy-M-dd HH:mm:ss");
            Date date1 = formatter.parse(strDate1);
            Date date2 = formatter.parse(strDate2);
            l = date2.getTime() - date1.getTime();
        }

        return l;
    }

    /**
     * 格式化时间
     */
    public static String formatDate(String strDate) {
        String date = strDate;
        // If parsing fails, the input string is returned unchanged. Because the return sits in
        // finally, it also discards any other exception, so null input returns null.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-M-dd HH:mm:ss.S");
        try {
            try {
                Date date1 = formatter.parse(date);
                formatter = new SimpleDateFormat("M月dd日  HH:mm");
                date = formatter.format(date1);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } finally {
            return date;
        }

    }

    /**
     * 获取与当前时间的差
     */
    public static long getDistanceOfCurrent(long time1) {
        long currentTime = System.currentTimeMillis();
        // Positive when time1 lies in the past.
        return currentTime - time1;
    }
}
