/*
 * Decides whether an item is paid by matching its "id" against one of two static ID lists, chosen
 * by "ctype". Both lists start empty.
 */
package rainbow.util;

import com.beans.InfoBase;

public class UtilPay {

	public static String[] payMvKtvId = new String[] {};
	public static String[] payYchId = new String[] {};

	public static boolean isPay(InfoBase mInfoBase) {
		// A "ctype" of "2" checks payYchId, and any other value checks payMvKtvId.
		if (mInfoBase.get("ctype").equals("2")) {// 艺唱汇
			for (int i = 0; i < payYchId.length; i++) {
				if (payYchId[i].equals(mInfoBase.get("id"))) {
					return true;
				}
			}
		} else {// mvktv
			for (int i = 0; i < payMvKtvId.length; i++) {
				if (payMvKtvId[i].equals(mInfoBase.get("id"))) {
					return true;
				}
			}
		}
		return false;
	}
}
