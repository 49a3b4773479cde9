/*
 * Builds a custom slider from four stacked children: a background image, a Button whose width
 * shows the filled part, a thumb image, and an invisible SeekBar on top that takes focus, keys and
 * touch. Progress events from the inner SeekBar go to one outer listener, and its focus changes go
 * to a separately stored focus listener. setSeekBarInfo must run first to set the track width,
 * insets, images and window. updateProgress then takes a 0–1 fraction and resizes the filled bar
 * and moves the thumb from those values. On each focus change the thumb image swaps between the
 * two entries of drawableId.
 */
package com.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.view.View.OnFocusChangeListener;

import com.activity.R;
import com.beans.BeanBaseView;
import com.interfaces.InterfaceWindow;
import com.utils.UtilInitView;

public class SeekBarMy extends FrameLayoutBase implements SeekBar.OnSeekBarChangeListener,OnFocusChangeListener{

	/**
	 * Thumb image. Its leftMargin is rewritten by updateProgress to move it along the track.
	 */
	ImageView mImageView=null;
	ImageView imgBg=null;
	/**
	 * The filled part of the track. It starts 0 wide and only updateProgress changes its width.
	 */
	Button btProgress=null;
	SeekBar mSeekBar=null;
	SeekBar.OnSeekBarChangeListener mOnSeekBarChangeListener=null;
	InterfaceWindow mInterfaceWindow=null;
	/**
	 * Two thumb images: index 0 is shown while unfocused and index 1 while focused. The entries
	 * may be String names or other objects for the window's setBitmap.
	 */
	Object[] drawableId=null;
	/**
	 * Full track width in pixels, taken from setSeekBarInfo's seekWidth. While it is 0,
	 * updateProgress has nothing to scale against.
	 */
	int maxWidth=0;
	int thumLeftMargin=0;
	public SeekBarMy(Context context) {
		super(context);
		initSeekBar(context);
	}

	public SeekBarMy(Context context, AttributeSet attrs) {
		super(context, attrs);
		initSeekBar(context);
	}
	
	public SeekBarMy(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initSeekBar(context);

	}
	
