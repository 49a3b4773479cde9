/*
 * A custom-drawn progress bar built from an invisible platform SeekBar stacked on top of a
 * background image, a fill view and a thumb image. The SeekBar takes focus and input while the
 * other three show the state. configure must run first: it sizes the thumb, computes trackWidth
 * and the margins, and loads images through the given InterfaceWindow. setFillRatio, not
 * setProgress, moves the fill and thumb as a fraction of trackWidth. Seek events from the inner
 * SeekBar go to the listener set by setOnSeekBarChangeListener, and its focus changes swap the
 * thumb image.
 */
package rainbow.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.beans.BeanBaseView;
import com.priletec.ValueStatic;
import com.interfaces.InterfaceWindow;
import com.solralin.R;
import com.utils.UtilInitView;
import com.view.FrameLayoutBase;

public class SeekBarMy extends FrameLayoutBase implements View.OnFocusChangeListener,
		SeekBar.OnSeekBarChangeListener {

	/**
	 * 作为进度拖动块的imageview
	 */
	ImageView imgThumb = null;
	/**
	 * 作为进度背景的imageview
	 */
	ImageView imgBackground = null;
	/**
	 * 用于绘制进度的view
	 */
	Button viewProgress = null;
	/**
	 * 核心调节的seekbar
	 */
	SeekBar seekBar = null;
	/**
	 * 和seekbar绑定的listener
	 */
	SeekBar.OnSeekBarChangeListener seekBarListener = null;
	/**
	 * 外部传入，用来加载图片的
	 */
	InterfaceWindow imageLoader = null;
	/**
	 * 拖动块在非焦点/焦点状态下的drawable Ids
	 */
	int[] focusImageIds = null;
	/**
	 * 背景宽度
	 */
	int trackWidth = 0;
	/**
	 * 拖动块宽度的一半
	 */
	int halfWidth = 0;

	public SeekBarMy(Context context) {
		super(context);
		initViews(context);
	}

	public SeekBarMy(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	public SeekBarMy(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}

	private void initViews(Context context) {
		// imgThumb
		BeanBaseView mBeanBaseView = new BeanBaseView(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 0, 0,
				null, false);
		imgThumb = (ImageView) UtilInitView.initView(context, mBeanBaseView,
				ImageView.class, FrameLayout.LayoutParams.class);
		imgThumb.setScaleType(ImageView.ScaleType.FIT_XY);
		
		// seekBar
		mBeanBaseView = new BeanBaseView(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT, 0, 0, null, true);
		seekBar = (SeekBar) UtilInitView.initView(context, mBeanBaseView,
				SeekBar.class, FrameLayout.LayoutParams.class);
		// With alpha 0 and no progress drawable the platform SeekBar draws nothing visible, yet it
		// still takes focus and seek events.
		seekBar.setAlpha(0);
		seekBar.setProgressDrawable(null);
		// The default range is 0 to 100 until setMax changes it.
		seekBar.setMax(100);
		seekBar.setOnSeekBarChangeListener(this);
		seekBar.setOnFocusChangeListener(this);
		seekBar.setId(R.id.seek_progress);
		// Pressing up from the bar moves focus to the view with id img_pause.
		seekBar.setNextFocusUpId(R.id.img_pause);

		// 填充区域的view
		mBeanBaseView = new BeanBaseView(0, LayoutParams.MATCH_PARENT, 0, 0,
				null, false);
		viewProgress = (Button) UtilInitView.initView(context,
				mBeanBaseView, Button.class, FrameLayout.LayoutParams.class);

		// 背景
		mBeanBaseView = new BeanBaseView(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT, 0, 0, null, false);
		imgBackground = (ImageView) UtilInitView.initView(context,
				mBeanBaseView, ImageView.class, FrameLayout.LayoutParams.class);
		imgBackground.setScaleType(ImageView.ScaleType.FIT_XY);

		// FrameLayout draws children in the order they are added, so background, fill and thumb
		// stack up, and the invisible SeekBar lies on top.
		addView(imgBackground);
		addView(viewProgress);
		addView(imgThumb);
		addView(seekBar);
	}

	/**
	 * 按比例设置已填充进度的宽度和拖动块的位置
	 * 
	 * @param ratio
	 */
	public void setFillRatio(float ratio) {

		// ratio不能大于1
		ratio=ratio>1?1:ratio;
		
		FrameLayout.LayoutParams paramsViewProgress = (FrameLayout.LayoutParams) viewProgress
				.getLayoutParams();
		FrameLayout.LayoutParams paramsImgThumb = (FrameLayout.LayoutParams) imgThumb
				.getLayoutParams();
		
		// 计算progress的width left
		int width = (int) (trackWidth * ratio);
		// Values above 1 are clamped to 1 and negative products to 0. For example, trackWidth 983
		// and ratio 0.5 give a fill width of 491.
		width = width < 0 ? 0 : width;
		int left = width;
		left = left < 0 ? 0 : left;
		// width不能为负
		paramsViewProgress.width =width;
		viewProgress.setLayoutParams(paramsViewProgress);
		// thumb的位置
		paramsImgThumb.leftMargin = left;
		imgThumb.setLayoutParams(paramsImgThumb);

	}

	/**
	 * 配置
	 * 
	 * @param mInterfaceWindow
	 * @param thumbWidth
	 * @param thumbHeight
	 * @param focusImageIds
	 */
	public void configure(InterfaceWindow mInterfaceWindow, int thumbWidth,
			int thumbHeight, int[] focusImageIds, String[] fillAreaColors,
			float fillCorner, int height, int idBg) {
		// Integer division drops odd pixels: a thumbWidth of 41 gives halfWidth 20. With bsHeight
		// 1 and thumbWidth 40, trackWidth is 1023 - 40 = 983.
		this.halfWidth = (int) (thumbWidth / 2);
		trackWidth = (int) (1023.0F * ValueStatic.bsHeight - halfWidth * 2);
		LayoutParams mLayoutParams = (LayoutParams) imgThumb
				.getLayoutParams();
		mLayoutParams.width = thumbWidth;
		mLayoutParams.height = thumbHeight;
		imgThumb.setLayoutParams(mLayoutParams);

		this.imageLoader = mInterfaceWindow;
		this.focusImageIds = focusImageIds;
		// The first thumb image matches the SeekBar's current focus: index 0 is the unfocused
		// image and index 1 the focused one.
		if (focusImageIds != null && imageLoader != null) {
			if (seekBar.isFocused()) {
				mInterfaceWindow.setBitmap(imgThumb, focusImageIds[1]);
			} else {
				mInterfaceWindow.setBitmap(imgThumb, focusImageIds[0]);
			}
		}

		// 已经走过时间的进度条
		if (fillAreaColors != null) {
			// Needs at least two color strings; Color.parseColor throws IllegalArgumentException
			// on one it cannot parse. The fill runs as a top-to-bottom gradient from the first
			// color to the second.
			int[] colors = new int[] { Color.parseColor(fillAreaColors[0]),
					Color.parseColor(fillAreaColors[1]) };
			GradientDrawable shape = new GradientDrawable(
					GradientDrawable.Orientation.TOP_BOTTOM, colors);
			shape.setCornerRadius(fillCorner);
			viewProgress.setBackgroundDrawable(shape);
		}

		FrameLayout.LayoutParams mLayoutParams2 = (FrameLayout.LayoutParams) viewProgress
				.getLayoutParams();
		// height is used as the top and bottom margin, so it insets the fill and background
		// vertically inside the bar.
		mLayoutParams2.topMargin = height;
		mLayoutParams2.bottomMargin = height;
		mLayoutParams2.leftMargin = halfWidth;
		viewProgress.setLayoutParams(mLayoutParams2);

		FrameLayout.LayoutParams mLayoutParams3 = (FrameLayout.LayoutParams) imgBackground
				.getLayoutParams();
		mLayoutParams3.topMargin = height;
		mLayoutParams3.bottomMargin = height;
		// The background is inset by halfWidth on both sides, so the track runs from the thumb
		// centre at 0 to the thumb centre at full.
		mLayoutParams3.leftMargin = halfWidth;
		mLayoutParams3.rightMargin = halfWidth;
		imgBackground.setLayoutParams(mLayoutParams3);

		mInterfaceWindow.setBitmap(imgBackground, idBg);
	}

	/**
	 * 进度最大值
	 * 
	 * @return
	 */
	public int getMax() {
		return seekBar.getMax();
	}

	/**
	 * 返回进度
	 * 
	 * @return
	 */
	public int getProgress() {
		return seekBar.getProgress();
	}

	/**
	 * Registered only on the inner SeekBar, so this reacts to its focus, not to focus on the whole
	 * bar.
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (imageLoader != null && focusImageIds != null) {
			if (hasFocus) {
				imageLoader.setBitmap(imgThumb, focusImageIds[1]);
			} else {
				imageLoader.setBitmap(imgThumb, focusImageIds[0]);
			}
		}
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// With no listener set, seek events are dropped.
		if (seekBarListener != null) {
			seekBarListener.onProgressChanged(seekBar, progress, fromUser);
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		if (seekBarListener != null) {
			seekBarListener.onStartTrackingTouch(seekBar);
		}
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		if (seekBarListener != null) {
			seekBarListener.onStopTrackingTouch(seekBar);
		}
	}

	/**
	 * 设置最大长度
	 * 
	 * @param max
	 */
	public void setMax(int max) {
		seekBar.setMax(max);
	}

	/**
	 * 设置状态改变监听
	 * 
	 * @param listener
	 */
	public void setOnSeekBarChangeListener(SeekBar.OnSeekBarChangeListener listener) {
		this.seekBarListener = listener;
	}

	/**
	 * 设置进度
	 * 
	 * @param progress
	 */
	public void setProgress(int progress) {
		// Only changes the SeekBar's value; the visible fill and thumb move only when setFillRatio
		// is called.
		seekBar.setProgress(progress);
	}
}
