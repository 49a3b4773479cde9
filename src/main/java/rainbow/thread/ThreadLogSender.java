/*
 * Collects analytics log entries in a shared static queue and uploads them in batches. Each static
 * send method builds a BeanLog from an event code and arguments, then appends its string form
 * through add. The send methods can be called from any thread. While AppData.isAppStart stays
 * true, run calls send every AppData.logSendTime milliseconds. Each send drains the queue under
 * the lock and requests AppData.urlLog plus "/" plus each entry.
 */
package rainbow.thread;

import android.app.Service;
import android.os.SystemClock;

import com.thread.MainThread;
import com.thread.ThreadDownload;
import com.utils.UtilLog;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import rainbow.bean.BeanLog;
import rainbow.core.AppData;

public class ThreadLogSender extends ThreadDownload {

    /**
     * Guards urlList; every read or change of the queue takes this lock.
     */
    private final static Object lock = new Object();
    /**
     * Shared by all instances; entries wait here until the next send drains them.
     */
    private static List<String> urlList = new LinkedList<String>();
    private static boolean isExit = false;
    /**
     * Stopped after a non-empty batch has been sent, but only if isExit is set.
     */
    private static Service mService = null;

    /***
     * 添加到日志队列
     *
     * @param urlStr
     */
    public static void add(String urlStr) {
        // Appending under the lock keeps add() from racing with the drain in send().
        synchronized (lock) {
            urlList.add(urlStr);
        }
    }

    public static void sendOnLineLog(String songid, String resFrom) {
        // Uses event code 101/999 with the song id and source.
        BeanLog bl = BeanLog.getInstance("101/999", songid, resFrom);
        add(bl.toLog());
    }

    /***
     * 在线时长
     */
    public static void sendOnlineTimeLog() {
        BeanLog bl = BeanLog.getInstance("100/107");
        add(bl.toLog());
        UtilLog.printLog("发送日志===============>在线时长");
    }

    /***
     * 页面停留
     */
    public static void sendPageShowLog(String page) {
        BeanLog bl = BeanLog.getInstance("100/100", page);
        add(bl.toLog());
    }

    public static void sendProcessLog(String eventProcess) {
        BeanLog bl = BeanLog.getInstance(eventProcess);
        add(bl.toLog());
    }

    /***
     * 页面点击
     */
    public static void sendPageClickLog(String page, String idElement) {
        BeanLog bl = BeanLog.getInstance("100/101", page, idElement);
        add(bl.toLog());
    }


    /***
     * 开始播放
     */
    public static void sendPlayLog(String songid, String resFrom) {
        BeanLog bl = BeanLog.getInstance("101/100", songid, resFrom);
        add(bl.toLog());
    }

    /***
     * 开始播放
     */
    public static void sendPlayerStarted(String songid, String resFrom) {
        // Uses code 101/101, unlike sendPlayLog's 101/100, though both are marked as start of
        // playback.
        BeanLog bl = BeanLog.getInstance("101/101", songid, resFrom);
        add(bl.toLog());
    }

    /***
     * 暂停
     */
    public static void sendPlayerPause(String songid, String resFrom) {
        BeanLog bl = BeanLog.getInstance("101/102", songid, resFrom);
        add(bl.toLog());
    }

    /***
     * 播放上一首
     */
    public static void sendPlayerPrevious(String songid, String resFrom) {
        BeanLog bl = BeanLog.getInstance("101/103", songid, resFrom);
        add(bl.toLog());
    }

    /***
     * 播放下一首
     */
    public static void sendPlayerNext(String songid, String resFrom) {
        BeanLog bl = BeanLog.getInstance("101/104", songid, resFrom);
        add(bl.toLog());
    }


    /***
     * 播放YC
     */
    public static void sendPlayerYCLog(String songId, String mFlag) {
        BeanLog bl = BeanLog.getInstance("101/108", songId, mFlag);
        add(bl.toLog());
    }

    /***
     * 播放BC
     */
    public static void sendPlayerBCLog(String songId, String mFlag) {
        BeanLog bl = BeanLog.getInstance("101/107", songId, mFlag);
        add(bl.toLog());
    }

    /***
     * 退出
     */
    public static void sendPlayerExit(String songid, String resFrom) {
        BeanLog bl = BeanLog.getInstance("101/110", songid, resFrom);
        add(bl.toLog());
    }

    /***
     * 重播
     */
    public static void sendPlayerReplay(String songid, String resFrom) {
        BeanLog bl = BeanLog.getInstance("101/106", songid, resFrom);
        add(bl.toLog());
    }

