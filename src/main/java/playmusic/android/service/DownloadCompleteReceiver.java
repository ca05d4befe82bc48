/*
 * Handles a finished DownloadManager download. It looks up the cache row whose request_id is the
 * download's id and stops if there is none. Otherwise it reads the download's status from
 * DownloadManager and hands a successful download's local URI to VideoCacheUtil.finishDownload,
 * and any other outcome to markDownloadForbidden.
 */
package playmusic.android.service;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Handler;

import playmusic.android.provider.VideoCacheContentProvider;
import playmusic.android.provider.VideoCacheContract;
import playmusic.android.util.VideoCacheUtil;

/**
 * Hears DownloadManager's end of a download. When it is a video that VideoCacheService enqueued,
 * a successful download is finished (VideoCacheUtil.finishDownload) and any other end marks the
 * video's row failed (markDownloadForbidden).
 */
public class DownloadCompleteReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		context = context.getApplicationContext();
		// An absent extra gives -1.
		long requestId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
		long videoCacheId = -1;
		Cursor row = context.getContentResolver().query(
				VideoCacheContentProvider.getContentUri(context, VideoCacheContract.PATH),
				new String[] {"_id"}, "request_id = ?", new String[] {String.valueOf(requestId)}, null);
		try {
			if (row.moveToFirst()) {
				videoCacheId = row.getLong(0);
			}
		} finally {
			row.close();
		}
		// No cache row carries this request id, so the download is not one tracked in the cache
		// table and is ignored.
		if (videoCacheId == -1) {
			return;
		}

		DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
		Cursor download = downloadManager.query(new DownloadManager.Query().setFilterById(requestId));
		// Created in onReceive, which runs on the main thread, so the Handler is bound to the main
		// looper.
		Handler handler = new Handler();
		try {
			// A download that DownloadManager no longer knows, or any status other than
			// successful, takes the failure path.
			if (download.moveToFirst() && download.getInt(download.getColumnIndex(
					DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL) {
				String localUri = download.getString(download.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
				VideoCacheUtil.finishDownload(context, handler, localUri, videoCacheId, requestId);
			} else {
				VideoCacheUtil.markDownloadForbidden(context, handler, null, videoCacheId, requestId);
			}
		} finally {
			download.close();
		}
	}
}
