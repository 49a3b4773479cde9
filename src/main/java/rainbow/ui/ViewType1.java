/*
 * Builds a focusable content tile. setData inflates the tile layout, keeps references to its main
 * image, four corner badges, placeholder background and marquee text, and installs a click
 * listener for the item. updateData then loads the main and corner images through a per-page
 * BitmapManager, chosen by the hosting activity, and the image callbacks toggle the placeholder.
 * On focus gain the tile comes to the front, asks the window to move its focus circle and may
 * animate itself outward; on focus loss it dismisses the circle and animates back. onCancle syncs
 * the marquee with focus, and D-pad presses at a marked edge are redirected to neighbouring
 * panels.
 */
package rainbow.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.solralin.BaseActivity;
import com.raltaria.AnimationCircleMove;
import com.beans.BeanCircleAnimation;
import com.beans.BeanImageBase;
import com.beans.BitmapManager;
import com.priletec.ValueStatic;
import com.interfaces.InterfaceViewBitmap;
import com.interfaces.ImageViewCallback;
import com.interfaces.InterfaceWindow;
import com.solralin.ActivityAll;
import com.solralin.ActivitySearch;
import com.solralin.MainActivity;
import com.solralin.R;
import com.utils.UtilString;
import com.view.ImageViewBase;
import com.view.TextViewMarquee;

import com.beans.InfoBase;
import rainbow.common.AppState;
import rainbow.navigation.FocusRecorder;
import rainbow.navigation.NavigationHolder;
import rainbow.listener.OnClickIndexData;
import rainbow.util.UtilFocus;
import rainbow.util.UtilPath;
import rainbow.views.AllPanel;
import rainbow.views.ContentPanel;
import rainbow.views.ListPanel;
import rainbow.views.ViewManager;

