/*
 * Singer record for the "singer" table holding the singer's InfoBase as JSON plus its id, and
 * rebuilding the InfoBase from that JSON with the "m_singer" field list.
 */
package rainbow.beans;

import com.beans.BeanTable;
import com.beans.InfoBase;

public class BeanSinger extends BeanTable{
	private static final long serialVersionUID = 1L;
	public static final String tableName = "singer";
	int flagOrder=0;
	int singerId=0; // 与infoBase中id一致
	String data;	//存放JSON信息，与一条InfoBase对应

	public BeanSinger(){
		super(tableName);
	}
	
	public BeanSinger(String tableNane){
		super(tableNane);
	}
	
	/**
	 * singerId comes from the "id" field and is -99999 when that field is missing or not an
	 * integer; flagOrder stays 0.
	 */
	public static BeanSinger getBeanSinger(InfoBase infoBase){
		BeanSinger beanSinger = new BeanSinger();
		beanSinger.setSingerId(infoBase.getInt("id"));
		beanSinger.setData(infoBase.toJSON().toString());
		return beanSinger;
	}
	public String getData() {
		return data;
	}
	public int getFlagOrder() {
		return flagOrder;
	}
	public InfoBase getInfoBase(){
		return InfoBase.toInfoBase("m_singer", data);
	}
	public int getSingerId() {
		return singerId;
	}
	public void setData(String data) {
		this.data = data;
	}
	public void setFlagOrder(int flagOrder) {
		this.flagOrder = flagOrder;
	}
	public void setSingerId(int singerId) {
		this.singerId = singerId;
	}
}
