// Stand-in for the Facebook SDK 3.x (a sign-in service): an error answer of the Graph.
package com.facebook.android;

/**
 * Message only; the SDK's class also keeps an error type and code.
 */
public class FacebookError extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public FacebookError(String message) {
		super(message);
	}
}
