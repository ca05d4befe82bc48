/*
 * Drives the playlist screens under Robolectric, from the data in the provider to the fragments
 * and back. The first test saves two rows and adds both to a new playlist from the library's
 * multi-select mode. It then opens that playlist from the playlist tab, reorders it and starts
 * playback from a row. The second test builds a playlist with PlaylistActionHelper and checks that
 * the provider's video_count and thumbnail_uri columns follow a rename, a member's removal, a
 * saved video's removal and the playlist's removal. Screens are reached through SavedVideosTest's
 * static helpers, and provider state is read back through the private titles and count queries
 * after each step.
 */
package playmusic.android.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static playmusic.android.fragment.SavedVideosTest.click;
import static playmusic.android.fragment.SavedVideosTest.find;
import static playmusic.android.fragment.SavedVideosTest.latestDialog;
import static playmusic.android.fragment.SavedVideosTest.openTab;
import static playmusic.android.fragment.SavedVideosTest.root;
import static playmusic.android.fragment.SavedVideosTest.savedRow;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.internal.view.menu.ActionMenuItem;
import com.ya1968ma.yasp.android.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import playmusic.android.activity.MainTabActivity;
import playmusic.android.provider.PlaylistVideoTables;
import playmusic.android.provider.VideoCacheContentProvider;
import playmusic.android.util.PlaylistActionHelper;
import playmusic.android.util.VideoCacheUtil;
import standin.StandIns;

/**
 * Playlists: made from the library's selection, listed with their counts, their videos reordered by
 * a drop and played from a row; the rows' menus and the edit mode's removal.
 */
@RunWith(RobolectricTestRunner.class)
public class PlaylistsTest {

	/**
	 * Every resolver query and helper call in these tests goes through this application context.
	 */
	private final Context context = RuntimeEnvironment.getApplication();

	@BeforeClass
	public static void startStandIns() throws Exception {
		// Called once for the class, before the first test opens any screen.
		StandIns.all();
	}

