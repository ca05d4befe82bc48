/*
 * Shows a list dialog of every playlist row, ordered by _id, with one extra last item for creating
 * a playlist, and adds the cache ids given to newInstance to the picked playlist. onCreateDialog
 * reads the playlists into playlistIds and the item labels in the same order. onClick maps the
 * tapped index back through that array, so it depends on onCreateDialog having run first. The
 * cache ids travel in the fragment arguments.
 */
package playmusic.android.fragment.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.Toast;

import com.ya1968ma.yasp.android.R;

import playmusic.android.provider.PlaylistTables;
import playmusic.android.provider.VideoCacheContentProvider;
import playmusic.android.util.PlaylistActionHelper;

/**
 * Lists the playlists, and a new one last, to add the given cache rows to.
 */
public class SelectPlaylistDialogFragment extends DialogFragment implements DialogInterface.OnClickListener {

    private static final String ARG_IDS = "ids";

    /**
     * Playlist _ids in list order; item i is playlistIds[i], and the extra item's index equals the
     * array's length.
     */
    private long[] playlistIds;

    public static SelectPlaylistDialogFragment newInstance(long[] videoCacheIds) {
        SelectPlaylistDialogFragment dialog = new SelectPlaylistDialogFragment();
        Bundle args = new Bundle();
        args.putLongArray(ARG_IDS, videoCacheIds);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Cursor cursor = getActivity().getContentResolver().query(
                VideoCacheContentProvider.getContentUri(getActivity(), PlaylistTables.PATH),
                new String[] {"_id", "name"}, null, null, "_id");
        String[] names;
        try {
            playlistIds = new long[cursor.getCount()];
            // One slot more than there are playlists, for the trailing create item.
            names = new String[playlistIds.length + 1];
            for (int i = 0; cursor.moveToNext(); i++) {
                playlistIds[i] = cursor.getLong(0);
                names[i] = cursor.getString(1);
            }
        } finally {
            cursor.close();
        }
        names[playlistIds.length] = getString(R.string.add_playlist);
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.add_to_playlist)
                .setItems(names, this)
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        long[] ids = getArguments().getLongArray(ARG_IDS);
        // With three playlists, items 0 to 2 add the videos to a playlist, and item 3, the extra
        // one, opens AddPlaylistDialogFragment with the same cache ids.
        if (which < playlistIds.length) {
            PlaylistActionHelper.addVideos(getActivity(), playlistIds[which], ids);
            Toast.makeText(getActivity(), R.string.added_to_playlist, Toast.LENGTH_SHORT).show();
        } else {
            AddPlaylistDialogFragment.newInstance(ids).show(getFragmentManager(), "playlist");
        }
    }
}
