/*
 * Each backend endpoint is wrapped in a synchronous method. The method copies the required keys
 * from a params map into a JSON body, sends it through a new NetworkCall tagged with the app name
 * and version, and hands any real response to the shared IslamicPortalParserClass. NetworkCall
 * reports transport failures as sentinel strings such as "IOException" or "timeout". Those are
 * turned into a bean whose response string is "server failed", or "show Alert" for the version
 * check, and the response is not parsed. Two further methods fetch Facebook friends and groups
 * using the access token and paging URL kept in IslamicPortalSharedPrefrences, and they return
 * null on any failure. The backend and Graph base URLs can be overridden through system
 * properties.
 */
package com.app.ibadat.helper;

import android.app.Activity;
import android.util.Log;

import com.app.ibadat.bean.DownloadZipBean;
import com.app.ibadat.bean.FbFriendsDetailBean;
import com.app.ibadat.bean.RegistrationBean;
import com.app.ibadat.bean.TnCBean;
import com.app.ibadat.bean.ValidityBean;
import com.app.ibadat.bean.VersionBean;
import com.app.ibadat.bean.VoiceBean;
import com.app.ibadat.bean.WallpaperBean;
import com.app.ibadat.database.IslamicPortalSharedPrefrences;
import com.app.ibadat.networkconnection.NetworkCall;
import com.app.ibadat.parser.IslamicPortalParserClass;
import com.app.ibadat.utils.Formatter;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Helper class which calls the app's web services and parses their responses.
 *
 */
public class HitNetworkHelperClass {
	/**
	 * Kept so the Facebook calls can open IslamicPortalSharedPrefrences; it is also handed to the
	 * parser and to Formatter in the constructor.
	 */
	public Activity activity;
	/**
	 * Read once in the constructor and attached to every NetworkCall this instance creates, so
	 * each request carries the same app name and version.
	 */
	private String appVersion, appName;

	/**
	 * Resolved once when the class loads, so setting the ibadat.base_url system property before
	 * then redirects every endpoint. Every request URL is built by appending a path to this value,
	 * so it must end with a slash.
	 */
	public static final String BASE_URL = System.getProperty("ibadat.base_url", "http://api.portal-backend.example/");
	/**
	 * Same override mechanism for the Graph host, which only the friends and groups calls use; it
	 * too must end with a slash.
	 */
	private static final String GRAPH_URL = System.getProperty("ibadat.graph_url", "https://graph.facebook.com/");

	public HitNetworkHelperClass(Activity activity) {
		this.activity = activity;
		// One parser is shared by all calls on this instance, and each method replaces its default
		// bean with the one this parser returns.
		islamicPortalParserClass = new IslamicPortalParserClass(activity);
		appVersion = new Formatter(activity).getAppVersion();
		appName = new Formatter(activity).getAppName();
	}

	/**
	 * Assigned in the constructor, so it is non-null for any constructed helper.
	 */
	public IslamicPortalParserClass islamicPortalParserClass;

	public static void copyToSdCard(String xml, String xmlName) {
		OutputStream myOutput = null;
		// The target path is built from xmlName plus a .txt suffix; FileOutputStream truncates by
		// default, so an existing file with that name is replaced.
		String outFileName = "/sdcard/" + xmlName + ".txt";

		try {
			myOutput = new FileOutputStream(outFileName);

			// getBytes() encodes with the platform default charset. Any failure, including a
			// missing or unwritable directory, is only printed, so callers get no signal.
			myOutput.write(xml.getBytes());
			myOutput.flush();
			myOutput.close();

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Closes the stream if opening succeeded but writing threw; errors from close are
			// ignored.
			try {
				if (myOutput != null)
					myOutput.close();
			} catch (Exception e) {
			}
		}

	}

