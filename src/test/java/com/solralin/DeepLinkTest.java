/*
 * Checks how MainActivity reacts to a url extra or a data URI in its launch intent, and to a
 * com.solralin.play broadcast, by looking at the activity it starts and whether main finishes.
 * SettingsTest.start opens MainActivity from the given intent, and launch() builds the plain
 * explicit intent the tests add their extras or data to.
 */
package com.solralin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

/** MainActivity's launch intent (extra url, data URI) and the com.solralin.play broadcast. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class DeepLinkTest {

	@BeforeClass
	public static void server() throws Exception {
		ServerRule.start();
	}

	/**
	 * Each test adds its own extra or data to a fresh intent, so nothing carries over between
	 * tests.
	 */
	static Intent launch() {
		return new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
	}

	@Test
	public void urlExtraOpensTheNamedList() throws Exception {
		// From do=0&ctype=1&eid=401&sid=301&stype=7, the list screen gets sid and eid joined as
		// 301,401 in data, and stype 7 as stylePage.
		MainActivity main = SettingsTest.start(launch().putExtra("url", "do=0&ctype=1&eid=401&sid=301&stype=7"));
		Activity list = Screens.topActivity(main);
		assertEquals(ActivityContent.class, list.getClass());
		assertEquals("301,401", list.getIntent().getStringExtra("data"));
		assertEquals(7, list.getIntent().getIntExtra("stylePage", 0));
		// Without exit in the url, main stays open under the list.
		assertTrue(!main.isFinishing());
	}

	@Test
	public void urlExtraWithAnEmptyValueTakesItAsUnset() throws Exception {
		// The empty exit= value behaves like no exit at all, so main is not finished.
		MainActivity main = SettingsTest.start(launch().putExtra("url", "do=0&ctype=1&eid=401&sid=301&stype=7&exit="));
		assertEquals(ActivityContent.class, Screens.topActivity(main).getClass());
		assertTrue(!main.isFinishing());
	}

	@Test
	public void dataUriPlaysTheSongAndLeavesWithExit() throws Exception {
		// From data=1-1009 only the part after the dash, 1009, is passed as the song; mtype=1
		// becomes musicType 1, and exit=1 finishes main.
		MainActivity main = SettingsTest.start(launch().setData(Uri.parse("rainbow://play?ctype=1&data=1-1009&mtype=1&exit=1")));
		Intent play = shadowOf(main).getNextStartedActivity();
		assertEquals(ActivityPlayer.class.getName(), play.getComponent().getClassName());
		assertEquals("1009", play.getStringExtra("data"));
		assertEquals(1, play.getIntExtra("musicType", 0));
		assertTrue(main.isFinishing());
	}

	@Test
	public void playBroadcastReplacesThePlayerAndOtherSchemesAreIgnored() throws Exception {
		// A null launch intent opens main with neither url nor data.
		MainActivity main = SettingsTest.start(null);
		Intent wrong = new Intent("com.solralin.play", Uri.parse("http://play?ctype=1&data=1009&mtype=1"));
		main.sendBroadcast(wrong);
		Screens.settle(1000);
		// The http scheme starts nothing; peekNextStartedActivity checks the queue without
		// removing from it.
		assertNull(shadowOf(main).peekNextStartedActivity());

		main.sendBroadcast(new Intent("com.solralin.play", Uri.parse("rainbow://play?ctype=1&data=1009&mtype=1")));
		Screens.settle(1000);
		// The rainbow scheme starts the player for 1009, which is now the top activity.
		Activity player = Screens.topActivity(main);
		assertEquals("1009", player.getIntent().getStringExtra("data"));

		main.sendBroadcast(new Intent("com.solralin.play", Uri.parse("rainbow://play?ctype=1&data=1-1004&mtype=1")));
		Screens.settle(1000);
		// A second play broadcast finishes the open player and starts a new one for 1004, the part
		// after the dash.
		assertTrue(player.isFinishing());
		assertEquals("1004", shadowOf(main).getNextStartedActivity().getStringExtra("data"));
	}
}
