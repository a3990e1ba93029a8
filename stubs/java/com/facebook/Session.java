// Stand-in for the Facebook SDK 3.x (a sign-in service): a Session that opens for a local user
// when asked. Opening asks the Graph stand-in (ibadat.graph_url, "oauth/access_token") for a
// token; a refusal closes the session with CLOSED_LOGIN_FAILED. Permissions asked for are granted.
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Sessions open with no login screen: openActiveSession always posts a token request whatever
 * allowLoginUI says, and permissions are granted at once, where the SDK shows its dialogs.
 */
public class Session {
	public interface StatusCallback {
		void call(Session session, SessionState state, Exception exception);
	}

	public static class NewPermissionsRequest {
		private final List<String> permissions;

		public NewPermissionsRequest(Activity activity, List<String> permissions) {
			this.permissions = permissions;
		}

		public NewPermissionsRequest setRequestCode(int requestCode) {
			return this;
		}
	}

	private static Session activeSession;
	private final StatusCallback callback;
	private final List<String> permissions = new ArrayList<String>();
	private String accessToken;
	private SessionState state;

	private Session(StatusCallback callback) {
		this.callback = callback;
	}

	/** The session opened last, or a closed one when none was opened yet. */
	public static Session getActiveSession() {
		// With no session yet the SDK returns null; this stub makes a closed one.
		if (activeSession == null) {
			activeSession = new Session(null);
			activeSession.state = SessionState.CLOSED;
		}
		return activeSession;
	}

	public static Session openActiveSession(Activity activity, boolean allowLoginUI,
			StatusCallback callback) {
		final Session session = new Session(callback);
		activeSession = session;
		new Thread(new Runnable() {
			@Override
			public void run() {
				Bundle params = new Bundle();
				params.putString("grant_type", "local_user");
				Response response = Request.send("oauth/access_token", HttpMethod.POST, params);
				String token = response.getError() == null ? response.getBody().optString("access_token", null) : null;
				session.accessToken = token;
				session.changeState(token != null ? SessionState.OPENED : SessionState.CLOSED_LOGIN_FAILED);
			}
		}).start();
		return session;
	}

	private void changeState(final SessionState newState) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				state = newState;
				callback.call(Session.this, newState, null);
			}
		});
	}

	public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		return false;
	}

	public List<String> getPermissions() {
		return new ArrayList<String>(permissions);
	}

	public void requestNewReadPermissions(NewPermissionsRequest request) {
		grant(request);
	}

	public void requestNewPublishPermissions(NewPermissionsRequest request) {
		grant(request);
	}

	private void grant(NewPermissionsRequest request) {
		for (String permission : request.permissions)
			if (!permissions.contains(permission))
				permissions.add(permission);
		changeState(SessionState.OPENED_TOKEN_UPDATED);
	}

	public String getAccessToken() {
		return accessToken;
	}

	public boolean isClosed() {
		return state == SessionState.CLOSED || state == SessionState.CLOSED_LOGIN_FAILED;
	}

	public void closeAndClearTokenInformation() {
		// No callback hears of the close here, unlike the SDK.
		accessToken = null;
		permissions.clear();
		state = SessionState.CLOSED;
	}
}
