/*
 * Checks VideoCacheContentProvider through the ContentResolver over three URIs: cache rows,
 * playlists, and playlist members joined with their cache rows. The tests insert rows with
 * insertCache and insertMember. They then check lookups by selection and by row id, update counts,
 * change notifications, batch deletes and their rollback. A last test checks VideoDatabaseHelper's
 * upgrade of a hand-made version-17 database to DB_VERSION.
 */
package playmusic.android.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import playmusic.android.database.VideoDatabaseHelper;

@RunWith(RobolectricTestRunner.class)
public class VideoCacheContentProviderTest {

	private final Context context = RuntimeEnvironment.getApplication();
	private final ContentResolver resolver = context.getContentResolver();
	private final Uri caches = VideoCacheContentProvider.getContentUri(context, VideoCacheContract.PATH);
	private final Uri playlists = VideoCacheContentProvider.getContentUri(context, PlaylistTables.PATH);
	/**
	 * Member rows read from this URI carry their cache row's columns under a video_cache_ prefix,
	 * such as video_cache_title.
	 */
	private final Uri playlistVideos = VideoCacheContentProvider.getContentUri(context, PlaylistVideoTables.PATH);

	/**
	 * Inserts a cache row with the given status and returns its _id. filesize is 3 GiB, past
	 * Integer.MAX_VALUE, so reading it back with getLong checks that the whole value is kept.
	 */
	private long insertCache(String videoId, String title, int status) {
		ContentValues values = new ContentValues();
		values.put("created", 1L);
		values.put("video_id", videoId);
		values.put("title", title);
		values.put("author_name", "Sora Blue");
		values.put("thumbnail_uri", "file:///thumbnail/" + videoId + ".png");
		values.put("filesize", 3L * 1024 * 1024 * 1024);
		values.put("video_height", 360);
		values.put("video_duration", 245);
		values.put("status", status);
		return ContentUris.parseId(resolver.insert(caches, values));
	}

	/**
	 * Links a cache row into a playlist at the given play_order and returns the member's own _id,
	 * which is not the cache row's.
	 */
	private long insertMember(long playlistId, long cacheId, int order) {
		ContentValues values = new ContentValues();
		values.put("playlist_id", playlistId);
		values.put("video_cache_id", cacheId);
		values.put("play_order", order);
		return ContentUris.parseId(resolver.insert(playlistVideos, values));
	}

	/**
	 * Reads the column from every row in cursor order and closes the cursor, so each call needs a
	 * fresh query.
	 */
	private static List<String> strings(Cursor cursor, String column) {
		List<String> values = new ArrayList<String>();
		while (cursor.moveToNext()) {
			values.add(cursor.getString(cursor.getColumnIndexOrThrow(column)));
		}
		cursor.close();
		return values;
	}

	@Test
	public void cacheRowsAreAddedFoundAndUpdatedByRowOrSelection() {
		// Status 1 and status 4 rows, so the status selections below tell them apart.
		long id = insertCache("Ab3dEf5Gh7K", "Morning Light", 1);
		insertCache("Bc4eFg6Hi8L", "Night Train", 4);

		Cursor cursor = resolver.query(caches, null, "video_id = ?", new String[] {"Ab3dEf5Gh7K"}, null);
		assertTrue(cursor.moveToFirst());
		assertEquals(id, cursor.getLong(cursor.getColumnIndex("_id")));
		cursor.close();

		ContentValues title = new ContentValues();
		title.put("title", "Morning Light (live)");
		// A row URI with no selection updates just that row, so the count is 1.
		assertEquals(1, resolver.update(ContentUris.withAppendedId(caches, id), title, null, null));
		ContentValues status = new ContentValues();
		status.put("status", 3);
		// The same kind of update through a selection on _id.
		assertEquals(1, resolver.update(caches, status, "_id = ?", new String[] {String.valueOf(id)}));
		// A row URI narrows the caller's selection to its row.
		assertEquals(0, resolver.update(ContentUris.withAppendedId(caches, id), status, "status = ?",
				new String[] {"4"}));

		// Only the first row now has status 3, and it carries its new title.
		assertEquals(List.of("Morning Light (live)"), strings(resolver.query(caches, null, "status = ?",
				new String[] {"3"}, "_id"), "title"));
		// The second insert got the next _id on this fresh database, so id + 1 reaches Night
		// Train.
		assertEquals(List.of("Night Train"), strings(resolver.query(ContentUris.withAppendedId(caches, id + 1),
				null, null, null, null), "title"));
	}

