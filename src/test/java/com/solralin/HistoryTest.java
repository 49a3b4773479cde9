/*
 * Plays a song, then checks the history screen and the server's stored history, and clears it; the
 * second test feeds the server plays and checks that a later launch shows them. history() sends a
 * get_play_history request through Screens.server and returns the raw reply. Both tests open the
 * history screen from the home tile img3_bg.
 */
package com.solralin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Play history (J8): the player records what was played, the history screen (home img3) groups it by date, clear-all. */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

	@BeforeClass
	public static void server() throws Exception {
		ServerRule.start();
	}

	static String history() throws Exception {
		// Checks search this reply as text for the date, the song id and the m_history key.
		return Screens.server("User/get_play_history", "get_play_history", "\"page_from\":\"0\",\"page_count\":\"0\"");
	}

	@Test
	public void playedSongIsListedUnderItsDateAndClearAllEmptiesIt() throws Exception {
		Screens s = ContentListTest.hotList();
		s.press("DPAD_RIGHT");
		s.press("DPAD_DOWN");
		s.press("DPAD_DOWN");
		assertTrue(s.press("ENTER") instanceof ActivityPlayer); // row 03 红豆: play
		s.press("BACK");
		// Confirming the leave dialog closes the player after the play was recorded.
		s.click("确定"); // leaves the player
		s.press("BACK");
		assertTrue(s.click("img3_bg") instanceof ActivityHistory);
		List<String> texts = Screens.texts(s.window());
		assertTrue(texts.toString(), texts.containsAll(List.of("播放历史", "今天", "01", "红豆", "王菲")));
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		// Only the start of tdate is matched, so anything stored after the year-month-day part
		// does not affect the check.
		assertTrue(history(), history().contains("\"tdate\":\"" + today) && history().contains("\"id\":\"1007\""));

		s.press("DPAD_RIGHT");
		s.press("DPAD_RIGHT");
		s.press("ENTER"); // 清空
		// The clear button first asks for confirmation; the second ENTER confirms it.
		assertTrue(Screens.texts(s.window()).contains("你确定删除所有历史记录吗?"));
		s.press("ENTER"); // 确定
		texts = Screens.texts(s.window());
		assertTrue(texts.toString(), texts.contains("暂无历史数据"));
		assertFalse(texts.toString(), texts.contains("红豆"));
		// After clear-all the reply holds no m_history key at all.
		assertFalse(history(), history().contains("m_history"));
		s.press("BACK");
		s.click("img3_bg");
		// Reopening the screen still shows the empty state, so the clear was not only on screen.
		assertTrue(Screens.texts(s.window()).contains("暂无历史数据"));
	}

	@Test
	public void historySyncedAtStartupFeedsHistoryAndSungListAndAnEntryPlays() throws Exception {
		// The first launch runs before the plays are added on the server, so it is the second
		// launch's startup that brings them in.
		Screens.launch();
		// played on another device: 十年 (karaoke), then 红豆 (MV)
		Screens.server("User/add_play_history", "req_history", "\"id_song\":\"1011\"");
		Screens.server("User/add_play_history", "req_history", "\"id_song\":\"1007\"");

		Screens s = Screens.launch();
		s.press("DPAD_DOWN");
		s.press("DPAD_DOWN");
		s.press("DPAD_RIGHT");
		s.press("DPAD_RIGHT");
		s.press("DPAD_RIGHT");
		assertTrue(s.press("ENTER") instanceof ActivityContent); // home tile 已唱: the karaoke songs only
		// Only 十年 is listed: 红豆 is an MV, and this tile shows karaoke songs only.
		assertEquals(List.of("已唱歌曲", "01", "十年", "陈奕迅", "1/1页"), Screens.texts(s.window()));
		s.press("BACK");
		s.click("img3_bg");
		// Both plays fall under today, the later play 红豆 first, and the clear button follows the
		// rows.
		assertEquals(List.of("播放历史", "今天", "01", "红豆", "王菲", "02", "十年", "陈奕迅", "清空"), Screens.texts(s.window()));
		Activity player = s.press("ENTER");
		assertTrue(player instanceof ActivityPlayer);
		// ENTER on the focused first entry plays 红豆, passing 1007 as the player's data.
		assertEquals("1007", player.getIntent().getStringExtra("data"));
	}
}
