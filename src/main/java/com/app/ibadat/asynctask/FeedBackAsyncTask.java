/*
 * Sends the feedback in a RequestBean's map to the feedback web service on a background thread.
 * Only a HomeActivity caller reacts to the ValidityBean that comes back: "success" is passed to
 * the activity, and "server failed" shows a toast.
 */
package com.app.ibadat.asynctask;

import android.app.Activity;
import android.os.AsyncTask;
import android.widget.Toast;

import com.app.ibadat.R;
import com.app.ibadat.activities.HomeActivity;
import com.app.ibadat.bean.RequestBean;
import com.app.ibadat.bean.ValidityBean;
import com.app.ibadat.helper.HitNetworkHelperClass;

/* ASYNCTASK FOR SENDING FEEDBACK TO THE SERVER.....
 * 
 * */
public class FeedBackAsyncTask extends AsyncTask<String, Integer, Object> {

	private Activity activity;
	private RequestBean requestBean;

	/** PARAMETERISED CONSTRUCTOR ****/
	public FeedBackAsyncTask(Activity activity, RequestBean requestBean) {
		this.activity = activity;
		this.requestBean = requestBean;
	}

	@Override
	protected void onPreExecute() {
	}

	@Override
	protected Object doInBackground(String... params) {
		/** HITTING THE WEBSERVICE REQUEST FOR SENDING THE FEEDBACK **/
		HitNetworkHelperClass hitNetworkHelperClass = new HitNetworkHelperClass(
				activity);
		ValidityBean validityBean = hitNetworkHelperClass
				.callFeedbackWebservice(requestBean.getMap());
		return validityBean;
	}

	@Override
	protected void onPostExecute(Object result) {
		/** RETURNING THE RESPONSE OF WEBSERVICE **/
		ValidityBean validityBean = (ValidityBean) result;
		// The response string is compared without case. A null bean, a null string or any other
		// value gets no reaction.
		if (activity instanceof HomeActivity
				&& validityBean != null
				&& validityBean.getResponseString() != null
				&& validityBean.getResponseString()
						.equalsIgnoreCase("success"))
			((HomeActivity) activity)
					.getResponseOfFeedbackWebservice(validityBean);
		else if (activity instanceof HomeActivity
				&& validityBean != null
				&& validityBean.getResponseString() != null
				&& validityBean.getResponseString().equalsIgnoreCase(
						"server failed"))
			Toast.makeText(
					activity,
					activity.getResources().getString(
							R.string.could_not_connect), Toast.LENGTH_SHORT)
					.show();
		super.onPostExecute(result);
	}

}
