/*
 * Runs VideoPlayActivity and MediaPlayerService together under Robolectric. Before each test, a
 * create listener stores the newest ShadowMediaPlayer in player, every source is given a 1000 ms
 * length with no preparation delay, and a fresh service is built and registered so bindService to
 * MediaPlayerService gets its binder. Screens are made through build, which records each
 * controller so that destroyScreens tears them down after the test. open and player first run the
 * app's static starter on a throwaway Activity to capture the real intent. Cache and playlist rows
 * are inserted straight through the content resolver, and play moves the main looper's clock so
 * streams reach their end.
 */
package playmusic.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.NavUtils;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.internal.view.menu.ActionMenuItem;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velvanor.android.video.VideoUrlCallback;
import com.velvanor.android.video.VideoUrlRequest;
import com.ya1968ma.yasp.android.R;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import playmusic.android.api.VideoListRequest;
import playmusic.android.entity.Channel;
import playmusic.android.entity.Track;
import playmusic.android.entity.Video;
import playmusic.android.fragment.PreplayDialogFragment;
import playmusic.android.fragment.RealTabHost;
import playmusic.android.fragment.SearchFragment;
import playmusic.android.provider.PlaylistTables;
import playmusic.android.provider.PlaylistVideoTables;
import playmusic.android.provider.ProviderRegistry;
import playmusic.android.provider.VideoCacheContentProvider;
import playmusic.android.provider.VideoCacheContract;
import playmusic.android.provider.VideoProvider;
import playmusic.android.service.MediaPlayerService;
import playmusic.android.util.CacheSettings;
import playmusic.android.widget.PlaybackController;
import standin.StandIns;

