/*
 * Shows a web page full screen and links it to the app in both directions. onCreate reads the
 * address from the intent, rewrites it with UtilWebPath.parseUrl, sets up the WebView and loads
 * it. Links the page follows go through the same rewrite and stay in this WebView. Remote keys
 * become calls to the page's functions through dispatchKeyEvent and loadJS, and the page calls
 * back into JsBridge. Bridge methods that change the screen post their work to the UI thread.
 * Results arriving in setJC with code 1011 go through mWebHandler, which asks the page to reload.
 */
package com.solralin;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.beans.InfoBase;
import com.utils.JC;
import com.utils.UtilLog;
import com.utils.UtilShowToast;
import com.view.WebViewBase;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import rainbow.core.AppData;
import rainbow.db.DbMusicScUtil;
import rainbow.thread.ThreadCollect;
import rainbow.thread.ThreadCollectList;
import rainbow.thread.ThreadDelCollect;
import rainbow.thread.ThreadGetPosition;
import rainbow.thread.ThreadLogSender;
import rainbow.util.UtilCache;
import rainbow.util.UtilFoward;
import rainbow.util.UtilInfo;
import rainbow.util.UtilThread;
import rainbow.util.UtilWebPath;

/**
 * Full-screen web page (UtilFoward.fowardWeb, extra "webUrl"; a local copy from the web package
 * is used when there is one, UtilWebPath.parseUrl). It speaks to the page the way DialogWeb does:
 * the remote keys call the page's onkeyLeft/Right/Up/Down/Menu/OK, BACK goes back in the page
 * history and closes the screen at its start, and the page reaches the app through the same
 * JavaScript object "android" (showPlay, showContent, showSearch, fowardWeb, the settings screens,
 * favourites, exit ...). Layout activity_web: webview (WebViewBase), optional loading.
 */
public class ActivityWeb extends BaseActivityRainbow {

	/**
	 * Intent extra read in onCreate; a missing or empty value finishes the screen before the
	 * WebView is set up.
	 */
	public static final String EXTRA_URL = "webUrl";

	/**
	 * Holds the raw extra at first; after onCreate it holds the rewritten address that was logged
	 * and loaded.
	 */
	String webUrl = "";
	WebViewBase mWebView = null;
	View loadingView = null;

