/*
 * Shows a two-step payment dialog: the user first picks a product from a carousel, then pays by
 * scanning a QR code for the order. Background threads post their responses back through setJC,
 * which stores the parsed JC and sends a message so the handler does all view work. On resume the
 * product list is fetched (1029), picking a product requests an order (1024), and showing the
 * order's QR code starts a repeating status query whose answer (1025) closes the dialog. The
 * handler's posted callbacks and messages form the shared schedule, so onDestroy clears them all
 * to end polling.
 */
package rainbow.dialog;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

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
import com.utils.UtilLog;
import com.utils.UtilShowToast;
import com.priletec.ValueStatic;
import com.view.ImageViewBase;
import com.view.RelativeLayoutBase;
import com.view.TextViewBase;

import rainbow.core.AppData;
import rainbow.core.AppSkin;
import rainbow.listener.AnimationSetListener;
import rainbow.thread.ThreadGetPayID;
import rainbow.thread.ThreadGetPosition;
import rainbow.thread.ThreadPayOrder;
import rainbow.thread.ThreadQueryPay;
import rainbow.ui.FrameImageJS;
import rainbow.util.UtilFoward;
import rainbow.util.UtilHttpResponse;
import rainbow.util.UtilThread;

/**
 * Payment dialog: pick a product, then pay by scanning a QR code.
 */
public class DialogJSPay extends DialogRainbow implements InterfaceData, InterfacePay, DialogInterface.OnKeyListener {
	ImageViewBase imgCode, imgWeixin;
	View viewPromt;
	boolean isPay = false;
	boolean isFirst = true;

	JC jcPosition = null;
	JC jcOrder = null;
	JC jcResult = null;
	FrameImageJS[] arrayImg = null;
	InfoBase mInfoBase = null;
	int duration = 600;
	InfoBase infoOrder = null;

	Bitmap bitmapCode = null;
	String text1 = "本次订单需支付";
	String text2 = "元";
	private String strWeiXin = "请使用微信扫一扫";
	private String strZhiFuBao = "请使用支付宝扫一扫";
	BaseFragmentActivity mBaseFragmentActivity = null;
	AnimationSetListener mAnimationSetListener = null;
	String songId;

	private RelativeLayoutBase payWhat;
	private RelativeLayoutBase payHow;

	private TextViewBase tvPayPrice;
	private TextViewBase tvPayWay;

	private String[] songInfo = new String[3];

