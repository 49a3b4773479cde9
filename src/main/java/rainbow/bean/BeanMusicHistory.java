/*
 * Keeps a song's whole InfoBase as a JSON string together with its id, under table name
 * music_user_history. getBeanMusic serialises the InfoBase into data, and getInfoBase parses it
 * back as an m_song InfoBase, so data must hold that JSON text before getInfoBase is called.
 */
package rainbow.bean;

import com.beans.BeanTable;
import com.beans.InfoBase;

public class BeanMusicHistory extends BeanTable {
    private static final long serialVersionUID = 1L;
    public static final String tableName = "music_user_history";

    int ctype;
    String data;
    String tdate;
    /**
     * Starts at 0 until getBeanMusic or setMusicId sets it; ctype and tdate are set only through
     * their setters.
     */
    int musicId = 0;

    public BeanMusicHistory(String tableName) {
        super(tableName);
    }

    public BeanMusicHistory() {
        super(tableName);
    }

    public static BeanMusicHistory getBeanMusic(InfoBase mInfoBase) {
        BeanMusicHistory mBeanMusic = new BeanMusicHistory();
        mBeanMusic.setMusicId(mInfoBase.getInt("id"));
        mBeanMusic.setData(mInfoBase.toJSON().toString());
        return mBeanMusic;
    }

    public String getTdate() {
        return tdate;
    }

    public void setTdate(String tdate) {
        this.tdate = tdate;
    }

    public int getCtype() {
        return ctype;
    }

    public void setCtype(int ctype) {
        this.ctype = ctype;
    }

    public int getMusicId() {
        return musicId;
    }

    public void setMusicId(int musicId) {
        this.musicId = musicId;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public InfoBase getInfoBase() {
        return InfoBase.toInfoBase("m_song", data);
    }
}
