/*
 * Opens the Mecca live video URL stored in the preferences in a web view with JavaScript turned
 * on.
 */
package com.app.ibadat.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.app.ibadat.R;
import com.app.ibadat.database.IslamicPortalSharedPrefrences;

/**
 * Plays the Mecca live video page that the version check stored, in a web view.
 */
public class MeccaLiveVideoWebviewActivity extends Activity {

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mecca_live_video);
		WebView webView = (WebView) findViewById(R.id.video_webview);
		webView.getSettings().setJavaScriptEnabled(true);
		// The chrome client lets the page use the web view's media features. The plain view client
		// keeps navigation inside this view rather than handing links to a browser.
		webView.setWebChromeClient(new WebChromeClient());
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(new IslamicPortalSharedPrefrences(this).getMeccaLiveVideoUrl());
	}
}
