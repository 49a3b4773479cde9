/*
 * Uses the same tile layout, placeholder and marquee handling as ViewType1, and setData must run
 * first because it assigns the child views that focus handling, updateData and recycleResource
 * use. Focus gain brings the tile to the front and sizes the window circle with
 * secondaryFocusBorderWidth, ignoring what moveCircle returns. Focus loss dismisses the circle and
 * calls onCancle, which starts or stops the marquee by focus state but records no focus group.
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
import com.beans.BeanCircleAnimation;
import com.priletec.ValueStatic;
import com.interfaces.InterfaceViewBitmap;
import com.interfaces.ImageViewCallback;
import com.interfaces.InterfaceWindow;
import com.solralin.R;
import com.utils.UtilString;
import com.view.ImageViewBase;
import com.view.TextViewMarquee;

import com.beans.InfoBase;
import rainbow.common.AppState;
import rainbow.listener.OnClickIndexData;
import rainbow.util.UtilFocus;
import rainbow.util.UtilPath;

/**
 * A content tile like ViewType1 that loads images through BaseActivity.setBitmap. It moves the
 * window's focus circle without growing itself and leaves all key handling to the superclass.
 */
public class ViewType2 extends ViewRainbowBase2 implements InterfaceViewBitmap,
		ImageViewCallback {
	private ImageViewBase img = null;
	private TextViewMarquee mTextViewMarquee = null;
	View childView = null;
	RelativeLayout relaBg = null;
	View imgDefault = null;
	ImageView imgCorner1, imgCorner2, imgCorner3, imgCorner4;
	BeanCircleAnimation mBeanCircleAnimationFocusMove = null;

	/**
	 * Only this constructor sets willNotDraw to false; no constructor here blocks descendant
	 * focus.
	 */
	public ViewType2(Context context) {
		super(context);
		setWillNotDraw(false);
	}

	public ViewType2(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ViewType2(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void setLayoutParams(ViewGroup.LayoutParams params) {
		super.setLayoutParams(params);
	}

	@Override
	public void setData(InfoBase info) {
		super.setData(info);
		childView = LayoutInflater.from(getContext()).inflate(
				R.layout.layout_index_content, null);
		imgDefault = (View) childView.findViewById(R.id.img_default);
		relaBg = (RelativeLayout) childView.findViewById(R.id.rela_bg);
		// The inflated content is made non-focusable so focus stays on the tile.
		childView.setFocusable(false);
		childView.setFocusableInTouchMode(false);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);
		childView.setLayoutParams(params);
		mTextViewMarquee = (TextViewMarquee) childView
				.findViewById(R.id.tv_des);
		mTextViewMarquee.setTextColor(Color.parseColor("#b7b1d7"));
		mTextViewMarquee.setGravity(Gravity.CENTER);
		// The dimension is already in pixels, so it is applied with COMPLEX_UNIT_PX.
		mTextViewMarquee.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext()
				.getResources().getDimension(R.dimen.size_index_content));

		img = (ImageViewBase) childView.findViewById(R.id.img_content);
		img.setInterfaceImageView(this);
		imgCorner1 = (ImageView) childView.findViewById(R.id.corner1);
		imgCorner2 = (ImageView) childView.findViewById(R.id.corner2);
		imgCorner3 = (ImageView) childView.findViewById(R.id.corner3);
		imgCorner4 = (ImageView) childView.findViewById(R.id.corner4);
		// Marquee text is set only for a non-empty cdesc, the same test onCancle applies before
		// showing it.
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
				// UtilFocus is updated before focusChange touches the window circle.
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
		// Focus gain does not call onCancle here, so the marquee starts only when onCancle is
		// later called while the tile is focused.
		if (focus) {
			bringToFront();
			Animation animation = getAnimation();
			if (animation != null) {
				animation.cancel();
			}
			// Each side grows by borderPadding plus the scaled secondary border, then the
			// rectangle is inset by padding: with padding 0, borderPadding 4 and a scaled border
			// of 3, a tile 200 wide becomes 214.
			mBeanCircleAnimationFocusMove = new BeanCircleAnimation(
					(int) (x - AppState.borderPadding - AppState.secondaryFocusBorderWidth * ValueStatic.bsHeight)
							+ getPaddingLeft(),
					(int) (y - AppState.borderPadding - AppState.secondaryFocusBorderWidth * ValueStatic.bsHeight)
							+ getPaddingTop(),
					(int) (width + AppState.borderPadding * 2 + AppState.secondaryFocusBorderWidth * 2
							* ValueStatic.bsHeight)
							- getPaddingRight() - getPaddingLeft(),
					(int) (height + AppState.borderPadding * 2 + AppState.secondaryFocusBorderWidth * 2
							* ValueStatic.bsHeight)
							- getPaddingTop()
							- getPaddingBottom(),
					this);
			((InterfaceWindow) getContext())
					.moveCircle(mBeanCircleAnimationFocusMove, null);
		} else {
			((InterfaceWindow) getContext()).dismissCircle();
			onCancle();
		}
	}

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
		// The corners are dereferenced without a check, so setData must have run first.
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

	public void setShowCircle() {

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (keyCode) {
			case KeyEvent.KEYCODE_DPAD_UP:
				break;
			case KeyEvent.KEYCODE_DPAD_DOWN:
				break;
			case KeyEvent.KEYCODE_DPAD_LEFT:
				break;
			case KeyEvent.KEYCODE_DPAD_RIGHT:
				break;
			default:
				break;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void setCircleView(boolean showcircle) {

	}

	@Override
	public void onCancle() {
		Animation animation = getAnimation();
		if (animation != null) {
			animation.cancel();
		}
		// When focused, the marquee is shown and started for a non-empty cdesc; when unfocused, it
		// is stopped and hidden only if visible.
		if (isFocused()) {
			if (!UtilString.isEmpty(mBeanViewInfo.get("cdesc"))) {
				mTextViewMarquee.setVisibility(View.VISIBLE);
				mTextViewMarquee.startMarquee();
			}
		} else {
			if (mTextViewMarquee != null
					&& mTextViewMarquee.getVisibility() == View.VISIBLE) {
				mTextViewMarquee.stopMarquee();
				mTextViewMarquee.setVisibility(View.GONE);
			}
		}
	}

	public void updateData() {
		// Positions 0 to 3 of showtag map to corner1 to corner4: an entry of "0" leaves that
		// corner untouched and entries past the fourth are ignored.
		if (!UtilString.isEmpty(mBeanViewInfo.get("showtag"))) {
			String[] taggids = mBeanViewInfo.get("showtag").split(",");
			int length = taggids.length;
			for (int i = 0; i < length; i++) {
				String tid = taggids[i].trim();
				if (tid.equals("0")) {
					continue;
				}
				switch (i) {
				case 0:
					((BaseActivity) getContext()).setBitmap(imgCorner1,
							UtilPath.getCornerImg(tid));
					break;
				case 1:
					((BaseActivity) getContext()).setBitmap(imgCorner2,
							UtilPath.getCornerImg(tid));
					break;
				case 2:
					((BaseActivity) getContext()).setBitmap(imgCorner3,
							UtilPath.getCornerImg(tid));
					break;
				case 3:
					((BaseActivity) getContext()).setBitmap(imgCorner4,
							UtilPath.getCornerImg(tid));
					break;
				default:
					break;
				}
			}
		}
		// The main image is requested only when eid is non-empty.
		if (mBeanViewInfo != null && !UtilString.isEmpty(mBeanViewInfo.get("eid"))) {
			((BaseActivity) getContext()).setBitmap(img,
					UtilPath.getIndexContentImg(mBeanViewInfo));
		}

	}
}
