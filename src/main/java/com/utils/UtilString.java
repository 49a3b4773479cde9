package com.utils;

import java.util.Locale;
import java.util.regex.Pattern;

/**
 * 文件名：UtilString<br/>
 * 功能：字符串工具<br/>
 */
public class UtilString {

	private static final Pattern patternInteger = Pattern.compile("^[-+]?\\d+$");

	private static final Pattern patternFloat = Pattern.compile("^[-+]?(\\d+(\\.\\d*)?|\\.\\d+)$");

	/**
	 * null or ""
	 */
	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	/**
	 * A decimal number such as "12", "-3.5" or ".5" (no exponent, no spaces).
	 */
	public static boolean isFloatString(String str) {
		if (isEmpty(str) || !patternFloat.matcher(str).matches()) {
			return false;
		}
		try {
			Float.parseFloat(str);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	/**
	 * An integer that Integer.parseInt accepts as it is ("12", "-3"; no spaces, within int range).
	 */
	public static boolean isIntegerString(String str) {
		if (isEmpty(str) || !patternInteger.matcher(str).matches()) {
			return false;
		}
		try {
			Integer.parseInt(str);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	/**
	 * 毫秒转为播放时间: "mm:ss", or "hh:mm:ss" from one hour up. Negative values count as 0.
	 */
	public static String generateTime(long time) {
		if (time < 0) {
			time = 0;
		}
		long totalSeconds = time / 1000;
		long seconds = totalSeconds % 60;
		long minutes = (totalSeconds / 60) % 60;
		long hours = totalSeconds / 3600;
		if (hours > 0) {
			return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds);
		}
		return String.format(Locale.US, "%02d:%02d", minutes, seconds);
	}

	/**
	 * Index of the first element equal to str, or -1 (also for a null array).
	 */
	public static int getIndexOFArray(String str, String[] array) {
		if (array == null) {
			return -1;
		}
		for (int i = 0; i < array.length; i++) {
			if (str == null ? array[i] == null : str.equals(array[i])) {
				return i;
			}
		}
		return -1;
	}
}
