/*
 * Wraps the Facebook SDK session for the app's screens. It logs the user in, makes sure read
 * permissions are granted, and posts shared content to the user's feed or a group feed, reporting
 * results back to the calling activity. facebookLogin opens the active session, and its callback
 * stores the session. If login fails or is cancelled, the callback notifies the activity; once the
 * session is open, it fetches the user, checks read permissions, saves the token and user id, then
 * either opens the friends screen or calls postOnWall. postOnWall reads the content stored by
 * setPostWallData, so that call must come first. One shared instance holds the current activity,
 * which facebookLogin and setPostWallData replace and fbLogout discards.
 */
package com.app.ibadat.socialnetworking;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.app.ibadat.R;
import com.app.ibadat.activities.FacebookFriendsListActivity;
import com.app.ibadat.activities.HomeActivity;
import com.app.ibadat.activities.MeccaLiveAudioActivity;
import com.app.ibadat.activities.PrayerAlertScreenActivity;
import com.app.ibadat.activities.PrayerCompassActivity;
import com.app.ibadat.activities.ReadingQuranActivity;
import com.app.ibadat.activities.TasbihActivity;
import com.app.ibadat.activities.TranslateQuranActivity;
import com.app.ibadat.activities.WallpaperActivity;
import com.app.ibadat.bean.ShareBean;
import com.app.ibadat.constants.AppConstants;
import com.app.ibadat.database.IslamicPortalSharedPrefrences;
import com.facebook.FacebookRequestError;
import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.RequestAsyncTask;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.android.AsyncFacebookRunner;
import com.facebook.android.FacebookError;
import com.facebook.android.Util;
import com.facebook.model.GraphUser;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.json.JSONException;

public class FacebookAppService {

	/**
	 * Created on the first getInstance call and reset to null by fbLogout, so the next getInstance
	 * builds a fresh service around the activity it is given.
	 */
	private static FacebookAppService instance = null;
	/**
	 * Target for toasts, casts and progress-dialog closing; because login and setPostWallData
	 * overwrite it, every callback reports to whichever activity was set last.
	 */
	private Activity activity;
	private IslamicPortalSharedPrefrences islamicPortalSharedPrefrences;
	/**
	 * Set only by setPostWallData; postOnWall reads its image path, description and store link
	 * without a null check.
	 */
	private ShareBean shareBean;
	/**
	 * Assigned in the login callback and read by requestPermissions; before a login it is null, so
	 * getPermissions throws and requestPermissions takes its recovery path.
	 */
	private Session facebookSession;
	/**
	 * Checked as a whole: if the session lacks even one of these, the full list is requested
	 * again.
	 */
	private final List<String> READ_PERMISSIONS = Arrays.asList("user_events", "user_likes",
			"user_location", "user_photos", "user_birthday",
			"friends_birthday", "friends_likes", "friends_location",
			"friends_events", "user_groups", "friends_groups");
	private final List<String> PUBLISH_PERMISSIONS = Arrays.asList("publish_stream");

	/**
	 * Written by FriendListRequestListener and read later inside a UI-thread runnable, so it holds
	 * the last error message set.
	 */
	private String _error;
	public static String[] permissions;

	private FacebookAppService(Activity context) {
		this.activity = context;
		islamicPortalSharedPrefrences = new IslamicPortalSharedPrefrences(context);
	}

	/**
	 * The context matters only when the instance is first built; later calls return the existing
	 * instance still bound to the earlier activity until facebookLogin or setPostWallData replaces
	 * it.
	 */
	public static FacebookAppService getInstance(Activity context) {
		if (instance == null) {
			instance = new FacebookAppService(context);
		}

		return instance;
	}

