/*
 * Drives the search screen through Robolectric with the test server running. Each test builds the
 * screen from an intent carrying one extra, lets the looper and the app's threads run for eight
 * seconds, then reads the views. The "data" extra is a type number and a text joined by a comma.
 * The tests check that the text comes back typed as initials with its results listed, and that a
 * lone "contentID" extra closes the screen.
 */
package com.solralin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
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
import org.robolectric.RuntimeEnvironment;

/**
 * ActivitySearchTest, the search screen a voice intent opens: its "data" extra is "type,text" (2 songs, 1 singers),
 * typed as pinyin initials and searched on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class LeftoversTest {

	/**
	 * Starts the test server once for the class, before any activity is built, because the screen
	 * asks it for results while it is being created.
	 */
	@BeforeClass
	public static void server() throws Exception {
		ServerRule.start();
	}

	private static ActivitySearchTest open(String extra, String value) throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivitySearchTest.class).putExtra(extra, value);
		ActivitySearchTest activity = Robolectric.buildActivity(ActivitySearchTest.class, intent).setup().get();
		// Eight seconds of settling let the search request reach the server and its answer fill
		// the lists before the test reads them.
		Screens.settle(8000);
		return activity;
	}

	/**
	 * Collects the texts of visible text views depth first, parent before children. A view that is
	 * not VISIBLE hides its whole subtree, so rows of a hidden list are never read; empty texts
	 * are kept here.
	 */
	private static List<String> texts(View view, List<String> out) {
		if (view.getVisibility() == View.VISIBLE) {
			if (view instanceof TextView) {
				out.add(((TextView) view).getText().toString());
			}
			if (view instanceof ViewGroup) {
				for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
					texts(((ViewGroup) view).getChildAt(i), out);
				}
			}
		}
		return out;
	}

	@Test
	public void voiceSongTextListsTheSongsOfItsInitials() throws Exception {
		ActivitySearchTest activity = open("data", "2,晴天");
		List<String> shown = texts(activity.findViewById(R.id.list_search_music), new ArrayList<String>());
		assertTrue(shown.toString(), shown.contains("晴天") && shown.contains("周杰伦"));
		assertEquals("QT", ((TextView) activity.findViewById(R.id.edit_search_song)).getText().toString());
		assertEquals("1/1页", ((TextView) activity.findViewById(R.id.tv_page)).getText().toString());
	}

	@Test
	public void voiceSingerTextListsTheSinger() throws Exception {
		ActivitySearchTest activity = open("data", "1,周杰伦");
		// With type 1 the song list must stay hidden, so only the singer list is read for results.
		assertFalse(activity.findViewById(R.id.list_search_music).isShown());
		List<String> shown = texts(activity.findViewById(R.id.list_search_singer), new ArrayList<String>());
		assertTrue(shown.toString(), shown.contains("周杰伦"));
		assertEquals("ZJL", ((TextView) activity.findViewById(R.id.edit_search_singer)).getText().toString());
	}

	@Test
	public void aCategoryWithoutItsTemplatePairCloses() throws Exception {
		assertTrue(open("contentID", "301").isFinishing());
	}
}
