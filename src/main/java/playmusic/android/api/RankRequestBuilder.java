package playmusic.android.api;

import android.net.Uri;

import com.android.volley.Response;

import java.util.List;

import playmusic.android.AppConfig;
import playmusic.android.entity.Track;

/**
 * Builds a request of the app's API for a track list: method "mrank" (the ranking of a country,
 * optionally of one genre) or "mrank.year" (the chart of a year).
 */
public class RankRequestBuilder {

	private final Uri.Builder uri;

	private final Response.Listener<List<Track>> listener;

	private final Response.ErrorListener errorListener;

	public RankRequestBuilder(String method, Response.Listener<List<Track>> listener,
			Response.ErrorListener errorListener) {
		this.uri = Uri.parse(AppConfig.API_URL).buildUpon().appendQueryParameter("method", method);
		this.listener = listener;
		this.errorListener = errorListener;
	}

	public RankRequestBuilder setCountryCode(String countryCode) {
		if (countryCode != null) {
			uri.appendQueryParameter("country", countryCode);
		}
		return this;
	}

	public RankRequestBuilder setGenreCode(int genreCode) {
		uri.appendQueryParameter("genre", String.valueOf(genreCode));
		return this;
	}

	public RankRequestBuilder setYear(Integer year) {
		if (year != null) {
			uri.appendQueryParameter("year", String.valueOf(year));
		}
		return this;
	}

	public ApiRequest build() {
		return new ApiRequest(uri.build().toString(), listener, errorListener);
	}
}
