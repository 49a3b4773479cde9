/*
 * Keeps the sizing, rounded-corner and focus state for one wrapped view and applies it to that
 * view. The three-argument constructor reads size, margin, padding, divider and text-size
 * attributes and multiplies most of them by the ValueStatic width or height factors; suit later
 * writes the results into padding, layout params and text size. Focus, selection and resting
 * states swap the view's bitmap through the window using imgArray slots 1, 2 and 0, and either
 * enlarge the layout params by the large sizes or, after setShowCircle, animate the window's
 * circle view toward the view. onLayout refreshes the size and the rectangle that isDrawRound
 * clips to.
 */
package com.beans;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff.Mode;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.text.TextUtils.TruncateAt;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewGroup.MarginLayoutParams;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.interfaces.InterfaceAnimationListener;
import com.interfaces.InterfaceViewBitmap;
import com.interfaces.InterfaceViewCommon;
import com.interfaces.InterfaceWindow;
import com.utils.UtilLog;
import com.utils.UtilTextView;
import com.priletec.ValueStatic;
import com.view.ViewValues;

/**
 * A host view delegates to this one instance, which getViewAttibute returns as itself.
 */
public class BeanViewAttribute implements InterfaceViewCommon {
	/**
	 * The view whose padding, layout params and bitmap are changed; most methods dereference it
	 * directly, so it is expected to be non-null.
	 */
	View mView = null;
	InterfaceViewBitmap mInterfaceViewBitmap = null;
	/**
	 * Null with the one-argument constructor; then initInfo never runs and initStyle skips its
	 * layout pass, which requires attrs.
	 */
	AttributeSet attrs = null;
	/**
	 * Pixel values after scaling; zero means unset everywhere, so an attribute of 0 is treated
	 * like a missing one. onLayout later overwrites width and height with the measured size.
	 */
	private float maxHeight, maxWidth, minHeight, minWidth, width, height,
			margin,
			marginLeft, marginTop, marginRight, marginBottom, padding,
			paddingLeft, paddingTop, paddingRight, paddingBottom, dividerHeight;
	/**
	 * Resting size and left/top margins recorded before the view is enlarged; setChangeSize and
	 * the circle animations derive the enlarged geometry from them. textSize is in pixels,
	 * converted from sp.
	 */
	private float unfocusWidth = 0, unFocusHeight = 0, unFocusX = 0,
			unFocusY = 0, textSize = 0;
	/**
	 * Slot 0 is the resting bitmap, slot 1 the focused one and slot 2 the selected one.
	 */
	private BeanImageBase[] imgArray = null;
	private InterfaceWindow mInterfaceWindow = null;
	boolean isShowCircle = false;
	boolean isDismissCircle = true;
	/**
	 * Values of zero or less make onFocus use the window's own circle border size.
	 */
	int focusCircleSize = -1;

	public BeanViewAttribute(View mView) {
		this.mView = mView;
	}

	public BeanViewAttribute(View mView, AttributeSet attrs, int defStyle) {
		this.mView = mView;
		this.attrs = attrs;
		initInfo(defStyle);
	}

	@Override
	public BeanViewAttribute getViewAttibute() {
		return this;
	}

	/**
	 * Growth per side in pixels: focus adds the large sizes to each side, selection the select
	 * sizes.
	 */
	protected int heightLargeSize = 0, widthLargeSize = 0,
			heightSelectLargeSize = 0, widthSelectLargeSize = 0;

	boolean isSelect = false;
	boolean isAdd = false;

	// 是否做过适配
	boolean isSuit = false;
	// Whether the resting position has been recorded.
	boolean isUnFocusPosition = false;

	private RectF roundRect = null;
	private float rect_radius = 0;
	boolean isInit = false;
	boolean isSetBitmapSucc = false;

