/*
 * All three public methods end in request, which opens the connection with the set timeout and the
 * app headers. It POSTs a body when one is given and reads the answer whatever its status code.
 * The setters change state for every later call on the same instance.
 */
package com.app.ibadat.networkconnection;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.net.URL;

import org.json.JSONObject;

/**
 * Sends one request to a web service and returns the body of the answer. A failure never returns
 * null: it returns the name of what went wrong, "UnsupportedEncodingException",
 * "ClientProtocolException", "IOException" or "timeout", which HitNetworkHelperClass tests.
 */
public class NetworkCall {

	/**
	 * Used for both connecting and reading, in milliseconds, so 30000 gives up after 30 seconds of
	 * either.
	 */
	private int setTimeout = 30000;
	/**
	 * Sent as headers on every request; they are empty until set.
	 */
	private String appName = "";
	private String appVersion = "";

	public void setSetTimeout(int setTimeout) {
		this.setTimeout = setTimeout;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}

	/** POSTs the JSON object as the request body. */
	public String hitNetwork(String url, JSONObject json) {
		// json must not be null. A NullPointerException from toString is thrown here, outside
		// request's catch blocks, so it reaches the caller.
		return request(url, json.toString());
	}

	/** GETs the URL, whose query string carries the parameters. */
	public String hitNetwork(String url, int flag) {
		return request(url, null);
	}

	/** GETs the URL; the parameters are already in its query string. */
	public String NetworkHitWithJsonGet(String url, JSONObject json) {
		return request(url, null);
	}

	private String request(String url, String body) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(setTimeout);
			connection.setReadTimeout(setTimeout);
			connection.setRequestProperty("app_name", appName);
			connection.setRequestProperty("app_version", appVersion);
			// Only a body makes the request a POST; otherwise it stays the default GET.
			if (body != null) {
				connection.setRequestMethod("POST");
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
				OutputStream out = connection.getOutputStream();
				// The body is written before getResponseCode, because getResponseCode sends the
				// request and reads the reply.
				out.write(body.getBytes("UTF-8"));
				out.close();
			}
			// Codes of 400 and above read the error stream, so the body of an error answer is
			// returned like any other answer.
			InputStream in = connection.getResponseCode() < 400 ? connection
					.getInputStream() : connection.getErrorStream();
			ByteArrayOutputStream answer = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			// getErrorStream can return null when there is no body, and then an empty string is
			// returned.
			for (int n; in != null && (n = in.read(buffer)) != -1;)
				answer.write(buffer, 0, n);
			return answer.toString("UTF-8");
		} catch (SocketTimeoutException e) {
			return "timeout";
		} catch (UnsupportedEncodingException e) {
			return "UnsupportedEncodingException";
		} catch (MalformedURLException | ProtocolException e) {
			return "ClientProtocolException";
		} catch (Exception e) {
			return "IOException";
		} finally {
			// Runs on every path, including the returns from the catch blocks.
			if (connection != null)
				connection.disconnect();
		}
	}
}
