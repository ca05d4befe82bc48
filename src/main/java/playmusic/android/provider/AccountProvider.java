/*
 * Resolves niconico ids (sm, nm or so followed by digits) and watch-page URLs into a playable
 * stream and into video info. resolveStream calls the flash video API with the session cookie from
 * AccountSource and a mobile or desktop user agent. It reads the url field of the form-encoded
 * answer and returns it together with those same headers. createVideoInfoRequest builds a
 * ThumbInfoRequest, which parses the thumbnail info XML into a Video.
 */
package playmusic.android.provider;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Xml;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.velvanor.android.video.VideoUrlRequest;
import com.velvanor.android.video.VideoUrlResult;

import org.xmlpull.v1.XmlPullParser;

import java.io.ByteArrayInputStream;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import common.net.Endpoints;
import playmusic.android.entity.Video;

/**
 * niconico, whose streams need a signed-in account: the stream URL comes from the flash video API
 * with the account's session cookie, and the same cookie and user agent must fetch it. Video info
 * comes from the public thumbnail info API.
 */
public class AccountProvider extends SiteProvider {

	private static final String FLV_URL = "https://flapi.nicovideo.jp/api/getflv/";

	private static final String THUMB_INFO_URL = "https://ext.nicovideo.jp/api/getthumbinfo/";

	private final AccountSource account;

	private final boolean mobile;

	/**
	 * @param mobile whether the site is asked with the account's mobile user agent rather than the
	 *            desktop one
	 */
	public AccountProvider(AccountSource account, boolean mobile) {
		super("(?:sm|nm|so)\\d+", "https?://(?:www\\.|sp\\.)?nicovideo\\.jp/watch/((?:sm|nm|so)\\d+)\\b.*",
				"https://www.nicovideo.jp/watch/");
		this.account = account;
		this.mobile = mobile;
	}

	/** Without a session (no account, or its login refused) the result has no URI. */
	@Override
	protected VideoUrlResult resolveStream(String videoId) throws Exception {
		// getSession may block on the network; resolveStream runs off the main thread.
		String session = account.getSession();
		// A null or empty session returns null without calling the API.
		if (TextUtils.isEmpty(session)) {
			return null;
		}
		Map<String, String> headers = new HashMap<String, String>();
		headers.put("Cookie", "user_session=" + session);
		headers.put("User-Agent",
				mobile ? account.getMobileUserAgent() : account.getDesktopUserAgent());
		// The answer is form-encoded; a missing or empty url field returns null.
		String url = VideoUrlRequest.parseForm(VideoUrlRequest.fetch(FLV_URL + videoId, headers)).get("url");
		if (TextUtils.isEmpty(url)) {
			return null;
		}
		// The request headers are copied into the result's bundle under their header names, so
		// whoever fetches the stream can send the same cookie and user agent.
		Bundle bundle = new Bundle();
		for (Map.Entry<String, String> header : headers.entrySet()) {
			bundle.putString(header.getKey(), header.getValue());
		}
		return new VideoUrlResult(Uri.parse(Endpoints.resolve(url)), bundle);
	}

	@Override
	public Request<?> createVideoInfoRequest(String videoId, Response.Listener<Video> listener,
			Response.ErrorListener errorListener) {
		return new ThumbInfoRequest(THUMB_INFO_URL + toVideoId(videoId), listener, errorListener);
	}

	/**
	 * The thumbnail info XML of one video; a "fail" status answers null.
	 */
	private static class ThumbInfoRequest extends Request<Video> {

		private final Response.Listener<Video> listener;

		ThumbInfoRequest(String url, Response.Listener<Video> listener,
				Response.ErrorListener errorListener) {
			super(Method.GET, Endpoints.resolve(url), errorListener);
			this.listener = listener;
		}

		@Override
		protected Response<Video> parseNetworkResponse(NetworkResponse response) {
			try {
				XmlPullParser parser = Xml.newPullParser();
				parser.setInput(new ByteArrayInputStream(response.data), "UTF-8");
				Map<String, String> fields = new HashMap<String, String>();
				String status = null;
				String field = null;
				// Only two depths are read: the root element's status attribute at depth 1, and
				// the name and text of each element at depth 3. Each text is kept under its tag
				// name, and a later element of the same name replaces an earlier one.
				for (int event = parser.next(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
					if (event == XmlPullParser.START_TAG && parser.getDepth() == 1) {
						status = parser.getAttributeValue(null, "status");
					} else if (event == XmlPullParser.START_TAG && parser.getDepth() == 3) {
						field = parser.getName();
					} else if (event == XmlPullParser.TEXT && parser.getDepth() == 3) {
						fields.put(field, parser.getText());
					}
				}
				// Any status other than "ok" delivers a null Video as a success rather than an
				// error. A malformed document or a failing field parse becomes a ParseError.
				return Response.success("ok".equals(status) ? toVideo(fields) : null,
						HttpHeaderParser.parseCacheHeaders(response));
			} catch (Exception e) {
				return Response.error(new ParseError(e));
			}
		}

		@Override
		protected void deliverResponse(Video response) {
			listener.onResponse(response);
		}

		private static Video toVideo(Map<String, String> fields) throws Exception {
			Video video = new Video();
			video.videoId = fields.get("video_id");
			video.title = fields.get("title");
			video.summary = fields.get("description");
			video.thumbnailUrl = fields.get("thumbnail_url");
			// user_nickname wins when it is present; otherwise ch_name is used, which may also be
			// absent.
			video.authorName = fields.containsKey("user_nickname") ? fields.get("user_nickname")
					: fields.get("ch_name");
			String published = fields.get("first_retrieve");
			if (published != null) {
				video.publishedDate =
						new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.US).parse(published);
			}
			// "m:ss" or "h:mm:ss"
			for (String part : String.valueOf(fields.get("length")).split(":")) {
				// Each colon-separated part multiplies the running total by 60 before adding
				// itself. "4:05" gives 4 and then 4*60+5 = 245 seconds, and "1:02:03" gives 3723.
				video.duration = video.duration * 60 + Integer.parseInt(part.trim());
			}
			String views = fields.get("view_counter");
			// A missing view count becomes 0.
			video.viewCount = views != null ? Long.parseLong(views.trim()) : 0;
			return video;
		}
	}
}
