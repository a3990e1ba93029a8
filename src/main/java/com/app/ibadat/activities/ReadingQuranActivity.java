/*
 * Drives the surah index: the list of surahs from the database with their bookmarks and a lock
 * count, a search filter, and a tap that opens TranslateQuranActivity and rebuilds the list on
 * return. A daily subscription check goes out through ValidityApiAsyncTask. It comes back in
 * getResponseOfValidityWebservice, or in checkValidityFromDb when the server cannot answer, and
 * either can unlock all surahs. The drawer's transliteration switch may fetch a zip through
 * GetTransliterationAsyncTask and DownLoadAsyncTask and then install it. Translation zips are
 * downloaded and installed through a similar pair of callbacks, and a single progress dialog field
 * covers all these steps.
 */
package com.app.ibadat.activities;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.app.ibadat.R;
import com.app.ibadat.adapters.ReadQuranAdapter;
import com.app.ibadat.asynctask.DownLoadAsyncTask;
import com.app.ibadat.asynctask.GetTransliterationAsyncTask;
import com.app.ibadat.asynctask.ValidityApiAsyncTask;
import com.app.ibadat.bean.DownloadZipBean;
import com.app.ibadat.bean.RequestBean;
import com.app.ibadat.bean.SurahBean;
import com.app.ibadat.bean.ValidityBean;
import com.app.ibadat.database.DatabaseCommands;
import com.app.ibadat.database.IslamicPortalSharedPrefrences;
import com.app.ibadat.socialnetworking.Sharing;
import com.app.ibadat.utils.Formatter;
import com.facebook.Session;

import it.sephiroth.demo.slider.widget.MultiDirectionSlidingDrawer;

/**
 * The surah index: lists the 114 surahs with their bookmarks and the locked ones, filters them by
 * name and opens the reader. Its settings drawer picks the voice and the translation and turns
 * transliteration on and off. On opening it asks the server whether the device is subscribed.
 */
public class ReadingQuranActivity extends Activity implements View.OnClickListener {

