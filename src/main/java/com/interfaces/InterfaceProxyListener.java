package com.interfaces;

/**
 * 代理服务器监听
 */
public interface InterfaceProxyListener {
	
	/**
	 * 服务器启动
	 * @param port 服务器启动端口号
	 */
	public void onServerStart(final int port);
	
	/**
	 * 服务器停止运行回调
	 */
	public void onServerStop();
}
