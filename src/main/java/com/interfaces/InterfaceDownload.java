package com.interfaces;

/**
 * 下载接口,包括下载完成结果
 *
 */
public interface InterfaceDownload 
{
	/**
	 * 下载改变数据
	 * @param result 下载结果
	 */
	public void onDownloadFinish(String result);
}