	private void initSeekBar(Context context)
	{

		mImageView=(ImageView)UtilInitView.initView(context, new BeanBaseView(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 0, 0, null, false), ImageView.class, LayoutParams.class);
		mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
		mSeekBar=(SeekBar)UtilInitView.initView(context, new BeanBaseView(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 0, 0, null, true), SeekBar.class, LayoutParams.class);
		// Zero alpha and no progress drawable hide the real SeekBar completely, yet it still takes
		// touch and focus because it is the top child.
		mSeekBar.setAlpha(0);
		mSeekBar.setProgressDrawable(null);
		mSeekBar.setMax(100);
		mSeekBar.setEnabled(true);
		mSeekBar.setOnSeekBarChangeListener(this);
		// -1 is View.NO_ID, so no explicit left or right focus target is set. Left and right are
		// handled by the key listener below instead.
		mSeekBar.setNextFocusRightId(-1);
		mSeekBar.setNextFocusLeftId(-1);
		mSeekBar.setOnFocusChangeListener(this);
		mSeekBar.setId(R.id.seek_progress);
		btProgress=(Button)UtilInitView.initView(context, new BeanBaseView(0, LayoutParams.FILL_PARENT, 0, 0, null, false), Button.class, LayoutParams.class);
		imgBg=(ImageView)UtilInitView.initView(context, new BeanBaseView(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, 0, 0, null, false), ImageView.class, LayoutParams.class);
		imgBg.setScaleType(ImageView.ScaleType.FIT_XY);
		
		// Add order is draw order: background, then filled bar, then thumb, with the SeekBar added
		// last so it sits above them all.
		this.addView(imgBg);
		this.addView(btProgress);
		this.addView(mImageView);
		// Left/right step the progress by 4; down is swallowed
		mSeekBar.setOnKeyListener(new OnKeyListener(){

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if(keyCode==KeyEvent.KEYCODE_DPAD_RIGHT||keyCode==KeyEvent.KEYCODE_DPAD_LEFT||keyCode==KeyEvent.KEYCODE_DPAD_DOWN)
				{
					// Only the press is handled. The matching key release falls through to the
					// return false at the end.
					if(event.getAction()==KeyEvent.ACTION_DOWN)
					{
						int progress=mSeekBar.getProgress();
						// Left at 0 or right at max is consumed with no change, so focus cannot
						// leave sideways at either end.
						if(progress==0&&keyCode==KeyEvent.KEYCODE_DPAD_LEFT||progress==mSeekBar.getMax()&&keyCode==KeyEvent.KEYCODE_DPAD_RIGHT)
						{
							return true;
						}
						if(progress!=0&&keyCode==KeyEvent.KEYCODE_DPAD_LEFT)
						{
							// Steps clamp at the limits. For example, progress 2 minus 4 gives -2,
							// which is set to 0, and 98 plus 4 with max 100 gives 102, which is
							// set to 100. The outer listener is then called directly with fromUser
							// true. The filled bar and thumb do not move here; only updateProgress
							// resizes them.
							progress=progress-4;
							if(progress<0)
								progress=0;
							mSeekBar.setProgress(progress);
							onProgressChanged(mSeekBar, progress, true);
							return true;
						}else if(keyCode==KeyEvent.KEYCODE_DPAD_RIGHT)
						{
							progress=progress+4;
							if(progress>mSeekBar.getMax())
								progress=mSeekBar.getMax();
							mSeekBar.setProgress(progress);
							onProgressChanged(mSeekBar, progress, true);
							return true;
						}else if(keyCode==KeyEvent.KEYCODE_DPAD_DOWN)
						{
							return true;
						}
					}
				}
				return false;
			}
			
		});
		this.addView(mSeekBar);
	}
	/**
	 * Applied to the inner SeekBar, since that is the child that actually holds focus.
	 */
	public void setNextFocusUpId(int nextFocusUpId)
	{
		mSeekBar.setNextFocusUpId(nextFocusUpId);
	}
	public SeekBar getSeekBar()
	{
		return mSeekBar;
	}
	public Button getBtProgress() {
		return btProgress;
	}

	public int getMax() {
		return mSeekBar.getMax();
	}

	public void setMax(int max) {
		mSeekBar.setMax(max);
	}

	public void setProgress(int progress) {
		mSeekBar.setProgress(progress);
	}

	public int getProgress() {
		return mSeekBar.getProgress();
	}
	/**
	 * seekWidth is the track width used by updateProgress; width and height size the thumb. margin
	 * insets the bar and background top and bottom, and thumLeftMargin insets them left and right.
	 * mInterfaceWindow must not be null because it loads the background here. The thumb image is
	 * applied at the end through setSeekBg.
	 */
	public void setSeekBarInfo(InterfaceWindow mInterfaceWindow,int seekWidth,int width,int height,Object[] drawableId,String[] color,float radius,int margin,Object bgId,int thumLeftMargin)
	{
		this.thumLeftMargin=thumLeftMargin;
		maxWidth=seekWidth;
		FrameLayout.LayoutParams params=(LayoutParams) mImageView.getLayoutParams();
		params.width=width;
		params.height=height;
		mImageView.setLayoutParams(params);
		this.mInterfaceWindow=mInterfaceWindow;
		this.drawableId=drawableId;
		
		if(color!=null)
		{
			// Needs at least two colour strings; index 0 is the top of the gradient and index 1
			// the bottom. Color.parseColor throws IllegalArgumentException on a string it cannot
			// parse.
			int colors[]=new int[]{Color.parseColor(color[0]),Color.parseColor(color[1])};  
			GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,colors);   
			gd.setCornerRadius(radius);
			btProgress.setBackgroundDrawable(gd);
		}
		FrameLayout.LayoutParams paramsBt=(LayoutParams) btProgress.getLayoutParams();
		paramsBt.topMargin=margin;
		paramsBt.bottomMargin=margin;
		paramsBt.leftMargin=thumLeftMargin;
		paramsBt.rightMargin=thumLeftMargin;
		btProgress.setLayoutParams(paramsBt);
		FrameLayout.LayoutParams paramsBg=(LayoutParams) imgBg.getLayoutParams();
		paramsBg.topMargin=margin;
		paramsBg.bottomMargin=margin;
		paramsBg.leftMargin=thumLeftMargin;
		paramsBg.rightMargin=thumLeftMargin;
		imgBg.setLayoutParams(paramsBg);
		// A String picks the String overload. Any other non-null value is cast to Integer, so
		// another type fails with ClassCastException.
		if(bgId instanceof String)
		{
			mInterfaceWindow.setBitmap(imgBg, (String)bgId);
		}
		else
		{
			mInterfaceWindow.setBitmap(imgBg, (Integer)bgId);
		}
		setSeekBg();
	}
	/**
	 * Same as the colour version, except the filled bar gets a ready bitmap; a null bitmap leaves
	 * its current background in place.
	 */
	public void setSeekBarInfo(InterfaceWindow mInterfaceWindow,int seekWidth,int width,int height,Object[] drawableId,BitmapDrawable mBitmapDrawable,float radius,int margin,Object bgId,int thumLeftMargin)
	{
		this.thumLeftMargin=thumLeftMargin;
		maxWidth=seekWidth;
		FrameLayout.LayoutParams params=(LayoutParams) mImageView.getLayoutParams();
		params.width=width;
		params.height=height;
		mImageView.setLayoutParams(params);
		this.mInterfaceWindow=mInterfaceWindow;
		this.drawableId=drawableId;
		
		if(mBitmapDrawable!=null)
		{
			btProgress.setBackgroundDrawable(mBitmapDrawable);
		}
		FrameLayout.LayoutParams paramsBt=(LayoutParams) btProgress.getLayoutParams();
		paramsBt.topMargin=margin;
		paramsBt.bottomMargin=margin;
		paramsBt.leftMargin=thumLeftMargin;
		paramsBt.rightMargin=thumLeftMargin;
		btProgress.setLayoutParams(paramsBt);
		FrameLayout.LayoutParams paramsBg=(LayoutParams) imgBg.getLayoutParams();
		paramsBg.topMargin=margin;
		paramsBg.bottomMargin=margin;
		paramsBg.leftMargin=thumLeftMargin;
		paramsBg.rightMargin=thumLeftMargin;
		imgBg.setLayoutParams(paramsBg);
		if(bgId instanceof String)
		{
			mInterfaceWindow.setBitmap(imgBg, (String)bgId);
		}
		else
		{
			mInterfaceWindow.setBitmap(imgBg, (Integer)bgId);
		}
		setSeekBg();
	}
	public void setOnSeekBarChangeListener(SeekBar.OnSeekBarChangeListener mOnSeekBarChangeListener)
	{
		this.mOnSeekBarChangeListener=mOnSeekBarChangeListener;

	}
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		if(mOnSeekBarChangeListener!=null)
			mOnSeekBarChangeListener.onProgressChanged(seekBar, progress, fromUser);
	}
	/**
	 * Expects a fraction from 0 to 1 and scales it by the current max. With max 100, maxWidth 400,
	 * thumLeftMargin 10 and a thumb 40 wide, 0.5 gives progress 50, a bar 190 wide and a thumb
	 * leftMargin of 180. At 1.0 the bar would be 390 but is capped at 370, putting the thumb at
	 * 360.
	 */
	public void updateProgress(float progress)
	{
		mSeekBar.setProgress((int) (mSeekBar.getMax()*progress));
		FrameLayout.LayoutParams paramsBg=(LayoutParams) btProgress.getLayoutParams();
		FrameLayout.LayoutParams params=(LayoutParams) mImageView.getLayoutParams();
		int bgWidth=(int) (maxWidth*progress-thumLeftMargin);
		if(bgWidth>maxWidth-params.width/2-thumLeftMargin)
			bgWidth=maxWidth-params.width/2-thumLeftMargin;
		// At 0 the bar width comes out as -10 and is set to 1. The thumb's left edge comes out as
		// -9 and is clamped to 0.
		if(bgWidth<0)
			bgWidth=1;
		paramsBg.width=bgWidth;
		int left=bgWidth-params.width/2+thumLeftMargin;
		if(left<0)
			left=0;
		btProgress.setLayoutParams(paramsBg);
		params.leftMargin=left;
		mImageView.setLayoutParams(params);
		
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		if(mOnSeekBarChangeListener!=null)
			mOnSeekBarChangeListener.onStartTrackingTouch(seekBar);
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		if(mOnSeekBarChangeListener!=null)
			mOnSeekBarChangeListener.onStopTrackingTouch(seekBar);
	}
	/**
	 * Does nothing until both drawableId (with at least two entries) and the window are set. It
	 * then shows the focused or unfocused thumb depending on the inner SeekBar's focus.
	 */
	private void setSeekBg()
	{
		if(drawableId==null)
			return;
		if(mInterfaceWindow==null)
			return;
		if(drawableId.length<=1)
			return;
		System.out.println("SeekBarMy drawableId:"+drawableId[0]+"  "+drawableId[1]);
		// This tests the array's runtime type, so an Object[] holding Strings takes the second
		// branch.
		if(drawableId instanceof String[])
		{
			if(mSeekBar.isFocused())
				mInterfaceWindow.setBitmap(mImageView, (String)drawableId[1]);
			else
				mInterfaceWindow.setBitmap(mImageView, (String)drawableId[0]);
		}
		else
		{
			if(mSeekBar.isFocused())
				mInterfaceWindow.setBitmap(mImageView, drawableId[1]);
			else
				mInterfaceWindow.setBitmap(mImageView, drawableId[0]);
		}
	}
	/**
	 * Kept here instead of being installed on this frame; onFocusChange calls it when the inner
	 * SeekBar's focus changes, with that SeekBar as the view.
	 */
	OnFocusChangeListener l=null;
	public void setOnFocusChangeListener(OnFocusChangeListener l)
	{
		this.l=l;
	}
	/**
	 * The stored listener is called first, and then the thumb image is swapped to match the new
	 * focus state.
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if(l!=null)
			l.onFocusChange(v, hasFocus);
		setSeekBg();
	}
}
