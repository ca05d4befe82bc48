/*
 * Stand-in for the video sites and the app's API, which can't be had here: the YouTube Data API v3
 * (videos, search), YouTube's video info page, stream files and thumbnails, niconico's login, my
 * page, flash video API, thumbnail info API, files and thumbnails, and the app's API (rankings by
 * country, genre and year; related videos). It works over the catalogue /standin/data/videos.tsv
 * and the accounts /standin/data/accounts.tsv; every site's paths are served by the one server, and
 * pointEndpoints() points each site's host at it. Streams are one second of silence (WAV), and
 * thumbnails a solid colour per video (JPEG). Any API key is taken.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.time.Instant;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

/**
 * Loads the catalogue and accounts from tab-separated resources, then sends each path to a handler
 * through route(), which first parses the query into a map. A successful sign-in adds a session to
 * a shared set, and session() checks the request's cookie against that set, so video files and
 * flash video info are served only after a sign-in.
 */
public class VideoSitesServer {

	/** The hosts this server stands in for. */
	public static final String[] HOSTS = {"www.googleapis.com", "www.youtube.com", "i.ytimg.com",
			"redirector.googlevideo.com", "secure.nicovideo.jp", "www.nicovideo.jp",
			"flapi.nicovideo.jp", "ext.nicovideo.jp", "tn.smilevideo.jp", "smile-com00.nicovideo.jp",
			"api.ya1968ma.com"};

	private static final String SESSION_COOKIE = "user_session=";

	/** One video of the catalogue. */
	static class Entry {
		String site, id, title, artist, channelId, description;
		Instant published;
		int seconds, likes, dislikes, genre;
		long views;
		List<String> regions;

		String thumbnailUrl() {
			return "yt".equals(site) ? "https://i.ytimg.com/vi/" + id + "/default.jpg"
					: "https://tn.smilevideo.jp/smile?i=" + id.substring(2);
		}

		String text() {
			return (title + " " + artist + " " + description).toLowerCase(Locale.ROOT);
		}

		double rating() {
			return likes + dislikes > 0 ? (double) likes / (likes + dislikes) : 0;
		}
	}

	private interface Handler {
		void handle(HttpExchange exchange, Map<String, String> params) throws Exception;
	}

