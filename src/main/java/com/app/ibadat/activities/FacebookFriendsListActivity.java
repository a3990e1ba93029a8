/*
 * Shows two lists taken from intent extras: Facebook groups, where a tap posts an invitation with
 * the app's link, and friends, where a tap sends an app request through the Graph API. Scrolling
 * to the end of the friends list starts GetFbFriendsAsyncTask for the next page. That page comes
 * back through getResponseOfCallFacebookFriendLstActivity and is appended to the list. The
 * loadingPage flag keeps requests to one at a time, and the Facebook session receives activity
 * results for its login flow.
 */
package com.app.ibadat.activities;

import java.util.ArrayList;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.app.ibadat.R;
import com.app.ibadat.adapters.FbFriendAdapter;
import com.app.ibadat.asynctask.GetFbFriendsAsyncTask;
import com.app.ibadat.bean.FbFriendsDetailBean;
import com.app.ibadat.bean.ShareBean;
import com.app.ibadat.database.IslamicPortalSharedPrefrences;
import com.app.ibadat.socialnetworking.FacebookAppService;
import com.facebook.FacebookRequestError;
import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.RequestAsyncTask;
import com.facebook.Response;
import com.facebook.Session;

/**
 * The Facebook invitation: the user's groups, to post the app to, and friends, a page at a time,
 * to invite.
 */
public class FacebookFriendsListActivity extends Activity {

	private static final String SITE_URL = "http://www.prayerportal.example/";
	private static final String ICON_URL = "http://static.iconhost.example/icon/app_icon.png";
	private ArrayList<FbFriendsDetailBean> groups;
	private ArrayList<FbFriendsDetailBean> friends;
	private BaseAdapter friendsAdapter;
	/**
	 * Number of the last page asked for; starting from 0, the first request uses 1.
	 */
	private int page;
	/**
	 * True from the start of a page request until its result arrives.
	 */
	private boolean loadingPage;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fb_friends_layout);
		// Missing extras become empty lists, so the adapters and the append below always have a
		// list to work with.
		groups = (ArrayList<FbFriendsDetailBean>) getIntent().getSerializableExtra("fbgroups");
		friends = (ArrayList<FbFriendsDetailBean>) getIntent().getSerializableExtra("fbfriends");
		if (groups == null)
			groups = new ArrayList<FbFriendsDetailBean>();
		if (friends == null)
			friends = new ArrayList<FbFriendsDetailBean>();
		((ListView) findViewById(R.id.fb_group_listview)).setAdapter(new FbFriendAdapter(groups, this, 1));
		friendsAdapter = new FbFriendAdapter(friends, this, 0);
		ListView friendsListView = (ListView) findViewById(R.id.fb_frinds_listview);
		friendsListView.setAdapter(friendsAdapter);
		friendsListView.setEmptyView(findViewById(R.id.empty_textview));
		friendsListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// This fires on every scroll callback while the last row is visible, so
				// loadNextPage must drop repeats. An empty list never asks for a page.
				if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount)
					loadNextPage();
			}
		});
	}

	/** Asks for the next page of friends while the Graph says there is one. */
	private void loadNextPage() {
		String next = new IslamicPortalSharedPrefrences(this).getURLNextPageOfFbFrinds();
		// No request is made while one is running, when no next-page URL is stored, or when the
		// stored value is the marker for the last page.
		if (loadingPage || next.length() == 0 || next.equals("no next page available"))
			return;
		loadingPage = true;
		// Pre-increment, so pages are asked for as 1, 2, 3 and so on.
		new GetFbFriendsAsyncTask(this, ++page).execute(" ");
	}

	public void getResponseOfCallFacebookFriendLstActivity(ArrayList<FbFriendsDetailBean> nextFriends) {
		// Cleared even when the task returns null, so a failed page can be asked for again by
		// scrolling.
		loadingPage = false;
		if (nextFriends != null) {
			friends.addAll(nextFriends);
			friendsAdapter.notifyDataSetChanged();
		}
	}

	private String inviteText() {
		return getString(R.string.invite_1) + " " + getString(R.string.app_name) + " " + getString(R.string.app);
	}

	public void postOnGroup(int position) {
		FacebookAppService facebookAppService = FacebookAppService.getInstance(this);
		// The post carries the icon, the invitation text followed by the site link, and the link
		// itself.
		facebookAppService.setPostWallData(this, new ShareBean(ICON_URL, inviteText() + "\n" + SITE_URL, SITE_URL));
		facebookAppService.postOnWall(groups.get(position).getFbFriendId(), 1);
	}

	/** Sends the friend an app request through the Graph. */
	public void inviteFriend(int position) {
		Bundle params = new Bundle();
		params.putString("message", inviteText());
		// A POST to the friend's apprequests edge with the invitation as its message. The toast
		// only reports whether the response carried an error.
		new RequestAsyncTask(new Request(Session.getActiveSession(), friends.get(position).getFbFriendId()
				+ "/apprequests", params, HttpMethod.POST, new Request.Callback() {
			@Override
			public void onCompleted(Response response) {
				FacebookRequestError error = response.getError();
				Toast.makeText(FacebookFriendsListActivity.this, error == null ? R.string.invitation_sent
						: R.string.could_not_connect, Toast.LENGTH_SHORT).show();
			}
		})).execute();
	}

	/** Back to the reader after a post to a group. */
	public void moveToTranslateQuranActivity() {
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Hands the result to the active session, which completes its login or permission flow.
		Session.getActiveSession().onActivityResult(this, requestCode, resultCode, data);
	}
}
