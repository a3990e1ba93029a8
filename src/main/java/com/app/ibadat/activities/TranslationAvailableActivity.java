/*
 * Lets the user pick a translation from a list whose first row is a local "None" entry, followed
 * by the translators stored in the database. A pick is saved to preferences at once. If its table
 * does not exist yet, GetTranslationAsyncTask asks the server, and
 * getResponseOfTranslationWebservice starts DownLoadAsyncTask into the cache directory.
 * updateProgressbar then feeds the dialog, and translationDownloaded installs the zip or resets
 * the choice to None. The async tasks drive the flow by calling back into the public methods,
 * including showProgressDialog and closeProgressDialog.
 */
package com.app.ibadat.activities;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.app.ibadat.R;
import com.app.ibadat.adapters.TranslationSpinnerAdapter;
import com.app.ibadat.asynctask.DownLoadAsyncTask;
import com.app.ibadat.asynctask.GetTranslationAsyncTask;
import com.app.ibadat.bean.DownloadZipBean;
import com.app.ibadat.bean.RequestBean;
import com.app.ibadat.bean.TranslatorBean;
import com.app.ibadat.database.DatabaseCommands;
import com.app.ibadat.database.IslamicPortalSharedPrefrences;
import com.app.ibadat.utils.Formatter;

/**
 * Lists the translations the server offers, with "None" first. Picking one not installed yet asks
 * api/trans for its zip, downloads it with its progress and installs it in its table.
 */
public class TranslationAvailableActivity extends Activity {

	private IslamicPortalSharedPrefrences islamicPortalSharedPrefrences;
	private DatabaseCommands databaseCommands;
	private ArrayList<TranslatorBean> translatorBeansArrayList;
	private BaseAdapter translationAdapter;
	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.spinner_dialog);
		islamicPortalSharedPrefrences = new IslamicPortalSharedPrefrences(this);
		databaseCommands = new DatabaseCommands(this);
		// The "None" row is built here and not stored, so position 0 always turns translation off.
		TranslatorBean none = new TranslatorBean();
		none.setTranslatorName("None");
		none.setLanguage("none");
		translatorBeansArrayList = new ArrayList<TranslatorBean>();
		translatorBeansArrayList.add(none);
		translatorBeansArrayList.addAll(databaseCommands.getAllTranslatorList());
		// Besides the list, the adapter gets selectThumbTableData(1).
		translationAdapter = new TranslationSpinnerAdapter(translatorBeansArrayList, this,
				databaseCommands.selectThumbTableData(1));
		((TextView) findViewById(R.id.title_textview)).setText(R.string.select_translation);
		ListView listView = (ListView) findViewById(R.id.voice_listview);
		listView.setAdapter(translationAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				select(translatorBeansArrayList.get(position));
			}
		});
	}

	private void select(TranslatorBean translatorBean) {
		// The choice is saved before any download, so the adapter's refresh marks the new row at
		// once; a failed install has to undo it through resetToNone.
		islamicPortalSharedPrefrences.setSelectedTranslation(translatorBean.getTranslatorName());
		islamicPortalSharedPrefrences.setSelectedTranslationLanguage(translatorBean.getLanguage());
		translationAdapter.notifyDataSetChanged();
		// Picking None stops here and leaves the transliteration flag as it was.
		if (translatorBean.getTranslatorName().equalsIgnoreCase("none"))
			return;
		// A real translation turns transliteration off; onTransliteration can turn it back on.
		islamicPortalSharedPrefrences.setIsTransliterationActive(false);
		// The table check and the zip path both use convertSelectedTranslationFileName, so the
		// check and the later install agree on one name.
		if (!databaseCommands.isTableExists(new Formatter(this).convertSelectedTranslationFileName(), true)) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("translator", translatorBean.getTranslatorName());
			map.put("language", translatorBean.getLanguage());
			new GetTranslationAsyncTask(this, new RequestBean(map)).execute();
		}
	}

	/**
	 * The zip lands in the cache directory under that same name: a name X gives <cache>/X.zip.
	 */
	private String zipPath() {
		return getCacheDir() + "/" + new Formatter(this).convertSelectedTranslationFileName() + ".zip";
	}

	public void getResponseOfTranslationWebservice(DownloadZipBean downloadZipBean) {
		new DownLoadAsyncTask(this, downloadZipBean.getZipUrl(), zipPath(), 1).execute();
	}

	/** Called on the download's thread for each kilobyte; totalBytes is -1 when unknown. */
	public void updateProgressbar(final int bytesRead, final int totalBytes, boolean done) {
		// The dialog is updated on the UI thread; nothing happens when no dialog has been shown
		// yet.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (progressDialog == null)
					return;
				// Example: totalBytes -1 gives an indeterminate bar with max 1, while totalBytes
				// 2048 with bytesRead 1024 shows the bar half full.
				progressDialog.setIndeterminate(totalBytes <= 0);
				progressDialog.setMax(Math.max(totalBytes, 1));
				progressDialog.setProgress(bytesRead);
			}
		});
	}

	public void translationDownloaded(String response) {
		try {
			// Installs from the same zipPath that the download wrote to.
			new Formatter(this).installTranslationZip(zipPath(),
					new Formatter(this).convertSelectedTranslationFileName(), 1);
			Toast.makeText(this, R.string.translation_downloaded, Toast.LENGTH_SHORT).show();
		} catch (IOException e) {
			// An install failure puts the choice back to None, so the list does not mark a
			// translation that was never installed.
			resetToNone();
			Toast.makeText(this, R.string.could_not_connect, Toast.LENGTH_SHORT).show();
		}
		// Closed on both the success and the failure path.
		closeProgressDialog();
	}

	public void resetToNone() {
		islamicPortalSharedPrefrences.setSelectedTranslation("none");
		islamicPortalSharedPrefrences.setSelectedTranslationLanguage("none");
		translationAdapter.notifyDataSetChanged();
	}

	/** A failed translation leaves the installed transliteration shown. */
	public void onTransliteration() {
		islamicPortalSharedPrefrences.setIsTransliterationActive(true);
	}

	public void showProgressDialog(int mode) {
		// A new dialog is made on each call, and the field keeps the latest one, so
		// updateProgressbar and closeProgressDialog act on it.
		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setMessage(getString(R.string.downloading));
		progressDialog.setCancelable(false);
		progressDialog.show();
	}

	public void closeProgressDialog() {
		if (progressDialog != null && progressDialog.isShowing())
			progressDialog.dismiss();
	}
}