	/**
	 * This method hits the wallpaper webservice
	 * 
	 * @param params
	 * @return
	 */
	public WallpaperBean callWallpaperWebService(Map<String, String> params) {
		String WallpaperUrl = BASE_URL + "api/walpaper";

		WallpaperBean wallpaperBean = new WallpaperBean();

		JSONObject json = new JSONObject();
		try {
			// Both keys must be present in params. A missing key makes get() return null, and
			// toString() then throws NullPointerException, which the JSONException handler does
			// not catch.
			json.put("end_count", params.get("end_count").toString());
			json.put("start_count", params.get("start_count").toString());

			Log.e("json=" + json, " ");
			NetworkCall networkCall = new NetworkCall();
			// 60000 is the value most endpoints here use; the voices, registration, validity and
			// device-token calls set their own.
			networkCall.setSetTimeout(60000);
			networkCall.setAppName(appName);
			networkCall.setAppVersion(appVersion);

			// The returned string is either the response body or a sentinel naming the failure,
			// which the checks below test for.
			String response = networkCall.hitNetwork(WallpaperUrl, json);

			Log.e("^^^^^^^^^^^^^^^^ response is:-", response);

			// Every recognised failure yields the fresh bean with response string "server failed"
			// and no parsed data, so callers should test that string before reading other fields.
			if (response.equalsIgnoreCase("UnsupportedEncodingException")) {
				wallpaperBean.setResponseString("server failed");
				return wallpaperBean;
			}
			if (response.equalsIgnoreCase("ClientProtocolException")) {
				wallpaperBean.setResponseString("server failed");
				return wallpaperBean;
			} else if (response.equalsIgnoreCase("IOException")) {
				wallpaperBean.setResponseString("server failed");
				return wallpaperBean;
			} else if (response.equalsIgnoreCase("ParseException")) {
				wallpaperBean.setResponseString("server failed");
				return wallpaperBean;
			} else if (response.equalsIgnoreCase("timeout")) {
				wallpaperBean.setResponseString("server failed");
			} else {
				// Only a non-sentinel response is parsed. The parser's bean replaces the local
				// default, so whatever the parser sets is exactly what the caller receives.
				wallpaperBean = islamicPortalParserClass
						.parseWallpaperResponse(response);
			}

		} catch (JSONException e) {
			// A JSONException can only come from json.put here; the default bean created above is
			// then returned unchanged.
			e.printStackTrace();
		}

		return wallpaperBean;
	}

