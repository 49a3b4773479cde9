package com.telvonex;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ImageDecoder;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import com.priletec.AppValues;
import com.utils.ExternalStorage;
import com.utils.UtilLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * View that shows a GIF. setGifImage takes the image as a drawable resource id (Integer), a skin
 * path (String, looked up like BitmapManager does: current skin dir, then the path as a file, then
 * assets "skin" + path), a byte[] or an InputStream. Decoding runs on its own thread; parseOk
 * brings the result to the main thread. The image shows its first frame until initHandler() is
 * called, which keeps it animating (looping) while the view is visible.
 * <p>
 * The image is drawn at the size given by setGifSize, or else fills the content area, or else at
 * its own size. Decoding is the platform's (ImageDecoder, animated from API 28; BitmapFactory's
 * first frame before that).
 */
public class GifView extends View implements GifAction {

	private static Handler mainHandler = null;

	/** The decoded image (AnimatedImageDrawable when animated). */
	private Drawable gifDrawable = null;
	/** Result of the latest decode, waiting to be taken up on the main thread. */
	private Drawable decodedDrawable = null;
	/** Source of the image shown or being decoded. */
	private Object gifSource = null;
	/** The latest decode gave no image; setting the same source again retries. */
	private volatile boolean decodeFailed = false;
	/** Counts setGifImage calls, so a slower earlier decode does not replace a later one. */
	private int decodeCount = 0;
	private int showWidth = -1;
	private int showHeight = -1;
	/** Set by initHandler: the image animates instead of showing its first frame. */
	private Handler redrawHandler = null;
	private boolean isVisibleNow = false;
	/** Set by showCover: the first frame stays until showAnimation. */
	private boolean isCover = false;

	public GifView(Context context) {
		super(context);
	}

	public GifView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GifView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Shows the GIF from src (Integer resource id, String skin path, byte[] or InputStream).
	 * Setting the source already shown (or being decoded) again does nothing.
	 */
	public void setGifImage(final Object src) {
		if (src == null) {
			return;
		}
		if (src.equals(gifSource) && !decodeFailed) {
			return;
		}
		gifSource = src;
		decodeFailed = false;
		final int count;
		synchronized (this) {
			count = ++decodeCount;
		}
		new Thread() {
			@Override
			public void run() {
				Drawable drawable = null;
				try {
					byte[] data = readSource(src);
					if (data != null && data.length > 0) {
						drawable = decode(data);
					}
				} catch (Exception e) {
					e.printStackTrace();
				} catch (OutOfMemoryError e) {
					e.printStackTrace();
				}
				synchronized (GifView.this) {
					if (count != decodeCount) {
						return;
					}
					decodedDrawable = drawable;
					decodeFailed = drawable == null;
				}
				parseOk(drawable != null, -1);
			}
		}.start();
	}

	/** Draw size of the image, in pixels. */
	public void setGifSize(int width, int height) {
		showWidth = width;
		showHeight = height;
		requestLayout();
		invalidate();
	}

	/** Lets the image animate (it loops) while the view is shown. */
	public void initHandler() {
		if (redrawHandler == null) {
			redrawHandler = getMainHandler();
		}
		updateAnimation();
	}

	/** Animates again after showCover. */
	public void showAnimation() {
		isCover = false;
		updateAnimation();
	}

	/** Stops on the current frame. */
	public void showCover() {
		isCover = true;
		updateAnimation();
	}

	/**
	 * Decode result, called on the decoding thread. frameIndex -1 means the whole image was read.
	 * The image is taken up on the main thread.
	 */
	@Override
	public void parseOk(boolean parseStatus, int frameIndex) {
		if (!parseStatus) {
			UtilLog.printLog("GifView: cannot decode " + gifSource);
		}
		Handler handler = redrawHandler != null ? redrawHandler : getMainHandler();
		handler.post(new Runnable() {
			@Override
			public void run() {
				Drawable drawable;
				synchronized (GifView.this) {
					drawable = decodedDrawable;
					decodedDrawable = null;
				}
				if (drawable != null) {
					setDrawable(drawable);
				}
			}
		});
	}

