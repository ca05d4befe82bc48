package playmusic.android.provider;

/**
 * The videos of the playlists. Its content URI answers each row joined with its cache row, whose
 * columns come prefixed "video_cache_" (video_id as it is).
 */
public final class PlaylistVideoTables {

	public static final String TABLE_NAME = "playlist_videos";

	public static final String PATH = TABLE_NAME;

	private PlaylistVideoTables() {
	}
}
