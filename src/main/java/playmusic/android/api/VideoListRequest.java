/*
 * Parses one page of a YouTube Data API v3 list into a VideoListResponse on Volley's network
 * thread, then hands it to the listener. Each item becomes a Video through parseVideo. Items that
 * arrived without contentDetails, as search results do, have their ids gathered, and addDetails
 * fetches them from the videos endpoint in one blocking call and copies durations and counts over.
 * SearchRequest also uses dateFormat to write dates.
 */
package playmusic.android.api;

import android.text.TextUtils;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.velvanor.android.video.VideoUrlRequest;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import common.net.Endpoints;
import playmusic.android.entity.Video;
import playmusic.android.entity.VideoListResponse;

/**
 * A page of videos in the YouTube Data API v3 list shape ("items", "pageInfo", "nextPageToken").
 * Search results carry only ids and snippets: their durations and counts are fetched from the
 * videos list of the same ids before the page is delivered.
 */
public class VideoListRequest extends Request<VideoListResponse> {

	public static final String API_URL = "https://www.googleapis.com/youtube/v3/";

	/**
	 * Groups 1 to 4 are days, hours, minutes and seconds, each optional, so "P" or "PT" match and
	 * give 0; a week form such as "P1W" doesn't match.
	 */
	private static final Pattern ISO_DURATION =
			Pattern.compile("P(?:(\\d+)D)?(?:T(?:(\\d+)H)?(?:(\\d+)M)?(?:(\\d+)S)?)?");

	private final Response.Listener<VideoListResponse> listener;

	/**
	 * Only the details request uses it; a null key is sent there as empty.
	 */
	private final String apiKey;

	public VideoListRequest(String url, String apiKey, Response.Listener<VideoListResponse> listener,
			Response.ErrorListener errorListener) {
		super(Method.GET, Endpoints.resolve(url), errorListener);
		this.apiKey = apiKey;
		this.listener = listener;
	}

	@Override
	protected Response<VideoListResponse> parseNetworkResponse(NetworkResponse response) {
		try {
			JSONObject json = new JSONObject(new String(response.data, "UTF-8"));
			VideoListResponse result = new VideoListResponse();
			result.nextPageToken = json.optString("nextPageToken", null);
			JSONObject pageInfo = json.optJSONObject("pageInfo");
			// A pageInfo without resultsPerPage also gives 0, through optInt.
			result.itemsPerPage = pageInfo != null ? pageInfo.optInt("resultsPerPage") : 0;
			JSONArray items = json.optJSONArray("items");
			List<String> missingDetails = new ArrayList<String>();
			for (int i = 0; items != null && i < items.length(); i++) {
				JSONObject item = items.getJSONObject(i);
				Video video = parseVideo(item);
				// Items of the videos list already carry contentDetails and are left out of the
				// second fetch.
				if (!item.has("contentDetails")) {
					missingDetails.add(video.videoId);
				}
				result.videos.add(video);
			}
			if (!missingDetails.isEmpty()) {
				// Runs before success is returned, so a failed details fetch throws into the catch
				// below and the whole page becomes a ParseError.
				addDetails(result.videos, missingDetails);
			}
			return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
		} catch (Exception e) {
			return Response.error(new ParseError(e));
		}
	}

	@Override
	protected void deliverResponse(VideoListResponse response) {
		listener.onResponse(response);
	}

	/**
	 * Runs on the network thread: one videos list request for all the given ids.
	 */
	private void addDetails(List<Video> videos, List<String> ids) throws Exception {
		// All ids go in one comma-joined, encoded value: ids a and b give id=a%2Cb.
		String url = API_URL + "videos?part=contentDetails,statistics&id="
				+ URLEncoder.encode(TextUtils.join(",", ids), "UTF-8") + "&key="
				+ URLEncoder.encode(apiKey != null ? apiKey : "", "UTF-8");
		// Blocks this thread until the details arrive; an answer without "items" throws through
		// getJSONArray.
		JSONArray items = new JSONObject(VideoUrlRequest.fetch(url, null)).getJSONArray("items");
		Map<String, Video> details = new HashMap<String, Video>();
		for (int i = 0; i < items.length(); i++) {
			Video detail = parseVideo(items.getJSONObject(i));
			details.put(detail.videoId, detail);
		}
		// A video whose id got no detail keeps the zero duration and counts it was parsed with.
		for (Video video : videos) {
			Video detail = details.get(video.videoId);
			if (detail != null) {
				video.duration = detail.duration;
				video.viewCount = detail.viewCount;
				video.ratingAllowed = detail.ratingAllowed;
				video.likeCount = detail.likeCount;
				video.dislikeCount = detail.dislikeCount;
			}
		}
	}

