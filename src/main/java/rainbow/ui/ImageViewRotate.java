/*
 * An ImageViewBase subclass that adds only the three standard view constructors and an onDraw that
 * draws just as the base class does.
 */
package rainbow.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.view.ImageViewBase;

public class ImageViewRotate extends ImageViewBase {

	public ImageViewRotate(Context context) {
		super(context);
	}

	public ImageViewRotate(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ImageViewRotate(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	protected void onDraw(Canvas paramCanvas) {
		super.onDraw(paramCanvas);
	}
	

}
