package com.velvanor.android.video;

import android.net.Uri;
import android.os.Bundle;

/**
 * The stream of a video: its URI (null when it could not be resolved) and the headers ("Cookie",
 * "User-Agent") a client must send to fetch it.
 */
public class VideoUrlResult {

	private final Uri uri;

	private final Bundle headers;

	public VideoUrlResult(Uri uri, Bundle headers) {
		this.uri = uri;
		this.headers = headers != null ? headers : new Bundle();
	}

	public Uri getUri() {
		return uri;
	}

	public Bundle getHeaders() {
		return headers;
	}
}
