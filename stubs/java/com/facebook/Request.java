// Stand-in for the Facebook SDK 3.x (a sign-in service): a Graph request sent over HTTP to the
// Graph stand-in at the setting ibadat.graph_url, with the session's access token.
package com.facebook;

import android.os.Bundle;

import com.facebook.model.GraphUser;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * Each request is one plain HTTP call to the settable Graph address, with none of the batching or
 * file attachments the SDK's Request supports.
 */
public class Request {
	public interface Callback {
		void onCompleted(Response response);
	}

	public interface GraphUserCallback {
		void onCompleted(GraphUser user, Response response);
	}

	private final Session session;
	private final String graphPath;
	private final Bundle parameters;
	private final HttpMethod httpMethod;
	private final Callback callback;

	public Request(Session session, String graphPath, Bundle parameters,
			HttpMethod httpMethod, Callback callback) {
		this.session = session;
		this.graphPath = graphPath;
		this.parameters = parameters == null ? new Bundle() : parameters;
		this.httpMethod = httpMethod;
		this.callback = callback;
	}

	public static RequestAsyncTask executeMeRequestAsync(Session session,
			final GraphUserCallback callback) {
		RequestAsyncTask task = new RequestAsyncTask(new Request(session, "me",
				null, HttpMethod.GET, new Callback() {
					@Override
					public void onCompleted(Response response) {
						final String id = response.getError() == null ? response
								.getBody().optString("id", null) : null;
						GraphUser user = id == null ? null : new GraphUser() {
							@Override
							public String getId() {
								return id;
							}
						};
						callback.onCompleted(user, response);
					}
				}));
		task.execute();
		return task;
	}

	static String graphUrl() {
		return System.getProperty("ibadat.graph_url", "https://graph.facebook.com/");
	}

	static Response send(String path, HttpMethod method, Bundle params) {
		try {
			StringBuilder query = new StringBuilder();
			for (String key : params.keySet()) {
				if (query.length() > 0)
					query.append('&');
				query.append(URLEncoder.encode(key, "UTF-8")).append('=')
						.append(URLEncoder.encode(String.valueOf(params.get(key)), "UTF-8"));
			}
			String url = graphUrl() + path;
			if (method == HttpMethod.GET)
				url += "?" + query;
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(20000);
			connection.setReadTimeout(20000);
			connection.setRequestMethod(method.name());
			if (method == HttpMethod.POST) {
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				OutputStream out = connection.getOutputStream();
				out.write(query.toString().getBytes("UTF-8"));
				out.close();
			}
			int code = connection.getResponseCode();
			InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; in != null && (n = in.read(buffer)) != -1;)
				body.write(buffer, 0, n);
			JSONObject json = new JSONObject(body.size() == 0 ? "{}" : body.toString("UTF-8"));
			if (code >= 400 || json.has("error"))
				return new Response(json, new FacebookRequestError());
			return new Response(json, null);
		} catch (Exception e) {
			return new Response(new JSONObject(), new FacebookRequestError());
		}
	}

	Response executeAndWait() {
		Bundle params = new Bundle(parameters);
		params.putString("access_token", session.getAccessToken());
		return send(graphPath, httpMethod, params);
	}

	void deliver(Response response) {
		if (callback != null)
			callback.onCompleted(response);
	}
}
