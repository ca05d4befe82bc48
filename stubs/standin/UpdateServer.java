package standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;

import org.json.JSONObject;

/**
 * Stand-in for the maker's update server, which can't be had (com.velvanor.android.update.Updater
 * asks it). From data/update/releases.json, the newest release of each package:
 * GET /release?package=P answers {"versionCode", "directUrl", "detailUrl"} (404 for a package it
 * doesn't know), /apk/NAME serves the release's APK file from data/update, /page/P its page.
 */
public class UpdateServer extends LocalServer {

	private final JSONObject releases;

	public UpdateServer(int port) throws Exception {
		super(port);
		releases = new JSONObject(new String(readData("update/releases.json"), "UTF-8"));
		route("/release", new Handler() {
			@Override
			public void handle(HttpExchange exchange) throws Exception {
				String packageName = query(exchange).get("package");
				JSONObject release = packageName == null ? null : releases.optJSONObject(packageName);
				byte[] body = null;
				if (release != null) {
					String base = baseUrl(exchange);
					body = new JSONObject()
							.put("versionCode", release.getInt("versionCode"))
							.put("directUrl", base + "/apk/" + release.getString("apk"))
							.put("detailUrl", base + "/page/" + packageName)
							.toString().getBytes("UTF-8");
				}
				reply(exchange, 200, "application/json", body);
			}
		});
		route("/apk/", new Handler() {
			@Override
			public void handle(HttpExchange exchange) throws Exception {
				String name = exchange.getRequestURI().getPath().substring("/apk/".length());
				reply(exchange, 200, "application/vnd.android.package-archive",
						name.contains("/") ? null : readData("update/" + name));
			}
		});
		route("/page/", new Handler() {
			@Override
			public void handle(HttpExchange exchange) throws Exception {
				JSONObject release = releases.optJSONObject(exchange.getRequestURI().getPath().substring("/page/".length()));
				reply(exchange, 200, "text/html; charset=UTF-8", release == null ? null
						: ("<html><body><h1>Version " + release.getString("versionName") + "</h1><p>"
								+ release.getString("notes") + "</p></body></html>").getBytes("UTF-8"));
			}
		});
	}
}