	@Test
	public void playlistVideosComeJoinedWithTheirCacheRowsInPlayOrder() {
		// The database starts with the default playlist.
		assertEquals(List.of("Favorites"), strings(resolver.query(playlists, null, null, null, "_id"), "name"));
		ContentValues name = new ContentValues();
		name.put("created", 1L);
		name.put("name", "Drive");
		// The new playlist's _id, used as playlist_id for both members.
		long playlistId = ContentUris.parseId(resolver.insert(playlists, name));
		long first = insertCache("Ab3dEf5Gh7K", "Morning Light", 4);
		long second = insertCache("Bc4eFg6Hi8L", "Night Train", 0);
		// Inserted with play_order 1 and then 0, so ordering by play_order puts the second insert
		// first.
		insertMember(playlistId, first, 1);
		long memberId = insertMember(playlistId, second, 0);

		Cursor cursor = resolver.query(playlistVideos, null, "playlist_id = ?",
				new String[] {String.valueOf(playlistId)}, "play_order");
		assertEquals(2, cursor.getCount());
		cursor.moveToFirst();
		assertEquals(memberId, cursor.getLong(cursor.getColumnIndex("_id")));
		assertEquals(playlistId, cursor.getLong(cursor.getColumnIndex("playlist_id")));
		assertEquals(second, cursor.getLong(cursor.getColumnIndex("video_cache_id")));
		assertEquals("Bc4eFg6Hi8L", cursor.getString(cursor.getColumnIndex("video_id")));
		assertEquals("Night Train", cursor.getString(cursor.getColumnIndex("video_cache_title")));
		assertEquals("file:///thumbnail/Bc4eFg6Hi8L.png", cursor.getString(cursor.getColumnIndex("video_cache_thumbnail_uri")));
		assertEquals("Sora Blue", cursor.getString(cursor.getColumnIndex("video_cache_author_name")));
		// The 3 GiB size comes back whole through the join.
		assertEquals(3L * 1024 * 1024 * 1024, cursor.getLong(cursor.getColumnIndex("video_cache_filesize")));
		assertEquals(360, cursor.getInt(cursor.getColumnIndex("video_cache_height")));
		assertEquals(245, cursor.getInt(cursor.getColumnIndex("video_cache_duration")));
		cursor.close();

		// A row of the playlist's videos is reached by its own _id.
		assertEquals(List.of("Night Train"), strings(resolver.query(
				ContentUris.withAppendedId(playlistVideos, memberId), null, null, null, null), "video_cache_title"));
	}

	@Test
	public void changesNotifyTheListsShowingThem() {
		final List<Uri> changed = new ArrayList<Uri>();
		// With a null handler, onChange runs on the thread that sends the notification.
		ContentObserver observer = new ContentObserver(null) {
			@Override
			public void onChange(boolean selfChange, Uri uri) {
				changed.add(uri);
			}
		};
		// Registered on the members URI, including descendant URIs.
		resolver.registerContentObserver(playlistVideos, true, observer);
		long id = insertCache("Ab3dEf5Gh7K", "Morning Light", 1);
		// Only a cache row is inserted; idling lets Robolectric's resolver deliver the
		// notification.
		shadowOf(Looper.getMainLooper()).idle();
		// The playlists' videos show cache columns, so a cache change reaches them too.
		assertEquals(List.of(playlistVideos), changed);

		Cursor cursor = resolver.query(caches, null, null, null, null);
		// Cache cursors are watched on the cache URI, so a list built on them reloads when that
		// URI changes.
		assertEquals(caches, cursor.getNotificationUri());
		cursor.close();

		ContentValues status = new ContentValues();
		status.put("status", 4);
		// No row has _id -1, so the update changes nothing.
		resolver.update(caches, status, "_id = ?", new String[] {"-1"});
		shadowOf(Looper.getMainLooper()).idle();
		// Nothing changed, nothing told.
		assertEquals(1, changed.size());
		resolver.unregisterContentObserver(observer);
	}

