/*
 * A grid cell for one singer bean that shows an image, a delete button and a marquee name, all
 * bound in setData from the bean's data turned into an InfoBase under "m_singer". Focus on the
 * image tells the navigation interface about R.id.img_sc_singer, then moves the window's circle to
 * the image, padded by AppState.circlePadding on each side; focus on the delete button hides the
 * circle. Deleting goes through SingerScDeleteListener with 19. setTag also links cells in the
 * first row upward to the navigation tab.
 */
package rainbow.ui;

import android.content.Context;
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

import rainbow.beans.BeanSinger;
import com.beans.InfoBase;
import rainbow.common.AppState;
import rainbow.listeners.InterfaceList;
import rainbow.interfaces.InterfaceNavigation;
import rainbow.listener.OnClickSinger;
import rainbow.listeners.SingerScDeleteListener;
import rainbow.util.UtilPath;

public class FrameLayoutSingerScItem extends FrameLayout implements
		View.OnFocusChangeListener {
	
	View				mView = null;
	/**
	 * Public, so owners can reach the image and delete views directly.
	 */
	public ImageView			imgSinger;
	public ImageViewBase 		imgDeleteBg;
	TextViewMarquee 	tvSinger;
	BeanSinger			mBeanSinger;
	
	InterfaceWindow				mInterfaceWindow = null;
	InterfaceNavigation			mInterfaceNavigation = null;
	InterfaceList				mInterfaceList = null;
	int					tag;
	int					itemWidth;
	int					itemHeight;
	
	public FrameLayoutSingerScItem(Context context) {
		super(context);
		
		init(context);
		
	}
	private void init(Context context) {
		mView 		= LayoutInflater.from(context).inflate( R.layout.item_singer_sc, null );
		imgSinger 	= (ImageView) mView.findViewById( R.id.img_singer );
		imgDeleteBg = (ImageViewBase) mView.findViewById( R.id.img_delete_bg );
		tvSinger 	= (TextViewMarquee) mView.findViewById( R.id.tv_singer );
		
		imgDeleteBg.setOnFocusChangeListener(this);
		imgSinger.setOnFocusChangeListener(this);
		
		addView(mView);
	}

	
	
	@Override
	public void onFocusChange(View view, boolean paramBoolean) {
		// Focus handling needs a bound window and acts only on focus gain.
		if (mInterfaceWindow != null && paramBoolean) {
			// Unlike FrameLayoutSingerItem, the delete button keeps its layout id, so it is
			// matched directly.
			if ( view.getId() == R.id.img_delete_bg ) {
				mInterfaceWindow.dismissCircle();
			}else {
				
				// Navigation is told first, before the circle moves.
				mInterfaceNavigation.onNavigationFocus( R.id.img_sc_singer );
				
				int[] arrayOfInt = new int[2];
				view.getLocationInWindow( arrayOfInt );
				// Example: location (40, 60), padding 8, item 150 by 150 gives a circle at (32,
				// 52) sized 166 by 166.
				BeanCircleAnimation localBeanCircleAnimation = new BeanCircleAnimation(
						arrayOfInt[0] - AppState.circlePadding,
						arrayOfInt[1] - AppState.circlePadding, 
						itemWidth + AppState.circlePadding * 2,
						itemHeight + AppState.circlePadding * 2, null);
				mInterfaceWindow.moveCircle(localBeanCircleAnimation, null);
			}
		}
	}
	
	public void setData(InterfaceWindow paramInterfaceWindow, InterfaceNavigation paramInterfaceNavigation, InterfaceList paramInterfaceList, BeanSinger paramBeanSinger, int paramInt) {
		mInterfaceWindow = paramInterfaceWindow;
		mInterfaceNavigation = paramInterfaceNavigation;
		mInterfaceList = paramInterfaceList;
		mBeanSinger = paramBeanSinger;
		tag = paramInt;
		
		// The data is converted to an InfoBase here and again for the image path.
		tvSinger.setText( InfoBase.toInfoBase( "m_singer", paramBeanSinger.getData() ).get("cname") );

		paramInterfaceWindow.setBitmap(imgDeleteBg, R.drawable.pic_singer_delete);
		paramInterfaceWindow.setBitmap(imgSinger, UtilPath.getImgPath( InfoBase.toInfoBase( "m_singer", paramBeanSinger.getData() ) ));
		
		paramInterfaceWindow.setBitmap(imgDeleteBg, R.drawable.pic_singer_delete);
		
		// The click listener gets the bean's own getInfoBase(), not the converted "m_singer"
		// object.
		imgSinger.setOnClickListener( new OnClickSinger(paramBeanSinger.getInfoBase(), 0) );
		imgDeleteBg.setOnClickListener(new SingerScDeleteListener(paramBeanSinger, 19));
		
		// The last bitmap call on the delete button passes both the normal and the focused
		// drawable.
		paramInterfaceWindow.setBitmap(imgDeleteBg, new Object[] { R.drawable.pic_singer_delete, R.drawable.pic_singer_delete_focus });
		
		// The sizes are 150 units scaled, e.g. 225 at a factor of 1.5, and are used only by the
		// circle.
		itemWidth  = (int) (150.0F * ValueStatic.bsWidth);
		itemHeight =(int) (150.0F * ValueStatic.bsHeight);
	
		setTag(paramInt);
	}
	
	/**
	 * This int overload stores the field and sets focus links; it leaves the View's tag object
	 * unchanged.
	 */
	public void setTag( int paramInt ) {
		tag = paramInt;
		// items in the first row lead focus up to the singer tab
		if (tag < 4) {
			// Tags 0 to 3 get the link; with no else branch, a reused cell that later gets tag 4
			// or more keeps the old link.
			imgSinger.setNextFocusUpId( R.id.img_sc_singer );
		}
	}
	
}
