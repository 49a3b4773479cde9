/*
 * Stores a song for table music_user_yd as its id plus the whole InfoBase serialised to JSON in
 * data; getInfoBase parses data back into an m_song InfoBase.
 */
package rainbow.bean;

import com.beans.BeanTable;
import com.beans.InfoBase;

public class BeanMusicYd extends BeanTable {
    private static final long serialVersionUID = 1L;
    public static final String tableName = "music_user_yd";

    /**
     * Defaults to 0, and getBeanMusic leaves it unchanged, so only setFlagOrder gives it another
     * value.
     */
    int flagOrder = 0;
    int musicId = 0;
    String data;

    public BeanMusicYd(String tableName) {
        super(tableName);
    }

    public BeanMusicYd() {
        super(tableName);
    }

    public static BeanMusicYd getBeanMusic(InfoBase mInfoBase) {
        BeanMusicYd mBeanMusic = new BeanMusicYd();
        mBeanMusic.setMusicId((mInfoBase.getInt("id")));
        mBeanMusic.setData(mInfoBase.toJSON().toString());
        return mBeanMusic;
    }

    public int getMusicId() {
        return musicId;
    }

    public void setMusicId(int musicId) {
        this.musicId = musicId;
    }

    public int getFlagOrder() {
        return flagOrder;
    }

    public void setFlagOrder(int flagOrder) {
        this.flagOrder = flagOrder;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public InfoBase getInfoBase() {
        InfoBase mInfoBase = InfoBase.toInfoBase("m_song", data);
        return mInfoBase;
    }
}
