/*
 * Tests the player screen and the history tab against a MediaPlayerService built within the test.
 * Before each test, startService makes every media source report a one-minute length, sets up the
 * service, and has the shadow application hand its binder to any bindService call for that
 * component. player starts VideoPlayActivity the way app code does: a static start method is
 * called on a plain activity, and the screen is built from the intent that call started. Opening
 * tabs, reading columns and clicking dialogs go through helpers from SavedVideosTest.
 */
package playmusic.android.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static playmusic.android.fragment.SavedVideosTest.click;
import static playmusic.android.fragment.SavedVideosTest.column;
import static playmusic.android.fragment.SavedVideosTest.latestDialog;
import static playmusic.android.fragment.SavedVideosTest.openTab;
import static playmusic.android.fragment.SavedVideosTest.root;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.support.v4.app.Fragment;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.ya1968ma.yasp.android.R;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;

import java.util.function.Consumer;

import playmusic.android.activity.MainTabActivity;
import playmusic.android.activity.VideoPlayActivity;
import playmusic.android.entity.Video;
import playmusic.android.service.MediaPlayerService;
import playmusic.android.util.PlaylistActionHelper;
import playmusic.android.util.VideoCacheUtil;
import standin.StandIns;

/**
 * Around the player: the playing playlist's strip follows and moves the playback, and the history
 * lists what was played, newest first, and forgets what is removed.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayingAndHistoryTest {

	private final Application context = RuntimeEnvironment.getApplication();

	private MediaPlayerService service;

	@BeforeClass
	public static void startStandIns() throws Exception {
		StandIns.all();
	}

	/** The player binds to a service of its own, as Android binds it; each stream plays a minute. */
	@Before
	public void startService() {
		// MediaInfo(60000, 0) gives every data source a 60000 ms duration and no preparation
		// delay.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new MediaInfo(60000, 0));
		service = Robolectric.setupService(MediaPlayerService.class);
		// Registered after setupService, so the binder handed out comes from the created service.
		shadowOf(context).setComponentNameAndServiceForBindService(
				new ComponentName(context, MediaPlayerService.class), service.onBind(null));
	}

	private static VideoPlayActivity player(Consumer<Activity> starter) {
		Activity from = Robolectric.buildActivity(Activity.class).setup().get();
		// The starter calls a VideoPlayActivity start method from this plain activity, and
		// getNextStartedActivity then yields the intent it built.
		starter.accept(from);
		return Robolectric.buildActivity(VideoPlayActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
	}

	private static Video video(String id, String title) {
		Video video = new Video();
		video.videoId = id;
		video.title = title;
		return video;
	}

	private static PlayingPlaylistFragment strip(VideoPlayActivity screen) {
		for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
			// Only a fragment with a view counts, since one without a view has nothing to read or
			// click.
			if (fragment instanceof PlayingPlaylistFragment && fragment.getView() != null) {
				return (PlayingPlaylistFragment) fragment;
			}
		}
		return null;
	}

	private void awaitPosition(PlayingPlaylistFragment strip, int position) throws Exception {
		ListView list = (ListView) strip.getView().findViewById(R.id.listview);
		// Waits until the service's position and the strip's checked row both match, whichever
		// side moves first.
		StandIns.idleUntil(() -> service.getPlaylistPosition() == position && list.getCheckedItemPosition() == position);
	}

	@Test
	public void theStripMarksThePlayingVideoAndMovesThePlayback() throws Exception {
		long playlist = PlaylistActionHelper.addPlaylist(context, "Mix");
		// getCacheIds turns the three videos into cache ids, which are added to the "Mix" playlist
		// in this order.
		PlaylistActionHelper.addVideos(context, playlist, VideoCacheUtil.getCacheIds(context,
				video("Cd5fGh7Ij9M", "Paper Planes"), video("De6gHi8Jk0N", "Blue Hour"), video("Ef7hIj9Kl1O", "Rain")));
		VideoPlayActivity screen = player(from -> VideoPlayActivity.startPlaylist(from, playlist));
		StandIns.idleUntil(() -> strip(screen) != null && strip(screen).cursor != null);
		PlayingPlaylistFragment strip = strip(screen);
		awaitPosition(strip, 0);
		assertEquals("Paper Planes", ((TextView) strip.getView().findViewById(R.id.text_title)).getText().toString());
		// At position 0 there is no earlier video, so previous is disabled.
		assertFalse(strip.previousButton.isEnabled());

		strip.nextButton.performClick();
		awaitPosition(strip, 1);
		assertTrue(strip.previousButton.isEnabled());

		ListView list = (ListView) strip.getView().findViewById(R.id.listview);
		// The tap is matched by position 2, the third video; the id passed is 0.
		list.performItemClick(null, 2, 0);
		awaitPosition(strip, 2);
		assertEquals("Rain", ((TextView) strip.getView().findViewById(R.id.text_title)).getText().toString());
		// At the last of three videos, next is disabled.
		assertFalse(strip.nextButton.isEnabled());
	}

	@Test
	public void theHistoryListsWhatWasPlayedAndForgetsWhatIsRemoved() throws Exception {
		// One history row exists beforehand, and playing Night Train adds a second. Newest first
		// puts Night Train at index 0.
		SavedVideosTest.savedRow(context, "Ab3dEf5Gh7K", "Morning Light", 1000L);
		player(from -> VideoPlayActivity.startVideo(from, video("Bc4eFg6Hi8L", "Night Train")));
		// Waiting for playback means the played video is in place before the history tab opens.
		StandIns.idleUntil(() -> service.isPlaying());

		MainTabActivity tabs = openTab(context, "playmusic.action.PLAY_HISTORY");
		PlayHistoryFragment history = (PlayHistoryFragment) root(tabs);
		StandIns.idleUntil(() -> history.adapter.getCount() == 2);
		View first = history.adapter.getView(0, null, history.listView);
		assertEquals("Night Train", ((TextView) first.findViewById(R.id.text_video_title)).getText().toString());

		// A tap plays it again.
		history.listView.performItemClick(first, 0, history.adapter.getItemId(0));
		StandIns.idleUntil(() -> history.getFragmentManager().findFragmentByTag(PreplayDialogFragment.TAG) != null);

		// The tab screen shows the history's menu, and its Edit acts.
		RoboMenu menu = new RoboMenu(tabs);
		// The menu is created and then prepared, in the order the framework uses, so visibility
		// set during prepare shows on the items.
		tabs.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
		tabs.onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, menu);
		MenuItem edit = menu.findItem(R.id.menu_multi_edit_mode);
		assertTrue(edit.isVisible());
		tabs.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, edit);
		// A check left when the mode ends without a removal is gone the next time.
		history.listView.setItemChecked(1, true);
		// The first edit mode ends without a removal, with row 1 still checked.
		history.actionMode.finish();
		tabs.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, edit);
		history.listView.setItemChecked(0, true);
		history.actionMode.getMenu().performIdentifierAction(R.id.menu_remove, 0);
		// The removal asks for confirmation, and the positive button confirms it.
		click(latestDialog(), AlertDialog.BUTTON_POSITIVE);
		StandIns.idleUntil(() -> history.adapter.getCount() == 1);
		// Afterwards the played video's _id is expected to be gone.
		assertNull(column(context, "Bc4eFg6Hi8L", "_id"));
		// Completing the removal also ends the action mode and clears the field.
		assertNull(history.actionMode);
	}
}
