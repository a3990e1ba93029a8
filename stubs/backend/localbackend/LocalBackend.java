// Stand-in for the app's backend, the Facebook Graph and the Twitter API: one small local HTTP
// server (JDK com.sun.net.httpserver). It answers each call from the request and its own data
// under stubs/backend/data, keeps what it is sent, and lets a test read that back. Subscription
// is an operator billing service: it answers unpaid unless a test's own call marks a device
// subscribed.
package localbackend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answers every call from in-memory state and the data folder on one local port, checking no app
 * keys, OAuth signatures or passwords, unlike the Graph and Twitter APIs. What tests set
 * (subscriptions, refusals, wallpaper count) and what clients send stay in this object for its
 * lifetime.
 */
public class LocalBackend {
	public static final String SECOND_VOICE = "Second Voice";
	public static final String TRANSLATOR = "Quran Json";
	static final int FRIENDS = 60, CHUNK_MS = 15000, WORD_MS = 600;
	private static final String OPERATOR_ID = "1";
	private static LocalBackend shared;

	private final int port;
	private HttpServer server;
	private final File data;
	private final JSONObject wordCounts;
	public final List<JSONObject> registrations = Collections.synchronizedList(new ArrayList<JSONObject>());
	public final List<JSONObject> feedback = Collections.synchronizedList(new ArrayList<JSONObject>());
	public final List<String> pushTokens = Collections.synchronizedList(new ArrayList<String>());
	public final List<Map<String, String>> posts = Collections.synchronizedList(new ArrayList<Map<String, String>>());
	public final List<Map<String, String>> invitations = Collections.synchronizedList(new ArrayList<Map<String, String>>());
	public final List<String> tweets = Collections.synchronizedList(new ArrayList<String>());
	/** How many listeners the live stream has now. */
	public final java.util.concurrent.atomic.AtomicInteger liveListeners = new java.util.concurrent.atomic.AtomicInteger();
	private final Set<String> subscribed = Collections.synchronizedSet(new HashSet<String>());
	private final Set<String> graphTokens = Collections.synchronizedSet(new HashSet<String>());
	private final Map<String, String> twitterVerifiers = Collections.synchronizedMap(new HashMap<String, String>());
	private final Set<String> twitterTokens = Collections.synchronizedSet(new HashSet<String>());
	private volatile boolean refuseLogin, refusePosts;
	private volatile int wallpaperCount = 20;
	private volatile int liveRound;

	public LocalBackend(int port, File data) throws IOException, JSONException {
		this.data = data;
		wordCounts = new JSONObject(new String(Files.readAllBytes(new File(data, "word_counts.json").toPath()),
				StandardCharsets.UTF_8));
		listen(port);
		this.port = server.getAddress().getPort();
	}

