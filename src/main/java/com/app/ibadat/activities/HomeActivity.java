/*
 * Builds the home grid, whose six cells open the screens in SCREENS, along with a footer and a
 * drawer of actions that are all routed through onClick. Startup work that needs the database
 * waits for it. If the shipped database is not yet in place, CopyDatabaseAsyncTask copies it, and
 * closeProgressDialog then continues into onDatabaseReady. That step sends the version request,
 * whose reply lands in getResponseOfVersionWebservice and fills the tables and the operator
 * message, and it also registers for push messages. The terms, feedback and unsubscribe tasks each
 * call back into one getResponseOf method.
 */
package com.app.ibadat.activities;

import java.util.HashMap;
import java.util.Map;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.app.ibadat.R;
import com.app.ibadat.adapters.HomeActivityMenuViewCustomAdapter;
import com.app.ibadat.asynctask.CopyDatabaseAsyncTask;
import com.app.ibadat.asynctask.FeedBackAsyncTask;
import com.app.ibadat.asynctask.TnCAsyncTask;
import com.app.ibadat.asynctask.UnsubscriptionAsyncTask;
import com.app.ibadat.asynctask.VersionAsyncTask;
import com.app.ibadat.asynctask.sendDeviceTokenAsyncTask;
import com.app.ibadat.bean.RequestBean;
import com.app.ibadat.bean.TnCBean;
import com.app.ibadat.bean.ValidityBean;
import com.app.ibadat.bean.VersionBean;
import com.app.ibadat.constants.AppConstants;
import com.app.ibadat.database.DatabaseCommands;
import com.app.ibadat.database.IslamicPortalSharedPrefrences;
import com.app.ibadat.socialnetworking.Sharing;
import com.app.ibadat.utils.Formatter;
import com.facebook.Session;
import com.google.android.gcm.GCMRegistrar;

import it.sephiroth.demo.slider.widget.MultiDirectionSlidingDrawer;

/**
 * The grid of the app's six features. On the first run it copies the shipped database; then it
 * checks the version with the server, which brings the settings, lists and the operator message.
 * Its drawer holds the terms, feedback and unsubscribe; its footer shares the app.
 */
public class HomeActivity extends Activity implements View.OnClickListener {

