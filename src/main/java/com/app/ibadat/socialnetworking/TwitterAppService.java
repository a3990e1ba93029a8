/*
 * Tweets a ShareBean's description, signing the user in first when no access token is held yet.
 * One shared instance holds the configured Twitter client, the last activity passed in and the
 * access token, so a later share skips the sign-in. The path runs from setTweetData through
 * authorize on a worker thread, the authorization page in a dialog on the UI thread,
 * getAccessToken on another worker once the callback is caught, and then post. Network calls run
 * off the UI thread, and toasts go back to it through the current activity.
 */
package com.app.ibadat.socialnetworking;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.app.ibadat.R;
import com.app.ibadat.activities.TranslateQuranActivity;
import com.app.ibadat.bean.ShareBean;

import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.auth.AccessToken;
import twitter4j.auth.RequestToken;
import twitter4j.conf.ConfigurationBuilder;

/**
 * Signs the user in to Twitter in the app (OAuth in a web view) and tweets the share text. The
 * Twitter address is the setting ibadat.twitter_url, the app's key and secret the settings
 * ibadat.twitter_key and ibadat.twitter_secret.
 */
public class TwitterAppService {

	/**
	 * The redirect the authorization page ends at; the web view catches any URL starting with it
	 * instead of loading it.
	 */
	static final String CALLBACK_URL = "ibadat://twitter";
	private static TwitterAppService instance;
	private final Twitter twitter;
	private final String base;
	private Activity activity;
	private ShareBean shareBean;
	private AccessToken accessToken;

	private TwitterAppService() {
		// The properties are read once, when the single instance is built, so changing them later
		// does not alter this process's client.
		base = System.getProperty("ibadat.twitter_url", "https://api.twitter.com/");
		twitter = new TwitterFactory(new ConfigurationBuilder()
				.setOAuthConsumerKey(System.getProperty("ibadat.twitter_key", ""))
				.setOAuthConsumerSecret(System.getProperty("ibadat.twitter_secret", ""))
				.setRestBaseURL(base + "1.1/")
				.setOAuthRequestTokenURL(base + "oauth/request_token")
				.setOAuthAuthorizationURL(base + "oauth/authorize")
				.setOAuthAuthenticationURL(base + "oauth/authenticate")
				.setOAuthAccessTokenURL(base + "oauth/access_token").build()).getInstance();
	}

	public static synchronized TwitterAppService getInstance(Activity activity) {
		if (instance == null)
			instance = new TwitterAppService();
		// The activity is swapped on every call, so dialogs, toasts and result callbacks go to
		// whichever activity asked last.
		instance.activity = activity;
		return instance;
	}

	/** Keeps what to tweet, then signs in if needed and tweets it. */
	public void setTweetData(Activity activity, ShareBean shareBean) {
		this.activity = activity;
		this.shareBean = shareBean;
		// The token is kept only in this instance's memory, so once it is obtained every later
		// share posts directly.
		if (accessToken == null)
			authorize();
		else
			post();
	}

	private void authorize() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					final RequestToken requestToken = twitter.getOAuthRequestToken(CALLBACK_URL);
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							showAuthorizationPage(requestToken);
						}
					});
				} catch (Exception e) {
					toast(R.string.request_token_error_msg);
				}
			}
		}).start();
	}

	private void showAuthorizationPage(final RequestToken requestToken) {
		final Dialog dialog = new Dialog(activity);
		WebView webView = new WebView(activity);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Any other URL, such as the sign-in form and its own steps, returns false so the
				// web view loads it itself.
				if (!url.startsWith(CALLBACK_URL))
					return false;
				dialog.dismiss();
				// Without an oauth_verifier in the callback no access token can be requested, so
				// only a toast is shown.
				String verifier = Uri.parse(url).getQueryParameter("oauth_verifier");
				if (verifier == null)
					toast(R.string.login_failed_msg);
				else
					getAccessToken(requestToken, verifier);
				return true;
			}
		});
		dialog.setContentView(webView);
		dialog.show();
		// RequestToken.getAuthorizationURL() answers the default address, not the configured one
		webView.loadUrl(base + "oauth/authorize?oauth_token=" + requestToken.getToken());
	}

	private void getAccessToken(final RequestToken requestToken, final String verifier) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// Set on the worker thread; from here on setTweetData goes straight to post.
					accessToken = twitter.getOAuthAccessToken(requestToken, verifier);
					toast(R.string.login_successful_msg);
					post();
				} catch (Exception e) {
					toast(R.string.access_token_error_msg);
				}
			}
		}).start();
	}

	private void post() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					twitter.updateStatus(shareBean.getDescription());
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (activity instanceof TranslateQuranActivity)
								((TranslateQuranActivity) activity).updateIsSharedValueInDb(0);
							else
								Toast.makeText(activity, R.string.posted_successfully_msg, Toast.LENGTH_SHORT).show();
						}
					});
				} catch (TwitterException e) {
					// A 403 from Twitter gets the duplicate message, since Twitter refuses a
					// repeated status that way; other failures get the general one.
					toast(e.getStatusCode() == 403 ? R.string.posting_duplicate_failed_msg
							: R.string.posting_failed_msg);
				}
			}
		}).start();
	}

	private void toast(final int message) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
			}
		});
	}
}
