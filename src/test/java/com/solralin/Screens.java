package com.solralin;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewRootImpl;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.TimeUnit;

import androidx.test.platform.app.InstrumentationRegistry;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowViewRootImpl;
import org.robolectric.shadows.util.DataSource;

/**
 * The app's activities as a user meets them (the tests' helper and StartApp's engine). Starts MainActivity with window
 * focus, follows the activities the app starts and finishes (pausing and resuming the ones below, handing an
 * activity's result to the one that started it for a result, as the system does), and presses keys into the window
 * on top (a dialog's, else the top activity's) through its input pipeline, so focus moves as on a device.
 */
final class Screens {
	final List<ActivityController<? extends Activity>> stack = new ArrayList<ActivityController<? extends Activity>>();
	/** For each activity of the stack: the start that made it (requestCode >= 0: started for a result). */
	final List<ShadowActivity.IntentForResult> starts = new ArrayList<ShadowActivity.IntentForResult>();

	/** MainActivity from the launcher, its home screen filled from the server. */
	static Screens launch() throws Exception {
		ServerRule.start();
		Screens s = new Screens();
		InstrumentationRegistry.getInstrumentation().setInTouchMode(false); // a TV is driven by keys
		s.stack.add(Robolectric.buildActivity(MainActivity.class).setup().windowFocusChanged(true));
		s.starts.add(null);
		settle(6000);
		return s;
	}

