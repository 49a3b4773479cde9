/*
 * Plain record for table recorder holding four strings about one recording: start time, total
 * time, saved file path and song name. Each is read and written only through its getter and
 * setter.
 */
package rainbow.bean;

import com.beans.BeanTable;

public class BeanRecorder extends BeanTable {
    private static final long serialVersionUID = 1L;
    public static final String tableName = "recorder";

    String recorderStartTime;// 录音开始时间
    String totalTime;
    String localpath;// 录音保存路径
    String musicName;// 录音歌曲名字

    /**
     * Lets the caller store the same fields under a table name other than recorder.
     */
    public BeanRecorder(String tableName) {
        super(tableName);
    }

    public BeanRecorder() {
        super(tableName);
    }

    public String getLocalpath() {
        return localpath;
    }

    public void setLocalpath(String localpath) {
        this.localpath = localpath;
    }

    public String getRecorderStartTime() {
        return recorderStartTime;
    }

    public void setRecorderStartTime(String recorderStartTime) {
        this.recorderStartTime = recorderStartTime;
    }

    public String getMusicName() {
        return musicName;
    }

    public void setMusicName(String musicName) {
        this.musicName = musicName;
    }

    public String getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(String totalTime) {
        this.totalTime = totalTime;
    }

}
