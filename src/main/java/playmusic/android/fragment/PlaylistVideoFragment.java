/*
 * Lists the members of one playlist, loaded by a CursorLoader sorted by play_order, so a row's
 * list position is its place in play order. That position is handed to the player on a tap and
 * read back after a drag. The options menu plays the whole playlist or starts an action mode. The
 * action mode's create and destroy callbacks switch the list between tap-to-play and
 * check-and-drag, and must undo each other's settings.
 */
package playmusic.android.fragment;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.actionbarsherlock.view.ActionMode;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.mobeta.android.dslv.DragSortListView;
import com.ya1968ma.yasp.android.R;

import common.volley.RequestQueueFactory;

import playmusic.android.AppConfig;
import playmusic.android.activity.VideoPlayActivity;
import playmusic.android.provider.PlaylistVideoTables;
import playmusic.android.provider.VideoCacheContentProvider;
import playmusic.android.util.PlaylistActionHelper;
import playmusic.android.widget.PlaylistVideoAdapter;

/**
 * The videos of one playlist in play order. Tapping a row plays the playlist from it. The edit
 * mode shows check boxes and drag handles: a row dropped elsewhere saves the new play order, and
 * the checked rows can be removed from the playlist.
 */
public class PlaylistVideoFragment extends BaseFragment implements LoaderManager.LoaderCallbacks<Cursor>,
        AdapterView.OnItemClickListener, DragSortListView.DropListener, ActionMode.Callback {

    /**
     * Read once in onCreate and kept in playlistId, which the loader query, the player calls and
     * the saves all use.
     */
    public static final String ARG_PLAYLIST_ID = "playlistId";
    /**
     * Used only as the action bar title.
     */
    public static final String ARG_PLAYLIST_NAME = "playlistName";

    /**
     * Dragging is enabled only while the action mode is on.
     */
    DragSortListView listView;

    /**
     * Created with no cursor; rows appear once the loader delivers one.
     */
    PlaylistVideoAdapter adapter;

    /** Set while the edit mode is on. */
    ActionMode actionMode;

    private long playlistId;

    /**
     * Both values go into the arguments, so they survive the fragment being recreated.
     */
    public static PlaylistVideoFragment newInstance(long playlistId, String playlistName) {
        PlaylistVideoFragment fragment = new PlaylistVideoFragment();
        Bundle args = new Bundle();
        args.putLong(ARG_PLAYLIST_ID, playlistId);
        args.putString(ARG_PLAYLIST_NAME, playlistName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String getScreenName() {
        return "PlaylistVideo";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu and onOptionsItemSelected are never called.
        setHasOptionsMenu(true);
        playlistId = getArguments().getLong(ARG_PLAYLIST_ID);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.fragment_playlist_video, menu);
        getSherlockActivity().getSupportActionBar().setTitle(getArguments().getString(ARG_PLAYLIST_NAME));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The adapter's image loader uses a cache of AppConfig.VOLLEY_CACHE_SIZE.
        adapter = new PlaylistVideoAdapter(getActivity(), null,
                RequestQueueFactory.newImageLoader(getActivity(), AppConfig.VOLLEY_CACHE_SIZE));
        View view = inflater.inflate(R.layout.fragment_playlist_video, container, false);
        listView = (DragSortListView) view.findViewById(R.id.listview);
        listView.setAdapter(adapter);
        listView.setDropListener(this);
        listView.setOnItemClickListener(this);
        // Loader id 0 reconnects to the running loader after a configuration change instead of
        // querying again.
        getLoaderManager().initLoader(0, null, this);
        return view;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.menu_play) {
            VideoPlayActivity.startPlaylist(getActivity(), playlistId);
        } else if (id == R.id.menu_multi_edit_mode) {
            // The result is kept so the fragment can tell that the edit mode is on;
            // onDestroyActionMode clears it.
            actionMode = getSherlockActivity().startActionMode(this);
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position works as a play-order index because the loader sorts rows by play_order.
        VideoPlayActivity.startPlaylistAt(getActivity(), playlistId, position);
    }

    /** The adapter shows the move at once; the play order is then saved in the list's order. */
    @Override
    public void drop(int from, int to) {
        adapter.drop(from, to);
        // For example, rows with ids 7, 3, 9 that read 3, 9, 7 after the move give memberIds {3,
        // 9, 7}, which is saved as the new order.
        long[] memberIds = new long[adapter.getCount()];
        for (int i = 0; i < memberIds.length; i++) {
            memberIds[i] = adapter.getItemId(i);
        }
        PlaylistActionHelper.setPlayOrder(getActivity(), playlistId, memberIds);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Selects only this playlist's rows, with the id bound as an argument, in ascending
        // play_order.
        return new CursorLoader(getActivity(),
                VideoCacheContentProvider.getContentUri(getActivity(), PlaylistVideoTables.PATH), null,
                "playlist_id = ?", new String[] {String.valueOf(playlistId)}, "play_order");
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        adapter.swapCursor(cursor);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // The adapter stops reading the cursor the loader is about to close.
        adapter.swapCursor(null);
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        mode.getMenuInflater().inflate(R.menu.fragment_playlist_video_action_mode, menu);
        adapter.setEditMode(true);
        listView.setDragEnabled(true);
        // Multiple choice makes a tap check a row; the click listener is removed so that tap does
        // not also start playback.
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        listView.setOnItemClickListener(null);
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // Nothing in the menu changes after creation, so false tells the mode it needs no redraw.
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.menu_remove) {
            long[] memberIds = listView.getCheckedItemIds();
            // With nothing checked, a toast is shown and the mode stays open so the user can pick
            // rows.
            if (memberIds.length == 0) {
                Toast.makeText(getActivity(), R.string.select_videos_remove, Toast.LENGTH_SHORT).show();
            } else {
                PlaylistActionHelper.removeVideos(getActivity(), playlistId, memberIds);
                // Finishing leads to onDestroyActionMode, which leaves the edit mode.
                mode.finish();
            }
        } else if (id == R.id.menu_select_all) {
            for (int i = 0; i < listView.getCount(); i++) {
                listView.setItemChecked(i, true);
            }
        } else {
            // False lets other handlers take menu items this mode does not own.
            return false;
        }
        return true;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        // Also runs when the user leaves the mode with Back. It restores tap-to-play and drops
        // checks, so they don't carry into the next edit session.
        actionMode = null;
        adapter.setEditMode(false);
        listView.clearChoices();
        listView.setChoiceMode(ListView.CHOICE_MODE_NONE);
        listView.setDragEnabled(false);
        listView.setOnItemClickListener(this);
    }
}
