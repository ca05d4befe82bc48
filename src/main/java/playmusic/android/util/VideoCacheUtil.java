/*
 * Keeps cached video files in an app-specific external "Caches" directory in step with their rows
 * in the video cache content provider. getOrCreateCacheId makes sure a row exists for a video, and
 * getVideoFileUri names its file from the video id. getDownloadingFileUri gives the in-progress
 * ".download" path, which finishDownload renames before it records the size and dimensions, writes
 * status 4 and posts a CacheSavedNotifier. removeVideos deletes rows, playlist links and files
 * together, and trimCache deletes the oldest files until the directory fits the configured limit.
 * The remaining methods open dialogs or external viewers for these same rows.
 */
package playmusic.android.util;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import com.ya1968ma.yasp.android.R;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Set;

import playmusic.android.app.AppHooks;
import playmusic.android.entity.Video;
import playmusic.android.fragment.CellularWarningDialog;
import playmusic.android.fragment.DeleteVideoDialog;
import playmusic.android.fragment.RemoveVideosDialog;
import playmusic.android.provider.PlaylistVideoTables;
import playmusic.android.provider.VideoCacheContentProvider;
import playmusic.android.provider.VideoCacheContract;
import playmusic.android.service.VideoCacheService;
import playmusic.android.provider.ProviderRegistry;
import playmusic.android.provider.VideoProvider;

public class VideoCacheUtil {

    private static final String TAG = "VideoCacheUtil";

    /**
     * Added to the final file path by getDownloadingFileUri for the in-progress file, and removed
     * again by stripDownloadSuffix when finishDownload runs.
     */
    private static final String DOWNLOAD_SUFFIX = ".download";

    /**
     * Adds up the lengths of the regular files directly inside the cache directory, skipping
     * subdirectories; if listFiles returns null, such as for a missing directory, the size is 0.
     * trimCache compares this total with the limit.
     */
    public static long getCacheSize(Context context) {
        File[] files = getCacheDir(context).listFiles();
        long size = 0;
        if (files != null) {
            for (File f : files) {
                if (f.isFile()) {
                    size += f.length();
                }
            }
        }
        return size;
    }

    /**
     * The download is written to a temporary file named after the request id, so two requests for
     * the same video never share a partial file; the target path comes from the video id. The
     * caller gives the address to fetch, the video's stream.
     */
    public static Uri createDownloadRequest(Context context, AppHooks app, Video video,
            Uri sourceUri, boolean isMobileAllowed) {
        String requestId = app.getCoreService().nextRequestId();
        Uri target = getVideoFileUri(context, video);
        File targetFile = new File(target.getPath());
        // With a target of ".../abc.mp4" and request id "7", the temporary file is
        // ".../abc.mp4.tmp.7".
        File temporaryFile = new File(target.getPath() + ".tmp." + requestId);
        // The cache manager builder takes the source, the final and temporary files and the mobile
        // flag; the Uri returned by enqueue is handed back to the caller.
        return app.getCacheManager().setRequestId(requestId).setUri(sourceUri).setDestination(targetFile)
              .setTemporaryFile(temporaryFile).setMobileAllowed(isMobileAllowed).enqueue();
    }

    /**
     * URL-encoding the id turns it into a single file name with no path separators, so "a/b"
     * becomes "a%2Fb.mp4" inside the cache directory. Null is returned only if UTF-8 encoding is
     * unsupported.
     */
    public static Uri getVideoFileUri(Context context, Video video) {
        File caches = getCacheDir(context);
        String fileName = null;
        try {
            fileName = URLEncoder.encode(video.videoId, "UTF-8");
        } catch (UnsupportedEncodingException ignored) {
            return null;
        }
        File myFile = new File(caches, fileName + ".mp4");
        Uri fileUri = Uri.fromFile(myFile);
        // Creates the cache directory on first use, so that the downloader can write into it.
        if (!myFile.getParentFile().exists()) {
            if (!myFile.getParentFile().mkdirs()) {
            }
        }
        return fileUri;
    }

