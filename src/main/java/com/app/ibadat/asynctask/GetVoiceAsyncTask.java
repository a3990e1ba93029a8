/*
 * Fetches recitation voice data for one surah and passes it to a DownloadVoiceManager. On the
 * worker thread it calls the voice web service with the request map and stamps the bean with the
 * surah number from the "sourate_no" entry. For any reciter other than the one named in the
 * comparison, it also writes the returned timing list to the database. onPostExecute then forwards
 * the bean and the surah number to the manager when the host is a TranslateQuranActivity.
 */
package com.app.ibadat.asynctask;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.app.ibadat.R;
import com.app.ibadat.activities.TranslateQuranActivity;
import com.app.ibadat.bean.RequestBean;
import com.app.ibadat.bean.VoiceBean;
import com.app.ibadat.database.DatabaseCommands;
import com.app.ibadat.helper.DownloadVoiceManager;
import com.app.ibadat.helper.HitNetworkHelperClass;
import com.app.ibadat.utils.Formatter;

public class GetVoiceAsyncTask extends AsyncTask<String, Integer, Object> {

	private Activity activity;
	private RequestBean requestBean;
	private DownloadVoiceManager downloadVoiceManager;

	public GetVoiceAsyncTask(DownloadVoiceManager downloadVoiceManager,Activity toContext, RequestBean requestBean) {
		activity=toContext;
		this.requestBean = requestBean;
		this.downloadVoiceManager = downloadVoiceManager;
	}

	@Override
	protected void onPreExecute() {
		if (activity instanceof TranslateQuranActivity) {
		}
	}

	@Override
	protected Object doInBackground(String... params) {
		VoiceBean voiceBean;
		HitNetworkHelperClass hitNetworkHelperClass = new HitNetworkHelperClass(
				activity);
		voiceBean = hitNetworkHelperClass.callGetVoiceWebservice(requestBean.getMap());
		// The helper must return a non-null bean here, and the map must hold the "sourate_no" and
		// "recorded_by" entries used on this line and the next.
		voiceBean.setSurah_num(requestBean.getMap().get("sourate_no"));
		// The case-insensitive comparison skips the database step for the one named reciter. For
		// all others, the timing list, when present, is passed to update_quran_time with the
		// recorder name formatted from the selected voice.
		if (!requestBean.getMap().get("recorded_by").equalsIgnoreCase("Example Reciter")) {
				DatabaseCommands databaseCommands = new DatabaseCommands(activity);
				String recorder_name = new Formatter(activity).convertSelectedVoiceIntoFileName();
				if (voiceBean.getWebserviceResponseQuranTimeBeansArrayList() != null) {
					databaseCommands.update_quran_time(voiceBean.getWebserviceResponseQuranTimeBeansArrayList(), 
							recorder_name);
				}
		}
		return voiceBean;
	}

	@Override
	protected void onPostExecute(Object result) {
		Log.e("inside on post execute", " ");
		VoiceBean voiceBean = (VoiceBean) result;
		if (activity instanceof TranslateQuranActivity) {
			downloadVoiceManager
			.getResponseOfVoiceWebservice(voiceBean,requestBean.getMap().get("sourate_no"));
		}
		else if (activity instanceof TranslateQuranActivity) {
			if (voiceBean.getResponseString().
					equalsIgnoreCase("server failed")) {
				Toast.makeText(activity, activity.getResources().getString(R.string.could_not_connect), Toast.LENGTH_SHORT).show();
			}
		}
		super.onPostExecute(result);
	}
}
