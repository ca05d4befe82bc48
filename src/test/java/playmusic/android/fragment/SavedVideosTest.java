/*
 * Holds the helpers PlaylistsTest shares, along with tests of saving a video and of managing the
 * library. savedRow writes a finished cache row with an empty file. runStartedService and
 * completeDownload play Android's part and DownloadManager's part by hand, so a save runs from the
 * search list's button, through VideoCacheService, to the completion broadcast. The static UI
 * helpers open a tab activity, find its root fragment, search view trees, pick popup menu items
 * and press dialog buttons. Most of them idle the main looper after acting, so posted work has run
 * before the next assertion.
 */
package playmusic.android.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Application;
import android.app.DownloadManager;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import app.exit.dialog.CalroNiaDialog;
import com.actionbarsherlock.internal.view.menu.ActionMenuItem;
import com.ya1968ma.yasp.android.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import playmusic.android.activity.MainTabActivity;
import playmusic.android.entity.Video;
import playmusic.android.format.FileSizeFormatter;
import playmusic.android.provider.VideoCacheContentProvider;
import playmusic.android.provider.VideoCacheContract;
import playmusic.android.service.VideoCacheService;
import playmusic.android.util.NetworkUtils;
import playmusic.android.util.VideoCacheUtil;
import standin.StandIns;

/**
 * The saved videos: one saved from the search list over the stand-in sites, DownloadManager's part
 * done here as the host does it, then the library's rows, their menu and the multi-select mode.
 */
@RunWith(RobolectricTestRunner.class)
public class SavedVideosTest {

	/**
	 * Intent action that opens MainTabActivity on the library tab.
	 */
	private static final String CACHE = "playmusic.action.CACHE";

	private final Context context = RuntimeEnvironment.getApplication();

	@BeforeClass
	public static void startStandIns() throws Exception {
		StandIns.all();
	}

	/**
	 * Builds MainTabActivity through its whole start-up, with the given string as the intent's
	 * action; the action picks the tab.
	 */
	static MainTabActivity openTab(Context context, String action) {
		return Robolectric.buildActivity(MainTabActivity.class,
				new Intent(context, MainTabActivity.class).setAction(action)).setup().get();
	}

	/**
	 * The tab's root fragment changes when one screen replaces another, so callers fetch it again
	 * after each navigation.
	 */
	static Fragment root(MainTabActivity activity) {
		return activity.getCurrentTabFragment().getRootFragment();
	}

	/** The cache row's column, or null when there is no row for the video. */
	public static String column(Context context, String videoId, String column) {
		// video_id selects the row, and only the first match is read.
		Cursor cursor = context.getContentResolver().query(
				VideoCacheContentProvider.getContentUri(context, VideoCacheContract.PATH),
				new String[] {column}, "video_id = ?", new String[] {videoId}, null);
		try {
			return cursor.moveToFirst() ? cursor.getString(0) : null;
		} finally {
			cursor.close();
		}
	}

	/** A saved video's row and its file, as a finished save leaves them. */
	public static long savedRow(Context context, String videoId, String title, long size) throws Exception {
		// The file is named from the video id inside the cache directory and is left empty; the
		// filesize column is set from the caller's size, not from the file.
		File file = new File(VideoCacheUtil.getCacheDir(context), videoId + ".mp4");
		file.getParentFile().mkdirs();
		new FileOutputStream(file).close();
		ContentValues values = new ContentValues();
		values.put("created", 1L);
		values.put("updated", 1L);
		values.put("video_id", videoId);
		values.put("title", title);
		// Status 4 is the one the full save in the first test ends with.
		values.put("status", 4);
		values.put("filesize", size);
		values.put("video_height", 720);
		values.put("thumbnail_uri", "https://i.ytimg.com/vi/" + videoId + "/default.jpg");
		values.put("destination_uri", Uri.fromFile(file).toString());
		// The new row's _id, parsed from the URI that insert returns.
		return ContentUris.parseId(context.getContentResolver().insert(
				VideoCacheContentProvider.getContentUri(context, VideoCacheContract.PATH), values));
	}

	/** Runs the service command the app started last, as Android runs it. */
	static VideoCacheService runStartedService(Context context) {
		// Takes the next started-service intent off the application's shadow and checks that it
		// targets VideoCacheService. It then runs create and onStartCommand with flags 0 and start
		// id 1.
		Intent command = shadowOf((Application) context).getNextStartedService();
		assertEquals(VideoCacheService.class.getName(), command.getComponent().getClassName());
		return Robolectric.buildService(VideoCacheService.class, command).create().startCommand(0, 1).get();
	}

