/*
 * One listener serves the previous, next and finish buttons and tells them apart by object
 * identity against the fragment's fields. Previous and next call the activity's moveRelative with
 * -1 or 1, and finish calls onHomeClicked. Nothing happens while the fragment's activity reference
 * is null.
 */
package playmusic.android.fragment;

import android.view.View;

class PlayingPlaylistButtonClickListener implements View.OnClickListener {

    final PlayingPlaylistFragment fragment;
    
    PlayingPlaylistButtonClickListener(PlayingPlaylistFragment fragment_) {
        
        fragment = fragment_;
    }
    
    @Override
    public void onClick(View v) {
        int offset = 0;
        boolean moveRelative = false;
        
        // Identity comparison, so only these exact button instances trigger a move.
        if (v == fragment.previousButton) {
            offset = -1;
            moveRelative = true;
        } else if (v == fragment.nextButton) {
            offset = 1;
            moveRelative = true;
        }
    
        if (moveRelative && fragment.activity != null) {
            // Offsets of -1 and 1 are passed to moveRelative, unchanged.
            fragment.activity.moveRelative(offset);
        } else if (v == fragment.finishButton && fragment.activity != null) {
            fragment.activity.onHomeClicked();
        }
    }

}