	/**
	 * Method to login to facebook
	 * @param fbLoginActivity
	 * @param postOrInviteFlag 0 to invite friends, 1 to post on the wall
	 */
	public void facebookLogin(final Activity fbLoginActivity, final int postOrInviteFlag) {
		// Rebinds the service so permission requests, toasts and dialog closing use the screen
		// that started this login.
		this.activity=fbLoginActivity;
		// The callback can run more than once: after the user grants newly requested permissions
		// the session state changes, the callback fires again, and the flow resumes from the
		// opened branch.
		Session.openActiveSession(fbLoginActivity, true, new Session.StatusCallback() {
			@SuppressWarnings("deprecation")
			@Override
			public void call(final Session session, SessionState state, Exception exception) {
				Log.e("session+state+exception", ""+session+state+exception);

				facebookSession=session;

				// The state is matched by its name as text. On failure AppConstants.fbLogin is
				// cleared; TranslateQuranActivity gets its button re-enabled instead of a toast.
				if(state.toString().equalsIgnoreCase("CLOSED_LOGIN_FAILED")){
					AppConstants.fbLogin=false;
					if(fbLoginActivity instanceof TranslateQuranActivity){
						((TranslateQuranActivity)fbLoginActivity).setButtonClickValue(true);
					}else{
						Toast.makeText(fbLoginActivity.getApplicationContext(),fbLoginActivity.getResources().getString(R.string.could_not_connect2), Toast.LENGTH_SHORT).show();
					}

					closeProgressDialog();

				}else if (exception!=null && (exception.getMessage().equalsIgnoreCase("testOperation canceled") || (exception.getMessage().equalsIgnoreCase("User canceled log in.")))) {
					Log.e("test false value", "testing");
					AppConstants.fbLogin=false;
					if(fbLoginActivity instanceof TranslateQuranActivity){
						((TranslateQuranActivity)fbLoginActivity).setButtonClickValue(true);
					}else{
						Toast.makeText(fbLoginActivity.getApplicationContext(),fbLoginActivity.getResources().getString(R.string.could_not_connect2), Toast.LENGTH_SHORT).show();
					}

					closeProgressDialog();


				}else if (state.isOpened()){
					Request.executeMeRequestAsync(session, new Request.GraphUserCallback() {

						@Override
						public void onCompleted(GraphUser user, Response response2) {
							Log.e("in on complete", "test = " + Thread.currentThread().getName());

							// false selects the read list; if any read permission is missing, a
							// request is sent and this callback stops here, to be re-entered when
							// the session reopens.
							if (!requestPermissions(false, postOrInviteFlag)) {
								//The rest will be executed in call method 
								//when user grant permissions and decalre state as session opened
							} else{
								if (user!=null){
									Log.e("access token="+session.getAccessToken(), " ");
									islamicPortalSharedPrefrences.setFbAccessToken(session.getAccessToken());
									islamicPortalSharedPrefrences.setFbUserID(user.getId());

									// Flag 0 from TranslateQuranActivity opens the friends list;
									// flag 1 from any listed screen posts to the user's own wall.
									// Other pairs, such as flag 0 from HomeActivity, stop after
									// the token and user id are saved.
									if(fbLoginActivity instanceof TranslateQuranActivity && postOrInviteFlag==0){
										((TranslateQuranActivity)fbLoginActivity).moveToFbFriendsActivity();

									}else if(fbLoginActivity instanceof TranslateQuranActivity && postOrInviteFlag==1){
										postOnWall(null,postOrInviteFlag);

									}else if(fbLoginActivity instanceof ReadingQuranActivity && postOrInviteFlag==1){
										postOnWall(null,postOrInviteFlag);

									}else if (fbLoginActivity instanceof PrayerAlertScreenActivity && postOrInviteFlag==1) {
										postOnWall(null,postOrInviteFlag);

									}else if (fbLoginActivity instanceof PrayerCompassActivity && postOrInviteFlag==1) {
										postOnWall(null,postOrInviteFlag);

									}else if (fbLoginActivity instanceof TasbihActivity && postOrInviteFlag==1) {
										postOnWall(null,postOrInviteFlag);

									}else if (fbLoginActivity instanceof WallpaperActivity && postOrInviteFlag==1) {
										postOnWall(null,postOrInviteFlag);

									}else if (fbLoginActivity instanceof MeccaLiveAudioActivity && postOrInviteFlag==1) {
										postOnWall(null,postOrInviteFlag);
									}else if (fbLoginActivity instanceof HomeActivity && postOrInviteFlag==1) {
										postOnWall(null,postOrInviteFlag);
									}
								}
							}
						}
					});
				}
			}
		}

		);
	}

