package playmusic.android.api;

import com.android.volley.Response;

import playmusic.android.AppConfig;
import playmusic.android.entity.VideoListResponse;

/**
 * Videos related to a query (a song, an artist) from the app's API, paged by a 1-based start index.
 */
public class RelatedRequest extends VideoRequest2<RelatedRequest> {

	public RelatedRequest(Response.Listener<VideoListResponse> listener,
			Response.ErrorListener errorListener) {
		super(null);
		param("method", "related");
		setListener(listener);
		setErrorListener(errorListener);
	}

	@Override
	protected String getBaseUrl() {
		return AppConfig.API_URL;
	}

	public RelatedRequest setQuery(String query) {
		return param("q", query);
	}

	public RelatedRequest setPage(int startIndex) {
		return param("start", String.valueOf(startIndex));
	}
}
