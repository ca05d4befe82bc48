package playmusic.android.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of a video list. nextPageToken is null on the last page; itemsPerPage is the page size
 * the server reported, 0 when it gave none.
 */
public class VideoListResponse {

	public List<Video> videos = new ArrayList<Video>();
	public int itemsPerPage;
	public String nextPageToken;
}
