/*
 * Stand-in for the push server that PushApi posts to: register.php and block.php under the push API
 * prefix (the app ships https://ya1968ma.com, the prefix PushApi derives from the package name).
 * The apps it serves, each with the GCM sender id it registers for, are in /standin/data/push.json.
 * register.php takes {"package_id","gcm_token",["idfa"],["locale"],["tz","tz_offset"],["referrer"]};
 * for a known package whose gcm_token was issued for its sender id (see com.google.android.a.d) it
 * answers {"meta":{"status":200,"msg":"OK"},"token":"<new token>"}, else meta 404 or 400, no token.
 * block.php takes {"package_id","token","message_id"} and keeps the block when it issued the token
 * to that package (else meta 403). Any other path serves a file of /standin/data/push/, such as the
 * big picture a push names in "push_image_url".
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class PushServer {

	private final HttpServer server;
	private final JSONObject apps;
	private final Map<String, JSONObject> registrations = new ConcurrentHashMap<String, JSONObject>();
	private final Map<String, List<String>> blocks = new ConcurrentHashMap<String, List<String>>();

	public PushServer(int port) throws IOException, JSONException {
		apps = new JSONObject(new String(read(PushServer.class.getResourceAsStream("/standin/data/push.json")),
				StandardCharsets.UTF_8)).getJSONObject("apps");
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	/** The registration requests so far, by the token each was given. */
	public Map<String, JSONObject> registrations() {
		return registrations;
	}

	/** The message ids blocked with a token. */
	public List<String> blocks(String token) {
		List<String> list = blocks.get(token);
		return list == null ? new CopyOnWriteArrayList<String>() : list;
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		int code = 200;
		byte[] body;
		try {
			if (path.equals("/register.php") || path.equals("/block.php")) {
				JSONObject request = new JSONObject(new String(read(exchange.getRequestBody()), StandardCharsets.UTF_8));
				JSONObject reply = path.equals("/register.php") ? register(request) : block(request);
				body = reply.toString().getBytes(StandardCharsets.UTF_8);
				exchange.getResponseHeaders().set("Content-Type", "application/json");
			} else {
				InputStream file = PushServer.class.getResourceAsStream("/standin/data/push" + path);
				code = file == null ? 404 : 200;
				body = file == null ? new byte[0] : read(file);
			}
		} catch (JSONException e) {
			code = 400;
			body = new byte[0];
		}
		exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	private JSONObject register(JSONObject request) throws JSONException {
		JSONObject app = apps.optJSONObject(request.optString("package_id"));
		if (app == null) {
			return meta(404, "unknown package");
		}
		String gcmToken = request.optString("gcm_token");
		int colon = gcmToken.indexOf(':');
		if (colon < 0 || !("," + gcmToken.substring(0, colon) + ",").contains("," + app.getString("sender_id") + ",")) {
			return meta(400, "invalid gcm_token");
		}
		String token = UUID.randomUUID().toString();
		registrations.put(token, request);
		return meta(200, "OK").put("token", token);
	}

	private JSONObject block(JSONObject request) throws JSONException {
		String token = request.optString("token");
		JSONObject registration = registrations.get(token);
		if (registration == null || !registration.optString("package_id").equals(request.optString("package_id"))) {
			return meta(403, "unknown token");
		}
		blocks.computeIfAbsent(token, key -> new CopyOnWriteArrayList<String>()).add(request.getString("message_id"));
		return meta(200, "OK");
	}

	private static JSONObject meta(int status, String msg) throws JSONException {
		return new JSONObject().put("meta", new JSONObject().put("status", status).put("msg", msg));
	}

	private static byte[] read(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		while ((n = in.read(buffer)) > 0) {
			out.write(buffer, 0, n);
		}
		in.close();
		return out.toByteArray();
	}
}
