package com.solralin;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.TimeUnit;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * The program's start in its host (not a test: surefire runs it only when asked, see README). Starts the content
 * server of stubs/server, launches the manifest's launcher activity in Robolectric, presses the keys given in
 * -Dkeys (DPAD_UP/DOWN/LEFT/RIGHT, ENTER, BACK, text:abc), runs the loopers, prints the texts on the screen
 * and saves a PNG of the window to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class StartApp {

	@Test
	public void start() throws Exception {
		ServerRule.start();
		// a TV is driven by keys, never in touch mode
		InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		android.app.Activity top = controller.get();
		settle(8000);
		String keys = System.getProperty("keys", "").trim();
		for (String key : keys.isEmpty() ? new String[0] : keys.split("\\s+")) {
			top = topActivity(top);
			if (key.startsWith("text:")) {
				View focus = top.getWindow().getDecorView().findFocus();
				if (focus instanceof TextView) {
					((TextView) focus).append(key.substring(5));
				}
			} else {
				pressKey(top, KeyEvent.keyCodeFromString("KEYCODE_" + key));
			}
			settle(3000);
		}
		top = topActivity(top);
		System.out.println("=== screen: " + top.getClass().getName());
		View root = top.getWindow().getDecorView();
		printTexts(root);
		root.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 1280, 720);
		Bitmap bitmap = Bitmap.createBitmap(1280, 720, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		new File("target").mkdirs();
		FileOutputStream out = new FileOutputStream("target/screen.png");
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("=== saved target/screen.png");
	}

	/** Presses a key as the device does: through the window's input pipeline, which also moves the focus. */
	static void pressKey(android.app.Activity activity, int code) throws InterruptedException {
		View root = activity.getWindow().getDecorView();
		root.getViewRootImpl().dispatchInputEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
		root.getViewRootImpl().dispatchInputEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
		Shadows.shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper while the app's own threads (network, images) work. */
	static void settle(long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			createSurfaces();
			Shadows.shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
			Thread.sleep(50);
		}
		Shadows.shadowOf(Looper.getMainLooper()).idle();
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

	/** The activity the app started last, created and resumed as the system would. */
	static android.app.Activity topActivity(android.app.Activity current) {
		android.content.Intent next = Shadows.shadowOf(current).getNextStartedActivity();
		if (next == null) {
			return current;
		}
		try {
			@SuppressWarnings("unchecked")
			Class<? extends android.app.Activity> cls = (Class<? extends android.app.Activity>) Class
					.forName(next.getComponent().getClassName());
			android.app.Activity started = Robolectric.buildActivity(cls, next).setup().get();
			settle(3000);
			return topActivity(started);
		} catch (ClassNotFoundException | InterruptedException e) {
			throw new IllegalStateException(e);
		}
	}

	static void printTexts(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			CharSequence text = ((TextView) view).getText();
			if (text != null && text.length() > 0) {
				System.out.println(text);
			}
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				printTexts(group.getChildAt(i));
			}
		}
	}
}