	/**
	 * Runs on the looper of the thread that built the dialog; each case consumes the JC field that
	 * setJC filled just before sending the same code, so the field is always set before its case
	 * runs.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1024:
				showCode();
				break;
			case 1025:
				dismiss();
				// Response to the payment status query: payflag 1 means paid, so the pay ID is
				// reloaded and the host either replays the song or refreshes its data; payflag 2
				// shows an error screen; any other value only closes the dialog.
				InfoBase infoResult = jcResult.get("m_order");
				if (infoResult.getInt("payflag") == 1) {
					// 刷新
					UtilShowToast.showError(mBaseFragmentActivity, infoResult.get("msg"));
					UtilThread.runThread(new ThreadGetPayID(mBaseFragmentActivity));
					if (getActivity() instanceof ActivityPlayer) {
						((ActivityPlayer) mBaseFragmentActivity).rePlaySong();
					} else if (getActivity() instanceof ActivityShop) {
						((ActivityShop) mBaseFragmentActivity).refeshData();
					}
				} else if (infoResult.getInt("payflag") == 2) {
					if (getActivity() instanceof ActivityPlayer) {
						UtilFoward.showPlayerNetError(((ActivityPlayer) mBaseFragmentActivity), infoResult.get("msg"));
					} else if (getActivity() instanceof ActivityShop) {
						UtilFoward.showError(mBaseFragmentActivity, infoResult.get("msg"));
					}
				}
				break;
			case 1029:
				if (UtilHttpResponse.isAvaliable(jcPosition)) {
					InfoBase[] arrayInfo = jcPosition.getValues("m_position");
					InfoBase[] songInfoBases = jcPosition.getValues("m_song");
					// The first song entry supplies name, singer and image path, which every
					// product slot receives; a ctype of "2" with a non-empty image path shows the
					// remote image, otherwise the default pay background is used.
					if (songInfoBases != null && songInfoBases.length > 0) {
						InfoBase songInfoBase = songInfoBases[0];
						songInfo[0] = songInfoBase.get("cname");
						songInfo[1] = songInfoBase.get("csinger");
						songInfo[2] = songInfoBase.get("img");
						
						String ctype = songInfoBase.get("ctype");
						if(!TextUtils.isEmpty(ctype) && ctype.equals("2")){
							if(!TextUtils.isEmpty(songInfo[2])){
								String img_url = AppData.urlImage+songInfo[2];
								UtilLog.printLog(img_url);
								setBitmap(viewPromt, img_url);
							}else{
								setBitmap(viewPromt, AppSkin.payBg[1]);
							}
						}else{
							setBitmap(viewPromt, AppSkin.payBg[1]);
						}
						
					}
					// Only the first two products fill visible slots 0 and 1; slot 2 is the hidden
					// copy used by the slide animation and starts out mirroring product 0.
					if (arrayInfo != null && arrayInfo.length > 0) {
						for (int i = 0; i < arrayInfo.length; i++) {
							if (i < 2) {
								arrayImg[i].setVisibility(View.VISIBLE);
								arrayImg[i].setData(DialogJSPay.this, arrayInfo[i], DialogJSPay.this, i, songInfo);
								arrayImg[2].setData(DialogJSPay.this, arrayInfo[0], DialogJSPay.this, 0, songInfo);
							}
						}
						arrayImg[0].requestFocus();
					} else {
						UtilFoward.showPlayerError(getWindowActivity(), "获取商品失败");
					}

				} else {
					UtilFoward.showPlayerError(getWindowActivity(), "获取商品失败");
				}

				break;
			default:
				break;
			}
		};
	};

	/**
	 * Never started as a thread: it is posted to mHandler as a Runnable, so run() executes on the
	 * handler's thread. Each run starts one status query and reschedules itself 600 ms later, as
	 * long as the order has an orderId; removing callbacks first keeps only one pending copy
	 * queued.
	 */
	Thread mThread = new Thread() {
		public void run() {
			if (infoOrder != null && !TextUtils.isEmpty(infoOrder.get("orderId"))) {
				UtilThread.runThread(new ThreadQueryPay(mBaseFragmentActivity, DialogJSPay.this, infoOrder.get("orderId")));
				mHandler.removeCallbacks(mThread);
				mHandler.postDelayed(this, 600);
			}
		}
	};
	/**
	 * Each array holds a scaled x, y, width and height; the position is pulled back by 33 and the
	 * size grown by 66, that is 33 on every side, the same border that getCircleBorderSize
	 * returns.
	 */
	int[] position1 = new int[] { (int) (561 * ValueStatic.bsWidth - 33), (int) (170 * ValueStatic.bsHeight - 33),
			(int) (487 * ValueStatic.bsWidth + 66), (int) (210 * ValueStatic.bsHeight + 66) };
	int[] position2 = new int[] { (int) (561 * ValueStatic.bsWidth - 33), (int) (413 * ValueStatic.bsHeight - 33),
			(int) (487 * ValueStatic.bsWidth + 66), (int) (210 * ValueStatic.bsHeight + 66) };

