/*
 * Adds one video to the local cache per ADD_DOWNLOAD_VIDEO start command. handleAddDownload looks
 * up or creates the video's row in the cache content provider, stops early when the work is
 * already done or running, and otherwise asks the video's provider to resolve a stream URL;
 * DownloadCallback then starts the system download and ThumbnailListener stores the thumbnail.
 * Each command passes its startId along so whichever path ends the work calls stopSelf for it. The
 * Volley queue made in onCreate is shared with those callbacks and stopped in onDestroy.
 */
package playmusic.android.service;

import android.app.Service;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.velvanor.android.video.VideoUrlCallback;
import com.ya1968ma.yasp.android.R;

import java.io.File;

import common.volley.RequestQueueFactory;
import playmusic.android.AppConfig;
import playmusic.android.entity.Video;
import playmusic.android.provider.VideoCacheContentProvider;
import playmusic.android.provider.VideoCacheContract;
import playmusic.android.provider.ProviderRegistry;
import playmusic.android.provider.VideoProvider;
import playmusic.android.util.VideoCacheUtil;

public class VideoCacheService extends Service {
	
	public static final String EXTRA_VIDEO_ID = "videoId";
	public static final String EXTRA_VIDEO = "video";
	public static final String EXTRA_QUALITY = "quality";
	private static final String TAG = VideoCacheService.class.getSimpleName();
	
	/**
	 * Created with the service, so it posts to the looper of the thread that constructs the
	 * service; finishDownload receives it.
	 */
	private Handler handler = new Handler();
	
	/**
	 * Package-private so DownloadCallback can queue the thumbnail request; usable only between
	 * onCreate and onDestroy.
	 */
	RequestQueue requestQueue;
	
	/**
	 * No quality extra is set here, so handleAddDownload reads the default quality 0.
	 */
	public static Intent createAddIntent(Context context, Video video) {
		
		Intent intent = new Intent(context, VideoCacheService.class);
		intent.setAction("playmusic.action.ADD_DOWNLOAD_VIDEO");
		intent.putExtra(EXTRA_VIDEO, video);
		
		return intent;
	}
	
	@Override
	public void onCreate() {
		
		super.onCreate();
		
		requestQueue = RequestQueueFactory.newRequestQueue(getApplicationContext(), AppConfig.VOLLEY_CACHE_SIZE);
	}
	
	@Override
	public void onDestroy() {
		
		super.onDestroy();
		
		// フィルタはどのリクエストにも一致しない
		requestQueue.cancelAll(new NoCancelFilter(this));
		requestQueue.stop();
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		
		return null;
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		
		String action = intent.getAction();
		
		if ("playmusic.action.ADD_DOWNLOAD_VIDEO".equals(action)) {
			handleAddDownload(intent, startId);
		}
		
		return START_NOT_STICKY;
	}

