/*
 * Holds one message record under table name message. getBeanMessage fills it from an InfoBase, and
 * it is otherwise read and written through plain accessors. The factory copies each key into its
 * field, stores id as messageId, converts the tstart and tend strings to long values and stamps
 * receiveTime with the current date. Equality depends on messageId alone.
 */
package rainbow.bean;

import com.beans.BeanTable;
import com.beans.InfoBase;

import java.text.ParseException;

import rainbow.util.UtilTime;

public class BeanMessage extends BeanTable {
    private static final long serialVersionUID = 1L;
    public static final String tableName = "message";

    int ctype;

    int stype;

    int messageId;

    String body;

    /**
     * y0, x0, w0 and h0 hold the same box keys that BeanCompare reads from an InfoBase.
     */
    int y0;

    String onclick;

    int x0;

    int w0;

    int h0;

    String name;

    String res3;

    String res2;

    String res1;

    /**
     * Both are set from UtilTime.toLongDate of the tend and tstart strings, and both stay 0 when
     * parsing fails.
     */
    long tend, tstart;

    int count;

    /**
     * Set to UtilTime.getCurrentDate() when the factory builds the record, not taken from the
     * InfoBase.
     */
    String receiveTime;

    int etype;
    int eid;

    /**
     * Passes a caller-chosen table name to BeanTable instead of the default message.
     */
    public BeanMessage(String tableName) {
        super(tableName);
    }

    public BeanMessage() {
        super(tableName);
    }

    public static BeanMessage getBeanMessage(InfoBase mInfoBase) {
        BeanMessage mBeanMessage = new BeanMessage();
        mBeanMessage.setCtype(mInfoBase.getInt("ctype"));
        // The InfoBase's id key becomes messageId, the only value equals compares.
        mBeanMessage.setMessageId(mInfoBase.getInt("id"));
        mBeanMessage.setStype(mInfoBase.getInt("stype"));
        mBeanMessage.setBody(mInfoBase.get("body"));
        mBeanMessage.setY0(mInfoBase.getInt("y0"));
        mBeanMessage.setOnclick(mInfoBase.get("onclick"));
        mBeanMessage.setEid(mInfoBase.getInt("eid"));
        mBeanMessage.setEtype(mInfoBase.getInt("etype"));
        mBeanMessage.setOnclick(mInfoBase.get("onclick"));
        // tend is parsed first; if it throws, tstart is never tried and both keep their default 0.
        // The fields set after this block are still filled.
        try {
            mBeanMessage.setTend(UtilTime.toLongDate(mInfoBase.get("tend")));
            mBeanMessage.setTstart(UtilTime.toLongDate(mInfoBase.get("tstart")));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        mBeanMessage.setW0(mInfoBase.getInt("w0"));
        mBeanMessage.setX0(mInfoBase.getInt("x0"));
        mBeanMessage.setName(mInfoBase.get("name"));
        mBeanMessage.setRes3(mInfoBase.get("res3"));
        mBeanMessage.setRes2(mInfoBase.get("res2"));
        mBeanMessage.setRes1(mInfoBase.get("res1"));
        mBeanMessage.setH0(mInfoBase.getInt("h0"));
        mBeanMessage.setCount(mInfoBase.getInt("count"));
        mBeanMessage.setReceiveTime(UtilTime.getCurrentDate());
        return mBeanMessage;
    }

    public int getCtype() {
        return ctype;
    }

    public void setCtype(int ctype) {
        this.ctype = ctype;
    }

    public int getStype() {
        return stype;
    }

    public void setStype(int stype) {
        this.stype = stype;
    }

    public int getMessageId() {
        return messageId;
    }

    public void setMessageId(int messageId) {
        this.messageId = messageId;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public int getY0() {
        return y0;
    }

    public void setY0(int y0) {
        this.y0 = y0;
    }


    public int getX0() {
        return x0;
    }

    public void setX0(int x0) {
        this.x0 = x0;
    }

    public int getW0() {
        return w0;
    }

    public void setW0(int w0) {
        this.w0 = w0;
    }

    public int getH0() {
        return h0;
    }

    public void setH0(int h0) {
        this.h0 = h0;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRes3() {
        return res3;
    }

    public void setRes3(String res3) {
        this.res3 = res3;
    }

    public String getRes2() {
        return res2;
    }

    public void setRes2(String res2) {
        this.res2 = res2;
    }

    public String getRes1() {
        return res1;
    }

    public void setRes1(String res1) {
        this.res1 = res1;
    }

    public long getTend() {
        return tend;
    }

    public void setTend(long tend) {
        this.tend = tend;
    }

    public long getTstart() {
        return tstart;
    }

    public void setTstart(long tstart) {
        this.tstart = tstart;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getReceiveTime() {
        return receiveTime;
    }

    public void setReceiveTime(String receiveTime) {
        this.receiveTime = receiveTime;
    }

    public String getOnclick() {
        return onclick;
    }

    public void setOnclick(String onclick) {
        this.onclick = onclick;
    }

    public int getEtype() {
        return etype;
    }

    public void setEtype(int etype) {
        this.etype = etype;
    }


    public int getEid() {
        return eid;
    }

    public void setEid(int eid) {
        this.eid = eid;
    }

    /**
     * Two messages with the same messageId are equal whatever their other fields, so list lookups
     * such as contains or remove match on id alone.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof BeanMessage && (this.messageId == ((BeanMessage) o).getMessageId());
    }
}
