/*
 * Hosts an HTML page in a sized, transparent dialog and links it to the app in both directions.
 * The page calls the @JavascriptInterface methods through the "android" object to open screens,
 * read or change collections, and start or check payment. The app answers by calling page
 * functions through loadJS, which also turns remote-control keys into calls such as onkeyLeft.
 * Worker threads report results through setJC, which hands them to mHandler so the UI work runs on
 * the handler's thread. After a result with request code 10, mThread polls the order status every
 * 600 ms while loadingView is shown.
 */
package rainbow.dialog;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.activity.BaseFragmentActivity;
import com.beans.InfoBase;
import com.interfaces.InterfaceData;
import com.solralin.MyApplication;
import com.solralin.R;
import com.utils.JC;
import com.utils.UtilLog;
import com.utils.UtilShowToast;
import com.priletec.AppValues;
import com.view.ImageViewBase;
import com.view.WebViewBase;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONObject;

import rainbow.core.AppData;
import rainbow.db.DbMusicScUtil;
import rainbow.thread.ThreadCollect;
import rainbow.thread.ThreadCollectList;
import rainbow.thread.ThreadDelCollect;
import rainbow.thread.ThreadGetPayID;
import rainbow.thread.ThreadGetPosition;
import rainbow.thread.ThreadLogSender;
import rainbow.thread.ThreadQueryPay;
import rainbow.util.UtilCache;
import rainbow.util.UtilFoward;
import rainbow.util.UtilInfo;
import rainbow.util.UtilThread;
import rainbow.util.UtilWebPath;

public class DialogWeb extends DialogRainbow implements InterfaceData {

	/**
	 * 需要展现窗口的宽度和高度所有项目
	 */
	int windowWidth, windowHeight;
	/**
	 * Stays empty unless the sizing constructor gets valid values; onActivityCreated dismisses the
	 * dialog when it is empty.
	 */
	String webUrl = ""; // WEB
						// URL地址
	String hostUrl = "";
	WebViewBase mWebView = null;
	View loadingView;

	/**
	 * Results delivered through setJC, kept so that mHandler can read them after the hand-off.
	 */
	JC jcPosition = null;
	JC jcOrder = null;
	JC jcResult = null;
	/**
	 * The "m_pay" entry of jcOrder; mThread polls only while it has a non-empty "orderId".
	 */
	InfoBase infoOrder = null;

	BaseFragmentActivity context;

	ImageViewBase imgLoading;
	AnimationDrawable animation;

	public DialogWeb() {
	}

	/**
	 * The URL is kept only when size has at least two entries and both are positive; for example
	 * {0, 400} leaves webUrl empty.
	 */
	public DialogWeb(final int[] size, final String weburl) {
		if (size != null && size.length > 1) {
			windowWidth = size[0];
			windowHeight = size[1];
			if (windowWidth > 0 && windowHeight > 0) {
				webUrl = weburl;
			}
		}
	}

	private void collectAllSuccess() {
		loadJS("reload", null);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
		UtilLog.printLog("webUrl__________2:" + webUrl);
		// Runs before initView because initView loads webUrl straight away.
		webUrl = UtilWebPath.parseUrl(getActivity(), webUrl);
		initView();

		return view;
	}

	@Override
	public void onActivityCreated(Bundle arg0) {
		super.onActivityCreated(arg0);
		context = (BaseFragmentActivity) getActivity();
		if (TextUtils.isEmpty(webUrl))
			dismiss();
		// Inflates the loading layout only to borrow its AnimationDrawable, which then becomes the
		// background of R.id.img in the dialog view. This relies on onCreateView having already
		// set this.view.
		View view = View.inflate(context, R.layout.layout_player_loading, null);
		imgLoading = (ImageViewBase) view.findViewById(R.id.gif_loading);
		animation = (AnimationDrawable) imgLoading.getBackground();
		imgLoading = (ImageViewBase) this.view.findViewById(R.id.img);
		imgLoading.setBackground(animation);
	}

