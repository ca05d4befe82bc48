/*
 * Stand-in for the push server that PushApi posts to: register.php and block.php under the push API
 * prefix (the app ships https://ya1968ma.com, the prefix PushApi derives from the package name).
 * The apps it serves, each with the GCM sender id it registers for, are in /standin/data/push.json.
 * register.php takes {"package_id","gcm_token",["idfa"],["locale"],["tz","tz_offset"],["referrer"]};
 * for a known package whose gcm_token was issued for its sender id (see GCMRegistrar) it
 * answers {"meta":{"status":200,"msg":"OK"},"token":"<new token>"}, else meta 404 or 400, no token.
 * block.php takes {"package_id","token","message_id"} and keeps the block when it issued the token
 * to that package (else meta 403). Any other path serves a file of /standin/data/push/, such as the
 * big picture a push names in "push_image_url".
 */
package standin;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class PushServer extends LocalServer {

	private final JSONObject apps;
	private final Map<String, JSONObject> registrations = new ConcurrentHashMap<String, JSONObject>();
	private final Map<String, List<String>> blocks = new ConcurrentHashMap<String, List<String>>();

	/** Started at once, at getUrl(). */
	public PushServer(int port) throws IOException, JSONException {
		super(port);
		apps = new JSONObject(new String(readData("push.json"), StandardCharsets.UTF_8)).getJSONObject("apps");
		route("/", this::handle);
		start();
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
		if (!path.equals("/register.php") && !path.equals("/block.php")) {
			reply(exchange, 200, "application/octet-stream", readData("push" + path));
			return;
		}
		try {
			JSONObject request = new JSONObject(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8));
			JSONObject answer = path.equals("/register.php") ? register(request) : block(request);
			reply(exchange, 200, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
		} catch (JSONException e) {
			reply(exchange, 400, "text/plain", new byte[0]);
		}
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
}
