/*
 * Builds BeanMsg objects for network and download events and hands them to an InterfaceMsg as
 * Android Message objects. Each send helper sets a type code from the constants below plus its
 * payload fields, then goes through baseSendMsg, which packs the bean into the message's Bundle.
 * The bean's msgType is the only field every helper sets, so it is what tells the events apart.
 */
package com.utils;

import android.os.Bundle;
import android.os.Message;

import com.beans.BeanImageBase;
import com.beans.BeanMsg;
import com.interfaces.InterfaceMsg;

public class UtilMsg {
	//Thread
	public static final int typeNetError = 99;
	
	//Download
	public static final int typeDownloadImgFinish = 100;
	public static final int typeDownloadProgress = 101;
	public static final int typeDownloadMax = 102;
	public static final int typeDownloadBitmapFinish = 103;
	public static final int typeDownloadZipStr = 1002;

	public static void setNetError(InterfaceMsg mInterfaceMsg) {
		BeanMsg mBeanMsg = new BeanMsg();

		mBeanMsg.setMsgType(typeNetError);
		UtilMsg.baseSendMsg(mInterfaceMsg, mBeanMsg);
	}

	public static void baseSendMsg(InterfaceMsg mInterfaceMsg, BeanMsg beanMsg) {
		baseSendMsg(mInterfaceMsg, beanMsg, null);
	}

	/**
	 * The bean is stored under its runtime class name, so a receiver must read it with that exact
	 * key, and a BeanMsg subclass would land under a different key. ThreadId is added only when a
	 * thread id is given. A null mInterfaceMsg throws NullPointerException at the send.
	 */
	public static void baseSendMsg(InterfaceMsg mInterfaceMsg, BeanMsg beanMsg,
			Integer threadId) {
		Bundle data = new Bundle();

		if (beanMsg != null) {
			data.putSerializable(beanMsg.getClass().getName(), beanMsg);

		}

		if (threadId != null) {
			data.putInt("ThreadId", threadId);

		}

		Message msg = new Message();
		msg.setData(data);
		mInterfaceMsg.sendMessage(msg);
	}



	/**
	 * 图片下载完成之后出现结果
	 * 
	 * @param mInterfaceMsg
	 */
	public static void sendImgFinishDownloadResult(
			InterfaceMsg mInterfaceMsg, String imgUrl , int result) {
		BeanMsg mBeanMsg = new BeanMsg();

		mBeanMsg.setMsgType(typeDownloadImgFinish);
		mBeanMsg.setImgUrl(imgUrl);
		mBeanMsg.setResult(result);
		UtilMsg.baseSendMsg(mInterfaceMsg, mBeanMsg);
	}

	public static void sendBitmapFinishDownloadResult(
			InterfaceMsg mInterfaceMsg, BeanImageBase mBeanImageBase) {
		BeanMsg mBeanMsg = new BeanMsg();

		mBeanMsg.setMsgType(typeDownloadBitmapFinish);
		mBeanMsg.setmBeanImageBase(mBeanImageBase);
		UtilMsg.baseSendMsg(mInterfaceMsg, mBeanMsg);
	}

	/**
	 * 图片下载完成之后出现结果
	 * 
	 * @param mInterfaceMsg
	 */
	public static void sendImgDownloadResult(InterfaceMsg mInterfaceMsg,
			BeanImageBase mBeanImageBase) {
		// Sends the same type code, 103, and the same payload as sendBitmapFinishDownloadResult,
		// so a receiver cannot tell the two apart.
		BeanMsg mBeanMsg = new BeanMsg();

		mBeanMsg.setMsgType(typeDownloadBitmapFinish);
		mBeanMsg.setmBeanImageBase(mBeanImageBase);
		UtilMsg.baseSendMsg(mInterfaceMsg, mBeanMsg);
	}

	/**
	 * 设置文件下载最大值
	 * 
	 * @param mInterfaceMsg
	 */
	public static void sendFileMaxDownload(
			InterfaceMsg mInterfaceMsg, String fileUrl, long max) {
		BeanMsg mBeanMsg = new BeanMsg();

		mBeanMsg.setMsgType(typeDownloadMax);
		// The file URL reuses the imgUrl field and the total size goes in data;
		// sendFileProgressDownload fills the same two fields, so the max and progress updates for
		// one file carry the same URL.
		mBeanMsg.setImgUrl(fileUrl);
		mBeanMsg.setData(max);
		UtilMsg.baseSendMsg(mInterfaceMsg, mBeanMsg);
	}

	/**
	 * 设置进度
	 * 
	 * @param mInterfaceMsg
	 */
	public static void sendFileProgressDownload(
			InterfaceMsg mInterfaceMsg, String fileUrl, long progess) {
		BeanMsg mBeanMsg = new BeanMsg();

		mBeanMsg.setMsgType(typeDownloadProgress);
		mBeanMsg.setImgUrl(fileUrl);
		mBeanMsg.setData(progess);
		UtilMsg.baseSendMsg(mInterfaceMsg, mBeanMsg);
	}

	/**
	 * 发送解压得到的字符串
	 * 
	 * @param mInterfaceMsg
	 */
	public static void sendDownloadZipStr(
			InterfaceMsg mInterfaceMsg, String responseStr) {
		BeanMsg mBeanMsg = new BeanMsg();

		mBeanMsg.setMsgType(typeDownloadZipStr);
		mBeanMsg.setDownloadStr(responseStr);
		UtilMsg.baseSendMsg(mInterfaceMsg, mBeanMsg);
	}
}
