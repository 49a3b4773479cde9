/*
 * Robolectric tests, with the main looper paused, that drive background work end to end against a
 * local test server: a tile click whose log record must reach the server, a song played through
 * the local caching proxy whose cache is then cleared from settings, and a boot broadcast that
 * must yield a uid. Robolectric only records service starts, so runStartedService pulls the queued
 * intents and runs the matching service. After each test the shared AppData flags are reset and
 * the log loop is given time to stop.
 */
package com.solralin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beans.BeanVideo;
import com.db.DBVideoUtil;

import java.io.File;
import java.io.InputStream;
import java.net.URL;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import rainbow.core.AppData;
import rainbow.service.LogService;
import rainbow.service.ServiceLog;

/** Log sending, the video-cache proxy and the boot receiver, started as the system starts them. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class BackgroundTest {

	@BeforeClass
	public static void server() throws Exception {
		// Started once for the class; every test talks to it, and its ROOT prefixes the media
		// urls.
		ServerRule.start();
	}

	@After
	public void processEnds() throws Exception {
		// AppData is static and outlives each test, so its flags are reset here. Up to 100 waits
		// of 20 ms, about 2 s, let isLogOnLine drop before the next test.
		AppData.isUseProxy = false;
		AppData.isProxyStart = false;
		// the log loop runs while the app does
		AppData.isAppStart = false;
		for (int i = 0; i < 100 && AppData.isLogOnLine; i++) {
			Thread.sleep(20);
		}
	}

	/** Creates and starts the app's service that was asked for, as the system would; null if none was. */
	static <T extends Service> T runStartedService(Class<T> type) {
		Application app = RuntimeEnvironment.getApplication();
		// getNextStartedService removes each intent it returns, so intents for other services
		// drained before the match are gone for later calls.
		for (Intent started; (started = shadowOf(app).getNextStartedService()) != null;) {
			if (type.getName().equals(started.getComponent().getClassName())) {
				// Start flags 0 and start id 1; get returns the created service instance.
				return Robolectric.buildService(type, started).create().startCommand(0, 1).get();
			}
		}
		return null;
	}

	/**
	 * Depth-first search for the first TextView whose text equals text exactly; null if none
	 * matches.
	 */
	static View find(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	static String uid() {
		// The uid the app stores in the info_rainbow preferences, or an empty string before one is
		// stored.
		return RuntimeEnvironment.getApplication().getSharedPreferences("info_rainbow", 0).getString("uid", "");
	}

	@Test
	public void tileClickLogReachesTheServer() throws Exception {
		MainActivity main = SettingsTest.start(null);
		assertNotNull(runStartedService(ServiceLog.class));
		View tile = find(main.getWindow().getDecorView(), "搜歌");
		// The label itself may not be clickable, so the walk climbs to the first ancestor with a
		// click listener, the tile.
		while (!tile.hasOnClickListeners()) {
			tile = (View) tile.getParent();
		}
		tile.performClick();
		Screens.topActivity(main);
		// BeanLog: version/uid/mac/.../event, here 100/101 (page click) of tile group 203
		String click = "/" + uid() + "/.*/100/101/203/.*";
		String events = "";
		// Polls the server's events up to 50 times, with 200 ms of looper time per round (about 10
		// s). The (?s) flag lets .* cross the newlines between events.
		for (int i = 0; i < 50 && !events.matches("(?s).*" + click + ".*"); i++) {
			Screens.settle(200);
			events = ServerRule.call("GET", "admin/events");
		}
		assertTrue(events, events.matches("(?s).*" + click + ".*"));
	}

	@Test
	public void songPlayedWithProxyIsServedLocallyAndCachedUntilCleared() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		org.robolectric.android.controller.ServiceController<ServiceHttpProxy> service = Robolectric.buildService(ServiceHttpProxy.class).create();
		ServiceHttpProxy proxy = service.get();
		// Robolectric binds only to services registered like this, so the proxy's binder is handed
		// over before the main screen starts and binds.
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ServiceHttpProxy.class),
				proxy.onBind(new Intent(app, ServiceHttpProxy.class)));
		MainActivity main = SettingsTest.start(null, "nano_proxy", "1");
		assertTrue(AppData.isProxyStart);

		rainbow.util.UtilFoward.showPlayer(main, "1009", "2", 1, 1);
		ActivityPlayer player = (ActivityPlayer) Screens.topActivity(main);
		Screens.settle(2000);
		String played = player.mInterfacePlayer.getVideoPath();
		// With the proxy on, the player gets a loopback url on the proxy's port instead of the
		// server's.
		assertTrue(played, played.startsWith("http://127.0.0.1:" + AppData.httpPort + "/"));

		// what the media engine reads from that address
		InputStream in = new URL(played).openStream();
		assertTrue(new String(in.readAllBytes(), "ISO-8859-1").endsWith("song 1009 rate "));
		in.close();
		BeanVideo row = null;
		// The cache row is written asynchronously, so up to 50 polls of 100 ms wait for it to gain
		// a download directory.
		for (int i = 0; i < 50 && (row == null || row.getDownloaddir() == null); i++) {
			Thread.sleep(100);
			row = (BeanVideo) DBVideoUtil.controlDb(app, ServerRule.ROOT + "media/1009.ts", 101);
		}
		File cached = new File(row.getDownloaddir());
		assertTrue(cached.isFile());

		player.finish();
		// Three clicks through the screens that open in turn reach the cache clear; the file must
		// be gone right after the last one, with no settling.
		main.findViewById(R.id.img2_bg).performClick();
		Activity setting = Screens.topActivity(main);
		setting.findViewById(R.id.img3_bg).performClick();
		Screens.topActivity(setting).findViewById(R.id.bt_1).performClick();
		assertFalse(cached.exists());
		// the cleared directory's record goes with it
		assertNull(((BeanVideo) DBVideoUtil.controlDb(app, ServerRule.ROOT + "media/1009.ts", 101)).getDownloaddir());

		// the proxy's port closes with its service
		service.destroy();
		// Only a refused connection passes; a successful connect reaches fail.
		try {
			new java.net.Socket("127.0.0.1", AppData.httpPort).close();
			org.junit.Assert.fail("the proxy still listens");
		} catch (java.net.ConnectException e) {
		}
	}

	@Test
	public void bootActivatesTheDevice() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// The boot broadcast must lead the app to ask for LogService; the uid then arrives
		// asynchronously, polled up to 50 times at 100 ms.
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		Screens.settle(200);
		assertNotNull(runStartedService(LogService.class));
		for (int i = 0; i < 50 && uid().isEmpty(); i++) {
			Screens.settle(100);
		}
		// An activated uid starts with u.
		assertEquals("u", uid().substring(0, 1));
	}
}