	/**
	 * Hands the fragment an options item with the given id, as a tap in the action bar would; the
	 * ActionMenuItem only carries the id. Idling the main looper afterwards lets anything the
	 * handler posted, such as an action mode's start, run before the caller reads actionMode.
	 */
	private static void menu(BaseFragment fragment, int id) {
		fragment.onOptionsItemSelected(new ActionMenuItem(fragment.getActivity(), 0, id, 0, 0, null));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Expects a name dialog to be the latest one showing: it types into the first EditText found
	 * in its window and presses the positive button, and click idles the looper after.
	 */
	private static void enterName(String name) {
		AlertDialog dialog = latestDialog();
		find(dialog.getWindow().getDecorView(), EditText.class).setText(name);
		click(dialog, AlertDialog.BUTTON_POSITIVE);
	}

	/** The playlist's videos' titles in play order. */
	private String titles(long playlistId) {
		Cursor cursor = context.getContentResolver().query(
				VideoCacheContentProvider.getContentUri(context, PlaylistVideoTables.PATH),
				new String[] {"video_cache_title"}, "playlist_id = ?", new String[] {String.valueOf(playlistId)},
				"play_order");
		// Each title is followed by a semicolon, so two members give "Morning Light;Night Train;"
		// and an empty playlist gives an empty string.
		StringBuilder titles = new StringBuilder();
		while (cursor.moveToNext()) {
			titles.append(cursor.getString(0)).append(';');
		}
		cursor.close();
		return titles.toString();
	}

	/**
	 * The id has to name a TextView inside the row, or the cast fails.
	 */
	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void aPlaylistMadeFromTheLibraryIsReorderedAndPlayed() throws Exception {
		savedRow(context, "Ab3dEf5Gh7K", "Morning Light", 1000L);
		savedRow(context, "Bc4eFg6Hi8L", "Night Train", 1000L);
		CacheFragment library = SavedVideosTest.library(context);
		// The library's rows arrive later, so both rows are awaited before the multi-select mode
		// is used on them.
		StandIns.idleUntil(() -> library.cacheAdapter.getCount() == 2);
		// Adding to a playlist shows the optional ad first, so it has to be ready now for
		// closeHouseAd below to find it showing.
		SavedVideosTest.awaitOptionalAd(context);
		menu(library, R.id.menu_multi_edit_mode);
		// Select all, then add, both through the action mode's own menu, so both videos go to one
		// playlist.
		library.actionMode.getMenu().performIdentifierAction(R.id.menu_select_all, 0);
		library.actionMode.getMenu().performIdentifierAction(R.id.menu_add_to_play_list, 0);
		// The optional house ad first; once it is closed the playlists show, a new one last.
		SavedVideosTest.closeHouseAd();
		AlertDialog choice = latestDialog();
		// Row 0 of the choice is the default playlist; row 1, clicked next, is the one that asks
		// for a new playlist's name.
		assertEquals(context.getString(R.string.default_playlist_name), choice.getListView().getItemAtPosition(0));
		choice.getListView().performItemClick(null, 1, 1);
		enterName("Road trip");
		// Adding ends the multi-select mode, which clears actionMode.
		assertNull(library.actionMode);

		MainTabActivity tabs = openTab(context, "playmusic.action.PLAYLIST");
		PlaylistFragment playlists = (PlaylistFragment) root(tabs);
		// Two rows: the default playlist and the new one at position 1.
		StandIns.idleUntil(() -> playlists.adapter.getCount() == 2);
		View row = playlists.adapter.getView(1, null, null);
		assertEquals("Road trip", text(row, R.id.text_playlist_name));
		// The playlist's video_count of 2 is shown as "2 videos".
		assertEquals("2 videos", text(row, R.id.text_video_count));
		ListView list = (ListView) playlists.getView().findViewById(R.id.listview);
		// ListView positions include header views, so adapter position 1 is shifted by their
		// count; the id passed is the playlist's row id.
		list.performItemClick(row, 1 + list.getHeaderViewsCount(), playlists.adapter.getItemId(1));
		// The tap replaces the tab's root fragment with the playlist's videos, so root is read
		// again.
		StandIns.idleUntil(() -> root(tabs) instanceof PlaylistVideoFragment);
		PlaylistVideoFragment videos = (PlaylistVideoFragment) root(tabs);
		StandIns.idleUntil(() -> videos.adapter.getCount() == 2);
		long playlistId = playlists.adapter.getItemId(1);
		// The provider gives the members in play order, which here is the order of adding.
		assertEquals("Morning Light;Night Train;", titles(playlistId));

		// In the edit mode the second video dropped first is saved so.
		menu(videos, R.id.menu_multi_edit_mode);
		// moveItem(1, 0) drops the second video into the first place, and the new play_order is
		// already stored before the mode ends.
		videos.listView.moveItem(1, 0);
		assertEquals("Night Train;Morning Light;", titles(playlistId));
		videos.actionMode.finish();
		// The list's own rows catch up only after the mode ends; the wait is over once row 0 shows
		// the moved video.
		StandIns.idleUntil(() -> "Night Train".equals(text(videos.adapter.getView(0, null, videos.listView),
				R.id.text_video_title)));

		// A tap plays the playlist from that video.
		videos.listView.performItemClick(null, 1, 0);
		Intent play = shadowOf(tabs).getNextStartedActivity();
		assertEquals(playlistId, play.getLongExtra("playlistId", 0));
		assertEquals(1, play.getIntExtra("playlistPosition", 0));
	}

	/**
	 * Reads one playlist row through its id URI. It returns video_count and puts the other
	 * column's text into value[0]. When the playlist is gone it returns -1 and leaves value
	 * untouched.
	 */
	private long count(long playlistId, String column, String[] value) {
		Cursor cursor = context.getContentResolver().query(android.content.ContentUris.withAppendedId(
				VideoCacheContentProvider.getContentUri(context, playmusic.android.provider.PlaylistTables.PATH),
				playlistId), new String[] {"video_count", column}, null, null, null);
		try {
			if (!cursor.moveToFirst()) {
				return -1;
			}
			// Column 1 is the caller's column and column 0 is video_count, matching the
			// projection's order.
			value[0] = cursor.getString(1);
			return cursor.getLong(0);
		} finally {
			cursor.close();
		}
	}

	@Test
	public void playlistMenusAndRemovalsKeepTheCountAndThumbnail() throws Exception {
		// savedRow returns each row's _id, which addVideos takes as the members to add.
		long morning = savedRow(context, "Ab3dEf5Gh7K", "Morning Light", 1000L);
		long night = savedRow(context, "Bc4eFg6Hi8L", "Night Train", 1000L);
		long mix = PlaylistActionHelper.addPlaylist(context, "Mix");
		PlaylistActionHelper.addVideos(context, mix, new long[] {morning, night});
		String[] value = new String[1];
		assertEquals(2, count(mix, "thumbnail_uri", value));
		// The thumbnail follows the first member, so it is Morning Light's, as savedRow built it
		// from that video id.
		assertEquals("https://i.ytimg.com/vi/Ab3dEf5Gh7K/default.jpg", value[0]);

		MainTabActivity tabs = openTab(context, "playmusic.action.PLAYLIST");
		PlaylistFragment playlists = (PlaylistFragment) root(tabs);
		StandIns.idleUntil(() -> playlists.adapter.getCount() == 2);
		// Row 1 is Mix, after the default playlist; its menu button's popup picks rename.
		SavedVideosTest.choose(playlists, playlists.adapter.getView(1, null, null).findViewById(R.id.button_menu), R.id.menu_rename);
		enterName("Morning mix");
		// Renaming keeps video_count at 2.
		assertEquals(2, count(mix, "name", value));
		assertEquals("Morning mix", value[0]);

		// The edit mode removes the checked video from the playlist only.
		ListView rows = (ListView) playlists.getView().findViewById(R.id.listview);
		// mix is the row id the list passes for that row, so the tap opens Mix's videos.
		rows.performItemClick(playlists.adapter.getView(1, null, null), 1 + rows.getHeaderViewsCount(), mix);
		StandIns.idleUntil(() -> root(tabs) instanceof PlaylistVideoFragment);
		PlaylistVideoFragment list = (PlaylistVideoFragment) root(tabs);
		StandIns.idleUntil(() -> list.adapter.getCount() == 2);
		menu(list, R.id.menu_multi_edit_mode);
		// Row 0 is Morning Light; only its link to the playlist is removed, and the saved row
		// keeps its title, as checked below.
		list.listView.setItemChecked(0, true);
		list.actionMode.getMenu().performIdentifierAction(R.id.menu_remove, 0);
		assertEquals(1, count(mix, "thumbnail_uri", value));
		// With Morning Light gone, the thumbnail moves to Night Train, the remaining member.
		assertEquals("https://i.ytimg.com/vi/Bc4eFg6Hi8L/default.jpg", value[0]);
		assertEquals("Morning Light", SavedVideosTest.column(context, "Ab3dEf5Gh7K", "title"));

		// A saved video removed leaves its playlists too.
		VideoCacheUtil.removeVideos(context, new long[] {night}, true);
		assertEquals(0, count(mix, "thumbnail_uri", value));
		assertNull(value[0]);

		// Back returns to the playlist list, which still holds both playlists.
		tabs.onBackPressed();
		StandIns.idleUntil(() -> root(tabs) == playlists && playlists.adapter.getCount() == 2);
		SavedVideosTest.choose(playlists, playlists.adapter.getView(1, null, null).findViewById(R.id.button_menu), R.id.menu_remove);
		click(latestDialog(), AlertDialog.BUTTON_POSITIVE);
		// After the confirmed removal the playlist's row is gone, so count finds no row; the saved
		// video Morning Light stays.
		assertEquals(-1, count(mix, "name", value));
		assertEquals("Morning Light", SavedVideosTest.column(context, "Ab3dEf5Gh7K", "title"));
	}
}
