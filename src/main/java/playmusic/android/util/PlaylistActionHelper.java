package playmusic.android.util;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import playmusic.android.fragment.dialog.RemovePlaylistsDialog;
import playmusic.android.fragment.dialog.RenameDialogFragment;
import playmusic.android.fragment.dialog.SelectPlaylistDialogFragment;
import playmusic.android.provider.PlaylistTables;
import playmusic.android.provider.PlaylistVideoTables;
import playmusic.android.provider.VideoCacheContentProvider;

/**
 * The playlists' dialogs and their changes: adding, renaming and removing playlists, adding cache
 * rows to a playlist, removing and reordering its videos. After each change of a playlist's videos
 * its count, thumbnail (the first video's) and update time are written again.
 */
public class PlaylistActionHelper {

    /**
     * Lets the user pick a playlist, or make a new one, for the given cache rows.
     */
    public static void showAddToPlaylistDialog(FragmentManager fm, long[] cacheIds) {
        SelectPlaylistDialogFragment.newInstance(cacheIds).show(fm, "playlist");
    }

    public static void renamePlaylist(Context context, FragmentManager fm, long playlistId) {
        RenameDialogFragment.newInstance(context, playlistId, false).show(fm, "playlist");
    }

    public static void removePlaylists(Context context, FragmentManager fm, long[] playlistIds) {
        RemovePlaylistsDialog.newInstance(playlistIds).show(fm, "playlist");
    }

    private static Uri playlistsUri(Context context) {
        return VideoCacheContentProvider.getContentUri(context, PlaylistTables.PATH);
    }

    private static Uri membersUri(Context context) {
        return VideoCacheContentProvider.getContentUri(context, PlaylistVideoTables.PATH);
    }

    private static long now() {
        return System.currentTimeMillis() / 1000L;
    }

    /** One "?" per id, for an IN clause. */
    private static String in(long[] ids, String[] args) {
        String[] placeholders = new String[ids.length];
        for (int i = 0; i < ids.length; i++) {
            placeholders[i] = "?";
            args[i] = String.valueOf(ids[i]);
        }
        return " IN (" + TextUtils.join(",", placeholders) + ")";
    }

    /** Returns the new playlist's id. */
    public static long addPlaylist(Context context, String name) {
        ContentValues values = new ContentValues();
        values.put("created", now());
        values.put("updated", now());
        values.put("name", name);
        return ContentUris.parseId(context.getContentResolver().insert(playlistsUri(context), values));
    }

    public static void setPlaylistName(Context context, long playlistId, String name) {
        ContentValues values = new ContentValues();
        values.put("updated", now());
        values.put("name", name);
        context.getContentResolver().update(
                ContentUris.withAppendedId(playlistsUri(context), playlistId), values, null, null);
    }

    /** Removes the playlists and their videos' rows; the cache rows stay. */
    public static void deletePlaylists(Context context, long[] playlistIds) {
        ContentResolver cr = context.getContentResolver();
        String[] args = new String[playlistIds.length];
        String in = in(playlistIds, args);
        cr.delete(membersUri(context), "playlist_id" + in, args);
        cr.delete(playlistsUri(context), "_id" + in, args);
    }

    /** Appends the cache rows to the end of the playlist, in the given order. */
    public static void addVideos(Context context, long playlistId, long[] cacheIds) {
        ContentResolver cr = context.getContentResolver();
        int playOrder = 0;
        Cursor cursor = cr.query(membersUri(context), new String[] {"play_order"}, "playlist_id = ?",
                new String[] {String.valueOf(playlistId)}, "play_order DESC");
        try {
            if (cursor.moveToFirst()) {
                playOrder = cursor.getInt(0) + 1;
            }
        } finally {
            cursor.close();
        }
        ContentValues[] rows = new ContentValues[cacheIds.length];
        for (int i = 0; i < cacheIds.length; i++) {
            rows[i] = new ContentValues();
            rows[i].put("playlist_id", playlistId);
            rows[i].put("video_cache_id", cacheIds[i]);
            rows[i].put("play_order", playOrder + i);
        }
        cr.bulkInsert(membersUri(context), rows);
        updatePlaylist(context, playlistId);
    }

    /** Removes rows of the playlist's videos by their own ids. */
    public static void removeVideos(Context context, long playlistId, long[] memberIds) {
        String[] args = new String[memberIds.length];
        context.getContentResolver().delete(membersUri(context), "_id" + in(memberIds, args), args);
        updatePlaylist(context, playlistId);
    }

    /** Numbers the playlist's videos 0, 1, 2 ... in the order of their given ids. */
    public static void setPlayOrder(Context context, long playlistId, long[] memberIds) {
        ContentResolver cr = context.getContentResolver();
        for (int i = 0; i < memberIds.length; i++) {
            ContentValues values = new ContentValues();
            values.put("play_order", i);
            cr.update(ContentUris.withAppendedId(membersUri(context), memberIds[i]), values, null, null);
        }
        updatePlaylist(context, playlistId);
    }

    public static void updatePlaylist(Context context, long playlistId) {
        ContentResolver cr = context.getContentResolver();
        ContentValues values = new ContentValues();
        Cursor cursor = cr.query(membersUri(context), new String[] {"video_cache_thumbnail_uri"},
                "playlist_id = ?", new String[] {String.valueOf(playlistId)}, "play_order");
        try {
            values.put("video_count", cursor.getCount());
            values.put("thumbnail_uri", cursor.moveToFirst() ? cursor.getString(0) : null);
        } finally {
            cursor.close();
        }
        values.put("updated", now());
        cr.update(ContentUris.withAppendedId(playlistsUri(context), playlistId), values, null, null);
    }
}
