/*
 * Window contract for fragments, adding a hook that sets focus starting from child nodes.
 */
package com.interfaces;

public interface InterfaceFragment extends InterfaceWindow
{
	/**
	 * 设定焦点的方法，从子节点出发
	 */
	public void setFocusView();
}
