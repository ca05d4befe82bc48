/*
 * Holds an artist's name as a single public string field.
 */
package playmusic.android.entity;

public class Artist {

	public String name;
}
