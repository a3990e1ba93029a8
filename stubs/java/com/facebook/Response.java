// Stand-in for the Facebook SDK 3.x (a sign-in service): the answer of the Graph stand-in to a Request.
package com.facebook;

import org.json.JSONObject;

/**
 * The body is read only through getBody, where the SDK gives getGraphObject.
 */
public class Response {
	private final JSONObject body;
	private final FacebookRequestError error;

	Response(JSONObject body, FacebookRequestError error) {
		this.body = body;
		this.error = error;
	}

	JSONObject getBody() {
		return body;
	}

	public FacebookRequestError getError() {
		return error;
	}
}
