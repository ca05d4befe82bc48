/*
 * Holds the play count table's name; the private constructor blocks instances.
 */
package playmusic.android.provider;

public final class PlayCountTables {

	public static final String TABLE_NAME = "play_counts";

	private PlayCountTables() {
	}
}
