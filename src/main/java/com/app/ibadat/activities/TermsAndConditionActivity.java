/*
 * Shows the terms and conditions that arrive inside a RegistrationBean and asks the user to accept
 * them. The HTML from the bean is loaded into a WebView. OK moves on to HomeActivity only when the
 * checkbox is ticked: it passes the bean along, stores the terms as visited and finishes this
 * screen. An unticked OK shows an error instead, and Cancel logs an event and closes the screen.
 */
package com.app.ibadat.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.app.ibadat.R;
import com.app.ibadat.bean.RegistrationBean;
import com.app.ibadat.database.IslamicPortalSharedPrefrences;
import com.flurry.android.FlurryAgent;
import com.google.analytics.tracking.android.EasyTracker;

public class TermsAndConditionActivity extends Activity implements
		View.OnClickListener {

	private IslamicPortalSharedPrefrences islamicPortalSharedPrefrences;

	private RegistrationBean registrationBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.terms_and_condition_layout);
		FlurryAgent.logEvent(getResources().getString(R.string.f_tnc));
		islamicPortalSharedPrefrences = new IslamicPortalSharedPrefrences(
				TermsAndConditionActivity.this);
		// Reads the bean from the "tnc_bean" extra; setUpAllViews reads its terms text.
		registrationBean = (RegistrationBean) getIntent().getSerializableExtra(
				"tnc_bean");
		setUpAllViews();
	}

	/**
	 * Enables JavaScript in the WebView and loads the bean's terms as UTF-8 HTML with no base URL.
	 */
	@SuppressLint("SetJavaScriptEnabled")
	private void setUpAllViews() {
		((WebView) findViewById(R.id.terms_n_condition_webview)).getSettings()
				.setJavaScriptEnabled(true);
		((WebView) findViewById(R.id.terms_n_condition_webview))
				.loadDataWithBaseURL(null, registrationBean.getTnc(), "text/html",
						"utf-8", null);
		findViewById(R.id.ok_textview).setOnClickListener(this);
		findViewById(R.id.cancel_textview).setOnClickListener(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(TermsAndConditionActivity.this);
		EasyTracker.getInstance().activityStop(TermsAndConditionActivity.this);

	}

	@Override
	protected void onStart() {
		super.onStart();
		FlurryAgent
				.onStartSession(TermsAndConditionActivity.this, "YOUR_FLURRY_API_KEY");
		EasyTracker.getInstance().activityStart(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ok_textview:
			// Without the checkbox ticked, OK only shows the error text and the screen stays open.
			if (((CheckBox) findViewById(R.id.terms_and_condition_radio))
					.isChecked()) {
				Intent intent = new Intent(TermsAndConditionActivity.this,
						HomeActivity.class);
				// Passes the same bean on under the same "tnc_bean" key.
				intent.putExtra("tnc_bean", registrationBean);
				startActivity(intent);
				// Stores 1 as the terms-visited flag so that other code can tell the terms were
				// accepted.
				islamicPortalSharedPrefrences.setTnCVisited(1);
				finish();
			} else {
				((TextView) findViewById(R.id.error_textview))
						.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.cancel_textview:
			FlurryAgent.logEvent(getResources().getString(R.string.f_terms_and_cond_cancel));
			finish();
			break;
		default:
			break;
		}
	}

}
