/*
 * Opens the player's song desk while 十年 plays, opens one of its panels, and queues or plays songs
 * from it. The class uses HostSystemClock so the app's worker threads sleep in real time.
 * innermost, shows, click and clickSongButton find views by their shown text instead of by id, so
 * the tests run the same on lists and grids, and each click waits 1500 ms before the next check.
 */
package com.solralin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J10: the karaoke song desk inside the player, opened from the control bar while 十年 (tile 1011) plays. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(shadows = HostSystemClock.class)
public class KaraokeDeskTest {

	@BeforeClass
	public static void server() throws Exception {
		ServerRule.start();
	}

	/** The innermost view under root that the match takes. */
	static View innermost(View view, PlayerTest.Match match) {
		// Children are searched before the view itself, so the deepest match is returned, and
		// among siblings the first in child order.
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = innermost(((ViewGroup) view).getChildAt(i), match);
				if (found != null) {
					return found;
				}
			}
		}
		// Only a shown view can match, so hidden panels that hold the same text are passed over.
		return view.isShown() && match.is(view) ? view : null;
	}

	static boolean shows(View view, String text) {
		// contentEquals compares the characters of any CharSequence, so styled text still matches
		// a plain string.
		return PlayerTest.find(view, t -> t instanceof TextView && t.isShown() && text.contentEquals(((TextView) t).getText())) != null;
	}

	/** Clicks what the user picks by its text: a keyboard key, a desk tile. */
	static void click(View root, String text) throws Exception {
		// The innermost clickable view showing the text is clicked, so an outer clickable
		// container that also shows the text is not clicked instead.
		View view = innermost(root, v -> v.hasOnClickListeners() && shows(v, text));
		assertNotNull(text, view);
		view.performClick();
		Screens.settle(1500);
	}

	/** One of the two buttons of the song's row (R.id.img_tag1 or img_tag2), in the list or grid on screen. */
	static void clickSongButton(View root, String song, int button) throws Exception {
		// The row is the innermost shown view holding both the button id and the song's text; the
		// button is then found inside that row only.
		View row = innermost(root, v -> v.findViewById(button) != null && shows(v, song));
		assertNotNull(song, row);
		row.findViewById(button).performClick();
		Screens.settle(1500);
	}

	static ActivityPlayer openDesk(int tile) throws Exception {
		ActivityPlayer player = PlayerTest.playFromTile("1011");
		PlayerTest.button(player, "选歌").performClick();
		Screens.settle(1500);
		// The desk frame must be visible before a panel tile is clicked.
		assertEquals(View.VISIBLE, player.findViewById(R.id.frame_dgt).getVisibility());
		player.findViewById(tile).performClick();
		Screens.settle(1500);
		return player;
	}

	@Test
	public void aSongQueuedFromThePinyinSearchPlaysNext() throws Exception {
		ActivityPlayer player = openDesk(R.id.img_dgt_6);
		View search = player.findViewById(R.id.frame_data6);
		assertTrue(search.isShown());
		// D and X are pressed on the search panel's keyboard, and 稻香 must then be among the
		// results.
		click(search, "D");
		click(search, "X");
		clickSongButton(search, "稻香", R.id.img_tag2);
		assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
		assertEquals("下一首:稻香", ((TextView) player.findViewById(R.id.tv_next_song)).getText().toString());
		assertEquals("正在播放:十年", PlayerTest.nowPlaying(player));
		// When 十年 ends the queued song plays, and with nothing queued after it the next-song label
		// asks for more songs.
		PlayerTest.songEnds();
		assertEquals("正在播放:稻香", PlayerTest.nowPlaying(player));
		assertTrue(player.mInterfacePlayer.isPlaying());
		assertEquals("已是最后一首,请添加歌曲", ((TextView) player.findViewById(R.id.tv_next_song)).getText().toString());
	}

	@Test
	public void anUnpublishedSongFromTheHotListShowsTheOfflineError() throws Exception {
		ActivityPlayer player = openDesk(R.id.img_dgt_1);
		View hot = player.findViewById(R.id.frame_data1);
		assertTrue(hot.isShown());
		// The first button of 浮夸's row in the hot panel brings up a dialog with the offline
		// message instead of playing.
		clickSongButton(hot, "浮夸", R.id.img_tag1);
		android.app.Dialog dialog = ShadowDialog.getLatestDialog();
		assertNotNull(dialog);
		assertTrue(dialog.isShowing());
		assertTrue(shows(dialog.getWindow().getDecorView(), "当前歌曲已下线"));
	}

	@Test
	public void aCategoryInNoMenuListsItsWholeGroup() throws Exception {
		// 新歌速递 (405) stands in no left menu; the desk opens it with an empty search box
		SettingsTest.start(null, "group_ktv_menu", "403,401,401,405,404,403");
		// The setting is made before the desk is opened, so the desk's panel 4 follows the given
		// menu list.
		ActivityPlayer player = openDesk(R.id.img_dgt_4);
		View list = player.findViewById(R.id.frame_data4);
		assertTrue(list.isShown());
		assertTrue(shows(list, "突然好想你"));
	}
}
