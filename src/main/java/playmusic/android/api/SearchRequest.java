package playmusic.android.api;

import java.util.Date;

/**
 * A search, by keywords or within a feed (a search URL of a channel's or a video's related
 * videos), with optional order, duration and published-date bounds.
 */
public class SearchRequest extends VideoRequest2<SearchRequest> {

	private String feedUrl;

	public SearchRequest(String apiKey) {
		super(apiKey);
		param("part", "snippet");
	}

	@Override
	protected String getBaseUrl() {
		return feedUrl != null ? feedUrl : VideoListRequest.API_URL + "search";
	}

	public SearchRequest setType(String type) {
		return param("type", type);
	}

	public SearchRequest setQuery(String query) {
		return param("q", query);
	}

	public SearchRequest setFeedUrl(String feedUrl) {
		this.feedUrl = feedUrl;
		return this;
	}

	/** relevance, date, viewCount or rating. */
	public SearchRequest setOrderBy(String orderBy) {
		return param("order", orderBy);
	}

	/** short, medium, long or any. */
	public SearchRequest setDuration(String duration) {
		return param("videoDuration", duration);
	}

	public SearchRequest setPublishedAfter(Date date) {
		return param("publishedAfter", date != null ? VideoListRequest.dateFormat().format(date) : null);
	}

	public SearchRequest setPublishedBefore(Date date) {
		return param("publishedBefore", date != null ? VideoListRequest.dateFormat().format(date) : null);
	}
}
