package com.beans;

/**
 * 文件名：BeanDialog<br/>
 * 功能：对话框窗口大小<br/>
 * Window size (pixels, or ViewGroup.LayoutParams.MATCH_PARENT / WRAP_CONTENT) that
 * com.listener.OnDialogShowListener applies to a dialog's window when it is shown.
 */
public class BeanDialog {

	private int width;
	private int height;

	public BeanDialog(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}
}
