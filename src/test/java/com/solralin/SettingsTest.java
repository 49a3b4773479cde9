/*
 * Robolectric tests of the settings tile, the update prompt shown at start, and Back on the home
 * screen, all run with a paused looper against the content server that ServerRule starts once per
 * JVM. Each test launches MainActivity through start, which gives the app a new uid and posts that
 * uid's config keys to the server's admin endpoint before the activity is built, so the server
 * answers this launch by that config. After each click or key, Screens.settle lets the app's
 * posted work and server replies run before anything is checked. exitStatus catches the status of
 * System.exit without ending the JVM, and the @After method clears AppData update flags, which are
 * statics that would otherwise carry into the next test.
 */
package com.solralin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import rainbow.core.AppData;

/** Settings and its pages, the self-update at the start, and Back on the home screen. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SettingsTest {

	@BeforeClass
	public static void server() throws Exception {
		// ServerRule.start returns at once when this JVM already started the server, so every test
		// class can call it.
		ServerRule.start();
	}

	@After
	public void processEnds() {
		AppData.isUpdate = false;
		AppData.isForceUpdate = false;
	}

	/**
	 * Starts the app as a device whose uid the server already knows, after the test gave that uid config keys
	 * (key, value, ...), and waits for the home screen.
	 */
	static MainActivity start(Intent launch, String... conf) throws Exception {
		// A uid from nanoTime differs on each call, so config posted for one launch is not found
		// by another.
		String uid = "t" + System.nanoTime();
		// commit writes the preference before returning, so the uid is stored before the activity
		// is built below.
		RuntimeEnvironment.getApplication().getSharedPreferences("info_rainbow", 0).edit().putString("uid", uid).commit();
		// Keys are read in pairs: ("update", "1") posts one key; an empty list posts none, and an
		// odd last key is skipped because i + 1 is then not below the length.
		for (int i = 0; i + 1 < conf.length; i += 2) {
			// Only the value is URL-encoded; the uid and key go into the query as they are.
			ServerRule.call("POST", "admin/conf?uid=" + uid + "&key=" + conf[i] + "&val=" + java.net.URLEncoder.encode(conf[i + 1], "UTF-8"));
		}
		MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
		// Startup needs the server's answers and the home screen built, so it gets 6000 here,
		// against 1000 after a key.
		Screens.settle(6000);
		return main;
	}

	static View dialogView(Activity activity, String tag) {
		DialogFragment dialog = (DialogFragment) ((MainActivity) activity).getSupportFragmentManager().findFragmentByTag(tag);
		// Null when no fragment has this tag or it has no Dialog yet; otherwise the decor view, so
		// callers can find the dialog's buttons by id.
		return dialog == null || dialog.getDialog() == null ? null : dialog.getDialog().getWindow().getDecorView();
	}

	/** The status the action passed to System.exit, or -1; the exit itself is stopped. */
	@SuppressWarnings("removal")
	static int exitStatus(Runnable action) {
		// A one-element array, so the anonymous manager can write the status it sees.
		final int[] status = { -1 };
		SecurityManager old = System.getSecurityManager();
		// checkPermission allows everything, so the app keeps running and the finally block may
		// set the old manager back; only checkExit is changed.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(java.security.Permission perm) {
			}

			@Override
			public void checkExit(int code) {
				status[0] = code;
				// Throwing here stops the exit, and the catch below takes it; status keeps the
				// code the app asked for.
				throw new SecurityException("exit " + code);
			}
		});
		try {
			action.run();
		} catch (SecurityException e) {
			// the process would end here
		} finally {
			System.setSecurityManager(old);
		}
		// Stays -1 when the action never called System.exit.
		return status[0];
	}

	static void key(Activity activity, int code) throws Exception {
		// A down and an up, as one press of the remote, so handlers acting on either event see it.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
		Screens.settle(1000);
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void homeSettingsTileOpensEveryPage() throws Exception {
		MainActivity main = start(null);
		main.findViewById(R.id.img2_bg).performClick();
		Activity setting = Screens.topActivity(main);
		assertEquals(ActivitySetting.class, setting.getClass());
		// a focused tile grows by its row's "10,10"
		setting.findViewById(R.id.img1_bg).requestFocus();
		Screens.settle(1000);
		// img0_bg is not focused and keeps its base width, so the focused tile is 10 + 10 = 20
		// wider.
		assertEquals(setting.findViewById(R.id.img0_bg).getLayoutParams().width + 20, setting.findViewById(R.id.img1_bg).getLayoutParams().width);
		int[] tiles = { R.id.img0_bg, R.id.img1_bg, R.id.img2_bg, R.id.img3_bg, R.id.img4_bg, R.id.img5_bg };
		Class<?>[] pages = { ActivityMsqh.class, ActivityYjfk.class, ActivityHistoryMsg.class, ActivityClearCache.class,
				ActivityUpdate.class, ActivityGych.class };
		Activity[] opened = new Activity[pages.length];
		// Each tile is clicked on the settings page, and opened keeps every page it started, so
		// the checks below can read the fourth and fifth pages afterwards.
		for (int i = 0; i < tiles.length; i++) {
			setting.findViewById(tiles[i]).performClick();
			opened[i] = Screens.topActivity(setting);
			assertEquals(pages[i], opened[i].getClass());
		}
		// No update key was posted for this uid, so the update page reports the current version.
		assertEquals("当前已是最新版本!", text(opened[4], R.id.tv_update));
		assertEquals("版本1.0  ", text(opened[5], R.id.tv_1));
	}

	@Test
	public void offeredUpdateIsDownloadedAndInstalled() throws Exception {
		MainActivity main = start(null, "update", "1");
		View prompt = dialogView(main, "promtUpdate");
		// In this test, the prompt's view with id 100 is the one that starts the download and
		// install.
		prompt.findViewById(100).performClick();
		Screens.settle(3000);
		// Takes the intent the app started after the download: the package installer's.
		Intent install = shadowOf(main).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		byte[] apk = Files.readAllBytes(new File(install.getData().getPath()).toPath());
		// ISO-8859-1 maps each byte to one char, so the file's last bytes can be compared as text.
		assertTrue(new String(apk, "ISO-8859-1").endsWith("update 1.0.0"));
	}

	@Test
	public void declinedForcedUpdateEndsTheApp() throws Exception {
		// With update "2", the decline button (id 101) is expected to end the process with status
		// 1 and finish the activity.
		final MainActivity main = start(null, "update", "2");
		final View prompt = dialogView(main, "promtUpdate");
		int status = exitStatus(new Runnable() {
			@Override
			public void run() {
				prompt.findViewById(101).performClick();
			}
		});
		assertEquals(1, status);
		assertTrue(main.isFinishing());
	}

	@Test
	public void backOnHomeAsksAndExits() throws Exception {
		final MainActivity main = start(null);
		// Back on the home screen opens the "exit" dialog instead of leaving.
		key(main, KeyEvent.KEYCODE_BACK);
		final View exit = dialogView(main, "exit");
		assertEquals(View.VISIBLE, exit.findViewById(R.id.bt_exit).getVisibility());
		int status = exitStatus(new Runnable() {
			@Override
			public void run() {
				exit.findViewById(R.id.bt_exit).performClick();
			}
		});
		assertEquals(1, status);
		assertTrue(main.isFinishing());
	}
}
