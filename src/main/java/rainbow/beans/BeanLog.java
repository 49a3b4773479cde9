/*
 * Builds one log line for upload: a fixed 10-field public header taken from AppState and the
 * current time, plus a 5-field private part filled by one of the set*Elem methods, joined by toLog
 * into a URL-encoded path.
 */
package rainbow.beans;

import java.net.URLEncoder;

import rainbow.common.AppState;
import rainbow.util.UtilTime;

public class BeanLog {
	/**
	 * Log type strings go into the last header field; the int action codes below repeat values
	 * across groups (100 is P_SHOW, U_SC_MUSIC, V_PREPARE and M_SHOW), so a code is read together
	 * with its type.
	 */
	public static final String TYPE_PAGE = "100";
	public static final String TYPE_VIDEO = "101";
	public static final String TYPE_MESSAGE = "102";
	public static final String TYPE_USER = "103";
	//页面
	public static final int P_SHOW = 100;
	public static final int P_CLICK = 101;
	public static final int P_APP_START = 102;
	public static final int P_APP_EXIT = 103;
	//用户行为
	public static final int U_SC_MUSIC = 100;
	public static final int U_SC_SINGER = 101;
	public static final int U_DEL_MUSIC = 102;
	public static final int U_DEL_SINGER = 103;
	//视频
	public static final int V_PREPARE = 100;
	public static final int V_START = 101;
	public static final int V_PAUSE = 102;
	public static final int V_PREVIOUS = 103;
	public static final int V_NEXT = 104;
	public static final int V_EXIT = 105;
	public static final int V_REPLAY = 106;
	//消息
	public static final int M_SHOW = 100;
	public static final int M_CLICK = 101;
	public static final int M_OK = 500;
	public static final int M_CANCLE = 501;
	
	String[] pri, pub;
	String type;

	private BeanLog(String type) {
		// type is stored first because setPub copies it into pub[9].
		this.type = type;
		setPub(AppState.currentPage, UtilTime.getCurrentLongTime(), AppState.mac,
				AppState.DeviceInfo);
	}

	public static BeanLog getBeanLog(String type) {
		return new BeanLog(type);
	}

	public void setMsgElem(String name, int id, int cid) {
		// Each set*Elem overwrites all five private slots, so calling a second one replaces the
		// first; slots a method does not use become "0".
		if (pri == null)
			pri = new String[5];
		pri[0] = id + "";
		pri[1] = name;
		pri[2] = cid + "";
		pri[3] = "0";
		pri[4] = "0";
	}

	public void setPageElem(String name, int id, String path) {
		if (pri == null)
			pri = new String[5];
		pri[0] = id + "";
		pri[1] = name;
		pri[2] = path;
		pri[3] = "0";
		pri[4] = "0";
	}

	public void setPub(String page, long time, String mac, String deviceId) {// 应用ID/设备ID/页面/防作弊标识/唯一标识/当前时间/标识一次上报唯一/小标识/注：设备的一些信息，防作弊
		if (pub == null)
			pub = new String[10];
		pub[0] = mac;
		pub[1] = deviceId;
		pub[2] = page;
		pub[3] = "0";
		pub[4] = "0";
		pub[5] = time + "";
		pub[6] = "0";
		pub[7] = "0";
		pub[8] = "0";
		pub[9] = type;
	}

	public void setUserElem(int id, String name) {
		if (pri == null)
			pri = new String[5];
		pri[0] = id + "";
		pri[1] = name;
		pri[2] = "0";
		pri[3] = "0";
		pri[4] = "0";
	}

	public void setVideoElem(String name, int id, String vpath) {
		if (pri == null)
			pri = new String[5];
		pri[0] = id + "";
		pri[1] = name;
		pri[2] = vpath;
		pri[3] = "0";
		pri[4] = "0";
	}

	/**
	 * Needs a set*Elem call first, since pri starts null. Each header value is followed by "/" and
	 * private values are joined with "/", e.g. log?mac/dev/home/0/0/1700/0/0/0/100/7/name/3/0/0.
	 */
	public String toLog() {
		StringBuffer sb = new StringBuffer();
		sb.append("log?");
		for (int i = 0; i < pub.length; ++i) {
			sb.append(URLEncoder.encode(pub[i]));
			sb.append("/");
		}
		for (int i = 0; i < pri.length; ++i) {
			sb.append(URLEncoder.encode(pri[i]));
			if (i < pri.length - 1)
				sb.append("/");
		}
		return sb.toString();
	}
}