	/** DownloadManager's part: the file arrives (or doesn't) and the completion is broadcast. */
	public static void completeDownload(Context context, long requestId, boolean success) throws Exception {
		DownloadManager downloads = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
		// The request the app enqueued, looked up in Robolectric's DownloadManager shadow by its
		// id.
		DownloadManager.Request request = shadowOf(downloads).getRequest(requestId);
		if (success) {
			// On success, 2048 zero bytes are written to the request's destination, the length the
			// first test checks.
			FileOutputStream out = new FileOutputStream(shadowOf(request).getDestination().getPath());
			out.write(new byte[2048]);
			out.close();
		}
		shadowOf(request).setStatus(success ? DownloadManager.STATUS_SUCCESSFUL : DownloadManager.STATUS_FAILED);
		context.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
				.putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, requestId));
		// The receiver runs on the main looper, so it is idled before the caller checks the row.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static CacheFragment library(Context context) throws Exception {
		// The wait ends once the adapter has a cursor, which may still be empty, so callers that
		// need rows also wait on a count.
		CacheFragment library = (CacheFragment) root(openTab(context, CACHE));
		StandIns.idleUntil(() -> library.cacheAdapter.getCursor() != null);
		return library;
	}

	static View row(CacheFragment library, int position) {
		// Builds a fresh row view for the position, as the list would, without reading views
		// already on screen.
		return library.cacheAdapter.getView(position, null, library.listView);
	}

	/** Chooses an item of the row's popup menu, as a tap in the popup list does. */
	static void choose(Fragment fragment, View button, int itemId) {
		// The click shows a popup window; the last view in the window manager is taken to be that
		// popup.
		button.performClick();
		List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(
				fragment.getActivity().getSystemService(Context.WINDOW_SERVICE))).getViews();
		ListView items = find(windows.get(windows.size() - 1), ListView.class);
		for (int i = 0; i < items.getCount(); i++) {
			// Items are matched by menu id, not by position, so a change in the menu's order does
			// not matter.
			if (((com.actionbarsherlock.view.MenuItem) items.getItemAtPosition(i)).getItemId() == itemId) {
				items.performItemClick(null, i, i);
				shadowOf(Looper.getMainLooper()).idle();
				return;
			}
		}
		// Reached only when no item in the popup has the wanted id.
		throw new AssertionError("no such item");
	}

	/**
	 * Depth-first search: the view itself first, then each child in order. It returns the first
	 * instance of the type, or null.
	 */
	static <T extends View> T find(View view, Class<T> type) {
		if (type.isInstance(view)) {
			return type.cast(view);
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			T found = find(((ViewGroup) view).getChildAt(i), type);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	static AlertDialog latestDialog() {
		// Idling first lets a dialog shown by posted work be created before the latest one is
		// asked for; the cast fails if it is not an AlertDialog.
		shadowOf(Looper.getMainLooper()).idle();
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	/** Runs until the house ad of the app's optional spot has arrived, so that its next start shows it. */
	static void awaitOptionalAd(Context context) throws Exception {
		String data = "__bead_opt_data__" + context.getString(R.string.bead_optional_id) + "_TEMP";
		// The wait needs both the ad's file for the spot id in resources and an idle AsyncTask
		// pool, so no load is still running when the ad is next started.
		StandIns.idleUntil(() -> context.getFileStreamPath(data).exists()
				&& ((ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR).getActiveCount() == 0);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Closes the house ad that shows, with its close button. */
	static void closeHouseAd() {
		shadowOf(Looper.getMainLooper()).idle();
		Dialog ad = ShadowDialog.getLatestDialog();
		// The latest dialog has to be the ad, and showing.
		assertTrue(ad instanceof CalroNiaDialog && ad.isShowing());
		ad.findViewById(3).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void click(AlertDialog dialog, int button) {
		// Idles after the press, so the button's handler and anything it posts have run.
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void aVideoSavedFromTheSearchListIsInTheLibrary() throws Exception {
		SearchFragment search = (SearchFragment) root(openTab(context, "playmusic.action.SEARCH"));
		// The search list is a child fragment that is added and filled later, so the wait checks
		// for both.
		StandIns.idleUntil(() -> search.getChildFragmentManager().findFragmentById(R.id.layout_search_list) != null
				&& ((VideoListFragment) search.getChildFragmentManager().findFragmentById(R.id.layout_search_list))
						.adapter.getVideoCount() > 0);
		VideoListFragment list = (VideoListFragment) search.getChildFragmentManager().findFragmentById(R.id.layout_search_list);
		Video video = list.adapter.getItem(0);
		list.adapter.getView(0, null, list.listView.getRefreshableView()).findViewById(R.id.button_cache).performClick();
		// On mobile data the warning shows; the saving goes on.
		shadowOf(Looper.getMainLooper()).idle();
		// The warning is a CellularWarningDialog found under the tag videoCache.
		assertTrue(list.getFragmentManager().findFragmentByTag("videoCache") instanceof CellularWarningDialog);

		// The button only started the service, so it is run here by hand.
		runStartedService(context);
		// Waits for status "3" and a thumbnail moved to a file URI; request_id is read only after
		// that.
		StandIns.idleUntil(() -> "3".equals(column(context, video.videoId, "status"))
				&& column(context, video.videoId, "thumbnail_uri").startsWith("file:"));
		completeDownload(context, Long.parseLong(column(context, video.videoId, "request_id")), true);

		// The completion moves the row to status 4, and the file keeps the 2048 bytes written to
		// it.
		assertEquals("4", column(context, video.videoId, "status"));
		File file = new File(Uri.parse(column(context, video.videoId, "destination_uri")).getPath());
		assertEquals(video.videoId + ".mp4", file.getName());
		assertEquals(2048, file.length());
		assertEquals(context.getString(R.string.video_cache_saved), ShadowToast.getTextOfLatestToast());
		assertEquals(1, NetworkUtils.getCacheCount(context));

		CacheFragment library = library(context);
		assertEquals(1, library.cacheAdapter.getCount());
		View row = row(library, 0);
		assertEquals(video.title, ((TextView) row.findViewById(R.id.text_video_title)).getText().toString());
		// The height shows as "???" here, while savedRow's rows, with video_height 720, show
		// "720p".
		assertEquals(FileSizeFormatter.format(2048) + " (???p)",
				((TextView) row.findViewById(R.id.text_cache_size)).getText().toString());

		// A tap plays it.
		library.listView.performItemClick(row, 0, 0);
		Intent play = shadowOf(library.getActivity()).getNextStartedActivity();
		assertEquals(video.videoId, play.getStringExtra("videoId"));
	}

	@Test
	public void theRowMenuRenamesAndRemovesAndTheEditModeRemovesTheChecked() throws Exception {
		// Three billion bytes is past Integer.MAX_VALUE (2147483647), so the size text proves the
		// long is read without truncation.
		savedRow(context, "Ab3dEf5Gh7K", "Morning Light", 3000000000L);
		savedRow(context, "Bc4eFg6Hi8L", "Night Train", 1000L);
		savedRow(context, "Cd5fGh7Ij9M", "Paper Planes", 1000L);
		CacheFragment library = library(context);
		// Sizes past 2 GiB are read whole.
		assertEquals(FileSizeFormatter.format(3000000000L) + " (720p)",
				((TextView) row(library, 0).findViewById(R.id.text_cache_size)).getText().toString());

		choose(library, row(library, 0).findViewById(R.id.button_menu), R.id.menu_rename);
		AlertDialog rename = latestDialog();
		EditText name = find(rename.getWindow().getDecorView(), EditText.class);
		// The rename dialog starts with the current title.
		assertEquals("Morning Light", name.getText().toString());
		name.setText("Morning Light (live)");
		click(rename, AlertDialog.BUTTON_POSITIVE);
		assertEquals("Morning Light (live)", column(context, "Ab3dEf5Gh7K", "title"));

		choose(library, row(library, 0).findViewById(R.id.button_menu), R.id.menu_remove);
		click(latestDialog(), AlertDialog.BUTTON_POSITIVE);
		// A null _id means the row is gone, and the next check shows its file went with it.
		assertNull(column(context, "Ab3dEf5Gh7K", "_id"));
		assertFalse(new File(VideoCacheUtil.getCacheDir(context), "Ab3dEf5Gh7K.mp4").exists());
		// The list reloads later, leaving the other two rows.
		StandIns.idleUntil(() -> library.cacheAdapter.getCount() == 2);

		// The edit mode: nothing checked asks for a choice, though a row was checked when the mode
		// was last left; all checked are removed.
		ActionMenuItem edit = new ActionMenuItem(context, 0, R.id.menu_multi_edit_mode, 0, 0, null);
		// One item, used to enter the mode twice; the row checked before finish must not count on
		// the second entry.
		library.onOptionsItemSelected(edit);
		library.listView.setItemChecked(0, true);
		library.actionMode.finish();
		library.onOptionsItemSelected(edit);
		// With nothing checked, remove only shows a toast and keeps the mode open.
		library.actionMode.getMenu().performIdentifierAction(R.id.menu_remove, 0);
		assertEquals(context.getString(R.string.select_videos_remove), ShadowToast.getTextOfLatestToast());
		library.actionMode.getMenu().performIdentifierAction(R.id.menu_select_all, 0);
		library.actionMode.getMenu().performIdentifierAction(R.id.menu_remove, 0);
		// The confirmation's positive button removes every checked row and ends the mode.
		click(latestDialog(), AlertDialog.BUTTON_POSITIVE);
		StandIns.idleUntil(() -> library.cacheAdapter.getCount() == 0);
		assertNull(library.actionMode);
	}

	@Test
	public void theAddButtonAsksForAPlaylistOnceTheOptionalAdIsDone() throws Exception {
		savedRow(context, "Ab3dEf5Gh7K", "Morning Light", 1000L);
		CacheFragment library = library(context);
		StandIns.idleUntil(() -> library.cacheAdapter.getCount() == 1);
		awaitOptionalAd(context);
		// The add button shows the ad first; the playlist choice comes only once the ad is closed.
		row(library, 0).findViewById(R.id.button_add_to_playlist).performClick();
		closeHouseAd();
		AlertDialog choice = latestDialog();
		// Item 0 is the default playlist, so no name is asked and the video is added at once.
		choice.getListView().performItemClick(null, 0, 0);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(context.getString(R.string.added_to_playlist), ShadowToast.getTextOfLatestToast());

		// The ad closing again later asks nothing.
		library.optionalAd.start(library.getActivity());
		closeHouseAd();
		assertTrue(choice == ShadowAlertDialog.getLatestAlertDialog());
	}
}