	private Paint maskPaint = null;
	private Paint zonePaint = null;
	boolean isCircleView = false;
	/**
	 * Set by onFocus and cleared by unFocus; onLayout checks it so a focused view gets its focus
	 * visuals once, not again on every layout pass.
	 */
	boolean isOnFocusLayout = false;
	/**
	 * When set, its four entries replace the computed target left, top, width and height of the
	 * circle animation.
	 */
	int[] circlePosition = null;
	InterfaceAnimationListener[] arrayListeners = null;
	/**
	 * Passed to moveCircle only when focus or unfocus animates the circle.
	 */
	public void setInterfaceAnimationListener(InterfaceAnimationListener[] arrayListeners) {
		this.arrayListeners = arrayListeners;
	}
	/**
	 * False stops initStyle from deriving a text size from the view height.
	 */
	private boolean isAutotextSize = true;
	private View oldFocus = null;
	public View getOldFocus() {
		return oldFocus;
	}

	/**
	 * Stores whichever view in the tree holds focus right now, so this must run before focus moves
	 * for getOldFocus to return the previous holder.
	 */
	public void onRequestFocus() {
		if (mView != null && mView.getRootView() != null) {
			oldFocus = mView.getRootView().findFocus();
		}
	}

	public void setAutoTextSize(boolean isAutotextSize) {
		this.isAutotextSize = isAutotextSize;
	}
	@Override
	public void setCirclePosition(int[] circlePosition) {
		this.circlePosition = circlePosition;
	}
	@Override
	public void setRoundRadius(float rect_radius) {
		// Passing 0 stores the zero, which stops isDrawRound from clipping, but skips the
		// invalidate. The rectangle and paints are built once, guarded by isInit.
		this.rect_radius = rect_radius;
		if (rect_radius != 0) {
			if (!isInit) {
				isInit = true;
				roundRect = new RectF();
				maskPaint = new Paint();
				zonePaint = new Paint();

				// 设置PorterDuffXfermode
				maskPaint.setAntiAlias(true);
				// SRC_IN keeps content drawn into the second layer only where the round rectangle
				// from the first layer has pixels.
				maskPaint.setXfermode(new PorterDuffXfermode(Mode.SRC_IN));

				zonePaint.setAntiAlias(true);
			}
			initRound();
			mView.invalidate();
		}
	}
	/**
	 * Pushes two layers when rounding is active; a true result means the caller must restore the
	 * canvas twice after drawing its content.
	 */
	public boolean isDrawRound(Canvas canvas) {
		boolean isDrawRound = false;
		if (roundRect != null && zonePaint != null && maskPaint != null
				&& rect_radius != 0) {
			isDrawRound = true;
			canvas.saveLayer(roundRect, zonePaint, Canvas.ALL_SAVE_FLAG);
			canvas.drawRoundRect(roundRect, rect_radius, rect_radius, zonePaint);
			canvas.saveLayer(roundRect, maskPaint, Canvas.ALL_SAVE_FLAG);
		}
		return isDrawRound;
	}

	/**
	 * The view's measured size replaces the attribute size here, so later resizes and the round
	 * rectangle use real pixels.
	 */
	public void onLayout() {
		width = mView.getWidth();
		height = mView.getHeight();
		initRound();
		if (mView.isFocused() && !isOnFocusLayout) {
			onFocus();
		}
	}

	/**
	 * Clears the circle flag and makes the view fully opaque again.
	 */
	public void onSizeChanged() {
		if (isCircleView) {
			isCircleView = false;
			mView.setAlpha(1);
		}
	}

	public void initRound() {
		// Skipped until both dimensions are positive, so the rectangle stays empty before the
		// first layout.
		if (roundRect != null && width > 0 && height > 0) {
			roundRect.set(0, 0, width, height);
		}
	}

