/*
 * Message record for the "message" table: getBeanMessage copies each field from a parsed InfoBase,
 * parses the start and end times into longs and stamps the local receive time, while equality
 * depends on messageId alone.
 */
package rainbow.beans;

import com.beans.BeanTable;

import java.text.ParseException;

import rainbow.utils.DateUtil;

public class BeanMessage extends BeanTable{
	private static final long serialVersionUID = 1L;
	public static final String tableName = "message";
	/**
	 * Copied from the source's "id" field; the only field equals compares.
	 */
	int messageId;
	int ctype;
	int stype;
	String body;
	int x0;
	int y0;
	String onclick;
	int eid;
	int etype;
	/**
	 * tend and tstart hold DateUtil.parseTime results and stay 0 until a parse succeeds.
	 */
	long tend;
	long tstart;
	int w0;
	int h0;
	String name;
	String res1;
	String res2;
	String res3;
	/**
	 * Set to the current time when the message is built, not taken from the source.
	 */
	String receiveTime;
	int count;

	/**
	 * The no-argument constructor binds the bean to the "message" table; the other lets a caller
	 * pick the table name.
	 */
	public BeanMessage() {
		super(tableName);
	}

	public BeanMessage(String tableName) {
		super(tableName);
	}

	/**
	 * Integer fields read through InfoBase.getInt come out as -99999 when the source field is
	 * missing or not a whole number, e.g. an absent "w0" gives w0 = -99999.
	 */
	public static BeanMessage getBeanMessage(InfoBase base) {
		BeanMessage beanMessuge = new BeanMessage();
		beanMessuge.setCtype(base.getInt("ctype"));
		beanMessuge.setMessageId(base.getInt("id"));
		beanMessuge.setStype(base.getInt("stype"));
		beanMessuge.setBody(base.get("body"));
		beanMessuge.setY0(base.getInt("y0"));
		beanMessuge.setOnclick(base.get("onclick"));
		beanMessuge.setEid(base.getInt("eid"));
		beanMessuge.setEtype(base.getInt("etype"));
		beanMessuge.setOnclick(base.get("onclick"));
		// Both times share one try: if "tend" fails to parse, "tstart" is never read and both stay
		// 0; the remaining fields are still filled.
		try {
			beanMessuge.setTend(DateUtil.parseTime(base.get("tend")));
			beanMessuge.setTstart(DateUtil.parseTime(base.get("tstart")));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		beanMessuge.setW0(base.getInt("w0"));
		beanMessuge.setX0(base.getInt("x0"));
		beanMessuge.setName(base.get("name"));
		beanMessuge.setRes3(base.get("res3"));
		beanMessuge.setRes2(base.get("res2"));
		beanMessuge.setRes1(base.get("res1"));
		beanMessuge.setH0(base.getInt("h0"));
		beanMessuge.setCount(base.getInt("count"));
		beanMessuge.setReceiveTime(DateUtil.currentTimeString());

		return beanMessuge;
	}

	@Override
	public boolean equals(Object o) {
		// Two messages with the same messageId are equal even when every other field differs; null
		// or any other type gives false.
		if (o instanceof BeanMessage) {
			BeanMessage beanMessuge = (BeanMessage) o;
			if (this.messageId == beanMessuge.getMessageId()) {
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	public String getBody() {
		return body;
	}

	public int getCount() {
		return count;
	}

	public int getCtype() {
		return ctype;
	}

	public int getEid() {
		return eid;
	}

	public int getEtype() {
		return etype;
	}

	public int getH0() {
		return h0;
	}

	public int getMessageId() {
		return messageId;
	}

	public String getName() {
		return name;
	}

	public String getOnclick() {
		return onclick;
	}

	public String getReceiveTime() {
		return receiveTime;
	}

	public String getRes1() {
		return res1;
	}

	public String getRes2() {
		return res2;
	}

	public String getRes3() {
		return res3;
	}

	public int getStype() {
		return stype;
	}

	public long getTend() {
		return tend;
	}

	public long getTstart() {
		return tstart;
	}

	public int getW0() {
		return w0;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setCtype(int ctype) {
		this.ctype = ctype;
	}

	public void setEid(int eid) {
		this.eid = eid;
	}

	public void setEtype(int etype) {
		this.etype = etype;
	}

	public void setH0(int h0) {
		this.h0 = h0;
	}

	public void setMessageId(int messageId) {
		this.messageId = messageId;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setOnclick(String onclick) {
		this.onclick = onclick;
	}

	public void setReceiveTime(String receiveTime) {
		this.receiveTime = receiveTime;
	}

	public void setRes1(String res1) {
		this.res1 = res1;
	}

	public void setRes2(String res2) {
		this.res2 = res2;
	}

	public void setRes3(String res3) {
		this.res3 = res3;
	}

	public void setStype(int stype) {
		this.stype = stype;
	}

	public void setTend(long tend) {
		this.tend = tend;
	}

	public void setTstart(long tstart) {
		this.tstart = tstart;
	}
	
	public int getX0() {
		return x0;
	}

	public int getY0() {
		return y0;
	}

	public void setX0(int x0) {
		this.x0 = x0;
	}

	public void setY0(int y0) {
		this.y0 = y0;
	}

	public void setW0(int w0) {
		this.w0 = w0;
	}
}
