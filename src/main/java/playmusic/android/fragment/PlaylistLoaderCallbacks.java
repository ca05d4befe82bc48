/*
 * Loads every playlist from the playlist URI with all columns and no filter, ordered by _id. A
 * finished load goes into the fragment's adapter and hides the activity's indeterminate progress
 * indicator. A reset clears the adapter's cursor when the adapter exists.
 */
package playmusic.android.fragment;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;

import playmusic.android.provider.PlaylistTables;
import playmusic.android.provider.VideoCacheContentProvider;

class PlaylistLoaderCallbacks implements LoaderCallbacks<Cursor> {

    final PlaylistFragment fragment;

    PlaylistLoaderCallbacks(PlaylistFragment fragment_) {

        fragment = fragment_;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        Uri uri = VideoCacheContentProvider.getContentUri(fragment.getActivity(),
                PlaylistTables.PATH);
        return new CursorLoader(fragment.getActivity(), uri, null, 
                null, null, "_id");
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        fragment.adapter.changeCursor(cursor);
        
        // The fragment must be attached to a Sherlock activity here, because the result is used
        // without a null check.
        fragment.getSherlockActivity().setSupportProgressBarIndeterminateVisibility(false);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // The adapter is only created in onCreateView, so this check covers a reset when no view
        // was built.
        if (fragment.adapter != null) {
            fragment.adapter.swapCursor(null);
        }
    }
}