	/**
	 * Created with the activity, so messages run on the thread that built it; 1011 arrives from
	 * setJC and calls the page's own reload().
	 */
	Handler mWebHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1011:
				// 收藏全部完成，页面刷新
				loadJS("reload", null);
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getIntent() != null) {
			webUrl = getIntent().getStringExtra(EXTRA_URL);
		}
		UtilLog.printLog("ActivityWeb webUrl:" + webUrl);
		initViewAuto(R.layout.activity_web);
		// TextUtils.isEmpty also covers a null extra; the layout is already set because
		// initViewAuto runs first.
		if (TextUtils.isEmpty(webUrl)) {
			finish();
			return;
		}
		// The rewrite comes before the show log and the load, so both use the same address.
		webUrl = UtilWebPath.parseUrl(this, webUrl);
		initWebView();
		ThreadLogSender.sendAtivityShowLog(webUrl);
		mWebView.loadUrl(webUrl);
	}

	private void initWebView() {
		loadingView = findViewById(R.id.loading);
		mWebView = (WebViewBase) findViewById(R.id.webview);
		mWebView.setWindow(this);
		mWebView.setScrollbarFadingEnabled(true);
		WebSettings settings = mWebView.getSettings();
		// Needed both by the page's calls into the "android" object and by loadJS's
		// evaluateJavascript calls.
		settings.setJavaScriptEnabled(true);
		settings.setDefaultTextEncodingName("utf-8");
		settings.setLoadsImagesAutomatically(true);
		mWebView.setBackgroundColor(0);
		try {
			// "android" is the global name the page uses; only the JsBridge methods marked
			// @JavascriptInterface are reachable from it.
			mWebView.addJavascriptInterface(new JsBridge(), "android");
		} catch (Exception e) {
			e.printStackTrace();
		}
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
				// Keys are turned into the page's own key functions by dispatchKeyEvent.
				return true;
			}

			// Every navigation is rewritten and loaded here; returning true stops the WebView's
			// own load, so the address is not fetched twice.
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				url = UtilWebPath.parseUrl(ActivityWeb.this, url);
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				// Cancelling the handler means a page with a certificate error is not shown.
				handler.cancel();
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				UtilShowToast.showError(ActivityWeb.this, "请求失败!!!");
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				// The loading view is optional in the layout, hence the null checks here and in
				// onPageFinished.
				if (loadingView != null) {
					loadingView.setVisibility(View.VISIBLE);
				}
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				if (loadingView != null) {
					loadingView.setVisibility(View.GONE);
				}
				super.onPageFinished(view, url);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// fowardWeb opens this screen once until it is shown.
		UtilFoward.isShowWeb = false;
	}

	@Override
	protected void onDestroy() {
		// Pending messages are dropped first; with mWebView set to null afterwards, loadJS and
		// dispatchKeyEvent do nothing.
		mWebHandler.removeCallbacksAndMessages(null);
		if (mWebView != null) {
			mWebView.destroy();
			mWebView = null;
		}
		super.onDestroy();
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only ACTION_DOWN is translated, so one press makes one page call; the matching ACTION_UP
		// and every unmapped key go to super.
		if (mWebView != null && event.getAction() == KeyEvent.ACTION_DOWN) {
			String fun = null;
			switch (event.getKeyCode()) {
			case KeyEvent.KEYCODE_DPAD_LEFT:
				fun = "onkeyLeft";
				break;
			case KeyEvent.KEYCODE_DPAD_RIGHT:
				fun = "onkeyRight";
				break;
			case KeyEvent.KEYCODE_DPAD_UP:
				fun = "onkeyUp";
				break;
			case KeyEvent.KEYCODE_DPAD_DOWN:
				fun = "onkeyDown";
				break;
			case KeyEvent.KEYCODE_MENU:
				fun = "onkeyMenu";
				break;
			case KeyEvent.KEYCODE_DPAD_CENTER:
			// CENTER and ENTER both end in onkeyOK, for remotes that send either one.
			case KeyEvent.KEYCODE_ENTER:
				fun = "onkeyOK";
				break;
			default:
				break;
			}
			// A mapped key is consumed here and never reaches the focused view. For example,
			// DPAD_LEFT runs loadJS("onkeyLeft", null), which evaluates javascript:onkeyLeft().
			if (fun != null) {
				loadJS(fun, null);
				return true;
			}
		}
		return super.dispatchKeyEvent(event);
	}

	/**
	 * BACK: one page back in the page history, or leave the screen at its first page.
	 */
	@Override
	public boolean onBack() {
		if (mWebView != null && mWebView.canGoBack()) {
			mWebView.goBack();
			return true;
		}
		return false;
	}

	/**
	 * Calls fun of the page, with para URL-encoded as its one string argument.
	 */
	private void loadJS(final String fun, final String para) {
		if (mWebView == null || TextUtils.isEmpty(fun)) {
			return;
		}
		try {
			String url;
			if (!TextUtils.isEmpty(para)) {
				// URLEncoder writes a space as "+", so it is swapped for %20. For example, para "a
				// b" gives javascript:callback("a%20b"). Quotes become %22, so the literal stays
				// closed, and the page must decode the text.
				String str = URLEncoder.encode(para, "UTF-8").replace("+", "%20");
				url = String.format("javascript:" + fun + "(\"%s\")", str);
			} else {
				url = "javascript:" + fun + "()";
			}
			UtilLog.printLog("ActivityWeb " + url);
			// The null callback means any value returned by the page is ignored.
			mWebView.evaluateJavascript(url, null);
		} catch (UnsupportedEncodingException e) {
			UtilLog.printLog(e.getMessage());
		}
	}

	@Override
	public void setJC(int type, JC mJC) {
		// 1011 goes through mWebHandler rather than running here; 1029 only logs the first
		// m_position value, after guarding against null and empty arrays.
		switch (type) {
		case 1011:
			mWebHandler.sendEmptyMessage(type);
			break;
		case 1029:
			if (mJC != null && mJC.getValues("m_position") != null && mJC.getValues("m_position").length > 0) {
				UtilLog.printLog("ActivityWeb position:" + mJC.getValues("m_position")[0]);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public int getCircleBorderSize() {
		return 33;
	}

	/**
	 * The page's "android" object; the same calls as DialogWeb's. Calls arrive on the WebView's
	 * own thread, so screen changes are posted to the main thread.
	 */
	class JsBridge {

		@JavascriptInterface
		public void showPlay(final String data, final String rate, final int dataType, final int musicType) {
			UtilLog.printLog("ActivityWeb showPlay:" + data + ":" + musicType);
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					UtilFoward.showPlayer(ActivityWeb.this, data, "" + rate, dataType, musicType);
				}
			});
		}

		@JavascriptInterface
		public void showContent(final String data, final int stylePage, final int type) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					UtilFoward.showContentList(ActivityWeb.this, data, stylePage, type);
				}
			});
		}

		@JavascriptInterface
		public void showContent(final String data, final int stylePage, final int type, final String title,
				final String icon, final int singerCtype) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					UtilFoward.showContentList(ActivityWeb.this, data, stylePage, type, title, icon, singerCtype);
				}
			});
		}

		@JavascriptInterface
		public void showSearch(final int ctype, final String contentID) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					UtilFoward.showSearch(ActivityWeb.this, ctype, contentID, 1);
				}
			});
		}

		@JavascriptInterface
		public void fowardWeb(final String url) {
			// Posted because WebView calls belong on the UI thread; the null check covers a bridge
			// call that lands after onDestroy.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (mWebView != null && !TextUtils.isEmpty(url)) {
						// Another page in this screen.
						mWebView.loadUrl(UtilWebPath.parseUrl(ActivityWeb.this, url));
					}
				}
			});
		}

		@JavascriptInterface
		public void showSetting() {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					UtilFoward.showSetting(ActivityWeb.this);
				}
			});
		}

		@JavascriptInterface
		public void showClearCache() {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					UtilFoward.showClearCache(ActivityWeb.this);
				}
			});
		}

		@JavascriptInterface
		public void showMsqh() {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					UtilFoward.showMsqh(ActivityWeb.this);
				}
			});
		}

		@JavascriptInterface
		public void showYjfk() {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					UtilFoward.showYjfk(ActivityWeb.this);
				}
			});
		}

		@JavascriptInterface
		public void showRjsj() {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					UtilFoward.showRjsj(ActivityWeb.this);
				}
			});
		}

		@JavascriptInterface
		public void showHistory() {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					UtilFoward.showHistory(ActivityWeb.this);
				}
			});
		}

		@JavascriptInterface
		public void showGych() {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					UtilFoward.showGych(ActivityWeb.this);
				}
			});
		}

		@JavascriptInterface
		public void showHistoryMsg() {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					UtilFoward.showHistoryMsg(ActivityWeb.this);
				}
			});
		}

		/**
		 * 退出当前页面
		 */
		@JavascriptInterface
		public void exit() {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					finish();
				}
			});
		}

		/**
		 * 退出APP, as DialogWeb.exitApp.
		 */
		@JavascriptInterface
		public void exitApp() {
			// Runs on the bridge thread without posting. It sends the exit log before the caches
			// and data are cleared, then System.exit(1) ends the process.
			ThreadLogSender.sendProcessLog("100/103");
			UtilCache.deleteCacheDownloadStr();
			UtilInfo.clearAllData();
			finish();
			System.exit(1);
		}

		/**
		 * Favourite state of the songs in {"soundids":[...]}, answered through callback({id:sctag}).
		 */
		@JavascriptInterface
		public void updateDataForSc(final String musicIDs) {
			// Starts as the request itself, so on any parse or database failure the page gets its
			// own input back through callback.
			String result = musicIDs;
			try {
				JSONObject jsonObject = new JSONObject(musicIDs);
				JSONArray jsonArray = jsonObject.getJSONArray("soundids");
				InfoBase[] arrayInfo = new InfoBase[jsonArray.length()];
				// Each id becomes an m_song with ctype "1". For example, {"soundids":["12","34"]}
				// gives two entries, and the reply has the keys "12" and "34" with their sctag
				// values.
				for (int i = 0; i < jsonArray.length(); i++) {
					InfoBase infoBase = new InfoBase("m_song");
					infoBase.set("id", jsonArray.getString(i));
					infoBase.set("ctype", "1");
					arrayInfo[i] = infoBase;
				}
				// Op 103 hands back an InfoBase array; its entries are read by "id" and "sctag" to
				// build the reply.
				arrayInfo = (InfoBase[]) DbMusicScUtil.controlDb(ActivityWeb.this, arrayInfo, 103);
				JSONObject jsonObjectReturn = new JSONObject();
				for (int i = 0; i < arrayInfo.length; i++) {
					jsonObjectReturn.put(arrayInfo[i].get("id"), arrayInfo[i].get("sctag"));
				}
				result = jsonObjectReturn.toString();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Copied into a final variable for the Runnable; loadJS then URL-encodes the JSON
			// before passing it to callback().
			final String callback = result;
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					loadJS("callback", callback);
				}
			});
		}

		@JavascriptInterface
		public void addSC(String inforJson) {
			// Runs on the bridge thread: it only parses the JSON and starts a worker, and a song
			// missing from the JSON starts nothing.
			JC jc = new JC();
			jc.parse(inforJson);
			InfoBase mInfoBase = jc.get("m_song");
			if (mInfoBase != null) {
				UtilThread.runThread(new ThreadCollect(ActivityWeb.this, null, mInfoBase));
			}
		}

		@JavascriptInterface
		public void addListSC(String jsonList) {
			JC jc = new JC();
			jc.parse(jsonList);
			// An empty or missing m_song list gives null here, and no worker is started.
			InfoBase[] mInfoBases = jc.getValues("m_song");
			if (mInfoBases != null) {
				UtilThread.runThread(new ThreadCollectList(ActivityWeb.this, ActivityWeb.this, mInfoBases));
			}
		}

		@JavascriptInterface
		public void cancleSC(String id) {
			try {
				// A non-numeric id such as "12a" makes parseInt throw; it is caught and no delete
				// runs.
				UtilThread.runThread(new ThreadDelCollect(ActivityWeb.this, ActivityWeb.this, Integer.parseInt(id)));
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}

		@JavascriptInterface
		public void showPayOrder(final String songID) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					UtilFoward.showPayOrder(ActivityWeb.this, songID);
				}
			});
		}

		/**
		 * Answers through isPayOrder: 1 paid, 0 not.
		 */
		@JavascriptInterface
		public void isPay() {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Any isPay value other than 1 answers "0".
					loadJS("isPayOrder", AppData.isPay == 1 ? "1" : "0");
				}
			});
		}

		@JavascriptInterface
		public void showJsydPay() {
			// Already paid gives only a toast; otherwise the position request runs on a worker
			// thread.
			if (AppData.isPay == 1) {
				UtilShowToast.showError(ActivityWeb.this, "您已经订购!");
			} else {
				UtilThread.runThread(new ThreadGetPosition(ActivityWeb.this, AppData.POSITION_ID, 2));
			}
		}

		@JavascriptInterface
		public void showToast(String text) {
			// Called directly from the bridge thread, without runOnUiThread.
			UtilShowToast.showError(ActivityWeb.this, text);
		}

		@JavascriptInterface
		public void log(String text) {
			UtilLog.printLog(text);
		}
	}
}
