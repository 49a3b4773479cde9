package com.interfaces;

/**
 * 获得线程类型的反射
 *
 */
public interface InterfaceThread 
{
	/**
	 * 获得线程的类型
	 */
	public int getThreadType();
}