	/**
	 * Posts the device, operator and locale details along with the installed voice and translation
	 * versions to the version-check endpoint.
	 */
	public VersionBean callVersionWebService(Map<String, String> params) {
		String versionUrl = BASE_URL + "api/vcheck";

		VersionBean versionBean = new VersionBean();

		JSONObject json = new JSONObject();
		try {
			// All eight keys are required in params, for the same NullPointerException reason as
			// in callWallpaperWebService.
			json.put("device_info", params.get("device_info").toString());
			json.put("device_type", params.get("device_type").toString());
			json.put("voice_version", params.get("voice_version").toString());
			json.put("translation_version", params.get("translation_version")
					.toString());
			json.put("device_id", params.get("device_id").toString());
			json.put("operator_id", params.get("operator_id").toString());
			json.put("device_country", params.get("device_country").toString());
			json.put("device_language", params.get("device_language")
					.toString());

			Log.e("json=" + json, " ");
			NetworkCall networkCall = new NetworkCall();
			networkCall.setSetTimeout(60000);
			networkCall.setAppName(appName);
			networkCall.setAppVersion(appVersion);

			String response = networkCall.hitNetwork(versionUrl, json);

			Log.e("^^^^^^^^^^^^^^^^ response is:-", response);

			// Failures set "show Alert" instead of "server failed", so callers of this method must
			// test for that string. There are no early returns; every branch falls through to the
			// single return.
			if (response.equalsIgnoreCase("UnsupportedEncodingException")) {
				versionBean.setResponseString("show Alert");
			} else if (response.equalsIgnoreCase("ClientProtocolException")) {
				versionBean.setResponseString("show Alert");
			} else if (response.equalsIgnoreCase("IOException")) {
				versionBean.setResponseString("show Alert");
			} else if (response.equalsIgnoreCase("ParseException")) {
				versionBean.setResponseString("show Alert");
			} else if (response.equalsIgnoreCase("timeout")) {
				versionBean.setResponseString("show Alert");
			} else {
				versionBean = islamicPortalParserClass
						.parseVersionResponse(response);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return versionBean;
	}

	/**
	 * Fetches voice data for one recording source and sourate number; on success the parser's
	 * VoiceBean is returned.
	 */
	public VoiceBean callGetVoiceWebservice(Map<String, String> params) {
		String versionUrl = BASE_URL + "api/voices";

		VoiceBean voiceBean = new VoiceBean();

		JSONObject json = new JSONObject();
		try {
			json.put("recorded_by", params.get("recorded_by").toString());
			json.put("sourate_no", params.get("sourate_no").toString());

			Log.e("json=" + json, " ");
			NetworkCall networkCall = new NetworkCall();
			// 20 * 1000 is a third of the 60000 that most other calls here use.
			networkCall.setSetTimeout(20 * 1000);
			networkCall.setAppName(appName);
			networkCall.setAppVersion(appVersion);

			String response = networkCall.hitNetwork(versionUrl, json);

			Log.e("^^^^^^^^^^^^^^^^ response is:-", response);

			if (response.equalsIgnoreCase("UnsupportedEncodingException")) {
				voiceBean.setResponseString("server failed");
				return voiceBean;
			}
			if (response.equalsIgnoreCase("ClientProtocolException")) {
				voiceBean.setResponseString("server failed");
				return voiceBean;
			} else if (response.equalsIgnoreCase("IOException")) {
				voiceBean.setResponseString("server failed");
				return voiceBean;
			} else if (response.equalsIgnoreCase("ParseException")) {
				voiceBean.setResponseString("server failed");
				return voiceBean;
			} else if (response.equalsIgnoreCase("timeout")) {
				voiceBean.setResponseString("server failed");
			} else {
				voiceBean = islamicPortalParserClass
						.parseVoiceResponse(response);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return voiceBean;
	}

	/**
	 * Requests translation content for a translator and a language. The result is a
	 * DownloadZipBean built by the transliteration parser method.
	 */
	public DownloadZipBean callGetTranslationWebservice(
			Map<String, String> params) {
		String translationUrl = BASE_URL + "api/trans";

		JSONObject json = new JSONObject();
		DownloadZipBean downloadZipBean = new DownloadZipBean();
		try {
			json.put("translator", params.get("translator").toString());
			json.put("language", params.get("language").toString());

			Log.e("json=" + json, " ");
			NetworkCall networkCall = new NetworkCall();
			networkCall.setSetTimeout(60000);
			networkCall.setAppName(appName);
			networkCall.setAppVersion(appVersion);

			String response = networkCall.hitNetwork(translationUrl, json);

			Log.e("^^^^^^^^^^^^^^^^ response is:-", response);

			// Here every failure, including timeout, returns early. The outcome is the same as in
			// the other services: a bean carrying only "server failed".
			if (response.equalsIgnoreCase("UnsupportedEncodingException")) {
				downloadZipBean.setResponseString("server failed");

				return downloadZipBean;
			} else if (response.equalsIgnoreCase("ClientProtocolException")) {
				downloadZipBean.setResponseString("server failed");

				return downloadZipBean;
			} else if (response.equalsIgnoreCase("IOException")) {
				downloadZipBean.setResponseString("server failed");

				return downloadZipBean;
			} else if (response.equalsIgnoreCase("ParseException")) {
				downloadZipBean.setResponseString("server failed");

				return downloadZipBean;
			} else if (response.equalsIgnoreCase("timeout")) {
				downloadZipBean.setResponseString("server failed");

				return downloadZipBean;
			} else {
				downloadZipBean = islamicPortalParserClass
						.parseGetTransliterationWebServiceResponse(response);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return downloadZipBean;

	}

	/**
	 * Posts device, locale, network and screen details to the api/terms path and parses the reply
	 * as a RegistrationBean.
	 */
	public RegistrationBean callRegistrationWebservice(
			Map<String, String> params) {
		String tncUrl = BASE_URL + "api/terms";

		RegistrationBean registrationBean = new RegistrationBean();
		JSONObject json = new JSONObject();
		try {
			json.put("device_id", params.get("device_id").toString());
			json.put("language", params.get("language").toString());
			json.put("country_code", params.get("country_code").toString());
			json.put("network_code", params.get("network_code").toString());

			json.put("device_type", params.get("device_type").toString());
			// The key is spelled resulation both in params and in the JSON body, so callers and
			// the server must use that exact spelling.
			json.put("resulation", params.get("resulation").toString());

			Log.e("json=" + json, " ");
			NetworkCall networkCall = new NetworkCall();
			// 2 minute timeout
			networkCall.setSetTimeout(120000);
			networkCall.setAppName(appName);
			networkCall.setAppVersion(appVersion);

			String response = networkCall.hitNetwork(tncUrl, json);

			Log.e("^^^^^^^^^^^^^^^^ response is:-", response);
			if (response.equalsIgnoreCase("UnsupportedEncodingException")) {
				registrationBean.setResponseString("server failed");

				return registrationBean;
			}
			if (response.equalsIgnoreCase("ClientProtocolException")) {
				registrationBean.setResponseString("server failed");

				return registrationBean;
			} else if (response.equalsIgnoreCase("IOException")) {
				registrationBean.setResponseString("server failed");

				return registrationBean;
			} else if (response.equalsIgnoreCase("ParseException")) {
				registrationBean.setResponseString("server failed");

				return registrationBean;
			} else if (response.equalsIgnoreCase("timeout")) {
				registrationBean.setResponseString("server failed");

				return registrationBean;
			} else {
				registrationBean = islamicPortalParserClass
						.parseRegistrationWebServiceResponse(response);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return registrationBean;

	}

	/**
	 * Checks a feature's validity for a device and operator and sends the caller's current
	 * is_subscribed value; all six keys must be present in params.
	 */
	public ValidityBean callValidityWebservice(Map<String, String> params) {

		String tncUrl = BASE_URL + "api/validity";

		ValidityBean validityBean = new ValidityBean();
		JSONObject json = new JSONObject();
		try {
			json.put("device_id", params.get("device_id").toString());
			json.put("operator_id", params.get("operator_id").toString());
			json.put("feature_name", params.get("feature_name").toString());
			json.put("network_code", params.get("network_code").toString());
			json.put("country_code", params.get("country_code").toString());

			json.put("is_subscribed", params.get("is_subscribed").toString());

			Log.e("json=" + json, " ");
			NetworkCall networkCall = new NetworkCall();
			// 45000 lies between the 20 * 1000 used for voices and the usual 60000.
			networkCall.setSetTimeout(45000);
			networkCall.setAppName(appName);
			networkCall.setAppVersion(appVersion);

			String response = networkCall.hitNetwork(tncUrl, json);

			Log.e("^^^^^^^^^^^^^^^^ response is:-", response);

			if (response.equalsIgnoreCase("UnsupportedEncodingException")) {
				validityBean.setResponseString("server failed");

				return validityBean;
			}
			if (response.equalsIgnoreCase("ClientProtocolException")) {
				validityBean.setResponseString("server failed");

				return validityBean;
			} else if (response.equalsIgnoreCase("IOException")) {
				validityBean.setResponseString("server failed");

				return validityBean;
			} else if (response.equalsIgnoreCase("ParseException")) {
				validityBean.setResponseString("server failed");

				return validityBean;
			} else if (response.equalsIgnoreCase("timeout")) {
				validityBean.setResponseString("server failed");
				return validityBean;
			} else {
				validityBean = islamicPortalParserClass
						.parseValidityWebServiceResponse(response);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return validityBean;
	}

	/**
	 * Fetches terms and conditions for a language, country, network and operator; on any transport
	 * failure the TnCBean carries only "server failed".
	 */
	public TnCBean callTnCWebservice(Map<String, String> params) {
		String tncUrl = BASE_URL + "api/tnc";

		TnCBean tnCBean = new TnCBean();
		JSONObject json = new JSONObject();
		try {
			json.put("language", params.get("language").toString());
			json.put("country_code", params.get("country_code").toString());
			json.put("network_code", params.get("network_code").toString());
			json.put("operator_id", params.get("operator_id").toString());

			Log.e("json=" + json, " ");
			NetworkCall networkCall = new NetworkCall();
			networkCall.setSetTimeout(60000);
			networkCall.setAppName(appName);
			networkCall.setAppVersion(appVersion);

			String response = networkCall.hitNetwork(tncUrl, json);

			Log.e("^^^^^^^^^^^^^^^^ response is:-", response);

			if (response.equalsIgnoreCase("UnsupportedEncodingException")) {
				tnCBean.setResponseString("server failed");

				return tnCBean;
			}
			if (response.equalsIgnoreCase("ClientProtocolException")) {
				tnCBean.setResponseString("server failed");

				return tnCBean;
			} else if (response.equalsIgnoreCase("IOException")) {
				tnCBean.setResponseString("server failed");

				return tnCBean;
			} else if (response.equalsIgnoreCase("ParseException")) {
				tnCBean.setResponseString("server failed");

				return tnCBean;
			} else if (response.equalsIgnoreCase("timeout")) {
				tnCBean.setResponseString("server failed");

				return tnCBean;
			} else {
				tnCBean = islamicPortalParserClass
						.parseTnCWebServiceResponse(response);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return tnCBean;

	}

	/**
	 * Posts the device and operator ids to the unsubscribe path. The reply reuses ValidityBean but
	 * is parsed by the unsubscribe-specific parser method.
	 */
	public ValidityBean callUnsubscriptionWebservice(Map<String, String> params) {
		String versionUrl = BASE_URL + "api/unsubscribe";

		ValidityBean validityBean = new ValidityBean();

		JSONObject json = new JSONObject();
		try {
			json.put("device_id", params.get("device_id").toString());
			json.put("operator_id", params.get("operator_id").toString());

			Log.e("json=" + json, " ");
			NetworkCall networkCall = new NetworkCall();
			networkCall.setSetTimeout(60000);
			networkCall.setAppName(appName);
			networkCall.setAppVersion(appVersion);

			String response = networkCall.hitNetwork(versionUrl, json);

			Log.e("^^^^^^^^^^^^^^^^ response is:-", response);

			if (response.equalsIgnoreCase("UnsupportedEncodingException")) {
				validityBean.setResponseString("server failed");

				return validityBean;
			}
			if (response.equalsIgnoreCase("ClientProtocolException")) {
				validityBean.setResponseString("server failed");

				return validityBean;
			} else if (response.equalsIgnoreCase("IOException")) {
				validityBean.setResponseString("server failed");

				return validityBean;
			} else if (response.equalsIgnoreCase("ParseException")) {
				validityBean.setResponseString("server failed");

				return validityBean;
			} else if (response.equalsIgnoreCase("timeout")) {
				validityBean.setResponseString("server failed");

				return validityBean;
			} else {
				validityBean = islamicPortalParserClass
						.parseUnsubscribeValidityBeanResponse(response);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return validityBean;
	}

	/**
	 * Sends three answers together with the device and operator ids. Like unsubscription, it
	 * returns a ValidityBean, parsed by the feedback-specific method.
	 */
	public ValidityBean callFeedbackWebservice(Map<String, String> params) {
		String versionUrl = BASE_URL + "api/feedback";

		ValidityBean validityBean = new ValidityBean();

		JSONObject json = new JSONObject();
		try {
			json.put("device_id", params.get("device_id").toString());
			json.put("operator_id", params.get("operator_id").toString());
			json.put("answer1", params.get("answer1").toString());
			json.put("answer2", params.get("answer2").toString());
			json.put("answer3", params.get("answer3").toString());

			Log.e("json=" + json, " ");
			NetworkCall networkCall = new NetworkCall();
			networkCall.setSetTimeout(60000);
			networkCall.setAppName(appName);
			networkCall.setAppVersion(appVersion);

			String response = networkCall.hitNetwork(versionUrl, json);

			Log.e("^^^^^^^^^^^^^^^^ response is:-", response);

			if (response.equalsIgnoreCase("UnsupportedEncodingException")) {
				validityBean.setResponseString("server failed");
				return validityBean;
			}
			if (response.equalsIgnoreCase("ClientProtocolException")) {
				validityBean.setResponseString("server failed");

				return validityBean;
			} else if (response.equalsIgnoreCase("IOException")) {
				validityBean.setResponseString("server failed");

				return validityBean;
			} else if (response.equalsIgnoreCase("ParseException")) {
				validityBean.setResponseString("server failed");

				return validityBean;
			} else if (response.equalsIgnoreCase("timeout")) {
				validityBean.setResponseString("server failed");

				return validityBean;
			} else {
				validityBean = islamicPortalParserClass
						.parseFeedbackValidityBeanResponse(response);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return validityBean;
	}

	/**
	 * Registers a push key for the device. Nothing is returned, so the caller cannot tell whether
	 * the server accepted it.
	 */
	public void callDeviceToken(Map<String, String> params) {

		// The key and device id are appended to the query string unencoded, so they must already
		// be URL-safe. Both must also be present in params, or toString() throws.
		String deviceTokenUrl = BASE_URL + "push?key="
				+ params.get("key").toString() + "&device_id="
				+ params.get("device_id").toString();

		NetworkCall networkCall = new NetworkCall();
		networkCall.setSetTimeout(10000);
		networkCall.setAppName(appName);
		networkCall.setAppVersion(appVersion);

		// Uses the hitNetwork overload that takes an int instead of a JSON body. The 10000 set
		// above is the shortest timeout in this class.
		String response = networkCall.hitNetwork(deviceTokenUrl, 2);

		Log.e("^^^^^^^^^^^^^^^^ response is:-", response);

		// These checks only return early, and the method ends right after them, so success and
		// failure behave the same; the response is only logged.
		if (response.equalsIgnoreCase("UnsupportedEncodingException")) {
			return;
		}
		if (response.equalsIgnoreCase("ClientProtocolException")) {
			return;
		} else if (response.equalsIgnoreCase("IOException")) {
			return;
		} else if (response.equalsIgnoreCase("ParseException")) {
			return;
		} else if (response.equalsIgnoreCase("timeout")) {
			return;
		}

	}

	/**
	 * This method to get Facebook Friends Details.
	 */
	public ArrayList<FbFriendsDetailBean> callGetFbFriendsWebservice(int position) {

		// The Facebook access token and the paging URL both come from these shared preferences, so
		// they must already be stored there.
		IslamicPortalSharedPrefrences asharedPrefrences = new IslamicPortalSharedPrefrences(
				activity);

		String GET_FRIENDS_DETAILS_URL = "";
		// Position 0 builds the first page: at most 50 friends, each with id, name and square
		// picture. Any other position reuses the next-page URL stored in preferences, so later
		// pages depend on what was saved there before.
		if (position == 0) {
			GET_FRIENDS_DETAILS_URL = GRAPH_URL + "me/friends?access_token="
					+ asharedPrefrences.getFbAccessToken()
					+ "&fields=id,name,picture.type(square)&limit=50";
		} else {
			GET_FRIENDS_DETAILS_URL = asharedPrefrences
					.getURLNextPageOfFbFrinds();
		}

		// Stays null on every failure path, so callers must null-check the result. The empty JSON
		// object below is passed only as the request-body argument.
		ArrayList<FbFriendsDetailBean> fbFriendsDetailBeansArrayList = null;

		JSONObject json = new JSONObject();

		try {
			NetworkCall networkCall = new NetworkCall();
			String response = networkCall.NetworkHitWithJsonGet(
					GET_FRIENDS_DETAILS_URL, json);
			Log.e("^^^^^^^^^^^^^^^^ response is:-", response);

			// Unlike the backend calls, sentinel failures here return null rather than a bean with
			// a response string.
			if (response.equalsIgnoreCase("UnsupportedEncodingException")) {
				return fbFriendsDetailBeansArrayList;
			}
			if (response.equalsIgnoreCase("ClientProtocolException")) {
				return fbFriendsDetailBeansArrayList;
			} else if (response.equalsIgnoreCase("IOException")) {
				return fbFriendsDetailBeansArrayList;
			} else if (response.equalsIgnoreCase("ParseException")) {
				return fbFriendsDetailBeansArrayList;
			} else {
				// Any exception thrown by the call or by the parser is swallowed by the catch
				// below, which leaves the list null.
				fbFriendsDetailBeansArrayList = islamicPortalParserClass
						.parseFbFriendsBean(response);
			}
		} catch (Exception e) {
		}

		return fbFriendsDetailBeansArrayList;

	}

	/**
	 * Fetches the user's groups in one request, with no paging or limit, using the same stored
	 * access token.
	 */
	public ArrayList<FbFriendsDetailBean> callGetFbGroupsWebservice() {

		IslamicPortalSharedPrefrences asharedPrefrences = new IslamicPortalSharedPrefrences(
				activity);

		String GET_FRIENDS_DETAILS_URL = GRAPH_URL + "me/groups?access_token="
				+ asharedPrefrences.getFbAccessToken()
				+ "&fields=id,name,picture.type(square)";
		ArrayList<FbFriendsDetailBean> fbGroupsDetailBeansArrayList = null;

		JSONObject json = new JSONObject();

		try {
			NetworkCall networkCall = new NetworkCall();
			String response = networkCall.NetworkHitWithJsonGet(
					GET_FRIENDS_DETAILS_URL, json);
			Log.e("^^^^^^^^^^^^^^^^ response is:-", response);

			if (response.equalsIgnoreCase("UnsupportedEncodingException")) {
				return fbGroupsDetailBeansArrayList;
			}
			if (response.equalsIgnoreCase("ClientProtocolException")) {
				return fbGroupsDetailBeansArrayList;
			} else if (response.equalsIgnoreCase("IOException")) {
				return fbGroupsDetailBeansArrayList;
			} else if (response.equalsIgnoreCase("ParseException")) {
				return fbGroupsDetailBeansArrayList;
			} else {
				// Groups are parsed into the same FbFriendsDetailBean type as friends; any
				// exception again yields null.
				fbGroupsDetailBeansArrayList = islamicPortalParserClass
						.parseFbGroupBean(response);
			}
		} catch (Exception e) {
		}

		return fbGroupsDetailBeansArrayList;

	}

}
