package com.interfaces;

/**
 * Download progress reports: maximum size, amount so far, finish, and cache or network errors.
 */
public interface InterfaceDownloadApk
{

	/**
	 * 下载完成表示
	 */
	public void sendFinishMsg();

	/**
	 * 更新下载的进度
	 * 
	 * @param downloaded
	 *            已经下载量
	 */
	public void sendProgress(long downloaded);

	/**
	 * 发送最大的下载值
	 * 
	 * @param max
	 */
	public void sendMaxProgress(long max);

	/**
	 * 发生缓存清除失败的错误
	 */
	public void sendCacheError();

	/**
	 * 发生网络错误的消息
	 */
	public void sendNetError();
}
