package com.utils;

import net.sourceforge.pinyin4j.PinyinHelper;

/**
 * Chinese text to pinyin initials, the form the search keyboards type (T9 and letters).
 */
public class ChineseToAbc {

	/**
	 * 首字母: "晴天" gives "qt"; characters that are not Chinese stay as they are.
	 */
	public static String toSzm(String str) {
		StringBuilder sb = new StringBuilder();
		for (char c : str.toCharArray()) {
			String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(c);
			if (pinyin != null && pinyin.length > 0 && pinyin[0].length() > 0) {
				sb.append(pinyin[0].charAt(0));
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}
}
