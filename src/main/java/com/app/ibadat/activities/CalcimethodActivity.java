/*
 * Shows the calculation methods passed in the calciMethodArrayList extra and stores the tapped one
 * as the custom method. The back key always returns to the prayer screen with from_where set to
 * calci_method.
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
import com.app.ibadat.adapters.CalciSpinnerAdapter;
import com.app.ibadat.database.IslamicPortalSharedPrefrences;

/**
 * The choice of the prayer-time calculation method; the first row goes back to the method of the
 * user's country.
 */
public class CalcimethodActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.adhan_dialog);
		final IslamicPortalSharedPrefrences islamicPortalSharedPrefrences = new IslamicPortalSharedPrefrences(this);
		((TextView) findViewById(R.id.title_textview)).setText(R.string.calci_method);
		final BaseAdapter adapter = new CalciSpinnerAdapter(this,
				getIntent().getStringArrayListExtra("calciMethodArrayList"));
		ListView listView = (ListView) findViewById(R.id.adhan_listview);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The first row maps to -1, which the alarm code reads as "no custom method, use
				// the automatic one". Row 3, for example, stores method 2.
				islamicPortalSharedPrefrences.setCustomPrayerCalciMethod(position - 1);
				// the next visit of the prayer screen schedules the alarm with the new times
				islamicPortalSharedPrefrences.setLastSetAlarmDate(0L);
				// Redraws the rows after the stored method changes.
				adapter.notifyDataSetChanged();
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode != KeyEvent.KEYCODE_BACK)
			return super.onKeyDown(keyCode, event);
		Intent intent = new Intent(this, PrayerAlertScreenActivity.class);
		intent.putExtra("from_where", "calci_method");
		startActivity(intent);
		overridePendingTransition(R.anim.return_activity_slide_right, R.anim.return_activity_slide_left);
		// Finished, so the prayer screen's own back does not return here.
		finish();
		return true;
	}
}
