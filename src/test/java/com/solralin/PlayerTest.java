/*
 * Tests the player reached from home tiles, with the main looper paused and HostSystemClock as a
 * shadow. media registers every catalogue url so the shadow player prepares it in 100 ms, and
 * playFromTile clicks a tile and follows the started activities to the player. songEnds advances
 * the looper by a song's length so the completion handling runs. Results are read from the
 * now-playing and next-song labels, the control-bar buttons found by content description and the
 * shadow player's volumes. The server's history and favourites are fetched for the install's own
 * user.
 */
package com.solralin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import rainbow.ui.ViewRainbowBase;

/** J9: the player, reached from the home screen's tiles (catalogue: 406 = 红豆, 日不落, 晴天; 1011 十年 karaoke). */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(shadows = HostSystemClock.class)
public class PlayerTest {
	/**
	 * Every registered video lasts two minutes, and songEnds idles exactly this long to reach a
	 * song's end.
	 */
	static final int SONG_MS = 120000;

	@BeforeClass
	public static void server() throws Exception {
		ServerRule.start();
	}

	/** The host's player knows each catalogue video: 2 min long, ready 100 ms after prepareAsync. */
	static void media() {
		// Ids 1001 to 1020 inclusive, twenty urls, each carrying the rate=2 query of the app's
		// urls.
		for (int id = 1001; id <= 1020; id++) {
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(ServerRule.ROOT + "media/" + id + ".mp4?rate=2"),
					new ShadowMediaPlayer.MediaInfo(SONG_MS, 100));
		}
	}

	/** Starts the program, clicks the home tile that holds eid and answers the player it opened. */
	static ActivityPlayer playFromTile(String eid) throws Exception {
		media();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Screens.settle(5000);
		View tile = find(main.getWindow().getDecorView(), v -> v instanceof ViewRainbowBase
				&& eid.equals(((ViewRainbowBase) v).getEid()));
		assertNotNull("tile " + eid, tile);
		tile.performClick();
		// Builds the activities the click started, following starts recursively, and returns the
		// last one. The assertion fails if that is not the player.
		Activity top = Screens.topActivity(main);
		assertTrue(top instanceof ActivityPlayer);
		Screens.settle(1000);
		return (ActivityPlayer) top;
	}

	/** Lets the playing song run to its end, then the program fetch what comes next. */
	static void songEnds() throws Exception {
		// Idling the paused main looper by SONG_MS moves its clock past the media's end so
		// completion is posted. The settle that follows lets the request for the next song be
		// answered.
		Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(SONG_MS));
		Screens.settle(1500);
	}

	interface Match {
		boolean is(View v);
	}

	/**
	 * Returns the first view for which match holds, checking each parent before its children, or
	 * null if none does.
	 */
	static View find(View view, Match match) {
		if (match.is(view)) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), match);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** A control-bar button, found as the code finds it: by its content description. */
	static View button(Activity activity, String description) {
		View found = find(activity.findViewById(R.id.frame_bottom_layout),
				v -> description.contentEquals(String.valueOf(v.getContentDescription())));
		assertNotNull(description, found);
		return found;
	}

	/** One call to the content server as the app makes it, for this install's user. */
	static String server(String endpoint, String tables) throws Exception {
		// The uid is taken from AppInfo so the server answers for the user the app reports as.
		// tables is appended after the request array and may be empty.
		String d = "{\"request\":[{\"uid\":\"" + rainbow.core.AppInfo.INSTANCE.getUID() + "\"}]" + tables + "}";
		return ServerRule.call("POST", "api/" + endpoint + "?d=" + java.net.URLEncoder.encode(d, "UTF-8"));
	}

	static String nowPlaying(Activity activity) {
		return ((TextView) activity.findViewById(R.id.tv_song)).getText().toString();
	}

	@Test
	public void tileListPlaysAndTheNextSongStartsAtTheEnd() throws Exception {
		ActivityPlayer player = playFromTile("406");
		assertEquals("正在播放:红豆", nowPlaying(player));
		assertTrue(player.mInterfacePlayer.isPlaying());
		songEnds();
		assertEquals("正在播放:日不落", nowPlaying(player));
		assertTrue(player.mInterfacePlayer.isPlaying());
	}

	@Test
	public void theLastSongClosesThePlayerAndGoesToHistory() throws Exception {
		ActivityPlayer player = playFromTile("1001");
		assertEquals("正在播放:月亮代表我的心", nowPlaying(player));
		assertEquals("已是最后一首,请添加歌曲", ((TextView) player.findViewById(R.id.tv_next_song)).getText().toString());
		songEnds();
		assertTrue(player.isFinishing());
		assertTrue(server("User/get_play_history", ""), server("User/get_play_history", "").contains("\"id\":\"1001\""));
	}

	@Test
	public void singleSongModeReplaysTheSongAtItsEnd() throws Exception {
		ActivityPlayer player = playFromTile("406");
		// Two presses of the play-mode button reach single-song mode, which shows as the next
		// label naming the song already playing.
		button(player, "播放模式").performClick();
		button(player, "播放模式").performClick();
		assertEquals("下一首:红豆", ((TextView) player.findViewById(R.id.tv_next_song)).getText().toString());
		songEnds();
		assertEquals("正在播放:红豆", nowPlaying(player));
		assertTrue(player.mInterfacePlayer.isPlaying());
	}

	@Test
	public void collectAddsTheSongToTheServersFavouritesAndUncollectRemovesIt() throws Exception {
		ActivityPlayer player = playFromTile("1001");
		button(player, "收藏").performClick();
		Screens.settle(1500);
		assertTrue(server("User/get_collect", "").contains("\"id\":\"1001\""));
		assertEquals("收藏成功", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		button(player, "已收藏").performClick();
		Screens.settle(1500);
		assertTrue(!server("User/get_collect", "").contains("\"id\":\"1001\""));
		// After uncollect the button's description is back to its first label; button fails the
		// test if it is not found.
		button(player, "收藏");
	}

	@Test
	public void backingTrackKeepsOnlyTheLeftChannelAndOriginalRestoresBoth() throws Exception {
		List<ShadowMediaPlayer> players = new ArrayList<>();
		ShadowMediaPlayer.setCreateListener((mp, shadow) -> players.add(shadow));
		ActivityPlayer player = playFromTile("1011");
		assertEquals("正在播放:十年", nowPlaying(player));
		// The last shadow created is the one playing the karaoke song.
		ShadowMediaPlayer host = players.get(players.size() - 1);
		assertEquals(ShadowMediaPlayer.State.STARTED, host.getState());
		button(player, "伴唱").performClick();
		// The backing track mutes only the right channel.
		assertEquals(0f, host.getRightVolume(), 0f);
		assertEquals(1f, host.getLeftVolume(), 0f);
		button(player, "原唱").performClick();
		assertEquals(1f, host.getRightVolume(), 0f);
	}
}