	/**
	 * Requests for new permissions
	 * return true in case permissions are already granted
	 */
	public boolean requestPermissions(boolean isShare, int postOrInviteFlag) {

		// Returns false when it has just launched a permission request and true otherwise. If
		// anything throws, it clears the active session, restarts login and still returns true.
		// Example: a session missing only friends_groups triggers a request for all eleven read
		// permissions and returns false.
		try{
			List<String> permissions = facebookSession.getPermissions();
			if (!isShare) {
				if (!isSubsetOf(READ_PERMISSIONS, permissions)) {
					Session.NewPermissionsRequest newPermissionsRequest = new Session
							.NewPermissionsRequest(activity, READ_PERMISSIONS)
							.setRequestCode(200);

					facebookSession.requestNewReadPermissions(newPermissionsRequest);
					return false;
				}
			} else {
				if (!isSubsetOf(PUBLISH_PERMISSIONS, permissions)) {
					Session.NewPermissionsRequest newPermissionsRequest = new Session
							.NewPermissionsRequest(activity, PUBLISH_PERMISSIONS)
							.setRequestCode(200);

					facebookSession.requestNewPublishPermissions(newPermissionsRequest);
					return false;
				}
			}
		}catch(Exception e){
			e.printStackTrace();

			// Recovery path: the cached token is discarded and login restarts, which re-enters the
			// callback flow in facebookLogin.
			Session session = Session.getActiveSession();
			session.closeAndClearTokenInformation();
			facebookLogin(activity, postOrInviteFlag);
		}

		return true;
	}

