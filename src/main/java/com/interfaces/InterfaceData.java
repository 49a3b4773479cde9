package com.interfaces;

import com.utils.JC;

/**
 * 执行数据接口
 */
public interface InterfaceData extends InterfaceMsg{
	/**
	 * 执行
	 * @param messageType 消息类型
	 * @param data 数据bean
	 */
	public void updateData(int messageType,Object data);
	
	/**
	 * 手工设置数据结构
	 * @param jc 数据结构
	 */
	public void setJC(JC jc);
	
	/**
	 * 手工设置数据结构
	 * @param fileType 数据类型
	 * @param jc 数据结构
	 */
	public void setJC(int fileType,JC jc);
}
