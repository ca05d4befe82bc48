/*
 * Swaps the parent's message and action so the confirmed ids are deleted as playlists, not as
 * cache rows.
 */
package playmusic.android.fragment.dialog;

import android.content.Context;

import com.ya1968ma.yasp.android.R;

import playmusic.android.fragment.RemoveVideosDialog;
import playmusic.android.util.PlaylistActionHelper;

/**
 * Asks before removing playlists; their videos stay saved.
 */
public class RemovePlaylistsDialog extends RemoveVideosDialog {

    public static RemovePlaylistsDialog newInstance(long[] playlistIds) {
        RemovePlaylistsDialog dialog = new RemovePlaylistsDialog();
        // The parent's ids argument here holds playlist ids.
        dialog.setArguments(arguments(playlistIds));
        return dialog;
    }

    @Override
    protected int getMessage() {
        return R.string.remove_playlists_confirm;
    }

    @Override
    protected void remove(Context context, long[] ids) {
        // Only the playlists are deleted; the cache rows they listed are not touched.
        PlaylistActionHelper.deletePlaylists(context, ids);
    }
}
