/*
 * Only holds the videos table's name; it can't be instantiated from outside.
 */
package playmusic.android.provider;

public final class VideoTables {

	public static final String TABLE_NAME = "videos";

	private VideoTables() {
	}
}
