/*
 * Turns the app API's JSON array of tracks into a list of Track objects on Volley's network
 * thread, and passes the list to the listener on delivery. A failure anywhere in parsing becomes a
 * ParseError for the error listener.
 */
package playmusic.android.api;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import common.net.Endpoints;
import playmusic.android.entity.Track;

/**
 * A track list from the app's API: a JSON array of {rank, title, artist, thumbnail_url}.
 */
public class ApiRequest extends Request<List<Track>> {

	private final Response.Listener<List<Track>> listener;

	public ApiRequest(String url, Response.Listener<List<Track>> listener,
			Response.ErrorListener errorListener) {
		super(Method.GET, Endpoints.resolve(url), errorListener);
		this.listener = listener;
	}

	@Override
	protected Response<List<Track>> parseNetworkResponse(NetworkResponse response) {
		try {
			JSONArray items = new JSONArray(new String(response.data, "UTF-8"));
			List<Track> tracks = new ArrayList<Track>();
			for (int i = 0; i < items.length(); i++) {
				JSONObject item = items.getJSONObject(i);
				Track track = new Track();
				// A missing rank falls back to the 1-based position: the third item (i = 2)
				// without "rank" gets 3.
				track.rank = item.optInt("rank", i + 1);
				track.title = item.optString("title");
				track.artistName = item.optString("artist");
				// Null rather than an empty string when the key is absent, unlike title and
				// artist.
				track.thumbnailUrl = item.optString("thumbnail_url", null);
				tracks.add(track);
			}
			// The response's cache headers decide how long Volley may keep the parsed list.
			return Response.success(tracks, HttpHeaderParser.parseCacheHeaders(response));
		} catch (Exception e) {
			return Response.error(new ParseError(e));
		}
	}

	@Override
	protected void deliverResponse(List<Track> response) {
		listener.onResponse(response);
	}
}
