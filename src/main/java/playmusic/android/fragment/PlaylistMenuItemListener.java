package playmusic.android.fragment;

import com.actionbarsherlock.view.MenuItem;
import com.ya1968ma.yasp.android.R;

import playmusic.android.activity.VideoPlayActivity;
import playmusic.android.util.PlaylistActionHelper;
import playmusic.android.widget.OnPopupItemClickListener;

/**
 * Acts on the choice made in one playlist's popup menu. The id is fixed at construction, and
 * context and fragment manager come from the button listener's fragment at click time. Play calls
 * VideoPlayActivity.startPlaylist. Rename and remove go to PlaylistActionHelper, and remove wraps
 * the id in a one-element array. Other item ids are ignored.
 */
class PlaylistMenuItemListener implements OnPopupItemClickListener {

    /**
     * Reached only at click time, so the fragment must still be attached when an item is chosen.
     */
    final PlaylistButtonClickListener outer;

    final long playlistId;

    PlaylistMenuItemListener(PlaylistButtonClickListener outer_, long playlistId_) {

        super();
        
        outer = outer_;
        playlistId = playlistId_;
    }

    @Override
    public void onMenuItemClick(MenuItem item) {
        int id = item.getItemId();
        
        if (id == R.id.menu_play) {
            VideoPlayActivity.startPlaylist(outer.fragment.getActivity(), playlistId);
        } else if (id == R.id.menu_rename) {
            PlaylistActionHelper.renamePlaylist(outer.fragment.getActivity(), 
                    outer.fragment.getFragmentManager(), 
                    playlistId);
        } else if (id == R.id.menu_remove) {
            // The helper takes an array of ids, so this single id is passed as a one-element
            // array.
            PlaylistActionHelper.removePlaylists(outer.fragment.getActivity(), 
                    outer.fragment.getFragmentManager(), 
                    new long[] { playlistId });
        }
    }

}
