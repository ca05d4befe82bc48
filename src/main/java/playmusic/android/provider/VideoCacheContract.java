package playmusic.android.provider;

/**
 * The cache table: one row per video saved, being saved or added to a playlist.
 */
public final class VideoCacheContract {

	public static final String TABLE_NAME = "video_caches";

	/** Path of the table's content URI (VideoCacheContentProvider.getContentUri). */
	public static final String PATH = TABLE_NAME;

	private VideoCacheContract() {
	}
}
