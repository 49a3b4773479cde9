/*
 * Payment dialog that loads the purchasable products, shows them as focusable tiles, places an
 * order for a chosen product and polls until a payment result arrives. Replies come in through
 * setJC, which stores each under its type code and posts that code to mHandler, so all view work
 * runs in handleMessage: 1029 builds the tiles, 1024 starts order polling and 1025 closes the
 * dialog with the outcome. The product list is requested only on the first onResume, and onDestroy
 * clears the handler queue, which also stops polling. Back closes the whole ActivityPlayer when
 * that is the host, otherwise only the dialog.
 */
package rainbow.dialog;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.activity.BaseFragmentActivity;
import com.beans.BeanBaseView;
import com.solralin.ActivityPlayer;
import com.solralin.ActivityShop;
import com.solralin.R;
import com.utils.UtilInitView;
import com.utils.UtilShowToast;
import com.priletec.ValueStatic;

import com.beans.InfoBase;
import rainbow.core.AppData;
import rainbow.core.AppSkin;
import com.interfaces.InterfaceData;
import com.interfaces.InterfacePay;
import rainbow.listener.AnimationSetListener;
import rainbow.thread.ThreadAnimation;
import rainbow.thread.ThreadGetPayID;
import rainbow.thread.ThreadGetPosition;
import rainbow.thread.ThreadPayOrder;
import rainbow.thread.ThreadQueryPay;
import rainbow.ui.FrameImageProduct;
import com.utils.JC;
import rainbow.util.UtilFoward;
import rainbow.util.UtilHttpResponse;
import rainbow.util.UtilThread;