	public void setInterfaceImageView(InterfaceViewBitmap mInterfaceViewBitmap) {
		this.mInterfaceViewBitmap = mInterfaceViewBitmap;
	}
	@Override
	public void setLargeSize(int widthLargeSize, int heightLargeSize) {
		this.heightLargeSize = heightLargeSize;
		this.widthLargeSize = widthLargeSize;
	}
	public void setSelectLargeSize(int widthSelectLargeSize,
			int heightSelectLargeSize) {
		this.heightSelectLargeSize = heightSelectLargeSize;
		this.widthSelectLargeSize = widthSelectLargeSize;
	}
	@Override
	public void setDrawableLocal(InterfaceWindow mInterfaceWindow,
			BeanImageBase[] imgArray) {
		// The window is stored even when the array is null or empty, in which case the previous
		// bitmaps stay. Otherwise the bitmap for the current state is applied at once: focus wins
		// over selection, and selection over rest.
		this.mInterfaceWindow = mInterfaceWindow;
		if (imgArray != null && imgArray.length > 0) {
			this.imgArray = imgArray;
			if (mView.isFocused()) {
				onFocus();
			} else if (mView.isSelected()) {
				setSelected();
			} else {
				unFocus();
			}
		}
	}
	/**
	 * Clears the selection flag, then puts back the resting bitmap and size through unFocus.
	 */
	public void CancleSelected() {
		isSelect = false;
		unFocus();
	}
	public void setSelected() {
		// A focused view shows its focus state instead, and isSelect is left unchanged in that
		// case.
		if (!mView.isFocused()) {
			// The selected bitmap is used only when the array has at least three entries.
			if (imgArray != null && imgArray.length > 2
					&& mInterfaceWindow != null) {
				mInterfaceWindow.setBitmapMainThread(mView, imgArray[2]);
			}
			if (!isSelect) {
				isSelect = true;
			}
			if (widthSelectLargeSize != 0 || heightSelectLargeSize != 0) {
				setChangeSize(widthSelectLargeSize, heightSelectLargeSize);
			}
		} else {
			onFocus();
		}
	}
	public boolean isSelected() {
		return isSelect;
	}