	/**
	 * Needs both the pay screen to be visible and a valid order response; otherwise an error is
	 * shown and the animation state is marked finished so keys are accepted again.
	 */
	private void showCode() {
		if (payHow.isShown() && UtilHttpResponse.isAvaliable(jcOrder)) {
			infoOrder = jcOrder.get("m_pay");
			mHandler.postDelayed(mThread, 600);
			try {
				// The QR code encodes the order's URL at a side of 453 design pixels scaled to the
				// screen width.
				bitmapCode = Util2Code.Create2DCode(infoOrder.get("url"), (int) (453 * ValueStatic.bsWidth));
				imgCode.setImageBitmap(bitmapCode);
			} catch (WriterException e) {
				e.printStackTrace();
			}
			
			String price = mInfoBase.get("price");
			// Colours the price inside the sentence: with price "12", text1 (7 characters) is
			// white over [0,7), the price red over [7,9) and text2 white over [9,10).
			SpannableStringBuilder builder = new SpannableStringBuilder(text1  + price + text2);
			ForegroundColorSpan whiteSpan = new ForegroundColorSpan(Color.WHITE);
			ForegroundColorSpan whiteSpan2 = new ForegroundColorSpan(Color.WHITE);
			ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor((String) AppSkin.payColor[2]));
			
			builder.setSpan(whiteSpan, 0, text1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			builder.setSpan(redSpan, text1.length(), text1.length()+price.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			builder.setSpan(whiteSpan2, text1.length()+price.length(), text1.length()+price.length()+text2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			
			tvPayPrice.setText(builder);

		} else {
			UtilFoward.showPlayerError(getWindowActivity(), "付费失败");
			setAnimationFinish(true);
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result with both request and result codes equal to 10 resumes status polling.
		if (requestCode == 10 && resultCode == 10) {
			// 查询得到值
			mHandler.postDelayed(mThread, 600);
		}
	}

	/**
	 * The songId travels in the fragment arguments so it survives recreation; onResume reads it
	 * only when the host is ActivityPlayer.
	 */
	public static DialogJSPay getInstance(String songId) {
		DialogJSPay mDialogPay = new DialogJSPay();
		Bundle args = new Bundle();
		args.putString("songId", songId);
		mDialogPay.setArguments(args);
		return mDialogPay;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mBaseFragmentActivity = (BaseFragmentActivity) getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		getDialog().setOnKeyListener(this);
		mAnimationSetListener = new AnimationSetListener(this);
		// A fully transparent window background lets the layout's own skin bitmap show as the
		// dialog background.
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
		initViewAuto(R.layout.dialog_pay_js);
		arrayImg = new FrameImageJS[3];
		arrayImg[0] = (FrameImageJS) view.findViewById(R.id.img_good1);
		arrayImg[1] = (FrameImageJS) view.findViewById(R.id.img_good2);
		arrayImg[2] = (FrameImageJS) view.findViewById(R.id.img_good_copy);
		payWhat = (RelativeLayoutBase) view.findViewById(R.id.rlb_pay_what);
		payHow = (RelativeLayoutBase) view.findViewById(R.id.rlb_pay_how);
		viewPromt = view.findViewById(R.id.img_promt);
		viewCircle = view.findViewById(R.id.bt_move);
		tvPayPrice = (TextViewBase) view.findViewById(R.id.tvb_pay_price);
		tvPayWay = (TextViewBase) view.findViewById(R.id.tvb_pay_way);
		imgCode = (ImageViewBase) view.findViewById(R.id.img_code);
		setBitmap(view, AppSkin.payBg[0]);
		setBitmap(viewCircle, AppSkin.PIC_CIRCLE[0]);
		// All three slots report clicks here; product selection itself arrives through
		// onClickProduct.
		for (int i = 0; i < arrayImg.length; i++) {
			arrayImg[i].setOnClickListener(this);
		}
		imgWeixin = (ImageViewBase) view.findViewById(R.id.iv_weixin);
		imgWeixin.setWindow(this);
		imgWeixin.setShowCircle();
		// Only focus gain updates the prompt, so the payment-method text keeps the last focused
		// option.
		imgWeixin.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					tvPayWay.setText(strWeiXin);
				}
			}
		});
		return view;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Frees the QR bitmap's pixels when the dialog leaves its activity; the reference is
		// cleared so later checks see no bitmap.
		if (bitmapCode != null) {
			bitmapCode.recycle();
			bitmapCode = null;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		UtilFoward.isShowPayOrder = false;
		// The isFirst guard makes the product request run once per dialog instance, not on every
		// resume. Player hosts query by the song's ID with type 1; other hosts use
		// AppData.POSITION_ID with type 2.
		if (isFirst) {
			isFirst = false;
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
		return 33;
	}

	@Override
	public void sendMessage(Message msg) {
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Passing null removes every pending message and Runnable, which also stops the repeating
		// status query.
		mHandler.removeCallbacksAndMessages(null);
	}

	/**
	 * Called from worker threads; it only stores the response and hands the code to mHandler. For
	 * 1024 the order info is also taken here, so the query Runnable can see the orderId before
	 * showCode runs.
	 */
	@Override
	public void setJC(int type, JC jc) {
		switch (type) {
		case 1024:
			jcOrder = jc;
			infoOrder = jcOrder.get("m_pay");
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
		default:
			break;
		}
	}

	@Override
	public void setJC(JC mJC) {
	}

	@Override
	public void updateData(int type, Object obj) {
	}

	@Override
	public void onClickProduct(InfoBase infoBase) {
		System.out.println("info base pay click : " + infoBase);
		mInfoBase = infoBase;
		if (payWhat.isShown()) {
			showPayHow();
		}
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		return super.onKey(v, keyCode, event);
	}

	@Override
	public boolean onKey(DialogInterface v, int keyCode, KeyEvent event) {
		if (isAnimationFinsh()) {
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					if (payHow.isShown()) {
						showPayWhat();
					} else {
						if (mBaseFragmentActivity instanceof ActivityPlayer) {
							mBaseFragmentActivity.finish();
						} else {
							dismiss();
						}
					}
					return true;
				} else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
					if (payWhat.isShown()) {
						onLeft();
					}
					return true;
				} else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
					if (payWhat.isShown()) {
						onRight();
					}
					return true;
				}
			}
			return false;
		}
		// keys are swallowed while an animation is running
		return true;
	}

	/**
	 * The bitmap is recycled but the field is kept, which is why callers check isRecycled before
	 * using it.
	 */
	private void showPayWhat() {
		payHow.setVisibility(View.GONE);
		payWhat.setVisibility(View.VISIBLE);
		if (bitmapCode != null && !bitmapCode.isRecycled()) {
			imgCode.setImageBitmap(null);
			bitmapCode.recycle();
		}
	}

	/**
	 * Requests an order for the selected product and song; its response comes back through setJC
	 * as type 1024 and then reaches showCode.
	 */
	private void showPayHow() {
		payHow.setVisibility(View.VISIBLE);
		payWhat.setVisibility(View.GONE);
		viewCircle.setVisibility(View.VISIBLE);
		imgWeixin.requestFocus();
		UtilThread.runThread(new ThreadPayOrder(this, mInfoBase, songId));
	}

	private void onRight() {
		change(1);
	}

	private void onLeft() {
		change(-1);
	}

	/**
	 * Slot 0's flag holds the index of the product it shows; -1, a missing response, or fewer than
	 * two products leave the carousel unchanged.
	 */
	private void change(final int change) {
		final int flag = arrayImg[0].getFlag();
		if (flag != -1) {
			if (UtilHttpResponse.isAvaliable(jcPosition)) {
				final InfoBase[] arrayInfo = jcPosition.getValues("m_position");
				if (arrayInfo == null || arrayInfo.length <= 0 || arrayInfo.length == 1) {
					return;
				} else {
					startAnim(arrayInfo, flag, change);
				}

			}
		}
	}

	/**
	 * Each visible slot i shows product (flag + change + i) mod length. A flag of 0 is first
	 * replaced by length so that moving left cannot give a negative index: with 4 products, flag 0
	 * and change -1, slots 0 and 1 get indexes 3 and 0.
	 */
	private void changeData(final InfoBase[] arrayInfo, int flag, int change) {
		int length = arrayInfo.length;
		for (int i = 0; i < 2; i++) {
			if (flag == 0) {
				flag = arrayInfo.length;
			}
			int index = (flag + change + i) % length;
			arrayImg[i].setVisibility(View.VISIBLE);
			arrayImg[i].setData(this, arrayInfo[index], this, index);
			if (i == 0) {
				System.out.printf("i==0 ");
				System.out.println("当前页: " + flag + "--index: " + index +"--length " + (length-1));
				// The copy in slot 2 shows the neighbour that slot 0 is leaving: the previous
				// product when moving right (index 0 wraps to length-1), the next one when moving
				// left (length-1 wraps to 0). Its position argument stays slot 0's index.
				if (change == 1) {
					int index2 = 0;
					if (index==0) {
						index2 = length - 1;
					} else {
						index2 = index - 1;
					}
					System.out.println("change==1 >>" + index2);
					arrayImg[2].setData(this, arrayInfo[index2], this, index);
				} else {
					int i1 = 0;
					if (index==length-1) {
						i1 = 0;
					} else {
						i1 = index + 1;
					}
					
					System.out.println("change=-1 >>" + i1);
					arrayImg[2].setData(this, arrayInfo[i1], this, index);
				}
			}
		}
		arrayImg[0].requestFocus();
	}

	/**
	 * Both directions run three 1000 ms animations with fill disabled, so the views return to
	 * their layout positions afterward; the start and end y deltas are equal, so motion is
	 * horizontal only.
	 */
	private void startAnim(final InfoBase[] arrayInfo, final int flag, final int change) {
		final int start = arrayImg[0].getLeft();
		final int end = arrayImg[1].getLeft();

		if (change == 1) {
			AnimationSet anim0 = new AnimationSet(true);
			TranslateAnimation ta0 = new TranslateAnimation(start, end, arrayImg[2].getY(), arrayImg[2].getY());
			anim0.addAnimation(ta0);
			anim0.setDuration(1000);
			anim0.setFillEnabled(false);
			anim0.setFillAfter(false);
			// The new data is loaded when the copy's slide begins and the copy is hidden again
			// when it ends, so it is only on screen during the movement.
			anim0.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation arg0) {
					changeData(arrayInfo, flag, change);
					arrayImg[2].setVisibility(View.VISIBLE);
				}

				@Override
				public void onAnimationRepeat(Animation arg0) {
				}

				@Override
				public void onAnimationEnd(Animation arg0) {
					arrayImg[2].setVisibility(View.GONE);
				}
			});
			arrayImg[2].startAnimation(anim0);

			AnimationSet anim3 = new AnimationSet(true);
			// Slot 0 fades in while the copy slides across, so the newly selected product appears
			// under the moving copy.
			AlphaAnimation aa3 = new AlphaAnimation(0, 1);
			anim3.addAnimation(aa3);
			anim3.setDuration(1000);
			anim3.setFillEnabled(false);
			anim3.setFillAfter(false);
			arrayImg[0].startAnimation(anim3);

			AnimationSet anim1 = new AnimationSet(true);
			TranslateAnimation ta1 = new TranslateAnimation(start, end, arrayImg[1].getY(), arrayImg[1].getY());
			anim1.addAnimation(ta1);
			anim1.setDuration(1000);
			anim1.setFillEnabled(false);
			anim1.setFillAfter(false);
			arrayImg[1].startAnimation(anim1);
		} else {
			AnimationSet anim0 = new AnimationSet(true);
			TranslateAnimation ta0 = new TranslateAnimation(end, start, arrayImg[2].getY(), arrayImg[2].getY());
			anim0.addAnimation(ta0);
			anim0.setDuration(1000);
			anim0.setFillEnabled(false);
			anim0.setFillAfter(false);
			// In this direction the listener sits on slot 0's animation, so the data swap and the
			// copy's visibility follow slot 0's slide instead of the copy's.
			anim0.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation arg0) {
					changeData(arrayInfo, flag, change);
					arrayImg[2].setVisibility(View.VISIBLE);
				}

				@Override
				public void onAnimationRepeat(Animation arg0) {
				}

				@Override
				public void onAnimationEnd(Animation arg0) {
					arrayImg[2].setVisibility(View.GONE);
				}
			});
			arrayImg[0].startAnimation(anim0);

			AnimationSet anim3 = new AnimationSet(true);
			// The copy fades out while slot 0 slides back toward the start position.
			AlphaAnimation aa3 = new AlphaAnimation(1, 0);
			anim3.addAnimation(aa3);
			anim3.setDuration(1000);
			anim3.setFillEnabled(false);
			anim3.setFillAfter(false);
			arrayImg[2].startAnimation(anim3);

			AnimationSet anim1 = new AnimationSet(true);
			TranslateAnimation ta1 = new TranslateAnimation(end, start, arrayImg[1].getY(), arrayImg[1].getY());
			anim1.addAnimation(ta1);
			anim1.setDuration(1000);
			anim1.setFillEnabled(false);
			anim1.setFillAfter(false);
			arrayImg[1].startAnimation(anim1);
		}
	}
}
