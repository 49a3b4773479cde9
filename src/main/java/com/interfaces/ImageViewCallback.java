package com.interfaces;

/**
 * A content tile that draws its own focus: it may show the window's focus circle, takes local
 * images, and ends its focus animation (onCancle).
 */
public interface ImageViewCallback extends InterfaceAnimation {
	public void setDrawableLocal(InterfaceWindow window, Object[] images);

	public void setCircleView(boolean showCircle);
}
