package com.solralin;

import android.view.View;
import android.widget.TextView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLog;

/**
 * The program's start in its host (not a test: surefire runs it only when asked, see README). Starts the content
 * server of stubs/server, gives the host's media player every song the server serves, launches the manifest's
 * launcher activity on the host's clock and presses the keys of -Dkeys (KeyEvent names without KEYCODE_, e.g.
 * DPAD_DOWN, ENTER, BACK; text:abc types into the focused field) into the window on top, as the remote control does.
 * After each key it prints the screen on top and the focused view; at the end the top window's texts, and it saves a
 * picture of it to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(shadows = HostSystemClock.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		ShadowLog.stream = System.out; // the app's log as it comes
		// the native graphics' JNI constants are set up once, by the first thread that needs them: on a worker thread
		// decoding an image they can fail and abort the process, so the host's own thread sets them up first
		android.graphics.Bitmap.createBitmap(1, 1, android.graphics.Bitmap.Config.ARGB_8888)
				.copyPixelsToBuffer(java.nio.ByteBuffer.allocate(4));
		ServerRule.start();
		Screens.media();
		Screens s = Screens.launch();
		Screens.settle(2000);
		System.out.println("=== start: " + s.screen() + ", focus " + s.focus());
		String keys = System.getProperty("keys", "").trim();
		for (String key : keys.isEmpty() ? new String[0] : keys.split("\\s+")) {
			if (key.startsWith("text:")) {
				View focus = s.window().findFocus();
				if (focus instanceof TextView) {
					((TextView) focus).append(key.substring(5));
				}
				Screens.settle(1500);
			} else {
				s.press(key);
			}
			System.out.println("=== " + key + ": " + s.screen() + ", focus " + s.focus());
		}
		Screens.settle(600); // a few frames: the views' animations run
		System.out.println("=== screen: " + s.screen());
		for (String text : Screens.texts(s.window())) {
			System.out.println(text);
		}
		new File("target").mkdirs();
		s.picture("target/screen.png");
		System.out.println("=== saved target/screen.png");
	}
}
