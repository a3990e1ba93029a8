/*
 * Asks the connectivity service, through the stored context, whether an active network exists and
 * is connected; each call asks afresh and answers false when there is no active network.
 */
package com.app.ibadat.networkconnection;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device has a network connection.
 */
public class NetworkStatus {

	private Context context;

	public NetworkStatus(Context context) {
		this.context = context;
	}

	public boolean isInternetOn() {
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		return networkInfo != null && networkInfo.isConnected();
	}
}
