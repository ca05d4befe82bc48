/*
 * Signs in to the video site and checks stored sessions over HttpURLConnection calls that all go
 * through open, which resolves the URL through Endpoints, stops redirects and adds the user agent
 * given earlier to setUserAgent. login posts the sign-in form and takes the session from the
 * user_session Set-Cookie of the answer. isSessionValid sends that session back as a cookie to the
 * my page and accepts it only on a 200 answer that carries the x-niconico-id header. Both calls
 * block, and both turn a network failure into a negative result rather than an exception.
 */
package playmusic.android.util;

import android.text.TextUtils;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

import common.net.Endpoints;

/**
 * Sign-in to niconico: a login with mail address and password gives a session (the user_session
 * cookie), and a session is valid while the site still knows its user by it.
 */
public class WebSession {

	private static final String LOGIN_URL = "https://secure.nicovideo.jp/secure/login?site=niconico";

	private static final String MY_PAGE_URL = "https://www.nicovideo.jp/my/top";

	private static final String SESSION_COOKIE = "user_session=";

	/**
	 * Shared by every connection opened afterwards; while null, open sets no User-Agent header.
	 */
	private static String userAgent;

	public static void setUserAgent(String userAgent) {
		WebSession.userAgent = userAgent;
	}

	private static HttpURLConnection open(String url) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(Endpoints.resolve(url)).openConnection();
		// With redirects off, login reads the cookies of the first answer itself, and a redirect
		// from the my page shows up as its 3xx code, which isSessionValid counts as invalid.
		connection.setInstanceFollowRedirects(false);
		if (userAgent != null) {
			connection.setRequestProperty("User-Agent", userAgent);
		}
		return connection;
	}

	/** Blocks on the network. */
	public static boolean isSessionValid(String session) {
		// A null or empty session is rejected without any network call.
		if (TextUtils.isEmpty(session)) {
			return false;
		}
		try {
			HttpURLConnection connection = open(MY_PAGE_URL);
			try {
				connection.setRequestProperty("Cookie", SESSION_COOKIE + session);
				return connection.getResponseCode() == HttpURLConnection.HTTP_OK
						&& connection.getHeaderField("x-niconico-id") != null;
			} finally {
				connection.disconnect();
			}
		} catch (IOException e) {
			return false;
		}
	}

	/** Blocks on the network; a refused login or a network failure gives success false. */
	public static LoginResult login(String userId, String password) {
		LoginResult result = new LoginResult();
		try {
			HttpURLConnection connection = open(LOGIN_URL);
			try {
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				OutputStream out = connection.getOutputStream();
				// String.valueOf turns a null id or password into the text "null" instead of
				// throwing.
				out.write(("mail_tel=" + URLEncoder.encode(String.valueOf(userId), "UTF-8") + "&password="
						+ URLEncoder.encode(String.valueOf(password), "UTF-8")).getBytes("UTF-8"));
				out.close();
				// Forces the request to be sent and the headers read; the status code is not
				// checked, so success rests only on the cookie.
				connection.getResponseCode();
				for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
					// The status line's entry has a null key, which equalsIgnoreCase rejects, so
					// it is skipped.
					if (!"Set-Cookie".equalsIgnoreCase(header.getKey())) {
						continue;
					}
					for (String cookie : header.getValue()) {
						// For "user_session=abc; path=/" this gives "abc"; when several such
						// cookies arrive, the last usable one wins.
						String value = cookie.startsWith(SESSION_COOKIE)
								? cookie.substring(SESSION_COOKIE.length()).split(";")[0] : null;
						if (!TextUtils.isEmpty(value) && !"deleted".equals(value)) {
							result.success = true;
							result.session = value;
						}
					}
				}
			} finally {
				connection.disconnect();
			}
		} catch (IOException e) {
			// Any IOException reports failure, even if a session was read before it.
			result.success = false;
		}
		return result;
	}
}
