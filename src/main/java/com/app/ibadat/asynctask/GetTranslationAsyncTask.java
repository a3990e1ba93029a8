/*
 * Fetches translation download data through the network helper, using the request map, and routes
 * the outcome to a TranslationAvailableActivity or a ReadingQuranActivity host. Both hosts show
 * progress dialog mode 1 before the call. On a "success" response with a zip URL, the bean goes to
 * the host's getResponseOfTranslationWebservice. Every other outcome closes the dialog and shows a
 * could-not-connect toast.
 */
package com.app.ibadat.asynctask;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.app.ibadat.R;
import com.app.ibadat.activities.ReadingQuranActivity;
import com.app.ibadat.activities.TranslationAvailableActivity;
import com.app.ibadat.bean.DownloadZipBean;
import com.app.ibadat.bean.RequestBean;
import com.app.ibadat.helper.HitNetworkHelperClass;

public class GetTranslationAsyncTask extends AsyncTask<String, Integer, Object> {

	private Activity activity;
	/**
	 * The map inside this request is read on the worker thread in doInBackground, so it must not
	 * be changed while the task runs.
	 */
	private RequestBean requestBean;

	public GetTranslationAsyncTask(Activity toContext, RequestBean requestBean) {
		activity=toContext;
		this.requestBean = requestBean;
	}

	@Override
	protected void onPreExecute() {
		if (activity instanceof TranslationAvailableActivity) {
			((TranslationAvailableActivity) activity).showProgressDialog(1);
		}
		else if (activity instanceof ReadingQuranActivity) {
			((ReadingQuranActivity) activity).showProgressDialog(1);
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
		// The null bean and null response string are checked before equalsIgnoreCase, so a failed
		// call falls through to the generic failure branches below instead of throwing.
		if (activity instanceof TranslationAvailableActivity &&
				downloadZipBean != null && downloadZipBean.getResponseString() != null
				&& downloadZipBean.getResponseString().equalsIgnoreCase("success")) {
			
			// A success reply still needs a zip URL; without one the screen resets its selection
			// to none, closes the dialog and shows the toast.
			if (downloadZipBean.getZipUrl() != null) {
				((TranslationAvailableActivity) activity)
				.getResponseOfTranslationWebservice(downloadZipBean);
			}
			else {
				((TranslationAvailableActivity) activity).resetToNone();
				((TranslationAvailableActivity) activity).closeProgressDialog();
				Toast toast = Toast.makeText(activity,
						activity.getResources().getString(R.string.could_not_connect),
						Toast.LENGTH_SHORT);
				toast.show();
			}
		}
		else if (activity instanceof ReadingQuranActivity &&
				downloadZipBean != null && downloadZipBean.getResponseString() != null &&
						downloadZipBean.getResponseString().equalsIgnoreCase("success")) {
			// Unlike the TranslationAvailableActivity branch, a missing zip URL here only closes
			// the dialog and does not call resetToNone.
			if (downloadZipBean.getZipUrl() != null) {
				((ReadingQuranActivity) activity)
				.getResponseOfTranslationWebservice(downloadZipBean);
			}
			else {
				((ReadingQuranActivity) activity).closeProgressDialog();
				Toast toast = Toast.makeText(activity,
						activity.getResources().getString(R.string.could_not_connect),
						Toast.LENGTH_SHORT);
				toast.show();
			}
		}

		else if (activity instanceof TranslationAvailableActivity) {
			((TranslationAvailableActivity) activity).resetToNone();
			((TranslationAvailableActivity) activity).closeProgressDialog();
			// Reached for a null bean, a null response string or any response other than success,
			// for example "server failed"; the screen is reset and its dialog closed before the
			// toast.
			Toast toast = Toast.makeText(activity,
					activity.getResources().getString(R.string.could_not_connect),
					Toast.LENGTH_SHORT);
			toast.show();
		}
		else if (activity instanceof ReadingQuranActivity) {
			((ReadingQuranActivity) activity).resetToNone();
			((ReadingQuranActivity) activity).closeProgressDialog();
			Toast toast = Toast.makeText(activity,
					activity.getResources().getString(R.string.could_not_connect),
					Toast.LENGTH_SHORT);
			toast.show();
		}
		super.onPostExecute(result);
	}
}