	/**
	 * Each value is read only while it is still zero. Horizontal values are multiplied by bsWidth
	 * and vertical ones by bsHeight: a width attribute of 100 with bsWidth 1.5 gives 150. textSize
	 * is converted from sp to pixels instead and is not scaled.
	 */
	private void initInfo(int defStyle) {
		Context context = mView.getContext();
		if (attrs != null) {
			if (mView instanceof TextView) {
				((TextView) mView).setIncludeFontPadding(false);
			}

			// 如果长宽缩放比例，那么不做适配，以自身大小为准
			if ((ValueStatic.bsHeight == 1f && ValueStatic.bsWidth == 1f)) {
				isSuit = true;
			}
			if (maxHeight == 0) {
				float flag = ViewValues.getAttributeValue(context, attrs,
						ViewValues.attrsArray[7]);
				if (flag != 0) {
					maxHeight = flag * ValueStatic.bsHeight;
				}
			}
			if (maxWidth == 0) {
				float flag = ViewValues.getAttributeValue(context, attrs,
						ViewValues.attrsArray[6]);
				if (flag != 0) {
					maxWidth = flag * ValueStatic.bsWidth;
				}
			}

			if (minHeight == 0) {
				float flag = ViewValues.getAttributeValue(context, attrs,
						ViewValues.attrsArray[9]);
				if (flag != 0) {
					minHeight = flag * ValueStatic.bsHeight;
				}
			}
			if (minWidth == 0) {
				float flag = ViewValues.getAttributeValue(context, attrs,
						ViewValues.attrsArray[8]);
				if (flag != 0) {
					minWidth = flag * ValueStatic.bsWidth;
				}
			}

			/**
			 * 宽
			 */
			if (width == 0) {
				float flag = ViewValues.getAttributeValue(context, attrs,
						ViewValues.attrsArray[3]);
				if (flag != 0) {
					width = flag * ValueStatic.bsWidth;
				}
			}
			/**
			 * 高
			 */
			if (height == 0) {
				float flag = ViewValues.getAttributeValue(context, attrs,
						ViewValues.attrsArray[4]);
				if (flag != 0) {
					height = flag * ValueStatic.bsHeight;
				}
			}

			/**
			 * margin
			 */
			if (margin == 0) {
				float flag = ViewValues.getAttributeValue(context, attrs,
						ViewValues.attrsArray[10]);
				if (flag != 0) {
					margin = flag * ValueStatic.bsWidth;
				}
			}
			/**
			 * padding
			 */
			if (padding == 0) {
				float flag = ViewValues.getAttributeValue(context, attrs,
						ViewValues.attrsArray[15]);
				if (flag != 0) {
					padding = flag * ValueStatic.bsWidth;
				}
			}
			/**
			 * marginLeft
			 */
			if (marginLeft == 0) {
				float flag = ViewValues.getAttributeValue(context, attrs,
						ViewValues.attrsArray[13]);
				if (flag != 0) {
					marginLeft = flag * ValueStatic.bsWidth;
				}
			}
			/**
			 * marginTop
			 */
			if (marginTop == 0) {
				float flag = ViewValues.getAttributeValue(context, attrs,
						ViewValues.attrsArray[11]);
				if (flag != 0) {
					marginTop = flag * ValueStatic.bsHeight;
				}
			}
			/**
			 * marginRight
			 */
			if (marginRight == 0) {
				float flag = ViewValues.getAttributeValue(context, attrs,
						ViewValues.attrsArray[14]);
				if (flag != 0) {
					marginRight = flag * ValueStatic.bsWidth;
				}
			}
			/**
			 * marginBottom
			 */
			if (marginBottom == 0) {
				float flag = ViewValues.getAttributeValue(context, attrs,
						ViewValues.attrsArray[12]);
				if (flag != 0) {
					marginBottom = flag * ValueStatic.bsHeight;
				}
				/**
				 * paddingLeft
				 */
				if (paddingLeft == 0) {
					float flag2 = ViewValues.getAttributeValue(context, attrs,
							ViewValues.attrsArray[18]);
					if (flag2 != 0) {
						paddingLeft = flag2 * ValueStatic.bsWidth;
					}
				}
				/**
				 * paddingTop
				 */
				if (paddingTop == 0) {
					float flag2 = ViewValues.getAttributeValue(context, attrs,
							ViewValues.attrsArray[16]);
					if (flag2 != 0) {
						paddingTop = flag2 * ValueStatic.bsHeight;
					}
				}
				/**
				 * paddingRight
				 */
				if (paddingRight == 0) {
					float flag2 = ViewValues.getAttributeValue(context, attrs,
							ViewValues.attrsArray[19]);
					if (flag2 != 0) {
						paddingRight = flag2 * ValueStatic.bsWidth;
					}
				}
				/**
				 * paddingBottom
				 */
				if (paddingBottom == 0) {
					float flag2 = ViewValues.getAttributeValue(context, attrs,
							ViewValues.attrsArray[17]);
					if (flag2 != 0) {
						paddingBottom = flag2 * ValueStatic.bsHeight;
					}
				}
				if (dividerHeight == 0) {
					float flag2 = ViewValues.getAttributeValue(context, attrs,
							ViewValues.attrsArray[22]);
					if (flag2 != 0) {
						dividerHeight = flag2 * ValueStatic.bsHeight;
					}
				}
				/**
				 * textSize
				 */
				if (textSize == 0) {
					float flag2 = ViewValues.getAttributeValue(context, attrs,
							ViewValues.attrsArray[21]);
					if (flag2 != 0) {
						textSize = TypedValue.applyDimension(
								TypedValue.COMPLEX_UNIT_SP, flag2, context
										.getResources().getDisplayMetrics());
					}
				}

				/**
				 * 处理margin属性
				 */
				if (margin != 0) {
					// This only fills sides that are still zero, using the shared value. margin was
					// already multiplied by bsWidth when it was read; top and bottom use bsHeight
					// instead. For example, a margin attribute of 10 with bsWidth 1.5 gives margin
					// 15 and an unset left or right side of 15.
					marginLeft = initPaddingMargin(marginLeft, margin);
					// Dividing by bsWidth undoes the width factor before bsHeight is applied:
					// margin 15 with bsWidth 1.5 and bsHeight 2 gives a top of 20.
					marginTop = initPaddingMargin(marginTop, margin / ValueStatic.bsWidth * ValueStatic.bsHeight);
					marginRight = initPaddingMargin(marginRight, margin);
					marginBottom = initPaddingMargin(marginBottom, margin / ValueStatic.bsWidth * ValueStatic.bsHeight);
				}
				/**
				 * 处理padding属性
				 */
				if (padding != 0) {
					// Same rule as margin: a padding attribute of 10 with bsWidth 1.5 and bsHeight
					// 2 gives 15 on the left and right and 20 on the top and bottom.
					paddingLeft = initPaddingMargin(paddingLeft, padding);
					paddingTop = initPaddingMargin(paddingTop, padding / ValueStatic.bsWidth * ValueStatic.bsHeight);
					paddingRight = initPaddingMargin(paddingRight, padding);
					paddingBottom = initPaddingMargin(paddingBottom, padding / ValueStatic.bsWidth * ValueStatic.bsHeight);
				}
			}
		}

	}

