/*
 * Drives the global search screen with Robolectric against the test server. openHome waits until
 * the home screen shows its tiles, openFromSearchButton clicks the search button and builds the
 * started ActivityGlobalSearch, and key clicks on-screen keys found by their tag. Results arrive
 * from the app's own threads, so every check goes through waitFor, which settles in 100 ms steps
 * for up to 15 seconds. songs and singers read the two result lists only while shown, so an empty
 * list also means the other mode is active. The last test calls the search endpoints directly to
 * check matching and paging.
 */
package com.solralin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import androidx.test.platform.app.InstrumentationRegistry;

import rainbow.appconfig.AppConfig;
import rainbow.core.AppData;

/**
 * Search job: the home screen's search button (img1) or a search tile -> UtilFoward.showSearch -> ActivityGlobalSearch;
 * keys of the on-screen keyboard -> ThreadSearchSong / ThreadSearchSinger -> the server's Search/song, Search/singer;
 * a song plays (ActivityPlayer), a singer opens its songs (ActivityContent -> Search/singer_song).
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

	@BeforeClass
	public static void server() throws Exception {
		ServerRule.start();
	}

	/** A TV is driven by keys, never in touch mode, so focus requests hold. */
	@Before
	public void noTouchMode() {
		// Set before each test because this screen's focus-driven parts (the song/singer switch,
		// the left menu, the T9 popup) need focus requests to succeed, and touch mode refuses them
		// for views not focusable in touch mode.
		InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
	}

	@Test
	public void typingKeysListsTheMatchingSongs() throws Exception {
		ActivityGlobalSearch search = openFromSearchButton();
		// empty keyword first: every song, 8 a page
		assertTrue(songs(search).contains("月亮代表我的心"));
		// Twenty songs at eight a page give three pages with no keyword.
		assertEquals("1/3页", page(search));
		key(search, "Q");
		// The first page's title disappearing marks the new result's arrival, before the keyword
		// and the list are checked.
		waitFor(() -> !songs(search).contains("月亮代表我的心"));
		assertEquals("Q", search.etSearchArray[0].getText().toString());
		// initials QT and QLX
		assertEquals(List.of("01", "晴天", "周杰伦", "02", "七里香", "周杰伦"), songs(search));
		assertEquals("1/1页", page(search));
	}

	@Test
	public void keyPastTheListShowsNoResultThenDeleteAndRetypeGivesNewResults() throws Exception {
		ActivityGlobalSearch search = openFromSearchButton();
		key(search, "Q");
		waitFor(() -> songs(search).contains("晴天"));
		// A second letter that no song's initials continue empties the result, so the prompt shows
		// and the page bar hides.
		key(search, "X");
		waitFor(() -> search.adapterArray[0].getPromtView().isShown());
		assertEquals("-_-找不到搜索结果", ((TextView) search.adapterArray[0].getPromtView()).getText().toString());
		assertFalse(songs(search).contains("晴天"));
		assertFalse(search.findViewById(R.id.rela_page).isShown());
		// Deleting the last letter returns to Q's results and hides the prompt; clearing returns
		// to all songs on three pages.
		key(search, "回删");
		waitFor(() -> songs(search).contains("晴天"));
		assertFalse(search.adapterArray[0].getPromtView().isShown());
		key(search, "清空");
		waitFor(() -> "1/3页".equals(page(search)));
		key(search, "W");
		// initials WB, WQS, WR
		waitFor(() -> songs(search).contains("吻别"));
		assertEquals(List.of("01", "吻别", "张学友", "02", "忘情水", "刘德华", "03", "温柔", "五月天"), songs(search));
	}

	@Test
	public void singerSearchAndTheSingersSongs() throws Exception {
		ActivityGlobalSearch search = openFromSearchButton();
		// the song/singer switch works on focus: 歌名 then 歌手
		search.findViewById(R.id.checkSong).requestFocus();
		// Focus moving onto the singer switch is what changes mode, so song is focused first and
		// then singer.
		search.findViewById(R.id.checkSinger).requestFocus();
		waitFor(() -> singers(search).contains("五月天"));
		assertFalse(search.arrayList[0].isShown());
		key(search, "Z");
		waitFor(() -> !singers(search).contains("五月天"));
		assertEquals(List.of("周杰伦", "张学友"), singers(search));
		View singer = findText(search.arrayList[1], "周杰伦");
		// The text view has no click listener itself, so the loop climbs to the row that handles
		// the click.
		while (!singer.hasOnClickListeners()) {
			singer = (View) singer.getParent();
		}
		singer.performClick();
		// Clicking a singer starts ActivityContent, which lists that singer's songs; a song by
		// another singer must not appear.
		Activity list = Screens.topActivity(search);
		assertTrue(list instanceof ActivityContent);
		waitFor(() -> texts(list.getWindow().getDecorView()).contains("稻香"));
		List<String> shown = texts(list.getWindow().getDecorView());
		assertTrue(shown.toString(), shown.containsAll(List.of("晴天", "稻香", "七里香")));
		assertFalse(shown.toString(), shown.contains("红豆"));
	}

	@Test
	public void aSongInTheResultsPlays() throws Exception {
		ActivityGlobalSearch search = openFromSearchButton();
		key(search, "Y");
		waitFor(() -> !songs(search).contains("甜蜜蜜"));
		View row = findText(search.arrayList[0], "月亮代表我的心");
		// Rows carry their position under id_position_view; climbing to that row lets its play
		// button be found inside it.
		while (row.getTag(R.id.id_position_view) == null) {
			row = (View) row.getParent();
		}
		row.findViewById(R.id.img_tag1).performClick();
		// peek leaves the intent recorded, so topActivity below can still take it and build the
		// player.
		Intent intent = Shadows.shadowOf(search).peekNextStartedActivity();
		assertEquals(ActivityPlayer.class.getName(), intent.getComponent().getClassName());
		// The intent carries the chosen song's id, with data type 1 and music type 1.
		assertEquals("1001", intent.getStringExtra("data"));
		assertEquals(1, intent.getIntExtra("dataType", 0));
		assertEquals(1, intent.getIntExtra("musicType", 0));
		Activity player = Screens.topActivity(search);
		assertTrue(player instanceof ActivityPlayer);
	}

	@Test
	public void searchTilesKeepToTheirGroupAndType() throws Exception {
		MainActivity main = openHome();
		clickTile(main, "搜歌");
		ActivityGlobalSearch songs = (ActivityGlobalSearch) Screens.topActivity(main);
		// the tile's group 401 holds the MV 月亮代表我的心 (YLDBWDX) and the karaoke song 一路上有你 (YLSYN)
		waitFor(() -> songs(songs).contains("晴天"));
		key(songs, "Y");
		waitFor(() -> !songs(songs).contains("晴天"));
		// Only the MV is listed, so the tile's song type filters out the karaoke song of the same
		// group that also starts with Y.
		assertEquals(List.of("01", "月亮代表我的心", "邓丽君"), songs(songs));
		// the style's left menu (p_elems 3) lists the groups of the tile's menu; a focused entry takes over
		findText(songs.findViewById(R.id.list_left_title), "经典MV").requestFocus();
		// A frame is drawn before each check because the entry is taken only when the menu's
		// scroll ends while drawing. The new group also resets the keyword and shows two pages.
		waitFor(() -> {
			draw(songs);
			return songs(songs).contains("七里香");
		});
		assertEquals("", songs.etSearchArray[0].getText().toString());
		assertEquals("1/2页", page(songs));

		main = openHome();
		clickTile(main, "歌星");
		ActivityGlobalSearch singers = (ActivityGlobalSearch) Screens.topActivity(main);
		// The singers tile shows a full page of eight singers before any key is typed.
		waitFor(() -> singers(singers).size() == 8);
		key(singers, "W");
		waitFor(() -> singers(singers).size() == 2);
		assertEquals(List.of("王菲", "五月天"), singers(singers));
	}

	@Test
	public void t9KeyboardPicksALetterFromTheKeysPopup() throws Exception {
		ActivityGlobalSearch search = openFromSearchButton();
		search.findViewById(R.id.btn_t9).performClick();
		// Choosing T9 is saved in AppConfig as the keyboard type and shows the T9 key list.
		assertEquals("t9", AppConfig.getInstance().getKeyBoardType(search));
		assertTrue(search.findViewById(R.id.list_search_key_t9).isShown());
		findKey(search.getWindow().getDecorView(), "7PQRS").performClick();
		// The key's popup is the latest popup window the application shadow recorded.
		PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		// 7 centre, P left, Q top, R right, S bottom; a side key commits 500 ms after it takes focus
		popup.getContentView().findViewById(R.id.top).requestFocus();
		// Waiting through the 500 ms commit delay closes the popup and types Q.
		waitFor(() -> !popup.isShowing());
		assertEquals("Q", search.etSearchArray[0].getText().toString());
		waitFor(() -> songs(search).contains("七里香"));
		assertEquals(List.of("01", "晴天", "周杰伦", "02", "七里香", "周杰伦"), songs(search));
	}

	@Test
	public void downOnTheLastSongAndTheArrowsTurnThePage() throws Exception {
		ActivityGlobalSearch search = openFromSearchButton();
		focusLastSong(search);
		// A press and release of down on the last row's play button turns to the next page, whose
		// first row is numbered 09.
		search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
		search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_DOWN));
		waitFor(() -> "2/3页".equals(page(search)) && songs(search).contains("09"));
		assertTrue(songs(search).contains("吻别"));
		search.findViewById(R.id.list_music_next).performClick();
		waitFor(() -> "3/3页".equals(page(search)));
		// 20 songs: the last page holds 17-20, and next goes away
		assertEquals("突然好想你", songs(search).get(songs(search).size() - 2));
		assertFalse(search.findViewById(R.id.list_music_next).isShown());
		search.findViewById(R.id.list_music_up).performClick();
		waitFor(() -> "2/3页".equals(page(search)));
	}

	@Test
	public void aPageTurnWhoseRequestFailsShowsThePromptAndFreesTheKeys() throws Exception {
		ActivityGlobalSearch search = openFromSearchButton();
		focusLastSong(search);
		// The url is kept and restored in finally because AppData is static, and a changed value
		// would carry into later tests.
		String url = AppData.urlSearchSong;
		// the search service is gone for this one request
		AppData.urlSearchSong = ServerRule.ROOT + "gone";
		try {
			search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
			search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_DOWN));
			waitFor(() -> findText(search.getWindow().getDecorView(), "-_-找不到搜索结果") != null);
		} finally {
			AppData.urlSearchSong = url;
		}
		// the screen's key hook no longer swallows every key
		assertFalse(search.onFragmentKey(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT)));
	}

	@Test
	public void serverMatchesTheKeyAndPagesAsAsked() throws Exception {
		// initials prefix, the request's page, the song type (3 karaoke) and the singer's songs
		String page2 = search("Search/song", "req_search", "{\"keyword\":\"Q\",\"ctype\":\"0\",\"page_num\":\"2\",\"page_size\":\"1\"}");
		assertTrue(page2, page2.contains("\"m_search\":[{\"count\":\"1\",\"total\":\"2\",\"page_num\":\"2\"}]"));
		assertTrue(page2, page2.contains("\"id\":\"1006\"") && !page2.contains("\"id\":\"1004\""));
		// ctype 3 keeps karaoke songs only, here those whose initials start with D.
		String karaoke = search("Search/song", "req_search", "{\"keyword\":\"D\",\"ctype\":\"3\",\"page_num\":\"1\",\"page_size\":\"8\"}");
		assertTrue(karaoke, karaoke.contains("\"id\":\"1005\"") && karaoke.contains("\"id\":\"1017\"") && !karaoke.contains("\"id\":\"1001\""));
		String singers = search("Search/singer", "req_search", "{\"keyword\":\"C\",\"page_num\":\"1\",\"page_size\":\"8\"}");
		assertTrue(singers, singers.contains("\"total\":\"2\"") && singers.contains("\"id\":\"505\"") && singers.contains("\"id\":\"507\""));
		String singerSongs = search("Search/singer_song", "req_singer_song", "{\"id\":\"502\",\"ctype\":\"3\",\"page_num\":\"1\",\"page_size\":\"8\"}");
		assertTrue(singerSongs, singerSongs.contains("\"id\":\"1005\"") && singerSongs.contains("\"total\":\"1\""));
		// An unknown singer id is answered with code 404 inside the JSON body.
		assertTrue(search("Search/singer_song", "req_singer_song", "{\"id\":\"999\"}").contains("\"code\":\"404\""));
	}

	// ---------------------------------------------------------------- helpers

	static String search(String path, String table, String row) throws Exception {
		// Builds the app's request shape: a request table holding a uid, then one named table
		// holding the row, url-encoded into the d parameter.
		String d = "{\"request\":[{\"uid\":\"t\"}],\"" + table + "\":[" + row + "]}";
		return ServerRule.call("POST", "api/" + path + "?d=" + URLEncoder.encode(d, "UTF-8"));
	}

	/** One frame: the left menu takes its entry when its scroll has ended (computeScroll). */
	static void draw(Activity activity) {
		activity.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(1280, 720, Bitmap.Config.ARGB_8888)));
	}

	static MainActivity openHome() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The singer tile's text appearing marks the home screen as filled from the server.
		waitFor(() -> findText(main.getWindow().getDecorView(), "歌星") != null);
		return main;
	}

	static ActivityGlobalSearch openFromSearchButton() throws Exception {
		MainActivity main = openHome();
		main.findViewById(R.id.img1_bg).performClick();
		// topActivity builds the activity the click started, since Robolectric only records the
		// start.
		ActivityGlobalSearch search = (ActivityGlobalSearch) Screens.topActivity(main);
		waitFor(() -> songs(search).contains("月亮代表我的心"));
		return search;
	}

	/** Focuses the play button of the page's last song (position 7 of 8). */
	static void focusLastSong(ActivityGlobalSearch search) {
		View last = null;
		for (int i = 0; i < search.arrayList[0].getChildCount(); i++) {
			View child = search.arrayList[0].getChildAt(i);
			// Integer.valueOf(7).equals also handles rows with no tag. The last match in child
			// order wins, and if there is none, last stays null and the next line throws.
			if (Integer.valueOf(7).equals(child.getTag(R.id.position_list))) {
				last = child;
			}
		}
		last.findViewById(R.id.img_tag1).requestFocus();
	}

	static void clickTile(MainActivity main, String text) {
		View tile = findText(main.getWindow().getDecorView(), text);
		while (!tile.hasOnClickListeners()) {
			tile = (View) tile.getParent();
		}
		// Climbs from the tile's text to the nearest view with a click listener before clicking.
		tile.performClick();
	}

	/** Clicks the shown key of the on-screen keyboard that carries this text. */
	static void key(Activity activity, String text) throws Exception {
		View key = findKey(activity.getWindow().getDecorView(), text);
		assertNotNull("key " + text, key);
		key.performClick();
		// A short settle lets the click's posted work run before the caller starts waiting.
		Screens.settle(200);
	}

	static View findKey(View view, String text) {
		// Keys carry their text as the tag_search_item tag. isShown skips keys of a hidden
		// keyboard, such as the full keyboard's while T9 shows.
		if (text.equals(view.getTag(R.id.tag_search_item)) && view.isShown()) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = findKey(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	static View findText(View view, String text) {
		// contentEquals compares with any CharSequence, spanned text included; a hidden match is
		// passed over and the search goes on.
		if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = findText(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	static List<String> songs(ActivityGlobalSearch search) {
		// Returns an empty list while the song list is hidden, so waits and asserts never read
		// rows of the inactive mode.
		return search.arrayList[0].isShown() ? texts(search.arrayList[0]) : new ArrayList<String>();
	}

	static List<String> singers(ActivityGlobalSearch search) {
		return search.arrayList[1].isShown() ? texts(search.arrayList[1]) : new ArrayList<String>();
	}

	static String page(ActivityGlobalSearch search) {
		return ((TextView) search.findViewById(R.id.tv_page)).getText().toString();
	}

	/** Texts of the shown views, in layout order. */
	static List<String> texts(View view) {
		List<String> texts = new ArrayList<String>();
		collect(view, texts);
		return texts;
	}

	static void collect(View view, List<String> texts) {
		// Skips invisible subtrees and empty texts, so blank labels do not shift the positions the
		// list assertions compare.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}

	/** Runs the loopers until the condition holds (the app's threads talk to the server meanwhile). */
	static void waitFor(BooleanSupplier condition) throws Exception {
		// The limit is fifteen seconds of real time; past it the assertion fails the test as timed
		// out.
		long end = System.currentTimeMillis() + 15000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			// Each round runs the loopers for 100 ms while the app's network threads make
			// progress.
			Screens.settle(100);
		}
	}
}
