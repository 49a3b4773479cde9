package com.interfaces;

import android.os.Message;

/**
 * 信息创建
 *
 */
public interface InterfaceMsg 
{
	/**
	 * 发送信息主线程，单一逻辑
	 * @param msg 消息
	 */
	public void sendMessage(Message msg);
}
