/*
 * Draws a single line of text that scrolls leftward in an endless loop when the text is at least
 * as wide as the space between the paddings. Otherwise it shows the text as an ordinary TextView.
 * Scrolling is driven by a Handler passed to setHandler, which must be called first; until then
 * startMarquee, stopMarquee and leftMove do nothing. startMarquee posts the ThreadTextViewMarquee
 * runnable after 500 ms, and leftMove advances the shared leftMove offset, reposts the runnable
 * after 100 ms and invalidates. onDraw then hides the TextView's own text and paints the cached
 * string at that offset, adding a trailing copy once a gap of endMargin fits, while oldGravity
 * holds the alignment to restore when scrolling ends.
 */
package com.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.interfaces.InterfaceTextViewMarquee;
import com.thread.ThreadTextViewMarquee;
import com.utils.UtilString;

/**
 * 类功能:跑马灯TextView
 */
public class TextViewMarquee extends TextViewBase implements
		InterfaceTextViewMarquee, ViewTreeObserver.OnGlobalLayoutListener {

	/** 向左移动的距离*/
	private float leftMove = 0;

	/** 是否开启了跑马灯效果 */
	private boolean isStartMarquee = false;

	/** 左和右的 间距 */
	private int endMargin = 50;

	/** 每次移动的像素 */
	private int speedMarqueePix = 4;

	/** 跑马灯的字体颜色 */
	private int color = 0;
	
	/** Handler用于操作线程 */
	Handler mHandler = null;
	
	/** 字体大小*/
	float textPaintSize=0;
	
	/** 原来的对齐方式*/
	int oldGravity=0;
	
	/** rect的最底部*/
	int rectBottom=0;
	
	/** 用于移动的线程*/
	ThreadTextViewMarquee mThreadTextViewMarquee =null;
	
	/** 跑马灯的字体*/
	String text;
	
	/** text的宽度*/
	int textWidth=0;
	

	public TextViewMarquee(Context context) {
		super(context);
		getViewTreeObserver().addOnGlobalLayoutListener(this);
	}

	public TextViewMarquee(Context context, AttributeSet attrs) {
		super(context, attrs);
		getViewTreeObserver().addOnGlobalLayoutListener(this);
	}

	public TextViewMarquee(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		getViewTreeObserver().addOnGlobalLayoutListener(this);
	}
	
	public void setTextPaintSize(float textPaintSize) {
		this.textPaintSize = textPaintSize;
	}
	

	@Override
	public void setText(CharSequence text, TextView.BufferType type) {
		// Caches the plain string so onDraw can empty the TextView's own text and still paint this
		// copy by hand; a null CharSequence leaves the cache null.
		this.text =text==null?null:text.toString();
		super.setText(text, type);
	}

	public void setColor(int color) {
		this.color = color;
	}
	
	public void setHandler(Handler mHandler) {
		// Only the first non-null handler is accepted; later calls keep the original handler,
		// saved gravity and runnable.
		if(this.mHandler==null){
			oldGravity =getGravity();
			this.mHandler = mHandler;
			 mThreadTextViewMarquee = new ThreadTextViewMarquee(this);
		}
	}
	
	public void setGravityNotSave(int gravity) {//不保存
		// setGravity below overwrites oldGravity, so it is saved here and put back afterwards;
		// this lets onDraw switch to CENTER_VERTICAL without losing the alignment it restores
		// later.
		int grav =oldGravity;
		setGravity(gravity);
		oldGravity =grav;
	}
	
	@Override
	public void setGravity(int gravity) {
		super.setGravity(gravity);
		oldGravity =getGravity();
	}

	@Override
	public void setTextColor(int color) {
		super.setTextColor(color);
		this.color = color;
	}

	public boolean isStartMarquee() {
		return isStartMarquee;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Scrolls only when started and the text fills the available width; any other case falls
		// through to normal TextView drawing.
		if (isStartMarquee&&isLongText(text)) {
			// setText("") goes through the setText override and empties the cache, so the string
			// is held in ss and written back. The TextView itself is left with no text, so
			// super.onDraw paints none over the manual drawing.
			String ss =text;
			setText("");
			text =ss;
			setGravityNotSave(Gravity.CENTER_VERTICAL);
			
			float widthSize = getTextLength();
			
			Rect targetRect =canvas.getClipBounds();
			if(targetRect.bottom!=0){
				rectBottom=targetRect.bottom;
			}
	
			// 文本循环出现移动循环的处理
			if (getPaddingLeft() + widthSize - leftMove <= 0) {
				// 左移动距离计算，文本完全移出时（即是H + endMargin）的处理
				leftMove = leftMove - endMargin - widthSize;
			}
			
			// A colour of 0 counts as unset and leaves the paint's current colour.
			if(color!=0){
				getPaint().setColor(color);
			}
			Paint.FontMetrics fontMetrics_self = getPaint()
					.getFontMetrics();
			// This baseline centres the glyphs vertically: with a height of 40, an ascent of -30
			// and a descent of 8 it is (40 + 30 - 8) / 2 = 31.
			float TextOffset_self = (canvas.getHeight()
					+ Math.abs(fontMetrics_self.ascent) - Math
					.abs(fontMetrics_self.descent)) / 2;
			// 绘制文字主体
			canvas.drawText(text , getPaddingLeft()
					- leftMove + speedMarqueePix, TextOffset_self
					, getPaint());

			// 如果文本显示完全,补全后面显示的部分
			if (getPaddingLeft() + widthSize - leftMove + endMargin < getWidth()) {
				// The copy sits endMargin past the end of the first one. With padding 10, width
				// 200, endMargin 50 and offset 212, the copy would be at 10 + 200 - 212 + 50 + 4 =
				// 52. In that frame the wrap check instead resets the offset to 212 - 50 - 200 =
				// -38, and the first copy lands at 10 + 38 + 4 = 52, the same place.
				canvas.drawText(text, getPaddingLeft()
						+ widthSize - leftMove + endMargin
						+ speedMarqueePix, TextOffset_self,
						getPaint());
			}
			
			// Still runs the TextView drawing; with its text emptied it adds no text of its own.
			super.onDraw(canvas);
		}else {
			// Puts back the alignment that the scrolling branch replaced with CENTER_VERTICAL.
			if(oldGravity!=Gravity.NO_GRAVITY){
				setGravity(oldGravity);
			}
			// Restores, from the cache, the text that the scrolling branch emptied.
			setText(text);
			super.onDraw(canvas);
		}
		
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if(mHandler!=null){
			// Removes the queued step so no further moves run for a detached view.
			mHandler.removeCallbacks(mThreadTextViewMarquee);
		}
	}


	private float getTextLength() {
		// When the cache is empty, the TextView's current text is read instead before measuring.
		if (UtilString.isEmpty(text)){
			text =getText().toString();
		}
		float widthSize = getPaint().measureText(text);
		return widthSize;
	}

	 
	@Override
	public void startMarquee() {
		if(mHandler!=null){
			// Stopping first resets the offset and clears any queued step, so a restart never
			// leaves two step chains running.
			stopMarquee();
			invalidate();
			
			isStartMarquee =true;
			// The offset starts one step (4 px) in rather than at 0.
			leftMove =speedMarqueePix;
			
			mHandler.removeCallbacks(mThreadTextViewMarquee);
			// The first step waits 500 ms; leftMove queues each later step at 100 ms.
			mHandler.postDelayed(mThreadTextViewMarquee, 500);
			invalidate();
		}
	}


	@Override
	public void stopMarquee() {
		if(mHandler!=null){
			isStartMarquee =false;
			leftMove =0;
			
			mHandler.removeCallbacks(mThreadTextViewMarquee);
			invalidate();
		}
	}

	@Override
	public void onGlobalLayout() {
	}

	@Override
	public void leftMove() {
		if(mHandler!=null){
			// Each step moves the text 4 px; at one step per 100 ms that is about 40 px per
			// second.
			leftMove +=speedMarqueePix;
			
			// Requeues the same runnable, so stepping continues until stopMarquee or detachment
			// removes it.
			mHandler.postDelayed(mThreadTextViewMarquee, 100);
			invalidate();
		}
		
	}
	
	/**
	 * 判断当前文字是否是长字符传，即是举例过长
	 * 
	 * @param str
	 *            判定的字符串
	 * @return
	 */
	public boolean isLongText(String str) {
		Paint mTextPaint = this.getPaint();
		float tWidth = mTextPaint.measureText(str);
		// The available width comes from the layout params. WRAP_CONTENT never counts as long,
		// MATCH_PARENT uses the laid-out width, and a fixed value is used as is. With a width of
		// 300 and paddings of 10 each, a 280 px text counts as long because 280 >= 280.
		textWidth =getLayoutParams().width;
		if(textWidth==ViewGroup.LayoutParams.WRAP_CONTENT){
			return false;
		}else if(textWidth==ViewGroup.LayoutParams.MATCH_PARENT){
			textWidth =getWidth();
		}
		if (tWidth >= textWidth-getPaddingLeft()-getPaddingRight()) {
			return true;
		}
		return false;
	}

	
	

}
