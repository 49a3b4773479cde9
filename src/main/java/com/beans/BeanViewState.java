package com.beans;

/**
 * 文件名：BeanViewState<br/>
 * 功能：按状态切换的背景图<br/>
 * A state-list background: path[i] (drawable id or path/URL; null = no drawable) is shown for
 * the view state state[i] (e.g. android.R.attr.state_focused, or 0 for any state; the first
 * matching entry wins). paddings, when it has four values, is the padding left, top, right,
 * bottom set on the view afterwards (otherwise 0).
 */
public class BeanViewState {

	private Object[] path;
	private int[] state;
	private int[] paddings;

	public BeanViewState(Object[] path, int[] state) {
		this(path, state, null);
	}

	public BeanViewState(Object[] path, int[] state, int[] paddings) {
		this.path = path;
		this.state = state;
		this.paddings = paddings;
	}

	public Object[] getPath() {
		return path;
	}

	public int[] getState() {
		return state;
	}

	public int[] getPaddings() {
		return paddings;
	}
}
