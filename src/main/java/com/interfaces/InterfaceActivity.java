/*
 * Activity contract combining window and message-sending duties with fragment navigation, message
 * handling, and network availability and error callbacks.
 */
package com.interfaces;

import android.os.Message;

import com.quarevex.BaseFragment;

public interface InterfaceActivity extends InterfaceWindow, InterfaceMsg
{
	public void fragmentFoward(BaseFragment newFragment,int animationStyle);
	
	/**
	 * 处理消息
	 * @param msg 消息
	 */
	public boolean onMessageHandler(Message msg);
	
	/**
	 * 网络可用
	 */
	public void onNetAvaliable();
	
	/**
	 * 网络错误
	 */
	public void onNetError();
}
