package com.interfaces;

/**
 * 代理服务器启动后回调
 *
 */
public interface InterfaceProxy
{
	/**
	 * 代理服务器启动成功的回调
	 * @param port 代理的egt端口号
	 */
	public void onPortBind(final int port);
	
	
	/**
	 * Called when the proxy server fails to bind a port.
	 */
	public void onBindFail();
}