	/**
	 * Linear containment check; an empty subset yields true. Example: ["publish_stream"] against
	 * granted ["user_likes"] returns false at the first element.
	 */
	private boolean isSubsetOf(Collection<String> subset, Collection<String> superset) {
		for (String string : subset) {
			if (!superset.contains(string)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Api to post messages on user's wall
	 * @param GroupIdToShareOn group to post on, or null for the user's own wall
	 * @param postOrInviteFlag
	 */
	public void postOnWall(String GroupIdToShareOn, final int postOrInviteFlag) {
		try {
			// Uses the SDK's active session rather than the stored field; if it is null, no
			// request is sent and no callback runs.
			Session session = Session.getActiveSession();

			if (session != null ) {

				// true selects publish_stream; when it is missing the post waits for the session
				// callback after the grant.
				if (!requestPermissions(true, postOrInviteFlag)) {
					// The rest will be executed in call method 
					//when user grant permissions
				} else {
					// The same description text fills both the message and description fields.
					Bundle postParams = new Bundle();
					postParams.putString("picture",		shareBean.getImagePath());
					postParams.putString("description", shareBean.getDescription());
					postParams.putString("message", 	shareBean.getDescription());
					postParams.putString("link", 		shareBean.getPlaystoreLink());

					final Request request2;
					final RequestAsyncTask task;

					// A group id posts to that group's feed, and success is reported only when the
					// current activity is FacebookFriendsListActivity; otherwise the post goes to
					// the user's own feed.
					if(GroupIdToShareOn!=null){

						request2 = new Request(session,GroupIdToShareOn+"/feed",postParams,HttpMethod.POST,
								new Request.Callback() {

							@Override
							public void onCompleted(Response response) {
								FacebookRequestError error =response.getError();

								if(error!=null){
									Toast.makeText(activity.getApplicationContext(), activity.getResources().getString(R.string.could_not_connect), Toast.LENGTH_SHORT).show();

								}else{
									if(activity instanceof FacebookFriendsListActivity){

										Toast.makeText(activity, activity.getResources()
												.getString(R.string.shared_on_group_wall_successfully), 
												Toast.LENGTH_SHORT).show();

										((FacebookFriendsListActivity)activity).moveToTranslateQuranActivity();
									}
								}
							}
						});
						task = new RequestAsyncTask(request2);
						task.execute();

					}else{

						request2= new Request(session,"me/feed",postParams,HttpMethod.POST,
								new Request.Callback() {

							@Override
							public void onCompleted(Response response) {
								FacebookRequestError error =response.getError();

								if(error!=null){
									Toast.makeText(activity.getApplicationContext(), activity.getResources().getString(R.string.could_not_connect), Toast.LENGTH_SHORT).show();
									if(activity instanceof TranslateQuranActivity){
										((TranslateQuranActivity)activity).setButtonClickValue(true);
									}
									closeProgressDialog();

								}else{
									// On success, TranslateQuranActivity stores the shared flag 1
									// in its database, while the other listed screens get a short
									// toast (duration 0 equals LENGTH_SHORT). Both branches then
									// close the progress dialog.
									if(activity instanceof TranslateQuranActivity){
										((TranslateQuranActivity)activity).updateIsSharedValueInDb(1);

									}else if (activity instanceof ReadingQuranActivity || activity instanceof HomeActivity ||
											activity instanceof WallpaperActivity ||
											activity instanceof PrayerCompassActivity ||
											activity instanceof PrayerAlertScreenActivity ||
											activity instanceof MeccaLiveAudioActivity ||
											activity instanceof TasbihActivity) {

										Toast.makeText(activity.getApplicationContext(), 
												activity.getResources().getString(R.string.shared_on_your_wall_successfully), 0).show();
									}

									closeProgressDialog();
								}
							}
						});
						
						task = new RequestAsyncTask(request2);
						task.execute();

					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * sets the content available on user's wall
	 * @param context
	 * @param shareBean
	 */
	public void setPostWallData(Activity context, ShareBean shareBean) {
		// Must be called before postOnWall, which reads shareBean; it also rebinds the reporting
		// activity.
		this.activity=context;
		this.shareBean=shareBean;

	}

	/**
	 * Inner class to obtain friends list
	 *
	 */
	public class FriendListRequestListener implements AsyncFacebookRunner.RequestListener {


		@Override
		public void onComplete(String response, Object state) {

		}

		/**
		 * Parses the "data" array from the response only to validate it; the parsed array is
		 * discarded. A parse or Facebook error fills _error, which is then shown as a long toast.
		 */
		public void onComplete(String response) {
			_error = null;
			try {
				Util.parseJson(response).getJSONArray("data");


				activity.runOnUiThread(new Runnable() {
					public void run() {

					}
				});

			} catch (JSONException e) {
				_error = "JSON Error in response";
			} catch (FacebookError e) {
				_error = "Facebook Error: " + e.getMessage();
			}
			if (_error != null) {
				// runOnUiThread shows the toast on the UI thread whichever thread called this
				// method.
				activity.runOnUiThread(new Runnable() {
					public void run() {
						Toast.makeText(activity, "Error occurred:  " + _error,
								Toast.LENGTH_LONG).show();
					}
				});
			}

		}

		/**
		 * I/O, missing-file, URL and Facebook errors reaching this listener are ignored.
		 */
		@Override
		public void onIOException(IOException e, Object state) {

		}

		@Override
		public void onFileNotFoundException(FileNotFoundException e,
				Object state) {

		}

		@Override
		public void onMalformedURLException(MalformedURLException e,
				Object state) {

		}

		@Override
		public void onFacebookError(FacebookError e, Object state) {

		}
	}
	/**
	 * Only these seven activity types have a dialog closed; for HomeActivity or
	 * FacebookFriendsListActivity this method does nothing.
	 */
	private void closeProgressDialog(){

		if(activity instanceof ReadingQuranActivity){

			((ReadingQuranActivity)activity).closeProgressDialog();

		}else if(activity instanceof PrayerCompassActivity){
			((PrayerCompassActivity)activity).closeProgressDialog();

		}else if (activity instanceof PrayerAlertScreenActivity) {
			((PrayerAlertScreenActivity)activity).closeProgressDialog();

		}else if (activity instanceof TasbihActivity) {
			((TasbihActivity)activity).closeProgressDialog();

		}else if (activity instanceof WallpaperActivity) {
			((WallpaperActivity)activity).closeProgressDialog();

		}else if (activity instanceof MeccaLiveAudioActivity) {
			((MeccaLiveAudioActivity)activity).closeProgressDialog();

		}else if (activity instanceof TranslateQuranActivity) {
			((TranslateQuranActivity)activity).closeProgressDialog();

		}
	}

	/**
	 * Closes and clears the token only for an open session, then drops the shared instance, so the
	 * stored session, share data and activity go with it.
	 */
	public void fbLogout(){
		Session session = Session.getActiveSession();

		if(session!=null && !session.isClosed()) {
			session.closeAndClearTokenInformation();
			Log.e("facebook session close", "******");
		}

		instance=null;
	}
}
