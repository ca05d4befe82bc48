/*
 * A request filter that matches no request, so passing it to cancelAll cancels nothing in the
 * queue.
 */
package playmusic.android.service;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

class NoCancelFilter implements RequestQueue.RequestFilter {
	final VideoCacheService service;
	
	NoCancelFilter(VideoCacheService service) {
		
		this.service = service;
	}

	@Override
	public boolean apply(Request<?> request) {
		
		return false;
	}
}