	/**
	 * Request code for the reader; its result only rebuilds the list.
	 */
	private static final int READER_REQUEST = 1;
	/**
	 * Asset folder of the recitation that ships with the app, also used as the path below the
	 * IslamicPortal folder.
	 */
	private static final String BUILT_IN_VOICE = "sound/voice/alsudais";
	private IslamicPortalSharedPrefrences islamicPortalSharedPrefrences;
	private DatabaseCommands databaseCommands;
	private ArrayList<SurahBean> surahBeansArrayList;
	private ReadQuranAdapter readQuranAdapter;
	private Dialog customProgressDialog;
	private ToggleButton transliterationToggle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reading_quran_layout);
		islamicPortalSharedPrefrences = new IslamicPortalSharedPrefrences(this);
		databaseCommands = new DatabaseCommands(this);
		surahBeansArrayList = databaseCommands.getAllSurahNames();
		copyBuiltInVoice();
		setUpList();
		((EditText) findViewById(R.id.search_edittext)).addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The adapter filters by the typed text, and setUpList re-applies that text
				// whenever it rebuilds the adapter.
				readQuranAdapter.getFilter().filter(s);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		transliterationToggle = (ToggleButton) findViewById(R.id.transliteration_toggle);
		transliterationToggle.setChecked(islamicPortalSharedPrefrences.getIsTransliterationActive());
		transliterationToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				switchTransliteration(isChecked);
			}
		});
		for (int id : new int[] { R.id.translation_relative, R.id.voice_relative, R.id.clear_bookmark,
				R.id.fb_footer_linear, R.id.twitter_footer_linear, R.id.whatsapp_footer_linear,
				R.id.gmail_footer_linear, R.id.sms_footer_linear })
			findViewById(id).setOnClickListener(this);
		// Another screen can open this one with the settings drawer open by passing open_drawer as
		// "yes".
		if ("yes".equals(getIntent().getStringExtra("open_drawer")))
			((MultiDirectionSlidingDrawer) findViewById(R.id.drawer2)).open();
		checkValidity();
	}

	/** Puts the built-in voice's recitations where the reader looks for them. */
	private void copyBuiltInVoice() {
		Formatter formatter = new Formatter(this);
		// External storage when the card is mounted, otherwise app-private storage.
		File root = formatter.getSdCardMounted() ? Environment.getExternalStorageDirectory() : getFilesDir();
		new File(root, "IslamicPortal/" + BUILT_IN_VOICE).mkdirs();
		try {
			for (String file : getAssets().list(BUILT_IN_VOICE)) {
				// Only files not already present are copied, so later openings copy nothing.
				if (!new File(root, "IslamicPortal/" + BUILT_IN_VOICE + "/" + file).exists())
					formatter.copyAssets(BUILT_IN_VOICE + "/" + file);
			}
		} catch (IOException e) {
			// A listing failure keeps whatever was already copied, and the screen still opens.
			e.printStackTrace();
		}
	}

	private void setUpList() {
		// Subscribed users get all 114 surahs. Others get the stored free count, and -1 (no count
		// stored) becomes 1.
		int unlockSurahCount = islamicPortalSharedPrefrences.getIsValidOperatorUser() ? 114
				: islamicPortalSharedPrefrences.getDefaultFreeSurah();
		readQuranAdapter = new ReadQuranAdapter(this, surahBeansArrayList, surahBeansArrayList,
				databaseCommands.getBookmarkDetails(), 1, unlockSurahCount == -1 ? 1 : unlockSurahCount);
		ListView listView = (ListView) findViewById(R.id.quran_listview);
		listView.setAdapter(readQuranAdapter);
		// The current search text is applied to the new adapter, so a rebuild keeps the filter.
		CharSequence filter = ((EditText) findViewById(R.id.search_edittext)).getText();
		if (filter.length() > 0)
			readQuranAdapter.getFilter().filter(filter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The surah index comes from the row's tag rather than the position, because
				// positions shift when the list is filtered.
				int surahIndex = (Integer) view.getTag(R.id.tag);
				Intent intent = new Intent(ReadingQuranActivity.this, TranslateQuranActivity.class);
				intent.putExtra("array_list", surahBeansArrayList);
				// The reader gets the full list and a 1-based surah number as a string; index 0
				// becomes "1".
				intent.putExtra("selected_point", String.valueOf(surahIndex + 1));
				startActivityForResult(intent, READER_REQUEST);
			}
		});
	}

	/** Asks api/validity once a day whether the device is subscribed. */
	private void checkValidity() {
		// Midnight today: a stored hit at or after this time means the server was already asked
		// today.
		Calendar today = Calendar.getInstance();
		today.set(Calendar.HOUR_OF_DAY, 0);
		today.set(Calendar.MINUTE, 0);
		today.set(Calendar.SECOND, 0);
		if (islamicPortalSharedPrefrences.getValidityServiceHitDate() >= today.getTimeInMillis())
			return;
		Formatter formatter = new Formatter(this);
		Map<String, String> map = new HashMap<String, String>();
		map.put("device_id", islamicPortalSharedPrefrences.getUDID());
		map.put("operator_id", islamicPortalSharedPrefrences.getOperatorId());
		map.put("feature_name", "quran");
		map.put("network_code", String.valueOf(formatter.getNetworkCode() == null ? "" : formatter.getNetworkCode()));
		map.put("country_code", String.valueOf(formatter.getCountryCode() == null ? "" : formatter.getCountryCode()));
		map.put("is_subscribed", String.valueOf(islamicPortalSharedPrefrences.getIsValidOperatorUser()));
		new ValidityApiAsyncTask(this, new RequestBean(map)).execute();
	}

	public void getResponseOfValidityWebservice(ValidityBean validityBean) {
		closeProgressDialog();
		// The hit time is stored on every reply, so the next check waits until the following day.
		islamicPortalSharedPrefrences.setValidityServiceHitDate(System.currentTimeMillis());
		// "Not Subscribed" leaves the lock as it was and only shows the subscription message.
		if (validityBean.getResponseString().equalsIgnoreCase("Not Subscribed")) {
			Toast.makeText(this, R.string.subscription_msg, Toast.LENGTH_LONG).show();
			return;
		}
		databaseCommands.update_subscription(validityBean.getValidity_date(), null, validityBean.getSms_Date());
		Formatter formatter = new Formatter(this);
		// A validity date equal to the current date still unlocks; only an earlier date does not.
		// Both dates come from the server.
		if (!formatter.convertStringToDate(validityBean.getValidity_date()).before(
				formatter.convertStringToDate(validityBean.getCurrent_date())))
			unlockAll();
		if (validityBean.getToast_msg() != null && validityBean.getToast_msg().length() > 0)
			Toast.makeText(this, validityBean.getToast_msg(), Toast.LENGTH_LONG).show();
	}

	/** The server could not be asked: the subscription stored last decides. */
	public void checkValidityFromDb(ValidityBean validityBean) {
		closeProgressDialog();
		ValidityBean stored = databaseCommands.selectValidityTableData();
		// Only a non-blank stored date is considered; without one, nothing changes.
		if (stored != null && stored.getValidity_date() != null && stored.getValidity_date().trim().length() > 0) {
			Calendar today = Calendar.getInstance();
			today.set(Calendar.HOUR_OF_DAY, 0);
			today.set(Calendar.MINUTE, 0);
			today.set(Calendar.SECOND, 0);
			// Midnight of today, so a validity date of today still unlocks.
			today.set(Calendar.MILLISECOND, 0);
			if (!new Formatter(this).convertStringToDate(stored.getValidity_date().trim()).before(today.getTime()))
				unlockAll();
		}
	}

	private void unlockAll() {
		// The flag is stored so later openings unlock too, then the list is rebuilt with all 114
		// surahs.
		islamicPortalSharedPrefrences.setIsValidOperatorUser(true);
		setUpList();
	}

	private void switchTransliteration(boolean on) {
		// Turning it off only clears the setting; the installed table stays.
		if (!on) {
			islamicPortalSharedPrefrences.setIsTransliterationActive(false);
		} else if (databaseCommands.isTableExists("transliteration", true)
				&& databaseCommands.recordExistsInTable("transliteration")) {
			// The table is already installed with rows, so it is switched on without a download.
			onTransliteration();
		} else {
			// Otherwise the transliteration zip's URL is requested, and the reply comes to
			// getResponseOfTransliterationWebservice.
			Map<String, String> map = new HashMap<String, String>();
			map.put("translator", "transliteration");
			map.put("language", "english");
			new GetTransliterationAsyncTask(this, new RequestBean(map)).execute();
		}
	}

	public void getResponseOfTransliterationWebservice(DownloadZipBean downloadZipBean) {
		// Needs a success reply with a zip URL; anything else turns the switch back off.
		if (downloadZipBean != null && "success".equalsIgnoreCase(downloadZipBean.getResponseString())
				&& downloadZipBean.getZipUrl() != null) {
			// Downloads into the cache, and transliterationDownloaded installs it from the same
			// path.
			new DownLoadAsyncTask(this, downloadZipBean.getZipUrl(),
					getCacheDir() + "/transliteration.zip", 1).execute();
		} else {
			closeProgressDialog();
			offTransliteration();
			Toast.makeText(this, R.string.could_not_connect, Toast.LENGTH_SHORT).show();
		}
	}

	public void transliterationDownloaded(String response) {
		try {
			// Installs the zip into the transliteration table with mode 2; translations use mode
			// 1.
			new Formatter(this).installTranslationZip(getCacheDir() + "/transliteration.zip", "transliteration", 2);
			onTransliteration();
			Toast.makeText(this, R.string.transliteration_downloaded, Toast.LENGTH_SHORT).show();
		} catch (IOException e) {
			offTransliteration();
			Toast.makeText(this, R.string.could_not_connect, Toast.LENGTH_SHORT).show();
		}
		closeProgressDialog();
	}

	/** Transliteration is shown instead of a translation. */
	public void onTransliteration() {
		islamicPortalSharedPrefrences.setIsTransliterationActive(true);
		// Transliteration and translation exclude each other, so the translation selection is set
		// to none.
		resetToNone();
		// setChecked fires the change listener only when the state changes. If it does,
		// switchTransliteration(true) finds the table, comes back here with the switch already on,
		// and stops.
		transliterationToggle.setChecked(true);
	}

	public void offTransliteration() {
		islamicPortalSharedPrefrences.setIsTransliterationActive(false);
		// Turning the switch off from on fires the listener, which clears the setting again.
		transliterationToggle.setChecked(false);
	}

	public void getResponseOfTranslationWebservice(DownloadZipBean downloadZipBean) {
		// The zip is saved under the selected translation's file name, and translationDownloaded
		// reads it from there.
		new DownLoadAsyncTask(this, downloadZipBean.getZipUrl(), getCacheDir() + "/"
				+ new Formatter(this).convertSelectedTranslationFileName() + ".zip", 1).execute();
	}

	public void translationDownloaded(String response) {
		String table = new Formatter(this).convertSelectedTranslationFileName();
		try {
			// Installed into the table of the same name with mode 1.
			new Formatter(this).installTranslationZip(getCacheDir() + "/" + table + ".zip", table, 1);
		} catch (IOException e) {
			// On failure the selected translation and language fall back to none.
			resetToNone();
			Toast.makeText(this, R.string.could_not_connect, Toast.LENGTH_SHORT).show();
		}
		closeProgressDialog();
	}

	public void resetToNone() {
		islamicPortalSharedPrefrences.setSelectedTranslation("none");
		islamicPortalSharedPrefrences.setSelectedTranslationLanguage("none");
	}

	/** 1 translation, 2 transliteration: downloading; 3: asking for the subscription. */
	public void showProgressDialog(int mode) {
		// Any dialog still showing is closed first, so only one is on screen at a time.
		closeProgressDialog();
		customProgressDialog = new Formatter(this).createProgressDialog(mode == 3 ? R.string.wait : R.string.downloading);
		customProgressDialog.show();
	}

	public void closeProgressDialog() {
		if (customProgressDialog != null && customProgressDialog.isShowing())
			customProgressDialog.dismiss();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.translation_relative:
			startActivity(new Intent(this, TranslationAvailableActivity.class));
			break;
		case R.id.voice_relative:
			startActivity(new Intent(this, VoiceAvailableActivity.class));
			// This screen is finished once the voice screen opens.
			finish();
			break;
		case R.id.clear_bookmark:
			// Clears all bookmarks, then rebuilds the list so their marks disappear.
			databaseCommands.resetAllBookmark(true);
			setUpList();
			Toast.makeText(this, R.string.reset_bookmark_msg, Toast.LENGTH_SHORT).show();
			break;
		default:
			new Sharing(this).shareFromFooter(v.getId(), "quran", R.string.social_quran_content);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Back from the reader: the list is rebuilt so new bookmarks show. Any other result goes
		// to the Facebook session.
		if (requestCode == READER_REQUEST)
			setUpList();
		else
			Session.getActiveSession().onActivityResult(this, requestCode, resultCode, data);
	}
}
