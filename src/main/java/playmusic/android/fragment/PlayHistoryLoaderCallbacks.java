/*
 * Supplies the history cursor through a CursorLoader over the video cache content URI, with all
 * columns, no filter, and most recently updated first. A finished load is swapped into the
 * fragment's adapter, and a reset swaps in null.
 */
package playmusic.android.fragment;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;

import playmusic.android.provider.VideoCacheContentProvider;
import playmusic.android.provider.VideoCacheContract;

class PlayHistoryLoaderCallbacks implements LoaderCallbacks<Cursor> {

    final PlayHistoryFragment fragment;

    PlayHistoryLoaderCallbacks(PlayHistoryFragment fragment_) {

        fragment = fragment_;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        Uri uri = VideoCacheContentProvider.getContentUri(fragment.getActivity(), VideoCacheContract.PATH);
        return new CursorLoader(fragment.getActivity(), uri, null, null, null, 
                "updated DESC");
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        // swapCursor leaves the previous cursor open, and the loader keeps managing the cursors it
        // delivered.
        fragment.adapter.swapCursor(cursor);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // The adapter gives up its cursor here, before the loader releases it.
        fragment.adapter.swapCursor(null);
    }
}
