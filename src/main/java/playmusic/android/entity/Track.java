package playmusic.android.entity;

/**
 * One song of a music ranking or yearly chart.
 */
public class Track {

	public int rank;
	public String title;
	public String artistName;
	public String thumbnailUrl;
}
