/*
 * Builds the two rows of a spinner for picking the adhan of one prayer or of all prayers. Each
 * row's label comes from the adhan_arrays string resource. getView compares that label with the
 * adhan stored in IslamicPortalSharedPrefrences for the prayer given at construction, and adds a
 * tick drawable to the matching row.
 */
package com.app.ibadat.adapters;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.ibadat.R;
import com.app.ibadat.database.IslamicPortalSharedPrefrences;

public class AdhanSpinnerAdapter extends BaseAdapter {

	private LayoutInflater layoutInflater;
	private TextView itemTextView;
	private Activity activity;
	private IslamicPortalSharedPrefrences islamicPortalSharedPrefrences;
	/**
	 * Chooses which stored adhan getView compares against. It is matched, ignoring case, against
	 * fajr, asr, dhuhr, maghrib, isha or all; any other value leaves every row unticked.
	 */
	private String prayer_name;
	
	public AdhanSpinnerAdapter(Activity activity, String prayer_name) {
		super();
		this.layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.activity = activity;
		Log.e("prayer name received", " "+prayer_name);
		this.prayer_name = prayer_name;
		
		islamicPortalSharedPrefrences = new IslamicPortalSharedPrefrences(activity);
	}

	@Override
	public int getCount() {
		// Fixed at two rows, so adhan_arrays must hold at least two entries or arr[position] in
		// getView fails.
		return 2;
	}

	@Override
	public Object getItem(int position) {
		return "";
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call and convertView is ignored. The tick is only ever
		// added and never cleared, so a reused row could otherwise keep a stale tick.
		View v = layoutInflater.inflate(R.layout.adhan_spinner_layout, null);
		itemTextView = (TextView) v.findViewById(R.id.adhan_name_textview);
		String[] arr = activity.getResources().getStringArray(R.array.adhan_arrays);
		
		itemTextView.setText(arr[position]);
		
		// Tick the adhan currently stored for the selected prayer
		if(prayer_name.equalsIgnoreCase("fajr")){
			if(islamicPortalSharedPrefrences.getAdhanForFazr().equalsIgnoreCase(arr[position])){
				itemTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.tickmark, 0); 
			}
		}
		else if(prayer_name.equalsIgnoreCase("asr")){
			if(islamicPortalSharedPrefrences.getAdhanForAsr().equalsIgnoreCase(arr[position])){
				itemTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.tickmark, 0); 
			}
		}
		else if(prayer_name.equalsIgnoreCase("dhuhr")){
			if(islamicPortalSharedPrefrences.getAdhanForDhuhr().equalsIgnoreCase(arr[position])){
				itemTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.tickmark, 0); 
			}
		}
		else if(prayer_name.equalsIgnoreCase("maghrib")){
			if(islamicPortalSharedPrefrences.getAdhanForMaghrib().equalsIgnoreCase(arr[position])){
				itemTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.tickmark, 0); 
			}
		}
		else if(prayer_name.equalsIgnoreCase("isha")){
			if(islamicPortalSharedPrefrences.getAdhanForIsha().equalsIgnoreCase(arr[position])){
				itemTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.tickmark, 0); 
			}
		}
		else if(prayer_name.equalsIgnoreCase("all")){
			// Only ticked when every prayer uses the same adhan
			String adhan_name = islamicPortalSharedPrefrences.getAdhanForFazr();
			// Fajr's stored adhan is the reference for all five prayers. For example, if all five
			// store the second label, only row 1 is ticked; if Isha's differs, no row is.
			if(islamicPortalSharedPrefrences.getAdhanForFazr().equalsIgnoreCase(arr[position]) &&
					islamicPortalSharedPrefrences.getAdhanForDhuhr().equalsIgnoreCase(adhan_name) &&
					islamicPortalSharedPrefrences.getAdhanForIsha().equalsIgnoreCase(adhan_name) &&
					islamicPortalSharedPrefrences.getAdhanForMaghrib().equalsIgnoreCase(adhan_name) &&
					islamicPortalSharedPrefrences.getAdhanForAsr().equalsIgnoreCase(adhan_name)){
				itemTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.tickmark, 0); 
			}
			
		}

		// Row ids become 7000 and 7001 for positions 0 and 1.
		v.setId(7000 + position);

		return v;
	}



}
