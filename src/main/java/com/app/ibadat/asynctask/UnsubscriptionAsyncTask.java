/*
 * Sends an unsubscribe request on a worker thread and reports back to a HomeActivity. The request
 * map goes to the network helper's unsubscription call, which yields a validity bean. A "success"
 * reply, compared ignoring case, is passed to getResponseOfUnsubscribe, and a "server failed"
 * reply shows the could-not-connect toast. Any other result, null included, does nothing.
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

public class UnsubscriptionAsyncTask extends AsyncTask<String, Integer,Object> {

	private Activity activity;
	private RequestBean requestBean;

	public UnsubscriptionAsyncTask(Activity toContext,RequestBean requestBean) 
	{
		activity=toContext;
		this.requestBean=requestBean;
	}

	@Override
	protected void onPreExecute() 
	{
	}

	@Override
	protected Object doInBackground(String... params) {
		ValidityBean validityBean;
		HitNetworkHelperClass hitNetworkHelperClass = new HitNetworkHelperClass(
				activity);
		validityBean= hitNetworkHelperClass.callUnsubscriptionWebservice(requestBean.getMap());
		return validityBean ;
	}

	@Override
	protected void onPostExecute(Object result)
	{
		ValidityBean validityBean = (ValidityBean) result;
		// The null checks come first, so a missing bean or response string skips both branches
		// without throwing.
		if (activity instanceof HomeActivity &&
				validityBean != null && validityBean.getResponseString() != null&&
				validityBean.getResponseString().equalsIgnoreCase("success")) 
		{
			((HomeActivity) activity).getResponseOfUnsubscribe(validityBean);
		}

		else if (activity instanceof HomeActivity &&
				validityBean != null && validityBean.getResponseString() != null &&
				validityBean.getResponseString().equalsIgnoreCase("server failed")) 
		{
			Toast.makeText(activity, activity.getResources().getString(R.string.could_not_connect), Toast.LENGTH_SHORT).show();
		}

		super.onPostExecute(result);
	}
}
