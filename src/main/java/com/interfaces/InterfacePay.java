package com.interfaces;

import com.beans.InfoBase;

/**
 * 充值页回调接口，目前是充值包的点击回调
 *
 */
public interface InterfacePay
{
	/**
	 * 点击回调，这里要用方法
	 * @param infoBase 当前选中的
	 */
	public void onClickProduct(InfoBase infoBase);
}
