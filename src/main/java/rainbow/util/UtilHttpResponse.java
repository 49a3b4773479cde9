/*
 * Static handlers turn raw server response strings into a parsed JC object and act on the result.
 * Most of them create a new JC and pass it to isAvaliable, which parses the string and requires
 * the first "ret" record to carry code "200". A valid response is then handled in one of four
 * ways: written into static fields of AppData, AppSkin and ValueStatic; stored in local databases
 * through the Db*Util controlDb calls; saved to a file; or returned to a caller through
 * InterfaceData.setJC. The handlers share state through those static fields. onIndexMenuResponse
 * fills AppData.mapContent, mapFoot, mapContentPageID, mapFootPageID and navigationSize, and
 * onIndexPageGet later reads them, while the zoom sizes it uses come from onGetConfig.
 */
package rainbow.util;

import android.content.Context;
import android.text.TextUtils;

import com.activity.BaseFragmentActivity;
import com.beans.BitmapManager;
import com.beans.InfoBase;
import com.interfaces.InterfaceData;
import com.solralin.BaseActivityRainbow;
import com.solralin.MainActivity;
import com.solralin.R;
import com.utils.ExternalStorage;
import com.utils.JC;
import com.utils.UtilFile;
import com.utils.UtilShare;
import com.utils.UtilString;
import com.priletec.AppValues;
import com.priletec.ValueStatic;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;

import rainbow.appconfig.AppConfig;
import rainbow.bean.BeanMusicHistory;
import rainbow.bean.BeanMusicSc;
import rainbow.core.AppData;
import rainbow.core.AppInfo;
import rainbow.core.AppSkin;
import rainbow.db.DbMusicHistoryUtil;
import rainbow.db.DbMusicScUtil;
import rainbow.db.DbPayIDUtil;
import rainbow.service.DownLoadService;
import rainbow.thread.ThreadCreateView;
import rainbow.thread.ThreadDownloadImage;
import rainbow.thread.ThreadGetAllCollect;
import rainbow.thread.ThreadGetAllHistoryMusic;
import rainbow.thread.ThreadGetPayID;

/**
 * 各接口对应处理
 *
 */
public class UtilHttpResponse {

    /**
     * Returns true only when four things hold: the string is non-empty, jc is non-null, jc.parse
     * reports success, and the parsed "ret" code is "200". The caller's jc is filled in place by
     * parse. Callers therefore keep using the same object after a false result, which may still
     * hold parsed data when only the code check failed.
     */
    public static boolean isAvaliable(JC jc, String responseStr) {
        if (!UtilString.isEmpty(responseStr) && jc != null) {
            boolean isAaliable = jc.parse(responseStr);
            if (isAaliable) {
                return isAvaliable(jc);
            }
        }
        return false;
    }

