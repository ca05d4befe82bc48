package playmusic.android.provider;

import android.net.Uri;
import android.os.Handler;

import com.velvanor.android.video.VideoUrlCallback;
import com.velvanor.android.video.VideoUrlRequest;
import com.velvanor.android.video.VideoUrlResult;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A site whose videos have ids of one form and a watch page at the id.
 */
abstract class SiteProvider extends VideoProvider {

	private final Pattern videoId;

	/** A page URL, its first group the id. */
	private final Pattern pageUrl;

	private final String watchUrl;

	SiteProvider(String videoId, String pageUrl, String watchUrl) {
		this.videoId = Pattern.compile(videoId);
		this.pageUrl = Pattern.compile(pageUrl);
		this.watchUrl = watchUrl;
	}

	/** The id of a video id or page URL, null when it is none of the site's. */
	protected String toVideoId(String videoIdOrUrl) {
		if (videoId.matcher(videoIdOrUrl).matches()) {
			return videoIdOrUrl;
		}
		Matcher m = pageUrl.matcher(videoIdOrUrl);
		return m.matches() ? m.group(1) : null;
	}

	@Override
	public boolean accepts(String videoIdOrUrl) {
		return toVideoId(videoIdOrUrl) != null;
	}

	@Override
	public String getVideoUrl(String videoId) {
		return watchUrl + videoId;
	}

	@Override
	public Uri toWebUri(String videoIdOrUrl) {
		return Uri.parse(watchUrl + toVideoId(videoIdOrUrl));
	}

	/** Resolves the stream of one of the site's videos, off the main thread; null when it can't. */
	protected abstract VideoUrlResult resolveStream(String videoId) throws Exception;

	@Override
	public VideoUrlRequest requestVideoUrl(final String videoUrl, Handler handler,
			VideoUrlCallback callback) {
		return new VideoUrlRequest(handler, callback) {
			@Override
			protected VideoUrlResult resolve() throws Exception {
				return resolveStream(toVideoId(videoUrl));
			}
		};
	}
}
