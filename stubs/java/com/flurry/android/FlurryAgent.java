// Stand-in for the Flurry analytics SDK: a plain stand-in that only logs what the app reports.
package com.flurry.android;

import android.content.Context;
import android.util.Log;

public final class FlurryAgent {
	private static final String TAG = "FlurryAgent";

	private FlurryAgent() {
	}

	/**
	 * apiKey is ignored and nothing reaches Flurry, unlike the SDK; every method only logs.
	 */
	public static void onStartSession(Context context, String apiKey) {
		Log.i(TAG, "session start " + context.getClass().getSimpleName());
	}

	public static void onEndSession(Context context) {
		Log.i(TAG, "session end " + context.getClass().getSimpleName());
	}

	public static void logEvent(String event) {
		Log.i(TAG, "event " + event);
	}

	public static void setCaptureUncaughtExceptions(boolean capture) {
		Log.i(TAG, "capture uncaught exceptions " + capture);
	}
}
