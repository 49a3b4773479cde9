package rainbow.ui;

import android.content.Context;
import android.util.AttributeSet;

import java.io.ByteArrayInputStream;

/**
 * GIF view of the home-page tiles (item_index_content's gif_content). UtilLoadGif hands it the
 * loaded bytes through setGifResource; the image then fills the view and keeps animating. The
 * decoding and drawing are those of com.telvonex.GifView.
 */
public class GifView extends com.telvonex.GifView {

	public GifView(Context context) {
		super(context);
	}

	public GifView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GifView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/** Shows the GIF read from is and starts its animation. */
	public void setGifResource(ByteArrayInputStream is) {
		if (is == null) {
			return;
		}
		setGifImage(is);
		initHandler();
	}
}
