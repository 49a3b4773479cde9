/*
 * A dialog fragment that shows an optional title, an optional bottom row of equally wide buttons
 * and optional content text whose area fills the remaining height. The full constructor stores the
 * window size, texts, click listener and per-button tags and marks the instance initialised.
 * onCreateView then scales the base pixel sizes by the screen ratios and builds the views; without
 * that constructor it falls back to the parent's view, and onResume dismisses the dialog. A button
 * click dismisses the dialog before it is forwarded to the caller's listener, and focus changes
 * enlarge or restore the button font. Several UtilFoward flags are reset on resume, dismissal and
 * destruction.
 */
package rainbow.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TextView;

import com.beans.BeanBaseView;
import com.solralin.R;
import com.utils.UtilInitView;
import com.utils.UtilString;
import com.utils.UtilTextView;
import com.priletec.ValueStatic;
import com.view.ButtonBase;

import rainbow.core.AppSkin;
import rainbow.util.UtilFoward;

/**
 * 功能：常用文本提示Dialog<br>
 */
public class DialogGeneralText extends DialogRainbow {

	/** 按钮ID起始ID */
	public static final int BTStartId = 100;
	/** 标题高度、按钮高度、距底部高度、textview高度、按钮左边距、大边距、标题与内容文本间距、内容左右边距、按钮左右间距 */
	int titleHeight = 50, bottomMargin = 20, contentMargin = 25, btHeight = 45, heightContent = 40, btLeftMargin = 45, largeSize = 5, textMargin = 10, btPadding = 35;
	/** 字体边距 */
	float fontMargin = 7.0F;
	/** 标题、内容、按钮的存在情况 */
	boolean isHaveTitle = false, isHaveBt = false;
	/** 内容ViewGroup */
	ViewGroup mViewGroup = null;
	ScrollView mScrollView = null;
	/** title的文本内容、content的内容文本、按钮的值 */
	String title, textContent, textBtArray[];
	/** 窗口的高度、宽度、onClickListener */
	int windowWidth, windowHeight;

	View.OnClickListener mOnClickListener;
	/** 字体大小 */
	int fontSize = 0;
	/** 是否初始化过 */
	boolean isInit = false;
	/** 每个按钮所存储的tag值 */
	Object[] tag = null;

	/**
	 * Leaves isInit false, so onCreateView uses the parent's view and onResume dismisses the
	 * dialog at once.
	 */
	public DialogGeneralText() {

	}

	/**
	 * @param windowSize
	 *            窗口大小
	 * @param title
	 *            title 标题内容
	 * @param content
	 *            content 内容
	 * @param btText
	 *            按钮的标题
	 * @param listener
	 *            按钮的监听
	 * @param tag
	 *            每个按钮可带tag值
	 */
	public DialogGeneralText(int[] windowSize, String title, String content, String[] btText, View.OnClickListener listener, Object[] tag) {
		this.isInit = true;
		this.tag = tag;
		// With a null or one-element windowSize, width and height keep their default of 0.
		if (null != windowSize && windowSize.length > 1) {
			this.windowWidth = windowSize[0];
			this.windowHeight = windowSize[1];
		}
		this.title = title;
		this.textContent = content;
		this.textBtArray = btText;
		this.mOnClickListener = listener;

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// Clears the window background so only the dialog's own views paint.
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		if (!isInit) {
			return super.onCreateView(inflater, container, savedInstanceState);
		} else {
			// initSize must run before initView, because every size that initView reads is scaled
			// here.
			initSize();
			initView();
			return view;
		}
	}

	/**
	 * 根据字体计算按钮的最大宽度
	 */
	private int getMaxWidth(TextView tv, String array[]) {
		String data;
		int width = 0, dataWidth;
		// Takes the widest text, rounded up, plus btPadding on each side; widths 80.2 and 120 with
		// btPadding 35 give 121... no, 120 + 70 = 190.
		for (int i = 0, length = array.length; i < length; i++) {
			data = array[i];
			dataWidth = (int) Math.ceil(UtilTextView.getTextWidth(tv, data));
			if (dataWidth > width) {
				width = dataWidth;
			}
		}
		return width + btPadding * 2;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		UtilFoward.isShowPlayerError = false;
	};

	/**
	 * 处理尺寸相关
	 */
	private void initSize() {
		/** 标题高度 */
		titleHeight *= ValueStatic.bsHeight;
		// Vertical sizes, titleHeight included, are multiplied by bsHeight and horizontal ones by
		// bsWidth; fontMargin is scaled vertically.
		bottomMargin *= ValueStatic.bsHeight;
		contentMargin *= ValueStatic.bsWidth;
		btHeight *= ValueStatic.bsHeight;
		heightContent *= ValueStatic.bsHeight;
		fontMargin *= ValueStatic.bsHeight;
		btLeftMargin *= ValueStatic.bsWidth;
		largeSize *= ValueStatic.bsWidth;
		textMargin *= ValueStatic.bsWidth;
		btPadding *= ValueStatic.bsWidth;
	}

