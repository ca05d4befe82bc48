package playmusic.android.api;

import com.android.volley.Request;
import com.android.volley.Response;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

import playmusic.android.entity.VideoListResponse;

/**
 * Builds the request for one page of a video list. The setters return the builder's own type, so
 * the calls of a subclass chain after them; a null value leaves its parameter out.
 */
public abstract class VideoRequest2<T extends VideoRequest2<T>> {

	private final Map<String, String> params = new LinkedHashMap<String, String>();

	private final String apiKey;

	private Response.Listener<VideoListResponse> listener;

	private Response.ErrorListener errorListener;

	protected VideoRequest2(String apiKey) {
		this.apiKey = apiKey;
	}

	/** The URL the parameters are added to; it may carry parameters of its own. */
	protected abstract String getBaseUrl();

	@SuppressWarnings("unchecked")
	private T self() {
		return (T) this;
	}

	protected T param(String name, String value) {
		if (value == null) {
			params.remove(name);
		} else {
			params.put(name, value);
		}
		return self();
	}

	public T setListener(Response.Listener<VideoListResponse> listener) {
		this.listener = listener;
		return self();
	}

	public T setErrorListener(Response.ErrorListener errorListener) {
		this.errorListener = errorListener;
		return self();
	}

	public T setPageToken(String pageToken) {
		return param("pageToken", pageToken);
	}

	public T setMaxResults(int maxResults) {
		return param("maxResults", String.valueOf(maxResults));
	}

	public String getUrl() {
		StringBuilder url = new StringBuilder(getBaseUrl());
		char separator = url.indexOf("?") < 0 ? '?' : '&';
		Map<String, String> all = new LinkedHashMap<String, String>(params);
		if (apiKey != null) {
			all.put("key", apiKey);
		}
		try {
			for (Map.Entry<String, String> e : all.entrySet()) {
				url.append(separator).append(e.getKey()).append('=')
						.append(URLEncoder.encode(e.getValue(), "UTF-8"));
				separator = '&';
			}
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
		return url.toString();
	}

	public Request<VideoListResponse> build() {
		return new VideoListRequest(getUrl(), apiKey, listener, errorListener);
	}
}
