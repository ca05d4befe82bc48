/*
 * Receives the result of resolving one video's stream URL and either starts a DownloadManager
 * download or marks the cache row at uri as failed. Each step updates that row through the
 * service's content resolver, so its status moves from 2 to 3 on success or to 401 on failure.
 * Whatever the outcome, a thumbnail request then goes on the service's request queue, and its
 * success or error listener calls stopSelf with this callback's startId.
 */
package playmusic.android.service;

import android.annotation.TargetApi;
import android.app.DownloadManager;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.volley.Request;
import com.velvanor.android.video.VideoUrlCallback;
import com.velvanor.android.video.VideoUrlResult;

import playmusic.android.entity.Video;
import playmusic.android.net.VideoRequest;
import playmusic.android.util.VideoCacheUtil;

class DownloadCallback implements VideoUrlCallback {
	final VideoCacheService service;
	final Video video;
	final Uri uri;
	final int startId;

	DownloadCallback(VideoCacheService service, Video video, Uri uri, int startId) {
		this.service = service;
		this.video = video;
		this.uri = uri;
		this.startId = startId;
	}
	
	private void markFailed() {
		
		// ダウンロードに失敗した場合
		ContentValues values = new ContentValues();
		values.put("updated", System.currentTimeMillis() / 1000);
		// 401 lies in the range of 400 and above that handleAddDownload treats as retryable, so
		// adding the same video again starts over.
		values.put("status", 401);
		service.getContentResolver().update(uri, values, null, null);
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void startDownload(Uri sourceUri, Bundle headers) {
		
		Uri destUri = VideoCacheUtil.getVideoFileUri(service, video);
		// The download manager writes to the downloading-file URI, while destination_uri in the
		// row records the final video file URI.
		Uri downloadFileUri = VideoCacheUtil.getDownloadingFileUri(service, video);

		ContentValues values = new ContentValues();
		values.put("updated", System.currentTimeMillis() / 1000);
		values.put("source_uri", sourceUri.toString());
		values.put("destination_uri", destUri.toString());
		values.put("status", 2);
		// Status 2 is stored before enqueue and status 3 with the request id after, so a row at 2
		// has no request_id yet.
		service.getContentResolver().update(uri, values, null, null);
			
		// ダウンロードの開始
		DownloadManager.Request downloadRequest = new DownloadManager.Request(sourceUri);
		downloadRequest.setDestinationUri(downloadFileUri);
		downloadRequest.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
		downloadRequest.setTitle(video.videoId);
		// Only non-empty Cookie and User-Agent values from the resolver are forwarded; other keys
		// in the bundle are ignored.
		if (headers != null) {
			String cookie = headers.getString("Cookie");
			String userAgent = headers.getString("User-Agent");
			if (!TextUtils.isEmpty(cookie)) {
				downloadRequest.addRequestHeader("Cookie", cookie);
			}
			if (!TextUtils.isEmpty(userAgent)) {
				downloadRequest.addRequestHeader("User-Agent", userAgent);
			}
		}
		if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB) {
			downloadRequest.setShowRunningNotification(true);
		}
		else {
			downloadRequest.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
		}
		downloadRequest.setVisibleInDownloadsUi(true);

		DownloadManager downloadManager = (DownloadManager) service.getSystemService(Context.DOWNLOAD_SERVICE);
		long requestId = downloadManager.enqueue(downloadRequest);
		
		values.clear();
		values.put("updated", System.currentTimeMillis() / 1000);
		values.put("request_id", requestId);
		values.put("status", 3);
		service.getContentResolver().update(uri, values, null, null);
	}
	
	@Override
	public void onVideoUrl(VideoUrlResult response) {
		
		Uri sourceUri = response.getUri();
		if (sourceUri != null) {
			startDownload(sourceUri, response.getHeaders());
		}
		else {
			markFailed();
		}
		
		// サムネイルを保存する
		VideoRequest request = new VideoRequest(Request.Method.GET, video.thumbnailUrl, service.createThumbnailListener(uri, video.videoId, startId), service.createStopListener(uri, startId));
		// Runs after either branch, so a failed URL lookup still fetches the thumbnail and still
		// ends the start command through one of its listeners.
		service.requestQueue.add(request);
	}
};
