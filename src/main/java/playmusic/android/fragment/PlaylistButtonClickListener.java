/*
 * Handles a playlist row's menu button. It reads the playlist id from the button's TAG_PLAYLIST_ID
 * tag, inflates element_playlist into a MenuBuilder and shows it as a CachePopupMenu anchored to
 * the button. The chosen item goes to a PlaylistMenuItemListener that carries this listener and
 * the id.
 */
package playmusic.android.fragment;

import android.view.View;

import com.actionbarsherlock.internal.view.menu.MenuBuilder;
import com.actionbarsherlock.view.MenuInflater;
import com.ya1968ma.yasp.android.R;

import playmusic.android.widget.CachePopupMenu;

class PlaylistButtonClickListener implements View.OnClickListener {

    final PlaylistFragment fragment;
    
    PlaylistButtonClickListener(PlaylistFragment fragment_) {
        
        fragment = fragment_;
    }
    
    @Override
    public void onClick(View v) {
        // Declared final so it can be passed with the listener. The tag must hold a Long, because
        // unboxing a missing tag throws.
        final long playlistId = (Long) v.getTag(R.id.TAG_PLAYLIST_ID);
        MenuBuilder menuBuilder = new MenuBuilder(fragment.getActivity());
        // getSherlockActivity is used without a null check, so the fragment must be attached when
        // the button is tapped.
        MenuInflater inflater = fragment.getSherlockActivity().getSupportMenuInflater();
        inflater.inflate(R.menu.element_playlist, menuBuilder);
        
        CachePopupMenu popupMenu = new CachePopupMenu(
                fragment.getActivity(), menuBuilder, v);
        
        popupMenu.setOnMenuItemClickListener(new PlaylistMenuItemListener(this, playlistId));
        
        popupMenu.show();
    }

}
