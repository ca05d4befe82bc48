package playmusic.android.provider;

import android.net.Uri;
import android.os.Handler;

import com.velvanor.android.video.VideoUrlCallback;
import com.velvanor.android.video.VideoUrlRequest;
import com.velvanor.android.video.VideoUrlResult;

import java.util.regex.Pattern;

import common.net.Endpoints;

/**
 * Videos given as the URL of their file: a saved file, a content URI or a media file on the web,
 * played as they are.
 */
public class DefaultProvider extends VideoProvider {

	private static final Pattern MEDIA_URL = Pattern.compile(
			"(?i)(?:file|content)://.*|https?://[^?#]+\\.(?:mp4|3gp|webm|mkv|m3u8|flv|mp3|m4a|wav)(?:[?#].*)?");

	@Override
	public boolean accepts(String videoIdOrUrl) {
		return MEDIA_URL.matcher(videoIdOrUrl).matches();
	}

	@Override
	public String getVideoUrl(String videoId) {
		return videoId;
	}

	@Override
	public Uri toWebUri(String videoIdOrUrl) {
		return Uri.parse(videoIdOrUrl);
	}

	@Override
	public VideoUrlRequest requestVideoUrl(final String videoUrl, Handler handler,
			VideoUrlCallback callback) {
		return new VideoUrlRequest(handler, callback) {
			@Override
			protected VideoUrlResult resolve() {
				return new VideoUrlResult(Uri.parse(Endpoints.resolve(videoUrl)), null);
			}
		};
	}
}
