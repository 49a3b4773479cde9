/*
 * Tests the player's pay path against the test server with the main looper paused, so time moves
 * only when Screens.settle or a shadow runs it. Each test registers media info for the song's url
 * so the shadow media player can prepare it, opens the player from a home tile or
 * UtilFoward.showPlayer, and reads the vendor pay intent the player started for a result. The
 * order id in that intent is then either answered unpaid by the vendor activity or marked paid
 * through the server's admin endpoint. The player's state, its shown title and the media players
 * it creates are then checked.
 */
package com.solralin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import android.support.v4.app.DialogFragment;

import com.dangbei.dangbeipaysdknew.DangBeiPayActivity;
import com.utils.UtilShare;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import rainbow.ui.ViewRainbowBase;
import rainbow.util.UtilFoward;

/** Paying for a song in the player (J11): the per-song check, the vendor pay activity and the order polling. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PayTest {

	@BeforeClass
	public static void server() throws Exception {
		ServerRule.start();
	}

	/**
	 * Depth-first search for the ViewRainbowBase whose eid equals the given id. It returns the
	 * first match in child order, or null when none matches, in which case the caller's click
	 * throws.
	 */
	static ViewRainbowBase tile(View view, String eid) {
		if (view instanceof ViewRainbowBase && eid.equals(((ViewRainbowBase) view).getEid())) {
			return (ViewRainbowBase) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				ViewRainbowBase found = tile(((ViewGroup) view).getChildAt(i), eid);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	static DataSource source(String id) {
		// The shadow player looks media info up by data source, so this url must equal the one the
		// app plays, rate query included.
		return DataSource.toDataSource(ServerRule.ROOT + "media/" + id + ".mp4?rate=2");
	}

	static void media(String id, int duration) {
		// The second MediaInfo argument is the preparation delay, so zero prepares at once. A
		// duration of 36000000 ms keeps a song from ending during a test, while 1000 ms lets a
		// song end within one settle.
		ShadowMediaPlayer.addMediaInfo(source(id), new ShadowMediaPlayer.MediaInfo(duration, 0));
	}

	/** Home screen -> the tile of eid -> the player, with its surface up. */
	static ActivityPlayer playFromTile(String id) throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Screens.settle(6000);
		tile(main.getWindow().getDecorView(), id).performClick();
		return startedPlayer(main);
	}

	static ActivityPlayer startedPlayer(MainActivity main) throws Exception {
		// Robolectric only records the start, so the player is built here from the recorded
		// intent. It is then settled three seconds for its server check and its surface.
		Intent intent = Shadows.shadowOf(main).getNextStartedActivity();
		ActivityPlayer player = Robolectric.buildActivity(ActivityPlayer.class, intent).setup().get();
		Screens.settle(3000);
		return player;
	}

	static String nowPlaying(ActivityPlayer player) {
		return ((TextView) player.findViewById(R.id.tv_song)).getText().toString();
	}

	@Test
	public void nonFreeSongAsksForPaymentAndDoesNotPlay() throws Exception {
		media("1004", 36000000);
		ActivityPlayer player = playFromTile("1004");
		ShadowActivity.IntentForResult pay = Shadows.shadowOf(player).getNextStartedActivityForResult();
		assertNotNull(pay);
		assertEquals(DangBeiPayActivity.class.getName(), pay.intent.getComponent().getClassName());
		assertEquals("601", pay.intent.getStringExtra("PID"));
		assertEquals("1004", pay.intent.getStringExtra("extra"));
		String order = pay.intent.getStringExtra("order");
		assertTrue(order.length() > 0);
		// Before payment the player has not prepared the media, and the shown title is not the
		// paid song's.
		assertFalse(player.mInterfacePlayer.isPrepared());
		assertFalse(nowPlaying(player).contains("晴天"));

		// the vendor activity answers: not paid -> the order state is reported and the player closes
		Activity vendor = Robolectric.buildActivity(DangBeiPayActivity.class, pay.intent).setup().get();
		ShadowActivity shadowVendor = Shadows.shadowOf(vendor);
		// Hands the vendor activity's result code and data back to the player as the system would,
		// under the intent the player started it with.
		Shadows.shadowOf(player).receiveResult(pay.intent, shadowVendor.getResultCode(), shadowVendor.getResultIntent());
		Screens.settle(2000);
		assertTrue(player.isFinishing());
		assertFalse(player.mInterfacePlayer.isPlaying());
	}

	@Test
	public void orderPaidWhileThePayScreenIsOpenIsSeenAndTheSongPlays() throws Exception {
		media("1004", 36000000);
		ActivityPlayer player = playFromTile("1004");
		String order = Shadows.shadowOf(player).getNextStartedActivityForResult().intent.getStringExtra("order");
		Screens.settle(3000);
		assertFalse(player.mInterfacePlayer.isPrepared());
		// A one-element array lets the lambda count the media players created from here on.
		final int[] started = new int[1];
		ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> started[0]++);
		// Marks the order paid on the server while no result has come back, so the player can only
		// learn of it by polling.
		ServerRule.call("POST", "admin/mark_paid?order=" + order);
		Screens.settle(3000);
		assertTrue(nowPlaying(player), nowPlaying(player).contains("晴天"));
		assertTrue(player.mInterfacePlayer.isPlaying());
		// the settled order is polled no more: the song is started once and plays on
		Screens.settle(3000);
		// Exactly one creation shows the song was not restarted by further polling after the order
		// settled.
		assertEquals(1, started[0]);
		assertTrue(player.mInterfacePlayer.isPlaying());
	}

	@Test
	public void nextUnpaidSongOffersPayOrSkipAndAlwaysSkipGoesOnSilently() throws Exception {
		media("1020", 1000);
		media("1016", 1000);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Screens.settle(6000);
		// group 405 as a play list, as a play-list tile (ctype 5) opens it: 1020, 1017, 1016 (free), 1012, 1008, 1006
		UtilFoward.showPlayer(main, "405", "2", 2, 1);
		ActivityPlayer player = startedPlayer(main);
		// The list's first song also asks for payment. Paying its order lets it play its 1000 ms
		// and end within the next settle.
		String order = Shadows.shadowOf(player).getNextStartedActivityForResult().intent.getStringExtra("order");
		ServerRule.call("POST", "admin/mark_paid?order=" + order);
		Screens.settle(6000);
		// 1020 was paid for and has ended; 1017 is not paid: pay or skip
		DialogFragment skip = (DialogFragment) player.getSupportFragmentManager().findFragmentByTag("skip");
		assertNotNull(skip);
		assertTrue(skip.getDialog().isShowing());
		assertFalse(nowPlaying(player).contains("倒带"));
		final List<MediaPlayer> started = new ArrayList<>();
		ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> started.add(mediaPlayer));
		View dialog = skip.getDialog().getWindow().getDecorView();
		// Ticking always-skip before pressing skip stores "1" under skip_music, which makes later
		// unpaid songs pass without the dialog.
		dialog.findViewById(R.id.bt_select).performClick(); // always skip
		dialog.findViewById(R.id.bt_skip).performClick();
		assertEquals("1", UtilShare.getInfo(player, "info_rainbow", "skip_music"));
		// the free 1016 plays; after it the unpaid 1012, 1008 and 1006 are skipped without asking and without playing
		Screens.settle(8000);
		// In eight seconds only the free song's media player is created; the unpaid songs after it
		// create none and bring back no dialog.
		assertEquals(1, started.size());
		assertEquals(source("1016"), Shadows.shadowOf(started.get(0)).getDataSource());
		assertTrue(player.getSupportFragmentManager().findFragmentByTag("skip") == null);
	}
}
