// Stand-in for the Facebook SDK 3.x (a sign-in service): parses a Graph answer.
package com.facebook.android;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Only an "error" field raises FacebookError here; the SDK also handles "false", "true" and
 * error_code responses.
 */
public final class Util {
	private Util() {
	}

	public static JSONObject parseJson(String response) throws JSONException, FacebookError {
		JSONObject json = new JSONObject(response);
		if (json.has("error"))
			throw new FacebookError(json.optJSONObject("error") != null
					? json.getJSONObject("error").optString("message") : json.getString("error"));
		return json;
	}
}
