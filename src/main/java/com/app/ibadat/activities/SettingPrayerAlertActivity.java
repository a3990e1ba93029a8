/*
 * Shows and edits the alarm settings of one of the five daily prayers, chosen by the "prayer_name"
 * extra. onCreate turns that name into an index into PRAYERS. It then uses the same index to pick
 * the prayer's alert timing, adhan and alarm-service value out of five-element arrays read from
 * IslamicPortalSharedPrefrences, so each array must follow the order of PRAYERS. The toggle writes
 * the service value back at once through setAlarmService. The timing row and the adhan text open
 * their own screens and pass on the name and time, and back returns to PrayerAlertScreenActivity.
 */
package com.app.ibadat.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.app.ibadat.R;
import com.app.ibadat.database.IslamicPortalSharedPrefrences;

/**
 * The alarm settings of one prayer: on or off, its alert timing and its adhan.
 */
public class SettingPrayerAlertActivity extends Activity implements View.OnClickListener {

	/**
	 * This order fixes the index used by every array and by the switch: 0 is Fajr and 4 is Isha.
	 */
	private static final String[] PRAYERS = { "Fajr", "Dhuhr", "Asr", "Maghrib", "Isha" };
	private IslamicPortalSharedPrefrences islamicPortalSharedPrefrences;
	private String prayerName;
	private String prayerTime;
	/**
	 * Index into PRAYERS; as an int field it starts at 0.
	 */
	private int prayer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.prayer_alert_setting_layout);
		islamicPortalSharedPrefrences = new IslamicPortalSharedPrefrences(this);
		prayerName = getIntent().getStringExtra("prayer_name");
		prayerTime = getIntent().getStringExtra("timeInstring");
		// Walks up from 0 until the name matches, ignoring case, so "dhuhr" stops at 1; the extra
		// must be one of the five names.
		while (!PRAYERS[prayer].equalsIgnoreCase(prayerName))
			prayer++;
		((TextView) findViewById(R.id.prayer_header_textview)).setText(prayerName);
		((TextView) findViewById(R.id.prayer_time_textview)).setText(prayerTime == null ? "" : prayerTime);
		String[] alertTimings = { islamicPortalSharedPrefrences.getAlertTimingForFazr(),
				islamicPortalSharedPrefrences.getAlertTimingForDhuhr(), islamicPortalSharedPrefrences.getAlertTimingForAsr(),
				islamicPortalSharedPrefrences.getAlertTimingForMaghrib(), islamicPortalSharedPrefrences.getAlertTimingForIsha() };
		String[] adhans = { islamicPortalSharedPrefrences.getAdhanForFazr(), islamicPortalSharedPrefrences.getAdhanForDhuhr(),
				islamicPortalSharedPrefrences.getAdhanForAsr(), islamicPortalSharedPrefrences.getAdhanForMaghrib(),
				islamicPortalSharedPrefrences.getAdhanForIsha() };
		String[] services = { islamicPortalSharedPrefrences.getFazrAlarmService(),
				islamicPortalSharedPrefrences.getDhuhrAlarmService(), islamicPortalSharedPrefrences.getAsrAlarmService(),
				islamicPortalSharedPrefrences.getMaghribAlarmService(), islamicPortalSharedPrefrences.getIshaAlarmService() };
		((TextView) findViewById(R.id.alert_status)).setText(alertTimings[prayer]);
		((TextView) findViewById(R.id.select_adhan_textview)).setText(adhans[prayer]);
		ToggleButton toggle = (ToggleButton) findViewById(R.id.activation_toggle_button);
		// The toggle starts on only when the stored service equals the activate string, ignoring
		// case; any other stored value shows it off.
		toggle.setChecked(services[prayer].equalsIgnoreCase(getString(R.string.activate)));
		// The listener is attached after setChecked, so restoring the stored state does not write
		// it back.
		toggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				setAlarmService(getString(isChecked ? R.string.activate : R.string.deactivate));
			}
		});
		findViewById(R.id.alert_top_relative).setOnClickListener(this);
		findViewById(R.id.select_adhan_textview).setOnClickListener(this);
	}

	/**
	 * Stores the activate or deactivate string for the current prayer; index 4, or any other
	 * value, falls into the Isha default.
	 */
	private void setAlarmService(String service) {
		switch (prayer) {
		case 0:
			islamicPortalSharedPrefrences.setFazrAlarmService(service);
			break;
		case 1:
			islamicPortalSharedPrefrences.setDhuhrAlarmService(service);
			break;
		case 2:
			islamicPortalSharedPrefrences.setAsrAlarmService(service);
			break;
		case 3:
			islamicPortalSharedPrefrences.setMaghribAlarmService(service);
			break;
		default:
			islamicPortalSharedPrefrences.setIshaAlarmService(service);
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		if (v.getId() == R.id.alert_top_relative) {
			intent = new Intent(this, AlertTimingActivity.class);
			// Only the timing screen gets the alert timing list, which is read statically from
			// PrayerAlertScreenActivity.
			intent.putExtra("alertTimingArrayList", PrayerAlertScreenActivity.getAlertTimingArrayList());
		} else {
			intent = new Intent(this, AdhanActivity.class);
		}
		intent.putExtra("prayer_name", prayerName);
		intent.putExtra("timeInstring", prayerTime);
		startActivity(intent);
		overridePendingTransition(R.anim.activity_slide_right, R.anim.activity_slide_left);
		// This screen finishes as it opens the next one, so it does not stay on the back stack.
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back opens PrayerAlertScreenActivity with the return slide and finishes, rather than
		// letting the system close this screen.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			startActivity(new Intent(this, PrayerAlertScreenActivity.class));
			overridePendingTransition(R.anim.return_activity_slide_right, R.anim.return_activity_slide_left);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