    /**
     * Renames a finished partial file to its final name and returns the new Uri, for example
     * ".../abc.mp4.download" becomes ".../abc.mp4". A Uri without the suffix is returned
     * unchanged.
     */
    private static Uri stripDownloadSuffix(Uri target) {
        File file = new File(target.getPath());
        String fileName = file.getName();
        if (fileName.endsWith(DOWNLOAD_SUFFIX)) {
            String strippedName =
                    fileName.substring(0, fileName.length() - DOWNLOAD_SUFFIX.length());
            File strippedFile = new File(file.getParentFile(), strippedName);
            // An older copy at the final name is removed first so that the rename can take its
            // place.
            if (strippedFile.exists()) {
                if (!strippedFile.delete()) {
                }
            }
            if (!file.renameTo(strippedFile)) {
            }
            target = Uri.fromFile(strippedFile);
        }
        return target;
    }

    /**
     * Builds a Video from the current row of a cache cursor, which must have the columns read
     * here. Counts, the favorite flag, the summary and the dates are not stored in the cache, so
     * they are reset to defaults.
     */
    public static Video videoFromCursor(Cursor cursor) {
        Video video = new Video();
        video.videoId = cursor.getString(cursor.getColumnIndex("video_id"));
        video.thumbnailUrl = cursor.getString(cursor.getColumnIndex("thumbnail_uri"));
        video.title = cursor.getString(cursor.getColumnIndex("title"));
        video.viewCount = 0;
        video.favorited = false;
        video.likeCount = 0;
        video.dislikeCount = 0;
        video.authorName = cursor.getString(cursor.getColumnIndex("author_name"));
        video.duration = cursor.getInt(cursor.getColumnIndex("video_duration"));

        video.summary = null;
        video.publishedDate = null;
        video.updatedAt = null;
        int status =
                cursor.getInt(cursor.getColumnIndex("status"));
        // Collapses the stored status to four values: 0 stays 0, 1 to 3 become 1, 4 becomes 2, and
        // any other value, such as the 403 that markDownloadForbidden writes, becomes 3.
        switch (status) {
            case 0:
                video.cacheStatus = 0;
                break;
            case 1:
            case 2:
            case 3:
                video.cacheStatus = 1;
                break;
            case 4:
                video.cacheStatus = 2;
                break;
            default:
                video.cacheStatus = 3;
        }
        return video;
    }

    /**
     * Timestamps are stored in whole seconds since the epoch.
     */
    private static void setUpdatedNow(ContentValues values) {
        values.put("updated",
                System.currentTimeMillis() / 1000L);
    }

    public static void setStatus(Context context, long cacheId, int status) {
        updateStatusWithValues(context, cacheId, status, new ContentValues());
    }

    /**
     * Works on a copy so the caller's ContentValues is not changed, and the status put here
     * overrides any status already in the values. The row is selected by _id, so a cacheId of 12
     * becomes "_id = ?" with the argument "12".
     */
    public static void updateStatusWithValues(Context context, long cacheId, int status, ContentValues values) {
        values = new ContentValues(values);
        values.put("status", status);

        context.getContentResolver().update(
                VideoCacheContentProvider.getContentUri(context,
                        VideoCacheContract.PATH), values,
                "_id = ?",
                new String[] {String.valueOf(cacheId)});
    }

    /**
     * Selects the row by appending its id to the content Uri rather than by a selection, and
     * refreshes the "updated" timestamp along with the title.
     */
    public static void setTitle(Context context, long cacheId, String title) {
        ContentValues values = new ContentValues();
        setUpdatedNow(values);
        values.put("title", title);
        Uri cacheUri = ContentUris.withAppendedId(VideoCacheContentProvider
                .getContentUri(context, VideoCacheContract.PATH), cacheId);
        context.getContentResolver().update(cacheUri, values, null, null);
    }

