package com.velvanor.android.video;

/**
 * Receives the outcome of a VideoUrlRequest, on the thread of the request's handler.
 */
public interface VideoUrlCallback {

	void onVideoUrl(VideoUrlResult result);
}
