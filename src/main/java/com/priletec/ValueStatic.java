/*
 * Holds mutable app-wide state as public static fields: preference names, template, display and
 * background sizes with their factors, a server clock offset, runtime flags, and Hashtable maps of
 * resource ids, per-URL failure counts and download paths. Other code reads and writes these
 * fields directly, without locking. The one exception is addErrorTimes, which is synchronized.
 */
package com.priletec;

import android.os.Environment;

import java.util.Hashtable;

public class ValueStatic {

    /**
     * 存在软件版本的sharedPreferences名
     */
    public static final String strSoftInfo = "soft_info";
    /**
     * 存储启动APP的次数
     */
    public static final String strEnterTimes = "enterAppTimes";

    /**
     * Request method to use for a download.
     */
    public enum DownloadType {
        GET, POST
    }

    /**
     * APP启动
     */
    public static boolean isLunch = true;

    /**
     * 模板存放地址
     */
    public static String localFilePath = "/sdcard/html";

    /**
     * 当前代理是否开启
     */
    public static boolean isProxyStart = false;

    /**
     * 视频缓存地址
     */
    public static String videoCachePath = Environment.getExternalStorageDirectory()
            .getAbsolutePath() + "/rainbow_video";

    /**
     * 是否已经初始化Display
     */
    public static boolean isInitDisplay = false;

    /**
     * 资源ID统计表
     */
    public static Hashtable<Object, Integer> tableId = new Hashtable<Object, Integer>();

    /**
     * 远程服务器与本地服务器的时间差,单位:毫秒
     */
    public static long distanceMills = 0;
    /**
     * 最后一次按按键的时间
     */
    public static long onKeyTime = 0;
    /**
     * 缓存表：key是图片名字的key value 是图片失败的次数
     */
    public static Hashtable<String, Integer> tableErrorTimes = new Hashtable<String, Integer>();

    /**
     * 是否内存不足
     */
    public static boolean isLowMemory = false;

    /**
     * A com.view.SurfaceViewCustom is playing (set on start, cleared on pause and stop).
     */
    public static boolean isPlayerPlaying = false;

    /**
     * 模板尺寸
     */
    public static float BaseWidth = 1280;
    /**
     * The template size defaults to 1280x720, the same as the default display Width and Height
     * below, so the two sizes agree until one of them is assigned.
     */
    public static float BaseHeight = 720;
    /**
     * 显示屏尺寸
     */
    public static float Width = 1280;
    public static float Height = 720;

    /**
     * Both factors start at 1, a neutral value until something assigns them.
     */
    public static float bsWidth = 1;
    public static float bsHeight = 1;
    /**
     * 背景图片尺寸
     */
    public static float widthImg = 1920;
    public static float heightImg = 1080;
    /**
     * Like the factors above, these also start at 1.
     */
    public static float scaleWidth = 1;
    public static float scaleHeight = 1;

    public static float textVerticalMargin = 7;
    public static float textHMargin = 10;

    /**
     * 当前布局属性
     */
    public static int layoutOrientation = 2;
    public static int layoutWhat = 2;

    public static String fileSavePath = "";

    /**
     * APP启动的params参数
     */
    public static String params = "params";

    public static String did = "";

    public static long currentTime = 0;

    public static long appStartTime = 0;

    public static int circleMoveDuration = 10;

    public static int circleMaxDuration = 300;



    /**
     * Counts failures per URL. The first call for a URL stores 1 and each later call adds one, so
     * three calls leave 3. A null URL returns early, which keeps it out of the Hashtable, since
     * Hashtable throws on null keys. Because the method is synchronized, the check, read and write
     * happen as one step for callers of this method.
     */
    public static synchronized void addErrorTimes(String url) {
        if (url == null) {
            return;
        } else if (tableErrorTimes.containsKey(url)) {
            // Unboxes the stored Integer. The containsKey check above makes sure the entry exists.
            int errorTimes = tableErrorTimes.get(url);
            errorTimes++;
            tableErrorTimes.put(url, errorTimes);
        } else {
            tableErrorTimes.put(url, 1);
        }
    }

    /**
     * 当从这个路径下启动doWnLoad线程时，添加这个缓存数据。
     * key是当前url对应的服务器filePath
     */
    public static Hashtable<String,String> tableThread = new Hashtable<String, String>();

}
