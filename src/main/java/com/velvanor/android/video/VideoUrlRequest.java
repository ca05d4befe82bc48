package com.velvanor.android.video;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import common.net.Endpoints;

/**
 * Resolves the stream URL of one video on a thread of its own and hands the result to its callback
 * on the handler's thread (the main thread when no handler is given). A failure gives a result
 * without URI.
 */
public abstract class VideoUrlRequest implements Runnable {

	private final Handler handler;

	private final VideoUrlCallback callback;

	protected VideoUrlRequest(Handler handler, VideoUrlCallback callback) {
		this.handler = handler != null ? handler : new Handler(Looper.getMainLooper());
		this.callback = callback;
	}

	/** Runs off the main thread. */
	protected abstract VideoUrlResult resolve() throws Exception;

	public void start() {
		new Thread(this, "VideoUrlRequest").start();
	}

	@Override
	public void run() {
		VideoUrlResult result;
		try {
			result = resolve();
		} catch (Exception e) {
			result = null;
		}
		final VideoUrlResult delivered = result != null ? result : new VideoUrlResult(null, null);
		handler.post(new Runnable() {
			@Override
			public void run() {
				callback.onVideoUrl(delivered);
			}
		});
	}

	/**
	 * GETs a page of a site, with the given request headers, as text.
	 */
	public static String fetch(String url, Map<String, String> headers) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(Endpoints.resolve(url)).openConnection();
		try {
			if (headers != null) {
				for (Map.Entry<String, String> header : headers.entrySet()) {
					connection.setRequestProperty(header.getKey(), header.getValue());
				}
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) != -1;) {
				out.write(buffer, 0, n);
			}
			return out.toString("UTF-8");
		} finally {
			connection.disconnect();
		}
	}

	/**
	 * The fields of a form-encoded text ("a=1&b=x%20y"), decoded.
	 */
	public static Map<String, String> parseForm(String body) throws IOException {
		Map<String, String> fields = new HashMap<String, String>();
		for (String pair : body.trim().split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				fields.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
						URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return fields;
	}
}
