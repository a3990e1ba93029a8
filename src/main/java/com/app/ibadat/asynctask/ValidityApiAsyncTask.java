/*
 * Checks subscription validity for a ReadingQuranActivity. It shows progress dialog mode 3 and
 * then sends the request map to the validity web service. In onPostExecute, any non-null reply
 * other than "server failed" goes to getResponseOfValidityWebservice. A "server failed" reply
 * instead makes the activity check validity from its database with a null argument. A null bean or
 * a null response string gets no callback at all.
 */
package com.app.ibadat.asynctask;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import com.app.ibadat.activities.ReadingQuranActivity;
import com.app.ibadat.bean.RequestBean;
import com.app.ibadat.bean.ValidityBean;
import com.app.ibadat.helper.HitNetworkHelperClass;

public class ValidityApiAsyncTask extends AsyncTask<String, Integer,Object> {

	private Activity activity;
	private RequestBean requestBean;

	public ValidityApiAsyncTask(Activity toContext,RequestBean requestBean) 
	{
		activity=toContext;
		this.requestBean=requestBean;
	}

	@Override
	protected void onPreExecute() {
		if (activity instanceof ReadingQuranActivity) {
			// onPreExecute already runs on the UI thread, so runOnUiThread runs this Runnable at
			// once rather than queuing it.
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					((ReadingQuranActivity) activity).showProgressDialog(3);
				}
			});
		}
	}

	@Override
	protected Object doInBackground(String... params) 
	{
		ValidityBean validityBean;
		HitNetworkHelperClass hitNetworkHelperClass = new HitNetworkHelperClass(
				activity);
		validityBean = hitNetworkHelperClass.callValidityWebservice(requestBean.getMap());
		return validityBean;
	}

	@Override
	protected void onPostExecute(Object result)
	{
		Log.e("inside on post execute", " ");
		// A bean with the response "expired", for example, passes the first test because only
		// "server failed" is excluded.
		ValidityBean validityBean = (ValidityBean) result;
		if (activity instanceof ReadingQuranActivity && 
				validityBean != null && validityBean.getResponseString() != null &&
				!validityBean.getResponseString().equalsIgnoreCase("server failed")) 
		{
			((ReadingQuranActivity) activity).getResponseOfValidityWebservice(validityBean);
		}

		else if (activity instanceof ReadingQuranActivity && 
				validityBean != null && validityBean.getResponseString() != null &&
				validityBean.getResponseString().equalsIgnoreCase("server failed")) 
		{
			((ReadingQuranActivity) activity).checkValidityFromDb(null);
		}

		super.onPostExecute(result);
	}
}
