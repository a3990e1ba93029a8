/*
 * Starts the app by registering the device: register builds a parameter map and runs
 * RegistrationAsyncTask. That task calls back either getResponseOfTnCWebservice with the answer or
 * showAlertDialog with an error flag. An answer stores the device id and any operator id, name and
 * logo, then opens the terms screen or Home and finishes. The dialog's retry button runs register
 * again, so the cycle repeats until an answer arrives.
 */
package com.app.ibadat.activities;

import java.util.HashMap;
import java.util.Map;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.app.ibadat.R;
import com.app.ibadat.asynctask.RegistrationAsyncTask;
import com.app.ibadat.bean.RegistrationBean;
import com.app.ibadat.bean.RequestBean;
import com.app.ibadat.database.IslamicPortalSharedPrefrences;
import com.app.ibadat.utils.Formatter;

/**
 * The launcher: registers the device with the server, keeps the operator data it answers, then
 * opens the terms screen while the terms are not accepted yet, else Home.
 */
public class SplashActivity extends Activity {

	private IslamicPortalSharedPrefrences islamicPortalSharedPrefrences;
	/**
	 * Cached after first use, so the registration request and the stored UDID always carry the
	 * same value.
	 */
	private String deviceId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash_screen);
		islamicPortalSharedPrefrences = new IslamicPortalSharedPrefrences(this);
		register();
	}

	private void register() {
		// Made visible again on every retry, because showAlertDialog hides it.
		findViewById(R.id.splash_progress_bar).setVisibility(View.VISIBLE);
		Formatter formatter = new Formatter(this);
		Map<String, String> map = new HashMap<String, String>();
		map.put("device_id", deviceIdOfThisDevice());
		map.put("language", formatter.getDeviceLanguageCode());
		// A missing country or network code is sent as an empty string rather than null.
		map.put("country_code", formatter.getCountryCode() == null ? "" : formatter.getCountryCode());
		map.put("network_code", formatter.getNetworkCode() == null ? "" : formatter.getNetworkCode());
		map.put("device_type", "android");
		// The resolution goes under the key "resulation", spelled exactly as the request expects
		// it here.
		map.put("resulation", String.valueOf(formatter.returnResolution()));
		new RegistrationAsyncTask(this, new RequestBean(map)).execute();
	}

	/** The telephony device id where the app may read it, else ANDROID_ID. */
	private String deviceIdOfThisDevice() {
		if (deviceId == null) {
			try {
				// getUDID may throw SecurityException when the telephony permission is not
				// granted; ANDROID_ID is used then.
				deviceId = new Formatter(this).getUDID();
			} catch (SecurityException e) {
				deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
			}
		}
		return deviceId;
	}

	/** Registration answered "success", "hide" or "Not Subscribed". */
	public void getResponseOfTnCWebservice(RegistrationBean registrationBean) {
		islamicPortalSharedPrefrences.setUDID(deviceIdOfThisDevice());
		// Only non-null operator fields overwrite the stored ones, so a partial answer keeps the
		// values saved earlier.
		if (registrationBean.getOperator_id() != null)
			islamicPortalSharedPrefrences.setOperatorId(registrationBean.getOperator_id());
		if (registrationBean.getOperator_name() != null)
			islamicPortalSharedPrefrences.setOperatorName(registrationBean.getOperator_name());
		if (registrationBean.getLogoUrl() != null)
			islamicPortalSharedPrefrences.setLogo(registrationBean.getLogoUrl());
		String tnc = null;
		try {
			tnc = registrationBean.getTnc();
		} catch (NullPointerException noTerms) {
			// the answer holds no terms
		}
		Intent intent;
		// Terms are shown only while TnCVisited is -1, the answer carried terms and it was not
		// "hide"; every other case goes straight to Home.
		if (islamicPortalSharedPrefrences.getTnCVisited() == -1 && tnc != null
				&& !registrationBean.getResponseString().equalsIgnoreCase("hide")) {
			intent = new Intent(this, TermsAndConditionActivity.class);
		} else {
			intent = new Intent(this, HomeActivity.class);
		}
		// Both targets receive the whole answer bean under "tnc_bean".
		intent.putExtra("tnc_bean", registrationBean);
		startActivity(intent);
		finish();
	}

	/** 1: the server could not be reached; 2: it gave no usable answer. Retry registers again. */
	public void showAlertDialog(int errorFlag) {
		findViewById(R.id.splash_progress_bar).setVisibility(View.GONE);
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.internet_not_available_dialog);
		// The dialog is not cancelable, so retry is the only way out of it.
		dialog.setCancelable(false);
		((TextView) dialog.findViewById(R.id.comment_header_textview)).setText(errorFlag == 1
				? R.string.could_not_connect : R.string.splash_error_msg);
		((TextView) dialog.findViewById(R.id.ok_button)).setText(R.string.retry);
		dialog.findViewById(R.id.ok_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				register();
			}
		});
		dialog.show();
	}
}
