/*
 * Robolectric tests of startup, with no LooperMode annotation: MainActivity, using the shared
 * content server, must log in, build the home pages from the catalogue, place the focus frame and
 * foot captions, turn pages by keys, and play the focused video tile's preview. One test points
 * the index URL at a closed port and expects the cannot-connect dialog, then sets the URL back
 * because AppData statics outlive each test. The md5 test runs its own JDK HttpServer on a free
 * port and checks that ThreadDownload rejects bodies whose md5 header does not match. Each test
 * that builds an activity through its controller also ends it there.
 */
package com.solralin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.thread.ThreadDownload;
import com.utils.UtilMd5Str;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import rainbow.core.AppData;
import rainbow.util.UtilFoward;

/** Startup job: MainActivity -> ThreadStartup -> home screen built from the server's catalogue. */
@RunWith(RobolectricTestRunner.class)
public class StartupTest {

	@BeforeClass
	public static void server() throws Exception {
		ServerRule.start();
	}

	@Test
	public void homeScreenFillsFromTheServer() throws Exception {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity activity = controller.get();
		Screens.settle(6000);
		// Login and the navigation count are set once the catalogue is read.
		assertTrue(AppData.isLogin);
		assertEquals(3, AppData.navigationSize);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.rela_index_data).getVisibility());
		List<String> texts = new ArrayList<String>();
		// collectTexts also takes hidden views, so tiles on pages not in view count too.
		collectTexts(activity.findViewById(R.id.viewpager), texts);
		// tiles of the catalogue's first page (groups 201/202/203)
		assertTrue(texts.toString(), texts.contains("今日推荐"));
		assertTrue(texts.toString(), texts.contains("晴天"));
		assertTrue(!rainbow.core.AppInfo.INSTANCE.getUID().isEmpty());
		// Ends the activity, so it does not stay live in this sandbox for later tests.
		controller.pause().stop().destroy();
	}

	@Test
	public void tilesStandWhereTheServerPutsThemTheBarStaysAndPagesTurnByKeys() throws Exception {
		Screens s = Screens.launch();
		s.press("DPAD_DOWN");
		s.press("DPAD_RIGHT");
		s.press("DPAD_RIGHT"); // 晴天, the page's right-edge tile
		View root = s.window();
		assertTrue(shown(root.findViewById(R.id.list_navi)) && shown(root.findViewById(R.id.img_navi_select)));
		// The focus frame bt_move must enclose the focused tile: its left and top no larger, its
		// right and bottom no smaller.
		int[] frame = bounds(root.findViewById(R.id.bt_move)), tile = bounds(root.findFocus());
		assertTrue(frame[0] <= tile[0] && frame[1] <= tile[1] && frame[2] >= tile[2] && frame[3] >= tile[3]);
		// its image (tile_green.png) though the foot's 歌星 asked for the same image under another page's bitmap manager
		assertNotNull(((android.widget.ImageView) root.findFocus().findViewById(R.id.img_content)).getDrawable());
		for (String foot : new String[] { "搜歌", "歌星", "已点", "已唱" }) { // the foot row, y0 490 h0 150, captions in it
			int[] at = bounds(Screens.find(root, foot, 0));
			// The foot row spans 490 to 640; 10 pixels either way gives the range 480 to 650.
			assertTrue(foot, at[1] >= 480 && at[3] <= 650);
		}
		s.press("DPAD_RIGHT");
		// Moving right from the page's right-edge tile turns to the next page.
		assertTrue(s.focus(), s.focus().endsWith("\"热门金曲\"")); // the page turned: page 2's first tile
		s.press("DPAD_LEFT");
		assertTrue(s.focus(), s.focus().endsWith("\"晴天\""));
	}

	/** Drawn: visible up to the window, and no view on the way dimmed to nothing. */
	static boolean shown(View v) {
		// Walks up through the parents while they are Views; the window's root has a parent that
		// is not a View, which ends the walk.
		for (; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
			if (v.getVisibility() != View.VISIBLE || v.getAlpha() == 0) {
				return false;
			}
		}
		return true;
	}

	static int[] bounds(View v) {
		int[] at = new int[2];
		v.getLocationOnScreen(at);
		// Screen coordinates as left, top, right, bottom, with right = left + width and bottom =
		// top + height.
		return new int[] { at[0], at[1], at[0] + v.getWidth(), at[1] + v.getHeight() };
	}

	@Test
	public void focusedVideoTilePlaysItsPreview() throws Exception {
		// Every media source reports 200000 ms long and ready after a 10 ms preparation delay, so
		// the preview player can start.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200000, 10));
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		Screens.settle(6000);
		assertNotNull(AppData.videoIndex);
		AppData.videoIndex.requestFocus();
		Screens.settle(3000);
		assertTrue(controller.get().getInterfacePlayer().isPlaying());
		controller.pause().stop().destroy();
	}

	@Test
	public void serverDownShowsCannotConnect() throws Exception {
		// Only created, so the index URL can be changed after create and before start and resume
		// run the startup.
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();
		// Port 1 on the loopback has no server here, so the connection fails.
		AppData.urlIndex = "http://127.0.0.1:1/index";
		try {
			controller.start().resume().visible();
			Screens.settle(4000);
			assertNotNull(AppData.mDialogIndexError);
			assertTrue(UtilFoward.isShowLoadIndexError);
			assertTrue(!AppData.isLogin);
		} finally {
			// the app's statics outlive the test in this sandbox: leave the server's address as the app set it
			AppData.urlIndex = controller.get().getString(R.string.server_url);
			controller.pause().stop().destroy();
		}
	}

	@Test
	public void answersFailTheMd5CheckUnlessTheHeaderMatches() throws Exception {
		final AtomicInteger calls = new AtomicInteger();
		// Port 0 lets the system pick a free port; getAddress reads it back below.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			String body = "{\"ret\":[{\"code\":\"200\"}]}";
			String path = exchange.getRequestURI().getPath();
			// "/bad" always sends the md5 of another body; "/once" sends a wrong one first, then the right one
			boolean wrong = path.equals("/bad") || (path.equals("/once") && calls.getAndIncrement() == 0);
			// The md5 header is of the body, or of the body with a trailing space when this answer
			// should fail the check.
			exchange.getResponseHeaders().add("md5", UtilMd5Str.getMd5(wrong ? body + " " : body));
			byte[] bytes = body.getBytes("UTF-8");
			exchange.sendResponseHeaders(200, bytes.length);
			OutputStream out = exchange.getResponseBody();
			out.write(bytes);
			out.close();
		});
		server.start();
		try {
			String base = "http://127.0.0.1:" + server.getAddress().getPort();
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("d", "{}");
			// "/bad" fails on every try, so the call answers null; "/once" fails the first check
			// and passes later, so the call returns the body, which shows one call tries again
			// after a failed check.
			assertNull(new ThreadDownload().downloadFromPost(base + "/bad", params, "utf-8", 3000, 3, true));
			assertEquals("{\"ret\":[{\"code\":\"200\"}]}",
					new ThreadDownload().downloadFromPost(base + "/once", params, "utf-8", 3000, 3, true));
		} finally {
			// Stops at once, without waiting for exchanges in flight.
			server.stop(0);
		}
	}

	/**
	 * Depth-first, every TextView whatever its visibility.
	 */
	static void collectTexts(View view, List<String> texts) {
		if (view instanceof TextView) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collectTexts(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}
