/*
 * Fetches version information for a HomeActivity. doInBackground sends the request map to the
 * version web service. For any response other than "server failed", onPostExecute saves the
 * operator message from the bean into shared preferences and then passes the bean to
 * getResponseOfVersionWebservice. A "server failed" reply shows the could-not-connect toast, and a
 * null response string leads to neither.
 */
package com.app.ibadat.asynctask;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.app.ibadat.R;
import com.app.ibadat.activities.HomeActivity;
import com.app.ibadat.bean.RequestBean;
import com.app.ibadat.bean.VersionBean;
import com.app.ibadat.database.IslamicPortalSharedPrefrences;
import com.app.ibadat.helper.HitNetworkHelperClass;

public class VersionAsyncTask extends AsyncTask<String, Integer, Object> {

	private Activity activity;
	private RequestBean requestBean;
	private IslamicPortalSharedPrefrences islamicPortalSharedPrefrences;

	public VersionAsyncTask(Activity toContext, RequestBean requestBean) {
		activity = toContext;
		this.requestBean = requestBean;
		islamicPortalSharedPrefrences = new IslamicPortalSharedPrefrences(
				activity);
	}

	@Override
	protected void onPreExecute() {

	}

	@Override
	protected Object doInBackground(String... params) {
		VersionBean versionBean;
		HitNetworkHelperClass hitNetworkHelperClass = new HitNetworkHelperClass(
				activity);
		versionBean = hitNetworkHelperClass.callVersionWebService(requestBean
				.getMap());
		return versionBean;
	}

	@Override
	protected void onPostExecute(Object result) {
		Log.e("inside on post execute", " ");
		VersionBean versionBean = (VersionBean) result;
		// The bean itself is used here without a null check, so the helper must return a non-null
		// bean.
		if (activity instanceof HomeActivity
				&& versionBean.getResponseString() != null
				&& !versionBean.getResponseString().equalsIgnoreCase(
						"server failed")) {
			IslamicPortalSharedPrefrences islamicPortalSharedPrefrences= new IslamicPortalSharedPrefrences(activity);
			// The message is saved before the callback runs, so anything the handler reads from
			// preferences already sees the new value.
			islamicPortalSharedPrefrences.setOperatorMessage(versionBean.getOperator_message());
			((HomeActivity) activity)
					.getResponseOfVersionWebservice(versionBean);
		} else if (activity instanceof HomeActivity
				&& versionBean.getResponseString() != null
				&& versionBean.getResponseString().equalsIgnoreCase(
						"server failed")) {
			Toast.makeText(
					activity,
					activity.getResources().getString(
							R.string.could_not_connect), Toast.LENGTH_SHORT)
					.show();
		}

		super.onPostExecute(result);
	}
}