    /**
     * Records a completed download for a cache row: it renames the partial file, stores its Uri,
     * size and dimensions, writes status 4 and posts the saved toast.
     */
    public static void finishDownload(Context context, Handler handler, String localUri, long videoCacheId,
                                      long requestId) {
        // When the request already has status 4, a repeated completion returns here without a
        // second update or toast. A non-positive requestId skips this check.
        if (requestId > 0) {
            if (isDownloaded(context, requestId)) {
                return;
            }
        }

        ContentValues values = new ContentValues();
        Uri destination = Uri.parse(localUri);
        if (destination != null) {
            // The file is renamed before its path and size are read, so the stored destination
            // points at the final name.
            destination = stripDownloadSuffix(destination);
            String destinationUri = destination.toString();
            File destinationFile = new File(destination.getPath());
            // The metadata columns are written only when the file exists; otherwise only the
            // status changes.
            if (destinationFile.exists()) {
                long filesize = destinationFile.length();
                values.put(
                        "destination_uri",
                        destinationUri);
                values.put("filesize",
                        filesize);
                // When the dimensions can't be read, the width, height and duration columns are
                // left as they were.
                int[] videoSize = getVideoDimensions(context, destinationUri);
                if (videoSize != null) {
                    values.put("video_width", videoSize[0]);
                    values.put("video_height", videoSize[1]);
                    values.put("video_duration", videoSize[2]);
                }
            }
        }
        // Status 4 is the value isDownloaded checks for, and it is written even when the file was
        // not found.
        updateStatusWithValues(context, videoCacheId, 4, values);
        // Posting to the given handler makes the toast run on that handler's thread, not the
        // caller's.
        handler.post(new CacheSavedNotifier(context));
    }

    /**
     * Does nothing while the device is disconnected. On any connection other than Wi-Fi it still
     * starts the cache service and also shows the cellular warning dialog.
     */
    public static void startCaching(Context context, FragmentManager fm, Video video) {
        if (!NetworkUtils.isDisconnected(context)) {
            context.startService(VideoCacheService.createAddIntent(context, video));
            if (!NetworkUtils.isWifiConnected(context)) {
                CellularWarningDialog.newInstance()
                        .show(fm, "videoCache");
            }
        }
    }

    /**
     * Hands the ids to the remove dialog, shown under the tag "videoCache".
     */
    public static void showRemoveDialog(Context context, FragmentManager fragmentManager,
            long[] cacheIds) {
        RemoveVideosDialog
                .newInstance(cacheIds)
                .show(fragmentManager, "videoCache");
    }


    /**
     * Only a URL that a registered provider recognizes is opened, as that provider's web Uri
     * through a browser chooser; other URLs are ignored.
     */
    public static void openUrlExternally(Context context, String url) {
        VideoProvider videoProvider = ProviderRegistry.getInstance().findProvider(url);
        if (videoProvider != null) {
            Uri remoteUri = videoProvider.toWebUri(url);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(remoteUri);
            context.startActivity(Intent
                    .createChooser(intent, context.getString(R.string.select_browser)));
        }
    }

