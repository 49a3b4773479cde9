/*
 * Collects a song from the hot list, checks it on the favourites screen and in the server's stored
 * list, then removes it. The server's list is read through collected(), which sends a get_collect
 * request with Screens.server and returns the raw reply text. The second test changes the server's
 * list directly and checks that a new launch shows the server's list rather than the local one.
 */
package com.solralin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Favourites (J7): collect from a list, the favourites screen (home img4), removal, and the sync at startup. */
@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {

	@BeforeClass
	public static void server() throws Exception {
		ServerRule.start();
	}

	/**
	 * The checks search the reply for the song's "id" field as text, so they depend only on that
	 * substring.
	 */
	static String collected() throws Exception {
		return Screens.server("User/get_collect", "req_get_collect", "\"page_num\":\"0\",\"page_size\":\"0\"");
	}

	@Test
	public void collectedSongShowsInFavouritesAndOnServerAndRemovalTakesItOffBoth() throws Exception {
		Screens s = ContentListTest.hotList();
		s.press("DPAD_RIGHT");
		s.press("DPAD_DOWN");
		s.press("DPAD_DOWN");
		s.press("DPAD_RIGHT");
		s.press("ENTER"); // row 03 红豆 (MV): play, collect
		// Each press of the same button toggles the song: collected, removed, then collected
		// again, and the server follows each step.
		assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
		assertTrue(collected(), collected().contains("\"id\":\"1007\""));
		s.press("ENTER"); // a collected song's button takes it back
		assertEquals("取消收藏", ShadowToast.getTextOfLatestToast());
		assertFalse(collected(), collected().contains("\"id\":\"1007\""));
		s.press("ENTER");
		assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
		// The third press left 红豆 collected, so it is listed when the favourites screen opens.
		s.press("BACK");
		assertTrue(s.click("img4_bg") instanceof ActivityContent);
		List<String> texts = Screens.texts(s.window());
		assertEquals("我的收藏", texts.get(0));
		assertTrue(texts.toString(), texts.containsAll(List.of("01", "红豆", "王菲", "1/1页")));
		// The empty-list message must not appear when a song is listed.
		assertFalse(texts.toString(), texts.contains("暂无收藏歌曲"));

		s.press("DPAD_RIGHT");
		s.press("ENTER"); // the row's second button in the favourites style: remove
		assertEquals("取消收藏", ShadowToast.getTextOfLatestToast());
		texts = Screens.texts(s.window());
		// Removing the only song shows the empty message and no row number.
		assertTrue(texts.toString(), texts.contains("暂无收藏歌曲"));
		assertFalse(texts.toString(), texts.contains("01"));
		// Removal from the favourites screen also takes the song off the server.
		assertFalse(collected(), collected().contains("\"id\":\"1007\""));
	}

	@Test
	public void startupReplacesLocalFavouritesWithTheServersList() throws Exception {
		Screens s = ContentListTest.hotList();
		s.press("DPAD_RIGHT");
		s.press("DPAD_DOWN");
		s.press("DPAD_DOWN");
		s.press("DPAD_RIGHT");
		s.press("ENTER"); // 红豆, collected here
		s.press("BACK");
		// meanwhile the same user drops it and collects 日不落 elsewhere
		Screens.server("User/del_collect", "req_collect", "\"id_song\":\"1007\"");
		Screens.server("User/add_collect", "req_collect", "\"id_song\":\"1016\"");

		// The new launch's startup takes the server's list, so 红豆 is gone and 日不落 is the only row.
		Screens again = Screens.launch();
		again.click("img4_bg");
		List<String> texts = Screens.texts(again.window());
		assertTrue(texts.toString(), texts.containsAll(List.of("01", "日不落", "蔡依林")));
		// No row 02 means the local-only 1007 was dropped, not kept alongside.
		assertFalse(texts.toString(), texts.contains("02"));
	}
}
