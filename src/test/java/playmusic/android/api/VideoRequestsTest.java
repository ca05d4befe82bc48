/*
 * Sends what each request builder builds through a Volley queue to a local VideoSitesServer and
 * checks the parsed results. setUp gives every test a fresh server, with its endpoints pointed at
 * it, and a fresh queue; tearDown stops the queue and then the server. send blocks the test by
 * letting the main looper run and sleeping, until either listener stores a value in result. The
 * tests cover popular videos paged by token, search filters and date bounds, searches within a
 * feed, paging by page number, and rankings.
 */
package playmusic.android.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicReference;

import common.volley.RequestQueueFactory;
import playmusic.android.AppConfig;
import playmusic.android.entity.Track;
import playmusic.android.entity.Video;
import playmusic.android.entity.VideoListResponse;
import standin.VideoSitesServer;

@RunWith(RobolectricTestRunner.class)
public class VideoRequestsTest {

	private VideoSitesServer server;
	private RequestQueue queue;
	/**
	 * Shared by both listeners, it holds the last response or VolleyError. send clears it before
	 * each request, so null means nothing has arrived yet.
	 */
	private final AtomicReference<Object> result = new AtomicReference<Object>();

	/**
	 * Typed as Object so that one listener serves every request. videoListener and the ranking
	 * test cast it to the listener type each builder wants.
	 */
	private final Response.Listener<Object> listener = new Response.Listener<Object>() {
		@Override
		public void onResponse(Object response) {
			result.set(response);
		}
	};

	private final Response.ErrorListener errorListener = new Response.ErrorListener() {
		@Override
		public void onErrorResponse(VolleyError error) {
			result.set(error);
		}
	};

	@Before
	public void setUp() throws Exception {
		server = VideoSitesServer.start(0);
		server.pointEndpoints();
		// A new queue per test, so no queued request from an earlier test is still being
		// dispatched.
		queue = RequestQueueFactory.newRequestQueue(RuntimeEnvironment.getApplication(), AppConfig.VOLLEY_CACHE_SIZE);
	}

	@After
	public void tearDown() {
		// Stopping the queue first ends its dispatchers before the server they talk to goes away.
		queue.stop();
		server.stop();
	}

	@SuppressWarnings("unchecked")
	private <T> T send(Request<?> request) throws InterruptedException {
		result.set(null);
		queue.add(request);
		// Polls up to 500 times. Each round runs main-looper work due within 10 ms and then sleeps
		// 10 ms, so a reply has about 5 s of sleep to arrive (500 × 10 ms). On timeout result
		// stays null; the assert passes, null is returned, and the caller fails on first use.
		for (int i = 0; i < 500 && result.get() == null; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			Thread.sleep(10);
		}
		// The error's text is the assertion message, so a failed request shows its cause.
		assertFalse(String.valueOf(result.get()), result.get() instanceof VolleyError);
		return (T) result.get();
	}

	@SuppressWarnings({"unchecked", "rawtypes"})
	private Response.Listener<VideoListResponse> videoListener() {
		// The unchecked raw cast holds because listener only stores what it is handed.
		return (Response.Listener) listener;
	}

	private static List<String> ids(VideoListResponse response) {
		List<String> ids = new ArrayList<String>();
		for (Video video : response.videos) {
			ids.add(video.videoId);
		}
		return ids;
	}

	@Test
	public void popularVideosOfARegionComePageByPage() throws Exception {
		List<String> all = new ArrayList<String>();
		String token = null;
		VideoListResponse page;
		// Fetches pages of at most two until a response has no nextPageToken. Five ids in all
		// means three pages: 2, 2 and 1.
		do {
			page = send(new PopularRequest("").setListener(videoListener()).setErrorListener(errorListener)
					.setChart("mostPopular").setRegionCode("GB").setPageToken(token).setMaxResults(2).build());
			assertTrue(page.videos.size() <= 2);
			all.addAll(ids(page));
			token = page.nextPageToken;
		} while (token != null);
		assertEquals(List.of("Cd5fGh7Ij9M", "Ij1lMn3Op5S", "Gh9jKl1Mn3Q", "De6gHi8Jk0N", "Hi0kLm2No4R"), all);

		// Without a token the same chart starts again, so its first video matches the first id of
		// the paged run.
		List<Video> videos = ((VideoListResponse) send(new PopularRequest("").setListener(videoListener())
				.setErrorListener(errorListener).setChart("mostPopular").setRegionCode("GB").setMaxResults(3)
				.build())).videos;
		Video first = videos.get(0);
		assertEquals("Paper Planes", first.title);
		assertEquals("Kite Runners", first.authorName);
		assertEquals(212, first.duration);
		assertEquals(2950000L, first.viewCount);
		assertTrue(first.ratingAllowed);
		assertEquals(15000, first.likeCount);
		assertEquals("https://i.ytimg.com/vi/Cd5fGh7Ij9M/default.jpg", first.thumbnailUrl);
		// Rating turned off: the API leaves the counts out.
		assertFalse(videos.get(2).ratingAllowed);
	}