	/**
	 * Takes the last "/" segment as the page tag and strips it to get hostUrl; for example "x/y/z"
	 * gives tag "z" and hostUrl "x/y/". When web updates are on and the tag is in webList, the
	 * page is reloaded from the configured web base plus "/" plus the tag.
	 */
	public final void initUrl() {
		String[] tags = webUrl.split("/");
		String tag = tags[tags.length - 1];
		hostUrl = webUrl.replace(tag, "");
		if (AppData.isUpdateWeb) {
			if (!TextUtils.isEmpty(AppValues.getWebs(MyApplication.context)))
				if (AppData.webList != null && AppData.webList.contains(tag)) {
					webUrl = AppValues.getWebs(MyApplication.context) + "/"
							+ tag;
					UtilLog.printLog("webUrl__________1:" + webUrl);
				}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Removes both queued messages and any pending mThread post, so polling cannot reach the
		// views after destruction.
		mHandler.removeCallbacksAndMessages(null);
		UtilFoward.isShowPlayerError = false;
		AppData.isShowWebDialog = false;
	}

	@Override
	public void initView() {
		view = getActivity().getLayoutInflater()
				.inflate(R.layout.dialog_web, null);
		loadingView = view.findViewById(R.id.loading);
		RelativeLayout viewGroup = (RelativeLayout) view
				.findViewById(R.id.view_group);
		RelativeLayout.LayoutParams paramsGroup = (RelativeLayout.LayoutParams) viewGroup
				.getLayoutParams();
		// With the no-argument constructor both sizes are 0.
		paramsGroup.width = windowWidth;
		paramsGroup.height = windowHeight;
		viewGroup.setLayoutParams(paramsGroup);
		mWebView = (WebViewBase) view.findViewById(R.id.webview);
		mWebView.setScrollbarFadingEnabled(true);
		mWebView.setOnKeyListener(this);
		WebSettings settings = mWebView.getSettings();
		settings.setJavaScriptEnabled(true);
		mWebView.setBackgroundColor(0); // 设置背景色
		mWebView.getBackground().setAlpha(0); // 设置填充透明度 范围：0-255
		settings.setDefaultTextEncodingName("utf-8");
		try {
			// Exposes every @JavascriptInterface method of this dialog to the page as
			// window.android.
			mWebView.addJavascriptInterface(this, "android");
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Below API 19, images are blocked during load; onPageFinished turns them back on.
		if (android.os.Build.VERSION.SDK_INT >= 19) {
			mWebView.getSettings().setLoadsImagesAutomatically(true);
		} else {
			mWebView.getSettings().setLoadsImagesAutomatically(false);
		}
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
				// Returning true keeps the WebView from handling keys itself, so they reach onKey
				// and are forwarded to the page as JS calls.
				return true;
			}

			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				UtilLog.printLog("webUrl__________8:" + url);
				// Each in-page navigation passes through the same URL rewrite as the first load
				// and stays in this WebView.
				url = UtilWebPath.parseUrl(getActivity(), url);
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler,
					SslError error) {
				// Cancelling stops loading any page that has a certificate error.
				handler.cancel();
			}
			
			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				UtilShowToast.showError(getActivity(), "请求失败!!!");
			}
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				if (imgLoading != null && animation != null) {
					if (!animation.isRunning()) {
						animation.start();
						imgLoading.setVisibility(View.VISIBLE);
					}
				}
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onPageFinished(final WebView view, final String url) {
				if (!view.getSettings().getLoadsImagesAutomatically()) {
					view.getSettings().setLoadsImagesAutomatically(true);
				}
				if (imgLoading != null && animation != null) {
					if (animation.isRunning()) {
						animation.stop();
						imgLoading.setVisibility(View.GONE);
					}
				}
				super.onPageFinished(view, url);
			}
		});
		UtilLog.printLog("webUrl__________:" + webUrl);
		mWebView.loadUrl(webUrl);
	}

	@Override
	public void onResume() {
		super.onResume();
		UtilFoward.isShowExitPromt = false;
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}

	@Override
	public boolean onKey(View view, int keyCode, KeyEvent event) {
		UtilLog.printLog("webview++onKey123+++0:" + event.getKeyCode());

		boolean result = false;
		// Back goes through the WebView's history first; only when there is nothing to go back to
		// does the key fall through to dispatchKeyEvent, which ignores Back.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && mWebView != null
				&& event.getAction() == KeyEvent.ACTION_DOWN && mWebView.canGoBack()) {
			mWebView.goBack(); // goBack()表示返回WebView的上一页面
			result = true;
		} else {
			dispatchKeyEvent(event);
		}
		return result;
	}

	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean result = false;

		// Only key-down events are mapped, so each press calls the page function once and key-ups
		// are ignored.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			UtilLog.printLog("webview++dispatchKeyEvent+++:" + event.getKeyCode());
			switch (event.getKeyCode()) {
			case KeyEvent.KEYCODE_DPAD_LEFT: // 左
				loadJS("onkeyLeft", null);
				result = true;
				break;
			case KeyEvent.KEYCODE_DPAD_RIGHT: // 右
				loadJS("onkeyRight", null);
				result = true;
				break;
			case KeyEvent.KEYCODE_DPAD_UP: // 上
				loadJS("onkeyUp", null);
				result = true;
				break;
			case KeyEvent.KEYCODE_DPAD_DOWN: // 下
				loadJS("onkeyDown", null);
				result = true;
				break;
			case KeyEvent.KEYCODE_MENU: // 菜单
				loadJS("onkeyMenu", null);
				result = true;
				break;
			case KeyEvent.KEYCODE_DPAD_CENTER: // 中间
				loadJS("onkeyOK", null);
				result = true;
				break;
			default:
				break;
			}
		}
		return result;
	}

	/**
	 * A parameter is URL-encoded with spaces turned into %20 so it fits inside the quoted JS
	 * string; for example fun "isPayOrder" with para "1" builds javascript:isPayOrder("1"). A null
	 * or empty para calls the function with no arguments.
	 */
	private void loadJS(final String fun, final String para) {
		UtilLog.printLog("webview+++++:" + fun + ":" + para);
		if (mWebView != null && !TextUtils.isEmpty(fun)) {
			try {
				String url = "";
				if (!TextUtils.isEmpty(para)) {
					String str = URLEncoder.encode(para, "UTF-8").replace(
							"+", "%20");
					url = String.format("javascript:" + fun + "(\"%s\")", str);
				} else {
					url = String.format("javascript:" + fun + "()");
				}
				UtilLog.printLog(url);
				// evaluateJavascript exists from API 19; older versions run the same javascript:
				// string through loadUrl.
				if (android.os.Build.VERSION.SDK_INT >= 19) {
					mWebView.evaluateJavascript(url, null);
				} else {
					mWebView.loadUrl(url);
				}
			} catch (UnsupportedEncodingException e) {
				UtilLog.printLog(e.getMessage());
			}
		}
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		AppData.isShowWebDialog = false;
		mWebView.destroy();
		super.onDismiss(dialog);
	}

	// ********************** H5调用 ******************************/

	/**
	 * 播放详情
	 */
	@JavascriptInterface
	public void showPlay(final String data, final String rate,
			final int dataType, final int musicType) {
		// A visible loadingView means payment polling is running, so playback is refused until it
		// ends.
		if (loadingView.getVisibility() == View.VISIBLE) {
			UtilShowToast.showError(context, "请等待支付完成再试！");
		} else {
			UtilFoward.showPlayer(context, data, ""+rate, dataType, musicType);
			UtilLog.printLog("webview++++showPlay+:" + data + ":" + musicType);
		}
	}

	/**
	 * 内容列表
	 * 
	 * @param stylePage
	 *            样式
	 * @param type
	 *            类型
	 */
	@JavascriptInterface
	public void showContent(String data, int stylePage, int type) {
		UtilLog.printLog("webview++++showContent+:" + data + ":" + type);
		UtilFoward.showContentList(context, data, stylePage, type);
	}

	/**
	 * 内容列表
	 * 
	 * @param stylePage
	 *            样式
	 * @param type
	 *            类型
	 * @param title
	 *            标题
	 * @param icon
	 *            图片
	 */
	@JavascriptInterface
	public void showContent(String data, int stylePage, int type, String title,
			String icon, int singerCtype) {
		UtilLog.printLog("webview++++showContent+:" + data + ":" + type);
		UtilFoward.showContentList(context, data, stylePage, type, title, icon,
				singerCtype);
	}

	/**
	 * 搜索
	 * 
	 * @param ctype
	 *            类型
	 */
	@JavascriptInterface
	public void showSearch(int ctype, String contentID) {
		UtilLog.printLog("webview++++showContent+:" + ctype + ":" + contentID);
		UtilFoward.showSearch(context, ctype, contentID, 1);
	}

	/**
	 * 跳转到指定网页
	 * 
	 * @param webUrl
	 *            网址（可带参数）
	 */
	@JavascriptInterface
	public void fowardWeb(String webUrl) {
		UtilLog.printLog("webview++++fowardWeb+:" + webUrl);
		UtilFoward.fowardWeb(context, webUrl);
	}

	/**
	 * 进入系统设置界面
	 */
	@JavascriptInterface
	public void showSetting() {
		UtilFoward.showSetting(context);
	}

	/**
	 * 进入清楚缓存
	 */
	@JavascriptInterface
	public void showClearCache() {
		UtilFoward.showClearCache(context);
	}

	@JavascriptInterface
	public void showMsqh() {
		UtilFoward.showMsqh(context);
	}

	/**
	 * 进入意见反馈
	 */
	@JavascriptInterface
	public void showYjfk() {
		UtilFoward.showYjfk(context);
	}

	/**
	 * 进入软件升级
	 */
	@JavascriptInterface
	public void showRjsj() {
		UtilFoward.showRjsj(context);
	}

	/**
	 * 进入播放历史
	 */
	@JavascriptInterface
	public void showHistory() {
		UtilFoward.showHistory(context);
	}

	/**
	 * 进入关于我们
	 */
	@JavascriptInterface
	public void showGych() {
		UtilFoward.showGych(context);
	}

	/**
	 * 我的消息
	 */
	@JavascriptInterface
	public void showHistoryMsg() {
		UtilFoward.showHistoryMsg(context);
	}

	/**
	 * 退出当前页面
	 */
	@Override
	@JavascriptInterface
	public void exit() {
		UtilLog.printLog("webview++++exit+:");
		dismiss();
	}

	/**
	 * 退出APP
	 */
	@JavascriptInterface
	public void exitApp() {
		UtilLog.printLog("webview++++exitApp+:");
		ThreadLogSender.sendProcessLog("100/103");
		UtilCache.deleteCacheDownloadStr();
		UtilInfo.clearAllData();
		dismiss();
		context.finish();
		System.exit(1);
	}

	/**
	 * 查询歌曲收藏状态，结果通过 callback 返回
	 * 
	 * @param musicIDs
	 *            包含 soundids 的 JSON
	 */
	@JavascriptInterface
	public void updateDataForSc(final String musicIDs) {
		UtilLog.printLog("updateDataForSc1:" + musicIDs);
		final JSONObject jsonObjectReturn = new JSONObject();
		try {
			JSONObject jsonObject = new JSONObject(musicIDs);
			JSONArray jsonArray = jsonObject.getJSONArray("soundids");
			InfoBase[] arrayInfo = new InfoBase[jsonArray.length()];
			for (int i = 0; i < jsonArray.length(); i++) {
				String str = (String) jsonArray.get(i);
				// Each id is queried as a song with ctype "1".
				InfoBase infoBase = new InfoBase("m_song");
				infoBase.set("id", str);
				infoBase.set("ctype", "1");
				arrayInfo[i] = infoBase;
			}
			arrayInfo = (InfoBase[]) DbMusicScUtil.controlDb(context, arrayInfo, 103);
			for (int i = 0; i < arrayInfo.length; i++) {
				InfoBase infoBase = arrayInfo[i];
				String id = infoBase.get("id");
				final String state = infoBase.get("sctag");
				jsonObjectReturn.put(id, state);
			}
			context.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					loadJS("callback", jsonObjectReturn.toString());
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
			context.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					loadJS("callback", musicIDs);
				}
			});
		}
	}

	/**
	 * 添加音乐到收藏节目单
	 * 
	 * @param inforJson
	 *            歌曲信息 JSON
	 */
	@JavascriptInterface
	public void addSC(String inforJson) {
		JC jc = new JC();
		jc.parse(inforJson);
		InfoBase mInfoBase = (InfoBase) jc.get("m_song");
		UtilThread.runThread(new ThreadCollect(context, null, mInfoBase));
	}

	/**
	 * 添加音乐到收藏节目单
	 * 
	 * @param jsonList
	 *            歌曲列表 JSON
	 */
	@JavascriptInterface
	public void addListSC(String jsonList) {
		JC jc = new JC();
		jc.parse(jsonList);
		InfoBase[] mInfoBases = (InfoBase[]) jc.getValues("m_song");
		UtilThread.runThread(new ThreadCollectList(context, this, mInfoBases));
	}

	/**
	 * 删除音乐（收藏节目单）
	 */
	@JavascriptInterface
	public void cancleSC(String id) {
		// A non-numeric id throws NumberFormatException before any thread starts.
		UtilThread.runThread(new ThreadDelCollect(context, this, Integer.parseInt(id)));
	}

	/**
	 * 跳转到付费界面
	 * 
	 * @param songID
	 *            歌曲ID
	 */
	@JavascriptInterface
	public void showPayOrder(String songID) {
		UtilFoward.showPayOrder(context,songID);
	}

	/**
	 * 判断是否支付，通过 isPayOrder 回调返回 1:已支付；0:未支付
	 */
	@JavascriptInterface
	public void isPay() {
		// loadJS touches the WebView, so it is posted to the UI thread; any isPay value other than
		// 1, including 2, reports "0".
		context.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				if (AppData.isPay == 1) {
					loadJS("isPayOrder", "1");
				} else {
					loadJS("isPayOrder", "0");
				}
			}
		});
	}

	@JavascriptInterface
	public void showJsydPay(){
		UtilLog.printLog("tester3:立即体验");
		// An existing order is checked first, then a payment in progress; otherwise a position
		// request starts with this dialog as the receiver.
		if(AppData.isPay == 1)
			UtilShowToast.showError(context, "您已经订购!");
		else if(loadingView.getVisibility() == View.VISIBLE)
			UtilShowToast.showError(context, "请等待支付完成再试！");
		else 
			UtilThread.runThread(new ThreadGetPosition(this, AppData.POSITION_ID, 2));
	}
	
	/**
	 * 显示提示
	 * 
	 * @param text
	 */
	@JavascriptInterface
	public void showToast(String text) {
		UtilShowToast.showError(context, text);
	}

	/**
	 * 输出Log日志
	 * 
	 * @param text
	 */
	@JavascriptInterface
	public void log(String text) {
		UtilLog.printLog(text);
	}
	
	// ********************** H5调用 ******************************/

	int count = 0;
	
	/**
	 * Message codes match the setJC types, plus 200 when polling runs out.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1011:
				collectAllSuccess();
				break;
			case 1024:
				startPay();
				break;
			case 1025:
				// payflag goes to the page unchanged; 1 also shows the server message, fetches the
				// pay ID and sets AppData.isPay to 1, while 2 sets it to 2.
				InfoBase infoResult = jcResult.get("m_order");
				loadJS("isPayOrder", infoResult.getInt("payflag")+"");
				mIsPaying = false;
				loadingView.setVisibility(View.GONE);
				if(infoResult.getInt("payflag")==1){
					UtilShowToast.showError(context, infoResult.get("msg"));
					UtilThread.runThread(new ThreadGetPayID(context));
					AppData.isPay=1;
				}else if(infoResult.getInt("payflag")==2){
					AppData.isPay=2;
					UtilShowToast.showError(context, infoResult.get("msg")+"2");
				}
				break;
			case 200:
				mIsPaying = false;
				// Sent only by mThread after its poll limit; reports "2" to the page's payResult.
				loadJS("payResult", "2");
				loadingView.setVisibility(View.GONE);
				Toast.makeText(context, "支付失败1!", Toast.LENGTH_LONG).show();
				break;
			}
		};
	};

	private boolean mIsPaying = false;

	private void startPay() {
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 10) {
			// Resets count so each return gets a new run of polls, and shows loadingView so
			// showPlay and showJsydPay refuse while it is visible.
			mIsPaying = true;
			count = 0;
			mHandler.postDelayed(mThread, 600);
			loadingView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Never started as a thread: it is posted to mHandler as a Runnable, so run executes on the
	 * handler's thread.
	 */
	Thread mThread = new Thread() {

		@Override
		public void run() {
			// With no order ID, nothing is rescheduled and polling stops without sending 200.
			if (infoOrder != null && !TextUtils.isEmpty(infoOrder.get("orderId"))) {
				UtilThread.runThread(new ThreadQueryPay(context, DialogWeb.this,
						infoOrder.get("orderId")));
				mHandler.removeCallbacks(this);
				count++;
				// count runs from 1 to 60 with a new post each time; the 61st run sends 200, so
				// there are 61 queries over about 36.6 seconds.
				if (count <= 60)
					mHandler.postDelayed(this, 600L);
				else
					mHandler.sendEmptyMessage(200);
			}
		}
	};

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
			// Only the first "m_position" entry is logged; an empty array would throw here.
			InfoBase mInfoBase = jcPosition.getValues("m_position")[0];
			UtilLog.printLog("info base pay click : "+mInfoBase);
			break;
		case 1011:
			jcResult = jc;
			mHandler.sendEmptyMessage(type);
			break;
		default:
			break;
		}
	}

	@Override
	public void sendMessage(Message msg) {
	}

	@Override
	public void updateData(int what, Object obj) {
	}

	@Override
	public void setJC(JC mJC) {
	}

}
