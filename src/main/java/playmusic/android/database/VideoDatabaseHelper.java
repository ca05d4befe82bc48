/*
 * Creates and migrates the app's SQLite schema at version 29. onCreate runs every build step for a
 * new database. onUpgrade runs, in rising order, each step whose threshold is above the old
 * version, so a database at any older version ends with the same tables and columns. Most SQL is
 * built inline, while play_queue and search_keywords come from string resources. All statements
 * pass through execute to execSQL, which throws SQLException on error, and SQLiteOpenHelper runs
 * onCreate and onUpgrade inside a transaction.
 */
package playmusic.android.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ya1968ma.yasp.android.R;

import playmusic.android.provider.PlayCountTables;
import playmusic.android.provider.PlaylistTables;
import playmusic.android.provider.PlaylistVideoTables;
import playmusic.android.provider.VideoCacheContract;
import playmusic.android.provider.VideoTables;

public class VideoDatabaseHelper extends SQLiteOpenHelper {
	/**
	 * Passed to SQLiteOpenHelper; raising it calls onUpgrade with the stored version, so each
	 * raise needs a matching oldVersion block and the same change in onCreate.
	 */
	public static final int DB_VERSION = 29;
	private static final String TAG = VideoDatabaseHelper.class.getSimpleName();
    
    /**
     * Kept for the resource lookups done by the non-static steps.
     */
    private Context context;
    
	public VideoDatabaseHelper(Context context, String name,
			SQLiteDatabase.CursorFactory factory) {
		super(context, name, factory, DB_VERSION);
		this.context = context;
	}


	private static void createPlayQueue(Context context, SQLiteDatabase db) {
		// The table statement runs first because the index statement refers to it.
		execute(db, context.getString(R.string.sqls__create_table_play_queue));
		execute(db, context.getString(R.string.sqls__create_index_play_queue));
	}

	private static void createVideoCaches(SQLiteDatabase db) {
        StringBuilder sbSQL = new StringBuilder();
        sbSQL.append("CREATE TABLE ");
        sbSQL.append("video_caches");
        sbSQL.append(" (");
        sbSQL.append("_id");
        sbSQL.append(" INTEGER PRIMARY KEY autoincrement, ");
        // Already includes title through video_duration, the columns that the oldVersion < 18
        // block adds by ALTER TABLE; UNIQUE(video_id) allows one row per video.
        sbSQL.append("created INTEGER NOT NULL, updated INTEGER, video_id VARCHAR(255) NOT NULL, quality INTEGER NOT NULL DEFAULT 0, source_uri TEXT, destination_uri TEXT, request_id INTEGER, status INTEGER NOT NULL DEFAULT 0, title TEXT, thumbnail_uri TEXT, author_name TEXT, filesize INTEGER, video_width INTEGER, video_height INTEGER, video_duration INTEGER, UNIQUE (video_id)");
        sbSQL.append(");");
        execute(db, sbSQL.toString());
        
        sbSQL = new StringBuilder();
        sbSQL.append("CREATE INDEX ");
        sbSQL.append("idx_request_id");
        sbSQL.append(" ON ");
        sbSQL.append("video_caches");
        sbSQL.append("(");
        sbSQL.append("request_id");
        sbSQL.append(");");
        execute(db, sbSQL.toString());
    }
	
	/**
	 * Single path for every schema statement; execSQL runs one statement and returns nothing.
	 */
	private static void execute(SQLiteDatabase db, String sql) {
		db.execSQL(sql);
	}


	private static void createPlaylists(SQLiteDatabase db) {
        StringBuilder sbSQL = new StringBuilder();
        sbSQL.append("CREATE TABLE ");
        sbSQL.append(PlaylistTables.TABLE_NAME);
        sbSQL.append("(");
        sbSQL.append("_id");
        sbSQL.append(" INTEGER PRIMARY KEY autoincrement, ");
        // video_count defaults to 0 and thumbnail_uri may be null, so the default playlist insert
        // sets only created, updated and name.
        sbSQL.append("created INTEGER NOT NULL, updated INTEGER, name TEXT NOT NULL, video_count INTEGER NOT NULL DEFAULT 0, thumbnail_uri TEXT ");
        sbSQL.append(");");
        execute(db, sbSQL.toString());
    }

	private static void createPlaylistVideos(SQLiteDatabase db) {
        StringBuilder sbSQL = new StringBuilder();
        sbSQL.append("CREATE TABLE ");
        sbSQL.append(PlaylistVideoTables.TABLE_NAME);
        sbSQL.append("(");
        sbSQL.append("_id");
        sbSQL.append(" INTEGER PRIMARY KEY autoincrement, ");
        // No foreign keys are declared on playlist_id or video_cache_id.
        sbSQL.append("playlist_id INTEGER NOT NULL, video_cache_id INTEGER NOT NULL, play_order INTEGER NOT NULL");
        sbSQL.append(");");
        execute(db, sbSQL.toString());
        
        sbSQL = new StringBuilder();
        sbSQL.append("CREATE INDEX ");
        sbSQL.append("idx_playlist_id");
        sbSQL.append(" ON ");
        sbSQL.append(PlaylistVideoTables.TABLE_NAME);
        sbSQL.append("(");
        sbSQL.append("playlist_id");
        sbSQL.append(")");
        execute(db, sbSQL.toString());
    }

