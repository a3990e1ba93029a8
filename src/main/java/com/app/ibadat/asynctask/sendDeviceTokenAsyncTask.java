package com.app.ibadat.asynctask;

import android.app.Activity;
import android.os.AsyncTask;

import com.app.ibadat.bean.RequestBean;
import com.app.ibadat.helper.HitNetworkHelperClass;

/**
 * Sends the device token request off the UI thread. It shows no progress and hands the caller no
 * result.
 */
public class sendDeviceTokenAsyncTask extends AsyncTask<String, Integer, Object> {

	private RequestBean requestBean;
	private Activity activity;


	public sendDeviceTokenAsyncTask(Activity activity,
									RequestBean requestBean) {
		this.activity = activity;
		this.requestBean = requestBean;
	}

	/**
	 * Runs on the UI thread before {@link #doInBackground}.
	 * 
	 * @see #onPostExecute
	 * @see #doInBackground
	 */
	@Override
	protected void onPreExecute() {
	}

	/**
	 * Override this method to perform a computation on a background thread. The
	 * specified parameters are the parameters passed to {@link #execute} by the
	 * caller of this task.
	 * 
	 * This method can call {@link #publishProgress} to publish updates on the
	 * UI thread.
	 * 
	 * @param params
	 *            The parameters of the task.
	 * 
	 * @return A result, defined by the subclass of this task.
	 * 
	 * @see #onPreExecute()
	 * @see #onPostExecute
	 * @see #publishProgress
	 */
	@Override
	protected Object doInBackground(String... params) {
		HitNetworkHelperClass hitNetworkHelperClass = new HitNetworkHelperClass(
				activity);
		// Whatever the helper returns is dropped. The task always yields an empty string, which
		// onPostExecute ignores.
		hitNetworkHelperClass.callDeviceToken(requestBean.getMap());
		return "";
	}

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
	}
}
