/*
 * Handles YouTube's eleven-character ids and its watch or youtu.be URLs. resolveStream fetches the
 * form-encoded video info, splits its comma-separated format list and takes one format's url, with
 * any sig appended as a signature parameter. createVideoInfoRequest asks the Data API for one
 * video and passes the first item, or null, to the listener. The related and uploader lists are
 * built from the Video's own link URLs.
 */
package playmusic.android.provider;

import android.content.Context;
import android.net.Uri;
import android.support.v4.app.Fragment;

import com.android.volley.Request;
import com.android.volley.Response;
import com.velvanor.android.video.VideoUrlRequest;
import com.velvanor.android.video.VideoUrlResult;
import com.ya1968ma.yasp.android.R;

import java.util.Map;

import common.net.Endpoints;
import playmusic.android.api.VideoListRequest;
import playmusic.android.entity.Video;
import playmusic.android.entity.VideoListResponse;
import playmusic.android.fragment.VideoListFragment2;

/**
 * YouTube: video info from the Data API with the app's key (read through the context), the
 * stream from the video info page's format list, preferring MP4 360p (itag 18).
 */
public class ContextProvider extends SiteProvider {

	private static final String VIDEO_INFO_URL =
			"https://www.youtube.com/get_video_info?el=detailpage&video_id=";

	private static final String PREFERRED_ITAG = "18";

	private final Context context;

	public ContextProvider(Context context) {
		super("[A-Za-z0-9_-]{11}",
				"https?://(?:www\\.|m\\.)?(?:youtube\\.com/watch\\?(?:.*&)?v=|youtu\\.be/)([A-Za-z0-9_-]{11})\\b.*",
				"https://www.youtube.com/watch?v=");
		this.context = context;
	}

	@Override
	protected VideoUrlResult resolveStream(String videoId) throws Exception {
		Map<String, String> info = VideoUrlRequest.parseForm(VideoUrlRequest.fetch(VIDEO_INFO_URL + videoId, null));
		String formats = info.get("url_encoded_fmt_stream_map");
		// A status other than "ok", or no format list, returns null.
		if (!"ok".equals(info.get("status")) || formats == null) {
			return null;
		}
		Map<String, String> chosen = null;
		// The first format is the default and any itag 18 replaces it. For
		// "itag=22&url=a,itag=18&url=b" the url b is chosen; with no itag 18 the first format
		// stays.
		for (String format : formats.split(",")) {
			Map<String, String> stream = VideoUrlRequest.parseForm(format);
			if (chosen == null || PREFERRED_ITAG.equals(stream.get("itag"))) {
				chosen = stream;
			}
		}
		String url = chosen.get("url");
		if (chosen.containsKey("sig")) {
			url += "&signature=" + chosen.get("sig");
		}
		return new VideoUrlResult(Uri.parse(Endpoints.resolve(url)), null);
	}

	@Override
	public Request<?> createVideoInfoRequest(String videoId, final Response.Listener<Video> listener,
			Response.ErrorListener errorListener) {
		String apiKey = context.getString(R.string.youtube_api_key);
		// Both the id and the key are URI-encoded into the query string.
		String url = VideoListRequest.API_URL + "videos?part=snippet,contentDetails,statistics&id="
				+ Uri.encode(videoId) + "&key=" + Uri.encode(apiKey);
		return new VideoListRequest(url, apiKey, new Response.Listener<VideoListResponse>() {
			@Override
			public void onResponse(VideoListResponse response) {
				// An unknown id gives an empty list, which is delivered as null.
				listener.onResponse(response.videos.isEmpty() ? null : response.videos.get(0));
			}
		}, errorListener);
	}

	@Override
	public Fragment createRelatedVideosFragment(Video video, boolean miniLayout) {
		return VideoListFragment2.newMiniFeedInstance(video.relatedLinkUrl, miniLayout);
	}

	@Override
	public Fragment createAuthorsVideosFragment(Video video) {
		return VideoListFragment2.newFeedInstance(video.uploaderVideoLinkUrl);
	}

	@Override
	public boolean hasRelatedVideos() {
		return true;
	}

	@Override
	public boolean hasAuthorsVideos() {
		return true;
	}
}
