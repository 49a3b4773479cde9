package com.interfaces;

/**
 * Filter run before the item is created; returning false blocks the download.
 */
public interface InterfaceVideoDonwloadFilter {
	/**
	 * 子界面的过滤，在创建以前做过滤, 点播根据需要会过滤
	 * @param videoName 传入的视频名称 
	 * @param nMaxFileLen 传入视频长度 
	 * @return 如果false ， 则过滤不能下载
	 */
	public boolean isDownload(String videoName,long nMaxFileLen);
}
