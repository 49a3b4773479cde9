/*
 * Runs a paid-playback dialog that moves through three sliding panels: goods (relaGoods), payment
 * choice (relaPay) and QR code (relaCode). onResume starts ThreadGetPosition once; worker threads
 * report through setJC, which stores each JC result and posts its type to mHandler so view work
 * runs on the handler's thread. onClickProduct slides goods out and payment in; message 1024
 * builds the QR code and starts mThread, which requests ThreadQueryPay on a repeating delay;
 * message 1025 dismisses and acts on payflag. Back steps through the panels in reverse, and every
 * key is swallowed while a slide is running.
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
import android.text.Spanned;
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
import com.utils.UtilShowToast;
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
import rainbow.thread.ThreadQueryPay;
import rainbow.ui.FrameImage;
import rainbow.util.UtilFoward;
import rainbow.util.UtilHttpResponse;
import rainbow.util.UtilThread;

/**
 * 显示二维码购买音乐，dialog_pay
 */
public class DialogPay extends DialogRainbow implements InterfaceData, InterfacePay, DialogInterface.OnKeyListener {
	ImageViewBase imgCode, imgWeixin, imgZhifubao;
	RelativeLayout relaCode, relaGoods, relaPay;
	TextView tvPayInfo0;
	TextView tvPayInfo = null;
	String songId;
	boolean isPay = false;
	boolean isFirst = true;
	// 终端商品查询
	JC jcPosition = null;
	// 终端支付下单
	JC jcOrder = null;
	// 终端付款查询
	JC jcResult = null;
	FrameImage[] arrayImg = null;
	InfoBase mInfoBase = null;
	ItemScrollView mItemScrollView1 = null;
	ItemScrollView2 mItemScrollView2 = null;
	/**
	 * Milliseconds for every panel slide and also the delay between payment queries.
	 */
	int duration = 600;
	InfoBase infoOrder = null;
	Bitmap bitmapCode = null;
	/**
	 * Fragments of the price line built in showCode; their lengths set the span boundaries.
	 */
	String text1 = "此次点播需支付", text2 = "元请扫描二维码支付", text3 = "或选择";
	BaseFragmentActivity mBaseFragmentActivity = null;
	AnimationSetListener mAnimationSetListener = null;
	/**
	 * Four scaled values each, with the first two pulled back by 33 and the last two grown by 66,
	 * so a 33 px border fits each side; at bsWidth 1 the first is 561 - 33 = 528 and the third 487
	 * + 66 = 553.
	 */
	int[] position1, position2, position3;

	public DialogPay() {
		mItemScrollView1 = new ItemScrollView();
		mItemScrollView2 = new ItemScrollView2();
		position1 = new int[] { (int) (561 * ValueStatic.bsWidth - 33), (int) (170 * ValueStatic.bsHeight - 33),
				(int) (487 * ValueStatic.bsWidth + 66), (int) (210 * ValueStatic.bsHeight + 66) };
		position2 = new int[] { (int) (561 * ValueStatic.bsWidth - 33), (int) (413 * ValueStatic.bsHeight - 33),
				(int) (487 * ValueStatic.bsWidth + 66), (int) (210 * ValueStatic.bsHeight + 66) };
		position3 = new int[] { (int) (561 * ValueStatic.bsWidth - 33), (int) (292 * ValueStatic.bsHeight - 33),
				(int) (487 * ValueStatic.bsWidth + 66), (int) (210 * ValueStatic.bsHeight + 66) };
	}

