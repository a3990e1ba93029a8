// Stand-in for the push service's client registration (GCM, an outside service): registering the
// app with a sender gives this install its own registration id, kept until the app is removed.
package com.google.android.gcm;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class GCMRegistrar {
	private static final String PREFERENCES = "push_registration", REGISTRATION_ID = "registration_id";

	private GCMRegistrar() {
	}

	public static void register(Context context, String... senderIds) {
		SharedPreferences preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
		if (preferences.getString(REGISTRATION_ID, "").isEmpty())
			preferences.edit().putString(REGISTRATION_ID, senderIds[0] + ":" + UUID.randomUUID()).commit();
	}

	public static String getRegistrationId(Context context) {
		return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getString(REGISTRATION_ID, "");
	}
}
