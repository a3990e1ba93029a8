/*
 * Renders the rows of an alert-timing spinner from a caller-supplied list of labels and ticks the
 * row whose position matches the timing saved for a prayer. The saved timing is read from
 * IslamicPortalSharedPrefrences as text. Its first space-separated token, with "-" removed, is
 * parsed as the row index. With prayer_name "all", a tick appears only when all five saved timings
 * agree.
 */
package com.app.ibadat.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.ibadat.R;
import com.app.ibadat.database.IslamicPortalSharedPrefrences;

import java.util.ArrayList;

public class AlertTimingSpinnerAdapter extends BaseAdapter {

	private LayoutInflater layoutInflater;
	private TextView itemTextView;
	private Activity activity;
	private IslamicPortalSharedPrefrences islamicPortalSharedPrefrences;
	private ArrayList<String> alertTimingArrayList;
	/**
	 * Must be one of fajr, dhuhr, asr, maghrib, isha or all, in any case; any other name leaves
	 * alert_timing null when it is indexed.
	 */
	private String prayer_name;
	
	public AlertTimingSpinnerAdapter(Activity activity, ArrayList<String> alertTimingArrayList, String prayer_name) {
		super();
		this.layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.activity = activity;
		islamicPortalSharedPrefrences = new IslamicPortalSharedPrefrences(activity);
		this.alertTimingArrayList = alertTimingArrayList;
		this.prayer_name = prayer_name;
	}

	@Override
	public int getCount() {
		return alertTimingArrayList.size();
	}

	@Override
	public Object getItem(int position) {
		return alertTimingArrayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A fresh row is inflated for each call, so a tick, which is only ever added, cannot carry
		// over from a previously shown row.
		View v = layoutInflater.inflate(R.layout.adhan_spinner_layout, null);
		itemTextView = (TextView) v.findViewById(R.id.adhan_name_textview);
		itemTextView.setText(alertTimingArrayList.get(position));
		// -1 matches no position, so it means no row is ticked.
		int selectedPosition = -1;
		String[] alert_timing = null;
		
		if(!prayer_name.equalsIgnoreCase("all")){
		
			// Trace: a saved timing whose first token is "-3" becomes "3", so row 3 (the fourth)
			// is ticked. A non-numeric first token makes parseInt throw NumberFormatException.
			if(prayer_name.equalsIgnoreCase("fajr")){
				alert_timing = islamicPortalSharedPrefrences.getAlertTimingForFazr().split(" ");
			}
			else if(prayer_name.equalsIgnoreCase("dhuhr")){
				alert_timing = islamicPortalSharedPrefrences.getAlertTimingForDhuhr().split(" ");
			}
			else if(prayer_name.equalsIgnoreCase("asr")){
				alert_timing = islamicPortalSharedPrefrences.getAlertTimingForAsr().split(" ");
			}
			else if(prayer_name.equalsIgnoreCase("maghrib")){
				alert_timing = islamicPortalSharedPrefrences.getAlertTimingForMaghrib().split(" ");
			}
			else if(prayer_name.equalsIgnoreCase("isha")){
				alert_timing = islamicPortalSharedPrefrences.getAlertTimingForIsha().split(" ");
			}
			// First token of the stored timing, without its sign, is the selected position
			selectedPosition = Integer.parseInt(alert_timing[0].replace("-", ""));
			
		}else{
			String fazr_time = islamicPortalSharedPrefrences.getAlertTimingForFazr();
			
			// The row is ticked only when all five timings equal Fajr's, ignoring case. Any
			// difference leaves selectedPosition at -1.
			if(islamicPortalSharedPrefrences.getAlertTimingForFazr().equalsIgnoreCase(fazr_time) 
					&& islamicPortalSharedPrefrences.getAlertTimingForDhuhr().equalsIgnoreCase(fazr_time)
					&& islamicPortalSharedPrefrences.getAlertTimingForAsr().equalsIgnoreCase(fazr_time)
					&& islamicPortalSharedPrefrences.getAlertTimingForIsha().equalsIgnoreCase(fazr_time)
					&& islamicPortalSharedPrefrences.getAlertTimingForMaghrib().equalsIgnoreCase(fazr_time)){
				// Since all five strings are equal at this point, any one of them gives the same
				// index under the same token rule as the single-prayer case.
				selectedPosition = Integer.parseInt(islamicPortalSharedPrefrences.getAlertTimingForIsha().split(" ")[0].replace("-", ""));
			}
		}
		
		if(position == selectedPosition)
			itemTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.tickmark, 0); 

		// Ids run from 7000 upward, one per position.
		v.setId(7000 + position);

		return v;
	}



}
