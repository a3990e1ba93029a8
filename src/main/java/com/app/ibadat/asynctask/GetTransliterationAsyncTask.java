/*
 * Fetches transliteration download data for a ReadingQuranActivity, showing progress dialog mode 2
 * first. The request map is sent through the same helper call that the translation task uses. The
 * resulting bean, null or not, is handed unchecked to getResponseOfTransliterationWebservice, so
 * that method must handle a failed or empty reply itself.
 */
package com.app.ibadat.asynctask;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import com.app.ibadat.activities.ReadingQuranActivity;
import com.app.ibadat.bean.DownloadZipBean;
import com.app.ibadat.bean.RequestBean;
import com.app.ibadat.helper.HitNetworkHelperClass;

public class GetTransliterationAsyncTask extends AsyncTask<String, Integer, Object> {

	private Activity activity;
	private RequestBean requestBean;

	public GetTransliterationAsyncTask(Activity toContext, RequestBean requestBean) {
		activity=toContext;
		this.requestBean = requestBean;
	}

	@Override
	protected void onPreExecute() {
		if (activity instanceof ReadingQuranActivity) {
			((ReadingQuranActivity) activity).showProgressDialog(2);
		}
	}

	@Override
	protected Object doInBackground(String... params) {
		DownloadZipBean downloadZipBean;
		HitNetworkHelperClass hitNetworkHelperClass = new HitNetworkHelperClass(
				activity);
		downloadZipBean = hitNetworkHelperClass.callGetTranslationWebservice(requestBean.getMap());
		return downloadZipBean;
	}

	@Override
	protected void onPostExecute(Object result) {
		Log.e("inside on post execute", " ");
		DownloadZipBean downloadZipBean = (DownloadZipBean) result;
		// Other hosts get no callback and no toast.
		if (activity instanceof ReadingQuranActivity) {
			((ReadingQuranActivity) activity)
			.getResponseOfTransliterationWebservice(downloadZipBean);
		}

		super.onPostExecute(result);
	}
}