	static Video parseVideo(JSONObject item) {
		Video video = new Video();
		Object id = item.opt("id");
		// Search results give id as an object holding videoId; the videos list gives a plain
		// string.
		video.videoId = id instanceof JSONObject ? ((JSONObject) id).optString("videoId") : String.valueOf(id);
		JSONObject snippet = item.optJSONObject("snippet");
		if (snippet != null) {
			video.title = snippet.optString("title");
			video.summary = snippet.optString("description");
			video.authorName = snippet.optString("channelTitle");
			video.publishedDate = parseDate(snippet.optString("publishedAt"));
			JSONObject thumbnails = snippet.optJSONObject("thumbnails");
			JSONObject thumbnail = thumbnails != null ? thumbnails.optJSONObject("default") : null;
			video.thumbnailUrl = thumbnail != null ? thumbnail.optString("url", null) : null;
			String channelId = snippet.optString("channelId");
			if (!TextUtils.isEmpty(channelId)) {
				// This URL already has a query, so a SearchRequest given it as feedUrl appends its
				// parameters with '&'.
				video.uploaderVideoLinkUrl = API_URL + "search?channelId=" + channelId;
			}
		}
		video.relatedLinkUrl = API_URL + "search?relatedToVideoId=" + video.videoId;
		JSONObject contentDetails = item.optJSONObject("contentDetails");
		if (contentDetails != null) {
			video.duration = parseDuration(contentDetails.optString("duration"));
		}
		JSONObject statistics = item.optJSONObject("statistics");
		if (statistics != null) {
			video.viewCount = statistics.optLong("viewCount");
			// The API leaves the rating counts out when the uploader turned rating off.
			video.ratingAllowed = statistics.has("likeCount");
			video.likeCount = statistics.optInt("likeCount");
			video.dislikeCount = statistics.optInt("dislikeCount");
		}
		return video;
	}

	/** An ISO 8601 duration such as "PT1H2M3S" in seconds; 0 when it can't be read. */
	static int parseDuration(String duration) {
		// Null is matched as an empty string, which fails the pattern and gives 0.
		Matcher m = ISO_DURATION.matcher(duration != null ? duration : "");
		if (!m.matches()) {
			return 0;
		}
		int[] factors = {86400, 3600, 60, 1};
		int seconds = 0;
		for (int i = 0; i < factors.length; i++) {
			if (m.group(i + 1) != null) {
				// For "PT1H2M3S" the groups are null, 1, 2, 3: 3600 + 120 + 3 = 3723; "P1DT30M"
				// gives 86400 + 1800 = 88200.
				seconds += Integer.parseInt(m.group(i + 1)) * factors[i];
			}
		}
		return seconds;
	}

	static Date parseDate(String date) {
		if (TextUtils.isEmpty(date)) {
			return null;
		}
		try {
			// The format has no fraction of a second, so a time ending "12:34:56.789Z" is cut to
			// "12:34:56Z" first.
			return dateFormat().parse(date.replaceAll("\\.\\d+Z$", "Z"));
		} catch (ParseException e) {
			return null;
		}
	}

	/** RFC 3339 in UTC, the form the API takes and gives: "2014-05-01T00:00:00Z". */
	static SimpleDateFormat dateFormat() {
		// SimpleDateFormat holds mutable state, so each caller gets its own instead of sharing one
		// across threads.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		return format;
	}
}
