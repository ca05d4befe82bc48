/*
 * Ends the service's start command on any Volley error; stopSelf with a start id stops the service
 * only if no later start has arrived since.
 */
package playmusic.android.service;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class StopServiceListener implements Response.ErrorListener {
	final VideoCacheService service;
	final int startId;

	StopServiceListener(VideoCacheService service, int startId) {
		this.service = service;
		this.startId = startId;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		service.stopSelf(startId);
	}
}
