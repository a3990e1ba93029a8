/*
 * Walks the app's screens from SplashActivity by chaining Robolectric activities. Each screen gets
 * time to start the next one or finish, is drawn to a PNG, and the intent it started builds the
 * next screen. The walk stops at a screen that starts nothing.
 */
package com.app.ibadat;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import com.app.ibadat.activities.SplashActivity;

/**
 * The app's start: launches the manifest's launcher activity against the local backend, lets the
 * app run, follows each screen it starts and writes a PNG of every screen to target/screens/.
 * Run by the README's start command; the plain test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void start() throws Exception {
		Host.start();
		File screens = new File("target/screens");
		screens.mkdirs();
		Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// screen numbers the PNG files, so the first is 1_SplashActivity.png.
		for (int screen = 1; activity != null; screen++) {
			System.out.println("screen " + screen + ": " + activity.getClass().getName());
			final Activity shown = activity;
			final Intent[] next = new Intent[1];
			try {
				// If Host.await throws its AssertionError after 800 rounds, the screen neither
				// started anything nor finished. It is still saved, and the walk then ends because
				// next[0] stays null.
				Host.await(() -> (next[0] = shadowOf(shown).getNextStartedActivity()) != null || shown.isFinishing());
			} catch (AssertionError waitedLongEnough) {
				// the screen waits for the user
			}
			save(shown, new File(screens, screen + "_" + shown.getClass().getSimpleName() + ".png"));
			activity = next[0] == null ? null : Robolectric.buildActivity(
					Class.forName(next[0].getComponent().getClassName()).asSubclass(Activity.class), next[0]).setup().get();
		}
	}

	static void save(Activity activity, File file) throws Exception {
		View root = activity.getWindow().getDecorView();
		// createBitmap rejects a zero width or height, which a decor view not yet laid out would
		// have, so each side is at least 1.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
