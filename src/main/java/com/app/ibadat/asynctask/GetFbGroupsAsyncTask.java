/*
 * Fetches a list of Facebook group entries off the UI thread and hands the list back to the
 * calling screen. onPreExecute builds and shows a progress dialog. doInBackground makes the
 * blocking web service call through the network helper. onPostExecute passes the list to the
 * screen's response method. Only a TranslateQuranActivity host gets the dialog or the result; any
 * other host sees neither.
 */
package com.app.ibadat.asynctask;

import android.app.Activity;
import android.os.AsyncTask;

import com.app.ibadat.activities.TranslateQuranActivity;
import com.app.ibadat.bean.FbFriendsDetailBean;
import com.app.ibadat.helper.HitNetworkHelperClass;

import java.util.ArrayList;

public class GetFbGroupsAsyncTask extends AsyncTask<String, Integer, Object> {

	private Activity activity;

	public GetFbGroupsAsyncTask(Activity toContext) {
		activity=toContext;
	}

	@Override
	protected void onPreExecute() {
		if (activity instanceof TranslateQuranActivity) {
			activity.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					((TranslateQuranActivity) activity).setUpProgressDialogView();
					((TranslateQuranActivity) activity).showProgressDialog(true);
				}
			});
		}
	}

	@Override
	protected Object doInBackground(String... params) {
		ArrayList<FbFriendsDetailBean> fbFriendsBean;
		HitNetworkHelperClass hitNetworkHelperClass = new HitNetworkHelperClass(
				activity);
		fbFriendsBean = hitNetworkHelperClass.callGetFbGroupsWebservice();
		return fbFriendsBean;
	}

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		// The cast is unchecked, and a null result becomes a null list that the screen's handler
		// receives as is.
		ArrayList<FbFriendsDetailBean> fbFriendsDetailBeansArrayList = (ArrayList<FbFriendsDetailBean>) result;
		if (activity instanceof TranslateQuranActivity) {
			((TranslateQuranActivity) activity)
					.getResponseOfCallFacebookGroupWebservice(fbFriendsDetailBeansArrayList);
		}
	}

}
