/*
 * Fetches terms-and-conditions data with the request map on a worker thread and hands the
 * resulting bean to a HomeActivity's getResponseOfTnCWebservice. Both branches of onPostExecute
 * call the same handler. A "success" or "timeout" reply and any other result, null included, all
 * reach it, so the handler must cope with each.
 */
package com.app.ibadat.asynctask;

import android.app.Activity;
import android.os.AsyncTask;

import com.app.ibadat.activities.HomeActivity;
import com.app.ibadat.bean.RequestBean;
import com.app.ibadat.bean.TnCBean;
import com.app.ibadat.helper.HitNetworkHelperClass;

public class TnCAsyncTask extends AsyncTask<String, Integer, Object> {

	private Activity activity;
	private RequestBean requestBean;

	public TnCAsyncTask(Activity toContext, RequestBean requestBean) {
		activity=toContext;
		this.requestBean = requestBean;
	}

	@Override
	protected void onPreExecute() {

	}

	@Override
	protected Object doInBackground(String... params) {
		TnCBean tnCBean;
		HitNetworkHelperClass hitNetworkHelperClass = new HitNetworkHelperClass(
				activity);
		tnCBean = hitNetworkHelperClass.callTnCWebservice(requestBean.getMap());
		// Whatever the helper returns, null or not, becomes the result passed to onPostExecute.
		return tnCBean;
	}

	@Override
	protected void onPostExecute(Object result) {
		TnCBean tnCBean = (TnCBean) result;
		if (activity instanceof HomeActivity &&
				tnCBean != null && tnCBean.getResponseString() != null &&
				(tnCBean.getResponseString().equalsIgnoreCase("success")||
						tnCBean.getResponseString().equalsIgnoreCase("timeout"))) {
			((HomeActivity) activity)
			.getResponseOfTnCWebservice(tnCBean);
		}
		else {
			((HomeActivity) activity)
			.getResponseOfTnCWebservice(tnCBean);
		}

		super.onPostExecute(result);
	}
}
