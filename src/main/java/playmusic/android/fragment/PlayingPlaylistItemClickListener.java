package playmusic.android.fragment;

import android.view.View;
import android.widget.AdapterView;

/**
 * Forwards the tapped row's position to the activity through jumpToPosition.
 */
class PlayingPlaylistItemClickListener implements AdapterView.OnItemClickListener {

    final PlayingPlaylistFragment fragment;
    
    PlayingPlaylistItemClickListener(PlayingPlaylistFragment fragment_) {
        
        fragment = fragment_;
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (fragment.activity != null) {
            // The absolute list position is passed on unchanged.
            fragment.activity.jumpToPosition(position);
        }
    }

}