    /**
     * Deletes the given cache rows and their playlist links in one batch, refreshes the affected
     * playlists, then deletes the local thumbnails and, if asked, the video files.
     */
    public static void removeVideos(Context context, long[] videoCacheIds, boolean removeFiles) {
        ContentResolver cr = context.getContentResolver();
        // Builds one "?" per id so that, for example, ids {5, 9} give the selection "_id IN (?,?)"
        // with the arguments "5" and "9".
        String[] placeholders = new String[videoCacheIds.length];
        String[] cacheIdStrings = new String[videoCacheIds.length];
        for (int i = 0; i < videoCacheIds.length; ++i) {
            placeholders[i] = "?";
            cacheIdStrings[i] = String.valueOf(videoCacheIds[i]);
        }

        Set<String> localFilenames = new HashSet<>();
        Set<Uri> thumbnailFilenames = new HashSet<>();

        // File paths are read before the batch runs, because the rows are gone afterwards.
        Cursor videoCacheCursor = cr.query(VideoCacheContentProvider.getContentUri(context, VideoCacheContract.PATH),
                new String[]{
                        "destination_uri",
                        "thumbnail_uri"}, "_id"
                + " IN (" + TextUtils.join(",", placeholders) + ")", cacheIdStrings, null);
        try {
            while (videoCacheCursor.moveToNext()) {
                String destinationFile =
                        videoCacheCursor.getString(videoCacheCursor.getColumnIndex("destination_uri"));
                String thumbnailFile =
                        videoCacheCursor.getString(videoCacheCursor.getColumnIndex("thumbnail_uri"));
                if (!TextUtils.isEmpty(destinationFile)) {
                    localFilenames.add(destinationFile);
                }
                if (!TextUtils.isEmpty(thumbnailFile)) {
                    Uri thumbnailUri = Uri.parse(thumbnailFile);
                    // Only thumbnails with the file scheme are collected; remote thumbnail URLs
                    // have no local copy to delete.
                    if ("file".equals(thumbnailUri.getScheme())) {
                        thumbnailFilenames.add(thumbnailUri);
                    }
                }
            }
        } finally {
            if (videoCacheCursor != null) {
                videoCacheCursor.close();
            }
        }

        // The playlist ids must be collected before the link rows are deleted, so that those
        // playlists can be refreshed afterwards.
        Set<Long> affectedPlaylists = new HashSet<>();
        Cursor playlistVideosCursor = cr.query(VideoCacheContentProvider.getContentUri(context, PlaylistVideoTables.PATH),
                new String[]{"playlist_id"},
                "video_cache_id"
                        + " IN (" + TextUtils.join(",", placeholders) + ")", cacheIdStrings,
                null);
        try {
            while (playlistVideosCursor.moveToNext()) {
                affectedPlaylists.add(playlistVideosCursor.getLong(playlistVideosCursor
                        .getColumnIndex("playlist_id")));
            }
        } finally {
            if (playlistVideosCursor != null) {
                playlistVideosCursor.close();
            }
        }

        // Playlist links are deleted before the cache rows, and both deletes are sent in a single
        // applyBatch call.
        ArrayList<ContentProviderOperation> ops = new ArrayList<>();
        ops.add(
                ContentProviderOperation
                        .newDelete(
                                VideoCacheContentProvider.getContentUri(context,
                                        PlaylistVideoTables.PATH))
                        .withSelection(
                                "video_cache_id"
                                        + " IN (" + TextUtils.join(",", placeholders)
                                        + ")", cacheIdStrings).build());
        ops.add(ContentProviderOperation
                .newDelete(
                        VideoCacheContentProvider.getContentUri(context,
                                VideoCacheContract.PATH))
                .withSelection(
                        "_id"
                                + " IN (" + TextUtils.join(",", placeholders) + ")",
                          cacheIdStrings).build());
        try {
            cr.applyBatch(VideoCacheContentProvider.getAuthority(context), ops);
        } catch (Exception e) {
            // Any batch failure is rethrown unchecked, so no playlist is refreshed and no file is
            // deleted.
            throw new RuntimeException("video cache remove failed", e);
        }

        // Each playlist that lost entries is refreshed once, since the set removes duplicates.
        for (long l : affectedPlaylists) {
            PlaylistActionHelper.updatePlaylist(context, l);
        }

        // removeFiles governs only the video files; the local thumbnails below are deleted in
        // either case.
        if (removeFiles) {
            for (String localFilename : localFilenames) {
                File file = new File(Uri.parse(localFilename).getPath());
                if (file.exists()) {
                    if (!file.delete()) {
                    }
                }
            }
        }

        for (Uri thumbnailFilename : thumbnailFilenames) {
            File file = new File(thumbnailFilename.getPath());
            if (file.exists()) {
                file.delete();
            }
        }
    }

