/*
 * Dialog fragment that fetches an order and passes it to LoginPayTask, which signs the user in if
 * needed and then pays. On the first onResume, loadData starts ThreadGetPosition. Worker threads
 * hand their results to setJC, which stores them and posts their codes to mHandler. Code 1029
 * starts ThreadPayOrder for the first position returned, and code 1024 builds a TradeInfo and
 * starts the pay call. Success dismisses the dialog and then either replays the song or refreshes
 * the shop. Failure dismisses the dialog and finishes an ActivityPlayer host.
 */
package rainbow.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.beans.InfoBase;
import com.interfaces.InterfaceData;
import com.interfaces.InterfacePay;
import com.solralin.ActivityPlayer;
import com.solralin.ActivityShop;
import com.solralin.R;
import com.ralsadex.usercenter.sdk.IPayListener;
import com.ralsadex.usercenter.sdk.LoginPayTask;
import com.ralsadex.usercenter.sdk.TradeInfo;
import com.utils.JC;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;

import rainbow.core.AppData;
import rainbow.thread.ThreadGetPosition;
import rainbow.thread.ThreadPayOrder;
import rainbow.util.UtilFoward;
import rainbow.util.UtilHttpResponse;
import rainbow.util.UtilLog;
import rainbow.util.UtilThread;

/**
 * TCL支付对话框
 */
