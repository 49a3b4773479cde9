/*
 * Song record for the "music" table that keeps the whole song InfoBase as a JSON string next to
 * its id and a category, and rebuilds the InfoBase from that string on demand.
 */
package rainbow.beans;

import com.beans.BeanTable;
import com.beans.InfoBase;

public class BeanMusic extends BeanTable{
	private static final long serialVersionUID = 1L;
	public static final String tableName = "music";
	int category;
	int flagOrder=0;
	int musicId=0;
	String data;	//存放JSON信息，与一条InfoBase对应

	public BeanMusic(){
		super(tableName);
	}
	
	public BeanMusic(String tableName){
		super(tableName);
	}

	public static BeanMusic getBeanMusic(InfoBase infoBase, int category){
		BeanMusic beanMusic = new BeanMusic();
		beanMusic.setCategory(category);
		beanMusic.setMusicId(infoBase.getInt("id"));
		beanMusic.setData(infoBase.toJSON().toString());
		return beanMusic;
	}
	public int getCategory() {
		return category;
	}

	public String getData() {
		return data;
	}

	public int getFlagOrder() {
		return flagOrder;
	}

	/**
	 * Rebuilds under the "m_song" field list; returns null when data is not valid JSON, and fields
	 * absent from the JSON come back as "".
	 */
	public InfoBase getInfoBase(){
		return InfoBase.toInfoBase("m_song", data);
	}
	
	public int getMusicId() {
		return musicId;
	}
	public void setCategory(int category) {
		this.category = category;
	}
	public void setData(String data) {
		this.data = data;
	}
	public void setFlagOrder(int flagOrder) {
		this.flagOrder = flagOrder;
	}

	public void setMusicId(int musicId) {
		this.musicId = musicId;
	}
}
