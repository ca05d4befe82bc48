/*
 * Runs the contextual multi-select mode on the play-history list. It reaches into the fragment's
 * package-visible listView, adapter, actionMode and itemClickListenerForAdapter fields. The
 * fragment starts the mode from its options menu, and this callback inflates the mode menu and
 * handles remove and select-all. On teardown it hands the normal row listener back to the list and
 * clears the fragment's actionMode reference.
 */
package playmusic.android.fragment;

import android.widget.ListView;
import android.widget.Toast;

import com.actionbarsherlock.view.ActionMode;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.ya1968ma.yasp.android.R;

import playmusic.android.util.VideoHistoryHelper;

/**
 * Drives multi-select mode on the history list. Entering the mode turns on check mode and multiple
 * choice, and detaches the row tap handler. Leaving the mode reverses all three and clears the
 * checks.
 */
class PlayHistoryActionModeCallback implements ActionMode.Callback {

    /**
     * Owning fragment, read on every callback for its list, adapter and listeners.
     */
    final PlayHistoryFragment fragment;

    PlayHistoryActionModeCallback(PlayHistoryFragment fragment_) {

        fragment = fragment_;
    }

    @Override
    public boolean onActionItemClicked(ActionMode actionMode, MenuItem item) {
        boolean consumed = true;
        
        // Android's getCheckedItemIds returns adapter row ids, and it gives an empty array when no
        // choice mode is set or the adapter lacks stable ids.
        long[] ids = fragment.listView.getCheckedItemIds();
        
        switch (item.getItemId()) {
        case R.id.menu_remove:
            // With nothing checked, a toast asks the user to pick videos and the mode stays open.
            // Otherwise removal is delegated, and finish() ends the mode so onDestroyActionMode
            // restores the normal list.
            if (ids != null && ids.length > 0) {
                VideoHistoryHelper.removeFromHistory(fragment.getActivity(), fragment.getFragmentManager(), ids);
                actionMode.finish();
            } else {
                Toast.makeText(fragment.getActivity(), R.string.select_videos_remove_from_history, Toast.LENGTH_SHORT).show();
            }
        
            break;
            
        case R.id.menu_select_all:
            // Checks rows by position, so a list of 3 rows marks positions 0, 1 and 2.
            int count = fragment.listView.getCount();
            for (int i = 0; i < count; i++) {
                fragment.listView.setItemChecked(i, true);
            }
            
            break;
            
        default:
            // Returning false lets other handlers see menu items this mode does not own.
            consumed = false;
            break;
        }
        
        return consumed;
    }

    @Override
    public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
    
        actionMode.getMenuInflater()
            .inflate(R.menu.fragment_play_history_action_mode, menu);
    
        fragment.adapter.setCheckMode(true);
    
        fragment.listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        // With no row listener, a tap only toggles the row's check instead of opening the video.
        fragment.listView.setOnItemClickListener(null);
    
        return true;
    }

    @Override
    public void onDestroyActionMode(ActionMode actionMode) {
        
        // Dropping the reference tells the fragment that no mode is active any more.
        fragment.actionMode = null;

        fragment.adapter.setCheckMode(false);

        // Checks are cleared before choice mode is turned off, so a later multi-select starts with
        // nothing checked.
        fragment.listView.clearChoices();
        fragment.listView.setChoiceMode(ListView.CHOICE_MODE_NONE);
        fragment.listView.setOnItemClickListener(fragment.itemClickListenerForAdapter);
    }

    @Override
    public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
        // False tells the action mode that the menu was not changed.
        return false;
    }

}