/**
 * The player over the stand-in video sites, Robolectric's MediaPlayer playing each stream it is
 * given for a second (a minute where seeking needs room): a video from the search list to its end,
 * a playlist's moves, the controller, the equalizer's memory, the related and channel screens, and
 * the rules the player rests on.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayActivityTest {

	/**
	 * The test application. Content rows, service binding and connectivity changes all go through
	 * it.
	 */
	private final Application context = RuntimeEnvironment.getApplication();

	/**
	 * The shadow of the MediaPlayer created most recently, set by the listener in startService.
	 * source() reads it, so it always reflects the stream that started last.
	 */
	private ShadowMediaPlayer player;

	/**
	 * The instance every screen binds to. It is replaced each time startService runs.
	 */
	private MediaPlayerService service;

	/**
	 * Every controller made by build, torn down in order after the test.
	 */
	private final List<ActivityController<?>> screens = new ArrayList<ActivityController<?>>();

	@BeforeClass
	public static void startStandIns() throws Exception {
		StandIns.all();
	}

	/** The player screens bind to a service of their own, as Android binds them. */
	@Before
	public void startService() {
		// A new listener each test, so player never points at an earlier test's player.
		ShadowMediaPlayer.setCreateListener((created, shadow) -> player = shadow);
		// Each stream lasts 1000 ms and is prepared at once, so play(1100) carries playback 100 ms
		// past its end.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new MediaInfo(1000, 0));
		service = Robolectric.setupService(MediaPlayerService.class);
		// Without this registration, bindService would not reach this instance. The binder from
		// onBind(null) is handed to every binding of that component.
		shadowOf(context).setComponentNameAndServiceForBindService(
				new ComponentName(context, MediaPlayerService.class), service.onBind(null));
	}

	private Uri source() {
		// Throws if no MediaPlayer exists yet, so it is only read after awaitPlaying.
		return player.getSourceUri();
	}

	private void awaitPlaying() throws Exception {
		// Waits through StandIns.idleUntil until the service reports that it is playing.
		StandIns.idleUntil(() -> service.isPlaying());
	}

	private static void play(long millis) {
		// Moves the paused main looper's clock by millis and runs every task due in that span,
		// such as the completion of a 1000 ms stream.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** The intent another screen starts a screen with, through the starter as the app does. */
	private static Intent intent(Consumer<Activity> starter) {
		// A bare Activity stands as the caller. Its shadow records the intent the starter starts,
		// and that intent is returned without anything being launched.
		Activity from = Robolectric.buildActivity(Activity.class).setup().get();
		starter.accept(from);
		return shadowOf(from).getNextStartedActivity();
	}

	/** Builds a screen; it is destroyed after the test, so none of its loads ends in the next. */
	private <T extends Activity> ActivityController<T> build(Class<T> type, Intent intent) {
		// setup() takes the screen through create, start and resume before it is recorded for
		// teardown.
		ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
		screens.add(controller);
		return controller;
	}

	private <T extends Activity> T open(Class<T> type, Consumer<Activity> starter) {
		return build(type, intent(starter)).get();
	}

	@After
	public void destroyScreens() {
		for (ActivityController<?> screen : screens) {
			// Pause, stop and destroy, in the order Android tears down a resumed screen, so no
			// asynchronous load of this test reaches the next one.
			screen.pause().stop().destroy();
		}
	}

	private VideoPlayActivity player(Consumer<Activity> starter) {
		return open(VideoPlayActivity.class, starter);
	}

	/**
	 * Only the id and the title are set, and every other field keeps its default.
	 */
	private static Video video(String id, String title) {
		Video video = new Video();
		video.videoId = id;
		video.title = title;
		return video;
	}

	private static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		// Click handlers may post work to the main looper. Idling runs that work before the test
		// reads the service's state.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static ListView rows(Fragment list) {
		// The inner list of the fragment's pull-to-refresh view, where header rows come before the
		// data rows.
		return ((PullToRefreshListView) list.getView().findViewById(R.id.listview)).getRefreshableView();
	}

	private static ListView awaitRows(Fragment list) throws Exception {
		// Rows load asynchronously. The wait lasts until the view exists, has an adapter, and
		// holds a Video as the first item after the headers.
		StandIns.idleUntil(() -> list.getView() != null && rows(list).getAdapter() != null
				&& rows(list).getAdapter().getItem(rows(list).getHeaderViewsCount()) instanceof Video);
		return rows(list);
	}

	private static String videoIdAt(ListView rows, int position) {
		// position counts data rows only. With one header, position 0 reads adapter item 1.
		return ((Video) rows.getAdapter().getItem(rows.getHeaderViewsCount() + position)).videoId;
	}

	/**
	 * Inserts a video cache row and returns its new id. created and updated are both set to 1, so
	 * a later change to updated can be detected.
	 */
	private long cacheRow(String videoId, String title, int status, String file) {
		ContentValues values = new ContentValues();
		values.put("created", 1L);
		values.put("updated", 1L);
		values.put("video_id", videoId);
		values.put("title", title);
		values.put("status", status);
		values.put("destination_uri", file);
		return ContentUris.parseId(context.getContentResolver().insert(
				VideoCacheContentProvider.getContentUri(context, VideoCacheContract.PATH), values));
	}

	/**
	 * Creates a playlist named Mix with one cache row per id, titled Video 0, Video 1 and so on,
	 * with status 0 and no file. Each row is linked with play_order equal to its index, and the
	 * playlist's id is returned.
	 */
	private long playlist(String... videoIds) {
		ContentValues values = new ContentValues();
		values.put("created", 1L);
		values.put("name", "Mix");
		long id = ContentUris.parseId(context.getContentResolver().insert(
				VideoCacheContentProvider.getContentUri(context, PlaylistTables.PATH), values));
		for (int i = 0; i < videoIds.length; i++) {
			values = new ContentValues();
			values.put("playlist_id", id);
			values.put("video_cache_id", cacheRow(videoIds[i], "Video " + i, 0, null));
			values.put("play_order", i);
			context.getContentResolver().insert(
					VideoCacheContentProvider.getContentUri(context, PlaylistVideoTables.PATH), values);
		}
		return id;
	}

	@Test
	@Config(shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})
	public void aVideoFromTheSearchListPlaysToItsEnd() throws Exception {
		MainTabActivity tabs = build(MainTabActivity.class,
				new Intent(context, MainTabActivity.class).setAction("playmusic.action.SEARCH")).get();
		// The search tab's root fragment places its result list in a child fragment, which appears
		// later.
		SearchFragment search = (SearchFragment) tabs.getCurrentTabFragment().getRootFragment();
		StandIns.idleUntil(() -> search.getChildFragmentManager().findFragmentById(R.id.layout_search_list) != null);
		Fragment list = search.getChildFragmentManager().findFragmentById(R.id.layout_search_list);
		ListView rows = awaitRows(list);
		// The first data row sits right after the headers. This index is used both for the click
		// and for reading the item.
		int position = rows.getHeaderViewsCount();
		rows.performItemClick(rows.getAdapter().getView(position, null, rows), position, 0);
		// Choosing a row opens a preplay dialog, and its positive button starts playback.
		StandIns.idleUntil(() -> list.getFragmentManager().findFragmentByTag(PreplayDialogFragment.TAG) != null);
		PreplayDialogFragment preplay = (PreplayDialogFragment) list.getFragmentManager().findFragmentByTag(PreplayDialogFragment.TAG);
		((AlertDialog) preplay.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		// The tab screen only records the activity it starts, so the player is built from that
		// recorded intent.
		VideoPlayActivity screen = build(VideoPlayActivity.class, shadowOf(tabs).getNextStartedActivity()).get();
		awaitPlaying();
		assertEquals("/videoplayback", source().getPath());
		// The stream URL carries the video id as its id parameter, and it must match the first
		// data row.
		assertEquals(videoIdAt(rows, 0), source().getQueryParameter("id"));
		assertEquals(((Video) rows.getAdapter().getItem(position)).title, screen.getVideoTitle());

		// 1100 ms runs past the 1000 ms length. A single video without repeat then finishes the
		// screen.
		play(1100);
		assertTrue(screen.isFinishing());
	}

	@Test
	public void aPlaylistMovesToItsNextEntryAndEndsAfterTheLast() throws Exception {
		long playlist = playlist("Cd5fGh7Ij9M", "De6gHi8Jk0N");
		VideoPlayActivity screen = player(from -> VideoPlayActivity.startPlaylist(from, playlist));
		awaitPlaying();
		assertEquals("Cd5fGh7Ij9M", source().getQueryParameter("id"));
		// A playlist screen has a single pager page.
		assertEquals(1, ((ViewPager) screen.findViewById(R.id.view_pager)).getAdapter().getCount());

		// When the first entry ends, the service moves on to the second, at position 1, with the
		// title that playlist gave it.
		play(1100);
		awaitPlaying();
		assertEquals("De6gHi8Jk0N", source().getQueryParameter("id"));
		assertEquals(1, screen.getPlaylistPosition());
		assertEquals("Video 1", screen.getVideoTitle());
		assertFalse(screen.isFinishing());

		// The end of the last entry finishes the screen.
		play(1100);
		assertTrue(screen.isFinishing());
	}

	@Test
	public void aVideoAfterAPlaylistInTheSameScreenGetsItsOwnPages() throws Exception {
		long playlist = playlist("Cd5fGh7Ij9M", "De6gHi8Jk0N");
		ActivityController<VideoPlayActivity> controller = build(VideoPlayActivity.class,
				intent(from -> VideoPlayActivity.startPlaylist(from, playlist)));
		awaitPlaying();
		// A new intent for a single video reuses the same screen. The pager is rebuilt for that
		// video with three pages instead of the playlist's one.
		controller.newIntent(intent(from -> VideoPlayActivity.startVideo(from, video("Ab3dEf5Gh7K", "Morning Light"))));
		assertEquals(3, ((ViewPager) controller.get().findViewById(R.id.view_pager)).getAdapter().getCount());
	}

	@Test
	public void theControllersButtonsReachTheService() throws Exception {
		// A 60 s length leaves room for the 15 s and 5 s seeks below.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new MediaInfo(60000, 0));
		VideoPlayActivity screen = player(from -> VideoPlayActivity.startVideo(from, video("Ab3dEf5Gh7K", "Morning Light")));
		awaitPlaying();

		click(screen, R.id.pause);
		assertFalse(service.isPlaying());
		int at = service.getCurrentPosition();
		click(screen, R.id.ffwd);
		// Fast-forward adds 15000 ms.
		assertEquals(at + 15000, service.getCurrentPosition());
		click(screen, R.id.rew);
		// Rewind takes 5000 ms off, so from at the position ends at at + 10000.
		assertEquals(at + 10000, service.getCurrentPosition());
		// The pause button toggles, so the second click resumes.
		click(screen, R.id.pause);
		assertTrue(service.isPlaying());
		click(screen, R.id.stop);
		assertFalse(service.isPlaying());
		// Stop halts playback and returns the position to 0.
		assertEquals(0, service.getCurrentPosition());

		click(screen, R.id.shuffle);
		// One click each moves shuffle and repeat on from their starting modes.
		assertEquals(PlaybackController.SHUFFLE_ON, service.getShuffleMode());
		click(screen, R.id.repeat);
		assertEquals(PlaybackController.REPEAT_ALL, service.getRepeatMode());
		// Repeating all, a single video starts again at its end.
		click(screen, R.id.pause);
		// The pause click restarts playback after stop, and 61000 ms then runs a second past the
		// 60000 ms end.
		play(61000);
		assertTrue(service.isPlaying());
		assertFalse(screen.isFinishing());

		// The equalizer button opens an alert titled with R.string.equalizer.
		click(screen, R.id.equalizer);
		assertEquals(context.getString(R.string.equalizer),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		click(screen, R.id.fullscreen);
		// Fullscreen asks for landscape orientation.
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, screen.getRequestedOrientation());
	}

	@Test
	public void turnedToLandscapeThePlayerGoesFullscreenAndLeavesItFromItsMenu() throws Exception {
		ActivityController<VideoPlayActivity> controller = build(VideoPlayActivity.class,
				intent(from -> VideoPlayActivity.startVideo(from, video("Ab3dEf5Gh7K", "Morning Light"))));
		awaitPlaying();
		click(controller.get(), R.id.fullscreen);
		// Switching the qualifiers and recreating the screen acts as the rotation. The new
		// instance must come up fullscreen, without the pager in its layout, and still show the
		// same title.
		RuntimeEnvironment.setQualifiers("+land");
		controller.recreate();
		VideoPlayActivity screen = controller.get();
		assertTrue(screen.isFullScreen());
		assertNull(screen.findViewById(R.id.view_pager));
		assertEquals("Morning Light", screen.getVideoTitle());
		// Behind the lock (its check refuses here), playback pauses when the screen goes away.
		assertFalse(service.isPlaying());

		// The close item in the menu leaves fullscreen and brings the pager back.
		screen.onOptionsItemSelected(new ActionMenuItem(screen, 0, R.id.menu_close_fullscreen_video, 0, 0, null));
		assertFalse(screen.isFullScreen());
		assertNotNull(screen.findViewById(R.id.view_pager));
	}

	@Test
	public void afterFullscreenClosesTheControllerStillControlsThePlayer() throws Exception {
		VideoPlayActivity screen = player(from -> VideoPlayActivity.startVideo(from, video("Ab3dEf5Gh7K", "Morning Light")));
		awaitPlaying();
		// Fullscreen drops the pager from the layout, as the test above shows. This round trip
		// checks that the controller still reaches the service afterwards.
		screen.onOptionsItemSelected(new ActionMenuItem(screen, 0, R.id.menu_fullscreen, 0, 0, null));
		screen.onOptionsItemSelected(new ActionMenuItem(screen, 0, R.id.menu_close_fullscreen_video, 0, 0, null));

		// A touch on the video shows the controller.
		screen.onTouch(null, null);
		// The controller's title view shows the playing video.
		assertEquals("Morning Light", ((TextView) screen.findViewById(R.id.title)).getText().toString());
		click(screen, R.id.pause);
		assertFalse(service.isPlaying());
		click(screen, R.id.pause);
		assertTrue(service.isPlaying());
	}

	@Test
	public void fullscreenLeftByAConfigurationChangeKeepsTheBarsShown() {
		VideoPlayActivity screen = player(from -> VideoPlayActivity.startVideo(from, video("Ab3dEf5Gh7K", "Morning Light")));
		// Fullscreen is entered and a touch shows the controls before a configuration change with
		// the current configuration takes the screen out of fullscreen.
		screen.onOptionsItemSelected(new ActionMenuItem(screen, 0, R.id.menu_fullscreen, 0, 0, null));
		screen.onTouch(null, null);
		screen.onConfigurationChanged(screen.getResources().getConfiguration());
		// 6 s of looper time runs every delayed task due by then, and the action bar must still be
		// showing afterwards.
		play(6000);
		assertTrue(screen.getSupportActionBar().isShowing());
	}

	@Test
	public void theEqualizerKeepsItsStateAcrossRestarts() throws Exception {
		// A state left by an earlier run is in force once the service starts.
		CacheSettings.setEqualizerEnabled(context, true);
		// The service from startService is destroyed and replaced, so the new one starts with the
		// setting already stored.
		service.onDestroy();
		startService();
		Intent intent = intent(from -> VideoPlayActivity.startVideo(from, video("Ab3dEf5Gh7K", "Morning Light")));
		ActivityController<VideoPlayActivity> screen = build(VideoPlayActivity.class, intent);
		assertEquals(PlaybackController.EQUALIZER_ON, screen.get().getEqualizerState());

		// Turned off in the dialog, it stays off once the screen and the service are gone.
		click(screen.get(), R.id.equalizer);
		// Item 0 of the dialog's list turns the equalizer off.
		ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
		screen.pause().stop().destroy();
		// Torn down by hand and dropped from screens, so destroyScreens doesn't tear it down a
		// second time.
		screens.remove(screen);
		service.onDestroy();
		startService();
		// The same intent builds a new screen on a new service. Both the screen's state and
		// CacheSettings must read off.
		assertEquals(PlaybackController.EQUALIZER_OFF, build(VideoPlayActivity.class, intent).get().getEqualizerState());
		assertFalse(CacheSettings.isEqualizerEnabled(context));
	}

	@Test
	public void relatedAndChannelScreensListFromTheSitesAndGoUpToTheTabs() throws Exception {
		Track track = new Track();
		track.title = "Summer Rain";
		track.artistName = "Mika Aoi";
		RelatedVideoActivity related = open(RelatedVideoActivity.class, from -> RelatedVideoActivity.startForSong(from, track));
		// Both screens keep their list fragment in frame_content.
		ListView rows = awaitRows(related.getSupportFragmentManager().findFragmentById(R.id.frame_content));
		assertEquals("Ef7hIj9Kl1O", videoIdAt(rows, 0));

		Channel channel = new Channel();
		channel.id = "UCkiterunners00000000000";
		channel.title = "Kite Runners";
		// The channel's feed is a search by channelId against VideoListRequest.API_URL.
		channel.feedLinkUrl = VideoListRequest.API_URL + "search?channelId=" + channel.id;
		ChannelVideoListActivity channelScreen = open(ChannelVideoListActivity.class, from -> ChannelVideoListActivity.start(from, channel));
		rows = awaitRows(channelScreen.getSupportFragmentManager().findFragmentById(R.id.frame_content));
		assertEquals("Kite Runners", channelScreen.getSupportActionBar().getTitle());
		// Counts data rows only, with headers and footers taken off the list's count.
		assertEquals(2, rows.getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount());

		// Up goes to the tab screen.
		assertTrue(channelScreen.onOptionsItemSelected(new ActionMenuItem(channelScreen, 0, android.R.id.home, 0, 0, null)));
		// Both screens declare MainTabActivity as their parent.
		assertEquals(MainTabActivity.class.getName(), NavUtils.getParentActivityName(channelScreen));
		assertEquals(MainTabActivity.class.getName(), NavUtils.getParentActivityName(related));
	}

	@Test
	public void aYouTubeVideosPagerShowsItsInfoUploaderAndRelatedVideos() throws Exception {
		Video video = video("Ab3dEf5Gh7K", "Morning Light");
		video.relatedLinkUrl = VideoListRequest.API_URL + "search?relatedToVideoId=Ab3dEf5Gh7K";
		// The related and uploader links add the related and uploader pages, which makes three
		// pages with the info page.
		video.uploaderVideoLinkUrl = VideoListRequest.API_URL + "search?channelId=UCsorablue0000000000000";
		VideoPlayActivity screen = player(from -> VideoPlayActivity.startVideo(from, video));
		ViewPager pager = (ViewPager) screen.findViewById(R.id.view_pager);
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals(context.getString(R.string.item_authors_videos), pager.getAdapter().getPageTitle(1));
		pager.setCurrentItem(2);
		// instantiateItem hands back the fragment for page 2 so its rows can be awaited.
		ListView rows = awaitRows((Fragment) pager.getAdapter().instantiateItem(pager, 2));
		assertEquals("Morning Light", screen.getVideoTitle());
		// The related feed: the same genre's videos.
		assertEquals("Bc4eFg6Hi8L", videoIdAt(rows, 0));
		// A site with related videos and none of the uploader's shows them on the second page.
		ProviderRegistry.getInstance().register(new VideoProvider() {
			// Takes only ids that start with related:, so the video built below goes to this
			// provider. That video has no uploader link because video() sets only its id and
			// title.
			public boolean accepts(String id) { return id.startsWith("related:"); }
			public String getVideoUrl(String id) { return id; }
			public Uri toWebUri(String id) { return null; }
			public VideoUrlRequest requestVideoUrl(String url, Handler handler, VideoUrlCallback callback) { return null; }
			public Fragment createRelatedVideosFragment(Video video, boolean miniLayout) { return new Fragment(); }
			public boolean hasRelatedVideos() { return true; }
		});
		// Built straight from the adapter, without a new screen. The result is an info page plus a
		// related page, titled with R.string.item_related_videos.
		VideoPagerAdapter pages = new VideoPagerAdapter(screen, screen.getSupportFragmentManager(), video("related:1", "Dawn"));
		assertEquals(2, pages.getCount());
		assertEquals(context.getString(R.string.item_related_videos), pages.getPageTitle(1));
		assertNotNull(pages.getItem(1));
		// Home leaves the player after its popup ad, at once as none came for its spot.
		screen.onOptionsItemSelected(new ActionMenuItem(screen, 0, android.R.id.home, 0, 0, null));
		// Home finishes the screen.
		assertTrue(screen.isFinishing());

		// A niconico video has its info page only.
		VideoPlayActivity nico = player(from -> VideoPlayActivity.startVideoById(from, "sm9"));
		// Playing by id fills in video asynchronously, so the wait lasts until the title has
		// arrived.
		StandIns.idleUntil(() -> nico.video != null && "Festival Medley".equals(nico.video.title));
		assertEquals(1, ((ViewPager) nico.findViewById(R.id.view_pager)).getAdapter().getCount());
	}

	@Test
	public void playbackErrorsShowTheScreensMessages() throws Exception {
		// niconico without an account: the login dialog.
		VideoPlayActivity screen = player(from -> VideoPlayActivity.startVideoById(from, "sm9"));
		// The error appears as a fragment tagged dialog.
		StandIns.idleUntil(() -> screen.getSupportFragmentManager().findFragmentByTag("dialog") != null);

		// No site knows the id.
		player(from -> VideoPlayActivity.startVideo(from, video("no such video", null)));
		// ShadowAlertDialog holds the last alert shown, so each check reads the message from the
		// screen just opened.
		assertEquals(context.getString(R.string.error_video_location_not_found),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

		// Offline.
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		player(from -> VideoPlayActivity.startVideo(from, video("Ab3dEf5Gh7K", "Morning Light")));
		assertEquals(context.getString(R.string.error_offline),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void aSavedVideoPlaysFromItsFileOfflineAndGoesToTheTopOfTheHistory() throws Exception {
		// A cache row that points at a saved file, with the network cleared right after. The
		// player must use that file as its source.
		long row = cacheRow("Bc4eFg6Hi8L", "Night Train", 4, "file:///sdcard/Caches/Bc4eFg6Hi8L.mp4");
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		VideoPlayActivity screen = player(from -> VideoPlayActivity.startVideoById(from, "Bc4eFg6Hi8L"));
		awaitPlaying();
		assertEquals("file:///sdcard/Caches/Bc4eFg6Hi8L.mp4", source().toString());
		assertEquals("Night Train", screen.getVideoTitle());

		Cursor cursor = context.getContentResolver().query(ContentUris.withAppendedId(
				VideoCacheContentProvider.getContentUri(context, VideoCacheContract.PATH), row), null, null, null, null);
		assertTrue(cursor.moveToFirst());
		// updated was set to 1 on insert, and playing the saved video must raise it.
		assertTrue(cursor.getLong(cursor.getColumnIndex("updated")) > 1L);
		cursor.close();

		// The playing tab comes back to the same playback.
		VideoPlayActivity again = build(VideoPlayActivity.class, VideoPlayActivity.createIntent(context)).get();
		assertEquals("Night Train", again.getVideoTitle());
		assertFalse(again.isFinishing());
	}

	@Test
	public void playlistMovesKeepToItsEntriesRepeatingAndShuffling() throws Exception {
		long playlist = playlist("Cd5fGh7Ij9M", "De6gHi8Jk0N", "Ef7hIj9Kl1O");
		// Starts the three-entry playlist at index 2, its last entry.
		service.playPlaylist(playlist, 2);
		// From the last entry without repeat, moving forward fails, and so does a negative index.
		// Either way the position stays 2.
		assertFalse(service.moveBy(1));
		assertFalse(service.moveTo(-1));
		assertEquals(2, service.getPlaylistPosition());

		// Repeating all, the last entry is followed by the first; repeating once, an entry again.
		service.toggleRepeatMode();
		awaitPlaying();
		play(1100);
		// The first toggle from the default gives repeat-all, so index 2 wraps to 0.
		assertEquals(0, service.getPlaylistPosition());
		// The second toggle gives repeat-once, so entry 0 plays again and stays current.
		service.toggleRepeatMode();
		awaitPlaying();
		play(1100);
		assertTrue(service.isPlaying());
		assertEquals(0, service.getPlaylistPosition());

		// Shuffled, the other entries come once each, then playback ends.
		service.toggleRepeatMode();
		service.toggleShuffleMode();
		play(1100);
		awaitPlaying();
		int second = service.getPlaylistPosition();
		play(1100);
		awaitPlaying();
		int third = service.getPlaylistPosition();
		assertEquals(3, second + third);
		assertTrue(second != 0 && third != 0);
		play(1100);
		// Once both have played, playback stops on the last entry shuffled.
		assertFalse(service.isPlaying());
		assertEquals(third, service.getPlaylistPosition());
	}
}
