/*
 * Loads one playlist's videos from the playlist-video URI, filtered by the playlist id in the
 * loader args and ordered by play_order. When loading finishes, the cursor goes to both the
 * adapter and the fragment, and the current position is reapplied so the highlight, title and
 * buttons match the new rows. A reset clears the adapter's cursor and the fragment's.
 */
package playmusic.android.fragment;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;

import playmusic.android.provider.PlaylistVideoTables;
import playmusic.android.provider.VideoCacheContentProvider;

class PlayingPlaylistLoaderCallbacks implements LoaderCallbacks<Cursor> {

    final PlayingPlaylistFragment fragment;

    PlayingPlaylistLoaderCallbacks(PlayingPlaylistFragment fragment_) {

        fragment = fragment_;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        Uri uri = VideoCacheContentProvider.getContentUri(fragment.getActivity(),
                PlaylistVideoTables.PATH);
        // getLong gives 0 when the key is missing from the bundle.
        long playlistId = args.getLong(PlayingPlaylistFragment.ARG_PLAYLIST_ID);
        String selection = "playlist_id = ?";
        // The id is bound as a selection argument instead of being written into the selection
        // string.
        String[] selectionArgs = { String.valueOf(playlistId) };

        return new CursorLoader(fragment.getActivity(), uri, null, selection, selectionArgs,
                "play_order");
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        fragment.adapter.swapCursor(cursor);
        
        // This assignment must come before setCurrentPosition, which reads fragment.cursor to find
        // the title and button limits; reversing the order would use the previous or null cursor.
        fragment.cursor = cursor;
        
        fragment.setCurrentPosition(fragment.currentPosition);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        fragment.adapter.swapCursor(null);
        
        // setCurrentPosition is not rerun here, so the buttons and title keep their last state
        // until the next call.
        fragment.cursor = null;
    }
}