	private void handleAddDownload(Intent intent, int startId) {
		
		Video video = intent.getParcelableExtra(EXTRA_VIDEO);
		if (video == null) {
			stopSelf(startId);
			return;
		}
		
		String videoId = video.videoId;
		int quality = intent.getIntExtra(EXTRA_QUALITY, 0);
		
		// ダウンロードテーブルに問い合わせ
		
		Uri contentUri = VideoCacheContentProvider.getContentUri(this, VideoCacheContract.PATH);
		String selection = "video_id = ?";
		String[] selectionArgs = { videoId };
		Cursor cursor = null;
		
		try {
			
			cursor = getContentResolver().query(contentUri, null, selection, selectionArgs, null);
			long id = -1;
			// Only the first matching row is used; video_id is matched exactly against the video's
			// id.
			if (cursor.moveToFirst()) {
			
				// 既にレコードがある場合
				
				id = cursor.getLong(cursor.getColumnIndex("_id"));
				int status = cursor.getInt(cursor.getColumnIndex("status"));
				// Status 0, or 400 and above such as the 401 written by DownloadCallback on
				// failure, falls through and reruns the whole add.
				if (status == 0 || status >= 400) {
					// エラーが発生していた場合はそのまま再実行
				}
				else if (status == 4) {
					
					// Status 4 counts as done only if the file named in destination_uri still
					// exists; a deleted file lets the add run again.
					String localUri = cursor.getString(cursor.getColumnIndex("destination_uri"));
					File file = null;
					if (!TextUtils.isEmpty(localUri)) {
						Uri uri = Uri.parse(localUri);
						if (uri != null) {
							file = new File(uri.getPath());
						}
					}
					
					if (file != null && file.exists()) {
						Toast.makeText(getApplicationContext(), R.string.video_cache_already_saved, Toast.LENGTH_SHORT).show();
						stopSelf(startId);
						return;	// 現在のURIが存在する場合はそのまま終了
					}
					else {
						// ファイルが存在しない場合は再実行
					}
				}
				else {
					
					// 既に実行中の場合はそのまま終了
					Toast.makeText(getApplicationContext(), R.string.saving_video_cache_in_progress, Toast.LENGTH_SHORT).show();
					// Any other status, such as 1 to 3 written while a download is being set up,
					// counts as in progress, so the command ends without touching the row.
					stopSelf(startId);
					return;
				}
			}
	
			ContentValues values = new ContentValues();
			values.put("title", video.title);
			values.put("author_name", video.authorName);
			values.put("video_duration", video.duration);
			values.put("thumbnail_uri", video.thumbnailUrl);
			values.put("updated", System.currentTimeMillis() / 1000);
			values.put("quality", quality);
			values.put("status", 1);
			
			Uri uri;
			// An existing row is reset in place, keeping its id and created time; a new row also
			// gets created and video_id.
			if (id > 0) {
				uri = ContentUris.withAppendedId(contentUri, id);
				getContentResolver().update(uri, values, null, null);
			}
			else {
				values.put("created", System.currentTimeMillis() / 1000);
				values.put("video_id", videoId);
				uri = getContentResolver().insert(contentUri, values);
			}
			
			Uri destUri = VideoCacheUtil.getVideoFileUri(getApplicationContext(), video);
			File dest = new File(destUri.getPath());
			// If the video file is already on disk, the row is finished directly with that file
			// and no URL lookup or download is made.
			if (dest.exists()) {
				id = ContentUris.parseId(uri);
				VideoCacheUtil.finishDownload(getApplicationContext(), handler, destUri.toString(), id, 0);
				stopSelf(startId);
				return;
			}
	
			// ビデオの動画情報を取得
			VideoProvider provider = ProviderRegistry.getInstance().getProvider(video.videoId);
			if (provider != null) {
				
				// The oldest saved files give way to the new video, within the user's maximum.
				VideoCacheUtil.trimCache(getApplicationContext());
				
				// The lookup is asynchronous; this start command stays open until the thumbnail
				// request queued by DownloadCallback reaches one of its listeners.
				provider.requestVideoUrl(provider.getVideoUrl(video.videoId), null, createDownloadCallback(uri, video, startId)).start();
				
				Toast.makeText(getApplicationContext(), R.string.saving_video_cache, Toast.LENGTH_SHORT).show();
			}
			else {
				// No provider handles this video id, so the row stays at status 1 and the command
				// ends.
				stopSelf(startId);
			}
		}
		finally {

			// The cursor is closed on every path, including the early returns above.
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	Response.ErrorListener createStopListener(Uri uri, int startId) {
		
		return new StopServiceListener(this, startId);
	}

	Response.Listener<byte[]> createThumbnailListener(Uri uri, String fileName, int startId) {
		
		return new ThumbnailListener(this, fileName, uri, startId);
	}

	private VideoUrlCallback createDownloadCallback(Uri uri, Video video, int startId) {
		
		// URLの取得時にダウンロードを試みる
		return new DownloadCallback(this, video, uri, startId);
	}
}