	private void listen(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::handle);
		server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
		server.start();
	}

	/** One backend for the whole run, with the app's settings pointed at it. */
	public static synchronized LocalBackend shared() throws IOException, JSONException {
		if (shared == null)
			shared = new LocalBackend(0, new File("stubs/backend/data"));
		System.setProperty("ibadat.base_url", shared.url());
		System.setProperty("ibadat.graph_url", shared.url() + "graph/");
		System.setProperty("ibadat.twitter_url", shared.url() + "twitter/");
		System.setProperty("ibadat.twitter_key", "local-key");
		System.setProperty("ibadat.twitter_secret", "local-secret");
		return shared;
	}

	public static void main(String[] args) throws Exception {
		LocalBackend backend = new LocalBackend(args.length > 0 ? Integer.parseInt(args[0]) : 8090,
				new File(args.length > 1 ? args[1] : "stubs/backend/data"));
		System.out.println("ibadat.base_url=" + backend.url() + "\nibadat.graph_url=" + backend.url()
				+ "graph/\nibadat.twitter_url=" + backend.url() + "twitter/");
	}

	public String url() {
		return "http://127.0.0.1:" + port + "/";
	}

	/** Takes the server off the network (connections are refused), or puts it back on its port. */
	public void setDown(boolean down) throws IOException {
		if (down)
			server.stop(0);
		else
			listen(port);
	}

	/** The operator's billing: marks a device as paid, or no longer. */
	public void setSubscribed(String deviceId, boolean paid) {
		if (paid)
			subscribed.add(deviceId);
		else
			subscribed.remove(deviceId);
	}

	/** How many wallpapers the gallery holds (20 at the start). */
	public void setWallpaperCount(int count) {
		wallpaperCount = count;
	}

	/** Hangs up on the live stream's listeners, as a dropped connection does. */
	public void dropLiveListeners() {
		liveRound++;
	}

	public void setRefuseLogin(boolean refuse) {
		refuseLogin = refuse;
	}

	public void setRefusePosts(boolean refuse) {
		refusePosts = refuse;
	}

	private static String date(int daysFromToday) {
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DATE, daysFromToday);
		return new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(day.getTime());
	}

	private void handle(HttpExchange exchange) throws IOException {
		try {
			String path = exchange.getRequestURI().getPath().substring(1);
			Map<String, String> query = form(exchange.getRequestURI().getRawQuery());
			byte[] body = readAll(exchange.getRequestBody());
			if (path.startsWith("graph/"))
				graph(exchange, path.substring(6), query, form(new String(body, StandardCharsets.UTF_8)));
			else if (path.startsWith("twitter/"))
				twitter(exchange, path.substring(8), form(new String(body, StandardCharsets.UTF_8)));
			else if (path.startsWith("files/") || path.startsWith("live/"))
				files(exchange, path);
			else if (path.equals("push")) {
				pushTokens.add(query.get("key") + "|" + query.get("device_id"));
				json(exchange, 200, new JSONObject().put("status", "success"));
			} else
				json(exchange, 200, api(path, new JSONObject(new String(body, StandardCharsets.UTF_8))));
		} catch (JSONException e) {
			send(exchange, 400, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		} catch (RuntimeException e) {
			send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	private JSONObject api(String path, JSONObject request) throws JSONException {
		JSONObject answer = new JSONObject().put("status", "success");
		switch (path) {
		case "api/terms":
			registrations.add(request);
			return answer.put("tnc", terms()).put("operator_id", OPERATOR_ID)
					.put("subscribe_info", "Local operator").put("operator_logo", url() + "files/logo.png");
		case "api/tnc":
			return answer.put("tnc", terms());
		case "api/vcheck":
			return versionCheck(request);
		case "api/feedback":
			feedback.add(request);
			return answer;
		case "api/unsubscribe":
			subscribed.remove(request.getString("device_id"));
			return answer.put("unsubscription", new JSONObject()).put("short_code", "5050").put("sms_content", "STOP IBADAT");
		case "api/validity":
			if (!subscribed.contains(request.getString("device_id")))
				return new JSONObject().put("status", "Not Subscribed");
			return answer.put("message", "Your subscription is active").put("in_app_enable", "0")
					.put("validity", new JSONObject().put("current_date", date(0)).put("short_code", "5050")
							.put("validity_date", date(30)).put("sms_content", "IBADAT").put("sms_date", date(0))
							.put("message_status", "1"));
		case "api/walpaper":
			return wallpapers(Integer.parseInt(request.getString("start_count")), Integer.parseInt(request.getString("end_count")));
		case "api/trans":
			String file = request.getString("translator").equalsIgnoreCase("transliteration") ? "transliteration"
					: request.getString("translator").equalsIgnoreCase(TRANSLATOR) ? "translation_english" : null;
			if (file == null)
				return new JSONObject().put("status", "failure");
			return answer.put("url", url() + "files/" + file + ".zip").put("translater", request.getString("translator"))
					.put("language", request.getString("language"));
		case "api/voices":
			return voices(request.getString("recorded_by"), request.getString("sourate_no"));
		default:
			return new JSONObject().put("status", "failure");
		}
	}

	private String terms() {
		return "<h3>Terms and conditions</h3><p>The Quran text, its transliteration and translation come from quran-json "
				+ "(CC BY-SA 4.0). Registering keeps your device id with your operator.</p>";
	}

	private JSONObject versionCheck(JSONObject request) throws JSONException {
		boolean paid = subscribed.contains(request.getString("device_id"));
		return new JSONObject().put("status", "success")
				.put("operator_message", "Welcome from your local operator")
				.put("audio_url", url() + "live/audio").put("video_url", url() + "live/video.m3u8")
				.put("setting", new JSONObject()
						.put("quran_setting", new JSONObject().put("validity_date", paid ? date(30) : "")
								.put("sms_date", paid ? date(0) : "").put("no_of_surah", paid ? "114" : "1"))
						// the built-in voice ships Al-Fatihah's recitation alone
						.put("noofsurah_firsttime", 1).put("noofsurah_secondtime", 3)
						.put("fb_intuitive_range", "2,5,10").put("not_active_operator", paid ? "0" : "1"))
				.put("profile_thumb_translater", new JSONObject().put("translater_thumb", new JSONArray()
						.put(new JSONObject().put("translator", TRANSLATOR).put("profile_image", url() + "files/thumbs/translator.png"))))
				.put("profile_thumb_voice", new JSONObject().put("voice_thumb", new JSONArray()
						.put(new JSONObject().put("recorder_name", SECOND_VOICE).put("v_profile_image", url() + "files/thumbs/voice.png"))))
				.put("translator", new JSONObject().put("version", "2").put("translater_info", new JSONArray()
						.put(new JSONObject().put("language", "English").put("translator", TRANSLATOR).put("status", "1"))))
				.put("voice", new JSONObject().put("version", "2").put("voice_info", new JSONArray()
						.put(new JSONObject().put("recorder_name", "Sample Reciter").put("status", "1"))
						.put(new JSONObject().put("recorder_name", SECOND_VOICE).put("status", "1"))));
	}

	private JSONObject wallpapers(int start, int end) throws JSONException {
		JSONArray list = new JSONArray();
		for (int i = Math.max(start, 0); i < Math.min(end, wallpaperCount); i++)
			list.put(new JSONObject().put("image_category", "nature").put("image_thumb_url", url() + "files/thumbs/" + i + ".png")
					.put("image_url", url() + "files/wallpapers/" + i + ".png"));
		return new JSONObject().put("status", "success").put("available_more", end < wallpaperCount ? "1" : "0")
				.put("wallpapers", list);
	}

	/** The second voice's word timings and its 15-second chunks for a surah, one word every WORD_MS. */
	private JSONObject voices(String voice, String surah) throws JSONException {
		if (!voice.equals(SECOND_VOICE) || !wordCounts.has(surah))
			return new JSONObject().put("status", "failure");
		JSONArray timings = new JSONArray(), chunks = new JSONArray();
		JSONArray ayas = wordCounts.getJSONArray(surah);
		int clock = 0;
		for (int aya = 0; aya < ayas.length(); aya++)
			for (int word = 1; word <= ayas.getInt(aya); word++, clock += WORD_MS)
				timings.put(new JSONObject().put("aya_no", String.valueOf(aya + 1)).put("sourate_no", surah)
						.put("word_count", String.valueOf(word))
						.put("translation_time", String.format(Locale.US, "%d:%06.3f", clock / 60000, clock % 60000 / 1000.0)));
		for (int chunk = 1; (chunk - 1) * CHUNK_MS < clock; chunk++)
			chunks.put(new JSONObject().put("url", url() + "files/voices/" + surah + "_" + chunk + ".m4a")
					.put("size", String.valueOf(new File(data, "chunk.m4a").length())).put("counter", String.valueOf(chunk)));
		return new JSONObject().put("status", "success")
				.put("voice", new JSONObject().put("voice_info", timings).put("sound_info", chunks));
	}

	private void files(HttpExchange exchange, String path) throws IOException {
		if (path.startsWith("files/wallpapers/") || path.startsWith("files/thumbs/") || path.equals("files/logo.png")) {
			int seed = path.hashCode();
			int size = path.startsWith("files/wallpapers/") ? 240 : 48;
			BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
			java.awt.Graphics2D g = image.createGraphics();
			g.setColor(Color.getHSBColor((seed & 0xff) / 255f, 0.5f, 0.8f));
			g.fillOval(0, 0, size, size);
			g.dispose();
			ByteArrayOutputStream png = new ByteArrayOutputStream();
			ImageIO.write(image, "png", png);
			send(exchange, 200, "image/png", png.toByteArray());
		} else if (path.startsWith("files/voices/")) {
			send(exchange, 200, "audio/mp4", Files.readAllBytes(new File(data, "chunk.m4a").toPath()));
		} else if (path.startsWith("live/")) {
			live(exchange);
		} else {
			File file = new File(data, path.substring("files/".length()));
			if (file.isFile() && file.getParentFile().equals(data))
				send(exchange, 200, "application/zip", Files.readAllBytes(file.toPath()));
			else
				send(exchange, 404, "text/plain", new byte[0]);
		}
	}

	/**
	 * The live stream: the placeholder sound over and over, with no length and no end. Two chunks
	 * go at once, past the player's start buffer, then a second of sound every second, until the
	 * listener hangs up or a test drops the listeners.
	 */
	private void live(HttpExchange exchange) throws IOException {
		byte[] chunk = Files.readAllBytes(new File(data, "chunk.m4a").toPath());
		int second = chunk.length * 1000 / CHUNK_MS;
		exchange.getResponseHeaders().set("Content-Type", "audio/mp4");
		exchange.sendResponseHeaders(200, 0);
		liveListeners.incrementAndGet();
		int round = liveRound;
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(chunk);
			out.write(chunk);
			for (int at = 0; round == liveRound; at = (at + second) % chunk.length) {
				out.write(chunk, at, Math.min(second, chunk.length - at));
				out.flush();
				Thread.sleep(1000);
			}
		} catch (IOException | InterruptedException hungUp) {
			// the listener left
		} finally {
			liveListeners.decrementAndGet();
		}
	}

	private void graph(HttpExchange exchange, String path, Map<String, String> query, Map<String, String> form)
			throws IOException, JSONException {
		if (path.equals("oauth/access_token")) {
			if (refuseLogin) {
				// Errors here are a bare string under "error", where the Graph sends an object
				// with message, type and code.
				json(exchange, 400, new JSONObject().put("error", "login refused"));
				return;
			}
			// Any caller gets a fresh token, with no app id, secret or code checked as the Graph's
			// oauth/access_token does.
			String token = UUID.randomUUID().toString();
			graphTokens.add(token);
			json(exchange, 200, new JSONObject().put("access_token", token));
			return;
		}
		Map<String, String> params = "POST".equals(exchange.getRequestMethod()) ? form : query;
		if (!graphTokens.contains(params.get("access_token"))) {
			json(exchange, 401, new JSONObject().put("error", "invalid access token"));
			return;
		}
		if (path.equals("me")) {
			json(exchange, 200, new JSONObject().put("id", "local-user").put("name", "Local User"));
		} else if (path.equals("me/friends")) {
			// after is a plain numeric offset, so after=25 with limit=25 gives friend25 to
			// friend49; the Graph pages with opaque cursors under paging.cursors instead.
			int after = query.containsKey("after") ? Integer.parseInt(query.get("after")) : 0;
			int limit = Integer.parseInt(query.get("limit"));
			JSONObject page = new JSONObject().put("data", people("friend", after, Math.min(after + limit, FRIENDS)));
			// the last page has paging with no next page
			page.put("paging", new JSONObject());
			if (after + limit < FRIENDS)
				page.getJSONObject("paging").put("next", url() + "graph/me/friends?access_token="
						+ params.get("access_token") + "&limit=" + limit + "&after=" + (after + limit));
			json(exchange, 200, page);
		} else if (path.equals("me/groups")) {
			// Always the same three groups with no paging, whatever the query asks.
			json(exchange, 200, new JSONObject().put("data", people("group", 0, 3)));
		} else if (path.endsWith("/feed") || path.endsWith("/apprequests")) {
			if (refusePosts) {
				json(exchange, 403, new JSONObject().put("error", "post refused"));
				return;
			}
			Map<String, String> kept = new LinkedHashMap<String, String>(form);
			kept.put("target", path);
			(path.endsWith("/feed") ? posts : invitations).add(kept);
			// The id is the path plus a running count of posts and invitations together, not the
			// Graph's user-and-post id.
			json(exchange, 200, new JSONObject().put("id", path + "_" + (posts.size() + invitations.size())));
		} else {
			json(exchange, 404, new JSONObject().put("error", "unknown path " + path));
		}
	}

	private JSONArray people(String kind, int from, int to) throws JSONException {
		JSONArray list = new JSONArray();
		for (int i = from; i < to; i++)
			list.put(new JSONObject().put("id", kind + i).put("name", kind.substring(0, 1).toUpperCase() + kind.substring(1) + " " + i)
					.put("picture", new JSONObject().put("data", new JSONObject().put("url", url() + "files/thumbs/" + kind + i + ".png"))));
		return list;
	}

	/** OAuth 1.0a as the Twitter API gives it: request token, authorization by the local user, access token, tweet. */
	private void twitter(HttpExchange exchange, String path, Map<String, String> form) throws IOException, JSONException {
		// the OAuth parameters: those of the Authorization header, and those sent in the form
		Map<String, String> oauth = form(exchange.getRequestHeaders().getFirst("Authorization") == null ? null
				: exchange.getRequestHeaders().getFirst("Authorization").replaceFirst("^OAuth ", "").replace("\"", "").replace(", ", "&").replace(",", "&"));
		oauth.putAll(form);
		// No OAuth signature, consumer key, nonce or timestamp is checked at any step, unlike the
		// Twitter API.
		if (path.equals("oauth/request_token")) {
			String token = UUID.randomUUID().toString();
			twitterVerifiers.put(token, "v" + token.hashCode());
			twitterVerifiers.put(token + "#callback", oauth.getOrDefault("oauth_callback", "oob"));
			send(exchange, 200, "text/plain", ("oauth_token=" + token + "&oauth_token_secret=s" + token.hashCode()
					+ "&oauth_callback_confirmed=true").getBytes(StandardCharsets.UTF_8));
		} else if (path.equals("oauth/authorize")) {
			// Authorization skips Twitter's sign-in page and redirects straight to the stored
			// callback with the verifier.
			String token = form(exchange.getRequestURI().getRawQuery()).get("oauth_token");
			String callback = twitterVerifiers.get(token + "#callback");
			exchange.getResponseHeaders().add("Location", callback + "?oauth_token=" + token + "&oauth_verifier=" + twitterVerifiers.get(token));
			send(exchange, 302, "text/plain", new byte[0]);
		} else if (path.equals("oauth/access_token")) {
			String token = oauth.get("oauth_token");
			if (token == null || !oauth.getOrDefault("oauth_verifier", "").equals(twitterVerifiers.get(token))) {
				send(exchange, 401, "text/plain", "invalid verifier".getBytes(StandardCharsets.UTF_8));
				return;
			}
			// Every access token belongs to the same fixed user, id 7.
			String access = "a" + UUID.randomUUID();
			twitterTokens.add(access);
			send(exchange, 200, "text/plain", ("oauth_token=" + access + "&oauth_token_secret=s" + access.hashCode()
					+ "&user_id=7&screen_name=localuser").getBytes(StandardCharsets.UTF_8));
		} else if (path.equals("1.1/statuses/update.json")) {
			String status = form.get("status");
			if (!twitterTokens.contains(oauth.get("oauth_token"))) {
				json(exchange, 401, new JSONObject().put("errors", new JSONArray().put(new JSONObject().put("code", 89).put("message", "Invalid token"))));
			} else if (tweets.contains(status)) {
				json(exchange, 403, new JSONObject().put("errors", new JSONArray().put(new JSONObject().put("code", 187).put("message", "Status is a duplicate."))));
			} else {
				tweets.add(status);
				String created = new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.US).format(new java.util.Date());
				json(exchange, 200, new JSONObject().put("id", tweets.size()).put("id_str", String.valueOf(tweets.size()))
						.put("text", status).put("created_at", created)
						.put("user", new JSONObject().put("id", 7).put("screen_name", "localuser").put("name", "Local User").put("created_at", created)));
			}
		} else {
			send(exchange, 404, "text/plain", new byte[0]);
		}
	}

	private static Map<String, String> form(String encoded) throws IOException {
		Map<String, String> map = new LinkedHashMap<String, String>();
		if (encoded == null || encoded.isEmpty())
			return map;
		for (String pair : encoded.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0)
				map.put(URLDecoder.decode(pair.substring(0, eq).trim(), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
		}
		return map;
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) != -1;)
			out.write(buffer, 0, n);
		return out.toByteArray();
	}

	private static void json(HttpExchange exchange, int code, JSONObject body) throws IOException {
		send(exchange, code, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}
}