	private final HttpServer server;
	private final List<Entry> catalogue = new ArrayList<Entry>();
	private final Map<String, String> accounts = new HashMap<String, String>();
	private final Set<String> sessions = Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());

	private VideoSitesServer(int port) throws IOException {
		for (String[] f : readData("videos.tsv")) {
			Entry e = new Entry();
			e.site = f[0];
			e.id = f[1];
			e.title = f[2];
			e.artist = f[3];
			e.channelId = f[4];
			e.published = OffsetDateTime.parse(f[5]).toInstant();
			e.seconds = Integer.parseInt(f[6]);
			e.views = Long.parseLong(f[7]);
			e.likes = Integer.parseInt(f[8]);
			e.dislikes = Integer.parseInt(f[9]);
			e.regions = Arrays.asList(f[10].split(","));
			e.genre = Integer.parseInt(f[11]);
			e.description = f[12];
			catalogue.add(e);
		}
		for (String[] f : readData("accounts.tsv")) {
			accounts.put(f[0], f[1]);
		}
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		route("/youtube/v3/videos", this::videos);
		route("/youtube/v3/search", this::search);
		route("/get_video_info", this::videoInfo);
		route("/videoplayback", (ex, p) -> reply(ex, 200, "audio/wav", silence()));
		route("/vi/", (ex, p) -> thumbnail(ex, ex.getRequestURI().getPath().split("/")[2]));
		route("/secure/login", this::login);
		route("/my/top", this::myPage);
		route("/api/getflv/", this::getflv);
		route("/api/getthumbinfo/", this::thumbInfo);
		route("/smile", this::smile);
		route("/yasp/api", this::appApi);
	}

	/** Starts a server on 127.0.0.1 at the port (0: any free one). */
	public static VideoSitesServer start(int port) throws IOException {
		VideoSitesServer s = new VideoSitesServer(port);
		s.server.start();
		return s;
	}

	public String getUrl() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	/** Sends every host this server stands in for to it (common.net.Endpoints' setting). */
	public void pointEndpoints() {
		for (String host : HOSTS) {
			System.setProperty("endpoint." + host, getUrl());
		}
	}

	public void stop() {
		server.stop(0);
	}

	private static List<String[]> readData(String name) throws IOException {
		List<String[]> rows = new ArrayList<String[]>();
		InputStream in = VideoSitesServer.class.getResourceAsStream("/standin/data/" + name);
		BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
		try {
			for (String line; (line = reader.readLine()) != null;) {
				if (!line.isEmpty() && !line.startsWith("#")) {
					rows.add(line.split("\t"));
				}
			}
		} finally {
			reader.close();
		}
		return rows;
	}

	private void route(String path, final Handler handler) {
		server.createContext(path, new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				try {
					handler.handle(exchange, form(exchange.getRequestURI().getRawQuery()));
				} catch (Exception e) {
					// Any exception becomes a 500 with a plain-text body here, whereas the YouTube
					// Data API answers a bad parameter with a 400 and a JSON error object.
					reply(exchange, 500, "text/plain", String.valueOf(e));
				}
			}
		});
	}

	// ---- YouTube

	private List<Entry> site(String site) {
		List<Entry> entries = new ArrayList<Entry>();
		for (Entry e : catalogue) {
			if (e.site.equals(site)) {
				entries.add(e);
			}
		}
		return entries;
	}

	private Entry find(String id) {
		for (Entry e : catalogue) {
			if (e.id.equals(id)) {
				return e;
			}
		}
		return null;
	}

	private static Comparator<Entry> byViews() {
		return Comparator.comparingLong((Entry e) -> e.views).reversed();
	}

	private void videos(HttpExchange ex, Map<String, String> p) throws IOException {
		List<Entry> entries = new ArrayList<Entry>();
		if (p.containsKey("id")) {
			for (String id : p.get("id").split(",")) {
				Entry e = find(id);
				if (e != null && e.site.equals("yt")) {
					entries.add(e);
				}
			}
		} else if ("mostPopular".equals(p.get("chart"))) {
			for (Entry e : site("yt")) {
				if (p.get("regionCode") == null || e.regions.contains(p.get("regionCode"))) {
					entries.add(e);
				}
			}
			entries.sort(byViews());
		}
		replyJson(ex, page(entries, p, true));
	}

	private void search(HttpExchange ex, Map<String, String> p) throws IOException {
		String[] words = p.getOrDefault("q", "").toLowerCase(Locale.ROOT).trim().split("\\s+");
		// This stub treats related videos as catalogue entries of the same genre, leaving out the
		// video itself, rather than using YouTube's own notion of related videos.
		Entry related = find(p.getOrDefault("relatedToVideoId", ""));
		String duration = p.getOrDefault("videoDuration", "any");
		Instant after = p.containsKey("publishedAfter") ? Instant.parse(p.get("publishedAfter")) : Instant.MIN;
		Instant before = p.containsKey("publishedBefore") ? Instant.parse(p.get("publishedBefore")) : Instant.MAX;
		List<Entry> entries = new ArrayList<Entry>();
		for (Entry e : site("yt")) {
			boolean matches = !e.published.isBefore(after) && e.published.isBefore(before)
					&& (!p.containsKey("channelId") || e.channelId.equals(p.get("channelId")))
					&& (related == null || (e.genre == related.genre && e != related))
					&& ("any".equals(duration) || duration.equals(e.seconds < 240 ? "short" : e.seconds <= 1200 ? "medium" : "long"));
			for (String word : words) {
				matches &= e.text().contains(word);
			}
			if (matches) {
				entries.add(e);
			}
		}
		// Under the default order "relevance", matches keep catalogue order here, unlike YouTube,
		// which ranks them against the query; each query word must also appear literally in title,
		// artist or description.
		String order = p.getOrDefault("order", "relevance");
		if (order.equals("date")) {
			entries.sort(Comparator.comparing((Entry e) -> e.published).reversed());
		} else if (order.equals("viewCount")) {
			entries.sort(byViews());
		} else if (order.equals("rating")) {
			entries.sort(Comparator.comparingDouble(Entry::rating).reversed());
		}
		replyJson(ex, page(entries, p, false));
	}

	/** A page of the v3 list shape; the page token is the index of the page's first entry. */
	private Map<String, Object> page(List<Entry> entries, Map<String, String> p, boolean full) {
		// A maxResults above 50 is quietly cut to 50 here, while the YouTube Data API rejects such
		// a value with an error; a malformed pageToken here fails parsing and gives a 500.
		int max = Math.min(50, Integer.parseInt(p.getOrDefault("maxResults", "5")));
		int start = p.containsKey("pageToken") ? Integer.parseInt(p.get("pageToken").substring(1)) : 0;
		List<Object> items = new ArrayList<Object>();
		for (int i = start; i < Math.min(entries.size(), start + max); i++) {
			items.add(item(entries.get(i), full));
		}
		Map<String, Object> json = new LinkedHashMap<String, Object>();
		if (start + max < entries.size()) {
			json.put("nextPageToken", "p" + (start + max));
		}
		json.put("pageInfo", map("totalResults", entries.size(), "resultsPerPage", max));
		json.put("items", items);
		return json;
	}

	private static Map<String, Object> item(Entry e, boolean full) {
		Map<String, Object> item = new LinkedHashMap<String, Object>();
		item.put("id", full ? e.id : map("kind", "youtube#video", "videoId", e.id));
		item.put("snippet", map("publishedAt", e.published.toString(), "channelId", e.channelId,
				"title", e.title, "description", e.description,
				"thumbnails", map("default", map("url", e.thumbnailUrl())), "channelTitle", e.artist));
		if (full) {
			int m = e.seconds / 60;
			item.put("contentDetails", map("duration", "PT" + (m > 0 ? m + "M" : "") + e.seconds % 60 + "S"));
			Map<String, Object> statistics = map("viewCount", String.valueOf(e.views), "favoriteCount", "0");
			if (e.likes >= 0) {
				statistics.put("likeCount", String.valueOf(e.likes));
				statistics.put("dislikeCount", String.valueOf(e.dislikes));
			}
			item.put("statistics", statistics);
		}
		return item;
	}

	private void videoInfo(HttpExchange ex, Map<String, String> p) throws IOException {
		Entry e = find(p.getOrDefault("video_id", ""));
		if (e == null || !e.site.equals("yt")) {
			reply(ex, 200, "application/x-www-form-urlencoded", "status=fail&errorcode=100&reason=" + enc("This video does not exist."));
			return;
		}
		String streams = "";
		for (String[] format : new String[][] {{"22", "hd720"}, {"18", "medium"}}) {
			String url = "https://redirector.googlevideo.com/videoplayback?id=" + e.id + "&itag=" + format[0];
			streams += (streams.isEmpty() ? "" : ",") + "itag=" + format[0] + "&type=" + enc("video/mp4")
					+ "&quality=" + format[1] + "&url=" + enc(url);
		}
		reply(ex, 200, "application/x-www-form-urlencoded", "status=ok&video_id=" + e.id + "&title=" + enc(e.title)
				+ "&author=" + enc(e.artist) + "&length_seconds=" + e.seconds + "&view_count=" + e.views
				+ "&thumbnail_url=" + enc(e.thumbnailUrl()) + "&url_encoded_fmt_stream_map=" + enc(streams));
	}

	// ---- niconico

	private String session(HttpExchange ex) {
		String cookies = ex.getRequestHeaders().getFirst("Cookie");
		for (String cookie : cookies != null ? cookies.split(";\\s*") : new String[0]) {
			if (cookie.startsWith(SESSION_COOKIE) && sessions.contains(cookie.substring(SESSION_COOKIE.length()))) {
				return cookie.substring(SESSION_COOKIE.length());
			}
		}
		return null;
	}

	private void login(HttpExchange ex, Map<String, String> p) throws IOException {
		Map<String, String> body = form(new String(ex.getRequestBody().readAllBytes(), "UTF-8"));
		String password = accounts.get(body.getOrDefault("mail_tel", ""));
		String session = "deleted";
		if (password != null && password.equals(body.get("password"))) {
			session = "user_session_" + (sessions.size() + 1) + "_" + Long.toHexString(System.nanoTime());
			sessions.add(session);
		}
		ex.getResponseHeaders().add("Set-Cookie", SESSION_COOKIE + session + "; path=/; domain=.nicovideo.jp");
		ex.getResponseHeaders().set("Location", session.equals("deleted")
				? "https://secure.nicovideo.jp/secure/login_form?message=cant_login" : "https://www.nicovideo.jp/");
		reply(ex, 302, "text/html", "");
	}

	private void myPage(HttpExchange ex, Map<String, String> p) throws IOException {
		if (session(ex) == null) {
			ex.getResponseHeaders().set("Location", "https://secure.nicovideo.jp/secure/login_form");
			reply(ex, 302, "text/html", "");
		} else {
			ex.getResponseHeaders().set("x-niconico-id", "1");
			reply(ex, 200, "text/html", "<html><body>my page</body></html>");
		}
	}

	private void getflv(HttpExchange ex, Map<String, String> p) throws IOException {
		Entry e = find(ex.getRequestURI().getPath().substring("/api/getflv/".length()));
		String body;
		if (e == null || !e.site.equals("nico")) {
			body = "error=invalid_v1&done=true";
		} else if (session(ex) == null) {
			body = "closed=1&done=true";
		} else {
			body = "thread_id=" + e.id.substring(2) + "&l=" + e.seconds + "&url="
					+ enc("https://smile-com00.nicovideo.jp/smile?m=" + e.id.substring(2) + ".1") + "&done=true";
		}
		reply(ex, 200, "text/plain", body);
	}

	private void thumbInfo(HttpExchange ex, Map<String, String> p) throws IOException {
		Entry e = find(ex.getRequestURI().getPath().substring("/api/getthumbinfo/".length()));
		String xml;
		if (e == null || !e.site.equals("nico")) {
			xml = "<nicovideo_thumb_response status=\"fail\"><error><code>NOT_FOUND</code>"
					+ "<description>not found or invalid</description></error></nicovideo_thumb_response>";
		} else {
			xml = "<nicovideo_thumb_response status=\"ok\"><thumb><video_id>" + e.id + "</video_id><title>"
					+ e.title + "</title><description>" + e.description + "</description><thumbnail_url>"
					+ e.thumbnailUrl() + "</thumbnail_url><first_retrieve>"
					+ e.published.atOffset(ZoneOffset.ofHours(9)).format(DateTimeFormatter.ISO_OFFSET_DATE_TIME) + "</first_retrieve><length>"
					+ e.seconds / 60 + ":" + String.format("%02d", e.seconds % 60) + "</length><view_counter>"
					+ e.views + "</view_counter><tags domain=\"jp\"><tag>music</tag></tags><user_nickname>"
					+ e.artist + "</user_nickname></thumb></nicovideo_thumb_response>";
		}
		reply(ex, 200, "text/xml", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + xml);
	}

	/** ?i=N: a thumbnail; ?m=N.1: a video's file, for a signed-in session only. */
	private void smile(HttpExchange ex, Map<String, String> p) throws IOException {
		if (p.containsKey("i")) {
			thumbnail(ex, "sm" + p.get("i"));
		} else if (session(ex) != null && p.containsKey("m")) {
			reply(ex, 200, "audio/wav", silence());
		} else {
			reply(ex, 403, "text/plain", "forbidden");
		}
	}

	// ---- the app's API

	private void appApi(HttpExchange ex, Map<String, String> p) throws IOException {
		String method = p.getOrDefault("method", "");
		if (method.equals("related")) {
			related(ex, p);
			return;
		}
		List<Entry> entries = new ArrayList<Entry>();
		int genre = Integer.parseInt(p.getOrDefault("genre", "0"));
		for (Entry e : site("yt")) {
			if (method.equals("mrank") ? e.regions.contains(p.get("country")) && (genre <= 0 || e.genre == genre)
					: method.equals("mrank.year") && e.published.atOffset(ZoneOffset.UTC).getYear() == Integer.parseInt(p.get("year"))) {
				entries.add(e);
			}
		}
		if (!method.equals("mrank") && !method.equals("mrank.year")) {
			reply(ex, 400, "text/plain", "unknown method");
			return;
		}
		entries.sort(byViews());
		List<Object> tracks = new ArrayList<Object>();
		for (Entry e : entries) {
			tracks.add(map("rank", tracks.size() + 1, "title", e.title, "artist", e.artist, "thumbnail_url", e.thumbnailUrl()));
		}
		reply(ex, 200, "application/json", json(tracks));
	}

	/** Videos sharing most words with the query, 1-based start index, 10 a page. */
	private void related(HttpExchange ex, Map<String, String> p) throws IOException {
		final Map<Entry, Integer> hits = new HashMap<Entry, Integer>();
		for (Entry e : site("yt")) {
			int n = 0;
			for (String word : p.getOrDefault("q", "").toLowerCase(Locale.ROOT).split("\\s+")) {
				n += !word.isEmpty() && e.text().contains(word) ? 1 : 0;
			}
			if (n > 0) {
				hits.put(e, n);
			}
		}
		List<Entry> entries = new ArrayList<Entry>(hits.keySet());
		entries.sort(Comparator.comparing((Entry e) -> hits.get(e)).reversed().thenComparing(byViews()));
		int count = Integer.parseInt(p.getOrDefault("count", "10"));
		int start = Math.max(1, Integer.parseInt(p.getOrDefault("start", "1")));
		List<Object> items = new ArrayList<Object>();
		for (int i = start - 1; i < Math.min(entries.size(), start - 1 + count); i++) {
			items.add(item(entries.get(i), true));
		}
		replyJson(ex, map("pageInfo", map("totalResults", entries.size(), "resultsPerPage", count), "items", items));
	}

	// ---- files and replies

	private static byte[] silence() {
		int rate = 8000;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.writeBytes("RIFF".getBytes());
		writeInt(out, 36 + rate, 4);
		out.writeBytes("WAVEfmt ".getBytes());
		writeInt(out, 16, 4);
		writeInt(out, 1, 2);
		writeInt(out, 1, 2);
		writeInt(out, rate, 4);
		writeInt(out, rate, 4);
		writeInt(out, 1, 2);
		writeInt(out, 8, 2);
		out.writeBytes("data".getBytes());
		writeInt(out, rate, 4);
		byte[] samples = new byte[rate];
		Arrays.fill(samples, (byte) 128);
		out.writeBytes(samples);
		return out.toByteArray();
	}

	private static void writeInt(ByteArrayOutputStream out, int value, int bytes) {
		for (int i = 0; i < bytes; i++) {
			out.write(value >> (8 * i) & 0xff);
		}
	}

	private void thumbnail(HttpExchange ex, String id) throws IOException {
		if (find(id) == null) {
			reply(ex, 404, "text/plain", "not found");
			return;
		}
		BufferedImage image = new BufferedImage(120, 90, BufferedImage.TYPE_INT_RGB);
		Color color = Color.getHSBColor((id.hashCode() & 0xff) / 255f, 0.6f, 0.8f);
		for (int y = 0; y < 90; y++) {
			for (int x = 0; x < 120; x++) {
				image.setRGB(x, y, color.getRGB());
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "jpg", out);
		reply(ex, 200, "image/jpeg", out.toByteArray());
	}

	private static Map<String, String> form(String text) throws IOException {
		Map<String, String> params = new HashMap<String, String>();
		for (String pair : text != null ? text.split("&") : new String[0]) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return params;
	}

	private static String enc(String s) throws IOException {
		return URLEncoder.encode(s, "UTF-8");
	}

	private static Map<String, Object> map(Object... keysAndValues) {
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		for (int i = 0; i < keysAndValues.length; i += 2) {
			map.put((String) keysAndValues[i], keysAndValues[i + 1]);
		}
		return map;
	}

	private static String json(Object value) {
		if (value instanceof Map) {
			StringBuilder s = new StringBuilder("{");
			for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
				s.append(s.length() > 1 ? "," : "").append(json(e.getKey())).append(':').append(json(e.getValue()));
			}
			return s.append('}').toString();
		}
		if (value instanceof List) {
			StringBuilder s = new StringBuilder("[");
			for (Object o : (List<?>) value) {
				s.append(s.length() > 1 ? "," : "").append(json(o));
			}
			return s.append(']').toString();
		}
		if (value instanceof Number) {
			return value.toString();
		}
		return "\"" + String.valueOf(value).replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}

	private static void replyJson(HttpExchange ex, Object value) throws IOException {
		reply(ex, 200, "application/json; charset=UTF-8", json(value));
	}

	private static void reply(HttpExchange ex, int status, String type, String body) throws IOException {
		reply(ex, status, type, body.getBytes("UTF-8"));
	}

	private static void reply(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}
}