	/**
	 * Indexed by grid position, so the order must match the cells of
	 * HomeActivityMenuViewCustomAdapter.
	 */
	private static final Class<?>[] SCREENS = { ReadingQuranActivity.class,
			WallpaperActivity.class, PrayerAlertScreenActivity.class, TasbihActivity.class,
			PrayerCompassActivity.class, MeccaLiveAudioActivity.class };
	private IslamicPortalSharedPrefrences islamicPortalSharedPrefrences;
	private DatabaseCommands databaseCommands;
	private Dialog customProgressDialog;
	private Dialog feedbackDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_activity_layout);
		islamicPortalSharedPrefrences = new IslamicPortalSharedPrefrences(this);
		databaseCommands = new DatabaseCommands(this);
		GridView gridView = (GridView) findViewById(R.id.menu_gridview);
		gridView.setAdapter(new HomeActivityMenuViewCustomAdapter(this, 1));
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(HomeActivity.this, SCREENS[position]);
				// Each screen is told it was opened from home.
				intent.putExtra("from_where", "home");
				startActivity(intent);
			}
		});
		// The footer sharing buttons and the drawer's items share one listener; onClick tells them
		// apart by view ID.
		for (int id : new int[] { R.id.fb_footer_linear, R.id.twitter_footer_linear,
				R.id.whatsapp_footer_linear, R.id.gmail_footer_linear, R.id.sms_footer_linear,
				R.id.help_footer_linear, R.id.feedback_linear, R.id.accept_textview,
				R.id.unsubscribe_relative, R.id.skip_linear })
			findViewById(id).setOnClickListener(this);
		showOperatorMessage();
		// -1 means the help overlay was never shown. It is shown once, on the first launch, and
		// the flag is set before showing it.
		if (islamicPortalSharedPrefrences.getHomeHelpScreenVisited() == -1) {
			islamicPortalSharedPrefrences.setHomeHelpScreenVisited(1);
			findViewById(R.id.help_relative).setVisibility(View.VISIBLE);
		}
		// Both paths end in onDatabaseReady: directly, or after the copy finishes and closes its
		// dialog.
		if (databaseCommands.checkDataBase()) {
			onDatabaseReady();
		} else {
			new CopyDatabaseAsyncTask(this).execute();
		}
	}

	/** Work that reads the database: runs once the shipped copy is in place. */
	private void onDatabaseReady() {
		// Creates tbl_thumb when it is missing, so the thumbnails in the version reply can be
		// inserted.
		if (!databaseCommands.isTableExists("tbl_thumb", false))
			databaseCommands.create_thumb_table();
		databaseCommands.update_validityTable(null);
		VersionBean versions = databaseCommands.select_version();
		Formatter formatter = new Formatter(this);
		Map<String, String> map = new HashMap<String, String>();
		map.put("device_info", Build.MANUFACTURER + " " + Build.MODEL);
		map.put("device_type", "android");
		map.put("voice_version", String.valueOf(versions.getVoiceVersion()));
		map.put("translation_version", String.valueOf(versions.getTranslateVersion()));
		map.put("device_id", islamicPortalSharedPrefrences.getUDID());
		map.put("operator_id", islamicPortalSharedPrefrences.getOperatorId());
		map.put("device_country", String.valueOf(formatter.getCountryCodeISO()));
		map.put("device_language", formatter.getDeviceLanguageCode());
		// Sends the locally stored voice and translation versions with the device, operator,
		// country and language details; the reply is handled in getResponseOfVersionWebservice.
		new VersionAsyncTask(this, new RequestBean(map)).execute();

		// register starts registration asynchronously, and getRegistrationId returns the ID stored
		// so far. Whatever it returns is kept in AppConstants.REG_ID and sent with the device ID.
		GCMRegistrar.register(this, AppConstants.PROJECT_ID);
		AppConstants.REG_ID = GCMRegistrar.getRegistrationId(this);
		Map<String, String> token = new HashMap<String, String>();
		token.put("key", AppConstants.REG_ID);
		token.put("device_id", islamicPortalSharedPrefrences.getUDID());
		new sendDeviceTokenAsyncTask(this, new RequestBean(token)).execute();
	}

	/**
	 * Creates and shows the wait dialog; returnProgressDialog hands it out, and
	 * closeProgressDialog ends it.
	 */
	public void setProgressDialogView() {
		customProgressDialog = new Formatter(this).createProgressDialog(R.string.wait);
		customProgressDialog.show();
	}

	public Dialog returnProgressDialog() {
		return customProgressDialog;
	}

	/** Closes the copy's dialog; the database is then in place. */
	public void closeProgressDialog() {
		// The null check lets this run even if the dialog was never created.
		if (customProgressDialog != null && customProgressDialog.isShowing())
			customProgressDialog.dismiss();
		// This always continues into the database work. It must therefore be called only once the
		// copy is done, and only once per launch, or the version and token requests go out again.
		onDatabaseReady();
	}

	public void getResponseOfVersionWebservice(VersionBean versionBean) {
		// Any response other than "success" only shows the connection toast, and nothing is
		// stored.
		if (!versionBean.getResponseString().equalsIgnoreCase("success")) {
			Toast.makeText(this, R.string.could_not_connect, Toast.LENGTH_SHORT).show();
			return;
		}
		// Each part of the reply is stored only when present, so a partial reply updates only what
		// it carries.
		if (versionBean.getTranslateVersion() != null && versionBean.getVoiceVersion() != null)
			databaseCommands.insert_into_version(versionBean);
		if (versionBean.getTranslatorBeansArrayList() != null)
			databaseCommands.insert_into_translator_list(versionBean.getTranslatorBeansArrayList());
		if (versionBean.getRecorderBeansArrayList() != null)
			databaseCommands.insert_into_recorder_list(versionBean.getRecorderBeansArrayList());
		if (versionBean.getTranslatorThumbBeansArrayList() != null)
			databaseCommands.insert_into_thumb_table(versionBean.getTranslatorThumbBeansArrayList());
		// Translator and voice thumbnails both go into the same table.
		if (versionBean.getVoiceThumbBeansArrayList() != null)
			databaseCommands.insert_into_thumb_table(versionBean.getVoiceThumbBeansArrayList());
		if (versionBean.getValid_date() != null)
			databaseCommands.update_subscription(versionBean.getValid_date(),
					versionBean.getNo_of_surah(), versionBean.getSms_date());
		// Re-reads the stored operator message after the reply has been handled.
		showOperatorMessage();
	}

	private void showOperatorMessage() {
		String message = islamicPortalSharedPrefrences.getOperatorMessage();
		TextView operatorTextView = (TextView) findViewById(R.id.operator_textview);
		operatorTextView.setText(message);
		// Hidden when there is no message, so an empty label takes no space.
		operatorTextView.setVisibility(message == null || message.length() == 0 ? View.GONE : View.VISIBLE);
	}

	public void getResponseOfTnCWebservice(TnCBean tnCBean) {
		// A null bean and missing terms text both count as a failed request.
		if (tnCBean == null || tnCBean.getTnc() == null) {
			Toast.makeText(this, R.string.could_not_connect, Toast.LENGTH_SHORT).show();
			return;
		}
		WebView webView = new WebView(this);
		// The terms arrive as HTML and are rendered in a web view inside an alert dialog.
		webView.loadDataWithBaseURL(null, tnCBean.getTnc(), "text/html", "utf-8", null);
		new AlertDialog.Builder(this).setTitle(R.string.Terms_and_condition).setView(webView)
				.setPositiveButton(R.string.Ok, null).show();
	}

	public void getResponseOfFeedbackWebservice(ValidityBean validityBean) {
		// Closes the form if one was opened; the thanks toast is shown for any reply.
		if (feedbackDialog != null)
			feedbackDialog.dismiss();
		Toast.makeText(this, R.string.thanks, Toast.LENGTH_SHORT).show();
	}

	/** The operator unsubscribes by an SMS of the given text to the given short code. */
	public void getResponseOfUnsubscribe(ValidityBean validityBean) {
		// Opens the SMS composer addressed to the short code with the body filled in; the user
		// still has to send it.
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + validityBean.getShort_code()));
		intent.putExtra("sms_body", validityBean.getSms_content());
		startActivity(intent);
	}

	/**
	 * The device and operator IDs that both the feedback and unsubscribe requests start from. A
	 * fresh map is built on each call, so callers can add to it.
	 */
	private Map<String, String> operatorRequest() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("device_id", islamicPortalSharedPrefrences.getUDID());
		map.put("operator_id", islamicPortalSharedPrefrences.getOperatorId());
		return map;
	}

	private void showFeedbackDialog() {
		feedbackDialog = new Dialog(this);
		feedbackDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		feedbackDialog.setContentView(R.layout.feedback_layout);
		WebView webView = (WebView) feedbackDialog.findViewById(R.id.feedback_webview);
		webView.getSettings().setJavaScriptEnabled(true);
		// The page reaches FeedbackForm.send under the name feedback, and JavaScript must be on
		// for the button's handler to run.
		webView.addJavascriptInterface(new FeedbackForm(), "feedback");
		// The form is built as HTML: three labelled text areas with IDs a0, a1 and a2, and a
		// button that passes their values to the bound feedback object.
		StringBuilder form = new StringBuilder("<html><body><form>");
		String[] questions = { getString(R.string.why), getString(R.string.recommend), getString(R.string.description) };
		for (int i = 0; i < questions.length; i++)
			form.append("<p>").append(questions[i]).append("<br/><textarea id='a").append(i).append("'></textarea></p>");
		form.append("<input type='button' value='").append(getString(R.string.Ok))
				.append("' onclick='feedback.send(a0.value,a1.value,a2.value)'/></form></body></html>");
		webView.loadDataWithBaseURL(null, form.toString(), "text/html", "utf-8", null);
		feedbackDialog.show();
	}

	/** The feedback form's answers, handed over by its page. */
	public class FeedbackForm {
		@JavascriptInterface
		public void send(final String answer1, final String answer2, final String answer3) {
			// The page calls send on a web view thread, so the work is moved to the UI thread for
			// the toasts and the task start.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// All three answers must have text after trimming. Otherwise only the error
					// toast shows, and the dialog stays open.
					if (answer1.trim().length() == 0 || answer2.trim().length() == 0 || answer3.trim().length() == 0) {
						Toast.makeText(HomeActivity.this, R.string.fill_error_msg, Toast.LENGTH_SHORT).show();
						return;
					}
					Map<String, String> map = operatorRequest();
					map.put("answer1", answer1);
					map.put("answer2", answer2);
					map.put("answer3", answer3);
					new FeedBackAsyncTask(HomeActivity.this, new RequestBean(map)).execute();
				}
			});
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Any view without its own case is a footer share button, handled by Sharing with the home
		// tag.
		default:
			new Sharing(this).shareFromFooter(v.getId(), "home", R.string.home_screen_share);
			break;
		case R.id.help_footer_linear:
			findViewById(R.id.help_relative).setVisibility(View.VISIBLE);
			break;
		case R.id.skip_linear:
			findViewById(R.id.help_relative).setVisibility(View.GONE);
			break;
		case R.id.feedback_linear:
			showFeedbackDialog();
			break;
		case R.id.accept_textview:
			// The terms are fetched on demand with language, country, network and operator; null
			// codes are sent as empty strings.
			Formatter formatter = new Formatter(this);
			Map<String, String> map = new HashMap<String, String>();
			map.put("language", formatter.getDeviceLanguageCode());
			map.put("country_code", String.valueOf(formatter.getCountryCode() == null ? "" : formatter.getCountryCode()));
			map.put("network_code", String.valueOf(formatter.getNetworkCode() == null ? "" : formatter.getNetworkCode()));
			map.put("operator_id", islamicPortalSharedPrefrences.getOperatorId());
			new TnCAsyncTask(this, new RequestBean(map)).execute();
			break;
		case R.id.unsubscribe_relative:
			new UnsubscriptionAsyncTask(this, new RequestBean(operatorRequest())).execute();
			break;
		}
		// After any click the drawer is closed if it is open, so drawer actions always leave it
		// shut.
		MultiDirectionSlidingDrawer drawer = (MultiDirectionSlidingDrawer) findViewById(R.id.drawer2);
		if (drawer.isOpened())
			drawer.closeDrawer();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards results to the Facebook session for the sharing login flow.
		Session.getActiveSession().onActivityResult(this, requestCode, resultCode, data);
	}
}