    public static void showDeleteDialog(FragmentManager fragmentManager, long cacheId) {
        DeleteVideoDialog
                .newInstance(cacheId)
                .show(fragmentManager, "videoCache");
    }

    /**
     * Reads the first cache row with this request id; the result is true only if its status is 4,
     * and false when no row matches.
     */
    public static boolean isDownloaded(Context context, long requestId) {
        ContentResolver contentResolver = context.getContentResolver();
        Uri contentUri = VideoCacheContentProvider.getContentUri(context, VideoCacheContract.PATH);
        Cursor cr = null;
        try {
            cr = contentResolver.query(contentUri, null,
                    "request_id = ?",
                    new String[]{String.valueOf(requestId)}, null);
            if (cr.moveToFirst()) {
                int status = cr.getInt(cr
                        .getColumnIndex("status"));
                return status == 4;
            }
        } finally {
            if (cr != null) {
                cr.close();
            }
        }
        return false;
    }

    /**
     * Returns one id per video in the same order, and each call can insert a new row, so the same
     * thread rule applies as for getOrCreateCacheId.
     */
    public static long[] getCacheIds(Context context, Video... videos) {
        long[] cacheIds = new long[videos.length];
        for (int i = 0; i < videos.length; i++) {
            cacheIds[i] = getOrCreateCacheId(context, videos[i]);
        }
        return cacheIds;
    }

    /**
     * Gives the in-progress path, the final file path plus ".download", with the same scheme.
     */
    public static Uri getDownloadingFileUri(Context context, Video video) {
        Uri destination = getVideoFileUri(context, video);
        String downloadingPath = destination.getPath() + DOWNLOAD_SUFFIX;
        Uri downloading = destination.buildUpon().path(downloadingPath).build();

        File downloadingFile = new File(downloading.getPath());
        // A stale partial file is deleted so that the new download starts from an empty file.
        if (downloadingFile.exists()) {
            if (!downloadingFile.delete()) {
            }
        }

        return downloading;
    }