	/**
	 * 初始化视图
	 */
	@Override
	public void initView() {
		view = getActivity().getLayoutInflater().inflate(R.layout.dialog_general, null);
		mViewGroup = (ViewGroup) view.findViewById(R.id.group_general);
		// The cast requires group_general to sit inside a RelativeLayout in the inflated layout.
		LayoutParams paramsGroup = (LayoutParams) mViewGroup.getLayoutParams();
		paramsGroup.width = windowWidth;
		paramsGroup.height = windowHeight;
		mViewGroup.setLayoutParams(paramsGroup);
		RelativeLayout viewGroup;
		LayoutParams params;
		ViewGroup.MarginLayoutParams paramsBtItem;
		/** title 布局 */
		if (!UtilString.isEmpty(title)) {
			// The title goes in first at the top; the content area later reserves this same
			// titleHeight as its top margin.
			View titleView = getActivity().getLayoutInflater().inflate(R.layout.dialog_general_title, null);
			TextView tvTitle = (TextView) titleView.findViewById(R.id.tv_title);
			tvTitle.setText(title);
			tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, UtilTextView.getFixTextSize(titleHeight, fontMargin));
			tvTitle.setTextColor(Color.parseColor((String) AppSkin.colorGeneralArray[1]));
			titleView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, titleHeight));
			mViewGroup.addView(titleView);
			isHaveTitle = true;
		}

		/** 按钮布局 */
		if (null != textBtArray && textBtArray.length > 0) {
			View viewBt = getActivity().getLayoutInflater().inflate(R.layout.dialog_general_bt, null);
			// The row is largeSize taller at top and bottom so a focus-enlarged button is not
			// clipped, and its bottom margin shrinks by largeSize so the button's resting edge
			// stays bottomMargin from the bottom; with base values the row is 55 high with margin
			// 15.
			params = new LayoutParams(LayoutParams.MATCH_PARENT, btHeight + largeSize * 2);// 由于存在焦点放大问题，放大的高度需要
			viewGroup = (RelativeLayout) viewBt.findViewById(R.id.group_bt);
			// 可靠定位
			params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			params.bottomMargin = bottomMargin - largeSize;
			viewBt.setLayoutParams(params);
			int btWidth = 0,length;
			ButtonBase mButtonBase;
			length = textBtArray.length;
			for (int i = 0; i < length; i++) {
				// btWidth is still 0 for the first button, which sits at x = largeSize; later
				// buttons sit at btWidth*i + largeSize + btLeftMargin*i, e.g. 190*1 + 5 + 45 = 240
				// for the second.
				mButtonBase = (ButtonBase) UtilInitView.initView(getActivity(), new BeanBaseView(btWidth, btHeight,
						btWidth * i + largeSize + btLeftMargin * i, largeSize, null, true), ButtonBase.class,
						RelativeLayout.LayoutParams.class);
				// Ids run 100, 101, … in array order, so a listener can recover the index as id
				// minus BTStartId.
				mButtonBase.setId(BTStartId + i);
				mButtonBase.setGravity(Gravity.CENTER);
				mButtonBase.setTextColor(Color.parseColor((String) AppSkin.colorGeneralArray[1]));
				mButtonBase.setText(textBtArray[i]);
				mButtonBase.setWindow(this);
				mButtonBase.setOnFocusChangeListener(this);
				setBitmap(mButtonBase, AppSkin.pathGeneralArray[0]);
				mButtonBase.setLargeSize(largeSize, largeSize);
				mButtonBase.setPadding(0, 0, 0, 0);
				// Kept in a field because onFocusChange switches between this size and its
				// enlarged form.
				fontSize = UtilTextView.getFixTextSize(btHeight, fontMargin);
				mButtonBase.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
				// 对首个按钮进行处理
				if (i == 0) {
					// Measured only after the text size is set, so the widths match the rendered
					// font; every later button then reuses this btWidth for its width and offset.
					btWidth = getMaxWidth(mButtonBase, textBtArray);
					// 重设布局参数
					paramsBtItem = (ViewGroup.MarginLayoutParams) mButtonBase.getLayoutParams();
					paramsBtItem.width = btWidth;
					mButtonBase.setLayoutParams(paramsBtItem);
				}
				/** 存储tag值 */
				if (tag != null) {
					// A tag is set only where the array has a non-null entry at that index;
					// buttons past a shorter tag array get none.
					if (tag.length > i) {
						if (tag[i] != null) {
							mButtonBase.setTag(R.id.dialog_button_tag, tag[i]);
						}
					}
				}
				// The dialog itself receives clicks, so onClick can dismiss before forwarding.
				mButtonBase.setOnClickListener(this);
				mButtonBase.setOnFocusChangeListener(this);
				viewGroup.addView(mButtonBase);
			}
			isHaveBt = true;
			mViewGroup.addView(viewBt);
		}
		/** 内容显示 */
		if (!UtilString.isEmpty(textContent)) {
			View viewContent = getActivity().getLayoutInflater().inflate(R.layout.dialog_general_content, null);
			/** 首先进行裁剪，然后再进行赋值 */
			int width = windowWidth - contentMargin * 2;
			int height = -2;
			int heightSize = 0;
			params = new LayoutParams(width, height);
			if (isHaveTitle) {
				// 设置title 距顶部距离
				params.topMargin = titleHeight;
				if (isHaveBt) {
					// Height left after the bottom margin, title, enlarged button row and the text
					// gap; with base values and a 400 window: 400 - 20 - 50 - 45 - 10 - 10 = 265.
					heightSize = windowHeight - bottomMargin - titleHeight - btHeight - largeSize * 2 - textMargin;
				} else {
					heightSize = windowHeight - bottomMargin - titleHeight;
				}
			} else {
				if (isHaveBt) {
					heightSize = windowHeight - bottomMargin - btHeight - largeSize * 2 - textMargin;
				} else {
					heightSize = (windowHeight - bottomMargin);
				}
			}
			params.height = heightSize;
			params.leftMargin = contentMargin;
			viewContent.setLayoutParams(params);
			// 滚动条
			ScrollView mScrollView = (ScrollView) viewContent.findViewById(R.id.scroll);
			TextView tvContent = (TextView) viewContent.findViewById(R.id.tv_content);
			tvContent.setTextColor(Color.parseColor((String) AppSkin.colorGeneralArray[1]));
			tvContent.setText(textContent);

			// AppSkin 根据宽度、篇幅、整体TextView高度处理字体大小
			final int textSize = UtilTextView.getFixTextSize(heightContent, fontMargin);
			tvContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
			/** 测量文本内容宽度 */
			final int textWidth = (int) Math.ceil(UtilTextView.messureTextWidth(textSize, textContent));
			/** 按行数估算文本总高度 */
			int nums = textWidth / width;
			final int lineHeight = UtilTextView.getTextHeight(tvContent);
			final int textHeight = lineHeight * nums + (textWidth % width != 0 ? lineHeight : 0);
			/** 当拥有的高度大于TextView总高度的时候，id不加入，否则可滚动 */
			if (textHeight > heightSize) {
				mScrollView.setFocusable(true);
				mScrollView.setFocusableInTouchMode(true);
			} else {
				mScrollView.setFocusable(false);
				mScrollView.setFocusableInTouchMode(false);
			}
			mViewGroup.addView(viewContent);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		/** 当窗口显示的时候，则不显示下载窗口 */
		UtilFoward.isShowDownloadPromt = false;
		/**
		 * 清楚全局动画
		 */
		UtilFoward.isClearAll = false;
		/**
		 * 显示支付提示
		 */
		UtilFoward.isShowPayPromt = false;
		// An instance built without the full constructor has no layout of its own, so it closes as
		// soon as it shows.
		if (!isInit) {
			dismiss();
		}
	}

	@Override
	public void dismiss() {
		super.dismiss();
		// onDestroy resets the same flag, so it is cleared whichever path ends the dialog.
		UtilFoward.isShowPlayerError = false;
	}

	/**
	 * 字体放大缩小问题处理
	 */
	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		super.onFocusChange(view, hasFocus);
		// A focused TextView grows by 4 * bsHeight pixels and returns to fontSize when it loses
		// focus.
		if (hasFocus) {
			// 字体放大
			if (view instanceof TextView) {
				((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize + 4 * ValueStatic.bsHeight);
			}
			view.invalidate();
		} else {
			// 字体缩小
			if (view instanceof TextView) {
				((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
			}
		}
	}

	/**
	 * 初始化背景
	 */
	@Override
	public void initDrawable() {
		super.initDrawable();
		// Index 0 of the skin colors is the background, while index 1 is used for every text color
		// above.
		mViewGroup.setBackgroundColor(Color.parseColor((String) AppSkin.colorGeneralArray[0]));
	}

	@Override
	public void onClick(View v) {
		// The listener runs after dismissal and receives the clicked button, carrying its id and
		// any tag.
		dismiss();
		if (mOnClickListener != null) {
			mOnClickListener.onClick(v);
		}
	}
}
