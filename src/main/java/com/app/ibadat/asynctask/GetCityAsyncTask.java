/*
 * Reverse-geocodes a latitude and longitude on a background thread. It hands a "city,country"
 * string to PrayerAlertScreenActivity.
 */
package com.app.ibadat.asynctask;

import android.app.Activity;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.util.Log;

import com.app.ibadat.activities.PrayerAlertScreenActivity;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class GetCityAsyncTask extends AsyncTask<String, Integer, Object> {

	private Activity activity;
	private double lat, lng;

	public GetCityAsyncTask(Activity activity, double lat, double lng) {
		this.activity = activity;
		this.lat = lat;
		this.lng = lng;
	}

	@Override
	protected void onPreExecute() {
	}

	@Override
	protected Object doInBackground(String... params) {

		String city = getAddress(lat, lng);
		return city;
	}

	private String getAddress(double latitude, double longitude) {
		String currentCity = null, currentState = null, country = null;
		try {
			Geocoder geocoder = new Geocoder(activity, Locale.getDefault());
			// Asks for at most one address, so only the best match is used.
			List<Address> addresses = geocoder.getFromLocation(latitude,
					longitude, 1);
			if (addresses.size() > 0) {
				Address address = addresses.get(0);
				country = address.getCountryName();
				currentCity = address.getSubAdminArea();
				currentState = address.getAdminArea();
				Log.e("country== " + country, " city =" + currentCity
						+ " state= " + currentState);
			}
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		// String concatenation turns missing parts into "null". With no result or an IOException
		// the value is "null,null"; with only a country it is, for example, "null,Egypt".
		return currentCity + "," + country;
	}

	@Override
	protected void onPostExecute(Object result) {

		String city = (String) result;
		// Callers other than PrayerAlertScreenActivity get no result.
		if (activity instanceof PrayerAlertScreenActivity)
			((PrayerAlertScreenActivity) activity).setCity(city);
		super.onPostExecute(result);
	}

}
