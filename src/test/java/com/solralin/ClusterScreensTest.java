/*
 * Drives the search, voice-broadcast, entry-tile and playlist screens under Robolectric with a
 * paused main looper, each opened on top of a MainActivity that has run its startup against the
 * server ServerRule starts. Each test first clears AppState's process-wide fields, then opens its
 * screen through start() and reads the result through texts(), which gathers the text of visible
 * views. type() presses on-screen keyboard keys matched by their tag and then waits once, so a
 * search reflects the whole typed string. The voice tests also send BroadcastVoice intents, either
 * through the application or by calling onReceive directly.
 */
package com.solralin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import rainbow.common.AppState;
import rainbow.ui.RelativeLayoutListSinger;
import rainbow.ui.RelativeLayoutMusicList;
import rainbow.ui.ViewType1;

/**
 * The second framework's screens (ActivitySearch, BroadcastVoice, ActivityAll, ActivityMusicList), each started by
 * its intent in the running app, with their data from the server replacement.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ClusterScreensTest {

	/**
	 * Runs once before any test of the class, so every test here talks to the same server.
	 */
	@BeforeClass
	public static void server() throws Exception {
		ServerRule.start();
	}

	/** The screens' shared state lives as long as the process: each test starts as a fresh app. */
	@Before
	public void freshState() {
		// Static fields keep their values from one test to the next in this process, so without
		// these three resets a previous test's running flag, front activity or search text would
		// leak into this one.
		AppState.appRunning = false;
		AppState.currentActivity = null;
		AppState.setSearchText("");
	}

	/** The app after its start (base URL and endpoints from the server), then the screen its intent starts. */
	static Activity start(Class<? extends Activity> screen, Intent extras) throws Exception {
		// setup() takes MainActivity through create, start and resume; the 3000 ms settle lets its
		// startup work finish before another screen is opened on top.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Screens.settle(3000);
		// setClass sets the component on the caller's own intent and returns it, so the extras the
		// test put there reach the screen; starting it from main gives it main's task.
		main.startActivity(extras.setClass(main, screen));
		// The screen is taken as whatever Screens.topActivity finds in front after main, not as an
		// instance built by the test.
		return Screens.topActivity(main);
	}

	/**
	 * Walks depth-first in child order and collects each TextView's non-empty text; a view that is
	 * not VISIBLE returns nothing for its whole subtree, so the texts of hidden lists and rows
	 * never appear.
	 */
	static List<String> texts(View view) {
		List<String> out = new ArrayList<String>();
		if (view.getVisibility() != View.VISIBLE)
			return out;
		// Buttons and edit boxes are TextView subclasses, so their texts are collected too; empty
		// texts are skipped so blank labels add no entries.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			out.add(((TextView) view).getText().toString());
		// For example, a visible list whose second row is GONE yields only the first row's texts,
		// because the recursion stops at the gone row.
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				out.addAll(texts(((ViewGroup) view).getChildAt(i)));
		return out;
	}

	/**
	 * For each character, clicks every key in the keyboard frame whose tag equals that character
	 * boxed as a Character; a character with no such key is skipped without failing.
	 */
	static void type(Activity search, String keys) throws Exception {
		ViewGroup keyboard = (ViewGroup) search.findViewById(R.id.frame_keyboard);
		for (char c : keys.toCharArray())
			for (int i = 0; i < keyboard.getChildCount(); i++)
				if (Character.valueOf(c).equals(keyboard.getChildAt(i).getTag()))
					keyboard.getChildAt(i).performClick();
		// One wait after all keys rather than one per key, so the list is checked after the search
		// for the full text.
		Screens.settle(2500);
	}

	@Test
	public void searchStartedByItsIntentListsMatchingSongsAndSingers() throws Exception {
		Activity search = start(ActivitySearch.class, new Intent());
		assertTrue(search instanceof ActivitySearch);
		RelativeLayoutMusicList songs = (RelativeLayoutMusicList) search.findViewById(R.id.list_search_music);
		// Y and L are pressed as keys; the edit box is then expected to hold exactly the typed
		// letters.
		type(search, "YL");
		assertEquals("YL", ((TextView) search.findViewById(R.id.edt_search)).getText().toString());
		List<String> shown = texts(songs);
		assertTrue(shown.toString(), shown.contains("月亮代表我的心/邓丽君"));
		// The page indicator reads 1/1, so all matching songs fit on one page.
		assertTrue(shown.toString(), shown.contains("1/1"));

		// the singer tab: singers whose initials start with the text
		search.findViewById(R.id.img_search_type_singer).performClick();
		search.findViewById(R.id.edt_search).performClick(); // takes the L off
		Screens.settle(1500);
		// After the L is removed the box holds Y, so typing Z gives YZ, which matches no singer
		// and leaves 周杰伦 out.
		type(search, "Z");
		RelativeLayoutListSinger singers = (RelativeLayoutListSinger) search.findViewById(R.id.list_search_singer);
		// In the singer tab the song list is GONE, so texts(songs) would collect nothing from it.
		assertEquals(View.GONE, songs.getVisibility());
		shown = texts(singers);
		assertFalse(shown.toString(), shown.contains("周杰伦"));
		// Two more clicks remove Z and Y, leaving the box empty, so the next Z alone matches both
		// singers whose initials start with Z.
		search.findViewById(R.id.edt_search).performClick();
		search.findViewById(R.id.edt_search).performClick();
		Screens.settle(1500);
		type(search, "Z");
		shown = texts(singers);
		assertTrue(shown.toString(), shown.contains("周杰伦") && shown.contains("张学友"));

		// no song matches: the list says so
		search.findViewById(R.id.img_search_type_song).performClick();
		// QQ is added to whatever the box holds; the check needs only that no song matches the
		// result.
		type(search, "QQ");
		assertTrue(texts(songs).toString(), texts(songs).contains("暂无歌曲"));
	}

	@Test
	public void searchOpenedFromThePlayerGoesBackToItsSong() throws Exception {
		// The isPlayer and id extras mark the search as opened from the player for song 1007.
		Activity search = start(ActivitySearch.class, new Intent().putExtra("isPlayer", true).putExtra("id", "1007"));
		// Only the key-down event is sent; the screen is expected to act on it without a key-up.
		search.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
		// getNextStartedActivity removes the intent from the shadow's queue, so each call returns
		// the next started activity once.
		Intent next = Shadows.shadowOf(search).getNextStartedActivity();
		assertEquals(ActivityPlayer.class.getName(), next.getComponent().getClassName());
		assertEquals("1007", next.getStringExtra("data"));
		// The search finishes itself after starting the player, so back does not return to it.
		assertTrue(search.isFinishing());
	}

	@Test
	public void voiceTextOpensTheSearchWithIt() throws Exception {
		// The playlist is in front, so the voice text arrives while a screen other than the search
		// is showing.
		Activity list = start(ActivityMusicList.class, new Intent().putExtra("id", "401").putExtra("name", "热门金曲"));
		Application app = RuntimeEnvironment.getApplication();
		// the manifest's receiver, by component (its code names no action)
		app.sendBroadcast(new Intent().setClassName(app, BroadcastVoice.class.getName()).putExtra("data", "HD"));
		// After 500 ms the search must already be in front, opened because of the broadcast; the
		// further settle below lets its results load.
		Screens.settle(500);
		Activity search = Screens.topActivity(list);
		assertTrue(search instanceof ActivitySearch);
		Screens.settle(2500);
		assertEquals("HD", ((TextView) search.findViewById(R.id.edt_search)).getText().toString());
		assertTrue(texts(search.findViewById(R.id.list_search_music)).contains("红豆/王菲"));

		// the search in front: the text is typed into it; an empty text changes nothing
		new BroadcastVoice().onReceive(app, new Intent().putExtra("data", "QLX"));
		new BroadcastVoice().onReceive(app, new Intent().putExtra("data", ""));
		Screens.settle(2500);
		// No new screen is started: the text goes into the search already showing.
		assertNull(Shadows.shadowOf(search).getNextStartedActivity());
		assertEquals("QLX", ((TextView) search.findViewById(R.id.edt_search)).getText().toString());
		assertEquals("QLX", AppState.getSearchText());
	}

	@Test
	public void voiceTextWithNoScreenOfItsOwnOpensTheApp() throws Exception {
		// freshState left no current activity, so the receiver has no screen of the app in front
		// when it runs.
		Application app = RuntimeEnvironment.getApplication();
		new BroadcastVoice().onReceive(app, new Intent().putExtra("data", "YL"));
		Intent next = Shadows.shadowOf(app).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		// Starting an activity from the application context rather than an Activity needs
		// FLAG_ACTIVITY_NEW_TASK, so the flag is checked along with the target.
		assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
		// The voice text is kept in AppState so the search can pick it up once the app is open.
		assertEquals("YL", AppState.getSearchText());
	}

	@Test
	public void allShowsTheEntryTilesAndATileOpensItsSong() throws Exception {
		Activity all = start(ActivityAll.class, new Intent().putExtra("eid", "201"));
		Screens.settle(2000);
		// The content frame's first child is the screen's root, and that root's first child is
		// taken as the container holding only the tiles.
		ViewGroup tiles = (ViewGroup) ((ViewGroup) all.findViewById(android.R.id.content)).getChildAt(0);
		tiles = (ViewGroup) tiles.getChildAt(0);
		List<String> names = new ArrayList<String>();
		ViewType1 sunny = null;
		for (int i = 0; i < tiles.getChildCount(); i++) {
			// Each child is cast to ViewType1, so any other kind of child in the container would
			// fail the test with a ClassCastException.
			ViewType1 tile = (ViewType1) tiles.getChildAt(i);
			names.add(tile.getmBeanViewInfo().get("cdesc"));
			if ("晴天".equals(tile.getmBeanViewInfo().get("cdesc")))
				sunny = tile;
		}
		// Exactly four tiles: the three named ones plus 晴天, whose reference is kept for the click.
		assertEquals(4, names.size());
		assertTrue(names.toString(), names.contains("今日推荐") && names.contains("新歌速递") && names.contains("十年"));
		assertNotNull(sunny);
		// A positive width means the tile was given a real layout size rather than a wrap or match
		// constant, which are negative.
		assertTrue(sunny.getLayoutParams().width > 0);
		sunny.performClick();
		Intent next = Shadows.shadowOf(all).getNextStartedActivity();
		assertEquals(ActivityPlayer.class.getName(), next.getComponent().getClassName());
		// The tile passes its song's id 1004 as the player's data extra.
		assertEquals("1004", next.getStringExtra("data"));
	}

	@Test
	public void musicListShowsThePlaylistPageByPage() throws Exception {
		Activity list = start(ActivityMusicList.class, new Intent().putExtra("id", "401").putExtra("name", "热门金曲"));
		Screens.settle(2000);
		List<String> shown = texts(list.getWindow().getDecorView());
		// The first page is 1 of 2 and holds both of the named songs.
		assertTrue(shown.toString(), shown.contains("月亮代表我的心/邓丽君") && shown.contains("甜蜜蜜/邓丽君") && shown.contains("1/2"));
		list.findViewById(R.id.up_page).performClick();
		// Paging up on the first page only shows the first_page toast; the page stays the same.
		assertEquals(list.getString(R.string.first_page), ShadowToast.getTextOfLatestToast());
		list.findViewById(R.id.next_page).performClick();
		Screens.settle(2500);
		shown = texts(list.getWindow().getDecorView());
		// Page 2 replaces page 1's rows rather than adding to them, so the first song is gone.
		assertTrue(shown.toString(), shown.contains("稻香/周杰伦") && shown.contains("2/2"));
		assertFalse(shown.toString(), shown.contains("月亮代表我的心/邓丽君"));
		list.findViewById(R.id.next_page).performClick();
		// Paging down on the last page only shows the end_page toast.
		assertEquals(list.getString(R.string.end_page), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void musicListOfTypeThreeShowsASingersSongs() throws Exception {
		// type 3 makes the screen list the songs of the singer whose id and name are passed.
		Activity list = start(ActivityMusicList.class,
				new Intent().putExtra("id", "502").putExtra("name", "周杰伦").putExtra("type", 3));
		Screens.settle(2000);
		List<String> shown = texts(list.getWindow().getDecorView());
		// The name extra is shown as the title, and only that singer's songs are listed.
		assertTrue(shown.toString(), shown.contains("周杰伦") && shown.contains("晴天/周杰伦"));
		assertFalse(shown.toString(), shown.contains("月亮代表我的心/邓丽君"));
	}
}
