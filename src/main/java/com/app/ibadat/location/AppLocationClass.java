/*
 * Registers this listener with every enabled provider. On the first fix it saves latitude,
 * longitude and altitude as strings, resets the stored alarm date, updates the requesting screen
 * and removes all of its registrations. So one startServices call yields at most one handled fix.
 * The shared instance keeps only the latest activity, and that activity gets the callback.
 */
package com.app.ibadat.location;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.app.ibadat.activities.PrayerAlertScreenActivity;
import com.app.ibadat.activities.PrayerCompassActivity;
import com.app.ibadat.database.IslamicPortalSharedPrefrences;

/**
 * Asks the enabled location providers for a fix, keeps it in the preferences and hands it to the
 * screen that asked.
 */
public class AppLocationClass implements LocationListener {

	private static AppLocationClass instance;
	private LocationManager locationManager;
	private Context application;
	private Activity activity;

	private AppLocationClass(Context context) {
		application = context.getApplicationContext();
		locationManager = (LocationManager) application.getSystemService(Context.LOCATION_SERVICE);
	}

	public static synchronized AppLocationClass getInstance(Context context, Activity activity) {
		// Compares by identity with the application context, so the same process keeps one
		// listener and one LocationManager.
		if (instance == null || instance.application != context.getApplicationContext())
			instance = new AppLocationClass(context);
		// Replaced on every call, so a fix goes to whichever screen asked last.
		instance.activity = activity;
		return instance;
	}

	/**
	 * The location permission must already be granted; without it requestLocationUpdates throws a
	 * SecurityException.
	 */
	@SuppressWarnings("MissingPermission")
	public void startServices(Context context, Activity activity) {
		this.activity = activity;
		// Only enabled providers are asked. If none is enabled, no fix ever arrives and the screen
		// gets no callback.
		for (String provider : locationManager.getProviders(true)) {
			// Updates come at most every 60 seconds or 100 metres and are delivered on the main
			// looper, so the callback can touch views.
			locationManager.requestLocationUpdates(provider, 60000, 100, this, Looper.getMainLooper());
		}
	}

	public void stopUpdates() {
		locationManager.removeUpdates(this);
	}

	@Override
	public void onLocationChanged(Location location) {
		// Uses the stored activity as its context, so that activity must still be set when the fix
		// arrives.
		IslamicPortalSharedPrefrences prefs = new IslamicPortalSharedPrefrences(activity);
		prefs.setLastKnownLat(String.valueOf(location.getLatitude()));
		prefs.setLastKnownLong(String.valueOf(location.getLongitude()));
		prefs.setLocationAltitude(String.valueOf(location.getAltitude()));
		// the times of the new place replace the alarm set for the old one
		prefs.setLastSetAlarmDate(0L);
		if (activity instanceof PrayerAlertScreenActivity) {
			((PrayerAlertScreenActivity) activity).closeProgressDialog();
			((PrayerAlertScreenActivity) activity).setUpAllViews(0);
		} else if (activity instanceof PrayerCompassActivity) {
			((PrayerCompassActivity) activity).updateLocationValues();
		}
		// Removing this listener drops every provider, including providers that have not reported
		// yet.
		stopUpdates();
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}
}