    /**
     * Deletes only the regular files directly in the cache directory; provider rows are left
     * untouched.
     */
    public static void clearCache(Context context) {
        File[] files = getCacheDir(context).listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isFile()) {
                    f.delete();
                }
            }
        }
    }

    /**
     * Writes status 403 unless the request has already reached status 4, so that a late failure
     * does not overwrite a completed download.
     */
    public static void markDownloadForbidden(Context context, Handler handler, String uri, long videoCacheId,
                                             long requestId) {
        if (!isDownloaded(context, requestId)) {
            setStatus(context, videoCacheId, 403);
        }
    }

    /**
     * Looks up the cache row for the video's id and shows the remove dialog only if a row exists.
     */
    public static void showVideoDialog(Context context, FragmentManager fragmentManager, Video v) {
        ContentResolver cr = context.getContentResolver();
        Cursor cacheCursor = cr.query(VideoCacheContentProvider.getContentUri(context,
                VideoCacheContract.PATH), null,
                "video_id = ?",
                new String[] {v.videoId}, null);

        long videoCacheId = -1;
        try {
            if (cacheCursor.moveToFirst()) {
                videoCacheId =
                        cacheCursor.getLong(cacheCursor
                                .getColumnIndex("_id"));
            }
        } finally {
            if (cacheCursor != null) {
                cacheCursor.close();
            }
        }

        // The id stays at its initial -1 when no row matched, so no dialog is shown.
        if (videoCacheId > 0) {
            showRemoveDialog(context, fragmentManager, new long[] {videoCacheId});
        }
    }

    /**
     * Prepares a MediaPlayer on the file to read its size and length, returning {width, height,
     * durationSeconds}.
     */
    public static int[] getVideoDimensions(Context context, String videoUri) {
        MediaPlayer player = null;
        int[] videoSize = null;
        try {
            player = new MediaPlayer();
            player.setDataSource(context, Uri.parse(videoUri));
            player.prepare();
            int videoWidth = player.getVideoWidth();
            int videoHeight = player.getVideoHeight();
            // getDuration is in milliseconds and integer division drops the remainder, so 125400
            // becomes 125 seconds.
            int videoDuration = player.getDuration() / 1000;
            // A width or height of 0 means the player reported no video size, and null is
            // returned.
            if (videoWidth > 0 && videoHeight > 0) {
                videoSize = new int[] {videoWidth, videoHeight, videoDuration};
            }
        } catch (Exception ignored) {
        } finally {
            if (player != null) {
                try {
                    // The player is released in finally so it is freed even when setup or prepare
                    // throws; any exception in this method leads to a null result.
                    player.release();
                } catch (Exception ignored) {
                }
            }
        }
        return videoSize;
    }

    /**
     * please call this from non main thread
     */
    public static long getOrCreateCacheId(Context context, Video video) {
        // Returns the _id of the row for video.videoId, inserting a new row when none exists.
        ContentResolver cr = context.getContentResolver();
        long cacheId;
        Cursor cacheIdCursor = cr.query(VideoCacheContentProvider.getContentUri(context,
                VideoCacheContract.PATH), new String[]{"_id"},
                "video_id = ?", new String[] {video.videoId}, null);
        try {
            if (cacheIdCursor.moveToFirst()) {
                cacheId = cacheIdCursor.getLong(cacheIdCursor.getColumnIndex("_id"));
            } else {
                cacheId = -1;
            }
        } finally {
            if (cacheIdCursor != null) {
                cacheIdCursor.close();
            }
        }

        // A new row starts with status 0 and quality 0, with its created and updated times set in
        // seconds and the display fields copied from the video.
        if (cacheId == -1) {
            ContentValues values = new ContentValues();
            values.put("created", System.currentTimeMillis() / 1000L);
            values.put("updated", System.currentTimeMillis() / 1000L);
            values.put("video_id", video.videoId);
            values.put("quality", 0);
            values.put("status", 0);
            values.put("title", video.title);
            values.put("author_name", video.authorName);
            values.put("video_duration", video.duration);
            values.put("thumbnail_uri", video.thumbnailUrl);
            // parseId reads the new row's id from the end of the Uri returned by insert.
            cacheId = ContentUris.parseId(cr.insert(VideoCacheContentProvider.getContentUri(context,
                    VideoCacheContract.PATH), values));
        }
        return cacheId;
    }

    /**
     * Deletes the oldest cache files until the total size is at or below the configured maximum.
     */
    public static void trimCache(Context context) {
        long maxSize = CacheSettings.getMaxCacheSize(context);
        // A limit of -1 turns trimming off.
        if (maxSize != -1) {
            long cacheSize = getCacheSize(context);
            if (maxSize < cacheSize) {
                File cacheDir = getCacheDir(context);
                Comparator<File> comparator = new LastModifiedComparator();
                File[] videoFiles = cacheDir.listFiles();
                if (videoFiles != null) {
                    // oldest files are deleted first
                    Arrays.sort(videoFiles, comparator);
                    for (File f : videoFiles) {
                        if (f.isFile()) {
                            long fileSize = f.length();
                            // A file that fails to delete does not lower the running total, so the
                            // loop goes on to the next file.
                            if (f.delete()) {
                                cacheSize -= fileSize;
                            }
                            // With a limit of 100 and a total of 150, deleting the oldest files of
                            // 30 and then 40 leaves 120 and then 80, and the loop stops after the
                            // second delete.
                            if (maxSize >= cacheSize) {
                                break;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The directory is not created here; getVideoFileUri creates it when a video file is first
     * named.
     */
    public static File getCacheDir(Context context) {
        return new File(context.getExternalFilesDir(null), "Caches");
    }

}
