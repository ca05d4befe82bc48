/*
 * The playlist table's name, which also serves as its content URI path.
 */
package playmusic.android.provider;

public final class PlaylistTables {

	public static final String TABLE_NAME = "playlists";

	public static final String PATH = TABLE_NAME;

	private PlaylistTables() {
	}
}
