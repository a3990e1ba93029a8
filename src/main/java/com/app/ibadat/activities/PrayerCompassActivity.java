/*
 * Shows the Qibla direction and the distance to Mecca, both computed from the last location stored
 * in the preferences, and turns the compass dial and needle with the orientation sensor.
 * updateLocationValues computes the bearing once, and onSensorChanged then applies the device
 * heading to both views. The sensor listener lives from onResume to onPause, and location updates
 * run from onCreate to onDestroy.
 */
package com.app.ibadat.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.app.ibadat.R;
import com.app.ibadat.database.IslamicPortalSharedPrefrences;
import com.app.ibadat.location.AppLocationClass;
import com.app.ibadat.socialnetworking.Sharing;
import com.app.ibadat.utils.Formatter;
import com.facebook.Session;
import com.flurry.android.FlurryAgent;

/**
 * The Qibla compass: the bearing of the Kaaba from the stored location and the distance to Mecca;
 * the dial and the needle turn with the orientation sensor.
 */
public class PrayerCompassActivity extends Activity implements SensorEventListener,
		View.OnClickListener {

	/**
	 * Coordinates of the Kaaba, in degrees.
	 */
	private static final double KAABA_LATITUDE = 21.4225, KAABA_LONGITUDE = 39.8262;
	/**
	 * Mean Earth radius used by the distance formula.
	 */
	private static final double EARTH_RADIUS_KM = 6371.0;
	private IslamicPortalSharedPrefrences islamicPortalSharedPrefrences;
	private SensorManager sensorManager;
	private AppLocationClass appLocationClass;
	private Dialog customProgressDialog;
	/**
	 * Great-circle bearing from the stored location to the Kaaba, in degrees clockwise from north,
	 * from 0 up to 360. It stays 0 until a location is known.
	 */
	private double qiblaBearing;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.prayer_compass_layout);
		FlurryAgent.logEvent(getString(R.string.f_prayer_compass));
		islamicPortalSharedPrefrences = new IslamicPortalSharedPrefrences(this);
		sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		customProgressDialog = new Formatter(this).createProgressDialog(R.string.wait);
		for (int id : new int[] { R.id.fb_footer_linear, R.id.twitter_footer_linear,
				R.id.whatsapp_footer_linear, R.id.gmail_footer_linear, R.id.sms_footer_linear })
			findViewById(id).setOnClickListener(this);
		// Location updates start here and are stopped in onDestroy.
		appLocationClass = AppLocationClass.getInstance(this, this);
		appLocationClass.startServices(this, this);
		updateLocationValues();
	}

	/** Shows the Qibla bearing and the distance to Mecca from the stored location. */
	public void updateLocationValues() {
		// A stored latitude of "0.0" means no location yet. Only the error text is shown, and the
		// bearing keeps its previous value.
		if (islamicPortalSharedPrefrences.getLastKnownLat().equalsIgnoreCase("0.0")) {
			((TextView) findViewById(R.id.compass_textview)).setText(R.string.compass_error);
			return;
		}
		// The latitudes go into radians; the longitude stays in degrees until the difference is
		// taken.
		double latitude = Math.toRadians(Double.parseDouble(islamicPortalSharedPrefrences.getLastKnownLat()));
		double longitude = Double.parseDouble(islamicPortalSharedPrefrences.getLastKnownLong());
		double kaabaLatitude = Math.toRadians(KAABA_LATITUDE);
		double deltaLongitude = Math.toRadians(KAABA_LONGITUDE - longitude);
		// Initial bearing: atan2(sin Δλ, cos φ tan φk − sin φ cos Δλ). atan2 gives −180 to 180, so
		// adding 360 and taking the remainder maps the result to 0–360; for example, −90 becomes
		// 270.
		qiblaBearing = (Math.toDegrees(Math.atan2(Math.sin(deltaLongitude), Math.cos(latitude)
				* Math.tan(kaabaLatitude) - Math.sin(latitude) * Math.cos(deltaLongitude))) + 360) % 360;
		// Haversine formula: a is the squared half chord, and the distance is 2R·asin(√a). For a =
		// 0.25: √a = 0.5, asin gives 0.5236 rad, and 2 × 6371 × 0.5236 ≈ 6672 km.
		double a = Math.pow(Math.sin((kaabaLatitude - latitude) / 2), 2) + Math.cos(latitude)
				* Math.cos(kaabaLatitude) * Math.pow(Math.sin(deltaLongitude / 2), 2);
		double distance = 2 * EARTH_RADIUS_KM * Math.asin(Math.sqrt(a));
		((TextView) findViewById(R.id.compass_textview)).setText(getString(R.string.qilba) + " "
				+ Math.round(qiblaBearing) + "\u00b0");
		((TextView) findViewById(R.id.mecca_distance_textview)).setText(getString(R.string.distance_to_mecca)
				+ " " + Math.round(distance) + " km");
		// Points the needle before any sensor reading arrives; onSensorChanged overrides it.
		findViewById(R.id.main_image_arrow).setRotation((float) qiblaBearing);
	}

	@Override
	protected void onResume() {
		super.onResume();
		@SuppressWarnings("deprecation")
		Sensor orientation = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
		if (orientation != null)
			sensorManager.registerListener(this, orientation, SensorManager.SENSOR_DELAY_UI);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stops sensor events while the screen is not visible.
		sensorManager.unregisterListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		appLocationClass.stopUpdates();
	}

	/** The dial turns against the heading; the needle points to the Qibla. */
	@Override
	public void onSensorChanged(SensorEvent event) {
		float heading = event.values[0];
		// Example: with a bearing of 270 and a heading of 90, the dial turns −90 and the needle
		// 180, so the needle shows the Qibla relative to the top of the device.
		findViewById(R.id.mycompassview).setRotation(-heading);
		findViewById(R.id.main_image_arrow).setRotation((float) (qiblaBearing - heading));
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	public void closeProgressDialog() {
		// Dismisses only when the dialog is showing; it is created in onCreate, so it is not null
		// here.
		if (customProgressDialog.isShowing())
			customProgressDialog.dismiss();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			// Only the Facebook share shows the wait dialog; every footer button goes to Sharing
			// with the compass tag.
			if (v.getId() == R.id.fb_footer_linear)
				customProgressDialog.show();
			new Sharing(this).shareFromFooter(v.getId(), "prayer_compass", R.string.social_prayer_compass_content);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Session.getActiveSession().onActivityResult(this, requestCode, resultCode, data);
	}
}
