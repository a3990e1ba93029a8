/*
 * Fetches one page of the user's Facebook friends from the web service on a background thread. It
 * passes the list to whichever of two activities started it.
 */
package com.app.ibadat.asynctask;

import android.app.Activity;
import android.os.AsyncTask;

import com.app.ibadat.activities.FacebookFriendsListActivity;
import com.app.ibadat.activities.TranslateQuranActivity;
import com.app.ibadat.bean.FbFriendsDetailBean;
import com.app.ibadat.helper.HitNetworkHelperClass;

import java.util.ArrayList;

/* ASYNCTASK FOR FETCHING THE FACEBOOK FRIENDS FROM THE SERVER.....
 * 
 * */
public class GetFbFriendsAsyncTask extends AsyncTask<String, Integer, Object> {

	private Activity activity;
	private int page_num;

	/** PARAMETERISED CONSTRUCTOR ****/
	public GetFbFriendsAsyncTask(Activity activity, int page_num) {
		this.activity = activity;
		// The page number is passed unchanged to the web service call, which selects the page of
		// friends.
		this.page_num = page_num;
	}

	@Override
	protected void onPreExecute() {
	}

	@Override
	protected Object doInBackground(String... params) {
		/** HITTING THE WEBSERVICE REQUEST FOR FETCHING THE FACEBOOK FRIENDS **/
		HitNetworkHelperClass hitNetworkHelperClass = new HitNetworkHelperClass(
				activity);
		ArrayList<FbFriendsDetailBean> fbFriendsBean = hitNetworkHelperClass
				.callGetFbFriendsWebservice(page_num);
		return fbFriendsBean;
	}

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		/** RETURNING THE RESPONSE OF WEBSERVICE **/
		ArrayList<FbFriendsDetailBean> fbFriendsDetailBeansArrayList = (ArrayList<FbFriendsDetailBean>) result;
		// FacebookFriendsListActivity is checked first; callers of any other type get nothing.
		if (activity instanceof FacebookFriendsListActivity)
			((FacebookFriendsListActivity) activity)
					.getResponseOfCallFacebookFriendLstActivity(fbFriendsDetailBeansArrayList);
		else if (activity instanceof TranslateQuranActivity) {
			((TranslateQuranActivity) activity)
					.getResponseOfCallFacebookFriendLstActivity(fbFriendsDetailBeansArrayList);
		}
	}

}