    /**
     * Inspects what jc already holds and does no parsing. It reads only the first "ret" record
     * (index 0). A missing record, an empty code or any other code such as "500" gives false.
     */
    public static boolean isAvaliable(JC jc) {
        if (jc != null) {
            InfoBase mInfoBase = jc.get("ret", 0);
            if (mInfoBase != null) {
                String code = mInfoBase.get("code");
                if (!UtilString.isEmpty(code) && code.equals("200")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * On a valid response the parsed JC goes to element under the given action and the method
     * returns true. On failure element is never called, unlike several handlers below that pass
     * the JC back in both cases.
     */
    public static boolean onPayOrderResponse(InterfaceData element, String strResponse, int action) {
        UtilLog.printLog("onPayOrderResponse:" + strResponse);
        JC jc = new JC();
        if (isAvaliable(jc, strResponse)) {
            element.setJC(action, jc);
            return true;
        }
        return false;
    }

    /**
     * Only reports whether the response parsed and carried code 200. The parsed JC is dropped when
     * the method returns.
     */
    public static boolean onCheckSOResponse(String strResponse) {
        UtilLog.printLog("onCheckSOResponse:" + strResponse);
        JC jc = new JC();
        return isAvaliable(jc, strResponse);
    }

    /**
     * On a valid response the "m_pay_song" record's comma-separated "songid" value is split and
     * handed to DbPayIDUtil with operation code 101; for example "12,34" becomes {"12","34"}. The
     * method returns true for any valid response, including one with no "m_pay_song" record.
     */
    public static boolean onGetPayIDResponse(Context context, String strResponse) {
        UtilLog.printLog("onGetPayIDResponse:" + strResponse);
        JC jc = new JC();
        if (isAvaliable(jc, strResponse)) {
            InfoBase mInfoBase = jc.get("m_pay_song");
            if (mInfoBase != null) {
                String songIds = mInfoBase.get("songid");
                String[] arraySong = songIds.split(",");
                if (arraySong != null) {
                    DbPayIDUtil.controlDb(context, arraySong, 101);
                }
            }
            return true;
        }
        return false;
    }

    /**
     * On a valid response DbMusicHistoryUtil is called with a null payload and code 105 before
     * "m_history" is read. That call happens even when the history list is missing or empty. When
     * entries exist, a BeanMusicHistory array is built from them and written with code 107.
     */
    public static boolean onAllHistoryResponse(Context context, String strResponse) {
        UtilLog.printLog("onAllHistoryResponse:" + strResponse);
        JC jc = new JC();
        if (isAvaliable(jc, strResponse)) {
            DbMusicHistoryUtil.controlDb(context, null, 105);
            InfoBase[] arrayInfo = jc.getValues("m_history");
            if (arrayInfo != null && arrayInfo.length > 0) {
                BeanMusicHistory[] mBeanMusicHistory = new BeanMusicHistory[arrayInfo.length];
                for (int i = 0; i < arrayInfo.length; i++) {
                    // Fills the array back to front, so the stored order is the reverse of the
                    // server order. With three records, record 0 lands at index 2 and record 2 at
                    // index 0.
                    int index = arrayInfo.length - i - 1;
                    mBeanMusicHistory[index] = new BeanMusicHistory();
                    // Each bean's data is a fresh "m_song" record holding six copied fields,
                    // serialized with toJSONWithTable. ctype and id are also kept as ints and
                    // tdate as a string, so the database row can be queried without parsing the
                    // JSON.
                    InfoBase mInfoBase = new InfoBase("m_song");
                    mInfoBase.set("cname", arrayInfo[i].get("cname"));
                    mInfoBase.set("csinger", arrayInfo[i].get("csinger"));
                    mInfoBase.set("id", arrayInfo[i].get("id"));
                    mInfoBase.set("ctype", arrayInfo[i].get("ctype"));
                    mInfoBase.set("free", arrayInfo[i].get("free"));
                    mInfoBase.set("showtag", arrayInfo[i].get("showtag"));
                    mBeanMusicHistory[index].setData(mInfoBase.toJSONWithTable());
                    mBeanMusicHistory[index].setCtype(arrayInfo[i].getInt("ctype"));
                    mBeanMusicHistory[index].setMusicId(arrayInfo[i].getInt("id"));
                    mBeanMusicHistory[index].setTdate(arrayInfo[i].get("tdate"));
                }
                DbMusicHistoryUtil.controlDb(context, mBeanMusicHistory, 107);
            }
            return true;
        }
        return false;
    }

    /**
     * Reads the server time in seconds from the first "resp_gettime" record and the uid from
     * "m_user". The uid is stored in AppInfo and in the "info_rainbow" preferences before the time
     * is checked. It is therefore saved even when the time is empty and the method returns false.
     */
    public static boolean onTimeGet(Context context, String strResponse) {
        UtilLog.printLog("onTimeGet:" + strResponse);
        JC jc = new JC();
        if (isAvaliable(jc, strResponse)) {
            InfoBase mInfoBaseTime = jc.get("resp_gettime", 0);
            String strTime = mInfoBaseTime.get("time");
            String uid = jc.get("m_user").get("uid");
            AppInfo.INSTANCE.savaUID(uid);
            UtilShare.setInfo(context, "info_rainbow", AppData.UID_KEY, uid);

            if (!UtilString.isEmpty(strTime)) {
                // Offset in milliseconds between the server clock and the device clock. For
                // example, server "1000" seconds is 1,000,000 ms; with a local clock of 999,000 ms
                // the offset is 1000, and adding it to the local time gives server time. A
                // non-numeric time throws NumberFormatException out of this method.
                ValueStatic.distanceMills = Long.parseLong(strTime) * 1000 - System.currentTimeMillis();
                AppData.isGetTime = true;
                return true;
            }
        }
        return false;
    }

    /**
     * Succeeds only when the "m_order" payflag is 1 or 2. In that case the JC is handed on and
     * true is returned. Any other payflag value returns false without notifying mInterfaceData.
     */
    public static boolean onQueryPayResponse(InterfaceData mInterfaceData, String strResponse, int action) {
        UtilLog.printLog("onQueryPayResponse:" + strResponse);
        JC jc = new JC();
        if (isAvaliable(jc, strResponse)) {
            InfoBase mInfoBase = jc.get("m_order");
            if (mInfoBase.getInt("payflag") == 1 || mInfoBase.getInt("payflag") == 2) {
                mInterfaceData.setJC(action, jc);
                return true;
            }
        }

        return false;
    }

    /**
     * Hands the JC to mInterfaceData whether or not the response was valid, and returns false in
     * every case. The receiver must judge success from the JC's own contents.
     */
    public static boolean onQueryMusicHistoryResponse(InterfaceData mInterfaceData, String strResponse, int action) {
        JC jc = new JC();
        if (isAvaliable(jc, strResponse)) {

        }
        mInterfaceData.setJC(action, jc);
        return false;
    }

    /**
     * Uses the single-argument setJC form, so no action code accompanies the result. The receiver
     * is only called for a valid response.
     */
    public static boolean onListGet(String strResponse, InterfaceData mInterfaceJC) {
        JC jc = new JC();
        if (isAvaliable(jc, strResponse)) {
            mInterfaceJC.setJC(jc);
            return true;
        }
        return false;
    }

    /**
     * On a valid response the uid from "m_user" is stored in AppInfo and the "info_rainbow"
     * preferences first. Three background threads are then started, for pay ids, history and
     * collections. Nothing orders them against each other once started.
     */
    public static boolean onUpdateInfoResponse(Context context, String strResponse) {
        UtilLog.printLog("onUpdateInfoResponse:" + strResponse);
        JC jc = new JC();
        if (isAvaliable(jc, strResponse)) {
            String uid = jc.get("m_user").get("uid");
            AppInfo.INSTANCE.savaUID(uid);
            UtilShare.setInfo(context, "info_rainbow", AppData.UID_KEY, uid);
            ThreadGetPayID getPayID = new ThreadGetPayID(context);
            getPayID.start();
            ThreadGetAllHistoryMusic mThreadGetAllHistoryMusic = new ThreadGetAllHistoryMusic(context);
            mThreadGetAllHistoryMusic.start();
            ThreadGetAllCollect mThreadGetAllCollect = new ThreadGetAllCollect(context);
            mThreadGetAllCollect.start();

            return true;
        }
        return false;
    }

    /**
     * Unlike the other handlers this one parses without the code 200 check. It reflects over every
     * declared field of AppSkin. Each field whose name appears as a key in the "img" or "color"
     * record has its static String[] value replaced slot by slot. Nothing happens when both
     * records are absent.
     */
    public static void onSkinGet(Context context, String strResponse, String urlSkin) {
        UtilLog.printLog("onSkinGet:" + strResponse);
        if (!UtilString.isEmpty(strResponse)) {
            JC mJC = new JC();
            boolean isValiable = mJC.parse(strResponse);
            if (isValiable) {
                InfoBase mInfoBase = mJC.get("img");
                InfoBase mInfoBaseColor = mJC.get("color");
                Class userCla = AppSkin.class;
                Field[] fs = userCla.getDeclaredFields();
                int length = fs.length;
                if (mInfoBase != null || mInfoBaseColor != null) {
                    // The optional "prefix" is appended to urlSkin once, before the loop, so every
                    // image path shares it. For example, base "skins/" with prefix "s1/" gives
                    // "skins/s1/" in front of each image name.
                    if (mInfoBase != null && mInfoBase.get("prefix") != null) {
                        urlSkin += mInfoBase.get("prefix");
                    }

                    // The img branch is tested first, so a field named in both records takes only
                    // its image values and ignores the color entry.
                    for (int i = 0; i < length; i++) {
                        Field f = fs[i];
                        f.setAccessible(true);
                        String propertyName = f.getName();
                        try {
                            // 处理img
                            if (mInfoBase != null && !UtilString.isEmpty(mInfoBase.get(propertyName))) {
                                // The field is static, so Field.get ignores the String argument
                                // and returns the current static value. The field is read as a
                                // String[] array. Only IllegalAccessException and
                                // IllegalArgumentException are caught below.
                                String[] oldPath = (String[]) f.get(propertyName);
                                int len1 = oldPath.length;
                                String[] newPath = new String[len1];
                                String[] arrayImg = mInfoBase.get(propertyName).split(",");
                                if (arrayImg != null) {
                                    int len2 = arrayImg.length;
                                    // The new array keeps the old length, so extra server entries
                                    // are dropped and empty or missing positions keep the old
                                    // value. For example, old {"a","b","c"} and server "x,,y" give
                                    // {urlSkin+"x","b",urlSkin+"y"}. split removes trailing empty
                                    // strings, so "x,y," yields only two parts.
                                    for (int j = 0; j < len1; j++) {
                                        if (len2 > j && !UtilString.isEmpty(arrayImg[j])) {
                                            newPath[j] = urlSkin + arrayImg[j];
                                        } else {
                                            newPath[j] = oldPath[j];
                                        }
                                    }
                                }
                                // Passing null as the target writes the static field.
                                f.set(null, newPath);
                            } else if (mInfoBaseColor != null && !UtilString.isEmpty(mInfoBaseColor.get(propertyName))) {
                                // 处理颜色
                                // 获取原有的值
                                String[] oldPath = (String[]) f.get(propertyName);
                                int len1 = oldPath.length;
                                String[] newPath = new String[len1];
                                String[] arrayImg = mInfoBaseColor.get(propertyName).split(",");
                                if (arrayImg != null) {
                                    int len2 = arrayImg.length;
                                    for (int j = 0; j < len1; j++) {
                                        if (len2 > j && !UtilString.isEmpty(arrayImg[j])) {
                                            // Color entries are taken as given, without urlSkin in
                                            // front. They follow the same rule of keeping the old
                                            // value for empty or missing positions.
                                            newPath[j] = arrayImg[j];
                                        } else {
                                            newPath[j] = oldPath[j];
                                        }
                                    }
                                }
                                f.set(null, newPath);
                            }
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    /**
     * 检测皮肤是否已在本地，存在则更新其修改时间
     */
    private static boolean checkSkin(Context context, String skinNo) {
        // Looks in the "skins" cache directory for an entry named exactly skinNo. On a match it
        // touches the entry's last-modified time to now and returns true. It returns false when
        // the path is not a directory or no name matches.
        File skinDir = ExternalStorage.getSDCacheDir(context, "skins");
        if (skinDir.isDirectory()) {
            File files[] = skinDir.listFiles();
            for (File file : files) {
                if (skinNo.equals(file.getName())) {
                    file.setLastModified(System.currentTimeMillis());
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Walks the "m_conf" list of ckey/cval pairs, skipping any pair whose key or value is empty,
     * and copies each known setting into static fields. The keys are tested in three separate
     * chains: skin_url alone; web_url with the two intercept keys; and web_home_order with the
     * remaining keys. A key is matched by at most one branch of each chain. setJC is called on
     * both the success and the failure path.
     */
    public static boolean onGetConfig(BaseActivityRainbow mActivity, int action, String strResponse) {
        UtilLog.printLog("onGetConfig:" + strResponse);
        JC jc = new JC();
        if (isAvaliable(jc, strResponse)) {
            InfoBase[] mInfoArray = jc.getValues("m_conf");
            if (mInfoArray != null) {
                for (int i = 0, length = mInfoArray.length; i < length; i++) {
                    String key = mInfoArray[i].get("ckey");
                    String value = mInfoArray[i].get("cval");
                    if (!UtilString.isEmpty(key) && !UtilString.isEmpty(value)) {
                        if(key.equals("skin_url")) {
                            // The value format is "skinNo,url". With a single part nothing
                            // happens. When the skin folder already exists locally it is applied
                            // through AppValues.setSkin; otherwise the zip at values[1] is queued
                            // for download.
                            String[] values = value.split(",");
                            String skinNo = values[0];
                            if(values.length > 1 && checkSkin(mActivity, skinNo)) {
                                AppValues.setSkin(mActivity, skinNo);
                            } else if(values.length > 1) {
                                DownLoadService.startActionDownZip(mActivity.getApplicationContext(), values[1]);
                            }
                        }
                        if (key.equals("web_url")) {
                            // AppData.web_no is set even for a one-part value. checkWeb runs in
                            // every case, so a matching local folder gets its time touched even
                            // when nothing else happens.
                            String[] values = value.split(",");
                            String webNo = values[0];
                            AppData. web_no = webNo;
                            boolean isWebExit = checkWeb(mActivity, webNo);
                            UtilLog.printLog("UtilHttpResponse.onGetConfig  " + isWebExit);
                            if(values.length > 1 && isWebExit) {
                                AppData.isUpdateWeb = true;
                                AppValues.setWebs(mActivity,"file:///" + ExternalStorage.getSDCacheDir(mActivity,"webs").getAbsolutePath() + "/" +webNo);
                                File webFile = new File(ExternalStorage.getSDCacheDir(mActivity,"webs").getAbsolutePath() + "/" +AppData.web_no);
                                AppData.webList.clear();
                                UtilWebPath.fillWebUrl(webFile,true);
                            } else if(values.length > 1) {
                                AppData.isUpdateWeb = false;
                                DownLoadService.startActionDownWebs(mActivity.getApplicationContext(), values[1]);
                            }
                        }else if (key.equals("web_home_intercept")) {
                            String[] values = value.split(",");
                            // The format is "width,height,url"; for example "300,200,page" gives
                            // size {300,200} and url "page". Fewer than three parts throws
                            // ArrayIndexOutOfBoundsException, and a non-numeric size throws
                            // NumberFormatException. Neither exception is caught here.
                            AppData.welcomInterceptSize = new int[]{Integer.parseInt(values[0]), Integer.parseInt(values[1])};
                            AppData.welcomInterceptUrl = values[2];
                        }else if (key.equals("web_back_intercept")) {
                            String[] values = value.split(",");
                            AppData.backInterceptSize = new int[]{Integer.parseInt(values[0]), Integer.parseInt(values[1])};
                            AppData.backInterceptUrl = values[2];
                        }
                        // This starts a new chain, so web_home_order and every later key are still
                        // tested after a web_url or intercept key has matched above.
                        if (key.equals("web_home_order")) {
                            String[] values = value.split(",");
                            AppData.homeOrderSize = new int[]{Integer.parseInt(values[0]), Integer.parseInt(values[1])};
                            AppData.homeOrderUrl = values[2];
                        }else if (key.equals("url_log")) {
                            AppData.urlLog = value;
                        } else if (key.equals("nano_buffer")) {
                            if (!TextUtils.isEmpty(value)) {
                                // Converts megabytes to bytes; "200" becomes 200 * 1024 * 1024 =
                                // 209,715,200.
                                AppData.videoDirMaxsize = Integer.parseInt(value) * 1024 * 1024;
                            }
                        } else if ("player_mv".equals(key)) {
                            if (!TextUtils.isEmpty(value)) {
                                int mvPlayer = Integer.parseInt(value);
                                AppConfig.getInstance().saveMVPlayerType(mActivity.getApplicationContext(), mvPlayer);
                            }
                        } else if ("player_ktv".equals(key)) {
                            if (!TextUtils.isEmpty(value)) {
                                int mvPlayer = Integer.parseInt(value);
                                AppConfig.getInstance().saveKTVPlayerType(mActivity.getApplicationContext(), mvPlayer);
                            }
                        } else if (key.equals("menu_main")) {
                            AppData.menuArray = value.split(",");
                        } else if (key.equals("version_pay")) {
                            // Each of these flags becomes true only for the exact string "1". Any
                            // other value, such as "0" or "true", sets it to false.
                            AppData.isPayVersion = value.equals("1");
                        } else if (key.equals("nano_proxy")) {
                            AppData.isUseProxy = value.equals("1");
                        } else if (key.equals("do_aidl_stream")) {
                            AppData.isSeekByAidl = value.equals("1");
                        } else if (key.equals("do_seek_mv")) {
                            AppData.isCanSeekMV = value.equals("1");
                        } else if (key.equals("do_seek_ktv")) {
                            AppData.isCanSeekKTV = value.equals("1");
                        } else if (key.equals("img_watermark")) {
                            AppData.urlMark = value;
                        } else if (key.equals("pay_jiaobiao_hide")) {
                            if (!TextUtils.isEmpty(value)) {
                                // The value "1" replaces slots 0, 1, 2, 5 and 6 of
                                // AppSkin.musicTag with the blank drawable. Slots 3 and 4 are
                                // untouched, and any other value leaves the array as it is.
                                if (value.equals("1")) {
                                    AppSkin.musicTag[0] = R.drawable.pic_null;
                                    AppSkin.musicTag[1] = R.drawable.pic_null;
                                    AppSkin.musicTag[2] = R.drawable.pic_null;
                                    AppSkin.musicTag[5] = R.drawable.pic_null;
                                    AppSkin.musicTag[6] = R.drawable.pic_null;
                                }
                            }
                        } else if (key.equals("version_mv")) {
                            AppData.isMvVersion = value.equals("1");
                        } else if (key.equals("style_search_song")) {
                            AppData.styleSearchSong = value;
                        } else if (key.equals("style_search_singer")) {
                            AppData.styleSearchSinger = value;
                        } else if (key.equals("style_collect")) {
                            AppData.styleCollect = value;
                        } else if (key.equals("updateStr")) {
                            AppData.updateStr = value;
                        } else if (key.equals("img_winxin")) {
                            AppData.urlWeixin = value;
                        } else if (key.equals("style_singersong")) {
                            AppData.styleSingerSong = value;
                        } else if (key.equals("group_ktv_menu")) {
                            // Only positions 0, 3, 4 and 5 of the list are used. For "a,b,c,d,e,f"
                            // this gives RMTJ "a", FLXG "d", MXXG "e" and PYXG "f". A shorter list
                            // leaves the later fields unchanged, and extra positions are ignored.
                            String[] arrayID = value.split(",");
                            for (int j = 0; j < arrayID.length; j++) {
                                switch (j) {
                                    case 0:
                                        AppData.contentID_RMTJ = arrayID[j];
                                        break;
                                    case 3:
                                        AppData.contentID_FLXG = arrayID[j];
                                        break;
                                    case 4:
                                        AppData.contentID_MXXG = arrayID[j];
                                        break;
                                    case 5:
                                        AppData.contentID_PYXG = arrayID[j];
                                        break;
                                }
                            }
                        } else if (key.equals("pay_pid_baoyue")) {
                            AppData.POSITION_ID = value;
                        } else if (key.equals("pay_jiaobiao")) {
                            AppData.jbPayId = value;
                        } else if (key.equals("group_mv_over_rec")) {
                            AppData.mvPlayEndID = value;
                        } else if (key.equals("group_ktv_over_rec")) {
                            AppData.ktvPlayEndID = value;
                        } else if (key.equals("content_marge")) {
                            // These sizes are scaled from design units to screen units by the
                            // width or height factor. For example "10" with bsWidth 1.5 gives 15,
                            // and the int cast truncates any fraction. onIndexPageGet reads the
                            // zoom values to pad its bounding boxes.
                            AppData.marginIndex = (int) (Integer.parseInt(value) * ValueStatic.bsWidth);
                        } else if (key.equals("content_main_zoom_width")) {
                            AppData.zoomContentWidth = (int) (Integer.parseInt(value) * ValueStatic.bsWidth);
                        } else if (key.equals("content_zoom_width")) {
                            AppData.zoomFootWidth = (int) (Integer.parseInt(value) * ValueStatic.bsWidth);
                        } else if (key.equals("content_main_zoom_hight")) {
                            AppData.zoomContentHeight = (int) (Integer.parseInt(value) * ValueStatic.bsHeight);
                        } else if (key.equals("content_zoom_hight")) {
                            AppData.zoomFootHeight = (int) (Integer.parseInt(value) * ValueStatic.bsHeight);
                        } else if (key.equals("content_marge")) {
                            AppData.marginIndex = (int) (Integer.parseInt(value) * ValueStatic.bsWidth);
                        } else if (key.equals("url_img")) {
                            // Guarantees a trailing slash, so "img" becomes "img/" while "img/" is
                            // kept as is.
                            AppData.urlImage = value;
                            if (!value.endsWith("/")) {
                                AppData.urlImage = value + "/";
                            }
                        } else if (key.equals("url_update")) {
                            AppData.urlApkUpdate = value;
                        } else if (key.equals("song_rate")) {
                            AppData.rate = Integer.parseInt(value);
                        } else if (key.equals("img_watermark")) {
                            AppData.urlMark = value;
                        } else if (key.equals("url_welcome")) {
                            // The format is "type,seconds,url"; for example "1,3,page" gives
                            // typeWelcome 1, a stay of 3000 ms and serverWelcomeUrl "page". Type 1
                            // stores the URL in the welcome_url preference; any other type stores
                            // an empty string there.
                            String[] array = value.split(",");
                            AppData.typeWelcome = Integer.parseInt(array[0]);
                            AppData.welcomeStayTime = Integer.parseInt(array[1]) * 1000;
                            AppData.serverWelcomeUrl = array[2];
                            if (AppData.typeWelcome == 1)//服务器开机广告
                            {
                                UtilShare.setInfo(mActivity, "info_rainbow", "welcome_url", AppData.serverWelcomeUrl);
                            } else {
                                UtilShare.setInfo(mActivity, "info_rainbow", "welcome_url", "");
                            }

                        } else if (key.equals("img_skin")) {
                            AppData.skinUrl = value;
                        } else if (key.equals("pay_platform")) {
                            if (!TextUtils.isEmpty(value)) {
                                AppData.Platform = value;
                            }
                        } else if (key.equals("update")) {
                            // "1" sets isUpdate, and "2" sets both isUpdate and isForceUpdate. Any
                            // other value leaves both flags as they were rather than clearing
                            // them.
                            if (!UtilString.isEmpty(value)) {
                                if (value.equals("1")) {
                                    AppData.isUpdate = true;
                                } else if (value.equals("2")) {
                                    AppData.isUpdate = true;
                                    AppData.isForceUpdate = true;
                                }
                            }
                        }
                    }
                }
                // The JC is passed back on both paths; only the return value tells the caller
                // whether the configuration was applied.
                mActivity.setJC(action, jc);
                return true;
            }
        }
        mActivity.setJC(action, jc);
        return false;
    }

    /**
     * Applies only the "update" key, with the same "1"/"2" rules as onGetConfig. Unlike
     * onGetConfig it notifies the caller only on success, and only when mInterfaceJC is non-null.
     */
    public static boolean onGetConfigCheckVersion(String strResponse, InterfaceData mInterfaceJC, int action) {
        UtilLog.printLog("onGetConfigCheckVersion:" + strResponse);
        JC jc = new JC();
        if (isAvaliable(jc, strResponse)) {
            InfoBase[] mInfoArray = jc.getValues("m_conf");
            if (mInfoArray != null) {
                for (int i = 0, length = mInfoArray.length; i < length; i++) {
                    String key = mInfoArray[i].get("ckey");
                    String value = mInfoArray[i].get("cval");
                    if (!UtilString.isEmpty(key) && !UtilString.isEmpty(value)) {
                        if (key.equals("update")) {
                            if (!UtilString.isEmpty(value)) {
                                if (value.equals("1")) {
                                    AppData.isUpdate = true;
                                } else if (value.equals("2")) {
                                    AppData.isUpdate = true;
                                    AppData.isForceUpdate = true;

                                }
                            }
                        }
                    }
                }
                if (mInterfaceJC != null) {
                    mInterfaceJC.setJC(action, jc);
                }

                return true;
            }
        }
        return false;
    }

    /**
     * 首页数据
     *
     * @param jc 首页数据
     */
    public static void onIndexPageGet(MainActivity mBaseActivityRainbow, JC jc) {
        // Sorts the "m_page" records into per-page slot lists and bounding boxes. Both maps are
        // keyed by navigation page index, looked up from AppData.mapContent or AppData.mapFoot by
        // the record's id_group. Each value is an array with one list per group id in that page's
        // comma-separated list, so the lists keep the menu's group order.
        HashMap<Integer, ArrayList[]> mapContent = new HashMap<Integer, ArrayList[]>();
        HashMap<Integer, ArrayList[]> mapFoot = new HashMap<Integer, ArrayList[]>();

        /**
         * X,y最小，W,h最大
         */
        int contentPosition[] = new int[4];
        // Same left, top, right, bottom layout as contentPosition, but for the footer area.
        int footPosition[] = new int[4];
        InfoBase[] data = jc.getValues("m_page");
        for (int i = 0; i < data.length; i++) {
            String idGroup = data[i].get("id_group");

            // Records whose id_group was not registered by onIndexMenuResponse are skipped. When a
            // group is in both maps, the content map decides the page index.
            if (AppData.mapContent.containsKey(idGroup) || AppData.mapFoot.containsKey(idGroup)) {
                int index = -1;
                if (AppData.mapContent.containsKey(idGroup)) {
                    index = AppData.mapContent.get(idGroup);
                } else if (AppData.mapFoot.containsKey(idGroup)) {
                    index = AppData.mapFoot.get(idGroup);
                }
                if (index > -1) {
                    //新建ArrayList
                    if (AppData.mapContentPageID.containsKey(index)) {

                        //条数
                        String[] keys = AppData.mapContentPageID.get(index).split(",");
                        // j is the group's position in the page's list; for example keys {"7","9"}
                        // and idGroup "9" give j = 1. The lists are created before j is checked. A
                        // group found through the foot map may be absent from the same page's
                        // content list; j is then -1 and only empty lists are added.
                        int j = UtilString.getIndexOFArray(idGroup, keys);
                        if (!mapContent.containsKey(index)) {
                            //集合列表
                            ArrayList<InfoBase>[] list = new ArrayList[keys.length];
                            for (int k = 0; k < keys.length; k++) {
                                list[k] = new ArrayList();
                            }
                            mapContent.put(index, list);
                        }

                        if (j != -1) {
                            //定位
                            if (contentPosition[0] == 0) {
                                contentPosition[0] = data[i].getInt("x0");
                                contentPosition[1] = data[i].getInt("y0");
                                contentPosition[2] = data[i].getInt("w0") + data[i].getInt("x0");
                                contentPosition[3] = data[i].getInt("y0") + data[i].getInt("h0");
                            } else {
                                if (data[i].getInt("x0") < contentPosition[0]) {
                                    contentPosition[0] = data[i].getInt("x0");
                                }
                                if (data[i].getInt("y0") < contentPosition[1]) {
                                    contentPosition[1] = data[i].getInt("y0");
                                }
                                if (data[i].getInt("w0") + data[i].getInt("x0") > contentPosition[2]) {
                                    contentPosition[2] = data[i].getInt("w0") + data[i].getInt("x0");
                                }
                                if (data[i].getInt("y0") + data[i].getInt("h0") > contentPosition[3]) {
                                    contentPosition[3] = data[i].getInt("y0") + data[i].getInt("h0");
                                }
                            }
                            ArrayList<InfoBase> listArray[] = mapContent.get(index);
                            listArray[j].add(data[i]);
                        }

                    }
                    if (AppData.mapFootPageID.containsKey(index)) {

                        //条数
                        String[] keys = AppData.mapFootPageID.get(index).split(",");
                        int j = UtilString.getIndexOFArray(idGroup, keys);
                        if (!mapFoot.containsKey(index)) {

                            //集合列表
                            ArrayList<InfoBase>[] list = new ArrayList[keys.length];
                            for (int k = 0; k < keys.length; k++) {
                                list[k] = new ArrayList();
                            }
                            mapFoot.put(index, list);

                        }

                        if (j != -1) {
                            //定位
                            if (footPosition[0] == 0) {
                                footPosition[0] = data[i].getInt("x0");
                                footPosition[1] = data[i].getInt("y0");
                                footPosition[2] = data[i].getInt("w0") + data[i].getInt("x0");
                                footPosition[3] = data[i].getInt("y0") + data[i].getInt("h0");
                            } else {
                                if (data[i].getInt("x0") < footPosition[0]) {
                                    footPosition[0] = data[i].getInt("x0");
                                }
                                if (data[i].getInt("y0") < footPosition[1]) {
                                    footPosition[1] = data[i].getInt("y0");
                                }
                                if (data[i].getInt("w0") + data[i].getInt("x0") > footPosition[2]) {
                                    footPosition[2] = data[i].getInt("w0") + data[i].getInt("x0");
                                }
                                if (data[i].getInt("y0") + data[i].getInt("h0") > footPosition[3]) {
                                    footPosition[3] = data[i].getInt("y0") + data[i].getInt("h0");
                                }
                            }
                            ArrayList<InfoBase> listArray[] = mapFoot.get(index);
                            listArray[j].add(data[i]);
                        }
                    }
                }
            }
        }
        // Converts the boxes to screen units and pads them. Left and top move out by the zoom
        // size, while right and bottom grow by twice that amount. For example, left 5 with bsWidth
        // 2 and zoomContentWidth 4 becomes 6, and right 110 becomes 228.
        contentPosition[0] = (int) (contentPosition[0] * ValueStatic.bsWidth - AppData.zoomContentWidth);
        contentPosition[1] = (int) (contentPosition[1] * ValueStatic.bsHeight - AppData.zoomContentHeight);
        contentPosition[2] = (int) (contentPosition[2] * ValueStatic.bsWidth + AppData.zoomContentWidth * 2);
        contentPosition[3] = (int) (contentPosition[3] * ValueStatic.bsHeight + AppData.zoomContentHeight * 2);
        footPosition[0] = (int) (footPosition[0] * ValueStatic.bsWidth - AppData.zoomFootWidth);
        footPosition[1] = (int) (footPosition[1] * ValueStatic.bsHeight - AppData.zoomFootHeight);
        footPosition[2] = (int) (footPosition[2] * ValueStatic.bsWidth + AppData.zoomFootWidth * 2);
        footPosition[3] = (int) (footPosition[3] * ValueStatic.bsHeight + AppData.zoomFootHeight * 2);


        // Only the content box is widened to cover AppData.indexYchPosition. The footer box keeps
        // its own bounds.
        if (contentPosition[0] > AppData.indexYchPosition[0]) {
            contentPosition[0] = AppData.indexYchPosition[0];
        }
        if (contentPosition[1] > AppData.indexYchPosition[1]) {
            contentPosition[1] = AppData.indexYchPosition[1];
        }
        if (contentPosition[2] < AppData.indexYchPosition[2]) {
            contentPosition[2] = AppData.indexYchPosition[2];
        }
        if (contentPosition[3] < AppData.indexYchPosition[3]) {
            contentPosition[3] = AppData.indexYchPosition[3];
        }

        AppData.indexContentPosition = contentPosition;
        AppData.indexFootPosition = footPosition;
        ArrayList<InfoBase>[] listArrayContent;
        ArrayList<InfoBase>[] listArrayFoot;
        // Starts one ThreadCreateView per navigation page, from 0 to navigationSize - 1. A page
        // with no matched groups receives null for that area's lists.
        for (int m = 0; m < AppData.navigationSize; m++) {
            listArrayContent = null;
            listArrayFoot = null;
            if (mapContent.containsKey(m)) {
                listArrayContent = mapContent.get(m);
            }
            if (mapFoot.containsKey(m)) {
                listArrayFoot = mapFoot.get(m);
            }
            UtilThread.runThread(new ThreadCreateView(mBaseActivityRainbow, listArrayContent, listArrayFoot, m));
        }

    }

    /**
     * On a valid response the raw string is saved to savePath when one is given, and each "m_page"
     * record is logged. The JC is passed back on both paths; only the return value reports
     * validity.
     */
    public static boolean onGroupGet(InterfaceData mInterfaceJC, String strResponse, String savePath, int action) {
        UtilLog.printLog("onGroupGet:" + strResponse);
        JC jc = new JC();
        if (isAvaliable(jc, strResponse)) {
            if (!TextUtils.isEmpty(savePath)) {
                UtilFile.saveStrToFile(strResponse, savePath);
            }
            InfoBase[] arraySong = jc.getValues("m_page");
            if (arraySong != null) {
                for (InfoBase base : arraySong) {
                    UtilLog.printLog("onGroupGet  :" + base.toJSONWithTable());
                }
            }
            mInterfaceJC.setJC(action, jc);
            return true;
        } else {
            mInterfaceJC.setJC(action, jc);
        }
        return false;
    }

    /**
     * The "req_pay_history" request record with the page number is put into the JC before parsing.
     * The JC is passed back whatever the outcome, and the method returns false in every case.
     */
    public static boolean onPayHistoryGet(InterfaceData mInterfaceJC, String strResponse, int pageNum, int action) {
        UtilLog.printLog("onPayHistoryGet:" + strResponse);
        JC jc = new JC();
        InfoBase mInfoBaseRequest = new InfoBase("req_pay_history");//请求参数
        mInfoBaseRequest.set("page_num", pageNum + "");
        jc.put(mInfoBaseRequest);
        if (isAvaliable(jc, strResponse)) {}
        mInterfaceJC.setJC(action, jc);
        return false;
    }

    /**
     * The request record is put into the JC before parsing. On a valid response the "m_song"
     * records are replaced by the InfoBase array that DbMusicScUtil returns for code 103. If that
     * call returns null, the song records stay removed.
     */
    public static boolean onSearchSongGet(BaseFragmentActivity mBaseFragmentActivity, InterfaceData mInterfaceJC, String strResponse, InfoBase mInfoBaseRequest, String savePath, int action) {
        UtilLog.printLog("onSearchSongGet:" + strResponse);
        JC jc = new JC();
        jc.put(mInfoBaseRequest);
        if (isAvaliable(jc, strResponse)) {
            if (!TextUtils.isEmpty(savePath)) {
                UtilFile.saveStrToFile(strResponse, savePath);
            }
            InfoBase[] arraySongs = jc.getValues("m_song");
            if (arraySongs != null) {
                jc.removeValues("m_song");
                InfoBase arrayInfos[] = (InfoBase[]) DbMusicScUtil.controlDb(mBaseFragmentActivity, arraySongs, 103);
                if (arrayInfos != null) {
                    for (int i = 0; i < arrayInfos.length; i++) {
                        jc.put(arrayInfos[i]);
                    }
                }
            }
            mInterfaceJC.setJC(action, jc);
            return true;
        } else {
            mInterfaceJC.setJC(action, jc);
        }

        return false;
    }

    public static void onPositionGet(InterfaceData mInterfaceJC, String strResponse, int action) {
        UtilLog.printLog("onPositionGet:" + strResponse);
        JC jc = new JC();
        if (isAvaliable(jc, strResponse)) {

        }
        mInterfaceJC.setJC(action, jc);

    }

    /**
     * Uses only the first "m_intent" record. Its eid, stype, sid and exit values are stored
     * through ProcessData; nothing is stored for an invalid response or an empty list.
     */
    public static void onGetIntentParams(Context context, String strResponse) {
        JC jc = new JC();
        if (isAvaliable(jc, strResponse)) {
            InfoBase[] infoBases = jc.getValues("m_intent");
            if (infoBases != null) {
                if (infoBases.length >= 1) {
                    InfoBase mInfoBase = infoBases[0];
                    ProcessData.INSTANCE.saveData(context, "eid", mInfoBase.get("eid"));
                    ProcessData.INSTANCE.saveData(context, "stype", mInfoBase.get("stype"));
                    ProcessData.INSTANCE.saveData(context, "sid", mInfoBase.get("sid"));
                    ProcessData.INSTANCE.saveData(context, "exit", mInfoBase.get("exit"));
                }
            }
        }
    }

    /**
     * Follows the same song replacement as onSearchSongGet. On the valid path the caller is
     * notified only when DbMusicScUtil returns a non-null array. A valid response with a null
     * result therefore returns true without calling setJC.
     */
    public static boolean onSingerSongGet(BaseFragmentActivity context, InterfaceData mInterfaceJC, String strResponse, String savePath, int action) {
        UtilLog.printLog("onSingerSongGet:" + strResponse);
        JC jc = new JC();
        if (isAvaliable(jc, strResponse)) {
            if (!TextUtils.isEmpty(savePath)) {
                UtilFile.saveStrToFile(strResponse, savePath);
            }
            InfoBase[] arraySongs = jc.getValues("m_song");
            jc.removeValues("m_song");
            InfoBase arrayInfos[] = (InfoBase[]) DbMusicScUtil.controlDb(context, arraySongs, 103);
            if (arrayInfos != null) {
                for (int i = 0; i < arrayInfos.length; i++) {
                    jc.put(arrayInfos[i]);
                }
                mInterfaceJC.setJC(action, jc);
            }
            return true;
        } else {
            mInterfaceJC.setJC(action, jc);
        }

        return false;
    }

    /**
     * Stores the song described by the request record, not the response, as a BeanMusicSc with its
     * id and JSON, using code 101. The caller is notified on both paths when it is non-null.
     */
    public static boolean onCollectResponse(BaseFragmentActivity context, InterfaceData mInterfaceJC, String strResponse, InfoBase mInfoBaseRequest, int action) {
        UtilLog.printLog("onCollectResponse:" + strResponse);
        JC jc = new JC();
        if (isAvaliable(jc, strResponse)) {
            BeanMusicSc mBeanMusicSc = new BeanMusicSc();
            mBeanMusicSc.setId(mInfoBaseRequest.getInt("id"));
            mBeanMusicSc.setMusicData(mInfoBaseRequest.toJSONWithTable());
            DbMusicScUtil.controlDb(context, mBeanMusicSc, 101);
            if (mInterfaceJC != null) {
                mInterfaceJC.setJC(action, jc);
            }
            return true;
        } else {
            if (mInterfaceJC != null) {
                mInterfaceJC.setJC(action, jc);
            }
        }
        return false;
    }

    /**
     * Builds one BeanMusicSc per request record and stores the whole list with code 108. Nothing
     * is stored for an invalid response.
     */
    public static boolean onCollectListResponse(BaseFragmentActivity context, InterfaceData mInterfaceJC, String strResponse, InfoBase mInfoBaseRequest[], int action) {
        UtilLog.printLog("onCollectResponse:" + strResponse);
        JC jc = new JC();
        if (isAvaliable(jc, strResponse)) {
            ArrayList<BeanMusicSc> mBeanMusicScs = new ArrayList<BeanMusicSc>();
            for (InfoBase mInfoBase : mInfoBaseRequest) {
                BeanMusicSc mBeanMusicSc = new BeanMusicSc();
                mBeanMusicSc.setId(mInfoBase.getInt("id"));
                mBeanMusicSc.setMusicData(mInfoBase.toJSONWithTable());
                mBeanMusicScs.add(mBeanMusicSc);
            }

            DbMusicScUtil.controlDb(context, mBeanMusicScs, 108);
            if (mInterfaceJC != null) {
                mInterfaceJC.setJC(action, jc);
            }
            return true;
        } else {
            if (mInterfaceJC != null) {
                mInterfaceJC.setJC(action, jc);
            }
        }
        return false;
    }

    /**
     * Passes the JC back on both paths. It returns true only for a valid response.
     */
    public static boolean onMessageResponse(Context context, InterfaceData mInterfaceJC, String strResponse, int action) {
        JC jc = new JC();
        if (isAvaliable(jc, strResponse)) {
            mInterfaceJC.setJC(action, jc);
            return true;
        } else {
            mInterfaceJC.setJC(action, jc);
        }
        return false;
    }

    /**
     * On success the caller is notified before DbMusicScUtil is called with the song id and code
     * 102.
     */
    public static boolean onDelCollectResponse(BaseFragmentActivity context, InterfaceData mInterfaceJC, String strResponse, int muiscID, int action) {
        JC jc = new JC();
        if (isAvaliable(jc, strResponse)) {
            mInterfaceJC.setJC(action, jc);
            DbMusicScUtil.controlDb(context, muiscID, 102);
            return true;
        } else {
            mInterfaceJC.setJC(action, jc);
        }
        return false;
    }

    /**
     * On a valid response DbMusicScUtil is called with null and code 105, then the "m_song"
     * records are written in reverse order with code 106. With three songs, arraySc[0] holds
     * server song 2 and arraySc[2] holds song 0.
     */
    public static boolean onQueryCollectResponse(Context context, String strResponse, int action) {
        JC jc = new JC();
        if (isAvaliable(jc, strResponse)) {
            DbMusicScUtil.controlDb(context, null, 105);
            InfoBase[] arrayInfo = jc.getValues("m_song");
            if (arrayInfo != null && arrayInfo.length > 0) {
                BeanMusicSc[] arraySc = new BeanMusicSc[arrayInfo.length];
                for (int i = 0; i < arraySc.length; i++) {
                    arraySc[i] = new BeanMusicSc();
                    arraySc[i].setId(arrayInfo[arraySc.length - i - 1].getInt("id"));
                    arraySc[i].setMusicData(arrayInfo[arraySc.length - i - 1].toJSONWithTable());
                }
                DbMusicScUtil.controlDb(context, arraySc, 106);
            }
            return true;
        }

        return false;
    }

    /**
     * Passes the JC back on both paths. It returns true only for a valid response.
     */
    public static boolean onAddHistoryResponse(Context context, InterfaceData mInterfaceJC, String strResponse, int action) {
        JC jc = new JC();
        if (isAvaliable(jc, strResponse)) {

            mInterfaceJC.setJC(action, jc);
            return true;
        } else {
            mInterfaceJC.setJC(action, jc);
        }
        return false;
    }

    /**
     * Passes the JC back on both paths. It returns true only for a valid response.
     */
    public static boolean onRecommendResponse(InterfaceData mInterfaceJC, String strResponse, int action) {
        JC jc = new JC();
        if (isAvaliable(jc, strResponse)) {
            mInterfaceJC.setJC(action, jc);
            return true;
        } else {
            mInterfaceJC.setJC(action, jc);
        }
        return false;
    }

    /**
     * Merges "m_item" layout records with "m_song" details by matching id_element against song id.
     * Each item gets the matching song record, or a minimal "m_song" built from the item, and then
     * receives the item's group, type, onclick and img fields. The JC is returned, and passed to a
     * non-null caller, even when the response is invalid.
     */
    public static JC onFullListGet(BaseFragmentActivity mBaseFragmentActivity, InterfaceData mInterfaceJC, String lastRequestStr, String contentID, String savePath, int action) {
        UtilLog.printLog("onFullListGet:" + lastRequestStr);
        JC jc = new JC();
        if(isAvaliable(jc, lastRequestStr)){
            if (!TextUtils.isEmpty(savePath)) {
                UtilFile.saveStrToFile(lastRequestStr, savePath);
            }
            HashMap<String, InfoBase> mapItem = new HashMap<String, InfoBase>();


            InfoBase[] arrayInfo = jc.getValues("m_item");
            InfoBase arraySong[] = jc.getValues("m_song");


            if (arraySong != null) {
                for (InfoBase base : arraySong) {
                    UtilLog.printLog("onFullListGet  :" + base.toJSONWithTable());
                }
            }


            if (arrayInfo != null) {
                if (arraySong != null) {
                    for (int i = 0; i < arraySong.length; i++) {
                        // When two songs share an id, the later one replaces the earlier in the
                        // map.
                        mapItem.put(arraySong[i].get("id"), arraySong[i]);

                    }
                }

                // When "m_item" exists, the songs are removed and only item-backed records are put
                // back, so songs no item refers to are dropped. Without "m_item" the song list is
                // left as parsed.
                jc.removeValues("m_song");
                for (int i = 0; i < arrayInfo.length; i++) {

                    InfoBase mInfoBase;
                    if (mapItem.containsKey(arrayInfo[i].get("id_element"))) {
                        mInfoBase = mapItem.get(arrayInfo[i].get("id_element"));
                    } else {
                        mInfoBase = new InfoBase("m_song");
                        mInfoBase.set("id", arrayInfo[i].get("id_element"));
                        mInfoBase.set("ctype", arrayInfo[i].get("ctype"));
                        mInfoBase.set("cdesc", arrayInfo[i].get("cdesc"));
                    }
                    mInfoBase.set("id_group", arrayInfo[i].get("id_group"));
                    mInfoBase.set("item_ctype", arrayInfo[i].get("item_ctype"));
                    mInfoBase.set("onclick", arrayInfo[i].get("onclick"));
                    mInfoBase.set("img", arrayInfo[i].get("img"));
                    jc.put(mInfoBase);
                }
            }
            mapItem.clear();

            InfoBase[] arraySongs = jc.getValues("m_song");
            // The merged song records go through DbMusicScUtil with code 103. They are replaced by
            // its result only when that result is non-null.
            InfoBase[] arrayInfos = (InfoBase[]) DbMusicScUtil.controlDb(mBaseFragmentActivity, arraySongs, 103);
            if (arrayInfos != null) {
                jc.removeValues("m_song");
                for (int i = 0; i < arrayInfos.length; i++) {
                    jc.put(arrayInfos[i]);
                }
            }

            // A "req_group" record with contentID is appended last, so the receiver can tell which
            // group this list belongs to.
            InfoBase mInfoBaseRequest = new InfoBase("req_group");
            mInfoBaseRequest.set("id", contentID);
            jc.put(mInfoBaseRequest);
        }
        if (mInterfaceJC != null) {
            mInterfaceJC.setJC(action, jc);
        }
        return jc;
    }

    /**
     * Passes the JC back whether or not the response was valid.
     */
    public static void onStyleGet(InterfaceData mInterfaceJC, String strResponse, int action) {
        JC jc = new JC();
        if (isAvaliable(jc, strResponse)) {

        }
        mInterfaceJC.setJC(action, jc);
    }

    /**
     * Takes the first menu named in AppData.menuArray from AppData.mapMenu and removes it, so
     * menu_main must already be set by onGetConfig. Each item with both img and para is registered
     * against its page index i. The method returns the comma-joined content and foot group ids, or
     * null when the menu has no items.
     */
    public static String[] onIndexMenuResponse(MainActivity mBaseFragmentActivity, JC allJc) {
        UtilMenu.setAllJC(allJc);
        ArrayList<InfoBase> array = AppData.mapMenu.get(AppData.menuArray[0]);
        AppData.mapMenu.remove(AppData.menuArray[0]);
        StringBuffer groupID = new StringBuffer();
        StringBuffer sb = new StringBuffer();
        if (array != null) {
            AppSkin.indexDot = new Object[array.size() * 2];
            AppData.indexContentTopMargin = new int[array.size()];
            AppData.navigationSize = array.size();
            AppData.navigationSelectPosition = new int[AppData.navigationSize][2];
        }
        String[] ss;
        if (array != null && array.size() > 0) {

            // Left margin that centers the navigation row. For example, Width 1920, five items of
            // width 200 and gaps of 20 give (1920 - 80 - 1000) / 2 = 420.
            int margin = (int) ((ValueStatic.Width - (AppData.navigationMargin * (array.size() - 1)) - (AppData.navigationWidth * array.size())) / 2.0f);
            for (int i = 0; i < array.size(); i++) {
                // Highlight x is the item's left edge minus navigationLargeWidth plus half of
                // (navigationWidth - navigationSelectWidth + 2 * navigationLargeWidth). For
                // example, item 0 with margin 420, large 10 and select 180 gives 410 + 20 = 430.
                // The y position is fixed at navigationSelectTopMargin.
                AppData.navigationSelectPosition[i] = new int[]
                        {(int) (margin + (i * (AppData.navigationMargin + AppData.navigationWidth)) - AppData.navigationLargeWidth + ((AppData.navigationWidth - AppData.navigationSelectWidth + AppData.navigationLargeWidth * 2.0f) / 2.0f))
                                , (int) (AppData.navigationSelectTopMargin)};
                if (!TextUtils.isEmpty(array.get(i).get("img")) && !TextUtils.isEmpty(array.get(i).get("para"))) {
                    if (i != 0) {
                        sb.append(",");
                        groupID.append(",");
                    }
                    String par = array.get(i).get("para");
                    InfoBase mInfoBase = InfoBase.toInfoBase("para", par);
                    String style;
                    style = mInfoBase.get("style");
                    if (!UtilString.isEmpty(mInfoBase.get("content"))) {
                        // A style of "none" makes the content the page's stage id. Otherwise each
                        // content group id is mapped to page i for onIndexPageGet.
                        if (style != null && style.equals("none")) {
                            AppData.indexStage = mInfoBase.get("content");
                            AppData.mapIndexStageID.put(i, mInfoBase.get("content"));
                        } else {
                            AppData.mapContentPageID.put(i, mInfoBase.get("content"));
                            String[] indexContentID = mInfoBase.get("content").split(",");
                            for (int j = 0; j < indexContentID.length; j++) {
                                AppData.mapContent.put(indexContentID[j], i);
                                AppData.listContentID.add(indexContentID[j]);
                            }
                        }

                    }
                    // Each foot group id is mapped to page i and also recorded in listIndexFootID.
                    if (!UtilString.isEmpty(mInfoBase.get("foot"))) {
                        AppData.mapFootPageID.put(i, mInfoBase.get("foot"));
                        String indexFootID[] = mInfoBase.get("foot").split(",");
                        for (int j = 0; j < indexFootID.length; j++) {
                            AppData.mapFoot.put(indexFootID[j], i);
                            AppData.listIndexFootID.add(indexFootID[j]);
                        }
                    }
                    // idc_img needs at least two parts. The pair is stored at indexDot[2i] and
                    // indexDot[2i+1], matching the array size of two slots per item.
                    if (mInfoBase.get("idc_img") != null) {
                        String dotArray[] = mInfoBase.get("idc_img").split(",");
                        if (dotArray.length > 1) {
                            AppSkin.indexDot[i * 2] = UtilPath.getIdcImg(dotArray[0]);
                            AppSkin.indexDot[i * 2 + 1] = UtilPath.getIdcImg(dotArray[1]);

                        }
                    }

                    groupID.append(mInfoBase.get("content"));
                    groupID.append("," + mInfoBase.get("foot"));
                    sb.append(array.get(i).get("img"));

                    // indexMenuSize counts only items that carried both img and para. It is
                    // incremented, not assigned, by this method.
                    AppData.indexMenuSize++;

                }
            }
            // The image names are split back out of the joined string and mapped through
            // UtilPath.getMenuImg. They are stored in AppSkin.indexNavigation and downloaded on a
            // worker thread.
            String[] downloadUrl = sb.toString().split(",");
            AppSkin.indexNavigation = new Object[downloadUrl.length];
            for (int i = 0; i < downloadUrl.length; i++) {
                downloadUrl[i] = UtilPath.getMenuImg(downloadUrl[i]);
                AppSkin.indexNavigation[i] = downloadUrl[i];
            }
            UtilThread.runThread(new ThreadDownloadImage(mBaseFragmentActivity, mBaseFragmentActivity, downloadUrl));
            // Creates one BitmapManager per group id, registers it with the activity, and starts
            // its data through controlBitmapData with mode 1.
            ss = groupID.toString().split(",");
            for (int i = 0; i < ss.length; i++) {
                BitmapManager mBitmapManage = new BitmapManager(mBaseFragmentActivity);
                mBaseFragmentActivity.addBitmapManager(mBitmapManage);
                mBaseFragmentActivity.controlBitmapData(1, ss[i], mBitmapManage);
            }
        } else {
            ss = null;
        }

        return ss;
    }

    /**
     * The "req_song" record with the id is put into the JC before parsing. The JC is passed back
     * whether or not the response was valid.
     */
    public static void onSongDetailGet(Context context, InterfaceData mInterfaceJC, String id, String strResponse, String rate, int action) {
        UtilLog.printLog("onSongDetailGet:" + strResponse);
        JC jc = new JC();
        InfoBase mInfoBaseRequest = new InfoBase("req_song");
        mInfoBaseRequest.set("id", id);
        jc.put(mInfoBaseRequest);
        if (isAvaliable(jc, strResponse)) {

        }
        mInterfaceJC.setJC(action, jc);
    }

    /**
     * Passes the JC back whether or not the response was valid.
     */
    public static void onGetDefaultStyle(Context context, InterfaceData mInterfaceJC, String strResponse, int action) {
        UtilLog.printLog("onGetDefaultStyle:" + strResponse);
        JC jc = new JC();
        if (isAvaliable(jc, strResponse)) {
        }
        mInterfaceJC.setJC(action, jc);
    }

    /**
     * Passes the JC back whether or not the response was valid.
     */
    public static void onCheckSong(InterfaceData mInterfaceJC, String strResponse, int action) {
        UtilLog.printLog("onCheckSong:" + strResponse);
        JC jc = new JC();
        if (isAvaliable(jc, strResponse)) {

        }
        mInterfaceJC.setJC(action, jc);
    }

    /**
     * Returns the JC whatever the check gives, so the caller must check its contents itself.
     */
    public static JC onIntentActivity(String strResponse) {
        UtilLog.printLog("intent :" + strResponse);
        JC jc = new JC();
        if (isAvaliable(jc, strResponse)) {
        }
        return jc;
    }


    /**
     * 检测网页包是否已在本地，存在则更新其修改时间
     */
    private static boolean checkWeb(Context context,String skinNo) {
        // Mirrors checkSkin for the "webs" cache directory and also requires the directory to
        // exist. On a name match it touches the entry's time and returns true.
        File skinDir = ExternalStorage.getSDCacheDir(context,"webs");
        if(skinDir.exists() && skinDir.isDirectory()) {
            File files[] = skinDir.listFiles();
            for(File file : files) {
                if(skinNo.equals(file.getName())) {
                    file.setLastModified(System.currentTimeMillis());
                    return true;
                }
            }
        }
        return false;
    }
}
