/*
 * Checks that MainActivity starts with the app's MyApplication and its pager and stays open once
 * its content has loaded from the test server. It also checks that remote-control keys move focus
 * from the navigation bar up to the home buttons and open the settings screen.
 */
package com.solralin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@BeforeClass
	public static void server() throws Exception {
		ServerRule.start();
	}

	@Test
	public void startsFromTheManifestAndResumes() throws Exception {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity activity = controller.get();
		assertTrue(activity.getApplication() instanceof MyApplication);
		assertNotNull(activity.findViewById(R.id.viewpager));
		Screens.settle(3000);
		assertTrue(!activity.isFinishing());
	}

	@Test
	public void upFromTheNavigationBarReachesTheHomeButtons() throws Exception {
		Screens s = Screens.launch();
		// Launch gives the first navigation entry focus; up must land on the first home button,
		// and two rights reach the one whose enter opens ActivitySetting.
		assertEquals(rainbow.core.AppData.indexNavigationStartID, s.window().findFocus().getId());
		s.press("DPAD_UP");
		assertEquals(R.id.img0_bg, s.window().findFocus().getId());
		s.press("DPAD_RIGHT");
		s.press("DPAD_RIGHT");
		assertTrue(s.press("ENTER") instanceof ActivitySetting);
	}
}