	private static void createVideos(SQLiteDatabase db) {
        StringBuilder sbSQL = new StringBuilder();
        sbSQL.append("CREATE TABLE ");
        sbSQL.append(VideoTables.TABLE_NAME);
        sbSQL.append("(");
        sbSQL.append("_id");
        sbSQL.append(" INTEGER PRIMARY KEY autoincrement, ");
        // UNIQUE(uid) allows one row per uid, so a second insert of the same uid fails.
        sbSQL.append("uid VARCHAR(255) NOT NULL, published INTEGER, updated INTEGER, title TEXT, summary TEXT, author_name TEXT, view_count INTEGER, favorite_count INTEGER, rate_allowed INTEGER, num_likes INTEGER, num_dislikes INTEGER, thumbnail_uri TEXT, duration INTEGER, UNIQUE(uid)");
        sbSQL.append(");");
        execute(db, sbSQL.toString());
    }
	
    /**
     * SQLite's ADD COLUMN takes one column per statement, hence three ALTERs. Running this twice
     * fails on the duplicate column, so onCreate and the version 23 step each call it once.
     */
    private static void addVideoLinkColumns(SQLiteDatabase db) {
    	StringBuilder sbSQL = new StringBuilder();
        sbSQL.append("ALTER TABLE ");
        sbSQL.append(VideoTables.TABLE_NAME);
        sbSQL.append(" ");
        String prefix = sbSQL.toString();

        sbSQL = new StringBuilder();
        sbSQL.append(prefix);
        sbSQL.append("ADD COLUMN ");
        sbSQL.append("related_link_url");
        sbSQL.append(" TEXT;");
        execute(db, sbSQL.toString());
        
        sbSQL = new StringBuilder();
        sbSQL.append(prefix);
        sbSQL.append("ADD COLUMN ");
        sbSQL.append("uploader_link_url");
        sbSQL.append(" TEXT;");
        execute(db, sbSQL.toString());
        
        sbSQL = new StringBuilder();
        sbSQL.append(prefix);
        sbSQL.append("ADD COLUMN ");
        sbSQL.append("uploader_video_link_url");
        sbSQL.append(" TEXT;");
        execute(db, sbSQL.toString());
    }
    
    /**
     * Convert Videos Duration msec -> sec
     * @param db
     */
    private static void updateVideoDuration(SQLiteDatabase db) {
    	StringBuilder sbSQL = new StringBuilder();
        sbSQL.append("UPDATE videos SET duration = duration / 1000");
        // Only values of 10000 or more are divided: 245000 becomes 245, while 9000 is left as it
        // is.
        sbSQL.append(" WHERE duration >= 10000");
        execute(db, sbSQL.toString());
    }


    private void updateVideoCacheDuration(SQLiteDatabase db) {
        StringBuilder sbSQL = new StringBuilder();
        sbSQL.append("UPDATE ");
        sbSQL.append("video_caches");
        sbSQL.append(" SET ");
        sbSQL.append("video_duration");
        sbSQL.append(" = ");
        sbSQL.append("video_duration");
        // Divides every row with integer division: 245000 becomes 245, 999 becomes 0, and NULL
        // stays NULL.
        sbSQL.append(" / 1000;");
        execute(db, sbSQL.toString());
    }
    
    private static void createPlayCounts(SQLiteDatabase db) {
    	StringBuilder sbSQL = new StringBuilder();
        sbSQL.append("CREATE TABLE ");
        sbSQL.append(PlayCountTables.TABLE_NAME);
        sbSQL.append("(");
        sbSQL.append("_id");
        sbSQL.append(" INTEGER PRIMARY KEY autoincrement, ");
        // One row per video_id; play_count starts at 0.
        sbSQL.append("created INTEGER, updated INTEGER, video_id INTEGER NOT NULL, play_count INTEGER NOT NULL DEFAULT 0, UNIQUE(video_id)");
        sbSQL.append(");");
        execute(db, sbSQL.toString());
    }
    
    
    private void insertDefaultPlaylist(SQLiteDatabase db) {
    	// Inserts nothing when the capability flag is false.
    	boolean addDefaultPlaylist = context.getResources().getBoolean(R.bool.capabilities__add_default_playlist);
    	if (addDefaultPlaylist) {
	    	ContentValues values = new ContentValues();
	    	// Stored as whole seconds, so 12345 ms becomes 12.
	    	values.put("created", Long.valueOf(System.currentTimeMillis() / 1000));
	    	values.put("updated", Long.valueOf(System.currentTimeMillis() / 1000));
	    	values.put("name", context.getString(R.string.default_playlist_name));
	    	// insertOrThrow throws on failure, which aborts the surrounding create or upgrade; the
	    	// playlists table must exist first.
	    	db.insertOrThrow("playlists", null, values);
    	}
    }


