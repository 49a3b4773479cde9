/*
 * Runs a three-stage pay dialog for one song: a product list (relaGoods), a pay-method panel
 * (relaPay) and a QR-code panel (relaCode), swapped by paired slide animations. Worker threads
 * return results through setJC, which stores the JC by type and posts the same code to mHandler,
 * so UI work happens on the handler's thread. The usual path is: onResume loads products (1029), a
 * product click moves to relaPay, img_weixin requests an order (1024), and showCode shows the QR
 * and starts mThread polling (1025) until the result dismisses the dialog. The back key walks the
 * panels in reverse.
 */
package rainbow.dialog;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.activity.BaseFragmentActivity;
import com.beans.InfoBase;
import com.google.zxing.WriterException;
import com.interfaces.InterfaceData;
import com.interfaces.InterfacePay;
import com.solralin.ActivityPlayer;
import com.solralin.ActivityShop;
import com.solralin.R;
import com.utils.JC;
import com.utils.Util2Code;
import com.utils.UtilShowToast;
import com.utils.UtilTextView;
import com.priletec.ValueStatic;
import com.view.ImageViewBase;

import rainbow.bean.ItemScrollView;
import rainbow.bean.ItemScrollView2;
import rainbow.core.AppData;
import rainbow.core.AppSkin;
import rainbow.listener.AnimationPayDismiss;
import rainbow.listener.AnimationPayShow;
import rainbow.listener.AnimationSetListener;
import rainbow.thread.ThreadGetPayID;
import rainbow.thread.ThreadGetPosition;
import rainbow.thread.ThreadPayOrder;
import rainbow.thread.ThreadQueryPay;
import rainbow.ui.FrameImage;
import rainbow.util.UtilFoward;
import rainbow.util.UtilHttpResponse;
import rainbow.util.UtilThread;

