/*
 * A grid cell for one singer that shows an image, a delete button and a marquee name. init wires
 * focus and key listeners once, and setData binds the window, list and info, gives the delete
 * button an id based on the tag, and attaches the click listeners. When the singer image gains
 * focus, the window's circle moves to the image's window position, grown by AppState.circlePadding
 * on every side; when the delete button gains focus, the circle is hidden. Key events are never
 * consumed.
 */
package rainbow.ui;

import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.beans.BeanCircleAnimation;
import com.interfaces.InterfaceWindow;
import com.priletec.ValueStatic;
import com.solralin.R;
import com.view.ImageViewBase;
import com.view.TextViewMarquee;

import com.beans.InfoBase;
import rainbow.common.AppState;
import rainbow.listeners.InterfaceList;
import rainbow.listener.OnClickSinger;
import rainbow.listeners.SingerDeleteListener;
import rainbow.util.UtilPath;

public class FrameLayoutSingerItem extends FrameLayout implements
		View.OnClickListener, View.OnFocusChangeListener, View.OnKeyListener {
	
	View				mView = null;
	ImageView			imgSinger;
	ImageViewBase 		imgDeleteBg;
	TextViewMarquee 	tvSinger;
	InfoBase			mInfoBase;
	
	InterfaceWindow		mInterfaceWindow = null;
	InterfaceList		mInterfaceList = null;
	/**
	 * Stays 0 until setData; onFocusChange compares the focused view's id against it.
	 */
	public int			singerDelId = 0;
	int					tag;
	/**
	 * Both sizes are 0 until setData, so a focus before binding would give a circle made only of
	 * padding.
	 */
	int					itemWidth;
	int					itemHeight;
	
	public FrameLayoutSingerItem(Context context) {
		super(context);
		
		init(context);
		
	}
	private void init(Context context) {
		mView 		= LayoutInflater.from(context).inflate( R.layout.item_singer, null );
		imgSinger 	= (ImageView) mView.findViewById( R.id.img_singer );
		imgDeleteBg = (ImageViewBase) mView.findViewById( R.id.img_delete_bg );
		tvSinger 	= (TextViewMarquee) mView.findViewById( R.id.tv_singer );
		
		imgSinger.setOnFocusChangeListener(this);
		imgDeleteBg.setOnFocusChangeListener(this);
		imgSinger.setOnKeyListener(this);
		imgDeleteBg.setOnKeyListener(this);
		
		addView(mView);
	}

	@Override
	public void onClick(View view) {
		
	}

	@Override
	public void onFocusChange(View view, boolean paramBoolean) {
		// Nothing happens on focus loss or before a window is bound.
		if (mInterfaceWindow != null && paramBoolean) {
			if ( view.getId() == singerDelId ) {
				mInterfaceWindow.dismissCircle();
			}else {
				// Example: image at (100, 200), padding 10, item 150 by 150 gives a circle at (90,
				// 190) sized 170 by 170.
				int[] arrayOfInt = new int[2];
				view.getLocationInWindow( arrayOfInt );
				BeanCircleAnimation localBeanCircleAnimation = new BeanCircleAnimation(
						arrayOfInt[0] - AppState.circlePadding,
						arrayOfInt[1] - AppState.circlePadding, 
						itemWidth + AppState.circlePadding * 2,
						itemHeight + AppState.circlePadding * 2, null);
				mInterfaceWindow.moveCircle(localBeanCircleAnimation, null);
			}
		}
	}

	@Override
	public boolean onKey(View view, int paramInt, KeyEvent paramKeyEvent) {
		// Returning false lets every key go on to normal handling and focus movement.
		return false;
	}
	
	public void setData(InterfaceWindow paramInterfaceWindow, InterfaceList paramInterfaceList, InfoBase paramInfoBase, int paramInt) {
		mInterfaceWindow = paramInterfaceWindow;
		mInterfaceList = paramInterfaceList;
		mInfoBase = paramInfoBase;
		tag = paramInt;
		
		// the delete button gets an id derived from the item tag
		singerDelId = tag + 200;
		// Tag 3 gives id 203; from here on the button no longer carries R.id.img_delete_bg.
		imgDeleteBg.setId( singerDelId );

		// The array supplies the normal and the focused drawable of the delete button.
		mInterfaceWindow.setBitmap(imgDeleteBg, new Object[] { R.drawable.pic_singer_sc, R.drawable.pic_singer_sc_focus });
		
		imgDeleteBg.setOnClickListener(new SingerDeleteListener(paramInfoBase));
		
		imgSinger.setOnClickListener(new OnClickSinger(mInfoBase, 0));
		
		
		tvSinger.setText( mInfoBase.get("cname") );
		tvSinger.setHandler(AppState.marqueeHandler);
		paramInterfaceWindow.setBitmap(imgSinger, UtilPath.getImgPath(mInfoBase));
		
		// The circle size: 150 scaled by the width and height factors, e.g. 1.5 gives 225.
		itemWidth  = (int) (150.0F * ValueStatic.bsWidth);
		itemHeight =(int) (150.0F * ValueStatic.bsHeight);
		
		setTag(tag);
	}
	/**
	 * This int overload only stores the field; the View's own tag object is left unchanged.
	 */
	public void setTag(int paramInt) {
		tag = paramInt;
	}

}