	/**
	 * Passes songId through fragment arguments; onResume reads it back only when the host is
	 * ActivityPlayer.
	 */
	public static DialogPay getInstance(String songId) {
		DialogPay mDialogPay = new DialogPay();
		Bundle args = new Bundle();
		args.putString("songId", songId);
		mDialogPay.setArguments(args);
		return mDialogPay;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Cached for mHandler and mThread, which use it for toasts, background threads and the
		// host-specific refresh.
		mBaseFragmentActivity = (BaseFragmentActivity) getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// This dialog-level listener is what blocks keys during slides and walks back through the
		// panels.
		getDialog().setOnKeyListener(this);
		mAnimationSetListener = new AnimationSetListener(this);
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
		initViewAuto(R.layout.dialog_pay);
		setBitmap(view, AppSkin.payBg[0]);
		viewCircle = view.findViewById(R.id.bt_move);
		setBitmap(viewCircle, AppSkin.PIC_CIRCLE[0]);
		imgWeixin=(ImageViewBase) view.findViewById(R.id.iv_weixin);
		imgZhifubao=(ImageViewBase) view.findViewById(R.id.iv_zhifubao);
		
		imgWeixin.setWindow(this);
		imgWeixin.setShowCircle();
		imgZhifubao.setWindow(this);
		imgZhifubao.setShowCircle();
		
		imgWeixin.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus){
					UtilShowToast.showError(getActivity(),"微信获取焦点~");
				}
			}
		});
		imgZhifubao.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus){
					UtilShowToast.showError(getActivity(),"支付宝获取焦点~");
				}
			}
		});
		return view;
	}
	
	@Override
	public void onDetach() {
		super.onDetach();
		// Frees the QR bitmap's pixels when the fragment leaves its activity; nulling it prevents
		// a second recycle.
		if (bitmapCode != null) {
			bitmapCode.recycle();
			bitmapCode = null;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		UtilFoward.isShowPayOrder = false;
		if (isFirst) {
			isFirst = false;
			// what tells ThreadGetPosition the source: 1 under ActivityPlayer with the argument
			// song id, 2 elsewhere with AppData.POSITION_ID.
			int what = 2;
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
	public int getCircleBorderSize() {
		// Matches the 33 px taken off the position rectangles.
		return 33;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		v.getId();
	}
	
	/**
	 * Reached only from message 1024; needs the payment panel visible and an available jcOrder,
	 * otherwise it shows an error and re-enables keys.
	 */
	private void showCode() {
		setAnimationFinish(false);
		dismissCircle();
		if (relaPay.isShown() && UtilHttpResponse.isAvaliable(jcOrder)) {
			infoOrder = jcOrder.get("m_pay");
			// First payment query fires one duration (600 ms) later; mThread then reschedules
			// itself.
			mHandler.postDelayed(mThread, duration);
			try {
				// QR side is 453 scaled by bsWidth; at bsWidth 1.5 that is 679.5, truncated to 679
				// px.
				bitmapCode = Util2Code.Create2DCode(infoOrder.get("url"), (int) (453 * ValueStatic.bsWidth));
				imgCode.setImageBitmap(bitmapCode);
			} catch (WriterException e) {
				e.printStackTrace();
			}
			dismissCircle();
			String price = mInfoBase.get("price");
			SpannableStringBuilder builder = new SpannableStringBuilder(text1 + price + text2);
			ForegroundColorSpan whiteSpan = new ForegroundColorSpan(Color.WHITE);
			ForegroundColorSpan whiteSpan2 = new ForegroundColorSpan(Color.WHITE);
			ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor((String) AppSkin.payColor[2]));
			// With price "5": text1 has 7 characters, so 0 to 7 is white, 7 to 8 takes
			// payColor[2], and 8 to 17 (text2's 9 characters) is white.
			builder.setSpan(whiteSpan, 0, text1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			builder.setSpan(redSpan, text1.length(), text1.length() + price.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
			builder.setSpan(whiteSpan2, text1.length() + price.length(), text1.length() + price.length() + text2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			tvPayInfo0.setText(builder);
			tvPayInfo.setTextColor(Color.WHITE);
			tvPayInfo.setText(text3);
			float size = UtilTextView.getFixTextSize((int) (30 * ValueStatic.bsHeight), 0);
			tvPayInfo0.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
			tvPayInfo.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
			// relaPay slides away by +453 scaled height while relaCode enters from -453, both
			// driven by a percent property from 0 to 1 over one duration.
			mItemScrollView1.updateData(relaPay, (int) (453 * ValueStatic.bsHeight));
			ObjectAnimator anim1 = ObjectAnimator.ofFloat(mItemScrollView1, "percent", new float[] { 0.0f, 1.0f });
			anim1.addListener(new AnimationPayDismiss(relaPay));
			mItemScrollView2.updateData(relaCode, (int) (-453 * ValueStatic.bsHeight));
			ObjectAnimator anim2 = ObjectAnimator.ofFloat(mItemScrollView2, "percent", new float[] { 0.0f, 1.0f });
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
	public void sendMessage(Message msg) {
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Removes pending messages and the polling runnable so no callback runs after destruction.
		mHandler.removeCallbacksAndMessages(null);
	}

	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1024:
				// Order results arriving mid-slide or after leaving the payment panel are ignored.
				if (isAnimationFinsh() && relaPay.isShown()) {
					showCode();
				}
				break;
			case 1025:
				// Dismisses first, then reads m_order: payflag 1 shows the message, refreshes pay
				// ids and replays the song or reloads the shop; payflag 2 shows an error chosen by
				// host type; other values only dismiss.
				dismiss();
				InfoBase infoResult = jcResult.get("m_order");
				if (infoResult.getInt("payflag") == 1) {
					UtilShowToast.showError(mBaseFragmentActivity, infoResult.get("msg"));
					UtilThread.runThread(new ThreadGetPayID(mBaseFragmentActivity));
					if (getActivity() instanceof ActivityPlayer) {
						((ActivityPlayer) mBaseFragmentActivity).rePlaySong();
					} else if (getActivity() instanceof ActivityShop) {
						((ActivityShop) mBaseFragmentActivity).refeshData();
					}
				} else if (infoResult.getInt("payflag") == 2) {
					if (getActivity() instanceof ActivityPlayer) {
						UtilFoward.showPlayerNetError((ActivityPlayer) mBaseFragmentActivity, infoResult.get("msg"));
					} else if (getActivity() instanceof ActivityShop) {
						UtilFoward.showError(mBaseFragmentActivity, infoResult.get("msg"));
					}
				}
				break;
			// 获取终端信息
			case 1029:
				// Only failure is acted on: an unavailable response or an empty m_position list
				// shows an error.
				if (UtilHttpResponse.isAvaliable(jcPosition)) {
					InfoBase[] arrayInfo = jcPosition.getValues("m_position");
					if (arrayInfo == null || arrayInfo.length == 0) {
						UtilFoward.showPlayerError(getWindowActivity(), "获取商品失败");
					}
				} else {
					UtilFoward.showPlayerError(getWindowActivity(), "获取商品失败");
				}
				break;
			default:
				break;
			}
		}
	};
	/**
	 * Posted to mHandler as a Runnable, so run executes on the handler's thread and each pass
	 * hands the query to a background ThreadQueryPay; polling stops once infoOrder is null or has
	 * no orderId.
	 */
	Thread mThread = new Thread() {
		@Override
		public void run() {
			if (infoOrder != null) {
				if (!TextUtils.isEmpty(infoOrder.get("orderId"))) {
					UtilThread.runThread(new ThreadQueryPay(mBaseFragmentActivity, DialogPay.this, infoOrder.get("orderId")));
					// Removing before reposting keeps at most one pending query queued.
					mHandler.removeCallbacks(DialogPay.this.mThread);
					mHandler.postDelayed(this, duration);
				}
			}
		}
	};

	@Override
	public void setJC(int type, JC jc) {
		switch (type) {
		// 终端下单
		case 1024:
			jcOrder = jc;
			mHandler.sendEmptyMessage(type);
			break;
		// 终端支付查询
		case 1025:
			jcResult = jc;
			mHandler.sendEmptyMessage(type);
			break;
		// 终端商品查询
		case 1029:
			jcPosition = jc;
			mHandler.sendEmptyMessage(type);
			break;
		default:
			break;
		}
	}

	@Override
	public void setJC(JC mJC) {
	}

	@Override
	public void updateData(int type, Object value) {
	}

	@Override
	public void onClickProduct(InfoBase infoBase) {
		setAnimationFinish(false);
		dismissCircle();
		mInfoBase = infoBase;
		mItemScrollView1.updateData(relaGoods, (int) (453 * ValueStatic.bsHeight));
		ObjectAnimator anim1 = ObjectAnimator.ofFloat(mItemScrollView1, "percent", new float[] { 0.0f, 1.0f });
		anim1.addListener(new AnimationPayDismiss(relaGoods));
		mItemScrollView2.updateData(relaPay, (int) (-453 * ValueStatic.bsHeight));
		ObjectAnimator anim2 = ObjectAnimator.ofFloat(mItemScrollView2, "percent", new float[] { 0.0f, 1.0f });
		anim2.addListener(new AnimationPayShow(relaPay));
		AnimatorSet animSet = new AnimatorSet();
		animSet.play(anim1).with(anim2);
		animSet.setDuration(duration);
		animSet.addListener(mAnimationSetListener);
		animSet.start();
	}

	private void backToChoicePlatform() {
		setAnimationFinish(false);
		// Reverse of the payment-to-code slide: relaPay returns with +453 while relaCode leaves
		// with -453, swapping the scroll items.
		mItemScrollView2.updateData(relaPay, (int) (453 * ValueStatic.bsHeight));
		ObjectAnimator anim1 = ObjectAnimator.ofFloat(mItemScrollView2, "percent", new float[] { 0.0f, 1.0f });
		anim1.addListener(new AnimationPayShow(relaPay));
		mItemScrollView1.updateData(relaCode, -(int) (453 * ValueStatic.bsHeight));
		ObjectAnimator anim2 = ObjectAnimator.ofFloat(mItemScrollView1, "percent", new float[] { 0.0f, 1.0f });
		anim2.addListener(new AnimationPayDismiss(relaCode));
		AnimatorSet animSet = new AnimatorSet();
		animSet.play(anim1).with(anim2);
		animSet.setDuration(duration);
		animSet.addListener(mAnimationSetListener);
		animSet.start();
	}

	private void backToGoods() {
		setAnimationFinish(false);
		dismissCircle();
		// Same reversal one step earlier: relaGoods returns while relaPay leaves upward.
		mItemScrollView2.updateData(relaGoods, (int) (453 * ValueStatic.bsHeight));
		ObjectAnimator anim1 = ObjectAnimator.ofFloat(mItemScrollView2, "percent", new float[] { 0.0f, 1.0f });
		anim1.addListener(new AnimationPayShow(relaGoods));
		mItemScrollView1.updateData(relaPay, -(int) (453 * ValueStatic.bsHeight));
		ObjectAnimator anim2 = ObjectAnimator.ofFloat(mItemScrollView1, "percent", new float[] { 0.0f, 1.0f });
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
		// After a slide ends only back is handled, stepping from code to payment to goods, then
		// finishing ActivityPlayer or dismissing under other hosts.
		if (isAnimationFinsh()) {
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				switch (keyCode) {
				case KeyEvent.KEYCODE_BACK:
					if (relaCode.isShown()) {
						// 回选择支付方式页
						backToChoicePlatform();
					} else if (relaPay.isShown()) {
						// 回商品页
						backToGoods();
					} else if (mBaseFragmentActivity instanceof ActivityPlayer) {
						mBaseFragmentActivity.finish();
					} else {
						dismiss();
					}
					// Back is consumed on key-down only; its key-up falls through to false.
					return true;
				default:
					break;
				}
			}
			return false;
		}
		// 动画未结束时拦截所有按键
		return true;
	}

}
