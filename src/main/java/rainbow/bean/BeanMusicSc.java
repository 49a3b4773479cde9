/*
 * Record for table music_user_sc that holds one song as a string in musicData; both constructors
 * pass false as BeanTable's second argument.
 */
package rainbow.bean;

import com.beans.BeanTable;

public class BeanMusicSc extends BeanTable {
    private static final long serialVersionUID = 1L;
    public static final String tableName = "music_user_sc";

    String musicData;

    public BeanMusicSc(String tableName) {
        super(tableName, false);
    }

    public BeanMusicSc() {
        super(tableName, false);
    }


    public String getMusicData() {
        return musicData;
    }

    public void setMusicData(String musicData) {
        this.musicData = musicData;
    }
}
