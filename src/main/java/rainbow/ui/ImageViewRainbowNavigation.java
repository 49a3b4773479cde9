/*
 * A navigation image view that, on gaining focus, applies focus styling through UtilFocus and
 * records its id in the FocusRecorder kept at NavigationHolder slot 1. On losing focus it clears
 * that styling; search and key handling stay as in ImageViewNavigation.
 */
package rainbow.ui;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import com.view.ImageViewNavigation;

import rainbow.navigation.FocusRecorder;
import rainbow.navigation.NavigationHolder;
import rainbow.util.UtilFocus;

public class ImageViewRainbowNavigation extends ImageViewNavigation {
	
	public ImageViewRainbowNavigation(Context context) {
		super(context);
	}

	public ImageViewRainbowNavigation(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ImageViewRainbowNavigation(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	public View focusSearch(int paramInt) {
		// The first search result is discarded; the view returned comes from the second call.
		super.focusSearch(paramInt);
		return super.focusSearch(paramInt);
	}
	
	@Override
	protected void onFocusChanged(boolean paramBoolean, int paramInt, Rect paramRect) {
		super.onFocusChanged(paramBoolean, paramInt, paramRect);
		
		if ( paramBoolean ) {
			// The id is recorded after the styling is applied, and only when focus is gained.
			UtilFocus.setFocusInfo(this, false, true, false, false);
			( (FocusRecorder) NavigationHolder.get(1) ).recordFocus( getId() );
		}else {
			UtilFocus.unFocus(this);
		}
	}
	
	@Override
	public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent) {
		return super.onKeyDown(paramInt, paramKeyEvent);
	}
}
