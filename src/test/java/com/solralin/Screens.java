package com.solralin;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewRootImpl;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import androidx.test.platform.app.InstrumentationRegistry;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowViewRootImpl;

/**
 * Test helper: the app's activities as a user meets them. Starts MainActivity with window focus, follows the
 * activities the app starts and finishes (pausing and resuming the ones below, as the system does), and presses keys
 * through the window's input pipeline, so focus moves as on a device.
 */
final class Screens {
	final List<ActivityController<? extends Activity>> stack = new ArrayList<ActivityController<? extends Activity>>();

	/** MainActivity from the launcher, its home screen filled from the server. */
	static Screens launch() throws Exception {
		ServerRule.start();
		Screens s = new Screens();
		InstrumentationRegistry.getInstrumentation().setInTouchMode(false); // a TV is driven by keys
		s.stack.add(Robolectric.buildActivity(MainActivity.class).setup().windowFocusChanged(true));
		StartApp.settle(6000);
		return s;
	}

	/** The activity on top, after following the starts and finishes since the last call. */
	Activity top() throws Exception {
		while (true) {
			ActivityController<? extends Activity> c = stack.get(stack.size() - 1);
			Intent next = Shadows.shadowOf(c.get()).getNextStartedActivity();
			if (next != null && next.getComponent() != null) {
				@SuppressWarnings("unchecked")
				Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
				c.pause().stop();
				stack.add(Robolectric.buildActivity(cls, next).setup().windowFocusChanged(true));
				StartApp.settle(3000);
			} else if (c.get().isFinishing() && stack.size() > 1) {
				c.pause().stop().destroy();
				stack.remove(stack.size() - 1);
				stack.get(stack.size() - 1).restart().resume().windowFocusChanged(true);
				StartApp.settle(2000);
			} else {
				return c.get();
			}
		}
	}

	/** The window on top (a dialog's, else the top activity's), holding window focus as on a device. */
	View window() throws Exception {
		top();
		String[] names = WindowManagerGlobal.getInstance().getViewRootNames();
		View view = WindowManagerGlobal.getInstance().getRootView(names[names.length - 1]);
		if (!view.hasWindowFocus()) {
			ShadowViewRootImpl root = Shadow.extract(view.getViewRootImpl());
			root.callWindowFocusChanged(true);
		}
		return view;
	}

	/** Presses a key (a KeyEvent name without KEYCODE_) as the remote control does. */
	Activity press(String key) throws Exception {
		int code = KeyEvent.keyCodeFromString("KEYCODE_" + key);
		ViewRootImpl root = window().getViewRootImpl();
		long now = SystemClock.uptimeMillis();
		root.dispatchInputEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, code, 0));
		root.dispatchInputEvent(new KeyEvent(now, now, KeyEvent.ACTION_UP, code, 0));
		StartApp.settle(1500);
		return top();
	}

	/** Clicks the view with this resource name, or the clickable view holding this text. */
	Activity click(String what) throws Exception {
		Activity a = top();
		View v = find(window(), what, a.getResources().getIdentifier(what, "id", a.getPackageName()));
		if (v == null) {
			throw new AssertionError("no view " + what + " on " + texts(window()));
		}
		v.performClick();
		StartApp.settle(2000);
		return top();
	}

	static View find(View v, String what, int id) {
		if (v.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (v instanceof TextView && what.equals(((TextView) v).getText().toString())) {
			while (v != null && !v.hasOnClickListeners()) {
				v = v.getParent() instanceof View ? (View) v.getParent() : null;
			}
			return v;
		}
		if (id != 0 && v.getId() == id) {
			return v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View r = find(((ViewGroup) v).getChildAt(i), what, id);
				if (r != null) {
					return r;
				}
			}
		}
		return null;
	}

	/** What the server holds for the app's user: the answer of endpoint (e.g. User/get_collect) to table {fields}. */
	static String server(String endpoint, String table, String fields) throws Exception {
		String d = "{\"request\":[{\"uid\":\"" + rainbow.core.AppInfo.INSTANCE.getUID() + "\"}],\"" + table + "\":[{" + fields + "}]}";
		return ServerRule.call("POST", "api/" + endpoint + "?d=" + java.net.URLEncoder.encode(d, "UTF-8"));
	}

	/** The texts shown in a window, in view order. */
	static List<String> texts(View window) {
		List<String> l = new ArrayList<String>();
		collect(window, l);
		return l;
	}

	private static void collect(View v, List<String> l) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			l.add(((TextView) v).getText().toString());
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), l);
			}
		}
	}
}
