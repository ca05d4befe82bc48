package playmusic.android.entity;

/**
 * A site's channel; feedLinkUrl is the search feed of its videos.
 */
public class Channel {

	public String id;
	public String title;
	public String summary;
	public String thumbnailUrl;
	public int videoCount;
	public String feedLinkUrl;
}