	@Test
	public void searchFiltersByWordsDurationAndDateBoundsInOrder() throws Exception {
		VideoListResponse byDate = send(new SearchRequest("").setListener(videoListener()).setErrorListener(errorListener)
				.setType("video").setQuery("Mika").setOrderBy("date").setDuration("medium").setMaxResults(20).build());
		assertEquals(List.of("Ef7hIj9Kl1O", "Fg8iJk0Lm2P"), ids(byDate));
		// Search results carry snippets only: durations and counts come from the videos list.
		assertEquals(263, byDate.videos.get(0).duration);
		assertEquals(3400000L, byDate.videos.get(0).viewCount);

		Calendar tokyo = Calendar.getInstance(TimeZone.getTimeZone("Asia/Tokyo"));
		// clear() drops the current time's seconds and milliseconds, so the bound is exactly
		// 09:00:00.000.
		tokyo.clear();
		// 09:00 in Tokyo (UTC+9) on 1 January 2013 is midnight UTC, and end is one year later. The
		// URL therefore reads 2013-01-01T00:00:00Z and 2014-01-01T00:00:00Z, with the colons
		// encoded as %3A.
		tokyo.set(2013, Calendar.JANUARY, 1, 9, 0);
		Calendar end = (Calendar) tokyo.clone();
		end.add(Calendar.YEAR, 1);
		SearchRequest bounded = new SearchRequest("").setListener(videoListener()).setErrorListener(errorListener)
				.setType("video").setQuery("mika").setPublishedAfter(tokyo.getTime()).setPublishedBefore(end.getTime());
		assertTrue(bounded.getUrl(), bounded.getUrl().contains("publishedAfter=2013-01-01T00%3A00%3A00Z"
				+ "&publishedBefore=2014-01-01T00%3A00%3A00Z"));
		// Here the query is lowercase and has no duration or order, and one video comes back
		// within the year.
		assertEquals(List.of("Ef7hIj9Kl1O"), ids(send(bounded.build())));
		// A null filter is left out.
		assertFalse(bounded.setPublishedBefore(null).getUrl().contains("publishedBefore"));

		// No type is set on this search; it is ordered by views and limited to short videos.
		VideoListResponse byViews = send(new SearchRequest("").setListener(videoListener()).setErrorListener(errorListener)
				.setQuery("paper planes").setOrderBy("viewCount").setDuration("short").build());
		assertEquals(List.of("Cd5fGh7Ij9M", "De6gHi8Jk0N"), ids(byViews));
	}

	@Test
	public void aChannelsAndAVideosRelatedFeedsAreSearchedWithinTheFeed() throws Exception {
		// The third popular video supplies the uploader and related feed links used below.
		Video video = ((VideoListResponse) send(new PopularRequest("").setListener(videoListener())
				.setErrorListener(errorListener).setChart("mostPopular").setRegionCode("GB").setMaxResults(5)
				.build())).videos.get(2);
		assertEquals("Gh9jKl1Mn3Q", video.videoId);

		// The feed URL comes straight from the parsed video, so the search runs within that
		// uploader's feed.
		VideoListResponse channel = send(new SearchRequest("").setListener(videoListener()).setErrorListener(errorListener)
				.setType("video").setFeedUrl(video.uploaderVideoLinkUrl).setMaxResults(20).build());
		assertEquals(List.of("Gh9jKl1Mn3Q", "Hi0kLm2No4R"), ids(channel));

		VideoListResponse related = send(new SearchRequest("").setListener(videoListener()).setErrorListener(errorListener)
				.setType("video").setFeedUrl(video.relatedLinkUrl).setOrderBy("viewCount").setMaxResults(20).build());
		assertEquals(List.of("Cd5fGh7Ij9M", "De6gHi8Jk0N", "Mn5pQr7St9W", "Hi0kLm2No4R"), ids(related));
	}

	@Test
	public void relatedVideosOfASongArePagedByStartIndex() throws Exception {
		// Page 1 returns two videos although itemsPerPage is 10, and page 2 returns only the
		// second of them.
		VideoListResponse first = send(new RelatedRequest(videoListener(), errorListener)
				.setQuery("youtube Night Train Sora Blue").setPage(1).build());
		assertEquals(List.of("Bc4eFg6Hi8L", "Ab3dEf5Gh7K"), ids(first));
		assertEquals(10, first.itemsPerPage);
		assertEquals(198, first.videos.get(0).duration);

		VideoListResponse second = send(new RelatedRequest(videoListener(), errorListener)
				.setQuery("youtube Night Train Sora Blue").setPage(2).build());
		assertEquals(List.of("Ab3dEf5Gh7K"), ids(second));
	}

	@Test
	public void rankingsByCountryGenreAndYear() throws Exception {
		@SuppressWarnings({"unchecked", "rawtypes"})
		Response.Listener<List<Track>> trackListener = (Response.Listener) listener;
		List<Track> ranking = send(new RankRequestBuilder("mrank", trackListener, errorListener)
				.setCountryCode("US").setGenreCode(2).build());
		assertEquals(4, ranking.size());
		assertEquals(1, ranking.get(0).rank);
		assertEquals("Paper Planes", ranking.get(0).title);
		assertEquals("Kite Runners", ranking.get(0).artistName);
		assertEquals("City Lights", ranking.get(1).title);

		List<Track> year = send(new RankRequestBuilder("mrank.year", trackListener, errorListener)
				.setYear(2013).build());
		assertEquals("Summer Rain", year.get(0).title);
		assertEquals(4, year.get(3).rank);
		assertEquals("https://i.ytimg.com/vi/Ef7hIj9Kl1O/default.jpg", year.get(0).thumbnailUrl);
		// Without setGenreCode the built URL carries no genre parameter.
		assertFalse(new RankRequestBuilder("mrank", trackListener, errorListener).setCountryCode("JP")
				.build().getUrl().contains("genre"));
	}
}