	/** The activity on top, after following the starts and finishes since the last call. */
	Activity top() throws Exception {
		while (true) {
			ActivityController<? extends Activity> c = stack.get(stack.size() - 1);
			Intent next = Shadows.shadowOf(c.get()).getNextStartedActivity();
			if (next != null && next.getComponent() != null) {
				// the same start in the list with request codes (both lists take every start, last first)
				ShadowActivity.IntentForResult start = Shadows.shadowOf(c.get()).getNextStartedActivityForResult();
				@SuppressWarnings("unchecked")
				Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
				c.pause().stop();
				stack.add(Robolectric.buildActivity(cls, next).setup().windowFocusChanged(true));
				starts.add(start != null && start.intent == next ? start : null);
				settle(3000);
			} else if (c.get().isFinishing() && stack.size() > 1) {
				ShadowActivity.IntentForResult start = starts.remove(stack.size() - 1);
				stack.remove(stack.size() - 1);
				c.pause();
				ActivityController<? extends Activity> below = stack.get(stack.size() - 1).restart();
				if (start != null && start.requestCode >= 0) { // its result, just before onResume
					ShadowActivity finished = Shadows.shadowOf(c.get());
					Shadows.shadowOf(below.get()).receiveResult(start.intent, finished.getResultCode(), finished.getResultIntent());
				}
				below.resume().windowFocusChanged(true);
				c.stop().destroy();
				settle(2000);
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

	/** Presses a key (a KeyEvent name without KEYCODE_) as the remote control does, into the window on top. */
	Activity press(String key) throws Exception {
		int code = KeyEvent.keyCodeFromString("KEYCODE_" + key);
		if (code == KeyEvent.KEYCODE_UNKNOWN) {
			throw new IllegalArgumentException("no key " + key);
		}
		ViewRootImpl root = window().getViewRootImpl();
		long now = SystemClock.uptimeMillis();
		root.dispatchInputEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, code, 0));
		root.dispatchInputEvent(new KeyEvent(now, now, KeyEvent.ACTION_UP, code, 0));
		settle(1500);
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
		settle(2000);
		return top();
	}

	/** What is on top: the activity's class, and the dialog's if a dialog's window is over it. */
	String screen() throws Exception {
		Activity a = top();
		View w = window();
		String name = a.getClass().getSimpleName();
		if (w != a.getWindow().getDecorView() && a instanceof FragmentActivity) {
			for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments()) {
				if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null
						&& ((DialogFragment) f).getDialog().getWindow().getDecorView() == w) {
					return name + " > " + f.getClass().getSimpleName();
				}
			}
			return name + " > dialog";
		}
		return name;
	}

	/** The focused view of the window on top: its id's name (else its class and the nearest named view holding it) and its first text. */
	String focus() throws Exception {
		View f = window().findFocus();
		if (f == null) {
			return "none";
		}
		String name = idName(f);
		if (name == null) {
			View v = f;
			while (idName(v) == null && v.getParent() instanceof View) {
				v = (View) v.getParent();
			}
			name = f.getClass().getSimpleName() + " in " + (idName(v) != null ? idName(v) : "window");
		}
		List<String> texts = texts(f);
		return texts.isEmpty() ? name : name + " \"" + texts.get(0) + "\"";
	}

	/** The resource entry name of a view's id, null for none or an id made in code. */
	static String idName(View v) {
		try {
			return v.getId() == View.NO_ID ? null : v.getResources().getResourceEntryName(v.getId());
		} catch (android.content.res.Resources.NotFoundException e) {
			return null;
		}
	}

	/** Saves a picture of the top activity's window (1280x720) with the dialog on top of it, if one is. */
	void picture(String file) throws Exception {
		View w = window(), root = top().getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(1280, 720, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		root.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 1280, 720);
		root.draw(canvas);
		if (w != root) { // a dialog, where its window is
			int[] at = new int[2];
			w.getLocationOnScreen(at);
			canvas.translate(at[0], at[1]);
			w.draw(canvas);
		}
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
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

	/**
	 * The host's media player knows every song the server serves, as a device's plays what it is given: for each
	 * song of the catalogue, the url and duration (seconds) the server answers for it (ready 100 ms after prepare).
	 */
	static void media() throws Exception {
		JSONArray songs = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/server/catalogue.json")),
				StandardCharsets.UTF_8)).getJSONArray("songs");
		for (int i = 0; i < songs.length(); i++) {
			String id = songs.getString(i).split(",")[0];
			String d = "{\"req_song\":[{\"id\":\"" + id + "\"}]}";
			JSONObject song = new JSONObject(ServerRule.call("POST", "api/Song?d=" + java.net.URLEncoder.encode(d, "UTF-8")))
					.getJSONArray("m_song").getJSONObject(0);
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.getString("url")),
					new ShadowMediaPlayer.MediaInfo(song.getInt("duration") * 1000, 100));
		}
	}

	/** What the server holds for the app's user: the answer of endpoint (e.g. User/get_collect) to table {fields}. */
	static String server(String endpoint, String table, String fields) throws Exception {
		String d = "{\"request\":[{\"uid\":\"" + rainbow.core.AppInfo.INSTANCE.getUID() + "\"}],\"" + table + "\":[{" + fields + "}]}";
		return ServerRule.call("POST", "api/" + endpoint + "?d=" + java.net.URLEncoder.encode(d, "UTF-8"));
	}

	/** The texts shown in a window (or under a view), in view order. */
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

	/**
	 * Runs the main looper while the app's own threads (network, images) work, and draws the window on top each frame
	 * as a device does (that runs the views' animations: a pager's page turn, the player's control bar coming in).
	 */
	static void settle(long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			createSurfaces();
			Shadows.shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
			drawFrame();
			Thread.sleep(50);
		}
		Shadows.shadowOf(Looper.getMainLooper()).idle();
	}

	static void drawFrame() {
		String[] names = WindowManagerGlobal.getInstance().getViewRootNames();
		if (names.length > 0) {
			Bitmap frame = Bitmap.createBitmap(1280, 720, Bitmap.Config.ARGB_8888);
			WindowManagerGlobal.getInstance().getRootView(names[names.length - 1]).draw(new Canvas(frame));
		}
	}

	static final Set<SurfaceHolder> createdSurfaces = Collections.newSetFromMap(new WeakHashMap<SurfaceHolder, Boolean>());

	/** The system's part that Robolectric leaves out: a SurfaceView in a window gets its surface. */
	static void createSurfaces() {
		WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
		for (String name : windows.getViewRootNames()) {
			createSurfaces(windows.getRootView(name));
		}
	}

	static void createSurfaces(View view) {
		if (view instanceof SurfaceView && view.isAttachedToWindow()) {
			ShadowSurfaceView.FakeSurfaceHolder holder = Shadows.shadowOf((SurfaceView) view).getFakeSurfaceHolder();
			if (createdSurfaces.add(holder)) {
				for (SurfaceHolder.Callback callback : new ArrayList<SurfaceHolder.Callback>(holder.getCallbacks())) {
					callback.surfaceCreated(holder);
					callback.surfaceChanged(holder, PixelFormat.RGBA_8888, Math.max(1, view.getWidth()), Math.max(1, view.getHeight()));
				}
			}
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				createSurfaces(((ViewGroup) view).getChildAt(i));
			}
		}
	}

	/** For tests that drive activities by hand: the activity the app started last, created and resumed as the system would. */
	static Activity topActivity(Activity current) {
		Intent next = Shadows.shadowOf(current).getNextStartedActivity();
		if (next == null) {
			return current;
		}
		try {
			@SuppressWarnings("unchecked")
			Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
			Activity started = Robolectric.buildActivity(cls, next).setup().get();
			settle(3000);
			return topActivity(started);
		} catch (ClassNotFoundException | InterruptedException e) {
			throw new IllegalStateException(e);
		}
	}
}
