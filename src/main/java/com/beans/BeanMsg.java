package com.beans;

import java.io.Serializable;

/**
 * 文件名：BeanMsg<br/>
 * 功能：线程发往界面的消息内容<br/>
 * Payload that com.utils.UtilMsg puts in a Message's Bundle (key: BeanMsg's class name):
 * msgType (UtilMsg.type*), and per type the image URL and result code, the decoded image bean,
 * a long value (download size / progress) or a string (text unpacked from a download).
 */
public class BeanMsg implements Serializable {
	private static final long serialVersionUID = 1L;

	private int msgType;
	private String imgUrl;
	private int result;
	private BeanImageBase mBeanImageBase;
	private long data;
	private String downloadStr;

	public int getMsgType() {
		return msgType;
	}

	public void setMsgType(int msgType) {
		this.msgType = msgType;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public int getResult() {
		return result;
	}

	public void setResult(int result) {
		this.result = result;
	}

	public BeanImageBase getmBeanImageBase() {
		return mBeanImageBase;
	}

	public void setmBeanImageBase(BeanImageBase mBeanImageBase) {
		this.mBeanImageBase = mBeanImageBase;
	}

	public long getData() {
		return data;
	}

	public void setData(long data) {
		this.data = data;
	}

	public String getDownloadStr() {
		return downloadStr;
	}

	public void setDownloadStr(String downloadStr) {
		this.downloadStr = downloadStr;
	}
}