public class DialogPayTcl extends DialogRainbow implements InterfaceData,InterfacePay,
		DialogInterface.OnKeyListener {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_tcl_pay, container, false);
	}

	/**
	 * The song id travels in the arguments Bundle, but loadData reads it only when the host is an
	 * ActivityPlayer.
	 */
	public static DialogPayTcl getInstance(String songId) {
		DialogPayTcl dialogPayTcl = new DialogPayTcl();
		Bundle bundle = new Bundle();
		bundle.putString("songId", songId);
		dialogPayTcl.setArguments(bundle);
		return dialogPayTcl;
	}

	JC jcPosition = null;
	JC jcOrder = null;
	JC jcResult = null;

	/**
	 * Created with no Looper, so messages run on the thread that builds the dialog, not on the
	 * worker threads that call setJC.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

				switch (msg.what) {
				case 1024:
					if (UtilHttpResponse.isAvaliable(jcOrder)) {
						try {
							pay(jcOrder);
						} catch (IOException e) {
							UtilLog.logPlayerError("postData:" + e.getMessage());
							e.printStackTrace();
						}
					} else {
						UtilFoward.showPlayerError(getWindowActivity(),
								"\u83b7\u53d6\u5546\u54c1\u5931\u8d25");
					}

					break;
				case 1029:
					if (UtilHttpResponse.isAvaliable(jcPosition)) {
						// Only the first entry of m_position is used to request an order; an empty
						// or missing array shows the error instead.
						InfoBase[] arrayInfo = jcPosition.getValues("m_position");
						if (arrayInfo != null && arrayInfo.length > 0) {
							UtilThread.runThread(new ThreadPayOrder(
									DialogPayTcl.this, arrayInfo[0], mSongId));
						}else {
							UtilFoward.showPlayerError(getWindowActivity(),
									"\u83b7\u53d6\u5546\u54c1\u5931\u8d25");
						}
					}else {
						UtilFoward.showPlayerError(getWindowActivity(),
								"\u83b7\u53d6\u5546\u54c1\u5931\u8d25");
					}
					
					break;
				default:
					break;
				}
			
		}
	};

	@Override
	public void setJC(int mWhatJC, JC mJC) {

		// Each result is stored before its code is posted, so the handler reads the JC that came
		// with that code.
		switch (mWhatJC) {
		case 1029:
			jcPosition = mJC;
			mHandler.sendEmptyMessage(mWhatJC);
			break;
		case 1024:
			jcOrder = mJC;
			mHandler.sendEmptyMessage(mWhatJC);
			break;
		case 1025:
			jcResult = mJC;
			mHandler.sendEmptyMessage(mWhatJC);
			break;

		default:
			break;
		}

	}

	@Override
	public void updateData(int mWhat, Object mObject) {

	}

	private String mSongId;
	private LoginPayTask mTask;

	private TradeInfo mTradeInfo;

	@Override
	public void onResume() {
		System.out.println("================DialogPayTcl.onResume===============");
		// A null mTask marks the first resume, so loadData and the listener setup run only once.
		if(mTask==null){
			loadData();
		}else {
			if (!isPaySuccess && mTradeInfo != null) {
				boolean isLogin = mTask.isUserLogin(mTradeInfo.getapp_no()).get_user_logIn();
				System.out.println("================DialogPayTcl.onResume=======isLogin========:"+isLogin);
				System.out.println("================DialogPayTcl.onResume=======firstCheckLogin========:"+firstCheckLogin);
				// firstCheckLogin holds the login state taken in showPay. Example: the user was
				// logged out at pay time, so it is false. The next resume finds isLogin true, sets
				// the flag and does not fail. Any later resume without a recorded success then
				// calls doFaild.
				if(isLogin==false || firstCheckLogin==true){
					System.out.println("================DialogPayTcl.onResume=======doFaild========");
					doFaild();
				}else{
					firstCheckLogin = true;
				}
			}
		}
		super.onResume();
	}
	
	private void loadData() {

		getDialog().setOnKeyListener(this);

		mTask = new LoginPayTask(getActivity().getApplicationContext());

		// Type 1 with the song id from arguments for an ActivityPlayer host; otherwise type 2 with
		// AppData.POSITION_ID.
		int type = 2;
		UtilFoward.isShowPayOrder = false;
		if (getActivity() instanceof ActivityPlayer) {
			mSongId = getArguments().getString("songId");
			type = 1;
		} else {
			mSongId = AppData.POSITION_ID;
		}
		UtilThread.runThread(new ThreadGetPosition(this, mSongId, type));
	}

	// ===========================获取Tcl支付需要信息==================================

	private void pay(JC jcOrder) throws IOException, ClientProtocolException {
		InfoBase infoBase = jcOrder.get("m_pay");
		this.mTradeInfo = getTradeInfo(infoBase);
		showPay(this.mTradeInfo);
	}

	private boolean firstCheckLogin = true;
	private boolean isPaySuccess = false;
	/**
	 * 记录当前登录状态并发起支付（未登录时先登录）
	 * 
	 * @param info
	 */
	private void showPay(TradeInfo info) {
		// The state is read before userPayAndLogin runs, so onResume can tell whether a login step
		// came in between.
		firstCheckLogin = mTask.isUserLogin(info.getapp_no()).get_user_logIn();
		mTask.userPayAndLogin(new TclPayListener(), info,
				mTask.getUserDetail(info.getapp_no()));
	}

	private class TclPayListener implements IPayListener {

		@Override
		public void onTradeSuccess() {
			doSuccess();
			UtilLog.printLog("onTradeSuccess:");
		}

		@Override
		public void onTradeFail(String arg0) {
			doFaild();
			UtilLog.printLog("onTradeFail:" + arg0);
		}

		@Override
		public void onQRCodeSuccess(String arg0) {
			UtilLog.printLog("onQRCodeSuccess:" + arg0);
		}

		@Override
		public void onQRCodeFail(String arg0) {
			UtilLog.printLog("onQRCodeFail:" + arg0);
		}
	}

	private TradeInfo getTradeInfo(InfoBase ibOrder) {
		TradeInfo info = new TradeInfo();
		// Each order field is copied from the m_pay entry. The merchant code is read under the key
		// "merchant_cod".
		info.setapp_no(ibOrder.get("app_no"));
		info.setapp_pkgname(getActivity().getPackageName());
		info.setout_trade_no(ibOrder.get("out_trade_no"));
		info.setorder_time(ibOrder.get("order_time"));
		info.setcurrency(ibOrder.get("currency"));
		info.setproduct_name(ibOrder.get("product_name"));
		info.setproduct_id(ibOrder.get("product_id"));
		info.setmerchant_code(ibOrder.get("merchant_cod"));
		info.setproduct_desc(ibOrder.get("product_desc"));
		// The amount is the constant 1; no amount is read from the order data.
		info.settotal_amount(1);
		info.setnotify_url(ibOrder.get("notify_url"));
		
		return info;
	}

	@Override
	public void onClickProduct(InfoBase mInfoBase) {
	}

	@Override
	public void sendMessage(Message msg) {
	}

	@Override
	public void setJC(JC mJC) {

	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		// Returning true for a Back key-down consumes it, so Back does not dismiss the dialog by
		// itself. Inside a player, Back also finishes the activity.
		boolean isFinish = false;
		
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				isFinish = true;
				if (getActivity() instanceof ActivityPlayer) {
					getActivity().finish();
				}
			}
		}
		
		return isFinish;
	}

	private void doFaild() {
		dismiss();
		
		if (getActivity() instanceof ActivityPlayer) {
			getActivity().finish();
		}	
	}
	
	private void doSuccess(){
		// Set before dismissing, so a later onResume will not treat the finished payment as a
		// failure.
		isPaySuccess = true;
		dismiss();
		
		// A player host gets the pay id and restarts the song; a shop host reloads its data
		// instead.
		if (getWindowActivity() instanceof ActivityPlayer) {
			ActivityPlayer activity = (ActivityPlayer) getActivity();
			activity.getPayId();
			activity.rePlaySong();
		}else if (getWindowActivity() instanceof ActivityShop) {
			((ActivityShop) getWindowActivity()).refeshData();
		}
	}
	
	private Runnable runnable = new Runnable() {
		
		@Override
		public void run() {
			doFaild();
		}
	};
}
