/*
 * Tests two web features in Robolectric with a paused looper, against a test server that is
 * started once for the class. One test starts MainActivity with a web package and a home order
 * page, then runs the queued DownLoadService by hand until AppData.isUpdateWeb is set. It then
 * opens the order tile and drives the page's "android" JavaScript bridge. The other test presses
 * Back and checks the web dialog that can end the app. Static AppData fields are reset after each
 * test so one test's settings do not carry into the next.
 */
package com.solralin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import rainbow.core.AppData;
import rainbow.dialog.DialogWeb;
import rainbow.service.DownLoadService;

/** Web pages with the window.android bridge: the home order page from the web package, and the Back intercept. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class WebTest {

	@BeforeClass
	public static void server() throws Exception {
		ServerRule.start();
	}

	@After
	public void processEnds() {
		AppData.homeOrderUrl = null;
		AppData.backInterceptUrl = null;
		AppData.isUpdateWeb = false;
		AppData.webList.clear();
	}

	@Test
	public void orderTileOpensThePageOfTheWebPackageAndItsBridgeNavigates() throws Exception {
		MainActivity main = SettingsTest.start(null, "web_url", "w1,{root}media/web.zip", "web_home_order",
				"-1,-1,{root}web/order.html");
		Application app = RuntimeEnvironment.getApplication();
		Intent download = shadowOf(app).getNextStartedService();
		// Other services may be started before the download, so skip queue entries until
		// DownLoadService's.
		while (!DownLoadService.class.getName().equals(download.getComponent().getClassName())) {
			download = shadowOf(app).getNextStartedService();
		}
		// Robolectric does not run started services itself, so the download is created and sent
		// its start command here.
		Robolectric.buildService(DownLoadService.class, download).create().startCommand(0, 1);
		// The tile click depends on the package being ready, so wait up to 100 rounds of
		// settle(100) for the flag.
		for (int i = 0; i < 100 && !AppData.isUpdateWeb; i++) {
			Screens.settle(100);
		}
		main.findViewById(R.id.img0_bg).performClick();
		ActivityWeb web = (ActivityWeb) Screens.topActivity(main);
		String page = shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl();
		// The "w1" id from web_url names the folder, and order.html comes from the home order
		// URL's path.
		assertTrue(page, page.startsWith("file:///") && page.endsWith("/webs/w1/order.html"));
		// the page's OK key handler calls window.android.showSetting()
		ActivityWeb.JsBridge bridge = (ActivityWeb.JsBridge) shadowOf((WebView) web.findViewById(R.id.webview))
				.getJavascriptInterface("android");
		bridge.showSetting();
		assertEquals(ActivitySetting.class, Screens.topActivity(web).getClass());
		bridge.exit();
		assertTrue(web.isFinishing());
	}

	@Test
	public void backInterceptShowsAWebDialogThatCanEndTheApp() throws Exception {
		MainActivity main = SettingsTest.start(null, "web_back_intercept", "800,450,{root}web/back.html");
		SettingsTest.key(main, KeyEvent.KEYCODE_BACK);
		// The Back press shows the dialog as a fragment tagged "exit".
		final DialogWeb dialog = (DialogWeb) main.getSupportFragmentManager().findFragmentByTag("exit");
		View webView = dialog.getDialog().findViewById(R.id.webview);
		assertEquals(ServerRule.ROOT + "web/back.html", shadowOf((WebView) webView).getLastLoadedUrl());
		// The dialog itself is the object registered as the page's bridge.
		assertEquals(dialog, shadowOf((WebView) webView).getJavascriptInterface("android"));
		int status = SettingsTest.exitStatus(new Runnable() {
			@Override
			public void run() {
				dialog.exitApp();
			}
		});
		// exitApp must give exit status 1 and finish the main activity.
		assertEquals(1, status);
		assertTrue(main.isFinishing());
	}
}