    /***
     * 收藏
     */
    public static void sendCollectLog(String songid, String resFrom) {
        BeanLog bl = BeanLog.getInstance("103/100", songid, resFrom);
        add(bl.toLog());
    }

    /***
     * 取消收藏
     */
    public static void sendCancelCollectLog(String songid, String resFrom) {
        BeanLog bl = BeanLog.getInstance("103/101", songid, resFrom);
        add(bl.toLog());
    }

    /***
     * 拖动进度条
     */
    public static void sendPlayerSeekLog(String songid, String resFrom, String curTime) {
        BeanLog bl = BeanLog.getInstance("101/105", songid, resFrom, curTime);
        add(bl.toLog());
    }

    /***
     * 搜索歌曲
     */
    public static void sendSearchSongLog(String searchStr, String groupID) {
        BeanLog bl = BeanLog.getInstance("103/102", searchStr, groupID);
        add(bl.toLog());
    }

    /***
     * 搜索歌手
     */
    public static void sendSearchSingerLog(String searchStr, String groupID) {
        BeanLog bl = BeanLog.getInstance("103/103", searchStr, groupID);
        add(bl.toLog());
    }

    /***
     * 信息展示
     *
     * @param msgID 信息ID
     */
    public static void sendMsgShowLog(String msgID, String groupID) {
        // Only msgID goes into the log entry.
        BeanLog bl = BeanLog.getInstance("102/100", msgID);
        add(bl.toLog());
    }

    /***
     * 信息点击
     *
     * @param msgID 信息ID
     */
    public static void sendMsgClickLog(String msgID, String btStr) {
        BeanLog bl = BeanLog.getInstance("102/101", msgID, btStr);
        add(bl.toLog());
    }

    /***
     * 活动展示
     *
     * @param webUrl 活动url
     */
    public static void sendAtivityShowLog(String webUrl) {
        BeanLog bl = BeanLog.getInstance("104/100", webUrl);
        add(bl.toLog());
    }

    /***
     * 图片错误
     *
     * @param imgUrl 图片地址
     */
    public static void sendImgErrorLog(String imgUrl) {
        BeanLog bl = BeanLog.getInstance("105/100", imgUrl);
        add(bl.toLog());
    }

    /***
     * 视频错误
     *
     * @param videoUrl 视频地址
     */
    public static void sendVideoErrorLog(String videoUrl) {
        BeanLog bl = BeanLog.getInstance("105/101", videoUrl);
        add(bl.toLog());
    }

    /***
     * 接口错误
     *
     * @param apiUrl 接口地址
     */
    public static void sendAPIErrorLog(String apiUrl) {
        BeanLog bl = BeanLog.getInstance("105/102", apiUrl);
        add(bl.toLog());
    }

    @Override
    public void run() {
        super.run();
        // AppData.isAppStart is read on each pass, so clearing it ends the loop after the current
        // sleep.
        while (AppData.isAppStart) {
            AppData.isLogOnLine = true;
            send();
            try {
                // SystemClock.sleep takes milliseconds and does not return early when the thread
                // is interrupted.
                SystemClock.sleep(AppData.logSendTime);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Reset only when the loop exits, so other code can see that uploading has stopped.
        AppData.isLogOnLine = false;
    }

    /**
     * The upload runs on a separate thread through MainThread.runLogThread, so the loop in run
     * only schedules the work and moves on.
     */
    public void send() {
        MainThread.runLogThread(new Thread() {
            @Override
            public void run() {
                List<String> sendingList = null;
                // The queue is copied and cleared inside the lock, but the network calls run
                // outside it, so add() is never blocked by a slow upload. Entries added during a
                // send wait for the next batch.
                synchronized (lock) {
                    if (urlList.size() > 0) {
                        sendingList = new LinkedList<String>();
                        sendingList.addAll(urlList);
                        urlList.clear();
                    }
                }
                if (sendingList != null) {
                    Iterator<String> sendingListI = sendingList.iterator();
                    while (sendingListI.hasNext()) {
                        String urlStr = sendingListI.next();
                        // The response is ignored, and an entry that fails to send is not put back
                        // in the queue.
                        ThreadDownload.requestWithNoResponse(AppData.urlLog + "/" + urlStr);
                        UtilLog.printLog("发送log======================>" + urlStr);
                    }
                    // This check runs only after a non-empty batch, so an empty queue never stops
                    // the service.
                    if (isExit) {
                        if (mService != null)
                            mService.stopSelf();
                    }
                }
            }
        });
    }

}
