// Stand-in for the Facebook SDK 3.x (a sign-in service): the states of the local Session.
package com.facebook;

/**
 * No CREATED or OPENING states here, unlike the SDK.
 */
public enum SessionState {
	OPENED, OPENED_TOKEN_UPDATED, CLOSED_LOGIN_FAILED, CLOSED;

	public boolean isOpened() {
		return this == OPENED || this == OPENED_TOKEN_UPDATED;
	}
}
