package com.interfaces;

/**
 * Lets the item decide whether its selected state changes when it is picked.
 */
public interface InterfaceKtv
{
	/**
	 * 设置已点只，Item选中时是否改变
	 * @param is
	 */
	public void setYbz(boolean is);
}
