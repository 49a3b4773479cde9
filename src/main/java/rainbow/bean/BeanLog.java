/*
 * Builds one slash-separated log line from the app version, UID, URL-encoded MAC and device info,
 * IP, current time and three SYS_RES values, then the caller's fields in order. An empty or null
 * field becomes 0, so getInstance(E_PAGE_SHOW, "", P_PAGE_0) ends in 100/100/0/0.
 */
package rainbow.bean;

import android.text.TextUtils;

import java.net.URLEncoder;

import rainbow.core.AppData;
import rainbow.core.AppInfo;
import rainbow.util.UtilTime;

public class BeanLog {
    String data[] = null;

    private BeanLog(String... data) {
        this.data = data;
    }


    public static BeanLog getInstance(String... data) {
        return new BeanLog(data);
    }


    public String toLog() {
        StringBuffer sb = new StringBuffer();
        try {
            sb.append(AppData.appVersion + "/");
            sb.append(AppInfo.INSTANCE.getUID() + "/");
            sb.append(URLEncoder.encode(AppData.mac, "UTF-8") + "/");
            sb.append(URLEncoder.encode(AppData.DeviceInfo, "UTF-8") + "/");
            sb.append(AppData.IP + "/");
            sb.append(UtilTime.getCurrentLongTime() + "/");
            sb.append(AppData.SYS_RES1 + "/");
            sb.append(AppData.SYS_RES2 + "/");
            sb.append(AppData.SYS_RES3 + "/");

            for (int i = 0; i < data.length; i++) {
                if (TextUtils.isEmpty(data[i])) {
                    // The replacement is written back into data, so a later toLog call sees 0
                    // there too.
                    data[i] = "0";
                }
                sb.append(data[i]);
                if (i != (data.length - 1))
                    sb.append("/");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sb.toString();
    }


}
