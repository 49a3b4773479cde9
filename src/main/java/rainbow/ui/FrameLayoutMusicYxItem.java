/*
 * A list row for one music bean that shows a two-digit number, the name in a marquee text view, a
 * play button, a delete button and, when managed, an animated gif indicator. setData must run
 * before any focus or click reaches the row, because it stores the window and bean that both
 * listeners use and is where the listeners are attached. Pressing play makes the bean
 * AppState.currentMusic, starts the player held as ViewManager view 12, asks the owning list to
 * update and refreshes the window. Gaining focus on a button hides the circle and sets a highlight
 * bitmap; losing focus clears the image and hands the view to the window's removeView.
 */
package rainbow.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvonex.GifView;
import com.interfaces.InterfaceWindow;
import com.priletec.ValueStatic;
import com.solralin.R;
import com.view.ImageViewBase;
import com.view.TextViewMarquee;

import rainbow.beans.BeanMusic;
import rainbow.common.AppState;
import rainbow.listeners.InterfaceList;
import rainbow.interfaces.InterfacePlayer;
import rainbow.listeners.DeleteCategoryListener;
import rainbow.utils.MusicUtils;
import rainbow.views.ViewManager;

public class FrameLayoutMusicYxItem extends FrameLayout implements View.OnClickListener, View.OnFocusChangeListener {
	
	View					mView;
	TextView				tvNum;
	TextViewMarquee			tvName;
	ImageView				imgPlay;
	ImageView				imgDel;
	
	BeanMusic 								mBeanMusic;
	InterfaceWindow 						mInterfaceWindow;
	
	/**
	 * Holder for the gif indicator; it is emptied when setData runs with hasManage false.
	 */
	RelativeLayout 							relaGif		= null;
	/**
	 * Created lazily on the first managed setData and reused after that; it is reset to null when
	 * the row is unmanaged, so the next managed call builds a new one.
	 */
	GifView 								mGifView 	= null;
	
	InterfaceList							mInterfaceList;
	
	/**
	 * The list is asked to update after each successful play press.
	 */
	public FrameLayoutMusicYxItem(Context context, InterfaceList paramInterfaceList) {
		super(context);
		
		mInterfaceList = paramInterfaceList;
		
		init(context);
	}
	
	private void init(Context context) {
		// Inflated without a parent and then added with addView, so this FrameLayout is the row's
		// real container.
		mView 		= LayoutInflater.from(context).inflate(R.layout.item_music_yx, null);
		
		relaGif 	= (RelativeLayout) 		mView.findViewById(R.id.rela_gif);
		tvName 		= (TextViewMarquee) 	mView.findViewById(R.id.tv_name);
		tvNum 		= (TextView) 			mView.findViewById(R.id.tv_num);
		// The layout must hold ImageViewBase at these ids, or these casts throw.
		imgPlay 	= (ImageViewBase) 		mView.findViewById(R.id.img_play);
		imgDel 		= (ImageViewBase) 		mView.findViewById(R.id.img_del);
		
		addView(mView);
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.img_play:
			// The play action runs only when AppState.state(9, 4) yields true; the cast means a
			// null result would throw rather than count as false.
			if ((Boolean) AppState.state( 9, 4 )) {
				// Category 1 beans are loaded through MusicUtils by id before playback starts.
				if(mBeanMusic.getCategory() == 1) {
					MusicUtils.loadMusic( view.getContext(), mBeanMusic.getId() );
				}
				// The bean becomes the current music before the player is started and before the
				// list is updated.
				AppState.currentMusic = mBeanMusic;
				((InterfacePlayer) ViewManager.getView(12)).start();
				mInterfaceList.update();
				
				// The result of this state call is ignored; the window then refreshes with 9.
				AppState.state( 9, 3 );
				mInterfaceWindow.refresh(9);
			}
			break;
			
		default:
			break;
		}
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		if (hasFocus) {
			if (mInterfaceWindow != null) {
				mInterfaceWindow.dismissCircle();
				
				switch (view.getId()) {
				case R.id.img_play:
					mInterfaceWindow.setBitmap( (ImageView) view, R.drawable.pic_yx_play );
					// The name scrolls only while the play button holds focus.
					tvName.startMarquee();

					break;
				case R.id.img_del:
					mInterfaceWindow.setBitmap( (ImageView) view, R.drawable.pic_yx_del );
					break;
				}
			}
		}else {
			// On focus loss only the play button needs its marquee stopped.
			switch (view.getId()) {
			case R.id.img_play:
				tvName.stopMarquee();
				break;
			}
			
			
			((ImageView) view).setImageBitmap(null);
			mInterfaceWindow.removeView(view);
		}
	}
	
	
	
	
	public void setData(InterfaceWindow paramInterfaceWindow, BeanMusic paramBeanMusic, int tag, boolean hasManage) {
		mInterfaceWindow 		= paramInterfaceWindow;
		mBeanMusic 				= paramBeanMusic;
		
		// Numbers below 10 get a leading zero: tag 7 shows "07", tag 12 shows "12".
		if (tag < 10) {
			tvNum.setText("0" + tag);
		}else
			tvNum.setText("" + tag);
		
		if (hasManage) {
			if (mGifView == null) {
				mGifView 		= new GifView(getContext());
				// The gif is 24 units scaled by bsWidth on both sides, e.g. bsWidth 1.5 gives 36
				// by 36 pixels.
				RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams((int) (24.0F * ValueStatic.bsWidth), (int) (24.0F * ValueStatic.bsWidth));
				// Rule 15 is RelativeLayout.CENTER_VERTICAL.
				localLayoutParams.addRule(15);
				mGifView.setLayoutParams(localLayoutParams);
				mGifView.setGifSize((int) (24.0F * ValueStatic.bsWidth), (int) (24.0F * ValueStatic.bsWidth));
				mGifView.setGifImage(R.drawable.pic_playing);
				mGifView.initHandler();
				relaGif.addView(mGifView);
			}

			// Animation or cover is chosen from the player's state at bind time, and it changes
			// only when setData runs again.
			if (((InterfacePlayer) ViewManager.getView(12)).isPlaying()) {
				mGifView.showAnimation();
			} else {
				mGifView.showCover();
			}
			
		}else {
			relaGif.removeAllViews();
			mGifView = null;
		}
		
		tvName.setText( mBeanMusic.getInfoBase().get("cname") );
		tvName.setTextColor(Color.WHITE);
		tvName.setHandler(AppState.marqueeHandler);
		
		// Listeners are attached on every bind; the delete listener is rebuilt for the current
		// bean with 9.
		imgPlay.setOnFocusChangeListener(this);
		imgDel.setOnFocusChangeListener(this);
		imgPlay.setOnClickListener(this);
		imgDel.setOnClickListener( new DeleteCategoryListener(mBeanMusic, 9));
	}
}
