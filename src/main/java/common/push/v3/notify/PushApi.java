/*
 * Talks to the push backend with JSON POST requests. register sends package, token, locale and
 * referrer details and returns the server's reply, while block reports a blocked message; both use
 * post for the HTTP exchange. The base URL comes from getApiPrefix, and the timeout and api token
 * come from the PushRegistry preferences. Replies are expected to carry a meta object whose status
 * and msg fill the ApiResponse.
 */
package common.push.v3.notify;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import common.net.Endpoints;
import common.push.PushRegistry;
import common.push.v3.PushConstants;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class PushApi {

	private static final String TAG = PushApi.class.getSimpleName();

	public static ApiResponse register(Context context, RegistrationInfo info) {

		ApiResponse resp = null;
		SharedPreferences prefs = PushRegistry.getPreferences(context);
		int timeout = prefs.getInt(PushConstants.TIMEOUT_KEY, PushConstants.TIMEOUT_MILLIS);

		// Any exception inside this block, from an empty prefix to a network or parse error,
		// becomes a response with status 400, the exception's message and the exception attached,
		// instead of being thrown.
		try {
			String baseUrl = getApiPrefix(context);
			if (TextUtils.isEmpty(baseUrl)) {
				throw new IllegalStateException("empty api prefix");
			}

			JSONObject o = new JSONObject();
			o.put("package_id", info.packageId);
			o.put("gcm_token", info.gcmToken);

			if (!TextUtils.isEmpty(info.idfa)) {
				o.put("idfa", info.idfa);
			}

			if (info.locale != null) {
				o.put("locale", info.locale.toString());
			}
			if (info.timeZone != null) {
				o.put("tz", info.timeZone.getID());
				// The offset is sent in seconds and includes daylight saving at the current
				// instant; an offset of 32,400,000 ms, for example, is sent as 32400.
				o.put("tz_offset", info.timeZone.getOffset(System
						.currentTimeMillis()) / 1000);
			}

			if (!TextUtils.isEmpty(info.referrer)) {
				o.put("referrer", info.referrer);
			}

			String url = baseUrl + "/register.php";
			resp = post(url, o.toString(), timeout);
			// optString yields an empty string when the reply carries no token.
			resp.token = resp.json.optString("token");

		} catch (Exception e) {
			resp = new ApiResponse();
			resp.status = 400;
			resp.message = e.getMessage();
			resp.exception = e;
		}

		return resp;
	}

	public static void block(Context context, String messageId) {

		SharedPreferences prefs = PushRegistry.getPreferences(context);
		String token = prefs.getString(PushConstants.API_TOKEN_PREF_KEY, null);
		int timeout = prefs.getInt(PushConstants.TIMEOUT_KEY, PushConstants.TIMEOUT_MILLIS);

		// Blocking is fire-and-forget: it returns quietly when there is no prefix or no stored api
		// token, ignores the server reply and only logs IO or JSON failures.
		String url = null;
		String baseUrl = getApiPrefix(context);
		if (TextUtils.isEmpty(baseUrl)) {
			Log.w(TAG, "empty api prefix");
			return;
		}
		if (TextUtils.isEmpty(token)) {
			Log.w(TAG, "empty api token");
			return;
		}

		try {
			JSONObject o = new JSONObject();
			o.put("package_id", context.getPackageName());
			o.put("token", token);
			o.put("message_id", messageId);
			url = baseUrl + "/block.php";
			post(url, o.toString(), timeout);
		} catch (IOException e) {
			Log.e(TAG, "Failed to send block.", e);
		} catch (JSONException e) {
			Log.e(TAG, "Failed to send block.", e);
		}
	}

	private static ApiResponse post(String url, String content, int timeout)
			throws IOException, JSONException {
		ApiResponse resp = null;
		HttpURLConnection conn = null;
		// On platform levels below Froyo, HTTP keep-alive is switched off for the whole process
		// before connecting.
		if (Integer.parseInt(Build.VERSION.SDK) < Build.VERSION_CODES.FROYO) {
			System.setProperty("http.keepAlive", "false");
		}
		try {
			// The URL passes through Endpoints.resolve before opening; redirects are not followed
			// and caches are off.
			URL u = new URL(Endpoints.resolve(url));
			conn = (HttpURLConnection) u.openConnection();
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			conn.setInstanceFollowRedirects(false);
			conn.setConnectTimeout(timeout);
			conn.setReadTimeout(timeout);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/json");

			Writer writer = new BufferedWriter(new OutputStreamWriter(
					conn.getOutputStream()));
			writer.write(content);
			writer.close();
			conn.connect();
			Reader reader = new BufferedReader(new InputStreamReader(
					conn.getInputStream()));
			char[] buff = new char[1024];
			int l;
			StringBuffer body = new StringBuffer();

			// Buffers the whole reply until read reports no more characters, then parses it once
			// as JSON.
			while ((l = reader.read(buff)) > 0) {
				body.append(buff, 0, l);
			}
			reader.close();
			conn.disconnect();
			// Clearing conn after a normal disconnect stops the finally block from disconnecting
			// again; on an exception, finally closes the still-open connection.
			conn = null;
			resp = new ApiResponse();
			JSONObject json = new JSONObject(body.toString());
			JSONObject meta = json.optJSONObject("meta");
			resp.status = meta.optInt("status");
			resp.message = meta.optString("msg");
			resp.body = body.toString();
			resp.json = json;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
		return resp;
	}

	/**
	 * Takes the first non-empty of three sources in order: the prefix stored in PushRegistry, a
	 * string resource named PushConstants.API_PREFIX_RESOURCE, then a host derived from the
	 * package name.
	 */
	public static String getApiPrefix(Context context) {
		String prefix = PushRegistry.getApiPrefix(context);
		if (TextUtils.isEmpty(prefix)) {
			Resources res = context.getResources();
			int id = res.getIdentifier(PushConstants.API_PREFIX_RESOURCE, "string",
					context.getPackageName());
			prefix = id != 0 ? context.getString(id) : null;
		}
		if (TextUtils.isEmpty(prefix)) {
			prefix = getDefaultApiPrefix(context);
		}
		return prefix;
	}

	public static String getDefaultApiPrefix(Context context) {
		String[] parts = TextUtils.split(context.getPackageName(), "\\.");
		String url = null;
		String[] hostLabels = new String[2];
		// first two package segments, reversed, form the host name
		for (int i = 0; i < hostLabels.length; i++) {
			int index = hostLabels.length - (i + 1);
			if (index < 0) {
				return null;
			} else {
				hostLabels[index] = parts[i];
			}
		}
		url = "https://" + TextUtils.join(".", hostLabels);
		return url;
	}

}
