/*
 * Record bound to table music_user_pay with no fields of its own, passing false to BeanTable like
 * BeanMusicSc.
 */
package rainbow.bean;

import com.beans.BeanTable;

/**
 * 购买的歌曲
 *
 */
public class BeanPayID extends BeanTable {
    private static final long serialVersionUID = 1L;
    public static final String tableName = "music_user_pay";


    public BeanPayID() {
        super(tableName, false);
    }
}