    private void createSearchKeywords(SQLiteDatabase db) {
        // One statement read from resources, so the table layout is defined there.
        execute(db, context.getString(R.string.sqls__create_table_search_keywords));
    }


    private void createPlayQueueTables(SQLiteDatabase db) {
    	// Wraps the static builder so onCreate and onUpgrade need pass only the database.
    	createPlayQueue(this.context, db);
    }

    /**
     * Alters play_queue, not video_caches, so it must run after createPlayQueueTables.
     */
    private void addVideoCacheFilesize(SQLiteDatabase db) {
        StringBuilder sbSQL = new StringBuilder();
        sbSQL.append("ALTER TABLE ");
        sbSQL.append("play_queue");
        sbSQL.append(" ");
        String prefix = sbSQL.toString();

        sbSQL = new StringBuilder();
        sbSQL.append(prefix);
        sbSQL.append("ADD COLUMN ");
        sbSQL.append("video_cache_filesize");
        sbSQL.append(" INTEGER;");
        execute(db, sbSQL.toString());
    }


    @Override
	public void onCreate(SQLiteDatabase db) {
		// Order matters: playlists exist before the default playlist insert, videos before its
		// link columns, and play_queue before its filesize column.
		createVideoCaches(db);
		createPlaylists(db);
		createPlaylistVideos(db);
		createVideos(db);
		addVideoLinkColumns(db);
		createPlayCounts(db);
		insertDefaultPlaylist(db);
		createSearchKeywords(db);
		createPlayQueueTables(db);
		addVideoCacheFilesize(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// The prefix has no trailing space, so each statement supplies its own space before ADD
		// COLUMN.
		if (oldVersion < 18) {
	        StringBuilder sbSQL = new StringBuilder();
	        sbSQL.append("ALTER TABLE ");
	        sbSQL.append(VideoCacheContract.TABLE_NAME);
	        String prefix = sbSQL.toString();
	        
	        sbSQL = new StringBuilder();
	        sbSQL.append(prefix);
	        sbSQL.append(" ADD COLUMN ");
	        sbSQL.append("title");
	        sbSQL.append(" TEXT;");
	        execute(db, sbSQL.toString());
	        
		    sbSQL = new StringBuilder();
            sbSQL.append(prefix);
            sbSQL.append(" ADD COLUMN ");
            sbSQL.append("thumbnail_uri");
            sbSQL.append(" TEXT;");
            execute(db, sbSQL.toString());
            
            sbSQL = new StringBuilder();
            sbSQL.append(prefix);
            sbSQL.append(" ADD COLUMN ");
            sbSQL.append("author_name");
            sbSQL.append(" TEXT;");
            execute(db, sbSQL.toString());
            
            sbSQL = new StringBuilder();
            sbSQL.append(prefix);
            sbSQL.append(" ADD COLUMN ");
            sbSQL.append("filesize");
            sbSQL.append(" INTEGER;");
            execute(db, sbSQL.toString());
            
            sbSQL = new StringBuilder();
            sbSQL.append(prefix);
            sbSQL.append(" ADD COLUMN ");
            sbSQL.append("video_width");
            sbSQL.append(" INTEGER;");
            execute(db, sbSQL.toString());
            
            sbSQL = new StringBuilder();
            sbSQL.append(prefix);
            sbSQL.append(" ADD COLUMN ");
            sbSQL.append("video_height");
            sbSQL.append(" INTEGER;");
            execute(db, sbSQL.toString());
            
            sbSQL = new StringBuilder();
            sbSQL.append(prefix);
            sbSQL.append(" ADD COLUMN ");
            sbSQL.append("video_duration");
            sbSQL.append(" INTEGER;");
            execute(db, sbSQL.toString());
		}
		
		// The blocks are independent ifs, not else-ifs, so every step above the old version runs.
		// From version 25, for example, the 26 through 29 steps add the default playlist,
		// search_keywords, play_queue and its filesize column.
		if (oldVersion < 20) {
			createPlaylists(db);
		}
		
		if (oldVersion < 21) {
			createPlaylistVideos(db);
		}
		if (oldVersion < 22) {
			createVideos(db);
			createPlayCounts(db);
		}
		if (oldVersion < 23) {
			addVideoLinkColumns(db);
		}
		if (oldVersion < 24) {
			// Each duration conversion runs only on the upgrade that crosses its version; running
			// it again would divide again.
			updateVideoCacheDuration(db);
		}
		if (oldVersion < 25) {
			updateVideoDuration(db);
		}
		if (oldVersion < 26) {
			// The default playlist row is added on upgrade only when the database was older than
			// 26 and the flag is on; the playlists table from the earlier step exists by then.
			insertDefaultPlaylist(db);
		}
		if (oldVersion < 27) {
			createSearchKeywords(db);
		}
		if (oldVersion < 28) {
			createPlayQueueTables(db);
		}
        // The highest threshold equals DB_VERSION, so a database already at 29 runs no step.
        if (oldVersion < 29) {
            addVideoCacheFilesize(db);
        }
	}

}
