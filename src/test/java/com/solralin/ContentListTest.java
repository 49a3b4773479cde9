package com.solralin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** Content lists (J6): ActivityContent + FragmentList opened from the home tiles, paged with the keys; the play queue. */
@RunWith(RobolectricTestRunner.class)
public class ContentListTest {

	@BeforeClass
	public static void server() throws Exception {
		ServerRule.start();
	}

	/** Home -> the second page's list tile 热门金曲 (songs 1001, 1004, 1007, ...): the list screen, focus in its menu. */
	static Screens hotList() throws Exception {
		Screens s = Screens.launch();
		s.press("DPAD_DOWN");
		s.press("DPAD_RIGHT");
		s.press("DPAD_RIGHT");
		s.press("DPAD_RIGHT"); // the home's second page
		assertTrue(s.click("热门金曲") instanceof ActivityContent);
		return s;
	}

	@Test
	public void listTileOpensItsGroupAndPagesOnWithTheKeys() throws Exception {
		Screens s = hotList();
		List<String> texts = Screens.texts(s.window());
		assertEquals(List.of("热门金曲", "热门金曲", "经典MV", "K歌热榜"), texts.subList(0, 4)); // title, the menu's groups
		assertTrue(texts.toString(), texts.containsAll(List.of("01", "月亮代表我的心", "邓丽君", "08", "倔强", "1/2页")));
		s.press("DPAD_RIGHT"); // from the menu into the list
		for (int i = 0; i < 8; i++) {
			s.press("DPAD_DOWN"); // the last row's down turns the page
		}
		texts = Screens.texts(s.window());
		assertTrue(texts.toString(), texts.containsAll(List.of("09", "甜蜜蜜", "12", "温柔", "2/2页")));
		assertFalse(texts.toString(), texts.contains("01"));
		s.press("DPAD_UP");
		assertTrue(Screens.texts(s.window()).contains("1/2页"));
	}

	@Test
	public void focusedRowShowsItsTwoActionButtons() throws Exception {
		Screens s = Screens.launch();
		s.press("DPAD_RIGHT");
		s.press("DPAD_RIGHT"); // the navigation's K歌
		s.press("DPAD_DOWN"); // its page's tile 稻香
		s.press("DPAD_LEFT"); // K歌热榜
		assertTrue(s.press("ENTER") instanceof ActivityContent);
		s.press("DPAD_RIGHT"); // from the menu onto a row's first button
		View row = (View) s.window().findFocus().getParent();
		s.press("DPAD_DOWN");
		s.press("DPAD_RIGHT"); // the next row's second button
		View focus = s.window().findFocus();
		assertEquals(R.id.img_tag2, focus.getId());
		for (int id : new int[] { R.id.img_tag1, R.id.img_tag2 }) {
			ImageView button = (ImageView) ((View) focus.getParent()).findViewById(id);
			assertTrue(button.getDrawable() != null && button.getAlpha() == 1f && button.getImageAlpha() == 255);
			assertEquals(0f, row.findViewById(id).getAlpha(), 0f); // the row left behind hides its buttons
		}
	}

	@Test
	public void homeListRowsPlayTheirOwnSong() throws Exception {
		Screens s = Screens.launch();
		s.press("DPAD_DOWN");
		s.press("DPAD_RIGHT"); // the first row of the home tile 新歌速递
		Activity main = s.top();
		for (String id : List.of("1020", "1017", "1016")) {
			View row = s.window().findFocus();
			row.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
			row.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
			Intent started = Shadows.shadowOf(main).peekNextStartedActivity();
			assertEquals(ActivityPlayer.class.getName(), started.getComponent().getClassName());
			assertEquals(id, started.getStringExtra("data"));
			if (s.top() == main) { // a paid song: the pay check, the billing stand-in answers unpaid, the player closes
				s.press("DPAD_DOWN");
			}
		}
		assertTrue(s.top() instanceof ActivityPlayer); // the free 日不落 plays
	}

	@Test
	public void queuedSongsAreListedPinnedAndRemoved() throws Exception {
		Screens s = hotList();
		s.press("DPAD_RIGHT");
		for (int i = 0; i < 4; i++) {
			s.press("DPAD_DOWN");
		}
		s.press("ENTER"); // 05 十年 (karaoke): queue, play
		assertEquals("添加成功", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		for (int i = 0; i < 5; i++) {
			s.press("DPAD_DOWN"); // past row 08 to the second page
		}
		s.press("ENTER"); // 10 稻香
		s.press("BACK");
		assertTrue(s.click("已点") instanceof ActivityContent); // home tile 已点
		assertEquals(List.of("已点歌曲", "01", "十年", "陈奕迅", "02", "稻香", "周杰伦", "1/1页"), Screens.texts(s.window()));
		s.press("DPAD_DOWN");
		s.press("ENTER"); // 稻香: pin to top
		assertEquals(List.of("已点歌曲", "01", "稻香", "周杰伦", "02", "十年", "陈奕迅", "1/1页"), Screens.texts(s.window()));
		s.press("DPAD_RIGHT");
		s.press("ENTER"); // 十年: remove
		assertEquals(List.of("已点歌曲", "01", "稻香", "周杰伦", "1/1页"), Screens.texts(s.window()));
	}

	@Test
	public void singerFromTheSingerSearchOpensHisSongs() throws Exception {
		Screens s = Screens.launch();
		s.click("歌星");
		assertTrue(s.click("周杰伦") instanceof ActivityContent);
		assertEquals(List.of("周杰伦", "01", "晴天", "周杰伦", "02", "稻香", "周杰伦", "03", "七里香", "周杰伦", "1/1页"), Screens.texts(s.window()));
	}
}