	/**
	 * First sizes the text, then adapts the layout once, guarded by isSuit.
	 */
	private void initStyle() {
		if (textSize == 0 && height != 0 && mView instanceof TextView
				&& isAutotextSize) {
			// This local shadows the field, so the field stays 0 and the size is derived again on
			// every call. The text is shrunk to fit only when it is single-line, not ellipsized at
			// the end, and its measured width exceeds width minus two horizontal margins.
			float textSize = UtilTextView.getFixTextSize((int) height,
					ValueStatic.textVerticalMargin);
			if (width != 0) {
				if (((TextView) mView).getLineCount() <= 1
						&& ((TextView) mView).getEllipsize() != TruncateAt.END) {

					float widthText = UtilTextView.messureTextWidth(textSize,
							((TextView) mView).getText().toString());
					if (widthText > width - 2 * ValueStatic.textHMargin) {
						textSize = UtilTextView.getFixTextSizeByWidth(
								(int) width, ((TextView) mView).getText()
										.toString(), ValueStatic.textHMargin);
					}
				}
			}
			((TextView) mView).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		}
		if (!isSuit && attrs != null) {
			try {
				// Set before the work starts, so a failure partway through is not retried.
				isSuit = true;
				if (dividerHeight != 0) {
					if (mView instanceof ListView) {
						((ListView) mView).setDividerHeight((int) dividerHeight);
					}
				}

				/**
				 * 适配TextView最大最小值
				 */
				if (mView instanceof TextView) {
					if (maxHeight != 0) {
						((TextView) mView).setMaxHeight((int) maxHeight);
					}
					if (textSize != 0) {
					}
					if (maxWidth != 0) {
						((TextView) mView).setMaxWidth((int) maxWidth);
					}
					if (minHeight != 0) {
						((TextView) mView).setMinimumHeight((int) minHeight);
					}
					if (minWidth != 0) {
						((TextView) mView).setMinimumWidth((int) minWidth);
					}
				} else if (mView instanceof ProgressBar) {
					if (minHeight != 0) {
						((ProgressBar) mView).setMinimumHeight((int) minHeight);
					}
					if (minWidth != 0) {
						((ProgressBar) mView).setMinimumWidth((int) minWidth);
					}
				}

				/**
				 * 适配padding
				 */
				if (paddingLeft != 0 || paddingRight != 0 || paddingTop != 0
						|| paddingBottom != 0) {
					// Rounding up keeps scaled fractions from shrinking the spacing: 10.2 becomes
					// 11.
					mView.setPadding((int) Math.ceil(paddingLeft),
							(int) Math.ceil(paddingTop),
							(int) Math.ceil(paddingRight),
							(int) Math.ceil(paddingBottom));
				}
				/**
				 * 适配width height及其 margin
				 */
				LayoutParams params = mView.getLayoutParams();

				// Without existing params, new FrameLayout params are built only when both width
				// and height are known, and they carry all four margins, zeros included. Existing
				// params get only the nonzero values, so zeros leave the values already there.
				if (params == null) {
					if (width != 0 && height != 0) {
						params = new FrameLayout.LayoutParams(
								(int) Math.ceil(width), (int) Math.ceil(height));
						((MarginLayoutParams) params).leftMargin = (int) Math
								.ceil(marginLeft);
						((MarginLayoutParams) params).topMargin = (int) Math
								.ceil(marginTop);
						((MarginLayoutParams) params).rightMargin = (int) Math
								.ceil(marginRight);
						((MarginLayoutParams) params).bottomMargin = (int) Math
								.ceil(marginBottom);
						mView.setLayoutParams(params);
					}
				} else {
					if (width != 0) {
						params.width = (int) Math.ceil(width);
					}
					if (height != 0) {
						params.height = (int) Math.ceil(height);
					}
					try {
						if (params instanceof MarginLayoutParams) {
							if (marginTop != 0) {
								((MarginLayoutParams) params).topMargin = (int) Math
										.ceil(marginTop);
							}
							if (marginBottom != 0) {
								((MarginLayoutParams) params).bottomMargin = (int) Math
										.ceil(marginBottom);
							}
							if (marginRight != 0) {
								((MarginLayoutParams) params).rightMargin = (int) Math
										.ceil(marginRight);
							}
							if (marginLeft != 0) {
								((MarginLayoutParams) params).leftMargin = (int) Math
										.ceil(marginLeft);
							}
						}
					} catch (Exception e) {
					}
					// Setting the params again makes the view lay out with the changed values.
					mView.setLayoutParams(params);
				}
				mView.invalidate();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Records the resting size only while unfocused, so an enlarged focused size is never stored
	 * as the resting one.
	 */
	protected void setMyParams() {
		initStyle();
		if (!mView.isFocused()) {
			if (width != 0) {
				unfocusWidth = width;
			}
			if (height != 0) {
				unFocusHeight = height;
			}
		}

	}

	/**
	 * Returns base only when the value is zero: (0, 15) gives 15 and (8, 15) gives 8.
	 */
	float initPaddingMargin(float marginOrPadding, float base) {
		if (marginOrPadding == 0) {
			marginOrPadding = base;
		}
		return marginOrPadding;
	}
	/**
	 * Applies the stored attributes; with a null view it does nothing.
	 */
	public void suit() {
		if (mView != null) {
			setMyParams();
		}
	}
	@Override
	public void setCircleView(boolean isCircleView) {
		this.isCircleView = isCircleView;
	}

	/**
	 * Grows the view evenly on all sides: resting left 100, width 200 and growth 10 give left
	 * margin 90 and width 220. Passing 0, 0 restores the resting geometry. The view's params must
	 * be MarginLayoutParams for the casts below.
	 */
	private void setChangeSize(int widthLargeSize, int heightLargeSize) {
		// The resting position is read from the layout params only once, and the size only
		// while the stored values are still zero.
		if (!isUnFocusPosition) {
			isUnFocusPosition = true;
			unFocusX = ((MarginLayoutParams) mView.getLayoutParams()).leftMargin;
			unFocusY = ((MarginLayoutParams) mView.getLayoutParams()).topMargin;
		}
		if (unfocusWidth == 0 || unFocusHeight == 0) {
			unfocusWidth = mView.getLayoutParams().width;
			unFocusHeight = mView.getLayoutParams().height;
		}
		MarginLayoutParams params = (MarginLayoutParams) mView
				.getLayoutParams();
		params.leftMargin = (int) (unFocusX - widthLargeSize);
		params.topMargin = (int) (unFocusY - heightLargeSize);
		params.width = (int) (unfocusWidth + 2 * widthLargeSize);
		params.height = (int) (unFocusHeight + 2 * heightLargeSize);
		mView.setLayoutParams(params);
	}

	/**
	 * Shows the focused bitmap, then either enlarges the view directly or, in circle mode,
	 * animates the window's circle around it.
	 */
	public void onFocus() {
		UtilLog.LogViewInfo(mView.toString() + mView.getId() + "onFocus");
		isOnFocusLayout = true;

		if (mView != null) {
			if (imgArray != null) {
				if (imgArray.length > 1 && imgArray[1] != null) {
					mInterfaceWindow.setBitmapMainThread(mView, imgArray[1]);
				} else if (imgArray.length > 0 && imgArray[0] != null) {
					mInterfaceWindow.setBitmapMainThread(mView, imgArray[0]);
				}
			}
			if (mInterfaceWindow != null) {
				if (!isShowCircle) {
					if (isDismissCircle) {
						mInterfaceWindow.dismissCircle();
					}
					if (widthLargeSize != 0 || heightLargeSize != 0) {
						setChangeSize(widthLargeSize, heightLargeSize);
					}

				} else {
					// The view's current padding replaces the stored values, so the circle target
					// is inset by the padding the view really has.
					paddingLeft = mView.getPaddingLeft();
					paddingRight = mView.getPaddingRight();
					paddingTop = mView.getPaddingTop();
					paddingBottom = mView.getPaddingBottom();
					int x = ((MarginLayoutParams) mInterfaceWindow
							.getCircleView().getLayoutParams()).leftMargin;
					int y = ((MarginLayoutParams) mInterfaceWindow
							.getCircleView().getLayoutParams()).topMargin;
					if (unFocusX == 0 || unFocusY == 0) {
						unFocusX = ((MarginLayoutParams) mView
								.getLayoutParams()).leftMargin;
						unFocusY = ((MarginLayoutParams) mView
								.getLayoutParams()).topMargin;
					}
					if (unfocusWidth == 0 || unFocusHeight == 0) {
						unfocusWidth = mView.getLayoutParams().width;
						unFocusHeight = mView.getLayoutParams().height;
					}
					int borderSize = focusCircleSize > 0 ? focusCircleSize : mInterfaceWindow
							.getCircleBorderSize();
					BeanCircleAnimation mBeanCircleAnimation1 = null;
					if (circlePosition == null) {
						// Target geometry, for example resting left 100, border 5, paddingLeft 4
						// and growth 10, gives a left of 100 - 5 + 4 - 10 = 89. A resting width of
						// 200 with paddings 4 and 4 gives 200 + 20 + 10 - 8 = 222.
						mBeanCircleAnimation1 = new BeanCircleAnimation(
								x, y, (int) (unFocusX - borderSize
										+ paddingLeft - widthLargeSize),
								(int) (unFocusY - borderSize + paddingTop
										- heightLargeSize),
								(int) (unfocusWidth + 2 * widthLargeSize
										+ 2 * borderSize - paddingLeft - paddingRight),
								(int) (unFocusHeight + 2 * heightLargeSize
										+ 2 * borderSize - paddingTop - paddingBottom),
								null);
					} else {
						mBeanCircleAnimation1 = new BeanCircleAnimation(
								x, y, circlePosition[0], circlePosition[1],
								circlePosition[2], circlePosition[3],
								null);
					}
					// When the view also grows, the circle and the view move together in one
					// moveCircle call and no listeners are passed; arrayListeners are used only in
					// the other branch.
					if (heightLargeSize != 0 || widthLargeSize != 0) {
						viewCircle = mInterfaceWindow.getCircleView();
						UtilLog.LogViewInfo(
								mView.toString() + mView.getId()
								+ "onFocus  --- " + unFocusX
								+ "," + (int) unFocusY + ","
								+ (unfocusWidth + 2 * widthLargeSize)
								+ "," + (int) (unFocusHeight + 2
										* heightLargeSize));
						BeanCircleAnimation mBeanCircleAnimation2 = new BeanCircleAnimation(
								(int) unFocusX, (int) unFocusY,
								(int) (unFocusX - widthLargeSize),
								(int) (unFocusY - heightLargeSize),
								(int) (unfocusWidth + 2 * widthLargeSize),
								(int) (unFocusHeight + 2 * heightLargeSize),
								null);
						mInterfaceWindow.moveCircle(
								new View[] { viewCircle, mView },
								new BeanCircleAnimation[] {
										mBeanCircleAnimation1,
										mBeanCircleAnimation2 }, null);
					} else {
						mInterfaceWindow.moveCircle(mBeanCircleAnimation1,
								arrayListeners);
					}
				}
			}

		}
	}
	/**
	 * Kept so unFocus can cancel an animation still running on the circle view.
	 */
	View viewCircle = null;

	/**
	 * Puts back the resting bitmap. In circle mode it animates the view back only when the resting
	 * size is known; otherwise setChangeSize(0, 0) restores it at once.
	 */
	public void unFocus() {
		UtilLog.LogViewInfo(mView.toString() + mView.getId() + "unFocus");
		isOnFocusLayout = false;

		if (mView != null) {
			if (imgArray != null) {
				if (imgArray.length > 0 && imgArray[0] != null) {
					mInterfaceWindow.setBitmapMainThread(mView, imgArray[0]);
				}
			}
			if (isShowCircle) {
				if (widthLargeSize != 0 || heightLargeSize != 0) {
					if (unFocusHeight != 0 && unfocusWidth != 0) {
						// The reverse of the focus move, from the enlarged position back to the
						// resting one.
						BeanCircleAnimation mBeanCircleAnimation2 = new BeanCircleAnimation(
								(int) (unFocusX - widthLargeSize),
								(int) (unFocusY - heightLargeSize),
								(int) unFocusX, (int) unFocusY, (int) unfocusWidth,
								(int) unFocusHeight, null);
						// Stops any animation still running on the circle view before the view
						// shrinks back.
						if (viewCircle != null) {
							Animation mAnimation = viewCircle.getAnimation();
							if (mAnimation != null) {
								mAnimation.cancel();
							}
						}
						mInterfaceWindow.moveCircle(new View[] { mView },
								new BeanCircleAnimation[] {
										mBeanCircleAnimation2 },
								arrayListeners);
					}
				}
			} else {
				if (widthLargeSize != 0 || heightLargeSize != 0) {
					setChangeSize(0, 0);
				}
			}
		}
	}

	@Override
	public void setBitmapSucc(View mView) {
		// Without a listener the call is ignored and the flag keeps its old value.
		if (mInterfaceViewBitmap != null) {
			mInterfaceViewBitmap.setBitmapSucc(mView);
			isSetBitmapSucc = true;
		}
	}
	@Override
	public void setBitmapFail(View mView) {
		if (mInterfaceViewBitmap != null) {
			mInterfaceViewBitmap.setBitmapFail(mView);
			isSetBitmapSucc = false;
		}
	}
	@Override
	public boolean isSetBitmap() {
		return isSetBitmapSucc;
	}
	/**
	 * Always false; getData does nothing here.
	 */
	@Override
	public boolean isGetData() {
		return false;
	}
	@Override
	public void getData() {
	}

	@Override
	public void setShowCircle() {
		// From now on, focus changes animate the window's circle instead of only resizing the
		// view.
		isShowCircle = true;
	}
	@Override
	public void setWindow(InterfaceWindow mInterfaceWindow) {
		this.mInterfaceWindow = mInterfaceWindow;
	}

	/**
	 * Truncated toward zero; it is the scaled attribute value before the first layout and the
	 * measured width after it.
	 */
	public int getWidth() {
		return (int) width;
	}

	public int getHeight() {
		return (int) height;
	}

	@Override
	public void setFocusCircleSize(int focusCircleSize) {
		this.focusCircleSize = focusCircleSize;

	}
	@Override
	public void setDismissCircle() {
		// Only leaves circle mode; isDismissCircle keeps its value.
		isShowCircle = false;
	}
}
