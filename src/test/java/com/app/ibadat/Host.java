/*
 * Prepares the Robolectric device for the app and advances its main looper while real background
 * threads run. start must run before any activity is built, because it sets the device id, SIM
 * country, network operator, default time zone, package signature and media durations. It returns
 * the shared local backend.
 */
package com.app.ibadat;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.Signature;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.time.Duration;
import java.util.TimeZone;
import java.util.concurrent.Callable;

import localbackend.LocalBackend;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** What the device and the network give the app under Robolectric: the local backend, a device id, a SIM. */
public final class Host {
	private Host() {
	}

	public static LocalBackend start() throws Exception {
		LocalBackend backend = LocalBackend.shared();
		Application app = RuntimeEnvironment.getApplication();
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
		TelephonyManager telephony = (TelephonyManager) app.getSystemService(Application.TELEPHONY_SERVICE);
		shadowOf(telephony).setSimCountryIso("pk");
		// This sets the JVM-wide default zone, so a test that needs another zone must set it after
		// this call.
		TimeZone.setDefault(TimeZone.getTimeZone("Asia/Karachi"));
		shadowOf(telephony).setNetworkOperator("41001");
		// the certificate an installed app is signed with
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
				new Signature[] { new Signature("3082010a") };
		ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
			@Override
			public ShadowMediaPlayer.MediaInfo get(DataSource source) {
				// the placeholder recitations: Al-Fatihah's lasts 14.5 s, and so does a chunk's sound
				return new ShadowMediaPlayer.MediaInfo(14500, 0);
			}
		});
		return backend;
	}

	/** Lets the main looper and the background threads run for about the given time. */
	public static void runFor(int millis) throws InterruptedException {
		// Each round idles the looper 25 ms and then sleeps 25 ms of real time, and counts as 50
		// ms. runFor(1000) makes 20 rounds; anything under 50 makes none.
		for (int i = 0; i < millis / 50; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
			Thread.sleep(25);
		}
	}

	/**
	 * Lets the main looper run, its clock going on as the real one does, until the condition holds
	 * (background calls run on real threads).
	 */
	public static void await(Callable<Boolean> condition) throws Exception {
		// Up to 800 rounds: about 20 s of looper clock plus as much real sleep. The condition is
		// checked right after each idle, and any exception it throws passes out.
		for (int i = 0; i < 800; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
			if (condition.call())
				return;
			Thread.sleep(25);
		}
		throw new AssertionError("condition not reached");
	}
}
