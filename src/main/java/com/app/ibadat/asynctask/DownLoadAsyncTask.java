/*
 * Downloads one file from downloadUrl into outputPath on a background thread, copying it in
 * 1024-byte chunks. While it runs, it reports cumulative progress to TranslationAvailableActivity.
 * The outcome is kept in the response field, empty on success and "server_failed" on any
 * exception, and onPostExecute uses it to route to the calling activity. The callbacks run only
 * when toastFlag is 1.
 */
package com.app.ibadat.asynctask;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.app.ibadat.R;
import com.app.ibadat.activities.ReadingQuranActivity;
import com.app.ibadat.activities.TranslationAvailableActivity;
import com.app.ibadat.database.DatabaseCommands;
import com.app.ibadat.utils.Formatter;

import java.io.BufferedInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class DownLoadAsyncTask extends AsyncTask<String, Integer, String> {

	private Activity activity;
	/**
	 * response is the only carrier of the result, since doInBackground always returns null.
	 */
	private String downloadUrl, outputPath, response = "";
	private int count, toastFlag;


	public DownLoadAsyncTask(Activity activity, String downloadUrl,
			String outputPath, int toastFlag) {
		this.activity = activity;
		this.downloadUrl = downloadUrl;
		this.outputPath = outputPath;
		this.toastFlag = toastFlag;
	}



	@Override
	protected String doInBackground(String... f_url) {

		try {
			Log.e("inside do in background", "download path= " + outputPath
					+ " url=" + downloadUrl);
			int data_byte = 0;
			InputStream input = null;
			OutputStream output = null;
			try {
				URL url = new URL(downloadUrl);

				// The expected size is fetched before the transfer starts, so the progress bar has
				// a total to measure against.
				int sizeOfFile = new Formatter(activity)
						.getSizeOfFile(downloadUrl);
				URLConnection connection = url.openConnection();
				connection.connect();

				input = new BufferedInputStream(url.openStream());
				output = new FileOutputStream(outputPath);

				byte data[] = new byte[1024];

				while ((count = input.read(data)) != -1) {
					// A running total of bytes, for example three full reads give 3072, passed
					// with the total size to the progress bar.
					data_byte += count;

					output.write(data, 0, count);
					if (activity instanceof TranslationAvailableActivity)
						((TranslationAvailableActivity) activity)
								.updateProgressbar(data_byte, sizeOfFile, false);
				}

				output.flush();
				output.close();
				input.close();
			} catch (Exception e) {
				e.printStackTrace();
				response = "server_failed";
			} finally {
				// The streams are closed again here so they are also released after a failure. If
				// that close throws, the outer catch records "server_failed".
				if (output != null)
					output.close();
				if (input != null)
					input.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			response = "server_failed";
		}
		return null;
	}

	@Override
	protected void onPostExecute(String result) {
		// The branch order matters: a transliteration path in ReadingQuranActivity is matched
		// first, so the later ReadingQuranActivity branch only handles translations.
		if (toastFlag == 1 && activity instanceof ReadingQuranActivity
				&& outputPath.contains("transliteration")
				&& !response.equalsIgnoreCase("server_failed")) {
			((ReadingQuranActivity) activity)
					.transliterationDownloaded(response);
		} else if (toastFlag == 1 && activity instanceof TranslationAvailableActivity
		 && !response.equalsIgnoreCase("server_failed")) {
			((TranslationAvailableActivity) activity)
					.translationDownloaded(response);
		} else if (toastFlag == 1 && activity instanceof ReadingQuranActivity
				&& !response.equalsIgnoreCase("server_failed")) {
			((ReadingQuranActivity) activity)
					.translationDownloaded(response);
		}
		else if (toastFlag == 1) {
			// On failure the dialog is closed, and TranslationAvailableActivity is also reset to
			// "None" before the toast.
			if (activity instanceof ReadingQuranActivity)
				((ReadingQuranActivity) activity).closeProgressDialog();
			else if (activity instanceof TranslationAvailableActivity) {
				((TranslationAvailableActivity) activity).resetToNone();
				((TranslationAvailableActivity) activity).closeProgressDialog();
			}
			// A failed translation download re-checks whether transliteration data is already
			// stored. A failed transliteration download in ReadingQuranActivity turns
			// transliteration off instead.
			if(!outputPath.contains("transliteration") && activity instanceof TranslationAvailableActivity)
				onTransliteration();
			else if(!outputPath.contains("transliteration") && activity instanceof ReadingQuranActivity)
				onTransliteration();
			else if(activity instanceof ReadingQuranActivity)
				((ReadingQuranActivity) activity).offTransliteration();
			Toast.makeText(
					activity,
					activity.getResources().getString(
							R.string.could_not_connect), Toast.LENGTH_SHORT)
					.show();
		}
		super.onPostExecute(result);
	}
	
	/**
	 * Turns transliteration on in the calling activity only when the "transliteration" table
	 * exists and holds at least one record.
	 */
	public void onTransliteration(){
		
		//If new transliteration is performed earlier we should check now if there is any transliteration
		//Records inserted then only we will make transliteration on
		/**DATABASE CHECK  FOR TRANSLITERATION TABLES**/
		DatabaseCommands databaseCommands = new DatabaseCommands(activity);
		if( databaseCommands.isTableExists("transliteration", true) && databaseCommands.recordExistsInTable("transliteration")){
			
			if(activity instanceof ReadingQuranActivity)
				((ReadingQuranActivity) activity).onTransliteration();
			else if(activity instanceof TranslationAvailableActivity)
				((TranslationAvailableActivity) activity).onTransliteration();
		}
		
		}

}
