/*
 * Lists the adhans and stores the tapped one for the prayer named in the prayer_name extra, or for
 * all five when that extra is "all". The back key returns either to that prayer's settings,
 * carrying its time string back, or to the prayer screen.
 */
package com.app.ibadat.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.app.ibadat.R;
import com.app.ibadat.adapters.AdhanSpinnerAdapter;
import com.app.ibadat.database.IslamicPortalSharedPrefrences;

/**
 * The choice of adhan for one prayer, or for all of them ("all").
 */
public class AdhanActivity extends Activity {

	private IslamicPortalSharedPrefrences islamicPortalSharedPrefrences;
	/**
	 * Read once in onCreate. Both the click handler and onKeyDown call methods on it, so the extra
	 * must be present.
	 */
	private String prayerName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.adhan_dialog);
		islamicPortalSharedPrefrences = new IslamicPortalSharedPrefrences(this);
		prayerName = getIntent().getStringExtra("prayer_name");
		((TextView) findViewById(R.id.title_textview)).setText(R.string.adhan);
		final BaseAdapter adapter = new AdhanSpinnerAdapter(this, prayerName);
		ListView listView = (ListView) findViewById(R.id.adhan_listview);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The row position indexes the adhan_arrays resource, so the adapter's rows must
				// follow that array's order.
				String adhan = getResources().getStringArray(R.array.adhan_arrays)[position];
				// These are independent ifs rather than else-ifs, so "all" enters every one and
				// sets all five prayers.
				boolean all = prayerName.equalsIgnoreCase("all");
				if (all || prayerName.equalsIgnoreCase("fajr"))
					islamicPortalSharedPrefrences.setAdhanForFazr(adhan);
				if (all || prayerName.equalsIgnoreCase("dhuhr"))
					islamicPortalSharedPrefrences.setAdhanForDhuhr(adhan);
				if (all || prayerName.equalsIgnoreCase("asr"))
					islamicPortalSharedPrefrences.setAdhanForAsr(adhan);
				if (all || prayerName.equalsIgnoreCase("maghrib"))
					islamicPortalSharedPrefrences.setAdhanForMaghrib(adhan);
				if (all || prayerName.equalsIgnoreCase("isha"))
					islamicPortalSharedPrefrences.setAdhanForIsha(adhan);
				// Redraws the rows after the stored choice changes.
				adapter.notifyDataSetChanged();
			}
		});
	}

	/** Back to the prayer's settings, or to the prayer screen's drawer for all prayers. */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode != KeyEvent.KEYCODE_BACK)
			return super.onKeyDown(keyCode, event);
		Intent intent;
		// "All" was opened from the prayer screen's drawer, so it returns there with from_where
		// set to adhan.
		if (prayerName.equalsIgnoreCase("all")) {
			intent = new Intent(this, PrayerAlertScreenActivity.class);
			intent.putExtra("from_where", "adhan");
		} else {
			intent = new Intent(this, SettingPrayerAlertActivity.class);
			intent.putExtra("prayer_name", prayerName);
			// The time string came in with this screen and is handed back, so the settings screen
			// receives it again.
			intent.putExtra("timeInstring", getIntent().getStringExtra("timeInstring"));
		}
		startActivity(intent);
		overridePendingTransition(R.anim.return_activity_slide_right, R.anim.return_activity_slide_left);
		// This screen is finished rather than kept on the stack, since the screen it returns to is
		// started anew.
		finish();
		return true;
	}
}
