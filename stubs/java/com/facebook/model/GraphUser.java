// Stand-in for the Facebook SDK 3.x (a sign-in service): the user that /me returns.
package com.facebook.model;

public interface GraphUser {
	/**
	 * Only getId here; the SDK's GraphUser also has name getters.
	 */
	String getId();
}
