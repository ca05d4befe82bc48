/*
 * A Volley request whose result is the response body as raw bytes. The body is cached according to
 * the response's HTTP headers and handed unchanged to the listener given to the constructor.
 */
package playmusic.android.net;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import common.net.Endpoints;

/**
 * Fetches the bytes at a URL, such as a video's thumbnail.
 */
public class VideoRequest extends Request<byte[]> {

	private final Response.Listener<byte[]> listener;

	public VideoRequest(int method, String url, Response.Listener<byte[]> listener,
			Response.ErrorListener errorListener) {
		super(method, Endpoints.resolve(url), errorListener);
		this.listener = listener;
	}

	@Override
	protected Response<byte[]> parseNetworkResponse(NetworkResponse response) {
		// parseCacheHeaders builds the cache entry from the headers, so Volley may answer a repeat
		// request from its cache.
		return Response.success(response.data, HttpHeaderParser.parseCacheHeaders(response));
	}

	@Override
	protected void deliverResponse(byte[] response) {
		listener.onResponse(response);
	}
}
