/*
 * Shows a WebView payment dialog for a song in the player or an item in the shop. On the first
 * onResume it starts ThreadGetPosition. setJC stores each returned JC by type code and posts that
 * code to mHandler: 1029 starts ThreadPayOrder with the first position, and 1024 starts PostTask,
 * which posts an order form to baseUrl + "/order" and renders the reply. Later page navigations
 * are judged by their query parameters, and the outcome either runs success handling or closes the
 * dialog. The back key walks the WebView history first.
 */
package rainbow.dialog;

import android.annotation.SuppressLint;
import android.app.DevInfoManager;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.activity.BaseFragmentActivity;
import com.beans.InfoBase;
import com.interfaces.InterfaceData;
import com.interfaces.InterfacePay;
import com.solralin.ActivityPlayer;
import com.solralin.ActivityShop;
import com.solralin.R;
import com.utils.JC;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

import rainbow.core.AppData;
import rainbow.thread.ThreadGetPayID;
import rainbow.thread.ThreadGetPosition;
import rainbow.thread.ThreadPayOrder;
import rainbow.util.UtilFoward;
import rainbow.util.UtilHttpResponse;
import rainbow.util.UtilLog;
import rainbow.util.UtilThread;

public class DialogAHTelecom extends DialogRainbow implements InterfaceData,
		InterfacePay, DialogInterface.OnKeyListener {
	private WebView mWv;
	private String baseUrl = "http://203.0.113.10:7002/itv-api";
	/**
	 * Makes onResume start the position request only once, not on every return to the dialog.
	 */
	boolean isFirst = true;
	BaseFragmentActivity mBaseFragmentActivity = null;
	JC jcPosition = null;
	JC jcOrder = null;
	JC jcResult = null;
	private InfoBase mInfoBase = null;

	/**
	 * Runs on the looper of the thread that created the dialog. setJC posts here, so the JC fields
	 * are read on that thread and not on the caller's.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1029:
				if (UtilHttpResponse.isAvaliable(jcPosition)) {
					// The first m_position entry is the one ordered; a missing or empty array
					// shows an error instead.
					InfoBase[] arrayInfo = jcPosition.getValues("m_position");
					if (arrayInfo == null || arrayInfo.length <= 0) {
						UtilFoward.showPlayerError(getWindowActivity(),
								"获取商品失败");
					} else {
						UtilThread.runThread(new ThreadPayOrder(
								DialogAHTelecom.this, arrayInfo[0], mSongId));
					}
				} else {
					UtilFoward
							.showPlayerError(getWindowActivity(), "获取商品失败");
				}
				break;
			case 1024:
				if (UtilHttpResponse.isAvaliable(jcOrder)) {
					try {
						postData(jcOrder);
					} catch (IOException e) {
						e.printStackTrace();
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
	/** 点歌时调用 */
	private String mSongId;

	/**
	 * The id goes into the arguments bundle so it survives fragment re-creation. onResume reads it
	 * only when the host is ActivityPlayer.
	 */
	public static DialogAHTelecom getInstance(String songID) {
		DialogAHTelecom mDialogAHTelecom = new DialogAHTelecom();
		Bundle args = new Bundle();
		args.putString("songId", songID);
		mDialogAHTelecom.setArguments(args);
		return mDialogAHTelecom;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mBaseFragmentActivity = (BaseFragmentActivity) getActivity();
		// The setting R.string.ah_telecom_url takes the place of the fixed address above.
		baseUrl = getString(R.string.ah_telecom_url);
	}

	@Override
	public void onResume() {
		UtilFoward.isShowPayOrder = false;
		if (isFirst) {
			// businessType is 1 under ActivityPlayer and 2 otherwise.
			int businessType;
			if (getActivity() instanceof ActivityPlayer) {// 播放点歌,需要获取点歌id
				mSongId = getArguments().getString("songId");
				businessType = 1;
			} else {
				/** 商店 */
				mSongId = AppData.POSITION_ID;
				businessType = 2;
			}
			UtilThread.runThread(new ThreadGetPosition(this, mSongId,
					businessType));
			isFirst = false;
		}
		super.onResume();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_pay, container);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Setting the key listener on the dialog routes every key through onKey, including back,
		// which would otherwise just close the dialog.
		getDialog().setOnKeyListener(this);
		mWv = (WebView) getView().findViewById(R.id.wvPay);
		mWv.setKeepScreenOn(true);
		initData();
	}

	@SuppressLint("JavascriptInterface")
	private void initData() {
		WebSettings setting = mWv.getSettings();
		setting.setJavaScriptEnabled(true);
		// GBK is used for pages that do not declare a charset.
		setting.setDefaultTextEncodingName("GBK");
		setting.setUseWideViewPort(true);
		setting.setLoadWithOverviewMode(true);

		setting.setAppCacheEnabled(true);
		String appCaceDir = this.getActivity().getApplicationContext()
				.getDir("cache", Context.MODE_PRIVATE).getPath();
		setting.setAppCachePath(appCaceDir);
		setting.setCacheMode(WebSettings.LOAD_DEFAULT);
		// 1024 * 1024 * 80 = 83,886,080 bytes, an 80 MB cap on the app cache kept in the private
		// cache directory.
		setting.setAppCacheMaxSize(1024 * 1024 * 80);
		setting.setAllowFileAccess(true);
		setting.setSaveFormData(true);
		setting.setDomStorageEnabled(true);

		mWv.requestFocus();
		mWv.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		mWv.setWebChromeClient(new WebChromeClient());
		mWv.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				UtilLog.printLog("shouldOverrideUrlLoading:" + url);
				Uri uri = Uri.parse(url);
				if (uri.getBooleanQueryParameter("returnUrl", false)) {
					if (uri.getBooleanQueryParameter("tradeInfo", false)
							|| uri.getBooleanQueryParameter("errorInfo", false)) {
						loadView(view, url);
					} else {
						doFaild();
						return true;
					}
				} else if (uri.getBooleanQueryParameter("tradeInfo", false) == true) {
					doSuccess();
				} else if (uri.getBooleanQueryParameter("errorInfo", false) == true) {
					doFaild();
				} else {
					doFaild();
				}
				return true;
			}

			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			}

		});
	}

	/**
	 * Dismisses the dialog; in the player it also finishes the activity, while the shop stays
	 * open.
	 */
	private void doFaild() {
		dismiss();
		if (mBaseFragmentActivity instanceof ActivityPlayer) {
			mBaseFragmentActivity.finish();
		}
	}

	/**
	 * mBaseFragmentActivity is the activity captured from getActivity() in onCreate. After
	 * dismissing, it starts ThreadGetPayID, then the player replays the song or the shop refreshes
	 * its data.
	 */
	private void doSuccess() {
		dismiss();
		UtilThread.runThread(new ThreadGetPayID(mBaseFragmentActivity));
		if (getActivity() instanceof ActivityPlayer) {
			((ActivityPlayer) mBaseFragmentActivity).rePlaySong();
		} else if (getActivity() instanceof ActivityShop) {
			((ActivityShop) mBaseFragmentActivity).refeshData();
		}
	}

	/**
	 * 获取信息，用于下单
	 */
	private HashMap<String, String> getDeviceInfo() {
		HashMap<String, String> temMap = new HashMap<String, String>();
		DevInfoManager mDevInfoManager = (DevInfoManager) this.getActivity()
				.getSystemService("devinfo_data");
		if (mDevInfoManager == null) {
			temMap.put("userId", "STB.UserID");
			temMap.put("userGroup", "STB.UserGroup");
			temMap.put("deviceSerialNo", "STB.Sn");
			temMap.put("ip", "STB.IP");
			temMap.put("mac", "STB.Mac");
			temMap.put("deviceModel", "STB.Model");
		} else {
			temMap.put("userId", mDevInfoManager.getValue("STB.UserID"));
			temMap.put("userGroup", mDevInfoManager.getValue("STB.UserGroup"));
			temMap.put("deviceSerialNo", mDevInfoManager.getValue("STB.Sn"));
			temMap.put("ip", "STB.IP");
			temMap.put("mac", mDevInfoManager.getValue("STB.Mac"));
			temMap.put("deviceModel", mDevInfoManager.getValue("STB.Model"));
		}
		return temMap;
	}

	private void postData(JC mJC) throws IOException,
			ClientProtocolException {
		// The order form is posted to baseUrl + "/order" in a PostTask, off the main thread.
		String temUrl = baseUrl + "/order";
		PostTask task = new PostTask(mJC, temUrl);
		task.execute();
	}

	private void loadView(WebView view, String url) {
		view.loadUrl(url);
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
		default:
			break;
		}
	}

	@Override
	public void setJC(JC jC) {

	}

	@Override
	public void updateData(int dataType, Object mObject) {

	}

	@Override
	public void sendMessage(Message msg) {

	}

	@Override
	public void onClickProduct(InfoBase mInfoBase) {

	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				if (mWv.canGoBack()) {
					mWv.goBack();// 返回前一个页面
				} else if (mBaseFragmentActivity instanceof ActivityPlayer) {
					mBaseFragmentActivity.finish();
				} else {
					DialogAHTelecom.this.dismiss();
				}
				return true;
			}else{
				mWv.loadUrl("javascript:orderKeyHandle("+keyCode+")");
			}
			
		}
		return false;
	}

	/**
	 * 该异步任务用于提交订单表单
	 */
	private class PostTask extends AsyncTask<String, Integer, String> {
		private JC mOrder;
		private String mUrl;

		public PostTask(JC mOrder, String mUrl) {
			this.mOrder = mOrder;
			this.mUrl = mUrl;
		}

		@Override
		protected String doInBackground(String... params) {
			// Form fields come from the m_pay entry's paras_ values plus device data;
			// getDeviceInfo is rebuilt for each device field.
			InfoBase infoOrder = mOrder.get("m_pay");
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("providerId",
					infoOrder.get("paras_providerId")));
			nameValuePairs.add(new BasicNameValuePair("returnUrl",
					infoOrder.get("paras_returnUrl")));
			nameValuePairs.add(new BasicNameValuePair("notifyUrl",
					infoOrder.get("paras_notifyUrl")));
			nameValuePairs.add(new BasicNameValuePair("orderInfo",
					infoOrder.get("paras_orderInfo")));
			nameValuePairs.add(new BasicNameValuePair("userGroup",
					getDeviceInfo().get("userGroup")));// 用户组
			nameValuePairs.add(new BasicNameValuePair("ip", getDeviceInfo()
					.get("ip")));
			nameValuePairs.add(new BasicNameValuePair("mac", getDeviceInfo()
					.get("mac")));
			nameValuePairs.add(new BasicNameValuePair("deviceModel",
					getDeviceInfo().get("deviceModel")));
			nameValuePairs.add(new BasicNameValuePair("deviceSerialNo",
					getDeviceInfo().get("deviceSerialNo")));
			UtilLog.printLog(nameValuePairs.toString());
			HttpClient httpclient = new DefaultHttpClient();
			HttpPost httppost = new HttpPost(mUrl);
			httppost.addHeader("Content-Type",
					"application/x-www-form-urlencoded");
			try {
				// Execute HTTP Post Request
				httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
				HttpResponse response = httpclient.execute(httppost);
				BasicResponseHandler str = new BasicResponseHandler();
				// A non-2xx status makes handleResponse throw HttpResponseException, which is a
				// ClientProtocolException, so that case also ends as null.
				String s = str.handleResponse(response);
				UtilLog.printLog("response:" + s);
				return s;
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			UtilLog.printLog("result:" + result);
			// null stands for any failed request, and in that case only the error is shown.
			if (result == null) {
				UtilFoward.showPlayerError(getWindowActivity(), "获取商品失败");
				return;
			}
			// The reply is rendered as HTML with the order URL as its base. Relative links resolve
			// against that URL, and the page's navigations pass through shouldOverrideUrlLoading.
			mWv.loadDataWithBaseURL(mUrl,result, "text/html", "utf-8", null);
		}
	}
}