public class DialogPay2 extends DialogRainbow implements InterfaceData, InterfacePay,
		DialogInterface.OnKeyListener {

	TextView tvPayInfo = null, tvPayInfo0;

	View viewPrice = null, viewPromt;

	/**
	 * isFirst makes the product request in onResume run only on the first resume, not each time
	 * the dialog returns to the foreground.
	 */
	boolean isPay = false, isFirst = true;

	/**
	 * Each JC is written by setJC just before its message is posted, so the handler case for that
	 * code reads the latest result.
	 */
	JC jcPosition = null, jcOrder = null, jcResult = null;

	/**
	 * Holds at most two product frames; products past the second in the response are not shown.
	 */
	FrameImage[] arrayImg = null;

	/**
	 * The product chosen in onClickProduct; showCode reads its "price", so it must be set before
	 * an order result is handled.
	 */
	InfoBase mInfoBase = null;

	ItemScrollView mItemScrollView1 = null;
	ItemScrollView2 mItemScrollView2 = null;

	RelativeLayout relaCode, relaGoods, relaPay;

	ImageViewBase imgWeixin, imgZhifubao, imgCode;

	int duration = 600;

	/**
	 * The "m_pay" block of the order response; mThread keeps polling with its "orderId" for as
	 * long as that value is non-empty.
	 */
	InfoBase infoOrder = null;

	Bitmap bitmapCode = null;

	/**
	 * Pieces of the QR prompt; showCode joins text1 and text2 around the price and uses their
	 * lengths as span bounds, while text3 becomes tvPayInfo's label.
	 */
	String text1 = "此次点播需支付", text2 = "元请扫描二维码支付", text3 = "或选择";

	/**
	 * The songId argument is read in onResume only when the host is ActivityPlayer; other hosts
	 * use AppData.POSITION_ID instead.
	 */
	public static DialogPay2 getInstance(String songId) {
		DialogPay2 mDialogPay = new DialogPay2();
		Bundle args = new Bundle();
		args.putString("songId", songId);
		mDialogPay.setArguments(args);
		return mDialogPay;
	}

	String songId;

	{
		// Created once per dialog; each transition rebinds one of them to a panel with updateData
		// before animating its "percent" property.
		mItemScrollView1 = new ItemScrollView();
		mItemScrollView2 = new ItemScrollView2();
	}

	BaseFragmentActivity mBaseFragmentActivity = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The host must be a BaseFragmentActivity or this cast throws; result handling and the
		// back key use this reference later.
		mBaseFragmentActivity = (BaseFragmentActivity) getActivity();
	}

	AnimationSetListener mAnimationSetListener = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Routes dialog key events to onKey(DialogInterface, ...), which drives back navigation
		// between the panels.
		getDialog().setOnKeyListener(this);

		mAnimationSetListener = new AnimationSetListener(this);

		// A ColorDrawable of 0 is fully transparent, so only the skinned layout is visible.
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
		initViewAuto(R.layout.dialog_pay2);
		arrayImg = new FrameImage[2];
		viewPrice = view.findViewById(R.id.view_price);

		tvPayInfo0 = (TextView) view.findViewById(R.id.tv_price2);

		tvPayInfo = (TextView) view.findViewById(R.id.tv_price);

		arrayImg[0] = (FrameImage) view.findViewById(R.id.img_good1);
		arrayImg[1] = (FrameImage) view.findViewById(R.id.img_good2);

		relaCode = (RelativeLayout) view.findViewById(R.id.rela_pay_info);
		relaGoods = (RelativeLayout) view.findViewById(R.id.rela_goods);
		relaPay = (RelativeLayout) view.findViewById(R.id.rela_pay);

		imgWeixin = (ImageViewBase) view.findViewById(R.id.img_weixin);
		imgZhifubao = (ImageViewBase) view.findViewById(R.id.img_zhifubao);
		imgCode = (ImageViewBase) view.findViewById(R.id.img_code);
		viewPromt = view.findViewById(R.id.img_promt);
		viewCircle = view.findViewById(R.id.bt_move);

		setBitmap(view, AppSkin.payBg[0]);
		setBitmap(viewPromt, AppSkin.payBg[1]);
		setBitmap(viewCircle, AppSkin.PIC_CIRCLE[0]);

		setBitmap(imgWeixin, AppSkin.payBg[2]);
		setBitmap(imgZhifubao, AppSkin.payBg[3]);

		// Each product frame draws its focus circle through this dialog and reports clicks to
		// onClick.
		for (int i = 0; i < arrayImg.length; i++) {
			arrayImg[i].setWindow(this);
			arrayImg[i].setShowCircle();
			arrayImg[i].setOnClickListener(this);
		}

		tvPayInfo.setOnClickListener(this);

		UtilTextView.setDrawable(this, tvPayInfo, (int) (116 * ValueStatic.bsWidth),
				(int) (42 * ValueStatic.bsHeight), AppSkin.payBg[4], (int) (5 * ValueStatic.bsWidth),
				2);

		viewPrice.setBackgroundColor(Color
				.parseColor((String) AppSkin.payColor[0]));

		// Gives each focusable item its focus-circle box; the two product frames start in the
		// upper and lower slots.
		arrayImg[0].setCirclePosition(position1);
		arrayImg[1].setCirclePosition(position2);
		imgWeixin.setCirclePosition(position3);
		imgWeixin.setWindow(this);
		imgWeixin.setShowCircle();
		imgWeixin.setOnClickListener(this);
		imgZhifubao.setWindow(this);
		imgZhifubao.setShowCircle();
		imgZhifubao.setOnClickListener(this);

		return view;
	}

	/**
	 * Each box scales a base rectangle by bsWidth/bsHeight, then moves the first two values back
	 * by 33 and grows the last two by 66, i.e. 33 px on every side, the same 33 that
	 * getCircleBorderSize returns. With both scales at 1.0, position1 is {528, 137, 553, 276}.
	 * position3's base y of 292 lies about midway between 170 and 413, so a lone product is
	 * centred.
	 */
	int[] position1 = { (int) (561 * ValueStatic.bsWidth - 33), (int) (170 * ValueStatic.bsHeight - 33),
			(int) (487 * ValueStatic.bsWidth + 66), (int) (210 * ValueStatic.bsHeight + 66) },

	position2 = { (int) (561 * ValueStatic.bsWidth - 33), (int) (413 * ValueStatic.bsHeight - 33),
			(int) (487 * ValueStatic.bsWidth + 66), (int) (210 * ValueStatic.bsHeight + 66) },

	position3 = { (int) (561 * ValueStatic.bsWidth - 33), (int) (292 * ValueStatic.bsHeight - 33),
			(int) (487 * ValueStatic.bsWidth + 66), (int) (210 * ValueStatic.bsHeight + 66) };

	public int getCircleBorderSize() {
		return 33;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Frees the QR bitmap's pixels once the dialog leaves its activity, and drops the
		// reference so it is not recycled twice.
		if (bitmapCode != null) {
			bitmapCode.recycle();
			bitmapCode = null;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reset on every resume, before the one-time product load.
		UtilFoward.isShowPayOrder = false;
		if (isFirst) {
			isFirst = false;
			int what = 2;
			// what is 1 for a player host and 2 otherwise; either way ThreadGetPosition receives
			// the chosen id.
			if (getActivity() instanceof ActivityPlayer) {
				songId = getArguments().getString("songId");
				what = 1;
			} else {
				songId = AppData.POSITION_ID;
			}
			UtilThread.runThread(new ThreadGetPosition(this, songId, what));
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		// Clicks on img_zhifubao and on the product frames fall to the default case here.
		case R.id.img_weixin:
			// ThreadPayOrder gets the chosen product and songId; its result is handled under code
			// 1024.
			UtilThread.runThread(new ThreadPayOrder(DialogPay2.this, mInfoBase, songId));
			break;

		case R.id.tv_price:
			// Slides the code panel back out and returns to relaPay.
			backToChoicePlatform();
			break;

		default:
			break;
		}
	}

	@SuppressWarnings("deprecation")
	private void showCode() {
		// Marking the transition busy first makes onKey swallow keys and keeps a second 1024
		// message from re-entering before the slide ends.
		setAnimationFinish(false);
		dismissCircle();
		// The order is used only while the pay panel is visible and the response is valid;
		// otherwise an error is shown and the busy flag is cleared so keys work again.
		if (relaPay.isShown() && UtilHttpResponse.isAvaliable(jcOrder)) {
			infoOrder = jcOrder.get("m_pay");
			// The first status query runs 600 ms later, and mThread then reschedules itself.
			mHandler.postDelayed(mThread, 600);
			try {
				// A WriterException leaves imgCode without a code, but the rest of the panel still
				// updates.
				bitmapCode = Util2Code.Create2DCode(infoOrder.get("url"),
						(int) (453 * ValueStatic.bsWidth));
				imgCode.setImageBitmap(bitmapCode);
			} catch (WriterException e) {
				e.printStackTrace();
			}
			dismissCircle();
			String price = mInfoBase.get("price");
			// Example: price "5" gives text1 (7 chars) + "5" + text2 (9 chars), so the spans are
			// white [0,7), payColor[2] [7,8) and white [8,17).
			SpannableStringBuilder builder = new SpannableStringBuilder(text1
					+ price + text2);
			ForegroundColorSpan whiteSpan = new ForegroundColorSpan(
					Color.WHITE), whiteSpan2 = new ForegroundColorSpan(
					Color.WHITE), redSpan = new ForegroundColorSpan(
					Color.parseColor((String) AppSkin.payColor[2]));

			builder.setSpan(whiteSpan, 0, text1.length(),
					SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
			builder.setSpan(redSpan, text1.length(),
					text1.length() + price.length(),
					SpannableStringBuilder.SPAN_INCLUSIVE_INCLUSIVE);
			builder.setSpan(whiteSpan2, text1.length() + price.length(),
					text1.length() + price.length() + text2.length(),
					SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
			tvPayInfo0.setText(builder);
			tvPayInfo.setTextColor(Color.WHITE);
			tvPayInfo.setText(text3);

			// One size is shared by both labels so the prompt and text3 match.
			float size = UtilTextView.getFixTextSize((int) (30 * ValueStatic.bsHeight), 0);

			tvPayInfo0.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
			tvPayInfo.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
			// relaPay is shifted by +453 scaled px and relaCode by -453 while both animate percent
			// from 0 to 1 together for duration ms.
			mItemScrollView1.updateData(relaPay,
					(int) (453 * ValueStatic.bsHeight));
			ObjectAnimator anim1 = ObjectAnimator.ofFloat(mItemScrollView1,
					"percent", new float[] { 0, 1 });
			anim1.addListener(new AnimationPayDismiss(relaPay));

			mItemScrollView2.updateData(relaCode, (int) (-453 * ValueStatic.bsHeight));
			ObjectAnimator anim2 = ObjectAnimator.ofFloat(mItemScrollView2,
					"percent", new float[] { 0, 1 });
			anim2.addListener(new AnimationPayShow(relaCode));

			AnimatorSet animSet = new AnimatorSet();
			animSet.play(anim1).with(anim2);
			animSet.setDuration(duration);
			animSet.addListener(mAnimationSetListener);
			animSet.start();
			tvPayInfo.setVisibility(View.GONE);
		} else {
			UtilFoward.showPlayerError(getWindowActivity(), "付费失败");
			setAnimationFinish(true);
		}

	}

	@Override
	public void setJC(JC mJC) {

	}

	@Override
	public void sendMessage(Message msg) {

	}

	/**
	 * Built without a Looper argument, so it runs messages on the thread that created the dialog;
	 * its message codes match the setJC types.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1024:
				// A late order result is ignored if a slide is still running or relaPay is no
				// longer shown.
				if (isAnimationFinsh() && relaPay.isShown()) {
					showCode();
				}
				break;
			case 1025:
				// The dialog closes before the result is read; payflag values other than 1 and 2
				// only close it.
				dismiss();
				InfoBase infoResult = jcResult.get("m_order");
				// payflag 1 shows the message, runs ThreadGetPayID, then asks the host to replay
				// the song or reload its data.
				if (infoResult.getInt("payflag") == 1) {
					UtilShowToast.showError(mBaseFragmentActivity,
							infoResult.get("msg"));
					UtilThread.runThread(new ThreadGetPayID(
							mBaseFragmentActivity));
					if (getActivity() instanceof ActivityPlayer) {
						((ActivityPlayer) mBaseFragmentActivity).rePlaySong();
					} else if (getActivity() instanceof ActivityShop) {
						((ActivityShop) mBaseFragmentActivity).refeshData();
					}

				} else if (infoResult.getInt("payflag") == 2) {
					if (getActivity() instanceof ActivityPlayer) {
						UtilFoward.showPlayerNetError(
								(ActivityPlayer) mBaseFragmentActivity,
								infoResult.get("msg"));
					} else if (getActivity() instanceof ActivityShop) {
						UtilFoward.showError(mBaseFragmentActivity,
								infoResult.get("msg"));
					}
				}
				break;
			case 1029:
				// Fills at most the first two frames; with exactly one product, frame 0 moves to
				// the middle box.
				if (UtilHttpResponse.isAvaliable(jcPosition)) {
					InfoBase[] arrayInfo = jcPosition.getValues("m_position");
					if (arrayInfo != null && arrayInfo.length > 0) {
						for (int i = 0; i < arrayInfo.length; i++) {
							if (i < 2) {
								arrayImg[i].setVisibility(View.VISIBLE);
								arrayImg[i].setData(DialogPay2.this, arrayInfo[i], DialogPay2.this);
							}
						}

						if (arrayInfo.length == 1) {
							arrayImg[0].setCirclePosition(position3);
						}

						// Focus goes to the first product so D-pad navigation starts there.
						arrayImg[0].requestFocus();
					} else {
						UtilFoward.showPlayerError(getWindowActivity(), "获取商品失败");
					}

				} else {
					UtilFoward.showPlayerError(getWindowActivity(), "获取商品失败");
				}

				break;
			}
		}
	};

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Removing all callbacks and messages also stops the mThread polling loop.
		mHandler.removeCallbacksAndMessages(null);
	}

	@Override
	public void setJC(int type, JC jc) {

		switch (type) {
		case 1024:
			jcOrder = jc;
			mHandler.sendEmptyMessage(type);
			break;

		case 1025:
			jcResult = jc;
			mHandler.sendEmptyMessage(type);
			break;

		case 1029:
			jcPosition = jc;
			mHandler.sendEmptyMessage(type);
			break;
		}

	}

	@Override
	public void updateData(int flag, Object value) {

	}

	// Polls the payment status of the current order every 600 ms
	Thread mThread = new Thread() {
		@Override
		public void run() {
			// Although declared as a Thread, it is only posted to mHandler, so run executes on the
			// handler's thread. Each pass starts one ThreadQueryPay and removes any queued copy
			// before re-posting, so at most one poll is pending.
			if (infoOrder != null && !TextUtils.isEmpty(infoOrder.get("orderId"))) {
				UtilThread.runThread(new ThreadQueryPay(mBaseFragmentActivity,
						DialogPay2.this, infoOrder.get("orderId")));
				mHandler.removeCallbacks(DialogPay2.this.mThread);
				mHandler.postDelayed(this, 600);
			}
		}
	};

	@Override
	public void onClickProduct(InfoBase infoBase) {
		setAnimationFinish(false);
		dismissCircle();
		mInfoBase = infoBase;
		mItemScrollView1.updateData(relaGoods, (int) (453 * ValueStatic.bsHeight));
		ObjectAnimator anim1 = ObjectAnimator.ofFloat(mItemScrollView1, "percent", new float[] {
				0, 1 });
		anim1.addListener(new AnimationPayDismiss(relaGoods));

		mItemScrollView2.updateData(relaPay, (int) (-453 * ValueStatic.bsHeight));
		ObjectAnimator anim2 = ObjectAnimator.ofFloat(mItemScrollView2, "percent", new float[] {
				0, 1 });
		anim2.addListener(new AnimationPayShow(relaPay));

		AnimatorSet animSet = new AnimatorSet();
		animSet.play(anim1).with(anim2);
		animSet.setDuration(duration);
		animSet.addListener(mAnimationSetListener);
		animSet.start();
	}

	/**
	 * Reverses showCode's slide: relaPay comes back with +453 and relaCode leaves with -453,
	 * ending on the pay-method panel.
	 */
	private void backToChoicePlatform() {
		setAnimationFinish(false);
		mItemScrollView2.updateData(relaPay, (int) (453 * ValueStatic.bsHeight));
		ObjectAnimator anim1 = ObjectAnimator.ofFloat(mItemScrollView2, "percent", new float[] {
				0, 1 });
		anim1.addListener(new AnimationPayShow(relaPay));

		mItemScrollView1
				.updateData(relaCode, -(int) (453 * ValueStatic.bsHeight));
		ObjectAnimator anim2 = ObjectAnimator.ofFloat(mItemScrollView1, "percent", new float[] {
				0, 1 });
		anim2.addListener(new AnimationPayDismiss(relaCode));

		AnimatorSet animSet = new AnimatorSet();
		animSet.play(anim1).with(anim2);
		animSet.setDuration(duration);
		animSet.addListener(mAnimationSetListener);
		animSet.start();
	}

	/**
	 * Reverses onClickProduct: relaGoods comes back and relaPay leaves.
	 */
	private void backToGoods() {
		setAnimationFinish(false);
		dismissCircle();
		mItemScrollView2.updateData(relaGoods, (int) (453 * ValueStatic.bsHeight));
		ObjectAnimator anim1 = ObjectAnimator.ofFloat(mItemScrollView2, "percent", new float[] {
				0, 1 });
		anim1.addListener(new AnimationPayShow(relaGoods));

		mItemScrollView1
				.updateData(relaPay, -(int) (453 * ValueStatic.bsHeight));
		ObjectAnimator anim2 = ObjectAnimator.ofFloat(mItemScrollView1, "percent", new float[] {
				0, 1 });
		anim2.addListener(new AnimationPayDismiss(relaPay));

		AnimatorSet animSet = new AnimatorSet();
		animSet.play(anim1).with(anim2);
		animSet.setDuration(duration);
		animSet.addListener(mAnimationSetListener);
		animSet.start();
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {

		return super.onKey(v, keyCode, event);
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		// Keys are swallowed while an animation is running
		if (isAnimationFinsh()) {
			// While idle, only a back key-down is handled; other keys return false so the views
			// receive them.
			if (event.getAction() == KeyEvent.ACTION_DOWN &&
					keyCode == KeyEvent.KEYCODE_BACK) {
				// Checks the deepest panel first, so each press steps back one stage.
				if (relaCode.isShown()) {
					backToChoicePlatform();
				} else if (relaPay.isShown()) {
					backToGoods();
				} else {
					// From the product panel, a player host is finished entirely, while other
					// hosts only lose the dialog.
					if (mBaseFragmentActivity instanceof ActivityPlayer) {
						mBaseFragmentActivity.finish();
					} else {
						dismiss();
					}

				}
				return true;
			}
			return false;
		}
		return true;
	}
}
