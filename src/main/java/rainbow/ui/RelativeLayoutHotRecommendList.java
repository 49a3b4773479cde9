/*
 * A paged hot-recommend list built on RelativeLayoutList, with type 7 and 10 items a page. Each
 * constructor adds a bottom bar with previous and next buttons and a page label, whose clicks and
 * focus go to the base class. onProduceView attaches the shared AppState.hotRecommendView to
 * viewList once. setData reads AppState.hotRecommendData, works out the page count, writes the
 * label and binds up to pageSize children; update runs setData again with the stored window and
 * category.
 */
package rainbow.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.interfaces.InterfaceWindow;
import com.priletec.ValueStatic;
import com.solralin.R;
import com.view.ButtonBase;

import com.beans.InfoBase;
import rainbow.common.AppState;

public class RelativeLayoutHotRecommendList extends RelativeLayoutList {
	
	TextView tvPage;
	int category;
	
	public RelativeLayoutHotRecommendList(Context paramContext) {
		super(paramContext);
		initData(paramContext);
	}

	public RelativeLayoutHotRecommendList(Context paramContext,
			AttributeSet paramAttributeSet) {
		super(paramContext, paramAttributeSet);
		initData(paramContext);
	}

	public RelativeLayoutHotRecommendList(Context paramContext,
			AttributeSet paramAttributeSet, int paramInt) {
		super(paramContext, paramAttributeSet, paramInt);
		
		initData(paramContext);
	}
	
	private void initData(Context context) {
		type = 7;
		
		pageSize = 10;
		
		View view 			= LayoutInflater.from(context).inflate( R.layout.layout_recommend_bottom, null);
		// -1 and -2 are MATCH_PARENT and WRAP_CONTENT; the bar sits 475 units, scaled by bsHeight,
		// from the top.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams( -1, -2);
		params.topMargin 	= (int) (475F * ValueStatic.bsHeight);
		view.setLayoutParams(params);
		
		btNext 				= (Button) view.findViewById( R.id.next_page );
		btUp 				= (Button) view.findViewById( R.id.up_page );
		tvPage 				= (TextView) view.findViewById( R.id.tv_page );
		
		btNext.setOnClickListener(this);
		btUp.setOnClickListener(this);
		
		btUp.setOnFocusChangeListener(this);
		btNext.setOnFocusChangeListener(this);
		
		((ButtonBase) btUp).setInterfaceCircleView(mInterfaceCircleView);
		((ButtonBase) btNext).setInterfaceCircleView(mInterfaceCircleView);
		
		addView(view);
	}
	
	@Override
	public void onFocusChange(View paramView, boolean paramBoolean) {
		super.onFocusChange(paramView, paramBoolean);
	}
	
	public void onProduceView() {
		if (AppState.hotRecommendView != null) {
			// Skipping a view that already has a parent avoids the IllegalStateException that
			// addView throws for it.
			if (AppState.hotRecommendView.getParent() == null) {
				viewList.addView(AppState.hotRecommendView);
			}
		}
	}
	
	public void setData(InterfaceWindow paramInterfaceWindow, int paramInt) {
		mInterfaceWindow = paramInterfaceWindow;
		category = paramInt;
		
		// With no children the method returns before clearing isUpdate.
		if (viewList.getChildCount() == 0) {
			return;
		}
		int i = 0;
		if ( ( AppState.hotRecommendData != null ) && ( paramInterfaceWindow != null ) ) {
			
			InfoBase[] arrayOfInfoBase = AppState.hotRecommendData.getValues("m_song");
			InfoBase localInfoBase = AppState.hotRecommendData.get("m_gedan");
			
			if (localInfoBase != null) {
				// Pages round up: total 23 with page size 10 gives 2, then the remainder 3 makes
				// it 3; with no "m_gedan" entry, totalPage keeps its earlier value.
				i = localInfoBase.getInt("total");
				totalPage = i / pageSize;
				if (i % pageSize != 0) {
					totalPage = (1 + totalPage);
				}
			}
			
			// Shows, for example, "1/3".
			tvPage.setText( new StringBuilder( String.valueOf(currentPage) ).append("/").append(totalPage).toString() );
			
			int j = arrayOfInfoBase.length;
			
			 i = 0;
			while ( i < pageSize ) {
				// viewList must hold at least pageSize FrameLayoutMusicHotItem children.
				FrameLayoutMusicHotItem localFrameLayoutMusicHotItem = (FrameLayoutMusicHotItem)getItemChild(i);
				
		        // With 4 songs, items 0 to 3 are shown and numbered 1 to 4, and items 4 to 9 are
		        // hidden.
		        if ( i < j) {
		        	localFrameLayoutMusicHotItem.setVisibility( View.VISIBLE );
		        	localFrameLayoutMusicHotItem.setData( paramInterfaceWindow, arrayOfInfoBase[i], i + 1, category );
			    } else {
			    	localFrameLayoutMusicHotItem.setVisibility( View.GONE );
			    }
			   
			   i++;
		    }
	   }
		
		// Cleared even when the data or the window was null and nothing was bound.
		isUpdate = false;
	}
	
	@Override
	public void update() {
		// Reuses the window and category stored by the last setData.
		setData( mInterfaceWindow, category );
	}

}
