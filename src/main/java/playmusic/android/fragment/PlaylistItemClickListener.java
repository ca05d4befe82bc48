/*
 * Opens a tapped playlist using the row id and the name in the row view's TAG_PLAYLIST_NAME tag.
 * When ARG_USE_FRAGMENT is true, it replaces the R.id.fragment container with a
 * PlaylistVideoFragment and records the change on the back stack, so Back returns to this list.
 * Otherwise it starts PlaylistVideoActivity.
 */
package playmusic.android.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.ya1968ma.yasp.android.R;

import playmusic.android.activity.PlaylistVideoActivity;

class PlaylistItemClickListener implements AdapterView.OnItemClickListener {

    final PlaylistFragment fragment;

    PlaylistItemClickListener(PlaylistFragment fragment_) {

        fragment = fragment_;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String playlistName = (String)view.getTag(R.id.TAG_PLAYLIST_NAME);
    
        // Requires the fragment's arguments to be set, and a missing flag means a separate
        // activity is used.
        if (fragment.getArguments().getBoolean(PlaylistFragment.ARG_USE_FRAGMENT, false)) {
            PlaylistVideoFragment playlistVideoFragment =
                    PlaylistVideoFragment.newInstance(id, playlistName);
            
            
            // addToBackStack comes before commit, so the replacement can be undone with Back.
            fragment.getFragmentManager().beginTransaction()
                .addToBackStack(null)
                .replace(R.id.fragment, playlistVideoFragment)
                .commit();
        } else {
            PlaylistVideoActivity.start(fragment.getActivity(), id,
                    playlistName);
        }
    }
}
