/*
 * Adds a fixed User-Agent header to every request Volley sends through HurlStack: performRequest
 * copies the extra headers, sets the agent on the copy and passes it on to the superclass.
 */
package common.volley;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.toolbox.HurlStack;

import org.apache.http.HttpResponse;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * HurlStack that sends the given user agent with every request.
 */
class UserAgentHttpStack extends HurlStack {

	private final String userAgent;

	UserAgentHttpStack(String userAgent) {
		this.userAgent = userAgent;
	}

	@Override
	public HttpResponse performRequest(Request<?> request, Map<String, String> additionalHeaders)
			throws IOException, AuthFailureError {
		// Copying leaves the caller's map untouched, and put replaces any User-Agent it already
		// held.
		Map<String, String> headers = new HashMap<String, String>(additionalHeaders);
		headers.put("User-Agent", userAgent);
		return super.performRequest(request, headers);
	}
}
