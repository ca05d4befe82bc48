/*
 * A ContentProvider over one SQLite database holding three tables, each reachable as a whole or by
 * row id. onCreate registers a pair of UriMatcher codes per table, and every operation derives
 * both the table and whether a row is meant from that code alone. Queries on the playlist videos
 * read a join with the cache table, while writes go to the bare table. Updates and deletes notify
 * observers only when they change a row, and applyBatch runs its operations in one transaction.
 */
package playmusic.android.provider;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;

import playmusic.android.database.VideoDatabaseHelper;

/**
 * The local store of the cache table, the playlists and the playlists' videos, each at
 * content://AUTHORITY/PATH and its rows at .../PATH/_id. Every change notifies the table's URI
 * (a change of the cache table also the playlists' videos, which show its columns), and every
 * cursor watches the URI it was asked for, so lists refresh.
 */
public class VideoCacheContentProvider extends ContentProvider {

	private static final String DATABASE_NAME = "video_cache.db";

	/**
	 * The order matters. A table's index is code / 2, index 0 is the cache table that notifyChange
	 * also spreads to the playlist videos, and index 2 must stay equal to PLAYLIST_VIDEOS.
	 */
	private static final String[] TABLES = {
			VideoCacheContract.TABLE_NAME, PlaylistTables.TABLE_NAME, PlaylistVideoTables.TABLE_NAME};

	private static final int PLAYLIST_VIDEOS = 2;

	/**
	 * Used as a subquery in the FROM clause so that playlist video rows carry their cache row's
	 * columns. The LEFT JOIN keeps a playlist row whose cache row is gone, filling those columns
	 * with nulls.
	 */
	private static final String PLAYLIST_VIDEOS_JOINED = "(SELECT pv._id AS _id,"
			+ " pv.playlist_id AS playlist_id, pv.video_cache_id AS video_cache_id,"
			+ " pv.play_order AS play_order, vc.video_id AS video_id,"
			+ " vc.title AS video_cache_title, vc.thumbnail_uri AS video_cache_thumbnail_uri,"
			+ " vc.author_name AS video_cache_author_name, vc.filesize AS video_cache_filesize,"
			+ " vc.video_width AS video_cache_width, vc.video_height AS video_cache_height,"
			+ " vc.video_duration AS video_cache_duration, vc.status AS video_cache_status,"
			+ " vc.destination_uri AS video_cache_destination_uri"
			+ " FROM playlist_videos pv LEFT JOIN video_caches vc ON pv.video_cache_id = vc._id)";

	private VideoDatabaseHelper helper;

	private UriMatcher matcher;

	public static String getAuthority(Context context) {
		return context.getPackageName() + ".videocache";
	}

	public static Uri getContentUri(Context context, String path) {
		return Uri.parse("content://" + getAuthority(context) + "/" + path);
	}

	@Override
	public boolean onCreate() {
		helper = new VideoDatabaseHelper(getContext(), DATABASE_NAME, null);
		matcher = new UriMatcher(UriMatcher.NO_MATCH);
		String authority = getAuthority(getContext());
		for (int i = 0; i < TABLES.length; i++) {
			// Table i gets code 2i, and its "/#" row form gets 2i+1. So the playlists table is 2
			// and 3, and ".../playlists/7" matches 3; "#" accepts only digits.
			matcher.addURI(authority, TABLES[i], i * 2);
			matcher.addURI(authority, TABLES[i] + "/#", i * 2 + 1);
		}
		return true;
	}

	/** Even codes are a table, odd ones a row of it; the table is code / 2. */
	private int match(Uri uri) {
		int code = matcher.match(uri);
		if (code < 0) {
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		return code;
	}

	/** The caller's selection, narrowed to the row of an item URI. */
	private static String selection(Uri uri, int code, String selection) {
		if (code % 2 == 0) {
			return selection;
		}
		// For ".../playlists/7" with selection "name = ?" and args {"Rock"}, the result is "(name
		// = ?) AND _id = ?" with args {"Rock", "7"}. The row id is always the last argument,
		// matching the last placeholder.
		return TextUtils.isEmpty(selection) ? "_id = ?" : "(" + selection + ") AND _id = ?";
	}

	private static String[] selectionArgs(Uri uri, int code, String[] selectionArgs) {
		if (code % 2 == 0) {
			return selectionArgs;
		}
		// The caller's array is copied, not written to.
		String[] args = selectionArgs != null ? Arrays.copyOf(selectionArgs, selectionArgs.length + 1)
				: new String[1];
		args[args.length - 1] = String.valueOf(ContentUris.parseId(uri));
		return args;
	}

	private void notifyChange(int table) {
		Context context = getContext();
		context.getContentResolver().notifyChange(getContentUri(context, TABLES[table]), null);
		if (table == 0) {
			context.getContentResolver().notifyChange(getContentUri(context, TABLES[PLAYLIST_VIDEOS]), null);
		}
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
			String sortOrder) {
		int code = match(uri);
		String table = code / 2 == PLAYLIST_VIDEOS ? PLAYLIST_VIDEOS_JOINED : TABLES[code / 2];
		Cursor cursor = helper.getReadableDatabase().query(table, projection,
				selection(uri, code, selection), selectionArgs(uri, code, selectionArgs), null, null,
				sortOrder);
		// The cursor watches the exact URI it was asked for, whether a table or a row.
		cursor.setNotificationUri(getContext().getContentResolver(), uri);
		return cursor;
	}

	@Override
	public String getType(Uri uri) {
		int code = match(uri);
		// For example, "vnd.android.cursor.dir/vnd.<package>.videocache.playlists" for the whole
		// playlist table.
		return (code % 2 == 0 ? "vnd.android.cursor.dir/vnd." : "vnd.android.cursor.item/vnd.")
				+ getAuthority(getContext()) + "." + TABLES[code / 2];
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		int code = match(uri);
		if (code % 2 != 0) {
			throw new IllegalArgumentException("Insert into a row URI " + uri);
		}
		// insertOrThrow turns a failed insert into an exception instead of returning an id of -1.
		long id = helper.getWritableDatabase().insertOrThrow(TABLES[code / 2], null, values);
		notifyChange(code / 2);
		return ContentUris.withAppendedId(uri, id);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		int code = match(uri);
		int count = helper.getWritableDatabase().update(TABLES[code / 2], values,
				selection(uri, code, selection), selectionArgs(uri, code, selectionArgs));
		if (count > 0) {
			notifyChange(code / 2);
		}
		return count;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		int code = match(uri);
		int count = helper.getWritableDatabase().delete(TABLES[code / 2],
				selection(uri, code, selection), selectionArgs(uri, code, selectionArgs));
		if (count > 0) {
			notifyChange(code / 2);
		}
		return count;
	}

	/** A batch is applied whole or not at all. */
	@Override
	public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations)
			throws OperationApplicationException {
		SQLiteDatabase db = helper.getWritableDatabase();
		db.beginTransaction();
		try {
			// super.applyBatch calls this provider's insert, update and delete, which use the same
			// helper's database, so they all join this transaction. An exception skips
			// setTransactionSuccessful, and endTransaction then rolls every change back.
			ContentProviderResult[] results = super.applyBatch(operations);
			db.setTransactionSuccessful();
			return results;
		} finally {
			db.endTransaction();
		}
	}
}
