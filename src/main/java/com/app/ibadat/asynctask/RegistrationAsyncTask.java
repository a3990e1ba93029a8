/*
 * Sends a registration request and routes the reply to a SplashActivity. doInBackground passes the
 * request map to the network helper's registration call. onPostExecute compares the response
 * string ignoring case: "success", "hide" and "Not Subscribed" all go to
 * getResponseOfTnCWebservice, and "server failed" opens alert dialog 1. Anything else, including a
 * null bean or a null response, opens alert dialog 2.
 */
package com.app.ibadat.asynctask;

import android.app.Activity;
import android.os.AsyncTask;

import com.app.ibadat.activities.SplashActivity;
import com.app.ibadat.bean.RegistrationBean;
import com.app.ibadat.bean.RequestBean;
import com.app.ibadat.database.IslamicPortalSharedPrefrences;
import com.app.ibadat.helper.HitNetworkHelperClass;

public class RegistrationAsyncTask extends AsyncTask<String, Integer, Object> {

	private Activity activity;
	private RequestBean requestBean;
	private IslamicPortalSharedPrefrences islamicPortalSharedPrefrences;

	public RegistrationAsyncTask(Activity toContext, RequestBean requestBean) {
		activity=toContext;
		this.requestBean = requestBean;
		islamicPortalSharedPrefrences= new IslamicPortalSharedPrefrences(activity);
	}

	@Override
	protected void onPreExecute() {

	}

	@Override
	protected Object doInBackground(String... params) {
		RegistrationBean registrationBean;
		HitNetworkHelperClass hitNetworkHelperClass = new HitNetworkHelperClass(
				activity);
		registrationBean = hitNetworkHelperClass.callRegistrationWebservice(requestBean.getMap());
		return registrationBean;
	}

	@Override
	protected void onPostExecute(Object result) {
		RegistrationBean registrationBean = (RegistrationBean) result;
		// Each branch repeats the null checks, so equalsIgnoreCase is never called on a null
		// string. For example, a "Not Subscribed" reply fails this test but matches the next
		// branch and reaches the same handler.
		if (activity instanceof SplashActivity &&
				registrationBean != null && registrationBean.getResponseString() != null &&
				(registrationBean.getResponseString().equalsIgnoreCase("success") || 
						registrationBean.getResponseString().equalsIgnoreCase("hide"))) {
			((SplashActivity) activity)
			.getResponseOfTnCWebservice(registrationBean);
		}
		else if (activity instanceof SplashActivity &&
				registrationBean != null && registrationBean.getResponseString() != null && 
				registrationBean.getResponseString().equalsIgnoreCase("Not Subscribed")) {
			((SplashActivity) activity)
			.getResponseOfTnCWebservice(registrationBean);
		}

		else if (activity instanceof SplashActivity &&
				registrationBean != null && registrationBean.getResponseString() != null &&
				registrationBean.getResponseString().equalsIgnoreCase("server failed")) {
			((SplashActivity) activity).showAlertDialog(1);
		}
		else {
			((SplashActivity) activity).showAlertDialog(2);
		}

		// AsyncTask's own onPostExecute does nothing, so calling it last does not change the order
		// of effects.
		super.onPostExecute(result);
	}
}
