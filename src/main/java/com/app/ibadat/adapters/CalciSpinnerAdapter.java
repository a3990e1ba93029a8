/*
 * Lists prayer-calculation method names in a spinner. Row 0 also shows the automatically chosen
 * method, and the row for the user's custom method gets a tick. Saved method numbers are offset by
 * one when used as indexes into calciArrayList, because row 0 holds the automatic entry.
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

public class CalciSpinnerAdapter extends BaseAdapter {

	private LayoutInflater layoutInflater;
	private TextView itemTextView;
	private Activity activity;
	private IslamicPortalSharedPrefrences islamicPortalSharedPrefrences;
	private ArrayList<String> calciArrayList;
	
	public CalciSpinnerAdapter(Activity activity, ArrayList<String> calciArrayList) {
		super();
		this.layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.activity = activity;
		this.calciArrayList = calciArrayList;
		
		islamicPortalSharedPrefrences = new IslamicPortalSharedPrefrences(activity);
	}

	@Override
	public int getCount() {
		// The list must have more entries than the saved automatic method index plus one, because
		// row 0 looks up that entry.
		return calciArrayList.size();
	}

	@Override
	public Object getItem(int position) {
		return calciArrayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View v = layoutInflater.inflate(R.layout.adhan_spinner_layout, null);
		itemTextView = (TextView) v.findViewById(R.id.adhan_name_textview);
		itemTextView.setText(calciArrayList.get(position));
		
		// The first entry also shows the automatically chosen method
		if(position == 0){
			// Only row 0 touches the description view; other rows keep the layout's own visibility
			// for it.
			v.findViewById(R.id.adhan_desc_textview).setVisibility(View.VISIBLE);
			((TextView)v.findViewById(R.id.adhan_desc_textview)).setText(calciArrayList.get(islamicPortalSharedPrefrences.getAutoPrayerCalciMethod() + 1));
		}
		
		// Example: a saved custom method of 2 ticks row 3, and a saved value of -1 ticks row 0.
		if(islamicPortalSharedPrefrences.getCustomPrayerCalciMethod()+1 == position)
			itemTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.tickmark, 0);

		v.setId(7000 + position);

		return v;
	}



}
