package com.ralsadex.usercenter.sdk;

import java.util.List;

/**
 * Callbacks for getting the address list and for when address editing finishes.
 */
public interface IAddressListener {
	
	/**
	 * 
	 * @Title:onGetSuccess
	 * @Description:获取地址成功
	 * @param result	地址列表
	 * @return:void
	 */
	void onGetSuccess(List<String> result);
	
	/**
	 * 
	 * @Title:onGetFail
	 * @Description:获取地址失败
	 * @return:void
	 */
	void onGetFail();
	
	
	/**
	 * 
	 * @Title:onEditFinish
	 * @Description:编辑地址完成
	 * @return:void
	 */
	void onEditFinish();

}
