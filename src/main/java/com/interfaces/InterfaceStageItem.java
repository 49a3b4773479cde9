package com.interfaces;

/**
 * An item that builds its unfocused background, takes data, and moves between front and back.
 */
public interface InterfaceStageItem {
	/**
	 * 初始化去焦点的背景
	 * @param windowActivity activity执行
	 */
	public void initDarawable(InterfaceWindow windowActivity);

	/**
	 * 设置组装数据
	 */
	public void setData(Object obj);

	/**
	 * 放到最上层
	 */
	public void bringToTop();

	/**
	 * 置于后台
	 */
	public void onBackGroud();
}
