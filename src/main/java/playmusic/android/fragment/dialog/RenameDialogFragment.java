/*
 * Reuses the name dialog of AddPlaylistDialogFragment to rename either one cache row's title or
 * one playlist. newInstance reads the present value from the content provider and puts it in the
 * ARG_NAME argument, which prefills the field. onName writes to the title or the name, depending
 * on the video flag.
 */
package playmusic.android.fragment.dialog;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;

import com.ya1968ma.yasp.android.R;

import playmusic.android.provider.PlaylistTables;
import playmusic.android.provider.VideoCacheContentProvider;
import playmusic.android.provider.VideoCacheContract;
import playmusic.android.util.PlaylistActionHelper;
import playmusic.android.util.VideoCacheUtil;

/**
 * Asks for a new name of a playlist, or a new title of a saved video, starting from the present
 * one.
 */
public class RenameDialogFragment extends AddPlaylistDialogFragment {

    /**
     * The row id, used for both kinds of target.
     */
    private static final String ARG_ID = "id";
    private static final String ARG_VIDEO = "video";

    /**
     * @param video true for a cache row's title, false for a playlist's name
     */
    public static RenameDialogFragment newInstance(Context context, long id, boolean video) {
        // The column to read follows the target: title for a cache row, name for a playlist.
        String column = video ? "title" : "name";
        // The id is appended to the table's content URI, so the query returns at most that one
        // row.
        Cursor cursor = context.getContentResolver().query(ContentUris.withAppendedId(VideoCacheContentProvider
                .getContentUri(context, video ? VideoCacheContract.PATH : PlaylistTables.PATH), id),
                new String[] {column}, null, null, null);
        Bundle args = new Bundle();
        try {
            // When no row matches, the name is null and the field opens empty.
            args.putString(ARG_NAME, cursor.moveToFirst() ? cursor.getString(0) : null);
        } finally {
            // The cursor is closed even if reading it throws.
            cursor.close();
        }
        args.putLong(ARG_ID, id);
        args.putBoolean(ARG_VIDEO, video);
        RenameDialogFragment dialog = new RenameDialogFragment();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    protected int getTitle() {
        return R.string.rename;
    }

    @Override
    protected void onName(Context context, String name) {
        long id = getArguments().getLong(ARG_ID);
        // The video flag set in newInstance picks which store receives the new name.
        if (getArguments().getBoolean(ARG_VIDEO)) {
            VideoCacheUtil.setTitle(context, id, name);
        } else {
            PlaylistActionHelper.setPlaylistName(context, id, name);
        }
    }
}
