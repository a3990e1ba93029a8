/*
 * Downloads one audio chunk of a surah for one reciter and saves it as an .m4a file under
 * IslamicPortal/sound/voice/<recorder_name>. The file is written to external storage when it is
 * mounted, otherwise to internal storage. The chosen root is stored as the directory path
 * preference. On completion, TranslateQuranActivity callers are notified: success goes to
 * DownloadVoiceManager, failure goes to the activity.
 */
package com.app.ibadat.asynctask;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import com.app.ibadat.activities.TranslateQuranActivity;
import com.app.ibadat.database.IslamicPortalSharedPrefrences;
import com.app.ibadat.helper.DownloadVoiceManager;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * ASYNCTASK FOR DOWNLOADING THE SURAH AUDIO FILES
 ***/
public class DownLoadSurahVoiceAsyncTask extends
		AsyncTask<String, Integer, String> {

	private Activity activity;
	private String Url;
	private String recorder_name;
	private String surah_num, chunk_num;
	/**
	 * Stays " " on success and becomes "fileNotFound" on any exception; onPostExecute reads it
	 * instead of the null result.
	 */
	private String errorResponse = " ";
	private DownloadVoiceManager downloadVoiceManager;
	private IslamicPortalSharedPrefrences islamicPortalSharedPrefrences;

	public DownLoadSurahVoiceAsyncTask(Activity activity,
			DownloadVoiceManager downloadVoiceManager, String Url,
			String recorder_name, String surah_num, String chunk_num) {
		this.activity = activity;
		this.downloadVoiceManager = downloadVoiceManager;
		this.Url = Url;
		this.surah_num = surah_num;
		this.recorder_name = recorder_name;
		this.chunk_num = chunk_num;
		islamicPortalSharedPrefrences = new IslamicPortalSharedPrefrences(
				activity);
	}

	@Override
	protected String doInBackground(String... arg0) {

		InputStream input = null;
		OutputStream output = null;
		try {
			/**
			 * DOWNLOAD AUDIO FILE FOR EACH SURAH AS PER THEIR VOICES
			 * **/
			URL url = new URL(Url);
			URLConnection connection = url.openConnection();
			connection.connect();

			// The connection is opened before the folder is created, so a network failure leaves
			// no new directory behind.
			input = new BufferedInputStream(url.openStream());

			// The file name joins reciter, surah and chunk, for example recorder "R", surah "2"
			// and chunk "5" give "R2_5.m4a".
			String rootDir = createProjectFolderInSdCard();
			/**
			 * SAVING THE DOWNLOADED AUDIO FILE IN THE PROJECT FOLDER
			 * **/
			output = new FileOutputStream(rootDir + "/"
					+ recorder_name + surah_num + "_"
					+ chunk_num + ".m4a");
			Log.e("downloaded file saved at =" + rootDir + "/"
					+ recorder_name + surah_num + "_"
					+ chunk_num + ".m4a", " ");
			byte data[] = new byte[1024];

			int count = 0;
			while ((count = input.read(data)) != -1) {
				output.write(data, 0, count);
			}
			output.flush();
			output.close();
			input.close();
		} catch (Exception e) {
			errorResponse = "fileNotFound";
			e.printStackTrace();
		} finally {
			// Closing is repeated here so the streams are released even after a failed read or
			// write; close errors are only logged.
			try {
				if (output != null)
					output.close();
				if (input != null)
					input.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/*****
	 * IF EXTERNAL SDCARD IS MOUNTED THEN SAVING IN EXTERNAL SDCARD
	 * ELSE SAVING IN INTERNAL MEMORY
	 * **/
	private String createProjectFolderInSdCard() {
		File dir;
		// Compares the storage state with "mounted", the value of Environment.MEDIA_MOUNTED.
		if ("mounted".equals(Environment.getExternalStorageState())) {
			dir = new File(Environment.getExternalStorageDirectory().toString()
					+ "/IslamicPortal/sound/voice/"
					+ recorder_name);
			// The stored path is the storage root without the IslamicPortal suffix, so readers
			// must append that part themselves.
			islamicPortalSharedPrefrences.setDirectoryPath(Environment.getExternalStorageDirectory()
							.toString());
			if (!dir.exists()) {
				dir.mkdirs();
			}
		} else {
			dir = new File(activity.getFilesDir().toString() + "/IslamicPortal/sound/voice/"
					+ recorder_name);
			islamicPortalSharedPrefrences.setDirectoryPath(activity.getFilesDir().toString()
							);
			if (!dir.exists()) {
				dir.mkdirs();
			}
		}
		return dir.toString();
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		// Other activity types get no callback at all, on success or on failure.
		if (activity instanceof TranslateQuranActivity) {
			if (!errorResponse.equalsIgnoreCase("fileNotFound"))
				/**
				 * IF THE FILE GETS DOWNLOADED SUCCESSFULLY THEN THE DOWNLOAD
				 * MANAGER IS INFORMED
				 * **/
				downloadVoiceManager.getResponseOfDownload(surah_num,
						recorder_name, chunk_num);
			else
				/**
				 * IF INTERNET FAILED OR SOME ERROR OCCURED RESPONSE IS SENT TO
				 * THE ACTIVITY FOR INFORM THE CORRESPONDING ERROR
				 * **/
				((TranslateQuranActivity) activity).internetNotRechable(
						surah_num, 1);
		}
	}
}
