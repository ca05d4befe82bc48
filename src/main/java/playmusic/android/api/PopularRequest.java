package playmusic.android.api;

/**
 * A chart of videos, such as the most popular of a region.
 */
public class PopularRequest extends VideoRequest2<PopularRequest> {

	public PopularRequest(String apiKey) {
		super(apiKey);
		param("part", "snippet,contentDetails,statistics");
	}

	@Override
	protected String getBaseUrl() {
		return VideoListRequest.API_URL + "videos";
	}

	public PopularRequest setChart(String chart) {
		return param("chart", chart);
	}

	public PopularRequest setRegionCode(String regionCode) {
		return param("regionCode", regionCode);
	}
}
