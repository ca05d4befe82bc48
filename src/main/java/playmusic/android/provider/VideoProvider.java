package playmusic.android.provider;

import android.net.Uri;
import android.os.Handler;
import android.support.v4.app.Fragment;

import com.android.volley.Request;
import com.android.volley.Response;
import com.velvanor.android.video.VideoUrlCallback;
import com.velvanor.android.video.VideoUrlRequest;

import playmusic.android.entity.Video;

/**
 * One video site: which ids and page URLs are its own, its pages, the stream URL of a video and
 * its video info.
 */
public abstract class VideoProvider {

	/** Whether the video id or page URL belongs to this site. */
	public abstract boolean accepts(String videoIdOrUrl);

	/** The page URL of a video, as requestVideoUrl takes it. */
	public abstract String getVideoUrl(String videoId);

	/** The web page of a video id or page URL, to open in a browser or to share. */
	public abstract Uri toWebUri(String videoIdOrUrl);

	/**
	 * Resolves the stream of the video at a page URL once started; the callback runs on the
	 * handler's thread, the main thread when handler is null.
	 */
	public abstract VideoUrlRequest requestVideoUrl(String videoUrl, Handler handler,
			VideoUrlCallback callback);

	/** The request for a video's info, or null when the site has none. */
	public Request<?> createVideoInfoRequest(String videoId, Response.Listener<Video> listener,
			Response.ErrorListener errorListener) {
		return null;
	}

	/** The videos related to a video, in the small rows when asked; null when the site has none. */
	public Fragment createRelatedVideosFragment(Video video, boolean miniLayout) {
		return null;
	}

	/** The videos of a video's uploader, null when the site has none. */
	public Fragment createAuthorsVideosFragment(Video video) {
		return null;
	}

	public boolean hasRelatedVideos() {
		return false;
	}

	public boolean hasAuthorsVideos() {
		return false;
	}
}
