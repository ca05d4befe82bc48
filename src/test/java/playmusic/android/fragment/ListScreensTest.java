/*
 * Drives MainTabActivity's ranking and search tabs under Robolectric and waits for their lists to
 * fill. openTab starts the activity with an action that picks the tab, and root reads that tab's
 * root fragment. trackList and searchList find the list fragment inside it by container id.
 * awaitTracks and awaitVideos poll through StandIns.idleUntil until that list holds an exact
 * count. After each test restoreLocale puts back the default locale, since several tests change
 * it. Some tests insert rows into VideoCacheContentProvider, and the last one checks that a
 * removed list's Volley threads end.
 */
package playmusic.android.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.volley.CacheDispatcher;
import com.android.volley.NetworkDispatcher;
import com.ya1968ma.yasp.android.R;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Calendar;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import playmusic.android.activity.MainTabActivity;
import playmusic.android.provider.VideoCacheContentProvider;
import playmusic.android.provider.VideoCacheContract;
import standin.StandIns;

/**
 * The ranking and search tabs over the stand-in video sites: blocks of fifty and yearly charts, a
 * song's related videos, popular videos by region with the native-ad row, searches with filters,
 * the saved state per row, and the list's pages.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})
public class ListScreensTest {

	private final Context context = RuntimeEnvironment.getApplication();
	// Captured when the test instance is made, before any test changes it, so restoreLocale can
	// put it back.
	private final Locale locale = Locale.getDefault();

	@BeforeClass
	public static void startStandIns() throws Exception {
		StandIns.all();
	}

	@After
	public void restoreLocale() {
		Locale.setDefault(locale);
	}

	private MainTabActivity openTab(String action) {
		return Robolectric.buildActivity(MainTabActivity.class,
				new Intent(context, MainTabActivity.class).setAction(action)).setup().get();
	}

	private static Fragment root(MainTabActivity activity) {
		return activity.getCurrentTabFragment().getRootFragment();
	}

	private static TrackListFragment trackList(Fragment ranking) {
		return (TrackListFragment) ranking.getChildFragmentManager().findFragmentById(R.id.layout_track_list);
	}

	private static VideoListFragment searchList(Fragment search) {
		return (VideoListFragment) search.getChildFragmentManager().findFragmentById(R.id.layout_search_list);
	}

	/** Waits for the screen's child list to hold that many tracks (videos, below). */
	private static TrackListFragment awaitTracks(final Fragment ranking, final int count) throws Exception {
		// The null check comes first because the child list may not be attached yet; without it
		// the count would throw.
		StandIns.idleUntil(() -> trackList(ranking) != null && trackList(ranking).adapter.getCount() == count);
		return trackList(ranking);
	}

	private static VideoListFragment awaitVideos(final Fragment search, final int count) throws Exception {
		StandIns.idleUntil(() -> searchList(search) != null && searchList(search).adapter.getVideoCount() == count);
		return searchList(search);
	}

	@Test
	public void rankingListsTheCountrysTracksAndASongOpensItsRelatedVideos() throws Exception {
		// Expected titles and ids in these tests are those returned with Japan as the default
		// locale.
		Locale.setDefault(Locale.JAPAN);
		MainTabActivity activity = openTab("playmusic.action.RANKING");
		RankingFragment ranking = (RankingFragment) root(activity);
		TrackListFragment tracks = awaitTracks(ranking, 9);
		assertEquals("Starlight Parade", tracks.adapter.getItem(0).title);
		assertEquals("Summer Rain", tracks.adapter.getItem(1).title);
		assertEquals("Mika Aoi", tracks.adapter.getItem(1).artistName);

		// performItemClick takes view, position and id; position 1 is the second track, Summer
		// Rain.
		tracks.listView.performItemClick(null, 1, 1);
		StandIns.idleUntil(() -> root(activity) instanceof RelatedVideoFragment);
		RelatedVideoFragment related = (RelatedVideoFragment) root(activity);
		StandIns.idleUntil(() -> related.adapter.getVideoCount() > 0);
		assertEquals("Ef7hIj9Kl1O", related.adapter.getItem(0).videoId);

		// Back returns to the ranking.
		activity.onBackPressed();
		StandIns.idleUntil(() -> root(activity) instanceof RankingFragment);
	}

	@Test
	public void rankingBlocksOfFiftyAndYearlyCharts() throws Exception {
		Locale.setDefault(Locale.JAPAN);
		RankingFragment ranking = (RankingFragment) root(openTab("playmusic.action.RANKING"));
		awaitTracks(ranking, 9);
		Spinner spinner = (Spinner) ranking.getView().findViewById(R.id.spinner_ranking);

		// Ranks 51-100 of a ranking of nine: an empty block.
		spinner.setSelection(1);
		TrackListFragment second = awaitTracks(ranking, 0);
		// The replacing list's arguments record which rank range was asked for.
		assertEquals(TrackListFragment.RANK_RANGE_SECOND, second.getArguments().getInt(TrackListFragment.RANK_RANGE_KEY));

		// After the four blocks come the yearly charts, last year first.
		int position = 4 + Calendar.getInstance().get(Calendar.YEAR) - 1 - 2014;
		assertEquals("2014 chart", spinner.getItemAtPosition(position));
		spinner.setSelection(position);
		TrackListFragment year = awaitTracks(ranking, 8);
		assertEquals("Starlight Parade", year.adapter.getItem(0).title);
		// The eighth row carries rank 8.
		assertEquals(8, year.adapter.getItem(7).rank);
	}

	@Test
	public void categoryListsAGenresRankingAndASongOpensTheRelatedVideosScreen() throws Exception {
		Locale.setDefault(Locale.JAPAN);
		MainTabActivity activity = openTab("playmusic.action.RANKING");
		// Placed by hand into the tab's container with empty arguments, replacing the ranking
		// screen.
		CategoryFragment category = new CategoryFragment();
		category.setArguments(new Bundle());
		activity.getCurrentTabFragment().getChildFragmentManager().beginTransaction()
				.replace(R.id.fragment, category).commit();
		assertEquals("Summer Rain", awaitTracks(category, 5).adapter.getItem(0).title);

		((Spinner) category.getView().findViewById(R.id.spinner_ranking)).setSelection(2);
		TrackListFragment dance = awaitTracks(category, 2);
		// Unlike the ranking tab, a song tapped here starts an activity, and its intent carries
		// the title and artistName extras.
		dance.listView.performItemClick(null, 1, 1);
		Intent related = shadowOf(activity).getNextStartedActivity();
		assertEquals("Rain Dance", related.getStringExtra("title"));
		assertEquals("Hoshi Band", related.getStringExtra("artistName"));
	}

	@Test
	public void popularByRegionWithTheAdRowAndEveryVideo() throws Exception {
		Locale.setDefault(Locale.JAPAN);
		SearchFragment search = (SearchFragment) root(openTab("playmusic.action.SEARCH"));
		// Nine videos arrive first and the ad row is added later, so the full count of ten is
		// awaited separately.
		VideoListFragment list = awaitVideos(search, 9);
		assertEquals("Kl3nOp5Qr7U", list.adapter.getItem(0).videoId);
		assertEquals("No6qRs8Tu0X", list.adapter.getItem(8).videoId);

		// The ad row comes after five videos, and the four videos after it still have rows.
		StandIns.idleUntil(() -> list.adapter.getCount() == 10);
		// View type 1 at position 5 marks the ad row. With nine videos plus that row, adapter
		// position 9 is the last row.
		assertEquals(1, list.adapter.getItemViewType(5));
		ListView rows = list.listView.getRefreshableView();
		View last = list.adapter.getView(9, null, rows);
		assertEquals("Lullaby", ((TextView) last.findViewById(R.id.text_video_title)).getText().toString());

		// A tap on a video asks first through the pre-play dialog.
		rows.performItemClick(last, 9 + rows.getHeaderViewsCount(), 9);
		StandIns.idleUntil(() -> list.getFragmentManager().findFragmentByTag(PreplayDialogFragment.TAG) != null);

		// The player's info page of a listed video.
		list.getFragmentManager().beginTransaction()
				.replace(R.id.layout_search_list, VideoInfoFragment.newInstance(list.adapter.getItem(0))).commit();
		StandIns.idleUntil(() -> search.getView().findViewById(R.id.text_num_likes) != null);
		View info = search.getView();
		assertEquals("Starlight Parade", ((TextView) info.findViewById(R.id.text_title)).getText().toString());
		assertEquals("2014/05/28", ((TextView) info.findViewById(R.id.text_date)).getText().toString());
		// The expected view-count text is built from the same format string, so only the number
		// 5100000 is checked, not the wording.
		assertEquals(context.getString(R.string.view_count, 5100000L),
				((TextView) info.findViewById(R.id.text_view_count)).getText().toString());
	}

	@Test
	public void searchWithFiltersShowsEachVideosSavedState() throws Exception {
		// A saved row for the first expected result is inserted before the search runs, so the
		// result list's lookup can find it.
		ContentValues saved = new ContentValues();
		saved.put("created", 1L);
		saved.put("video_id", "Ef7hIj9Kl1O");
		saved.put("status", 4);
		context.getContentResolver().insert(VideoCacheContentProvider.getContentUri(context, VideoCacheContract.PATH), saved);

		SearchFragment search = (SearchFragment) root(openTab("playmusic.action.SEARCH"));
		View view = search.getView();
		((TextView) view.findViewById(R.id.edit_query)).setText("rain");
		((Spinner) view.findViewById(R.id.spinner_order)).setSelection(1);
		((Spinner) view.findViewById(R.id.spinner_duration)).setSelection(2);
		view.findViewById(R.id.button_search).performClick();

		// "rain" of medium length, newest first: Night Train is short.
		VideoListFragment list = awaitVideos(search, 2);
		assertEquals("Ef7hIj9Kl1O", list.adapter.getItem(0).videoId);
		assertEquals("Lm4oPq6Rs8V", list.adapter.getItem(1).videoId);
		// The stored status 4 is expected to appear on the item as cacheStatus 2, and the row's
		// button then offers removal.
		StandIns.idleUntil(() -> list.adapter.getItem(0).cacheStatus == 2);
		ListView rows = list.listView.getRefreshableView();
		Button savedButton = (Button) list.adapter.getView(0, null, rows).findViewById(R.id.button_cache);
		assertEquals(context.getString(R.string.remove_from_cache), savedButton.getText().toString());

		// Saving the other one marks it in progress at once.
		Button save = (Button) list.adapter.getView(1, null, rows).findViewById(R.id.button_cache);
		assertEquals(context.getString(R.string.add_to_cache), save.getText().toString());
		save.performClick();
		// The item's cacheStatus is 1 straight after the click, with no idling in between.
		assertEquals(1, list.adapter.getItem(1).cacheStatus);

		// The last page of a token-paged list has no next page.
		assertNull(list.createRequest(21));
	}

	@Test
	public void theNextPageAppendsAndARefreshStartsOver() throws Exception {
		SearchFragment search = (SearchFragment) root(openTab("playmusic.action.SEARCH"));
		// A related-query list for "a" replaces the search list; its first page holds ten videos.
		search.getChildFragmentManager().beginTransaction().replace(R.id.layout_search_list,
				VideoListFragment2.newInstance(VideoListFragment.TYPE_RELATED_QUERY, null, "a", null, null, null, null)).commit();
		VideoListFragment list = awaitVideos(search, 10);
		// Inserted after the first page has loaded, so only the next page's lookup can pick it up.
		ContentValues saved = new ContentValues();
		saved.put("created", 1L);
		saved.put("video_id", "Hi0kLm2No4R");
		saved.put("status", 4);
		context.getContentResolver().insert(VideoCacheContentProvider.getContentUri(context, VideoCacheContract.PATH), saved);

		list.loadNextPage();
		// Four more videos are appended, 10 + 4 = 14, and the saved video is the last one, at
		// index 13.
		awaitVideos(search, 14);
		// The saved state of the new page's videos is looked up too.
		StandIns.idleUntil(() -> list.adapter.getItem(13).cacheStatus == 2);
		assertEquals("Hi0kLm2No4R", list.adapter.getItem(13).videoId);

		list.loadFirstPage();
		awaitVideos(search, 10);
		// After the refresh only the first ten videos remain, and offset reads 11, one past that
		// count.
		assertEquals(11, list.offset);
	}

	/** Volley's queue threads that are alive. */
	private static Set<Thread> dispatchers() {
		Set<Thread> threads = new HashSet<Thread>();
		// getAllStackTraces lists the threads alive at this moment. Volley's dispatchers are
		// Thread subclasses, so instanceof picks them out.
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (thread instanceof NetworkDispatcher || thread instanceof CacheDispatcher) {
				threads.add(thread);
			}
		}
		return threads;
	}

	@Test
	public void aClosedListEndsItsQueuesThreads() throws Exception {
		FragmentManager lists = root(openTab("playmusic.action.RANKING")).getChildFragmentManager();
		// A yearly track list and a video list are each checked in turn, in the same container.
		for (Fragment list : new Fragment[] {TrackListFragment.newYearInstance(2014),
				VideoListFragment2.newInstance(VideoListFragment.TYPE_RELATED_QUERY, null, "a", null, null, null, null)}) {
			// Subtracting the threads alive before leaves only those started while the list was
			// added, and at least one must exist.
			Set<Thread> before = dispatchers();
			lists.beginTransaction().replace(R.id.layout_track_list, list).commit();
			// Runs the commit now instead of leaving it queued on the main looper, so the next
			// snapshot is taken after the list was created.
			lists.executePendingTransactions();
			Set<Thread> threads = dispatchers();
			threads.removeAll(before);
			assertFalse(threads.isEmpty());
			lists.beginTransaction().remove(list).commit();
			lists.executePendingTransactions();
			// Every new dispatcher must end after the removal; polling allows for threads that
			// exit some time after being told to stop.
			StandIns.idleUntil(() -> threads.stream().noneMatch(Thread::isAlive));
		}
	}
}