public class DialogPayChongQing extends DialogRainbow implements
		InterfaceData, InterfacePay, DialogInterface.OnKeyListener {

	FrameLayout frameProduct;
	View viewPromt;
	RelativeLayout relaGoods;

	boolean isPay = false;

	/**
	 * Stays empty unless the host is ActivityPlayer, where onResume fills it from the arguments;
	 * it is sent with every pay order.
	 */
	String songId = "";
	/**
	 * Makes onResume request the product list only once, not again each time the dialog returns to
	 * the foreground.
	 */
	boolean isFirst = true;
	/**
	 * Latest replies written by setJC and read by the handleMessage case with the same code.
	 */
	JC jcPosition = null, jcOrder = null, jcResult = null;;
	FrameImageProduct[] arrayImg = null;
	InfoBase mInfoBase = null;

	int duration = 600;
	/**
	 * The m_pay entry of the order reply; its orderId drives the polling in mThread.
	 */
	InfoBase infoOrder = null;
	/**
	 * Products from m_position, indexed in step with arrayImg and the tag_index_list tag on each
	 * tile.
	 */
	InfoBase[] arrayInfo = null;

	BaseFragmentActivity mBaseFragmentActivity = null;

	/**
	 * songId travels in the fragment arguments, and onResume reads it back only when the host is
	 * ActivityPlayer.
	 */
	public static DialogPayChongQing getInstance(String songId) {

		DialogPayChongQing mDialogPay = new DialogPayChongQing();
		Bundle args = new Bundle();
		args.putString("songId", songId);
		mDialogPay.setArguments(args);
		return mDialogPay;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The host must be a BaseFragmentActivity, or this cast throws ClassCastException.
		mBaseFragmentActivity = (BaseFragmentActivity) getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Installs the dialog-level onKey, which swallows keys during the animation and handles
		// Back.
		getDialog().setOnKeyListener(this);
		mAnimationSetListener = new AnimationSetListener(this);
		getDialog().getWindow().setBackgroundDrawable(
				new ColorDrawable(Color.TRANSPARENT));
		initViewAuto(R.layout.dialog_pay_chongqing);
		viewLoading = view.findViewById(R.id.frame_loading);
		imgLoading = view.findViewById(R.id.gif_loading);
		// The loading image's background must be an AnimationDrawable; onResume hands it to
		// ThreadAnimation 100 ms after the first resume.
		mAnimationDrawable = (AnimationDrawable) imgLoading.getBackground();
		viewCircle = view.findViewById(R.id.bt_move);
		relaGoods = (RelativeLayout) view.findViewById(R.id.rela_goods);
		scrollGood = (ScrollView) view.findViewById(R.id.scroll_good);
		frameProduct = (FrameLayout) view.findViewById(R.id.frame_content);
		viewPromt = view.findViewById(R.id.img_promt);

		setBitmap(view, AppSkin.payBg[0]);
		setBitmap(viewCircle, AppSkin.PIC_CIRCLE[0]);
		setBitmap(viewPromt, AppSkin.payBg[1]);

		return view;
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	ScrollView scrollGood;

	@Override
	public void onResume() {

		super.onResume();
		UtilFoward.isShowPayOrder = false;
		if (isFirst) {
			isFirst = false;
			mHandler.postDelayed(new ThreadAnimation(mAnimationDrawable), 100);
			String positionId;
			// what is 1 when the song id serves as the position id under ActivityPlayer, and 2
			// when AppData.POSITION_ID is used.
			int what = 2;
			if (getActivity() instanceof ActivityPlayer) {
				songId = getArguments().getString("songId");
				positionId = songId;
				what = 1;
			} else {
				positionId = AppData.POSITION_ID;
			}
			UtilThread.runThread(new ThreadGetPosition(this, positionId, what));
		}
	}

	@Override
	public void onClick(View v) {

		super.onClick(v);

		// Pay buttons carry an InfoBase under dialog_button_tag and place an order at once with
		// the loading view shown; product tiles carry their index under tag_index_list and open
		// the payment view through onClickProduct.
		Object o = v.getTag(R.id.dialog_button_tag);

		if (o != null && (o instanceof InfoBase)) {
			mInfoBase = (InfoBase) o;
			viewLoading.setVisibility(View.VISIBLE);
			UtilThread.runThread(new ThreadPayOrder(this, (InfoBase) o, songId));
		} else {// for img

			Object m = v.getTag(R.id.tag_index_list);
			// An index past the end of arrayInfo is ignored.
			if (m != null && m instanceof Integer
					&& (Integer) m < arrayInfo.length) {
				onClickProduct(arrayInfo[(Integer) m]);
			}

		}

	}

	@Override
	public void sendMessage(Message msg) {
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Passing null removes every queued message and Runnable, including the self-reposting
		// mThread, so polling stops and queued replies are dropped.
		mHandler.removeCallbacksAndMessages(null);
	}

	Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// A valid order reply keeps its m_pay entry and starts polling; an invalid one shows
			// an error instead.
			case 1024:
				if (UtilHttpResponse.isAvaliable(jcOrder)) {
					infoOrder = jcOrder.get("m_pay");
					mHandler.post(mThread);
				} else {
					UtilFoward.showPlayerError(getWindowActivity(), "支付失败");
				}
				break;
			case 1025:
				// The dialog closes before the result is read. Payflag 1 shows the message,
				// refreshes the pay id and then replays the song or refreshes the shop; payflag 2
				// shows the message as an error; any other value only closes.
				dismiss();
				InfoBase infoResult = jcResult.get("m_order");
				if (infoResult.getInt("payflag") == 1) {
					UtilShowToast.showError(mBaseFragmentActivity,
							infoResult.get("msg"));
					UtilThread.runThread(new ThreadGetPayID(
							mBaseFragmentActivity));
					if (getActivity() instanceof ActivityPlayer) {// success
																	// play
																	// song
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
				if (UtilHttpResponse.isAvaliable(jcPosition)) {
					// Each product becomes a 487x170 tile scaled by bsWidth and bsHeight, stacked
					// with a 33-pixel gap; e.g. with bsHeight 1, tile i starts at y = i * 203.
					arrayInfo = jcPosition.getValues("m_position");
					if (arrayInfo != null && arrayInfo.length > 0) {
						arrayImg = new FrameImageProduct[arrayInfo.length];
						for (int i = 0; i < arrayInfo.length; i++) {
							arrayImg[i] = (FrameImageProduct) UtilInitView
									.initView(
											mBaseFragmentActivity,
											new BeanBaseView(
													(int) (487 * ValueStatic.bsWidth),
													(int) (170 * ValueStatic.bsHeight),
													0,
													i
															* (int) (170 * ValueStatic.bsHeight + 33),
													null, true),
											FrameImageProduct.class,
											FrameLayout.LayoutParams.class);
							arrayImg[i].setData(DialogPayChongQing.this,
									arrayInfo[i], DialogPayChongQing.this,
									(int) (ValueStatic.bsHeight * 170));

							arrayImg[i]
									.setWindow(DialogPayChongQing.this);

							// Each circle box is the tile grown by 33 on every side, at x =
							// 561*bsWidth - 33. With more than two products, tiles 0 and 1 use
							// their stacked y and later tiles share 453*bsHeight - 33. One product
							// sits at 311*bsHeight - 33. Two products are moved down by half the
							// space left in 453*bsHeight; e.g. with bsHeight 1 their tops are 170
							// + 40 - 33 = 177 and 380.
							if (arrayInfo.length > 2) {
								if (i >= 2) {
									arrayImg[i].setCirclePosition(new int[] {
											(int) (561 * ValueStatic.bsWidth - 33),
											(int) (453 * ValueStatic.bsHeight - 33),
											(int) (487 * ValueStatic.bsWidth)
													+ 2 * 33,
											(int) (ValueStatic.bsHeight * 170 + 2 * 33) });
								} else
									arrayImg[i]
											.setCirclePosition(new int[] {
													(int) (561 * ValueStatic.bsWidth - 33),
													(int) (ValueStatic.bsHeight * 170
															- 33 + i
															* (int) (ValueStatic.bsHeight * 170 + 33)),
													(int) (487 * ValueStatic.bsWidth)
															+ 2 * 33,
													(int) (ValueStatic.bsHeight * 170 + 2 * 33) });
							} else if (arrayInfo.length == 1) {
								arrayImg[i]
										.setCirclePosition(new int[] {
												(int) (561 * ValueStatic.bsWidth - 33),
												(int) (311 * ValueStatic.bsHeight - 33),
												(int) (487 * ValueStatic.bsWidth)
														+ 2 * 33,
												(int) (ValueStatic.bsHeight * 170 + 2 * 33) });
							} else {// size 2
								arrayImg[i]
										.setCirclePosition(new int[] {
												(int) (561 * ValueStatic.bsWidth - 33),
												(int) (ValueStatic.bsHeight
														* 170
														+ ((453 * ValueStatic.bsHeight) - (ValueStatic.bsHeight
																* 340 + 33)) / 2
														- 33 + i
														* (int) (ValueStatic.bsHeight * 170 + 33)),
												(int) (487 * ValueStatic.bsWidth)
														+ 2 * 33,
												(int) (ValueStatic.bsHeight * 170 + 2 * 33) });
							}

							arrayImg[i].setTag(R.id.tag_index_list, i);
							arrayImg[i].setOnClickListener(DialogPayChongQing.this);
							frameProduct.addView(arrayImg[i]);
						}
						// arrayInfo is non-empty in this branch, so tile 0 exists to take focus.
						arrayImg[0].requestFocus();

					} else {
						UtilFoward.showPlayerError(getWindowActivity(),
								"获取商品失败");
					}
				} else {
					UtilFoward.showPlayerError(getWindowActivity(), "获取商品失败");
				}

				break;
			}
		}

	};
	Thread mThread = new Thread() {

		public void run() {
			// While the order has an orderId, each run starts a ThreadQueryPay and posts itself
			// again after 600 ms. It first removes any queued copy, so only one poll loop runs.
			if (infoOrder != null
					&& !TextUtils.isEmpty(infoOrder.get("orderId"))) {
				UtilThread.runThread(new ThreadQueryPay(mBaseFragmentActivity,
						DialogPayChongQing.this, infoOrder.get("orderId")));
				mHandler.removeCallbacks(mThread);
				mHandler.postDelayed(this, 600);
			}
		};
	};

	@Override
	public void setJC(int type, JC mJC) {
		// Stores the reply only for types 1024, 1025 and 1029 and posts the same code to mHandler,
		// so it is handled in handleMessage; other types are dropped.
		switch (type) {
		case 1029:
			jcPosition = mJC;
			mHandler.sendEmptyMessage(type);
			break;
		case 1025:
			jcResult = mJC;
			mHandler.sendEmptyMessage(type);
			break;
		case 1024:
			jcOrder = mJC;
			mHandler.sendEmptyMessage(type);
			break;
		}

	}

	@Override
	public void setJC(JC mJC) {

	}

	@Override
	public void updateData(int type, Object o) {

	}

	@Override
	public int getCircleBorderSize() {
		// The same 33-pixel border used in the circle boxes built for case 1029.
		return 33;
	}

	AnimationSetListener mAnimationSetListener = null;
	AnimationDrawable mAnimationDrawable = null;
	View imgLoading = null, viewLoading = null;

	/**
	 * Hands the product to UtilFoward.showChongQingPay with this dialog as the pay callback.
	 */
	@Override
	public void onClickProduct(InfoBase mInfoBase) {
		UtilFoward.showChongQingPay(mBaseFragmentActivity, mInfoBase, this);
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		return super.onKey(v, keyCode, event);
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		// Until the animation finishes, every key is consumed. After that only a Back key-down is
		// handled, and all other keys return false for default handling.
		boolean result = false;
		if (!isAnimationFinsh()) {
			result = true;
		} else if (event.getAction() == KeyEvent.ACTION_DOWN
				&& keyCode == KeyEvent.KEYCODE_BACK) {
			if (mBaseFragmentActivity instanceof ActivityPlayer) {
				mBaseFragmentActivity.finish();
			} else {
				dismiss();
			}
			result = true;
		}
		return result;
	}

}