public class ViewType1 extends CopyOfViewRainbowBase implements InterfaceViewBitmap,
		ImageViewCallback {
	private ImageViewBase img = null;
	private TextViewMarquee mTextViewMarquee = null;
	View childView = null;
	RelativeLayout relaBg = null;
	View imgDefault = null;
	ImageView imgCorner1, imgCorner2, imgCorner3, imgCorner4;
	/**
	 * Grow animation for focus gain, rebuilt only when focusBorderWidth is positive; the unfocus
	 * one shrinks the tile back to its margin box.
	 */
	AnimationCircleMove mAnimationCircleMoveFocus = null;
	AnimationCircleMove mAnimationCircleMoveUnFocus = null;
	/**
	 * Focus is the margin box enlarged by the scaled border, unFocus is the plain margin box, and
	 * FocusMove is the rectangle handed to the window circle.
	 */
	BeanCircleAnimation mBeanCircleAnimationFocus = null;
	BeanCircleAnimation mBeanCircleAnimationunFocus = null;
	BeanCircleAnimation mBeanCircleAnimationFocusMove = null;
	BeanCircleAnimation mBeanCircleAnimationUnFocusMove = null;

	/**
	 * Only this constructor disables willNotDraw and blocks descendant focus; tiles made by the
	 * other two get the blocking from requestFocus.
	 */
	public ViewType1(Context context) {
		super(context);
		setWillNotDraw(false);
		setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);// 自己获取焦点后,子view均不获取焦点
	}

	public ViewType1(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ViewType1(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void setLayoutParams(ViewGroup.LayoutParams params) {
		super.setLayoutParams(params);
	}

	/**
	 * Must run before focus handling, updateData and recycleResource, because it assigns every
	 * child reference they use; page goes only to the superclass.
	 */
	@Override
	public void setData(InfoBase info, int page) {
		super.setData(info, page);
		childView = LayoutInflater.from(getContext()).inflate(
				R.layout.layout_index_content, null);
		imgDefault = (View) childView.findViewById(R.id.img_default);
		relaBg = (RelativeLayout) childView.findViewById(R.id.rela_bg);
		// The inflated content never takes focus, so D-pad focus and key events stay on the tile
		// itself.
		childView.setFocusable(false);
		childView.setFocusableInTouchMode(false);
		// Match-parent params make the inflated content fill the tile at whatever size the tile is
		// given.
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);
		childView.setLayoutParams(params);
		mTextViewMarquee = (TextViewMarquee) childView
				.findViewById(R.id.tv_des);
		mTextViewMarquee.setTextColor(Color.parseColor("#b7b1d7"));
		mTextViewMarquee.setGravity(Gravity.CENTER);
		// getDimension already returns pixels, so the size is applied with COMPLEX_UNIT_PX to
		// avoid scaling it twice.
		mTextViewMarquee.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext()
				.getResources().getDimension(R.dimen.size_index_content));

		img = (ImageViewBase) childView.findViewById(R.id.img_content);
		// Hands this tile to the image view as its callback object.
		img.setInterfaceImageView(this);
		imgCorner1 = (ImageView) childView.findViewById(R.id.corner1);
		imgCorner2 = (ImageView) childView.findViewById(R.id.corner2);
		imgCorner3 = (ImageView) childView.findViewById(R.id.corner3);
		imgCorner4 = (ImageView) childView.findViewById(R.id.corner4);
		// Marquee text and handler are set only for a non-empty cdesc, the same test onCancle
		// applies before showing the marquee.
		if (!UtilString.isEmpty(info.get("cdesc"))) {
			mTextViewMarquee.setText(info.get("cdesc"));
			mTextViewMarquee.setHandler(AppState.marqueeHandler);
		}
		setOnClickListener(new OnClickIndexData(info));
		addView(childView);
	}

	@Override
	protected void onFocusChanged(boolean gainFocus, int direction,
			Rect previouslyFocusedRect) {
		super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
		// img is null until setData has run, so earlier focus changes skip the handling below.
		if (img != null) {
			if (gainFocus) {
				// Focus bookkeeping in UtilFocus runs before focusChange starts any circle move or
				// animation.
				UtilFocus.setFocusInfo(this, !isTop, !isLeft, !isRight, true);
			} else {
				UtilFocus.unFocus(this);
			}
			focusChange(gainFocus);
		}
	}

	/**
	 * 焦点改变
	 */
	public void focusChange(boolean focus) {
		if (focus) {
			// bringToFront lets the enlarged tile draw over its neighbours, and any running grow
			// or shrink animation is cancelled so the new one starts cleanly.
			bringToFront();
			Animation animation = getAnimation();
			if (animation != null) {
				animation.cancel();
			}
			// Each side grows by the border scaled by bsHeight: focusBorderWidth 2 and bsHeight
			// 1.5 give round(3)=3, so leftMargin 100 and width 200 become 97 and 206.
			mBeanCircleAnimationFocus = new BeanCircleAnimation(leftMargin
					- Math.round(AppState.focusBorderWidth * ValueStatic.bsHeight), topMargin
					- Math.round(AppState.focusBorderWidth * ValueStatic.bsHeight), width
					+ Math.round(AppState.focusBorderWidth * 2 * ValueStatic.bsHeight), height
					+ Math.round(AppState.focusBorderWidth * 2 * ValueStatic.bsHeight), null);
			// With no border there is nothing to grow, so no grow animation is built.
			if (AppState.focusBorderWidth > 0) {
				mAnimationCircleMoveFocus = new AnimationCircleMove(
						new View[] { this },
						new BeanCircleAnimation[] { mBeanCircleAnimationFocus });
			}
			// The circle rectangle adds borderPadding plus the scaled border on each side, then
			// insets by the tile's padding; the int casts truncate rather than round.
			mBeanCircleAnimationFocusMove = new BeanCircleAnimation(
					(int) (x - AppState.borderPadding - AppState.focusBorderWidth * ValueStatic.bsHeight)
							+ getPaddingLeft(),
					(int) (y - AppState.borderPadding - AppState.focusBorderWidth * ValueStatic.bsHeight)
							+ getPaddingTop(),
					(int) (width + AppState.borderPadding * 2 + AppState.focusBorderWidth * 2
							* ValueStatic.bsHeight)
							- getPaddingRight() - getPaddingLeft(),
					(int) (height + AppState.borderPadding * 2 + AppState.focusBorderWidth * 2
							* ValueStatic.bsHeight)
							- getPaddingTop() - getPaddingBottom(), this);
			// When moveCircle returns true the grow animation is cancelled and onCancle runs at
			// once; otherwise the grow animation is started here.
			if (((InterfaceWindow) getContext())
					.moveCircle(mBeanCircleAnimationFocusMove, null)) {
				if (mAnimationCircleMoveFocus != null) {
					mAnimationCircleMoveFocus.cancel();
				}
				onCancle();
			} else {
				if (mAnimationCircleMoveFocus != null) {
					// setDuration rejects negative values, so ValueStatic.circleMaxDuration must
					// be at least 10.
					mAnimationCircleMoveFocus.setDuration(ValueStatic.circleMaxDuration - 10);
					startAnimation(mAnimationCircleMoveFocus);
				}
			}
		} else {
			((InterfaceWindow) getContext()).dismissCircle();
			// A positive border shrinks the tile back to its margin box; with no border onCancle
			// runs at once so the marquee is hidden.
			if (AppState.focusBorderWidth > 0) {
				mBeanCircleAnimationunFocus = new BeanCircleAnimation(leftMargin,
						topMargin, width, height, this);
				mAnimationCircleMoveUnFocus = new AnimationCircleMove(
						new View[] { this },
						new BeanCircleAnimation[] { mBeanCircleAnimationunFocus });
				mAnimationCircleMoveUnFocus.setDuration(ValueStatic.circleMaxDuration - 10);
				startAnimation(mAnimationCircleMoveUnFocus);
			} else {
				onCancle();
			}
		}
	}

	/**
	 * The data, window and drawing hooks below are no-ops or return a constant false in this tile.
	 */
	public boolean isGetData() {
		return false;
	}

	public boolean isSetBitmap() {
		return false;
	}

	public void getData() {

	}

	/**
	 * A loaded image hides the placeholder background; setBitmapFail shows it again.
	 */
	@Override
	public void setBitmapSucc(View view) {
		hideBg();
	}

	public void setWindow(InterfaceWindow mInterfaceWindow) {

	}

	@Override
	public void setDrawableLocal(InterfaceWindow window, Object[] obj) {

	}

	/**
	 * 回收bitmap资源
	 */
	public void recycleResource() {
		// img is null-checked but the four corners are not, so this must follow setData.
		if (img != null) {
			img.setImageBitmap(null);
			img.invalidate();
		}
		imgCorner1.setImageBitmap(null);
		imgCorner2.setImageBitmap(null);
		imgCorner3.setImageBitmap(null);
		imgCorner4.setImageBitmap(null);
	}

	@Override
	public void setBitmapFail(View view) {
		showBg();
	}

	/**
	 * 显示背景
	 */
	public void showBg() {
		relaBg.setVisibility(View.VISIBLE);
	}

	/**
	 * 隐藏背景
	 */
	public void hideBg() {
		relaBg.setVisibility(View.GONE);
	}

	public void setRoundRadius(float radius) {

	}

	public void setFocusCircleSize(int circlesize) {

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only ACTION_DOWN presses at a marked edge are redirected; all other keys, and a left
		// press outside MainActivity and ActivityAll, go to the superclass.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (keyCode) {
			case KeyEvent.KEYCODE_DPAD_UP:
				// A press at the top edge is always consumed; in MainActivity the ListPanel in
				// ViewManager slot 2 focuses this item's group, found by id_group in
				// groupIndexMap.
				if (isTop) {
					if (getContext() instanceof MainActivity) {
						((ListPanel) ViewManager
								.getView(2))
								.focusGroup(((Integer) AppState.groupIndexMap.get(mBeanViewInfo
										.get("id_group"))).intValue());
					}
					return true;
				}
				break;
			case KeyEvent.KEYCODE_DPAD_LEFT:
				// At the left edge, MainActivity hands over to the ContentPanel in slot 1 and
				// ActivityAll to the AllPanel in slot 18.
				if (isLeft) {
					if (getContext() instanceof MainActivity) {
						((ContentPanel) ViewManager
								.getView(1)).onLeftEdge();
						return true;
					} else if (getContext() instanceof ActivityAll) {
						((AllPanel) ViewManager
								.getView(18)).onLeftEdge();
						return true;
					}
				}
				break;
			case KeyEvent.KEYCODE_DPAD_RIGHT:
				// A press at the right edge is consumed in any activity, though only those two
				// activities notify a panel.
				if (isRight) {
					if (getContext() instanceof MainActivity) {
						((ContentPanel) ViewManager
								.getView(1)).onRightEdge();
					} else if (getContext() instanceof ActivityAll) {
						((AllPanel) ViewManager
								.getView(18)).onRightEdge();
						return true;
					}
					return true;
				}
				break;
			default:
				break;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
	}

	@Override
	public void setCircleView(boolean showcircle) {

	}

	@Override
	protected boolean onRequestFocusInDescendants(int direction,
												  Rect previouslyFocusedRect) {
		return super.onRequestFocusInDescendants(direction,
				previouslyFocusedRect);
	}

	@Override
	public View focusSearch(int direction) {

		return super.focusSearch(direction);
	}

	/**
	 * Called from focusChange when no animation is started; cancels any leftover animation, then
	 * makes the marquee match the current focus.
	 */
	@Override
	public void onCancle() {
		Animation animation = getAnimation();
		if (animation != null) {
			animation.cancel();
		}

		// A focused tile records its id_group with the FocusRecorder in NavigationHolder slot 1
		// and shows and starts the marquee when cdesc is non-empty.
		if (isFocused()) {
			((FocusRecorder) NavigationHolder
					.get(1))
					.recordFocus(mBeanViewInfo.get("id_group"));
			if (!UtilString.isEmpty(mBeanViewInfo.get("cdesc"))) {
				mTextViewMarquee.setVisibility(View.VISIBLE);
				mTextViewMarquee.startMarquee();
			}
		} else {
			// An unfocused tile stops and hides the marquee only while it is visible; the null
			// check covers calls made before setData.
			if (mTextViewMarquee != null
					&& mTextViewMarquee.getVisibility() == View.VISIBLE) {
				mTextViewMarquee.stopMarquee();
				mTextViewMarquee.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void updateData() {
		int type;
		// MainActivity and ActivitySearch use mainBitmapManageMap (type 0) and every other host
		// uses otherBitmapManageMap (type 1); with no manager for pagerIndex nothing is loaded.
		if (getContext() instanceof MainActivity
				|| getContext() instanceof ActivitySearch) {
			if (!AppState.mainBitmapManageMap.containsKey(pagerIndex)) {
				return;
			}
			type = 0;
		} else {
			if (!AppState.otherBitmapManageMap.containsKey(pagerIndex)) {
				return;
			}
			type = 1;
		}

		if (mBeanViewInfo != null
				&& !UtilString.isEmpty(mBeanViewInfo.get("showtag"))) {
			// Position in showtag picks the corner: "3, 0,7" loads tag 3 into corner1, skips
			// corner2 for the 0 and loads tag 7 into corner3; entries past the fourth are ignored.
			String[] taggids = mBeanViewInfo.get("showtag").split(",");
			int length = taggids.length;
			for (int i = 0; i < length; i++) {
				String tid = taggids[i].trim();
				if (tid.equals("0")) {
					continue;
				}
				if (type == 0) {
					switch (i) {
					case 0:
						((BitmapManager) AppState.mainBitmapManageMap.get(pagerIndex))
								.setBitmapMainThread(imgCorner1, (BaseActivity) getContext(),
										new BeanImageBase(UtilPath.getCornerImg(tid)));
						break;
					case 1:
						((BitmapManager) AppState.mainBitmapManageMap.get(pagerIndex))
								.setBitmapMainThread(imgCorner2, (BaseActivity) getContext(),
										new BeanImageBase(UtilPath.getCornerImg(tid)));
						break;
					case 2:
						((BitmapManager) AppState.mainBitmapManageMap.get(pagerIndex))
								.setBitmapMainThread(imgCorner3, (BaseActivity) getContext(),
										new BeanImageBase(UtilPath.getCornerImg(tid)));
						break;
					case 3:
						((BitmapManager) AppState.mainBitmapManageMap.get(pagerIndex))
								.setBitmapMainThread(imgCorner4,(BaseActivity) getContext(),
										new BeanImageBase(UtilPath.getCornerImg(tid)));
						break;
					default:
						break;
					}
				} else {
					switch (i) {
					case 0:
						((BitmapManager) AppState.otherBitmapManageMap.get(pagerIndex))
								.setBitmapMainThread(imgCorner1, (BaseActivity) getContext(),
										new BeanImageBase(UtilPath.getCornerImg(tid)));
						break;
					case 1:
						((BitmapManager) AppState.otherBitmapManageMap.get(pagerIndex))
								.setBitmapMainThread(imgCorner2,(BaseActivity) getContext(),
										new BeanImageBase(UtilPath.getCornerImg(tid)));
						break;
					case 2:
						((BitmapManager) AppState.otherBitmapManageMap.get(pagerIndex))
								.setBitmapMainThread(imgCorner3,(BaseActivity) getContext(),
										new BeanImageBase(UtilPath.getCornerImg(tid)));
						break;
					case 3:
						((BitmapManager) AppState.otherBitmapManageMap.get(pagerIndex))
								.setBitmapMainThread(imgCorner4, (BaseActivity) getContext(),
										new BeanImageBase(UtilPath.getCornerImg(tid)));
						break;
					default:
						break;
					}
				}

			}
		}
		// The main image is requested after the corners, through the same manager.
		if (mBeanViewInfo != null) {
			if (type == 0) {
				((BitmapManager) AppState.mainBitmapManageMap.get(pagerIndex))
						.setBitmapMainThread(img, (BaseActivity) getContext(),
								new BeanImageBase(UtilPath.getIndexContentImg(mBeanViewInfo)));
			} else {
				((BitmapManager) AppState.otherBitmapManageMap.get(pagerIndex))
						.setBitmapMainThread(img, (BaseActivity) getContext(),
								new BeanImageBase(UtilPath.getIndexContentImg(mBeanViewInfo)));
			}
		}

	}

	@Override
	public void setFocusable(boolean focusable) {
		super.setFocusable(focusable);
	}

	@Override
	public void setFocusableInTouchMode(boolean focusableInTouchMode) {
		super.setFocusableInTouchMode(focusableInTouchMode);
	}

	@Override
	public void requestLayout() {
		super.requestLayout();
	}

	@Override
	public boolean requestFocus(int direction,
			Rect previouslyFocusedRect) {
		// Re-applies descendant blocking on every focus request, covering tiles built by the two
		// constructors that never set it.
		setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
		return super.requestFocus(direction, previouslyFocusedRect);
	}

	public void setShowCircle() {

	}

	@Override
	public void invalidate() {
		super.invalidate();
	}
}
