package com.beans;

/**
 * 文件名：BeanBaseView<br/>
 * 功能：代码创建View时的布局参数<br/>
 * Size and position of a view built in code by com.utils.UtilInitView.initView. The values are
 * final pixels (callers scale by ValueStatic.bsWidth/bsHeight themselves); width and height may
 * be ViewGroup.LayoutParams.MATCH_PARENT / WRAP_CONTENT. left and top become the leftMargin and
 * topMargin when the layout params have margins. data, when not null, is the image set on the
 * view (drawable id, path or URL, as for InterfaceWindow.setBitmap).
 */
public class BeanBaseView {

	private int width;
	private int height;
	private int left;
	private int top;
	private Object data;
	private boolean isFocusable;

	public BeanBaseView(int width, int height, int left, int top, Object data,
			boolean isFocusable) {
		this.width = width;
		this.height = height;
		this.left = left;
		this.top = top;
		this.data = data;
		this.isFocusable = isFocusable;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public int getLeft() {
		return left;
	}

	public int getTop() {
		return top;
	}

	public Object getData() {
		return data;
	}

	public boolean isFocusable() {
		return isFocusable;
	}
}