	private void setDrawable(Drawable drawable) {
		if (gifDrawable != null) {
			if (gifDrawable instanceof Animatable) {
				((Animatable) gifDrawable).stop();
			}
			gifDrawable.setCallback(null);
		}
		gifDrawable = drawable;
		gifDrawable.setCallback(this);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
				&& gifDrawable instanceof AnimatedImageDrawable) {
			((AnimatedImageDrawable) gifDrawable).setRepeatCount(AnimatedImageDrawable.REPEAT_INFINITE);
		}
		updateAnimation();
		requestLayout();
		invalidate();
	}

	/** Runs the animation only when initHandler was called, the view is visible and no cover is asked. */
	private void updateAnimation() {
		if (gifDrawable instanceof Animatable) {
			Animatable animatable = (Animatable) gifDrawable;
			if (redrawHandler != null && isVisibleNow && !isCover) {
				if (!animatable.isRunning()) {
					animatable.start();
				}
			} else if (animatable.isRunning()) {
				animatable.stop();
			}
		}
	}

	@Override
	public void onVisibilityAggregated(boolean isVisible) {
		super.onVisibilityAggregated(isVisible);
		isVisibleNow = isVisible;
		updateAnimation();
	}

	@Override
	protected void onDetachedFromWindow() {
		isVisibleNow = false;
		updateAnimation();
		super.onDetachedFromWindow();
	}

	@Override
	protected boolean verifyDrawable(Drawable who) {
		return who == gifDrawable || super.verifyDrawable(who);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int w = 0;
		int h = 0;
		if (showWidth > 0 && showHeight > 0) {
			w = showWidth;
			h = showHeight;
		} else if (gifDrawable != null) {
			w = Math.max(gifDrawable.getIntrinsicWidth(), 0);
			h = Math.max(gifDrawable.getIntrinsicHeight(), 0);
		}
		w += getPaddingLeft() + getPaddingRight();
		h += getPaddingTop() + getPaddingBottom();
		w = Math.max(w, getSuggestedMinimumWidth());
		h = Math.max(h, getSuggestedMinimumHeight());
		setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (gifDrawable == null) {
			return;
		}
		int w;
		int h;
		int contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
		int contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
		if (showWidth > 0 && showHeight > 0) {
			w = showWidth;
			h = showHeight;
		} else if (contentWidth > 0 && contentHeight > 0) {
			w = contentWidth;
			h = contentHeight;
		} else {
			w = gifDrawable.getIntrinsicWidth();
			h = gifDrawable.getIntrinsicHeight();
		}
		if (w <= 0 || h <= 0) {
			return;
		}
		gifDrawable.setBounds(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + w,
				getPaddingTop() + h);
		gifDrawable.draw(canvas);
	}

	private static synchronized Handler getMainHandler() {
		if (mainHandler == null) {
			mainHandler = new Handler(Looper.getMainLooper());
		}
		return mainHandler;
	}

	/** The bytes of src, or null when it cannot be read. Runs on the decoding thread. */
	private byte[] readSource(Object src) throws IOException {
		if (src instanceof byte[]) {
			return (byte[]) src;
		}
		if (src instanceof InputStream) {
			return readAll((InputStream) src);
		}
		if (src instanceof Integer) {
			return readAll(getResources().openRawResource((Integer) src));
		}
		if (src instanceof String) {
			String path = (String) src;
			Context context = getContext();
			File f = new File(ExternalStorage.getSDCacheDir(context.getApplicationContext(),
					"skins/" + AppValues.getSkin(context)).getPath() + path);
			if (!f.exists()) {
				f = new File(path);
			}
			if (f.exists()) {
				return readAll(new FileInputStream(f));
			}
			return readAll(context.getAssets().open("skin" + path));
		}
		UtilLog.printLog("GifView: unknown source " + src);
		return null;
	}

	private static byte[] readAll(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			return out.toByteArray();
		} finally {
			in.close();
		}
	}

	private Drawable decode(byte[] data) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
			try {
				return ImageDecoder.decodeDrawable(ImageDecoder.createSource(ByteBuffer.wrap(data)));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
		return bitmap != null ? new BitmapDrawable(getResources(), bitmap) : null;
	}
}