	@Test
	public void aBatchRemovesCacheRowsWithTheirPlaylistLinksTogether() throws Exception {
		long keep = insertCache("Ab3dEf5Gh7K", "Morning Light", 4);
		long remove = insertCache("Bc4eFg6Hi8L", "Night Train", 4);
		// Both cache rows are linked into playlist id 1, at orders 0 and 1.
		insertMember(1, keep, 0);
		insertMember(1, remove, 1);

		ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
		// The links are deleted before the cache row, in the same batch.
		ops.add(ContentProviderOperation.newDelete(playlistVideos)
				.withSelection("video_cache_id IN (?)", new String[] {String.valueOf(remove)}).build());
		ops.add(ContentProviderOperation.newDelete(caches)
				.withSelection("_id IN (?)", new String[] {String.valueOf(remove)}).build());
		resolver.applyBatch(VideoCacheContentProvider.getAuthority(context), ops);
		assertEquals(List.of("Morning Light"), strings(resolver.query(playlistVideos, null, null, null, null), "video_cache_title"));
		assertEquals(List.of("Ab3dEf5Gh7K"), strings(resolver.query(caches, null, null, null, null), "video_id"));

		// One failing operation undoes the whole batch.
		ops.clear();
		ops.add(ContentProviderOperation.newDelete(playlistVideos).build());
		// The insert gives only a video_id that is already stored; the check after it shows the
		// whole batch was rolled back.
		ops.add(ContentProviderOperation.newInsert(caches).withValue("video_id", "Ab3dEf5Gh7K").build());
		try {
			resolver.applyBatch(VideoCacheContentProvider.getAuthority(context), ops);
		} catch (Exception expected) {
		}
		// The remaining member survives, so the delete before the failure did not stick.
		assertEquals(1, resolver.query(playlistVideos, null, null, null, null).getCount());
	}

	@Test
	public void anOldDatabaseIsUpgradedToTheCurrentSchema() {
		// Builds an old database by hand: only a video_caches table with one row, and its version
		// set to 17.
		SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("old.db"), null);
		old.execSQL("CREATE TABLE video_caches (_id INTEGER PRIMARY KEY autoincrement, created INTEGER NOT NULL,"
				+ " updated INTEGER, video_id VARCHAR(255) NOT NULL, quality INTEGER NOT NULL DEFAULT 0,"
				+ " source_uri TEXT, destination_uri TEXT, request_id INTEGER, status INTEGER NOT NULL DEFAULT 0,"
				+ " UNIQUE (video_id))");
		old.execSQL("INSERT INTO video_caches (created, video_id, status) VALUES (1, 'Ab3dEf5Gh7K', 4)");
		old.setVersion(17);
		old.close();

		// Opening the same file through the helper runs the upgrade from version 17.
		SQLiteDatabase db = new VideoDatabaseHelper(context, "old.db", null).getWritableDatabase();
		assertEquals(VideoDatabaseHelper.DB_VERSION, db.getVersion());
		// Querying title and video_duration proves the upgrade added those columns, and the old
		// row is kept.
		Cursor row = db.rawQuery("SELECT video_id, title, video_duration FROM video_caches", null);
		assertEquals(List.of("Ab3dEf5Gh7K"), strings(row, "video_id"));
		// Each table the current schema needs is queried once; a missing table throws.
		for (String table : new String[] {"playlists", "playlist_videos", "videos", "play_counts", "search_keywords"}) {
			db.rawQuery("SELECT * FROM " + table, null).close();
		}
		// The upgrade also creates the default playlist.
		assertEquals(List.of("Favorites"), strings(db.rawQuery("SELECT name FROM playlists", null), "name"));
		// A query on a column the upgrade failed to add would throw.
		db.rawQuery("SELECT related_link_url FROM videos", null).close();
		db.rawQuery("SELECT video_cache_filesize FROM play_queue", null).close();
		db.close();
	}
}
